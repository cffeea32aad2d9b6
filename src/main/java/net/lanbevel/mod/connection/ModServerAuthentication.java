/*
 * Authenticates the client with the mod server over a Hydra session using a handshake of public
 * key, shared secret and verify token. The client asks the server for a server ID, public key and
 * verify token, creates a shared key, and announces a join to the Yggdrasil session service under
 * a hash-derived server ID. It then sends the encrypted secret and token in a LiteCheckAuthRequest
 * and acts on the returned state. The network waits run on the injected executor. When a modpack
 * manifest is found, its name is also posted to a catalog service, which may store a creator code
 * in the config.
 */
package net.lanbevel.mod.connection;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mojang.authlib.exceptions.AuthenticationException;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;

import de.datasecs.hydra.shared.handler.Session;

import java.math.BigInteger;
import java.net.Proxy;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.crypto.SecretKey;

import lombok.Getter;

import net.lanbevel.api.event.connection.AuthenticatedToServerEvent;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.ISession;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.environment.ModEnvironmentFactory;
import net.lanbevel.mod.metadata.ModPackManifestFactory;
import net.lanbevel.mod.metadata.ModPackMetadata;
import net.lanbevel.mod.util.CryptUtils;
import net.lanbevel.mod.util.ObjectMapper;
import net.lanbevel.protocol.auth.AuthMetadata;
import net.lanbevel.protocol.auth.CreateAuthRequest;
import net.lanbevel.protocol.auth.CreateAuthResponse;
import net.lanbevel.protocol.auth.LiteCheckAuthRequest;
import net.lanbevel.protocol.auth.LiteCheckAuthResponse;
import net.lanbevel.protocol.auth.ModPackManifest;

import org.apache.logging.log4j.Logger;

/**
 * Guice keeps one instance per injector, so the flags below carry over between calls to
 * authenticate made through that injector.
 */
@Singleton
public class ModServerAuthentication {

  private final Logger logger;
  private final Executor executor;
  private final IMinecraft minecraft;
  private final CryptUtils cryptUtils;
  private final ListenerChannel listenerChannel;
  private final ModConfig modConfig;
  /**
   * Set once a catalog response is present, whether or not the modpack is available, so a present
   * response blocks any later lookup.
   */
  private boolean changedCreatorCode = false;
  /**
   * Set on the first call to checkIfModPackMustChangeCreatorCode and not cleared anywhere in this
   * class, so every later call returns at once.
   */
  private boolean requesting = false;

  private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper("");

  private boolean firstAuth = true;


  /**
   * Holds the most recent request built by authenticate. It stays null until a join with the
   * session service has succeeded, and Lombok generates its getter.
   */
  @Getter
  private LiteCheckAuthRequest checkAuthRequest;

  public void checkIfModPackMustChangeCreatorCode(ModPackManifest modPackManifest) {
    if (requesting) return;
    requesting = true;
    // requesting is set before this check and before the name checks, so a call that returns early
    // still blocks every later call.
    if (changedCreatorCode) return;

    String modPackName = modPackManifest.getName();
    if (modPackName == null) return;
    if (modPackName.isEmpty()) return;

    ModpackRequest modpackRequest = new ModpackRequest(modPackName);
    OBJECT_MAPPER.postAndGet("https://catalog.example/api/v1/modpack/find", modpackRequest,
        ModpackResponse.class)
        .thenAccept(optionalModpackResponse -> optionalModpackResponse.ifPresent(modpackResponse -> {
          changedCreatorCode = true;
          // The creator code is stored only when the response reports the modpack as available.
          // The config is then saved asynchronously, without waiting for the write.
          if (modpackResponse.isAvailable()) {
            modConfig.setLastUsedCreatorCode(
                modpackResponse.getCode());
            modConfig.saveConfigAsynchronously();
          }
        }));
  }

  public void authenticate(ModServerConnection modServerConnection, Session session) {
    firstAuth = false;
    // The current session is read on the calling thread before the work moves to the executor, so
    // the whole handshake uses that one session.
    ISession mcSession = minecraft.getCurrentSession();
    executor.execute(() -> {
      CreateAuthResponse authResponse;
      try {
        // Blocks the executor thread for up to 20 seconds. Any failure, including a timeout,
        // closes the session and ends the attempt without counting an invalid session.
        authResponse = session
            .sendRequest(new CreateAuthRequest(mcSession.getSessionProfile().getId()))
            .get(20, TimeUnit.SECONDS);
      } catch (InterruptedException | ExecutionException | TimeoutException e) {
        logger.warn("Couldn't create auth with the LanbeVel server", e);
        session.close();
        return;
      }

      PublicKey publicKey = cryptUtils.decodePublicKey(authResponse.getPublicKey());

      MinecraftSessionService sessionService =
          new YggdrasilAuthenticationService(Proxy.NO_PROXY).createMinecraftSessionService();
      SecretKey secretkey = cryptUtils.createNewSharedKey();
      // BigInteger reads the hash bytes as a signed two's-complement number, so a hash whose first
      // byte is 0x80 or above prints in hex with a leading minus sign.
      String serverId =
          new BigInteger(
              cryptUtils.getServerIdHash(authResponse.getServerId(),
                  cryptUtils.decodePublicKey(
                      authResponse.getPublicKey()),
                  secretkey)
          ).toString(16);
      try {
        // Announces the join to the session service under serverId. An AuthenticationException
        // here counts as an invalid-session try, the same as an INVALID_SESSION reply further on.
        sessionService.joinServer(mcSession.getSessionProfile().getId(),
            mcSession.getSessionToken(), serverId);
      } catch (AuthenticationException e) {
        logger.warn("Invalid session, can't authenticate with the LanbeVel server", e);
        modServerConnection.increaseInvalidSessionTries();
        session.close();
        return;
      }

      Optional<ModPackMetadata> metadata = ModPackManifestFactory.findManifestOrEmpty();
      boolean manifestAvailable = metadata.isPresent();
      // Without a manifest an empty ModPackManifest is sent, and manifestAvailable tells the
      // server not to rely on it.
      ModPackManifest modPackManifest = new ModPackManifest();
      if (manifestAvailable) {
        modPackManifest = metadata.get().convert();

        checkIfModPackMustChangeCreatorCode(modPackManifest);
      }

      // The shared key bytes and the server's verify token are both encrypted with the server's
      // public key before they are sent back.
      checkAuthRequest = new LiteCheckAuthRequest(
          mcSession.getSessionProfile().getId(),
          mcSession.getSessionProfile().getName(),
          cryptUtils.encryptData(publicKey, secretkey.getEncoded()),
          cryptUtils.encryptData(publicKey, authResponse.getVerify()),
          LanbeVel.getInstance().getMinecraftVersion().getVersionName(),
          ModEnvironmentFactory.name(),
          manifestAvailable,
          modPackManifest,
          new AuthMetadata(new HashMap<>())
      );
      LiteCheckAuthResponse checkAuthResponse;
      try {
        checkAuthResponse = session.sendRequest(checkAuthRequest)
            .get(10, TimeUnit.SECONDS);
      } catch (InterruptedException | ExecutionException | TimeoutException e) {
        logger.warn("Couldn't check auth with the LanbeVel server", e);
        session.close();
        return;
      }

      // On success the session flags are reset and authenticated is set before the event fires, so
      // event listeners see a connection that is already authenticated.
      if (checkAuthResponse.getState() == LiteCheckAuthResponse.State.SUCCESSFUL) {
        modServerConnection.setInvalidSession(false);
        modServerConnection.setInvalidSessionTries(0);
        modServerConnection.setAuthenticated(true);

        logger.info(
            "Successfully authenticated with the LanbeVel Lite server as \"" + mcSession
                .getSessionProfile().getName() + "\"!");
        listenerChannel.handleEvent(new AuthenticatedToServerEvent(
            modServerConnection
        ));
      } else if (checkAuthResponse.getState() == LiteCheckAuthResponse.State.INVALID_SESSION) {
        logger.warn("Server responded with \"Invalid session\".");
        modServerConnection.increaseInvalidSessionTries();
        session.close();
      } else {
        logger.warn(
            "Failed authenticating with the LanbeVel server: " + checkAuthResponse.getState()
                .name());
        session.close();
      }
    });
  }

  @Inject
  public ModServerAuthentication(Logger logger, Executor executor, IMinecraft minecraft,
      CryptUtils cryptUtils, ListenerChannel listenerChannel, ModConfig modConfig) {
    this.logger = logger;
    this.executor = executor;
    this.minecraft = minecraft;
    this.cryptUtils = cryptUtils;
    this.listenerChannel = listenerChannel;
    this.modConfig = modConfig;
  }
}

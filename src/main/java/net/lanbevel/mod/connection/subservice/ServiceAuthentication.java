/*
 * Runs the client side of a service login on a background executor. Over the given Hydra session
 * it asks the service for a public key and server id, joins that id through the Mojang session
 * service, then sends back the encrypted shared key and verify bytes and waits for the verdict.
 * Each request waits at most five seconds, and any failure logs a warning and closes the session.
 * Success clears the invalid-session state and fires AuthenticatedToServiceEvent, while a rejected
 * session raises the invalid-session count, which also blocks reconnects.
 */
package net.lanbevel.mod.connection.subservice;

import com.mojang.authlib.exceptions.AuthenticationException;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;

import de.datasecs.hydra.shared.handler.Session;

import java.math.BigInteger;
import java.net.Proxy;
import java.security.PublicKey;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.crypto.SecretKey;

import net.lanbevel.api.event.connection.AuthenticatedToServiceEvent;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.ISession;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.util.CryptUtils;
import net.lanbevel.protocol.auth.CheckAuthRequest;
import net.lanbevel.protocol.auth.CheckAuthResponse;
import net.lanbevel.protocol.auth.CreateAuthRequest;
import net.lanbevel.protocol.auth.CreateAuthResponse;

import org.apache.logging.log4j.Logger;

public class ServiceAuthentication {

    /**
     * These are pulled from the mod singleton and injector when the class loads, so LanbeVel must
     * be set up before this class is first used.
     */
    private static final Logger LOGGER = LanbeVel.getInstance().getLogger();
    private static final Executor EXECUTOR = LanbeVel.getInstance().getExecutor();
    private static final IMinecraft MINECRAFT = LanbeVel.getInstance().getMinecraft();
    private static final CryptUtils CRYPT_UTILS = LanbeVel.getInjector()
        .getInstance(CryptUtils.class);
    private static final ListenerChannel LISTENER_CHANNEL = LanbeVel
        .getInstance().getListenerChannel();

    /**
     * Holds the last check request built by authenticate, so it stays null until a join has
     * succeeded.
     */
    private CheckAuthRequest checkAuthRequest;

    public void authenticate(ServiceConnection serviceConnection, Session session) {
        // The Minecraft session is read on the calling thread before the hand-off, and the task
        // then uses that snapshot for the profile id, name and token.
        ISession mcSession = MINECRAFT.getCurrentSession();

        EXECUTOR.execute(() -> {
            CreateAuthResponse createAuthResponse;
            try {
                createAuthResponse = session
                    .sendRequest(new CreateAuthRequest(mcSession.getSessionProfile().getId()))
                    .get(5, TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                LOGGER.warn(String.format("Couldn't create auth with the %s server", serviceConnection.getServiceName()),
                    e);
                session.close();
                return;
            }

            PublicKey publicKey = CRYPT_UTILS.decodePublicKey(createAuthResponse.getPublicKey());

            MinecraftSessionService sessionService = new YggdrasilAuthenticationService(
                Proxy.NO_PROXY).createMinecraftSessionService();

            SecretKey secretkey = CRYPT_UTILS.createNewSharedKey();
            // The hash bytes are read as a signed BigInteger and printed in base 16, so a digest
            // with its top bit set becomes a hex string with a leading minus sign.
            String shaHash = (new BigInteger(CRYPT_UTILS.getServerIdHash(
                createAuthResponse.getServerId(),
                CRYPT_UTILS.decodePublicKey(createAuthResponse.getPublicKey()), secretkey))).toString(16);

            try {
                // An AuthenticationException here means the session token was rejected, so the
                // connection is marked invalid instead of only closing the session.
                sessionService.joinServer(
                    mcSession.getSessionProfile().getId(),
                    mcSession.getSessionToken(), shaHash
                );
            } catch (AuthenticationException e) {
                LOGGER.warn(String.format("Invalid session, can't authenticate with the %s server", serviceConnection.getServiceName()), e);

                serviceConnection.increaseInvalidSessionTries();

                session.close();
                return;
            }

            // The shared key and the service's verify bytes are both encrypted with the service's
            // public key, so only the holder of the matching private key can read them.
            checkAuthRequest = new CheckAuthRequest(
                mcSession.getSessionProfile().getId(),
                mcSession.getSessionProfile().getName(),
                CRYPT_UTILS.encryptData(publicKey, secretkey.getEncoded()),
                CRYPT_UTILS.encryptData(publicKey, createAuthResponse.getVerify()),
                LanbeVel.getInstance().getModVersion(),
                LanbeVel.getInstance().getMinecraftVersion().getVersionName()
            );

            CheckAuthResponse checkAuthResponse;
            try {
                checkAuthResponse = session
                    .sendRequest(checkAuthRequest)
                    .get(5, TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                LOGGER.warn(String.format("Couldn't check auth with the %s server", serviceConnection.getServiceName()), e);
                session.close();
                return;
            }

            // Both invalid-session fields are reset before authenticated is set, so a later
            // connect is no longer refused.
            if (checkAuthResponse.getState() == CheckAuthResponse.State.SUCCESSFUL) {
                serviceConnection.setInvalidSession(false);
                serviceConnection.setInvalidSessionTries(0);
                serviceConnection.setAuthenticated(true);

                LOGGER.info(String.format("Successfully authenticated with the %s server as \"" + mcSession.getSessionProfile().getName() + "\"!", serviceConnection.getServiceName()));

                LISTENER_CHANNEL.handleEvent(new AuthenticatedToServiceEvent(serviceConnection));
            } else {
                // INVALID_SESSION is handled like a failed join: it increments the tries and sets
                // invalidSession, which stops connecting and reconnect scheduling. Other states
                // only close the session.
                if (checkAuthResponse.getState() == CheckAuthResponse.State.INVALID_SESSION) {
                    LOGGER.warn("Server responded with \"Invalid session\".");

                    serviceConnection.increaseInvalidSessionTries();
                    session.close();
                    return;
                }

                LOGGER.warn(String.format("Failed authenticating with the %s server: %s", serviceConnection.getServiceName(),
                    checkAuthResponse.getState().name()));

                session.close();
            }
        });
    }

    public CheckAuthRequest getCheckAuthRequest() {
        return checkAuthRequest;
    }
}

/*
 * Keeps the in-memory list of known accounts, loads it from a JSON file at mod init and writes it
 * back after successful logins. setSession switches to a stored account through the injected
 * session handler. The Microsoft path first gets a token from credentials, builds an XBOX account
 * and adds it only if the handler accepts it and its user id is new. setSession and the async
 * Microsoft login wrap the caller's callback in successfulAuthConsumerFunction, which on success
 * resets the server connection and saves the list.
 */
package net.lanbevel.mod.account;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mojang.authlib.GameProfile;

import fr.litarvan.openauth.microsoft.MicrosoftAuthResult;
import fr.litarvan.openauth.microsoft.MicrosoftAuthenticationException;
import fr.litarvan.openauth.microsoft.MicrosoftAuthenticator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraftSessionHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.ModServerConnection;

import org.apache.logging.log4j.Logger;
import org.json.JSONObject;
import org.json.JSONTokener;

@Singleton
@Init
public class MinecraftAccountRepository implements InitListener {

  /**
   * The path is relative, so it resolves against the process working directory.
   */
  private static final File ACCOUNT_FILE = new File("LanbeVel/accounts.json");

  private final Logger logger;
  private final IMinecraftSessionHandler minecraftSessionHandler;

  /**
   * getAccounts hands out this list itself, and deleteAccount only edits memory, so removals reach
   * the file only at the next writeRepositoryFile.
   */
  private final List<MinecraftAccount> currentAccounts = new ArrayList<>();

  /**
   * The caller's consumer always runs first. Only on success does it clear the connection's
   * invalid-session state, set instant reconnect before closing the connection, then save the
   * list.
   */
  private final Function<Consumer<Boolean>, Consumer<Boolean>> successfulAuthConsumerFunction = originalConsumer -> success -> {
    originalConsumer.accept(success);

    if (success) {
      ModServerConnection modServerConnection = LanbeVel.getInjector().getInstance(ModServerConnection.class);

      modServerConnection.setInvalidSessionTries(0);
      modServerConnection.setInvalidSession(false);

      modServerConnection.setInstantReconnect(true);
      modServerConnection.closeConnection();

      writeRepositoryFile();
    }
  };

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel channel) {
    this.readRepositoryFile();
  }

  /**
   * Each top-level key is an account UUID mapped to an object with type, username and
   * access_token. toMap turns nested objects into Maps, which the cast relies on. Only a missing
   * file is caught, so a malformed UUID or unknown type throws out of onModInit.
   */
  private void readRepositoryFile() {
    try{
      JSONTokener tokener = new JSONTokener(new FileReader(ACCOUNT_FILE));
      Map<String, Object> jsonObject = new JSONObject(tokener).toMap();

      for (Map.Entry<String, Object> stringObjectEntry : jsonObject.entrySet()) {
        UUID uuid = UUID.fromString(stringObjectEntry.getKey());
        Map<String, Object> userData = (Map<String, Object>) stringObjectEntry.getValue();

        // mojangUserId gets the dashed UUID string, the same form the Microsoft login builds, so
        // its duplicate check matches loaded accounts.
        MinecraftAccount minecraftAccount = MinecraftAccount.builder()
            .type(MinecraftAccount.Type.valueOf((String) userData.get("type")))
            .gameProfile(new GameProfile(uuid, (String) userData.get("username")))
            .mojangUsername((String) userData.get("username"))
            .mojangUserId(uuid.toString())
            .build();

        minecraftAccount.setAccessToken((String) userData.get("access_token"));

        this.currentAccounts.add(minecraftAccount);
      }
    }catch (FileNotFoundException e){
      this.logger
          .warn("Unable to parse account repository file. If this is your first startup, this warning can be ignored!");
    }
  }

  public void writeRepositoryFile() {
    try{
      JSONObject repositoryFile = new JSONObject();

      for (MinecraftAccount currentAccount : this.currentAccounts) {
        JSONObject data = new JSONObject();

        // Upper-cased so valueOf can read it back: XBOX prints as "Xbox" and is saved as "XBOX".
        data.put("type", currentAccount.getType().toString().toUpperCase());
        data.put("username", currentAccount.getGameProfile().getName());
        data.put("access_token", currentAccount.getAccessToken());

        // Keyed by profile UUID, so accounts sharing an id overwrite each other and the last in
        // list order wins.
        repositoryFile.put(currentAccount.getGameProfile().getId().toString(), data);
      }

      FileWriter file = new FileWriter(ACCOUNT_FILE);
      repositoryFile.write(file, 4, 0);
      file.flush();
    }catch (IOException e){
      e.printStackTrace();
      this.logger.error("Unable to save account repository file.");
    }
  }

  public List<MinecraftAccount> getAccounts() {
    return this.currentAccounts;
  }

  public void deleteAccount(MinecraftAccount minecraftAccount) {
    this.currentAccounts.remove(minecraftAccount);
  }

  /**
   * Both branches pass the handler's result on unchanged, so the wrapper alone decides whether to
   * reconnect and save.
   */
  public void setSession(MinecraftAccount minecraftAccount, Consumer<Boolean> consumer){
    this.minecraftSessionHandler.loginIntoAccount(minecraftAccount, aBoolean -> {
      if(aBoolean) {
        this.successfulAuthConsumerFunction.apply(consumer).accept(true);
      }else {
        this.successfulAuthConsumerFunction.apply(consumer).accept(false);
      }
    });
  }

  public MinecraftAccount getCurrentMinecraftAccount() {
    return null;
  }

  /**
   * The future completes once loginIntoMicrosoftAccount returns, whatever the outcome; only the
   * callback reports success.
   */
  public CompletableFuture<Void> loginIntoMicrosoftAccountAsync(String name, String password,
      Consumer<Boolean> afterAuthCallback){
    CompletableFuture<Void> future = new CompletableFuture<>();

    LanbeVel.getInstance().getExecutor().execute(() -> {
      loginIntoMicrosoftAccount(name, password,
          successfulAuthConsumerFunction.apply(afterAuthCallback)
      );

      future.complete(null);
    });

    return future;
  }

  /**
   * A direct call skips the reconnect and save that the async variant adds. A credential failure
   * reports false and returns early.
   */
  public void loginIntoMicrosoftAccount(String name, String password, Consumer<Boolean> authCallback) {
    this.logger.info("Logging in into microsoft-account \"" + name + "\"...");

    MicrosoftAuthenticator authenticator = new MicrosoftAuthenticator();

    MinecraftAccount minecraftAccount;

    try {
      MicrosoftAuthResult result = authenticator.loginWithCredentials(name, password);

      String uuid = result.getProfile().getId();
      // Splits an undashed id 8-4-4-4-rest, e.g. 0123456789abcdef0123456789abcdef becomes
      // 01234567-89ab-cdef-0123-456789abcdef, the form UUID.fromString accepts.
      uuid = uuid.replaceAll("(.{8})(.{4})(.{4})(.{4})(.+)", "$1-$2-$3-$4-$5");

      UUID uid = UUID.fromString(uuid);

      minecraftAccount = new MinecraftAccount(
          uuid,
          result.getProfile().getName(),
          result.getAccessToken(),
          new GameProfile(uid, result.getProfile().getName()),
          MinecraftAccount.Type.XBOX
      );

      this.minecraftSessionHandler.loginIntoAccount(minecraftAccount, aBoolean -> {
        if(aBoolean) {

          // Save the minecraft-account into the current account list (if it doesn't already exist)
          if(this.currentAccounts.stream()
              .noneMatch(acc -> minecraftAccount.getMojangUserId().equals(acc.getMojangUserId()))) {
            this.currentAccounts.add(minecraftAccount);
          }

          authCallback.accept(true);
        }else {
          this.logger.warn("Failed manually logging into microsoft-account \"" + name + "\".");

          authCallback.accept(false);
        }
      });
    } catch (MicrosoftAuthenticationException e) {
      this.logger.warn("Failed manually logging into microsoft-account \"" + name + "\".", e);

      authCallback.accept(false);

      return;
    }


    GameProfile profile = minecraftAccount.getGameProfile();
    if (profile == null) {
      this.logger.warn("Login resulted in empty profile (why?)");

      authCallback.accept(false);
    }
  }

  /**
   * Guice supplies both dependencies, and as a singleton one account list is shared.
   */
  @Inject
  public MinecraftAccountRepository(Logger logger,
      IMinecraftSessionHandler minecraftSessionHandler) {
    this.logger = logger;
    this.minecraftSessionHandler = minecraftSessionHandler;
  }
}

/*
 * Manages the Discord IPC connection and builds the rich presence shown for the game. connect and
 * disconnect run on the injected executor while holding the client's monitor, and isConnected
 * takes the same monitor, so a status check waits for a running connect or disconnect task. The
 * initialized flag is cleared at the start of connect and disconnect and set only in the ready
 * callback, so isConnected reports true only after Discord has answered. Details and status text
 * come from the message repository and depend on the in-game state and config options.
 */
package net.lanbevel.mod.discord;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.jagrosh.discordipc.IPCClient;
import com.jagrosh.discordipc.IPCListener;
import com.jagrosh.discordipc.entities.RichPresence;
import com.jagrosh.discordipc.entities.pipe.PipeStatus;

import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.message.MessageRepository;

import org.apache.logging.log4j.Logger;

@Singleton
@Init
public class ModDiscordPresence implements InitListener {

  // Discord application id
  private static final long DISCORD_CLIENT_ID = 0L;

  private final Logger logger;
  private final MessageRepository messageRepository;
  private final IMinecraft minecraft;
  private final ModConfig modConfig;
  private final MinecraftVersion minecraftVersion;
  private final Executor executor;
  /**
   * Captured once at construction, so the shown elapsed time runs from mod start and is kept
   * across reconnects.
   */
  private final OffsetDateTime startTime = OffsetDateTime.now();

  private final AtomicBoolean initialized = new AtomicBoolean(false);
  private final IPCClient client = new IPCClient(DISCORD_CLIENT_ID);

  /**
   * Zero until the first connect(), so the first reconnectIfDue() call always connects.
   */
  private long lastConnectTry;

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(DiscordTickListener.class);
  }

  public void reconnectIfDue() {
    // try to reconnect at most every 5 seconds
    if (System.currentTimeMillis() - lastConnectTry > 5_000) {
      connect();
    }
  }

  public void connect() {
    initialized.set(false);
    lastConnectTry = System.currentTimeMillis();

    executor.execute(() -> {
      synchronized (client) {
        // The listener is replaced on every attempt; when Discord reports ready it marks the
        // connection usable and sends an initial presence with null details and status, so both
        // are computed fresh.
        client.setListener(new IPCListener() {
          @Override
          public void onReady(IPCClient client) {
            initialized.set(true);
            ModDiscordPresence.this.client.sendRichPresence(getRichPresence(null, null));
          }
        });

        //connecting to discord client will throw exception if discord is not found
        try {
          // Any failure is swallowed and the flag stays false, so the tick listener keeps retrying
          // after each 5-second gap.
          client.connect();
        } catch (Exception e) {
        }
      }
    });
  }

  public void disconnect() {
    initialized.set(false);

    executor.execute(() -> {
      synchronized (client) {
        if (client.getStatus() == PipeStatus.CONNECTED) {

          // Blank details and state are sent before closing, so the text Discord shows for this
          // client is emptied first.
          client.sendRichPresence(
              new RichPresence.Builder()
                  .setDetails("")
                  .setState("")
                  .build()
          );

          client.close();
        }
      }
    });
  }

  public boolean isConnected() {
    synchronized (client) {
      // if discord was not running when the client launched
      // we need to call the connect method later
      // so we need to check if we're initialized first
      return this.initialized.get() && client.getStatus() == PipeStatus.CONNECTED;
    }
  }

  public void updatePresence(String details, String status) {
    // Drops the update without sending when not connected.
    if (!this.isConnected()) return;

    client.sendRichPresence(getRichPresence(details, status));
  }

  private RichPresence getRichPresence(String details, String status) {
    RichPresence.Builder builder = new RichPresence.Builder();
    String imageId = "mystery-mod";
    String imageText = "LanbeVel";

    // Null arguments fall back to freshly computed status and details.
    builder.setState(status != null ? status : getStatus())
        .setDetails(details != null ? details : getDetails())
        .setStartTimestamp(startTime)
        .setLargeImage(imageId, imageText);

    return builder.build();
  }

  public String getDetails() {
    // The config picks between a message key meant to show the version and one without it; the
    // version name is passed as the argument in both cases.
    return messageRepository.find(
        modConfig.isDiscordRpcMinecraftVersion() ? "discord-rp-details-version" : "discord-rp-details-no-version"
        , minecraftVersion.getVersionName()
    );
  }

  public String getStatus() {
    // Three cases: outside a world the main-menu text is used, singleplayer has its own key, and
    // multiplayer uses a key with a "-server" suffix when the address option is on, passing the
    // server IP either way.
    return !minecraft.isIngame() ? new String(messageRepository.find("discord-rp-state-main-menu").getBytes(), StandardCharsets.UTF_8)
        : minecraft.isSingleplayerMode()
        ? messageRepository.find("discord-rp-state-singleplayer")
        : messageRepository.find("discord-rp-state-multiplayer" + (modConfig.isDiscordRpcServerAddress() ? "-server" : ""), minecraft.getServerIp());
  }

  @Inject
  public ModDiscordPresence(Logger logger, MessageRepository messageRepository, IMinecraft minecraft, ModConfig modConfig, MinecraftVersion minecraftVersion, Executor executor) {
    this.logger = logger;
    this.messageRepository = messageRepository;
    this.minecraft = minecraft;
    this.modConfig = modConfig;
    this.minecraftVersion = minecraftVersion;
    this.executor = executor;
  }
}

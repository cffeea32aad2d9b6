/*
 * Connects the TeamSpeak query connection to the chat container during mod initialisation.
 * onModInit registers the container for game events on the calling thread and hands the rest to
 * the injected executor. That task sets the container as interaction listener, passes a fixed list
 * of event handler classes to init and installs a fallback API key factory. Only after those calls
 * does it submit connect(false) as a second executor task, so connecting always starts after init
 * has returned.
 */
package net.lanbevel.mod.teamspeak;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.channel.handler.ChannelCreatedHandler;
import net.lanbevel.teamspeak.channel.handler.ChannelDeletedHandler;
import net.lanbevel.teamspeak.channel.handler.ChannelEditedHandler;
import net.lanbevel.teamspeak.channel.handler.ChannelMovedHandler;
import net.lanbevel.teamspeak.channel.handler.ChannelSubscribedHandler;
import net.lanbevel.teamspeak.client.handler.ClientEnteredViewHandler;
import net.lanbevel.teamspeak.client.handler.ClientLeftViewHandler;
import net.lanbevel.teamspeak.client.handler.ClientMovedHandler;
import net.lanbevel.teamspeak.client.handler.ClientUpdatedHandler;
import net.lanbevel.teamspeak.client.handler.TalkStatusChangeHandler;
import net.lanbevel.teamspeak.connection.ConnectStatusChangeHandler;
import net.lanbevel.teamspeak.connection.CurrentServerConnectionChangedHandler;
import net.lanbevel.teamspeak.event.EventHandler;
import net.lanbevel.teamspeak.group.handler.ChannelGroupChangedHandler;
import net.lanbevel.teamspeak.group.handler.ChannelGroupListHandler;
import net.lanbevel.teamspeak.group.handler.ServerGroupListHandler;
import net.lanbevel.teamspeak.interaction.ClientPokeHandler;
import net.lanbevel.teamspeak.interaction.TextMessageHandler;

import org.apache.logging.log4j.Logger;

@Init
@Singleton
public class TeamspeakConnection implements InitListener {

  private final Logger logger;
  private final Executor executor;
  private final TeamspeakQueryConnection queryConnection;

  /**
   * The same singleton instance serves as a game-event listener and as the query connection's
   * interaction listener.
   */
  private final TeamspeakChatContainer teamspeakChatContainer;

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel listenerChannel) {
    // Registration is synchronous, so the container's onTick receives ticks even before the query
    // connection is set up.
    listenerChannel.registerListener(this.teamspeakChatContainer);

    this.executor.execute(() -> {
      // Set before init and connect, so the listener is already in place when the connection
      // opens.
      this.queryConnection.setInteractionListener(this.teamspeakChatContainer);

      // Seventeen handler classes; the logged count is read from this list, so the message follows
      // any change to it.
      List<Class<? extends EventHandler>> eventHandlerClasses = Arrays.asList(
              ClientPokeHandler.class,
              TalkStatusChangeHandler.class,
              ChannelGroupListHandler.class,
              ChannelMovedHandler.class,
              ConnectStatusChangeHandler.class,
              ServerGroupListHandler.class,
              ChannelDeletedHandler.class,
              TextMessageHandler.class,
              ChannelEditedHandler.class,
              ClientMovedHandler.class,
              ClientUpdatedHandler.class,
              ClientLeftViewHandler.class,
              ChannelCreatedHandler.class,
              ChannelGroupChangedHandler.class,
              CurrentServerConnectionChangedHandler.class,
              ChannelSubscribedHandler.class,
              ClientEnteredViewHandler.class
      );

      logger.info("[TeamSpeak] Found " + eventHandlerClasses.size() + " event handlers. Initializing TeamSpeak...");

      this.queryConnection.init(eventHandlerClasses);
      // This fallback factory always returns null.
      this.queryConnection.setFallbackApiKeyFactory(() -> null);
      // Submitted from inside the setup task, so it cannot run before init and the fallback
      // factory are in place.
      executor.execute(() -> queryConnection.connect(false));
    });
  }

  @Inject
  public TeamspeakConnection(Logger logger, Executor executor, TeamspeakQueryConnection queryConnection, TeamspeakChatContainer teamspeakChatContainer) {
    this.logger = logger;
    this.executor = executor;
    this.queryConnection = queryConnection;
    this.teamspeakChatContainer = teamspeakChatContainer;
  }

  public Logger getLogger() {
    return logger;
  }

  public Executor getExecutor() {
    return executor;
  }

  public TeamspeakQueryConnection getQueryConnection() {
    return queryConnection;
  }

  public TeamspeakChatContainer getTeamspeakChatContainer() {
    return teamspeakChatContainer;
  }
}

package net.lanbevel.teamspeak;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import net.lanbevel.teamspeak.channel.TeamspeakChannel;
import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.client.TeamspeakOwnClient;
import net.lanbevel.teamspeak.client.handler.ClientEnteredViewHandler;
import net.lanbevel.teamspeak.group.handler.ServerGroupListHandler;
import net.lanbevel.teamspeak.interaction.ChatTargetMode;
import net.lanbevel.teamspeak.interaction.DummyInteractionListener;
import net.lanbevel.teamspeak.interaction.TextMessageHandler;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TeamspeakQueryConnectionTest {

  private static final String API_KEY = "ABCDE-FGHIJ-KLMNO-PQRST-UVWXY";

  @TempDir Path home;
  private String previousHome;
  private TeamspeakQueryConnection connection;

  @BeforeEach
  void pointHomeAtTempDir() {
    previousHome = System.getProperty("user.home");
    System.setProperty("user.home", home.toString());
    connection = Guice.createInjector(new AbstractModule() {
      @Override
      protected void configure() {
        bind(Executor.class).toInstance(Executors.newCachedThreadPool());
        bind(ScheduledExecutorService.class).toInstance(Executors.newSingleThreadScheduledExecutor());
        bind(Logger.class).toInstance(LogManager.getLogger("TeamSpeak"));
      }
    }).getInstance(TeamspeakQueryConnection.class);
  }

  @AfterEach
  void stop() {
    connection.setEnabled(false);
    System.setProperty("user.home", previousHome);
  }

  private void writeApiKey(String apiKey) throws IOException {
    Path dir = Files.createDirectories(home.resolve(".ts3client"));
    Files.writeString(dir.resolve("clientquery.ini"), "[General]\napi_key=" + apiKey + "\n");
  }

  private static void await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
    }
    assertTrue(condition.getAsBoolean());
  }

  @Test
  void authenticatesLoadsTabAndFollowsEvents() throws Exception {
    writeApiKey(API_KEY.toLowerCase());
    CompletableFuture<String> chat = new CompletableFuture<>();
    connection.setInteractionListener(new DummyInteractionListener() {
      @Override
      public void handleChatMessage(TeamspeakServerTab serverTab, ChatTargetMode targetMode, TeamspeakClient sender,
                                    TeamspeakClient targetClient, String message) {
        chat.complete(targetMode + " " + sender.getNickName() + ": " + message);
      }
    });
    connection.init(Arrays.asList(ServerGroupListHandler.class, ClientEnteredViewHandler.class, TextMessageHandler.class));

    try (StandInClientQuery server = new StandInClientQuery(API_KEY)
        .reply("serverconnectionhandlerlist", "schandlerid=1")
        .reply("serverconnectinfo", "ip=127.0.0.1 port=9987 password=")
        .reply("whoami", "clid=1 cid=1")
        .reply("servergrouplist", "notifyservergrouplist schandlerid=1 sgid=6 name=Server\\sAdmin type=1 iconid=0 sortid=0 namemode=1")
        .reply("servervariable", "virtualserver_name=Stand-in virtualserver_unique_identifier=abc= virtualserver_default_server_group=8")
        .reply("channellist", "cid=1 pid=0 channel_order=0 channel_name=Lobby|cid=2 pid=0 channel_order=1 channel_name=[cspacer]Games\\s\\p\\sFun|cid=3 pid=1 channel_order=0 channel_name=AFK")
        .reply("clientlist", "clid=1 cid=1 client_database_id=1 client_nickname=Me client_unique_identifier=me=|clid=5 cid=3 client_database_id=5 client_nickname=Bob\\sthe\\sBuilder client_unique_identifier=bob= client_servergroups=6")
        .reply("clientmove", "error id=768 msg=invalid\\schannelID")) {
      connection.connect();
      await(() -> connection.getTab(1) != null && connection.getTab(1).isLoaded());

      assertEquals("auth apikey=" + API_KEY, server.received.get(0));
      assertEquals(TeamspeakQueryStatus.AUTHENTICATED, connection.getQueryStatus());
      TeamspeakServerTab tab = connection.getTab(1);
      assertEquals("127.0.0.1:9987", tab.getServerInfo().getDisplayIp());
      List<TeamspeakChannel> channels = tab.getSortedChannels();
      assertEquals(Arrays.asList("Lobby", "Games | Fun"), channels.stream().map(TeamspeakChannel::getFormattedName).collect(Collectors.toList()));
      TeamspeakChannel afk = channels.get(0).getChildren().get(0);
      assertEquals("[Server Admin] Bob the Builder", afk.getClients().get(0).getDisplayName());
      TeamspeakOwnClient me = assertInstanceOf(TeamspeakOwnClient.class, tab.getClient(1).get());

      // a pushed event line with two entries: the second takes schandlerid and ctid from the first
      server.push("notifycliententerview schandlerid=1 cfid=0 ctid=2 reasonid=2 clid=7 client_database_id=7 client_nickname=Ann client_unique_identifier=ann=|clid=8 client_database_id=8 client_nickname=Cid client_unique_identifier=cid=");
      server.push("notifytextmessage schandlerid=1 targetmode=2 msg=hi\\sthere invokerid=5 invokername=Bob");
      assertEquals("CHANNEL Bob the Builder: hi there", chat.get(5, TimeUnit.SECONDS));
      assertEquals(Arrays.asList("Ann", "Cid"), tab.getChannel(2).getClients().stream().map(TeamspeakClient::getNickName).collect(Collectors.toList()));

      me.setNickName("New Name");
      await(() -> server.received.contains("clientupdate client_nickname=New\\sName"));

      CompletableFuture<Integer> errorId = new CompletableFuture<>();
      me.joinChannel(tab.getChannel(2), null, errorId::complete);
      assertEquals(768, errorId.get(5, TimeUnit.SECONDS));
    }
  }

  @Test
  void refusedApiKeyClosesConnection() throws Exception {
    connection.setFallbackApiKeyFactory(() -> "too-short");
    connection.connect();
    assertEquals(TeamspeakQueryStatus.INVALID_API_KEY, connection.getQueryStatus());

    writeApiKey("ZZZZZ-FGHIJ-KLMNO-PQRST-UVWXY");
    try (StandInClientQuery server = new StandInClientQuery(API_KEY)) {
      connection.connect();
      await(() -> server.clientClosed);
      assertEquals(Arrays.asList("auth apikey=ZZZZZ-FGHIJ-KLMNO-PQRST-UVWXY"), server.received);
      assertNotEquals(TeamspeakQueryStatus.AUTHENTICATED, connection.getQueryStatus());
    }
  }
}

package net.lanbevel.mod.globalchat;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.callStatic;
import static net.lanbevel.mod.LaunchedGame.field;
import static net.lanbevel.mod.chat.ChatTest.drawnLines;
import static net.lanbevel.mod.chat.ChatTest.drawnTexts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.datasecs.hydra.shared.handler.HydraChannelInitializer;
import de.datasecs.hydra.shared.handler.Session;
import de.datasecs.hydra.shared.handler.listener.HydraSessionListener;
import de.datasecs.hydra.shared.protocol.impl.HydraProtocol;
import de.datasecs.hydra.shared.protocol.packets.Packet;
import de.datasecs.hydra.shared.protocol.packets.listener.HydraRequestListener;
import de.datasecs.hydra.shared.protocol.packets.listener.RequestHandler;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import javax.crypto.Cipher;
import net.lanbevel.mod.LaunchedGame;
import net.lanbevel.protocol.ClassFinder;
import net.lanbevel.protocol.auth.CheckAuthRequest;
import net.lanbevel.protocol.auth.CheckAuthResponse;
import net.lanbevel.protocol.auth.CreateAuthRequest;
import net.lanbevel.protocol.auth.CreateAuthResponse;
import net.lanbevel.protocol.auth.PacketStartAuthentication;
import net.lanbevel.service.globalchat.protocol.PacketChatCategoriesRequest;
import net.lanbevel.service.globalchat.protocol.PacketChatCategoriesResponse;
import net.lanbevel.service.globalchat.protocol.PacketGlobalChatMessage;
import net.lanbevel.service.globalchat.protocol.PacketGlobalChatMessageRequest;
import net.lanbevel.service.globalchat.protocol.PacketGlobalChatMessageResponse;
import net.lanbevel.service.globalchat.protocol.PacketReportUserRequest;
import net.lanbevel.service.globalchat.protocol.PacketReportUserResponse;
import org.junit.jupiter.api.Test;

/**
 * The global chat in the running game (see {@link LaunchedGame}) against a stand-in of its service
 * on the address the mod names (chat.service.example:5555, which a run maps to this machine).
 */
class GlobalChatTest {

  private static final String CONNECTION = "net.lanbevel.mod.connection.subservice.globalchat.GlobalChatServiceConnection";

  @Test
  void aLineTypedInAGlobalCategoryReachesTheServiceAndAPushedMessageReachesTheChat() throws Exception {
    LaunchedGame game = LaunchedGame.get();
    StandInChatService service = new StandInChatService();
    Object renderer = game.instance("net.lanbevel.mod.chat.rendering.ChatRenderer");
    Object mainCategory = call(renderer, "getSelectedCategory");
    try {
      service.awaitSignIn(game);
      Object categories = game.instance("net.lanbevel.mod.connection.subservice.globalchat.GlobalChatCategories");
      game.await(() -> ((Optional<?>) call(categories, "findCategory", "Global")).isPresent());
      Object global = ((Optional<?>) call(categories, "findCategory", "Global")).get();
      call(renderer, "setSelectedCategory", global);

      game.type("hello everyone");
      assertEquals("hello everyone in Global", service.received.poll(60, TimeUnit.SECONDS));

      service.session.send(new PacketGlobalChatMessage("[Global] Alex: hi", "Alex", "Global"));
      // the pushed line is the only one in the global category
      game.await(() -> {
        for (Object line : drawnLines(game)) {
          if (call(line, "getChatCategory") == global) {
            return true;
          }
        }
        return false;
      });
    } finally {
      call(renderer, "setSelectedCategory", mainCategory);
      service.channel.close().syncUninterruptibly();
    }
  }

  @Test
  void aRightClickOnAPlayersNameOrAGlobalLineOpensTheirMenuWhoseReportIsSentAndOnALineWithNoAuthorNone() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    StandInChatService service = new StandInChatService();
    Object renderer = game.instance("net.lanbevel.mod.chat.rendering.ChatRenderer");
    Object mainCategory = call(renderer, "getSelectedCategory");
    Object chatMenu = game.instance("net.lanbevel.mod.chat.menu.ChatMenu");
    Object playerMenu = game.instance("net.lanbevel.mod.globalchat.menu.GlobalChatPlayerMenu");
    Object mouse = game.instance("net.lanbevel.api.input.Mouse");
    try {
      // the newest line stands at the bottom of the chat, 201 to 210, "<Player>" from x 2
      game.type("join");
      game.await(() -> field(game.client(), "field_1687") != null);
      game.type("a menu probe", "T", "click 20 207 right");
      game.await(() -> (Boolean) call(chatMenu, "isOpen"));
      game.type("ESCAPE");
      game.await(() -> !(Boolean) call(chatMenu, "isOpen"));

      service.awaitSignIn(game);
      Object categories = game.instance("net.lanbevel.mod.connection.subservice.globalchat.GlobalChatCategories");
      game.await(() -> ((Optional<?>) call(categories, "findCategory", "Global")).isPresent());
      call(renderer, "setSelectedCategory", ((Optional<?>) call(categories, "findCategory", "Global")).get());
      service.session.send(new PacketGlobalChatMessage("[Global] Alex: a menu for me", "Alex", "Global"));
      game.await(() -> drawnTexts(game).contains("[Global] Alex: a menu for me"));
      game.type("T", "click 20 207 right");
      game.await(() -> (Boolean) call(playerMenu, "isOpen") && "Alex".equals(field(playerMenu, "username")));

      // its report: the button stays disabled with no reason or the box unticked, and sends with both
      Object overlay = game.instance("net.lanbevel.mod.globalchat.report.GlobalChatReportOverlay");
      pickReport(game, playerMenu);
      game.await(() -> shownOverlay(game) == overlay && (float) call(field(overlay, "confirmCheckbox"), "getWidgetY") > 0);
      Object button = field(overlay, "reportButton");
      Object box = field(overlay, "confirmCheckbox");
      tick(game, box);
      game.await(() -> (Boolean) field(overlay, "checkBoxState"));
      game.click(button);
      game.click(field(overlay, "reasonTextField"));
      game.type("type spams the chat");
      game.await(() -> (Boolean) call(button, "isEnabled"));
      tick(game, box);
      game.await(() -> !(Boolean) call(button, "isEnabled"));
      game.click(button);
      tick(game, box);
      game.await(() -> (Boolean) call(button, "isEnabled"));
      game.click(button);
      assertEquals("report Alex in Global: spams the chat", service.received.poll(60, TimeUnit.SECONDS));
      String answer = game.message("global-chat-report-success");
      game.await(() -> shownOverlay(game) == null && drawnTexts(game).contains(answer));
      assertTrue(service.received.isEmpty());
      // reporting oneself is refused
      service.session.send(new PacketGlobalChatMessage("[Global] Player: me", "Player", "Global"));
      game.await(() -> drawnTexts(game).contains("[Global] Player: me"));
      game.type("click 20 207 right");
      game.await(() -> (Boolean) call(playerMenu, "isOpen") && "Player".equals(field(playerMenu, "username")));
      pickReport(game, playerMenu);
      game.await(() -> game.message("global-chat-self").equals(field(shownOverlay(game), "error")));
      game.type("ESCAPE");

      // with the service gone, a report from a line still in the chat sends nothing, says so and closes
      service.session.send(new PacketGlobalChatMessage("[Global] Alex: still here", "Alex", "Global"));
      game.await(() -> drawnTexts(game).contains("[Global] Alex: still here"));
      service.channel.close().syncUninterruptibly();
      game.await(() -> !(Boolean) call(game.instance(CONNECTION), "isAuthenticated"));
      game.type("T", "click 20 207 right");
      game.await(() -> (Boolean) call(playerMenu, "isOpen") && "Alex".equals(field(playerMenu, "username")));
      pickReport(game, playerMenu);
      game.await(() -> shownOverlay(game) == overlay && (float) call(field(overlay, "confirmCheckbox"), "getWidgetY") > 0);
      game.click(field(overlay, "reasonTextField"));
      game.type("type spams the chat");
      tick(game, field(overlay, "confirmCheckbox"));
      game.await(() -> (Boolean) call(field(overlay, "reportButton"), "isEnabled"));
      game.click(field(overlay, "reportButton"));
      String notConnected = game.message("global-chat-not-connected");
      game.await(() -> shownOverlay(game) == null && drawnTexts(game).contains(notConnected));
      assertTrue(service.received.isEmpty());

      // with the service gone, a line typed in the global chat comes back as a local error line
      game.type("an error probe", "T", "click 20 205 right");
      game.await(() -> (int) call(mouse, "getY") == 205);
      // the press follows the frame drawn at the moved mouse, so two rounds of the game's tasks
      game.onMain(() -> null);
      game.onMain(() -> null);
      assertFalse((Boolean) call(playerMenu, "isOpen"));
    } finally {
      game.type("ESCAPE");
      call(renderer, "setSelectedCategory", mainCategory);
      service.channel.close().syncUninterruptibly();
    }
  }

  /** Picks global-report in the open player menu, once the menu stands still over its first frames. */
  private static void pickReport(LaunchedGame game, Object playerMenu) throws Exception {
    Map<?, ?> buttons = (Map<?, ?>) field(playerMenu, "buttons");
    Object key = callStatic(game.load("net.lanbevel.mod.chat.menu.ChatMenuKey"), "of", game.message("chat-menu-global-report"));
    game.await(() -> {
      Object y = call(buttons.get(key), "getWidgetY");
      game.onMain(() -> null);
      game.onMain(() -> null);
      return y.equals(call(buttons.get(key), "getWidgetY"));
    });
    game.click(buttons.get(key));
  }

  /**
   * Ticks or unticks the box as its click does with the left button held, which GLFW's null
   * platform never reports, so a typed click cannot.
   */
  private static void tick(LaunchedGame game, Object box) throws Exception {
    game.onMain(() -> {
      Object delegate = call(box, "getDelegate");
      boolean state = !(Boolean) call(box, "isState");
      call(delegate, "setState", state);
      return call(call(delegate, "getConsumerState"), "accept", state);
    });
  }

  /** The overlay on the open screen, or null. */
  private static Object shownOverlay(LaunchedGame game) throws Exception {
    return ((Optional<?>) call(field(game.client(), "field_1755"), "getCurrentOverlay")).orElse(null);
  }

  /**
   * Starts the sign-in on connect, checks it by the verify bytes that only its key reads, and
   * answers the categories and messages.
   */
  public static final class StandInChatService implements HydraRequestListener {

    private final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final KeyPair keyPair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    private final byte[] verify = {1, 2, 3, 4};
    private final Channel channel;
    private volatile Session session;

    StandInChatService() throws Exception {
      HydraProtocol protocol = new HydraProtocol();
      for (String name : List.of("net.lanbevel.protocol.auth", "net.lanbevel.service.globalchat")) {
        ClassFinder.find(name).stream().filter(Packet.class::isAssignableFrom)
            .forEach(packet -> protocol.registerPacket((Class<? extends Packet>) packet));
      }
      protocol.registerRequestListener(this);
      channel = new ServerBootstrap().group(new NioEventLoopGroup(1))
          .channel(NioServerSocketChannel.class)
          .childHandler(new HydraChannelInitializer(protocol, List.of(new HydraSessionListener() {
            @Override
            public void onConnected(Session connected) {
              session = connected;
              connected.send(new PacketStartAuthentication());
            }

            @Override
            public void onDisconnected(Session disconnected) {
            }

            @Override
            public void exceptionCaught(Session failed, Throwable cause) {
            }
          })))
          .bind("127.0.0.1", 5555).syncUninterruptibly().channel();
      channel.closeFuture().addListener(closed -> channel.eventLoop().parent().shutdownGracefully());
    }

    /** Waits until the game has connected to this service and signed in. */
    void awaitSignIn(LaunchedGame game) {
      game.await(() -> session != null && (Boolean) call(game.instance(CONNECTION), "isAuthenticated"));
    }

    @RequestHandler
    public void createAuth(CreateAuthRequest request, Session from, Consumer<CreateAuthResponse> reply) {
      reply.accept(new CreateAuthResponse("", keyPair.getPublic().getEncoded(), verify));
    }

    @RequestHandler
    public void checkAuth(CheckAuthRequest request, Session from, Consumer<CheckAuthResponse> reply)
        throws Exception {
      Cipher cipher = Cipher.getInstance("RSA");
      cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
      reply.accept(new CheckAuthResponse(Arrays.equals(verify, cipher.doFinal(request.getVerifyToken()))
          ? CheckAuthResponse.State.SUCCESSFUL : CheckAuthResponse.State.ERROR_OCCURRED));
    }

    @RequestHandler
    public void categories(PacketChatCategoriesRequest request, Session from,
        Consumer<PacketChatCategoriesResponse> reply) {
      reply.accept(new PacketChatCategoriesResponse(List.of("Global")));
    }

    @RequestHandler
    public void message(PacketGlobalChatMessageRequest request, Session from,
        Consumer<PacketGlobalChatMessageResponse> reply) {
      received.add(request.getContent() + " in " + request.getCategory());
      reply.accept(new PacketGlobalChatMessageResponse(PacketGlobalChatMessageResponse.State.SUCCESS, null));
    }

    @RequestHandler
    public void report(PacketReportUserRequest request, Session from, Consumer<PacketReportUserResponse> reply) {
      received.add("report " + request.getUserName() + " in " + request.getCategory() + ": " + request.getReason());
      reply.accept(new PacketReportUserResponse(PacketReportUserResponse.State.SUCCESS));
    }
  }
}

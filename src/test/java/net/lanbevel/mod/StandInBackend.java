package net.lanbevel.mod;

import de.datasecs.hydra.shared.handler.HydraChannelInitializer;
import de.datasecs.hydra.shared.handler.Session;
import de.datasecs.hydra.shared.handler.listener.HydraSessionListener;
import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Packet;
import de.datasecs.hydra.shared.protocol.packets.Request;
import de.datasecs.hydra.shared.protocol.packets.Response;
import de.datasecs.hydra.shared.protocol.packets.listener.HydraRequestListener;
import de.datasecs.hydra.shared.protocol.packets.listener.RequestHandler;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.lanbevel.caseopening.cases.DefaultCase;
import net.lanbevel.caseopening.cases.DefaultCaseItem;
import net.lanbevel.caseopening.cases.DefaultCaseItemState;
import net.lanbevel.caseopening.cases.DefaultGlobalItem;
import net.lanbevel.caseopening.cases.DefaultGlobalItemPolicy;
import net.lanbevel.caseopening.cases.DefaultGlobalItemTag;
import net.lanbevel.caseopening.cases.FindCaseRequest;
import net.lanbevel.caseopening.cases.FindCaseResponse;
import net.lanbevel.caseopening.cases.user.CaseEntry;
import net.lanbevel.caseopening.cases.user.ListCaseEntryRequest;
import net.lanbevel.caseopening.cases.user.ListCaseEntryResponse;
import net.lanbevel.caseopening.cases.user.OpenCaseRequest;
import net.lanbevel.caseopening.cases.user.OpenCaseResponse;
import net.lanbevel.caseopening.cases.user.OpenCaseState;
import net.lanbevel.caseopening.item.GlobalItemEntry;
import net.lanbevel.caseopening.item.ListDuplicatedItemRequest;
import net.lanbevel.caseopening.item.ListDuplicatedItemResponse;
import net.lanbevel.caseopening.item.ListInventoryContentRequest;
import net.lanbevel.caseopening.item.ListInventoryContentResponse;
import net.lanbevel.caseopening.metadata.DefaultMetadatas;
import net.lanbevel.caseopening.shop.DefaultShopCategory;
import net.lanbevel.caseopening.shop.DefaultShopItem;
import net.lanbevel.caseopening.shop.DefaultShopItemPriceVariation;
import net.lanbevel.caseopening.shop.DefaultShopItemState;
import net.lanbevel.caseopening.shop.ListShopCategoryRequest;
import net.lanbevel.caseopening.shop.ListShopCategoryResponse;
import net.lanbevel.caseopening.shop.daily.DailyShopItem;
import net.lanbevel.caseopening.shop.daily.GetDailyShopPoolRequest;
import net.lanbevel.caseopening.shop.daily.GetDailyShopPoolResponse;
import net.lanbevel.caseopening.shop.daily.PurchaseDailyShopItemRequest;
import net.lanbevel.caseopening.shop.daily.PurchaseDailyShopItemResponse;
import net.lanbevel.economy.api.GetJewelRequest;
import net.lanbevel.economy.api.GetJewelResponse;
import net.lanbevel.protocol.StandardProtocol;
import net.lanbevel.protocol.auth.CreateAuthRequest;
import net.lanbevel.protocol.auth.CreateAuthResponse;
import net.lanbevel.protocol.auth.LiteCheckAuthRequest;
import net.lanbevel.protocol.auth.LiteCheckAuthResponse;
import net.lanbevel.protocol.auth.PacketStartAuthentication;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ListItemFastRequest;
import net.lanbevel.protocol.item.ListItemFastResponse;
import net.lanbevel.protocol.user.keepalive.CheckUserKeepAliveRequest;
import net.lanbevel.protocol.user.session.GetSessionRequest;
import net.lanbevel.protocol.user.session.GetSessionResponse;

/**
 * A plain stand-in of the mod's packet backend on 127.0.0.1 and the port the mod connects to,
 * started once per JVM: it asks each connection to sign in and accepts it, answers the requests
 * of the jobs under test with one owned item, two daily offers, one case that opens and one shop
 * category, lists the user's items that a test gives it, and keeps what it receives.
 */
public final class StandInBackend implements HydraRequestListener {

  public static final int PORT = 5654;
  public static final int JEWELS = 1250;
  public static final int DAILY_INDEX = 7;
  public static final int CASE_ID = 42;
  private static StandInBackend instance;

  public final List<Request<?>> received = new CopyOnWriteArrayList<>();
  public final List<Session> sessions = new CopyOnWriteArrayList<>();
  /** The signed-in user's items, listed by their type. */
  public final List<Item> items = new CopyOnWriteArrayList<>();
  /** The user's jewels, which a request for them answers. */
  public volatile int jewels = JEWELS;
  /** What the sign-in check answers. */
  public volatile LiteCheckAuthResponse.State signIn = LiteCheckAuthResponse.State.SUCCESSFUL;
  /** The web session id that a request for it answers; while null, such a request gets no answer. */
  public volatile UUID sessionId;

  public static synchronized StandInBackend get() {
    if (instance == null) {
      StandInBackend backend = new StandInBackend();
      StandardProtocol protocol = new StandardProtocol();
      protocol.registerRequestListener(backend);
      NioEventLoopGroup group = new NioEventLoopGroup(1);
      // checks that its clients are alive, as the backend does, so the mod's reconnect after a
      // silent backend (TimeoutReconnectController) comes at no point of a test run
      group.scheduleAtFixedRate(() -> backend.sessions.forEach(session ->
          session.sendRequest(CheckUserKeepAliveRequest.newBuilder().build())), 30, 30, TimeUnit.SECONDS);
      new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
          .childHandler(new ChannelInitializer<Channel>() {
            @Override
            protected void initChannel(Channel channel) {
              channel.pipeline().addLast(
                  new HydraChannelInitializer(protocol, List.of(backend.sessionListener())));
            }
          })
          .bind("127.0.0.1", PORT).syncUninterruptibly();
      instance = backend;
    }
    return instance;
  }

  /** The requests of one type that came in, in order. */
  public <T> List<T> received(Class<T> type) {
    return received.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
  }

  /** Sends a packet to every connection. */
  public void push(Packet packet) {
    sessions.forEach(session -> session.send(packet));
  }

  @RequestHandler
  public void keep(Request<?> request, Session session, Consumer<Response> reply) {
    received.add(request);
  }

  @RequestHandler
  public void items(ListItemFastRequest request, Session session, Consumer<Response> reply) {
    reply.accept(new ListItemFastResponse(items.stream()
        .filter(item -> item.type() == request.type()).collect(Collectors.toList())));
  }

  @RequestHandler
  public void createAuth(CreateAuthRequest request, Session session, Consumer<Response> reply)
      throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(1024);
    reply.accept(new CreateAuthResponse("", generator.generateKeyPair().getPublic().getEncoded(),
        new byte[] {1, 2, 3, 4}));
  }

  @RequestHandler
  public void checkAuth(LiteCheckAuthRequest request, Session session, Consumer<Response> reply) {
    reply.accept(new LiteCheckAuthResponse(signIn));
  }

  @RequestHandler
  public void jewels(GetJewelRequest request, Session session, Consumer<Response> reply) {
    reply.accept(read(new GetJewelResponse(), buffer -> buffer.writeVarInt(jewels)));
  }

  @RequestHandler
  public void session(GetSessionRequest request, Session session, Consumer<Response> reply) {
    if (sessionId != null) {
      reply.accept(new GetSessionResponse(sessionId));
    }
  }

  @RequestHandler
  public void dailyPool(GetDailyShopPoolRequest request, Session session, Consumer<Response> reply) {
    GetDailyShopPoolResponse response = new GetDailyShopPoolResponse();
    response.getDailyShopItems().addAll(dailyOffers());
    reply.accept(response);
  }

  /** The daily pool: two stickers. */
  public static List<DailyShopItem> dailyOffers() {
    return List.of(new DailyShopItem(item(5, "Daily Sticker"), 300, DAILY_INDEX),
        new DailyShopItem(item(6, "Other Sticker"), 200, DAILY_INDEX + 1));
  }

  @RequestHandler
  public void purchaseDaily(PurchaseDailyShopItemRequest request, Session session,
      Consumer<Response> reply) {
    reply.accept(new PurchaseDailyShopItemResponse(PurchaseDailyShopItemResponse.State.SUCCESSFUL));
  }

  @RequestHandler
  public void inventory(ListInventoryContentRequest request, Session session,
      Consumer<Response> reply) {
    reply.accept(new ListInventoryContentResponse(List.of(new GlobalItemEntry(
        item(3, "Owned Sticker"), true, 0L, 0L, new ArrayList<>(), new DefaultMetadatas()))));
  }

  @RequestHandler
  public void duplicates(ListDuplicatedItemRequest request, Session session,
      Consumer<Response> reply) {
    reply.accept(new ListDuplicatedItemResponse(new ArrayList<>()));
  }

  @RequestHandler
  public void cases(ListCaseEntryRequest request, Session session, Consumer<Response> reply) {
    reply.accept(new ListCaseEntryResponse(List.of(new CaseEntry(CASE_ID, "Stand-in Case", "", "",
        false, "", "", "", "", "", "", 2))));
  }

  @RequestHandler
  public void findCase(FindCaseRequest request, Session session, Consumer<Response> reply) {
    reply.accept(new FindCaseResponse(new DefaultCase(CASE_ID, "Stand-in Case", "", "", false, "",
        "", "", "", "", "", new DefaultMetadatas(), List.of(new DefaultCaseItem(1,
        DefaultCaseItemState.GLOBAL_ITEM, item(9, "Case Sticker"), null, null,
        new DefaultMetadatas())))));
  }

  /** The shop's jewel categories: HATS, with one hat. */
  @RequestHandler
  public void shopCategories(ListShopCategoryRequest request, Session session,
      Consumer<Response> reply) {
    DefaultGlobalItem hat = new DefaultGlobalItem(10, "Tobrin Afro", 153, "COSMETIC", false, null,
        null, null, null, DefaultGlobalItemPolicy.NOT_EXCHANGEABLE, new DefaultGlobalItemTag(
        "common", "#FFFFFF", "#FFFFFF", "#FFFFFF", 1), new DefaultMetadatas());
    reply.accept(new ListShopCategoryResponse(List.of(new DefaultShopCategory(1, 1, "HATS",
        List.of(DefaultShopItem.builder().id(1).sortId(1).amount(1).customName("")
            .shopItemMetadatas(new DefaultMetadatas()).priceVariations(List.of(
                new DefaultShopItemPriceVariation(1, 500, "", 0L, 1)))
            .itemState(DefaultShopItemState.GLOBAL_ITEM).globalItem(hat).build())))));
  }

  @RequestHandler
  public void openCase(OpenCaseRequest request, Session session, Consumer<Response> reply) {
    reply.accept(new OpenCaseResponse(OpenCaseState.SUCCESSFUL, new DefaultCaseItem(1,
        DefaultCaseItemState.GLOBAL_ITEM, item(9, "Case Sticker"), null, null,
        new DefaultMetadatas()), 0));
  }

  private static DefaultGlobalItem item(int id, String name) {
    return new DefaultGlobalItem(id, name, id, "STICKER", false, null, null, null, null,
        DefaultGlobalItemPolicy.NOT_EXCHANGEABLE, new DefaultGlobalItemTag("common", "#FFFFFF",
        "#FFFFFF", "#FFFFFF", 1), new DefaultMetadatas());
  }

  /** A packet with no setters, read from what the writer puts on the wire. */
  private static <T extends Packet> T read(T packet, Consumer<PacketBuffer> writer) {
    PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
    writer.accept(buffer);
    packet.read(buffer);
    return packet;
  }

  private HydraSessionListener sessionListener() {
    return new HydraSessionListener() {
      @Override
      public void onConnected(Session session) {
        sessions.add(session);
        session.send(new PacketStartAuthentication());
      }

      @Override
      public void onDisconnected(Session session) {
      }

      @Override
      public void exceptionCaught(Session session, Throwable cause) {
      }
    };
  }
}

package net.lanbevel.mod;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.datasecs.hydra.shared.handler.Session;
import java.util.List;
import java.util.Map;
import net.lanbevel.caseopening.cases.NotifyCaseWinRequestPacket;
import net.lanbevel.caseopening.cases.user.OpenCaseRequest;
import net.lanbevel.caseopening.shop.daily.PurchaseDailyShopItemRequest;
import net.lanbevel.caseopening.shop.daily.UpdateDailyPoolPacket;
import net.lanbevel.economy.api.GetJewelRequest;
import net.lanbevel.economy.api.UpdateUserJuwelsAmountPacket;
import net.lanbevel.protocol.auth.CreateAuthRequest;
import net.lanbevel.protocol.auth.LiteCheckAuthRequest;
import net.lanbevel.protocol.auth.LiteCheckAuthResponse;
import net.lanbevel.protocol.shop.OrderReceivedPacket;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.jupiter.api.Test;

/**
 * The jobs that go over the mod's backend connection, from its start, against the stand-in
 * backend (see {@link StandInBackend}); the shop's categories come with the stand-in store as well.
 */
class BackendJobsTest {

  private final StandInBackend backend = StandInBackend.get();

  @Test
  void signsInOnceAndAgainAfterTheServerDropsIt() throws Exception {
    LaunchedGame game = LaunchedGame.get();
    Object connection = game.instance("net.lanbevel.mod.connection.ModServerConnection");
    game.await(() -> (Boolean) call(connection, "isAuthenticated")
        && !backend.received(GetJewelRequest.class).isEmpty());
    // once a connection: a sign-in that failed on its way closes its connection, and the next one signs in anew
    assertEquals(backend.sessions.size(), backend.received(CreateAuthRequest.class).size());

    backend.sessions.forEach(Session::close);
    game.await(() -> !(Boolean) call(connection, "isAuthenticated"));
    game.await(() -> (Boolean) call(connection, "isAuthenticated"));
    assertEquals(backend.sessions.size(), backend.received(CreateAuthRequest.class).size());
  }

  @Test
  void anInvalidSessionIsTriedOnceAndNotReconnectedUntilAnAccountSwitch() throws Exception {
    LaunchedGame game = LaunchedGame.get();
    Object connection = game.instance("net.lanbevel.mod.connection.ModServerConnection");
    game.await(() -> (Boolean) call(connection, "isAuthenticated"));
    int tries = backend.received(LiteCheckAuthRequest.class).size();
    backend.signIn = LiteCheckAuthResponse.State.INVALID_SESSION;
    try {
      backend.sessions.forEach(Session::close);
      game.await(() -> (Boolean) call(connection, "isInvalidSession"));
      // past the 5 s after which a valid session reconnects
      Thread.sleep(6000);
      assertEquals(tries + 1, backend.received(LiteCheckAuthRequest.class).size());
    } finally {
      backend.signIn = LiteCheckAuthResponse.State.SUCCESSFUL;
      // as an account switch (MinecraftAccountRepository) clears the session's state and reconnects
      game.onMain(() -> {
        call(connection, "setInvalidSessionTries", 0);
        call(connection, "setInvalidSession", false);
        call(connection, "setInstantReconnect", true);
        return call(connection, "closeConnection");
      });
      game.await(() -> (Boolean) call(connection, "isAuthenticated"));
    }
  }

  @Test
  void anOrderReceivedTurnsTheShopsLoadingPopUpIntoTheSuccessPopUp() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Object shop = openShop(game);
    // as a product's purchase opens it
    game.onMain(() -> call(shop, "openLoadingPopup"));
    backend.push(new OrderReceivedPacket());
    game.await(() -> game.message("shop-order-successful")
        .equals(field(call(shop, "getCurrentOverlay"), "title")));
  }

  @Test
  void theJewelsAmountReachesTheEconomyListener() throws Exception {
    LaunchedGame game = LaunchedGame.get();
    Object economy = game.instance("net.lanbevel.mod.economy.EconomyListener");
    game.await(() -> call(economy, "getJewels").equals(StandInBackend.JEWELS));

    // the amount changes on the backend, which pushes it; the title screen asks for it as well
    backend.jewels = 2000;
    try {
      backend.push(new UpdateUserJuwelsAmountPacket(2000));
      game.await(() -> field(economy, "jewels").equals(2000));
    } finally {
      backend.jewels = StandInBackend.JEWELS;
    }
  }

  @Test
  void theDailyPoolReachesTheShopsCartsAndAPurchaseLeavesWithTheCartsId() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Object dailyShop = game.instance("net.lanbevel.mod.shop.gui.DailyShopListener");
    // after the sign-in the pool fills the daily carts
    game.await(() -> dailyCart((List<?>) call(dailyShop, "getCurrentCaseCarts")) != null);

    Object shop = openShop(game);
    game.click(game.button(game.message("shop-category-daily-shop").toUpperCase()));
    // a pool pushed while the daily shop shows replaces its carts, which are drawn unsorted
    backend.push(new UpdateDailyPoolPacket(StandInBackend.dailyOffers()));
    game.await(() -> dailyCart((List<?>) field(shop, "currentCaseItems")) != null);

    click(game, dailyCart((List<?>) field(shop, "currentCaseItems")));
    String buy = game.message("shop-buy");
    game.await(() -> buy.equals(field(call(shop, "getCurrentOverlay"), "leftButton")));
    game.click(((List<?>) field(call(shop, "getCurrentOverlay"), "widgets")).stream()
        .filter(widget -> buy.equals(get(widget, "getLabel"))).findFirst().get());
    game.await(() -> backend.received(PurchaseDailyShopItemRequest.class).stream()
        .anyMatch(request -> request.getDailyItemIndex() == StandInBackend.DAILY_INDEX));
  }

  @Test
  void theShopsHatsCategoryDrawsItsHat() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Object shop = openShop(game);
    game.click(game.button("HATS"));
    game.await(() -> ((List<?>) field(shop, "lastRenderedCaseItems")).stream()
        .anyMatch(cart -> "Tobrin Afro".equals(get(cart, "getName"))));
  }

  @Test
  void aRealMoneyCategoryWithTwoProductsDrawsBoth() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    // the store's products are cached for 5 minutes; these are asked for anew, and dropped after
    Object products = game.instance("net.lanbevel.mod.shop.ShopProductCache");
    call(products, "delete", "shop");
    try {
      Object shop = openShop(game, "{\"categories\": {\"RANKS\": [1, 2]}, \"products\": ["
          + "{\"id\": 1, \"name\": \"Gold\", \"attributes\": [], \"prices\": [{\"price\": 4.99}]},"
          + "{\"id\": 2, \"name\": \"Diamond\", \"attributes\": [], \"prices\": [{\"price\": 9.99}]}]}");
      game.click(game.button("RANKS"));
      game.await(() -> ((List<?>) field(shop, "lastRenderedCaseItems")).stream()
          .filter(cart -> List.of("Gold", "Diamond").contains(get(cart, "getName"))).count() == 2);
    } finally {
      call(products, "delete", "shop");
    }
  }

  /** Opens the shop by the title screen's icon, with its categories from the stand-in store and backend. */
  private static Object openShop(LaunchedGame game) throws Exception {
    return openShop(game, "{\"categories\": {}, \"products\": []}");
  }

  private static Object openShop(LaunchedGame game, String products) throws Exception {
    MockWebServer store = StandInWeb.serve("store.example", new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        return new MockResponse().setBody(request.getPath().endsWith("/products")
            ? products : "[]");
      }
    });
    try {
      game.type("click 237 228");
      game.await(() -> game.onScreen("GuiIngameShop") && ((List<?>) field(game.gui(),
          "categoryButtons")).stream().anyMatch(button -> "HATS".equals(get(button, "getLabel"))));
    } finally {
      StandInWeb.stop(store);
    }
    return game.gui();
  }

  private static Object dailyCart(List<?> carts) throws Exception {
    for (Object cart : carts) {
      if (String.valueOf(StandInBackend.DAILY_INDEX)
          .equals(((Map<?, ?>) call(cart, "getMetadata")).get("buy-id"))) {
        return cart;
      }
    }
    return null;
  }

  @Test
  void theCasesFillTheInventoryAndACaseOpensFromItsOverview() throws Exception {
    openCase(LaunchedGame.get().titleScreen());
    assertEquals(StandInBackend.CASE_ID, backend.received(OpenCaseRequest.class).get(0).getCaseId());
  }

  @Test
  void theWinPushedForThePlayerPopsUpOnceWhereTheOpenedCaseShowsIt() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    openCase(game);
    Object opening = game.gui();
    backend.push(win("Someone"));
    // past the 1.5 s after which the player's own win is handed in
    Thread.sleep(2000);
    assertNull(field(opening, "popUp"));

    backend.push(win("Player"));
    Object service = game.instance("net.lanbevel.mod.popup.v2.CustomPopUpService");
    Object controller = game.instance("net.lanbevel.mod.popup.v2.CustomPopUpController");
    game.await(() -> field(opening, "popUp") != null
        && call(service, "selectedPopUp") == field(opening, "popUp")
        && "Player".equals(call(field(controller, "customPopUpRenderer"), "getUser")));
    // cleared as after its render time, it is not selected again
    game.onMain(() -> call(service, "selectedPopUp", (Object) null));
    Thread.sleep(500);
    assertNull(call(service, "selectedPopUp"));
  }

  private static NotifyCaseWinRequestPacket win(String user) {
    return new NotifyCaseWinRequestPacket(user, "Case Sticker", "STICKER", "Stand-in Case", "", "",
        "Legendary");
  }

  /** Opens the stand-in's case from the title screen: the shop's inventory, its cases tab, the case's overview. */
  private void openCase(LaunchedGame game) throws Exception {
    Object connection = game.instance("net.lanbevel.mod.connection.ModServerConnection");
    game.await(() -> (Boolean) call(connection, "isAuthenticated"));

    // the shop's Inventory button opens the inventory, with the player's preview
    game.type("click 237 228");
    String inventory = game.message("shop-inventory");
    game.await(() -> game.onScreen("GuiIngameShop") && ((List<?>) field(game.gui(), "widgets"))
        .stream().anyMatch(widget -> inventory.equals(get(widget, "getLabel"))));
    game.click(game.button(inventory));
    game.await(() -> game.onScreen("NewInventoryGui"));
    Object pages = call(game.gui(), "getPageSectionTable");
    // the owned item and the owned case
    game.await(() -> items(pages, "CASE") == 1 && items(pages, "ALL") == 2);

    // the tab row's "..." opens the other tabs below it, the cases' among them; the case's cart
    // opens its overview
    game.type("click 125 58", "click 175 69");
    click(game, call(((List<?>) call(call(pages, "findByName", "CASE"), "getItems")).get(0), "getCaseCart"));
    game.await(() -> game.onScreen("CaseOverviewGui")
        && ((List<?>) field(game.gui(), "caseCarts")).size() == 1);

    game.click(field(game.gui(), "openButton"));
    game.await(() -> game.onScreen("CaseOpeningGui"));
  }

  /** Clicks the middle of where the cart was drawn last. */
  private static void click(LaunchedGame game, Object cart) throws Exception {
    game.await(() -> call(cart, "getLastPosition") != null);
    Object position = call(cart, "getLastPosition");
    game.type("click " + (int) (float) call(position, "middleOfWidth") + " "
        + (int) (float) call(position, "middleOfHeight"));
  }

  private static Object get(Object target, String getter) {
    try {
      return call(target, getter);
    } catch (Exception notThere) {
      return null;
    }
  }

  private static int items(Object pages, String section) throws Exception {
    return ((List<?>) call(call(pages, "findByName", section), "getItems")).size();
  }
}

package net.lanbevel.mod;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.field;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.datasecs.hydra.shared.handler.Session;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import net.lanbevel.caseopening.cases.user.OpenCaseRequest;
import net.lanbevel.caseopening.shop.daily.PurchaseDailyShopItemRequest;
import net.lanbevel.caseopening.shop.daily.UpdateDailyPoolPacket;
import net.lanbevel.economy.api.GetJewelRequest;
import net.lanbevel.economy.api.UpdateUserJuwelsAmountPacket;
import net.lanbevel.protocol.auth.CreateAuthRequest;
import net.lanbevel.protocol.auth.LiteCheckAuthRequest;
import net.lanbevel.protocol.auth.LiteCheckAuthResponse;
import net.lanbevel.protocol.shop.OrderReceivedPacket;
import org.junit.jupiter.api.Test;

/**
 * The jobs that go over the mod's backend connection, from its start, against the stand-in
 * backend (see {@link StandInBackend}).
 */
class BackendJobsTest {

  private final StandInBackend backend = StandInBackend.get();

  @Test
  void signsInOnceAndAgainAfterTheServerDropsIt() throws Exception {
    LaunchedGame game = LaunchedGame.get();
    Object connection = game.instance("net.lanbevel.mod.connection.ModServerConnection");
    game.await(() -> (Boolean) call(connection, "isAuthenticated")
        && !backend.received(GetJewelRequest.class).isEmpty());
    assertEquals(1, backend.received(CreateAuthRequest.class).size());

    backend.sessions.forEach(Session::close);
    game.await(() -> !(Boolean) call(connection, "isAuthenticated"));
    game.await(() -> (Boolean) call(connection, "isAuthenticated"));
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
    Object shop = game.instance("net.lanbevel.mod.shop.gui.GuiIngameShop");
    game.onMain(() -> call(game.instance("net.lanbevel.api.gui.IGuiFactory"), "displayGui", shop));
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

    backend.push(new UpdateUserJuwelsAmountPacket(2000));
    game.await(() -> field(economy, "jewels").equals(2000));
  }

  @Test
  void theDailyPoolReachesTheShopsCartsAndAPurchaseLeavesWithTheCartsId() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Object dailyShop = game.instance("net.lanbevel.mod.shop.gui.DailyShopListener");
    // after the sign-in the pool fills the daily carts
    game.await(() -> dailyCart((List<?>) call(dailyShop, "getCurrentCaseCarts")) != null);

    Object shop = game.instance("net.lanbevel.mod.shop.gui.GuiIngameShop");
    game.onMain(() -> call(game.instance("net.lanbevel.api.gui.IGuiFactory"), "displayGui", shop));
    // the daily category is selected as its button does (the buttons come with the web store,
    // which has no stand-in here)
    Field category = shop.getClass().getDeclaredField("selectedCategory");
    category.setAccessible(true);
    category.set(shop, game.message("shop-category-daily-shop"));
    game.onMain(() -> call(shop, "initGui0"));
    // a pool pushed while the daily shop shows replaces its carts, which are drawn unsorted
    backend.push(new UpdateDailyPoolPacket(StandInBackend.dailyOffers()));
    game.await(() -> dailyCart((List<?>) field(shop, "currentCaseItems")) != null);

    Object cart = dailyCart((List<?>) field(shop, "currentCaseItems"));
    game.onMain(() -> call(((Map<?, ?>) field(shop, "shopProductMap")).get(cart), "onClick", shop, 0));
    game.await(() -> game.message("shop-buy").equals(field(call(shop, "getCurrentOverlay"), "leftButton")));
    game.onMain(() -> {
      ((Runnable) field(call(shop, "getCurrentOverlay"), "leftButtonClickListener")).run();
      return null;
    });
    game.await(() -> backend.received(PurchaseDailyShopItemRequest.class).stream()
        .anyMatch(request -> request.getDailyItemIndex() == StandInBackend.DAILY_INDEX));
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
  void theCasesFillTheInventoryAndACasesOverviewAndOpeningItSendsItsRequest() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    Object connection = game.instance("net.lanbevel.mod.connection.ModServerConnection");
    game.await(() -> (Boolean) call(connection, "isAuthenticated"));
    Object guiFactory = game.instance("net.lanbevel.api.gui.IGuiFactory");

    Object inventory = game.instance("net.lanbevel.mod.gui.inventory.v2.NewInventoryGui");
    game.onMain(() -> call(guiFactory, "displayGui", inventory));
    Object pages = call(inventory, "getPageSectionTable");
    // the owned item and the owned case
    game.await(() -> items(pages, "CASE") == 1 && items(pages, "ALL") == 2);

    // the case's overview, as a click on the case's cart opens it
    Object defaultCase = ((CompletableFuture<?>) call(game.instance(
        "net.lanbevel.mod.cases.CaseService"), "findCase", StandInBackend.CASE_ID)).get(5, TimeUnit.SECONDS);
    Object overview = game.instance("net.lanbevel.mod.gui.cases.CaseOverviewGui");
    game.onMain(() -> {
      call(overview, "setDefaultCase", defaultCase);
      call(overview, "setCaseId", StandInBackend.CASE_ID);
      return call(guiFactory, "displayGui", overview);
    });
    game.await(() -> ((List<?>) field(overview, "caseCarts")).size() == 1);

    game.onMain(() -> call(field(overview, "openButton"), "onClick"));
    game.await(() -> backend.received(OpenCaseRequest.class).stream()
        .anyMatch(request -> request.getCaseId() == StandInBackend.CASE_ID));
  }

  private static int items(Object pages, String section) throws Exception {
    return ((List<?>) call(call(pages, "findByName", section), "getItems")).size();
  }
}

package net.lanbevel.mod.lore;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.callStatic;

import java.util.List;
import net.lanbevel.mod.LaunchedGame;
import net.lanbevel.mod.StandInWeb;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.jupiter.api.Test;

/**
 * In game on GrieferGames, the tooltip of an item on the price list carries its price line, from
 * the list that the lore listener loads from the price-list host.
 */
class PriceLoreTest {

  @Test
  void pricedItemsTooltipCarriesItsPrice() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    // joins the featured GrieferGames server, as the mod's server list does
    Object servers = game.instance("net.lanbevel.mod.multiplayer.IServerList");
    game.onMain(() -> call(servers, "connect", "griefergames.net", false));
    game.await(() -> call(game.client(), "getServerIp").equals("griefergames.net"));
    MockWebServer prices = StandInWeb.serve("lore.pricelist.example", new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        return new MockResponse().setBody(!request.getPath().endsWith("/griefergames") ? "[]"
            : "[{\"mapping\":{\"id\":\"diamond\",\"damage\":\"0\"},"
                + "\"wertItem\":{\"name\":\"Diamant\",\"priceRange\":\"10-20\"}}]");
      }
    });
    try {
      Object mod = callStatic(game.load("net.lanbevel.mod.LanbeVel"), "getInstance");
      call(game.instance("net.lanbevel.mod.lore.LoreListener"), "onModInit", mod, call(mod, "getListenerChannel"));
      Object diamond = game.load("net.minecraft.class_1799").getConstructor(game.load("net.minecraft.class_1792"))
          .newInstance(game.load("net.minecraft.class_1802").getField("field_8477").get(null));
      Object context = game.load("net.minecraft.class_1836$class_1837").getField("field_41070").get(null);

      game.await(() -> ((List<?>) call(diamond, "method_7950", null, context)).stream()
          .anyMatch(line -> line.toString().contains("§e$10 - $20 §8Diamant")));
    } finally {
      StandInWeb.stop(prices);
    }
  }
}

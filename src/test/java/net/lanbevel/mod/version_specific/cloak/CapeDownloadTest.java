package net.lanbevel.mod.version_specific.cloak;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.callStatic;
import static net.lanbevel.mod.LaunchedGame.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;
import net.lanbevel.mod.LaunchedGame;
import net.lanbevel.mod.StandInBackend;
import net.lanbevel.mod.StandInWeb;
import net.lanbevel.mod.emote.EmoteWheelTest;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemState;
import net.lanbevel.protocol.item.ItemType;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.jupiter.api.Test;

/**
 * A player's cape is downloaded (plain HTTP, through the run's proxy port on this machine) and
 * uploaded as its texture, although its fallback, minecraft:missing, does not load. The cape that
 * the backend lists as selected is downloaded from the cape storage; the title screen's preview
 * draws on without it while its frames load, then takes its frame (a render call on the cape).
 */
class CapeDownloadTest {

  @Test
  void downloadedCapeUploads() throws Exception {
    LaunchedGame game = LaunchedGame.get();
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB), "png", png);
    MockWebServer capes = new MockWebServer();
    capes.setDispatcher(new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        return request.getRequestLine().contains("s.optifine.net/capes/steve.png")
            ? new MockResponse().setBody(new Buffer().write(png.toByteArray()))
            : new MockResponse().setResponseCode(404);
      }
    });
    capes.start(Integer.getInteger("http.proxyPort"));
    try {
      Object downloader = game.load("net.lanbevel.mod.version_specific.cloak.DefaultOptifineCapeDownloader")
          .getConstructor().newInstance();
      AtomicReference<Object> loaded = new AtomicReference<>();
      game.onMain(() -> call(downloader, "downloadOptifineCape", "steve", (Consumer<Object>) loaded::set));

      game.await(() -> loaded.get() != null);
      assertEquals("minecraft:capeof/steve", loaded.get().toString());
    } finally {
      capes.shutdown();
    }
  }

  @Test
  void selectedCapeIsDrawnOnTheTitleScreenOnceItsFrameHasLoaded() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    // the preview stands once the emotes are there
    EmoteWheelTest.loadEmote(game);
    Object mod = callStatic(game.load("net.lanbevel.mod.LanbeVel"), "getInstance");
    Object storeItems = game.instance("net.lanbevel.mod.item.RemoteItemService");
    MockWebServer store = StandInWeb.serve("storage.example", new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        return new MockResponse().setBody("{\"CAPE\":[5.0]}");
      }
    });
    try {
      call(storeItems, "onModInit", mod, call(mod, "getListenerChannel"));
      game.await(() -> (boolean) call(storeItems, "containsItem", "CAPE", 5.0));
    } finally {
      StandInWeb.stop(store);
    }
    ByteArrayOutputStream zip = new ByteArrayOutputStream();
    try (ZipOutputStream out = new ZipOutputStream(zip)) {
      out.putNextEntry(new ZipEntry("0.png"));
      ImageIO.write(new BufferedImage(22, 17, BufferedImage.TYPE_INT_ARGB), "png", out);
    }
    MockWebServer capes = StandInWeb.serve("storage.capeservice.example", new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        return request.getPath().endsWith("/cloak/5") ? new MockResponse().setBody("{\"name\":\"Cape\","
            + "\"checksum\":\"" + System.nanoTime() + "\",\"fileType\":\"png\",\"fps\":10}")
            : new MockResponse().setBody(new Buffer().write(zip.toByteArray()));
      }
    });
    try {
      StandInBackend.get().items.add(Item.builder().registryId(5).type(ItemType.CAPE)
          .state(ItemState.ACTIVE).options(List.of()).build());
      // the title screen, opened again, loads the player's items
      game.type("click 213 228", "ESCAPE");
      Object entry = game.instance("net.lanbevel.mod.itemstore.ItemStore");
      Object cape = game.load("net.lanbevel.protocol.item.ItemType").getField("CAPE").get(null);
      game.await(() -> (long) field(((Optional<?>) call(entry, "find", cape, 5)).get(),
          "lastRenderCallTimestamp") > 0);
      assertTrue(game.onScreen("class_442"));
      assertEquals("LanbeVel/caches/cloak-cache/5/textures/0.png", call(call(call(
          game.instance("net.lanbevel.mod.cloak.CloakRegistry"), "getCloak", 5), "getResourceLocation"),
          "getResourcePath"));
    } finally {
      StandInWeb.stop(capes);
    }
  }
}

package net.lanbevel.mod.version_specific.cloak;

import static net.lanbevel.mod.LaunchedGame.call;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import net.lanbevel.mod.LaunchedGame;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.jupiter.api.Test;

/**
 * A player's cape is downloaded (plain HTTP, through the run's proxy port on this machine) and
 * uploaded as its texture, although its fallback, minecraft:missing, does not load.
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
}

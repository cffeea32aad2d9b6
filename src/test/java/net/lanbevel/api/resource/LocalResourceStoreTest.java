package net.lanbevel.api.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Guice;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.texture.TextureBindProcessor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LocalResourceStoreTest {

  /** The download thread keeps the first bound processor, so one stand-in serves every case. */
  private static volatile CompletableFuture<ResourceLocation> queued = new CompletableFuture<>();

  @BeforeAll
  static void bindProcessor() throws Exception {
    TextureBindProcessor bindProcessor = new TextureBindProcessor(null, null, null) {
      @Override
      public void add(ResourceLocation resourceLocation) {
        queued.complete(resourceLocation);
      }
    };
    Field injector = LanbeVel.class.getDeclaredField("INJECTOR");
    injector.setAccessible(true);
    injector.set(null, Guice.createInjector(
        binder -> binder.bind(TextureBindProcessor.class).toInstance(bindProcessor)));
  }

  @Test
  void aDownloadStartedByFindOrStoreQueuesTheStoredFile() throws Exception {
    queued = new CompletableFuture<>();
    Path source = Files.createTempFile("lanbevel-image", ".png");
    Files.write(source, new byte[] {1, 2, 3});
    String namespace = "test/" + source.getFileName();
    Path stored = Paths.get("LanbeVel/image-store/").resolve(namespace);
    try {
      new LocalResourceStore().findOrStoreResource(namespace, "0", source.toUri().toString());

      assertEquals("LanbeVel/image-store/" + namespace,
          queued.get(10, TimeUnit.SECONDS).getResourcePath());
    } finally {
      Files.deleteIfExists(stored);
      Files.deleteIfExists(source);
    }
  }

  @Test
  void aFailedDownloadCallsNothingLeavesNoTempFileAndIsTriedAgain() throws Exception {
    byte[] image = {1, 2, 3};
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    CompletableFuture<Void> firstServed = new CompletableFuture<>();
    server.createContext("/", exchange -> {
      exchange.sendResponseHeaders(200, 0);
      exchange.getResponseBody().flush();
      // The first answer breaks off after its headers, so that download fails once begun.
      if (firstServed.complete(null)) throw new IOException("cut off");
      exchange.getResponseBody().write(image);
      exchange.close();
    });
    server.start();
    String sha1 = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(image));
    String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/image.png";
    Path root = Paths.get("LanbeVel/image-store/test-" + UUID.randomUUID());
    String namespace = root.getFileName() + "/images/image.png";
    Path stored = Paths.get("LanbeVel/image-store/").resolve(namespace);
    CompletableFuture<Boolean> fileThere = new CompletableFuture<>();
    LocalResourceStore store = new LocalResourceStore();
    try {
      for (int i = 0; i < 200 && !fileThere.isDone(); i++) {
        store.storeResource(namespace, sha1, url, location -> fileThere.complete(Files.exists(stored)));
        Thread.sleep(50);
      }

      assertTrue(fileThere.getNow(false), "no stored file handed to the consumer");
      try (Stream<Path> tmp = Files.list(root.resolve("tmp"))) {
        assertEquals(0, tmp.count(), "temp files left behind");
      }
    } finally {
      server.stop(0);
      try (Stream<Path> files = Files.walk(root)) {
        files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
      }
    }
  }
}

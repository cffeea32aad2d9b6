package net.lanbevel.api.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.inject.Guice;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.texture.TextureBindProcessor;

import org.junit.jupiter.api.Test;

class LocalResourceStoreTest {

  @Test
  void aDownloadStartedByFindOrStoreQueuesTheStoredFile() throws Exception {
    CompletableFuture<ResourceLocation> queued = new CompletableFuture<>();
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
}

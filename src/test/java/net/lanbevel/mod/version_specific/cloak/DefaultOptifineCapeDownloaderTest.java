package net.lanbevel.mod.version_specific.cloak;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.api.graphics.ResourceLocation;

import org.junit.jupiter.api.Test;

class DefaultOptifineCapeDownloaderTest {

  @Test
  void formattingCodesAreStrippedInEitherCase() {
    assertEquals("Steve", DefaultOptifineCapeDownloader.stripControlCodes("§aSte§Lve§r"));
    assertEquals("a§zb", DefaultOptifineCapeDownloader.stripControlCodes("a§zb"));
  }

  @Test
  void namesThatCannotBeInAUrlAreNotDownloaded() {
    List<ResourceLocation> loaded = new ArrayList<>();
    DefaultOptifineCapeDownloader downloader = new DefaultOptifineCapeDownloader();

    downloader.downloadOptifineCape("§a§l", loaded::add);
    downloader.downloadOptifineCape("Ste\0ve", loaded::add);
    downloader.downloadOptifineCape("../Steve", loaded::add);

    assertEquals(List.of(), loaded);
  }
}

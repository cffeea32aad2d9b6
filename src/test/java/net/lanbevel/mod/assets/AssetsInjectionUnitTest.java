package net.lanbevel.mod.assets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AssetsInjectionUnitTest {

  private static Path zip(Path dir, String entry) throws IOException {
    Path zip = dir.resolve("assets.zip");
    try (OutputStream out = Files.newOutputStream(zip); ZipOutputStream zipOut = new ZipOutputStream(out)) {
      zipOut.putNextEntry(new ZipEntry(entry));
      zipOut.write("data".getBytes(StandardCharsets.UTF_8));
      zipOut.closeEntry();
    }
    return zip;
  }

  @Test
  void unpacksEntriesIntoNestedFolders(@TempDir Path dir) throws IOException {
    AssetsInjectionUnit.unzipFolder(zip(dir, "models/entity/default.bobj"), dir.resolve("emotes"));

    assertEquals("data", Files.readString(dir.resolve("emotes/models/entity/default.bobj")));
  }

  @Test
  void refusesEntriesThatLeaveTheTarget(@TempDir Path dir) throws IOException {
    Path zip = zip(dir, "../escaped.txt");

    assertThrows(IOException.class, () -> AssetsInjectionUnit.unzipFolder(zip, dir.resolve("target")));
    assertFalse(Files.exists(dir.resolve("escaped.txt")));
  }
}

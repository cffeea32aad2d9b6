/*
 * Keeps a local sticker cache in step with a remote checksum and loads the sticker packs from that
 * cache. On mod init it registers the play and render listeners and then starts
 * reloadStickerPacks. That method fetches the checksum asynchronously and compares it with the
 * stored version file; when they differ, it downloads and unpacks the archive. It then parses
 * stickerpacks.json into stickerConfig and renumbers every sticker. The lookup methods all read
 * stickerConfig, so they need that load, or a setter call, to have happened first.
 */
package net.lanbevel.mod.sticker;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.assets.AssetsInjectionUnit;
import net.lanbevel.mod.sticker.listener.StickerPlayListener;
import net.lanbevel.mod.sticker.listener.StickerRendererListener;
import net.lanbevel.mod.util.SimpleJavaHttp;

@Init(async = true)
@Singleton
public final class StickerInitializer implements InitListener {

  @Getter
  private final Gson gson;
  /**
   * Replaced as a whole by each load; it stays null until the first load finishes or the setter is
   * called.
   */
  @Getter
  @Setter
  private StickerConfig stickerConfig;
  @Getter
  @Setter
  private int lastPointOfView;

  @Inject
  public StickerInitializer(Gson gson) {
    this.gson = gson;
  }

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    // The listeners are registered before the packs load, so they can run while stickerConfig is
    // still unset.
    listenerChannel.registerListener(
        LanbeVel.getInjector().getInstance(StickerPlayListener.class));
    listenerChannel.registerListener(
        LanbeVel.getInjector().getInstance(StickerRendererListener.class));

    this.reloadStickerPacks();
  }

  /**
   * Streams the response body straight into the target file; IOExceptions are printed and not
   * rethrown.
   */
  public void downloadPath(String targetUrl, Path targetPath) {
    try {
      URL url = new URL(targetUrl);
      URLConnection urlConnection = url.openConnection();
      urlConnection.setRequestProperty("User-Agent",
              "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
      ReadableByteChannel byteChannel = Channels.newChannel(urlConnection.getInputStream());

      try (FileOutputStream outputStream = new FileOutputStream(targetPath.toFile())) {
        FileChannel channel = outputStream.getChannel();
        // A count of Long.MAX_VALUE copies until the source channel runs out, writing from file
        // offset 0.
        channel.transferFrom(byteChannel, 0, Long.MAX_VALUE);
      }
    } catch (IOException exception) {
      exception.printStackTrace();
    }
  }

  private void reloadStickerPacks() {
    // A relative path, so it resolves against the game process's working directory.
    Path stickerPath = Paths.get("LanbeVel/caches/sticker-cache/stickers");

    // The callback below runs when the checksum future completes, not as part of this method's own
    // flow.
    SimpleJavaHttp.getAsync("https://storage.stickers.example/api/v1/user/stickers/checksum",
        String.class).thenAccept(stickerChecksum -> {
          boolean mustBeUpdated = false;
          final Path versionPath = stickerPath.resolve("version.txt");
          if (Files.notExists(versionPath)) {
            Path parent = versionPath.getParent();
            if (Files.notExists(parent)) {
              try {
                Files.createDirectories(parent);
              } catch (IOException e) {
                throw new RuntimeException(e);
              }
            }

            try (FileWriter fileWriter = new FileWriter(parent.toFile())) {
              fileWriter.write(stickerChecksum);
            } catch (IOException ex) {
            }
          }

          // An update is needed when the sticker directory or the version file is missing, or when
          // the stored and fetched checksums differ after all line breaks are removed from both; a
          // stored abc followed by a newline matches a fetched abc.
          if (Files.notExists(stickerPath)) {
            mustBeUpdated = true;
          } else if (Files.notExists(versionPath)) {
            mustBeUpdated = true;
          } else {
            Path filePath = versionPath;
            StringBuilder contentBuilder = new StringBuilder();
            // If reading fails, the error is printed and the content stays empty, which differs
            // from any non-empty checksum and forces an update.
            try (Stream<String> stream = Files.lines(filePath, StandardCharsets.UTF_8)) {
              stream.forEach(s -> contentBuilder.append(s).append("\n"));
            } catch (IOException e) {
              e.printStackTrace();
            }

            String fileContent = contentBuilder.toString().replace("\n", "");

            mustBeUpdated = !stickerChecksum.replace("\n", "").equals(fileContent);
          }

          if (mustBeUpdated) {
            try {
              // Deleting the version file first means a run that fails before the new checksum is
              // written leaves no version file, so the next run sees it missing and updates again.
              Files.deleteIfExists(versionPath);
            } catch (IOException e) {
              throw new RuntimeException(e);
            }

            if (Files.notExists(versionPath)) {
              Path parent = versionPath.getParent();
              if (Files.notExists(parent)) {
                try {
                  Files.createDirectories(parent);
                } catch (IOException e) {
                  throw new RuntimeException(e);
                }
              }
            }

            if (Files.notExists(stickerPath)) {
              try {
                Files.createDirectories(stickerPath);
              } catch (IOException e) {
                throw new RuntimeException(e);
              }
            }

            // The archive is written inside the sticker directory, unpacked in place and then
            // deleted.
            Path stickersZipPath = stickerPath.resolve("stickers.zip");

            // 1. download zip wenn veraltet
            this.downloadPath("https://storage.stickers.example/api/v1/user/stickers/download",
                stickersZipPath);

            // 2. extract zip
            try {
              AssetsInjectionUnit.unzipFolder(stickersZipPath, stickerPath);
              Files.deleteIfExists(stickersZipPath);
              // The new checksum is stored only once the pack is unpacked.
              try (FileWriter fileWriter = new FileWriter(versionPath.toFile())) {
                fileWriter.write(stickerChecksum);
              }
            } catch (IOException e) {
            }
          }

          // Init stickers
          try (FileReader fileReader = new FileReader(
              "LanbeVel/caches/sticker-cache/stickers/stickerpacks.json")) {
            // 3. laden der stickerpacks
            stickerConfig = gson.fromJson(fileReader, StickerConfig.class);

            for (StickerPack stickerPack : stickerConfig.getStickerPacks()) {
              for (Sticker sticker : stickerPack.getStickers()) {
                sticker.initialize();
              }
            }

            for (StickerPack stickerPack : stickerConfig.getStickerPacks()) {
              int id = stickerPack.getId();
              // Each pack gets a block of six ids starting at (pack id - 1) * 6 + 1, handed out in
              // list order: pack 1 gets 1 to 6, and pack 3 starts at 13. A seventh sticker in a
              // pack would take the next pack's first id.
              int newId = ((id - 1) * 6) + 1;

              for (Sticker sticker : stickerPack.getStickers()) {
                sticker.setId(newId);
                newId++;
              }
            }
          } catch (IOException e) {
            // Any read failure, including a missing stickerpacks.json, is rethrown unchecked
            // inside the callback.
            throw new RuntimeException(e);
          }
        }
    );
  }

  /**
   * Returns the first pack whose sticker list contains this sticker, using the sticker's equals,
   * or null if none does.
   */
  public StickerPack findStickerPackBySticker(Sticker sticker) {
    return stickerConfig.getStickerPacks().stream().filter(
        stickerPack -> stickerPack.getStickers().contains(sticker)).findFirst().orElse(null);
  }

  /**
   * Scans every pack in order; with ids laid out in blocks of six, id 8 finds the second sticker
   * of pack 2.
   */
  public Optional<Sticker> findStickerById(int id) {
    for (StickerPack stickerPack : stickerConfig.getStickerPacks()) {
      for (Sticker currentSticker : stickerPack.getStickers()) {
        if (currentSticker.getId() == id) {
          return Optional.of(currentSticker);
        }
      }
    }
    return Optional.empty();
  }

  /**
   * Matches the pack's own id from the JSON, not the renumbered sticker ids.
   */
  public Optional<StickerPack> findStickerPackById(int id) {
    return stickerConfig.getStickerPacks().stream()
        .filter(stickerPack -> stickerPack.getId() == id)
        .findFirst();
  }

  /**
   * Builds a new list on each call, with packs in config order and stickers in pack order.
   */
  public List<Sticker> getAllStickers() {
    List<Sticker> stickers = new ArrayList<>();
    for (StickerPack stickerPack : stickerConfig.getStickerPacks()) {
      stickers.addAll(stickerPack.getStickers());
    }
    return stickers;
  }

}

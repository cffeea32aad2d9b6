/*
 * Downloads one URL into the image store for a LocalResourceStore lookup. The store hands it to an
 * executor, so run executes on a pool thread. It streams the response into a randomly named .tmp
 * file, copies that to the target path, and then registers the "filesystem" location with the
 * texture bind processor. Last, it passes the location to the install consumer if one was set. The
 * namespace must be set before run, because run uses it to build the location and removes it from
 * the shared loaded list when the download fails.
 */
package net.lanbevel.api.resource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.texture.TextureBindProcessor;

public class LocalResourceStoreDownloadThread extends Thread {
    private final Path path;
    private final String url;
    private final List<String> loadedResources;
    /**
     * Looked up from the injector once, when this class is initialized.
     */
    private static final TextureBindProcessor textureBindProcessor = LanbeVel.getInjector().getInstance(TextureBindProcessor.class);
    private String namespace;
    private Consumer<ResourceLocation> installRunnable;

    @Override
    public void run() {
        Path parentPath = path.getParent();
        // A random UUID without dashes keeps concurrent downloads from writing to the same temp
        // file.
        String id = UUID.randomUUID().toString().replace("-", "").toLowerCase() + ".tmp";
        // For the path LanbeVel/image-store/foo.png, the temp file is LanbeVel/tmp/<id>.tmp,
        // beside the store directory.
        Path tmpPath = parentPath.getParent().resolve("tmp/" + id);

        if (Files.notExists(tmpPath.getParent())) {
            try {
                // A failure here is only logged; the write below then fails and is handled by the
                // catch.
                Files.createDirectories(tmpPath.getParent());
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        if (Files.notExists(parentPath)) {
            try {
                Files.createDirectories(parentPath);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        // On an I/O failure that leaves no stored file, the temp file is removed and the namespace
        // taken off the store's loaded list so a later call downloads it again.
        try {
            final URL url = new URL(this.url);
            final URLConnection urlConnection = url.openConnection();
            urlConnection.setRequestProperty(
                    "User-Agent",
                    "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
            final ReadableByteChannel byteChannel =
                    Channels.newChannel(urlConnection.getInputStream());

            // Download into a temporary file first, then copy it to its final location
            try (final FileOutputStream outputStream = new FileOutputStream(tmpPath.toFile())) {
                final FileChannel channel = outputStream.getChannel();
                // With a blocking source channel and Long.MAX_VALUE as the count, this copies
                // until the response stream ends.
                channel.transferFrom(byteChannel, 0, Long.MAX_VALUE);
            }

            // Without options, Files.copy fails if the target already exists, for example when
            // another download wrote it first; the catch then keeps that file.
            Files.copy(tmpPath, this.path);

            Files.deleteIfExists(tmpPath);
        } catch (IOException e) {
            e.printStackTrace();
            tmpPath.toFile().delete();
            // If the target exists despite the error, execution falls through and the existing
            // file is still bound and reported.
            if (Files.notExists(this.path)) {
                loadedResources.removeIf(namespace::equals);
                return;
            }
        }

        textureBindProcessor.add(
                new ResourceLocation("filesystem", "LanbeVel/image-store/" + namespace));
        // The consumer runs on this download thread; it is null for downloads started by
        // findOrStoreResource.
        if (installRunnable != null)
            installRunnable.accept(new ResourceLocation("filesystem", "LanbeVel/image-store/" + namespace));
    }

    private LocalResourceStoreDownloadThread(Path path, String url, List<String> loadedResources) {
        this.path = path;
        this.url = url;
        this.loadedResources = loadedResources;
    }

    /**
     * Namespace and consumer are set afterwards through the setters, before the task goes to an
     * executor.
     */
    public static LocalResourceStoreDownloadThread of(Path path, String url, List<String> loadedResources) {
        return new LocalResourceStoreDownloadThread(path, url, loadedResources);
    }


    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setInstallRunnable(Consumer<ResourceLocation> installRunnable) {
        this.installRunnable = installRunnable;
    }
}

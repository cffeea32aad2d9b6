/*
 * Keeps the table of cosmetic classes by numeric id and loads model folders into the custom model
 * repository. On init it registers the OBJ model loader and fills the id table from the built-in
 * cosmetic list plus two wing classes. loadExternalCosmetics fetches an expected SHA-1 and makes
 * sure a cached model jar matches it, downloading the jar again if not. It then loads a class list
 * from that jar through a ModClassLoader and adds its cosmetics to the same table. load(File) runs
 * one directory through the registered loaders and records the result in the models and changed
 * maps.
 */
package net.lanbevel.mod.cosmetic;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.asm.ModClassLoader;
import net.lanbevel.mod.classpath.ClassPath;
import net.lanbevel.mod.cosmetic.obj.CosmeticRegistryDefault;
import net.lanbevel.mod.cosmetic.obj.DragonWingsCosmetic;
import net.lanbevel.mod.cosmetic.obj.RainbowDragonWingsCosmetic;
import net.lanbevel.mod.model.CustomModelRepository;
import net.lanbevel.mod.model.loader.IModelLoader;
import net.lanbevel.mod.model.loader.ModelLoaderOBJ;
import net.lanbevel.mod.model.loader.lazy.IModelLazyLoader;
import net.lanbevel.mod.util.FileHelper;
import net.lanbevel.mod.util.SimpleJavaHttp;

import org.apache.logging.log4j.Logger;

@Singleton
@Init(async = true)
public class CosmeticRegistry implements InitListener {

    private final Logger logger;
    private final Injector injector;
    private final CustomModelRepository customModelRepository;
    private final ModelLoaderOBJ modelLoaderOBJ;
    private final ClassPath classPath;

    /**
     * Cosmetic classes by the id in their CosmeticInfo annotation. It is written during init and
     * from the asynchronous hash callback, and read by getCosmetic.
     */
    private final Map<Integer, Class<? extends Cosmetic>> cosmeticsById = new ConcurrentHashMap<>();

    private final List<String> loadedObjectCosmetics = new ArrayList<>();

    /**
     * Tried in order by load. The list is empty until onModInit adds the OBJ loader, so before
     * init load can only reuse an entry already in models.
     */
    public List<IModelLoader> loaders = new ArrayList<>();
    /**
     * Lazy loaders by folder name, as last produced by load.
     */
    public Map<String, IModelLazyLoader> models = new ConcurrentHashMap<>();
    public List<File> folders = new ArrayList<>();
    /**
     * Folder names whose loader was newly made by load or reported hasChanged.
     */
    public Map<String, IModelLazyLoader> changed = new ConcurrentHashMap<>();

    public List<String> removed = new ArrayList<>();

    @Override
    public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
        // Must happen before any call to load, which only consults loaders in this list.
        loaders.add(this.modelLoaderOBJ);

        registerDefault();
    }

    /**
     * Only classes carrying a CosmeticInfo annotation are registered; others are skipped silently.
     * Because put replaces, a later class with the same id wins, so the two wing classes in the
     * second loop override any default that has their ids.
     */
    private void registerDefault() {
        List<Class<? extends Cosmetic>> cosmeticClasses = new CosmeticRegistryDefault().classes();
        for (Class<? extends Cosmetic> cosmeticClass : cosmeticClasses) {
            if (!cosmeticClass.isAnnotationPresent(CosmeticInfo.class)) {
                continue;
            }

            CosmeticInfo annotation = cosmeticClass.getAnnotation(CosmeticInfo.class);
            cosmeticsById.put(annotation.id(), cosmeticClass);
        }


        for (Class<? extends Cosmetic> cosmeticClass : Arrays.asList(RainbowDragonWingsCosmetic.class, DragonWingsCosmetic.class)) {
            if (!cosmeticClass.isAnnotationPresent(CosmeticInfo.class)) {
                continue;
            }

            CosmeticInfo annotation = cosmeticClass.getAnnotation(CosmeticInfo.class);
            cosmeticsById.put(annotation.id(), cosmeticClass);
        }
    }

    /**
     * Streams the URL body into targetPath, replacing its contents, with a browser User-Agent
     * header. transferFrom starts at file position 0 and asks for up to Long.MAX_VALUE bytes, so
     * it copies until the stream ends. An IOException is only printed, so callers must check the
     * file themselves, as loadExternalCosmetics does with a second digest check.
     */
    public void downloadPath(String targetUrl, Path targetPath) {
        try {
            URL url = new URL(targetUrl);
            URLConnection urlConnection = url.openConnection();
            urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
            ReadableByteChannel byteChannel = Channels.newChannel(urlConnection.getInputStream());
            try (FileOutputStream outputStream = new FileOutputStream(targetPath.toFile())) {
                FileChannel channel = outputStream.getChannel();
                channel.transferFrom(byteChannel, 0, Long.MAX_VALUE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asynchronously fetches the expected SHA-1 of the model jar as a ModelHashResult.
     */
    private CompletableFuture<ModelHashResult> modelHash() {
        return SimpleJavaHttp.getAsync("https://downloads.example/models/data.php", ModelHashResult.class);
    }

    /**
     * The context class loader is set on the calling thread, while all jar handling runs later in
     * the future's callback.
     */
    private void loadExternalCosmetics() {
        ModClassLoader modClassLoader = new ModClassLoader(new URL[0], this.getClass().getClassLoader());

        Thread.currentThread().setContextClassLoader(modClassLoader);

        modelHash().thenAccept(modelHashResult -> {
            boolean mustBeUpdated = false;
            String url = "https://downloads.example/models/models.jar";
            Path cacheModelPath = Paths.get("LanbeVel/caches/cosmetic-cache/model.jar");

            // Making sure the cache directory exists
            Path cachePath = cacheModelPath.getParent();
            // If creating the directory fails, the error is ignored; the download then cannot
            // write the file, and the checksum check below logs the failure.
            if (Files.notExists(cachePath)) {
                try {
                    Files.createDirectories(cachePath);
                } catch (IOException ignored) {
                }
            }
            // Checking if cache file exists, if not, download latest
            if (Files.notExists(cacheModelPath)) {
                mustBeUpdated = true;
            } else {
                // A cached jar is reused only if its SHA-1 matches the expected one, ignoring
                // case; a null digest counts as a mismatch.
                String sha1Digest = new FileHelper().getSha1Digest(cacheModelPath.toFile());
                if (sha1Digest == null || !sha1Digest.equalsIgnoreCase(modelHashResult.getSha1()))
                    mustBeUpdated = true;
            }

            // Updating
            if (mustBeUpdated) {
                try {
                    // A failed delete escapes the callback as a RuntimeException, ending it before
                    // the download.
                    Files.deleteIfExists(cacheModelPath);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                downloadPath(url, cacheModelPath);

                // The fresh file is checked again because downloadPath swallows errors; a missing
                // or mismatching file is deleted and nothing is loaded.
                String downloadedDigest = Files.exists(cacheModelPath) ? new FileHelper().getSha1Digest(cacheModelPath.toFile()) : null;
                if (downloadedDigest == null || !downloadedDigest.equalsIgnoreCase(modelHashResult.getSha1())) {
                    logger.error("Failed loading cosmetic models, as the downloaded file does not match the expected checksum.");
                    try {
                        Files.deleteIfExists(cacheModelPath);
                    } catch (IOException ignored) {
                    }
                    return;
                }
            }
            ModClassLoader launchClassLoader = modClassLoader;

            // Adding path
            try {
                // The jar becomes visible to launchClassLoader only after this; if the URL cannot
                // be formed, the error is printed and execution still reaches the class lookup.
                launchClassLoader.addURL(cacheModelPath.toFile().toURI().toURL());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            try {
                // The jar must provide this class with an accessible no-argument constructor and a
                // public cosmetics() method returning a list of classes. Any reflective failure is
                // printed and registers nothing further.
                Class<?> cosmeticListClass = Class.forName("net.lanbevel.cosmetic.obj.CosmeticList", true, launchClassLoader);

                Object cosmeticClassObject = cosmeticListClass.newInstance();
                Method cosmeticsMethod = cosmeticListClass.getMethod("cosmetics");

                Object result = cosmeticsMethod.invoke(cosmeticClassObject);
                List<Class<?>> resultCosmetics = (List<Class<?>>) result;
                for (Class<?> cosmeticClass : resultCosmetics) {
                    // A class without CosmeticInfo, or with an id already in the table, stops the
                    // whole loop. Classes before it stay registered and those after it are
                    // skipped.
                    if (!cosmeticClass.isAnnotationPresent(CosmeticInfo.class)) {
                        logger.error("Failed initializing cosmetic " + cosmeticClass.getName() + ", as it doesn't provide a CosmeticInfo annotation.");
                        return;
                    }

                    CosmeticInfo cosmeticInfo = cosmeticClass.getAnnotation(CosmeticInfo.class);
                    if (cosmeticsById.containsKey(cosmeticInfo.id())) {
                        logger.error("Failed initializing cosmetic " + cosmeticClass.getName() + ", as there is already a cosmetic with the id " + cosmeticInfo.id());
                        return;
                    }

                    cosmeticsById.put(cosmeticInfo.id(), (Class<? extends Cosmetic>) cosmeticClass);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Returns null for an id that was never registered.
     */
    public Class<? extends Cosmetic> getCosmetic(int id) {
        return cosmeticsById.get(id);
    }

    /**
     * Loads one model folder by name; regular files and names starting with "__" or equal to
     * "skins" are ignored. An existing entry with a non-negative last time that still exists gets
     * its time reset to 0, and it is marked changed if hasChanged says so.
     */
    public void load(File file) {
        String name = file.getName();
        if (name.startsWith("__") || name.equals("skins")) return;
        if (file.isFile()) return;
        IModelLazyLoader lazyLoader = models.get(name);
        if (lazyLoader == null || lazyLoader.getLastTime() < 0) {
            lazyLoader = null;
        } else if (lazyLoader.stillExists()) {
            lazyLoader.setLastTime(0);
            if (lazyLoader.hasChanged())
                changed.put(name, lazyLoader);
        }

        // Each loader result overwrites lazyLoader, so after the loop it holds the first non-null
        // result, or null if every loader returned null. The entry found above survives only when
        // loaders is empty.
        for (IModelLoader loader : loaders) {
            lazyLoader = loader.load(file);
            if (lazyLoader != null) {
                lazyLoader.setLastTime(0);
                break;
            }
        }
        // A null result leaves models and changed untouched.
        if (lazyLoader != null) {
            models.put(name, lazyLoader);
            changed.put(name, lazyLoader);
        }

        try {
            // Called even when lazyLoader is null; any exception is rethrown unchecked.
            customModelRepository.addModel(name, lazyLoader);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Inject
    public CosmeticRegistry(Logger logger, Injector injector, CustomModelRepository customModelRepository, ModelLoaderOBJ modelLoaderOBJ, ClassPath classPath) {
        this.logger = logger;
        this.injector = injector;
        this.customModelRepository = customModelRepository;
        this.modelLoaderOBJ = modelLoaderOBJ;
        this.classPath = classPath;
    }

    public Logger getLogger() {
        return this.logger;
    }

    public Injector getInjector() {
        return this.injector;
    }

    public CustomModelRepository getCustomModelRepository() {
        return this.customModelRepository;
    }

    public ModelLoaderOBJ getModelLoaderOBJ() {
        return this.modelLoaderOBJ;
    }

    public ClassPath getClassPath() {
        return this.classPath;
    }

    /**
     * Returns the live map, so callers see and can change registrations directly.
     */
    public Map<Integer, Class<? extends Cosmetic>> getCosmeticsById() {
        return this.cosmeticsById;
    }

    public List<IModelLoader> getLoaders() {
        return this.loaders;
    }

    public Map<String, IModelLazyLoader> getModels() {
        return this.models;
    }

    public List<File> getFolders() {
        return this.folders;
    }

    public Map<String, IModelLazyLoader> getChanged() {
        return this.changed;
    }

    public List<String> getRemoved() {
        return this.removed;
    }

    public List<String> getLoadedObjectCosmetics() {
        return this.loadedObjectCosmetics;
    }
}

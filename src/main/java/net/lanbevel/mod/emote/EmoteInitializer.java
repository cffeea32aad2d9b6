/*
 * Loads the emote assets once at mod start-up. A remote checksum is fetched asynchronously and
 * compared with the cached version file; on a mismatch the emote archive is downloaded and
 * unzipped, and the new checksum is stored. The cached BOBJ files are then parsed in parallel,
 * every emote action and prop is merged into two skeleton datasets, and both animations are
 * initialized. Finally, on the main thread, the animations, animator configs, listeners and emote
 * definitions are registered and EmoteLoadedEvent fires, while the props meshes are also kept in
 * the static extraMeshesConfig.
 */
package net.lanbevel.mod.emote;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.inject.Inject;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.emote.EmoteLoadedEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.task.TaskTable;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.assets.AssetsInjectionUnit;
import net.lanbevel.mod.emote.emotes.EmoteRegistry;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.Animation;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.AnimationManager;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.ExtraMeshesConfig;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.model.AnimatorConfig;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJAction;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJLoader;
import net.lanbevel.mod.util.SimpleJavaHttp;

@Init(async = false)
public class EmoteInitializer implements InitListener {

    /**
     * Receives emote durations while the files are parsed and the emote definitions on the main
     * thread.
     */
    private final EmoteRegistry emoteRegistry;

    /**
     * Streams the GET response for targetUrl into targetPath, overwriting the file; transferFrom
     * at position 0 with Long.MAX_VALUE copies until the connection's stream ends. A browser
     * User-Agent header is sent. An IOException is only printed, so the caller carries on as if
     * the download had finished.
     */
    public void downloadPath(String targetUrl, Path targetPath) {
        try {
            URL url = new URL(targetUrl);
            URLConnection urlConnection = url.openConnection();
            urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) " +
                    "AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");

            ReadableByteChannel byteChannel = Channels.newChannel(urlConnection.getInputStream());
            try (FileOutputStream outputStream = new FileOutputStream(targetPath.toFile())) {
                FileChannel channel = outputStream.getChannel();
                channel.transferFrom(byteChannel, 0, Long.MAX_VALUE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
        // The shared manager receives the animations and configs at the end, and its Gson parses
        // the config files.
        AnimationManager manager = AnimationManager.INSTANCE;
        // Start time for the total duration printed once the emotes are registered on the main
        // thread.
        long start = System.currentTimeMillis();
        // Everything below runs as the callback of the checksum request, once that request
        // completes.
        SimpleJavaHttp.getAsync("https://emote-storage.example/api/v1/user/emotes/checksum",
                String.class).thenAccept(checksum -> {
                    // Cache root relative to the working directory; the archive, version.txt,
                    // emotes.json and the unzipped models all live under it.
                    Path emotesPath = Paths.get("LanbeVel/caches/emote-cache/emotes");

                    boolean mustBeUpdated = false;

                    Path versionPath = emotesPath.resolve("version.txt");

                    if(Files.notExists(versionPath)) {
                        Path path = versionPath.getParent();

                        if(Files.notExists(path)) {
                            try {
                                Files.createDirectories(path);
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        }

                        try (FileWriter fileWriter = new FileWriter(path.toFile())) {
                            fileWriter.write(checksum);
                        } catch (IOException e) {
                        }
                    }

                    // An update is needed when the cache directory or the version file is missing,
                    // and otherwise only when the stored checksum differs from the remote one.
                    if(Files.notExists(emotesPath)) {
                        mustBeUpdated = true;
                    } else if(Files.notExists(versionPath)) {
                        mustBeUpdated = true;
                    } else {
                        Path filePath = versionPath;
                        StringBuilder contentBuilder = new StringBuilder();
                        try (Stream<String> stream = Files.lines( filePath,
                                StandardCharsets.UTF_8))
                        {
                            stream.forEach(s -> contentBuilder.append(s).append("\n"));
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }

                        // Newlines are stripped from both sides before comparing, so a stored abc
                        // matches a remote abc followed by a newline, and no download happens.
                        String fileContent = contentBuilder.toString().replace("\n", "");

                        mustBeUpdated = !checksum.replace("\n", "").equals(fileContent);
                    }

                    // Created before the download because downloadPath writes emotes.zip inside
                    // this directory.
                    if(Files.notExists(emotesPath)) {
                        try {
                            Files.createDirectories(emotesPath);
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }

                    if(mustBeUpdated) {
                        Path emotesZipPath = emotesPath.resolve("emotes.zip");
                        this.downloadPath("https://emote-storage.example/api/v1/user/emotes" +
                                "/download", emotesZipPath);


                        // The steps run in order: the archive is unzipped over the cache and then
                        // deleted, and the checksum is written last. If the unzip fails, the
                        // version file still does not match, so the next start retries.
                        try {
                            AssetsInjectionUnit.unzipFolder(emotesZipPath, emotesPath);
                            Files.deleteIfExists(emotesZipPath);
                            Files.write(versionPath, checksum.getBytes(StandardCharsets.UTF_8));
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }

                    try {
                        // All model, emote, prop and animator config files are read from this
                        // folder of the unzipped archive.
                        Path parentEmoticonsPath = emotesPath.resolve("models/entity/");

                        // The three base BOBJ files are parsed concurrently. The map is concurrent
                        // because the tasks write to it from different threads, and runAndAwait
                        // blocks until all three are done before the map is read.
                        TaskTable taskTable = TaskTable.create();
                        Map<String, BOBJLoader.BOBJData> dataMap = new ConcurrentHashMap<>();
                        taskTable.runAsyncTask(() -> {
                            try {
                                dataMap.put("steve", BOBJLoader.readData(inputStream(parentEmoticonsPath.resolve("default.bobj"))));
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        });

                        taskTable.runAsyncTask(() -> {
                            try {
                                dataMap.put("slim", BOBJLoader.readData(inputStream(parentEmoticonsPath.resolve("slim.bobj"))));
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        });

                        taskTable.runAsyncTask(() -> {
                            try {
                                dataMap.put("actions", BOBJLoader.readData(inputStream(parentEmoticonsPath.resolve("actions.bobj"))));
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        });

                        taskTable.runAndAwait();

                        // The steve entry holds default.bobj and slim holds slim.bobj; these two
                        // datasets become the default and slim skeletons that every action list is
                        // copied into.
                        BOBJLoader.BOBJData steveData = dataMap.get("steve");
                        BOBJLoader.BOBJData alexData = dataMap.get("slim");
                        BOBJLoader.BOBJData actionsData = dataMap.get("actions");

                        // actions.bobj comes first, followed by every file found at any depth
                        // under emotes/, each parsed on the parallel stream.
                        List<BOBJLoader.BOBJData> actions = new ArrayList<>();
                        actions.add(actionsData);

                        List<Path> emoteResources = listPaths(parentEmoticonsPath.resolve("emotes/"));

                        List<BOBJLoader.BOBJData> collect = emoteResources.parallelStream().map(emotesResource -> {
                            try {
                                return BOBJLoader.readData(inputStream(emotesResource));
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }).collect(Collectors.toList());
                        actions.addAll(collect);


                        // Action names with the emote_ prefix also record their duration in the
                        // registry under the name with every emote_ occurrence removed, so
                        // emote_wave becomes wave. All actions, prefixed or not, are then copied
                        // into both skeletons, and a later file overrides an earlier action of the
                        // same name.
                        for (BOBJLoader.BOBJData actionData : actions) {
                            for (Map.Entry<String, BOBJAction>
                                    actionEntry : actionData.actions.entrySet()) {
                                if (!actionEntry.getKey().startsWith("emote_")) continue;
                                emoteRegistry.getEmoteDurations().put(actionEntry.getKey().replace("emote_",
                                        ""), actionEntry.getValue().getDuration());
                            }

                            steveData.actions.putAll(actionData.actions);
                            alexData.actions.putAll(actionData.actions);
                        }

                        // Each regular file under props/ is merged into both skeletons before the
                        // Animation objects are built from them.
                        List<Path> propsResources = listPaths(parentEmoticonsPath.resolve("props/"));
                        for (Path propsResource : propsResources) {
                            BOBJLoader.BOBJData props = BOBJLoader.readData(Files.newInputStream(propsResource));

                            BOBJLoader.merge(steveData, props);
                            BOBJLoader.merge(alexData, props);
                        }

                        // These names match the manager keys and the config file names used below.
                        Animation steve = new Animation("default", steveData);
                        Animation alex = new Animation("slim", alexData);

                        long initStart = System.currentTimeMillis();

                        // Both animations initialize concurrently, and runAndAwait blocks so both
                        // are ready before being handed to the main thread.
                        TaskTable secondTable = TaskTable.create();

                        secondTable.runAsyncTask(steve::init);
                        secondTable.runAsyncTask(alex::init);

                        secondTable.runAndAwait();
                        System.out.println(System.currentTimeMillis() - initStart + " ms for initialize " +
                                "animations");

                        // props.json supplies the extra meshes; the static field gets a new
                        // ExtraMeshesConfig that refers to the same parsed mesh map.
                        ExtraMeshesConfig extraMeshesConfig = null;
                        try (FileReader fileReader = new FileReader(parentEmoticonsPath.resolve(
                                "props.json").toFile())) {
                            extraMeshesConfig = manager.gson.fromJson(fileReader, ExtraMeshesConfig.class);
                        }
                        EmoteInitializer.extraMeshesConfig = new ExtraMeshesConfig();
                        EmoteInitializer.extraMeshesConfig.extraMeshes = extraMeshesConfig.extraMeshes;

                        extraMeshesConfig = new ExtraMeshesConfig();

                        // Animator configs for the two skeletons, read with the manager's Gson.
                        AnimatorConfig steveConfig = null;
                        try (FileReader fileReader = new FileReader(parentEmoticonsPath.resolve(
                                "default.json").toFile())) {
                            steveConfig = manager.gson.fromJson(fileReader, AnimatorConfig.class);
                        }

                        AnimatorConfig alexConfig = null;
                        try (FileReader fileReader = new FileReader(parentEmoticonsPath.resolve(
                                "slim.json").toFile())) {
                            alexConfig = manager.gson.fromJson(fileReader, AnimatorConfig.class);
                        }

                        // A separate Gson with EmoteDataTypeDeserializer registered for EmoteData,
                        // so each element of emotes.json becomes a DefaultEmoteData or a
                        // MultipleEmoteData according to its type field.
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.registerTypeAdapter(EmoteData.class,
                                new EmoteDataTypeDeserializer());

                        Gson gson = gsonBuilder.create();

                        EmoteData[] emotes = null;
                        try (FileReader fileReader = new FileReader(emotesPath.resolve("emotes" +
                                ".json").toFile())) {
                            emotes = gson.fromJson(fileReader, EmoteData[].class);
                        }

                        // Copies into final locals so that the main-thread lambda can capture
                        // them.
                        final AnimatorConfig finalSteveConfig = steveConfig;
                        final AnimatorConfig finalAlexConfig = alexConfig;
                        final ExtraMeshesConfig finalExtraMeshesConfig = extraMeshesConfig;
                        final EmoteData[] finalEmotes = emotes;
                        // The manager maps, the listeners and the registry are changed here on the
                        // main thread, while all the file parsing above stays off it.
                        LanbeVel.getInstance().getMinecraft().scheduleMainThreadTask(() -> {
                                    try {
                                        manager.animations.put("default", new AnimationManager.AnimationEntry(steve, 1L));
                                        manager.animations.put("slim", new AnimationManager.AnimationEntry(alex, 1L));

                                        finalSteveConfig.meshes.putAll(finalExtraMeshesConfig.extraMeshes);
                                        finalAlexConfig.meshes.putAll(finalExtraMeshesConfig.extraMeshes);

                                        manager.configs.put("default", new AnimatorConfig.AnimatorConfigEntry(finalSteveConfig, 1L));
                                        manager.configs.put("slim", new AnimatorConfig.AnimatorConfigEntry(finalAlexConfig, 1L));

                                        listenerChannel.registerListener(RenderPlayerListener.class);

                                        listenerChannel.registerListener(PlayerTickListener.class);

                                        listenerChannel.registerListener(EmoteListener.class);

                                        listenerChannel.registerListener(net.lanbevel.mod.emote.listener.RenderWorldListener.class);


                                        // Emotes are registered just before EmoteLoadedEvent, so
                                        // handlers of that event see the full registry.
                                        emoteRegistry.register(finalEmotes);

                                        System.out.println(System.currentTimeMillis() - start + " " +
                                                "ms for initialize emotes");

                                        listenerChannel.handleEvent(new EmoteLoadedEvent());
                                    } catch (Exception exception) {
                                        // A failure here is only printed, and no later step in
                                        // this task runs, including the EmoteLoadedEvent.
                                        exception.printStackTrace();
                                    }

                                }
                        );
                    } catch (Exception e) {
                        // Any failure while reading or parsing the assets is printed and ends the
                        // load before anything is scheduled, so nothing is registered and
                        // EmoteLoadedEvent does not fire.
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Opens path as a buffered stream of 4096 bytes and rethrows a missing file as an unchecked
     * exception so the helper can be used inside lambdas and streams; the stream is handed to the
     * caller.
     */
    private InputStream inputStream(Path path) {
        try {
            return new BufferedInputStream(new FileInputStream(path.toFile()), 4096);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Lists every regular file under path at any depth; an IOException, such as one for a missing
     * folder, yields an empty list instead.
     */
    public List<Path> listPaths(Path path){
        try {
            return Files.find(path,  Integer.MAX_VALUE, (filePath, fileAttr) -> fileAttr.isRegularFile())
                    .collect(Collectors.toList());
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Set while loading props.json and null until that point, and readable from other code as a
     * static.
     */
    public static ExtraMeshesConfig extraMeshesConfig = null;

    @Inject
    public EmoteInitializer(EmoteRegistry emoteRegistry) {
        this.emoteRegistry = emoteRegistry;
    }

}

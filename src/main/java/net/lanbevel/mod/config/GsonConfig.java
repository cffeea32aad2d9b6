/*
 * Base class for settings that are saved to disk as JSON. Gson writes the subclass fields, and
 * loading copies JSON keys back onto fields with the same names. initialize registers the config
 * with ConfigTickListener once the mod is up and loads the file on a background thread. If the
 * file is missing, it is first created from the current field values. A failed load deletes the
 * file and retries once, then keeps the in-memory values. saveConfigAfterCooldown defers a write
 * to the tick listener, while saveConfig writes at once.
 */
package net.lanbevel.mod.config;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.guice.provider.GsonProvider;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class GsonConfig {

  @Expose(serialize = false, deserialize = false)
  private final File configFile;

  @Expose(serialize = false, deserialize = false)
  private final Gson gson;

  @Expose(serialize = false, deserialize = false)
  private final Logger logger;

  /**
   * Stamped when a save is requested rather than when it is written; the tick listener's 500 ms
   * cooldown is measured from it.
   */
  @Expose(serialize = false, deserialize = false)
  private long lastSave;

  /**
   * False means a save is pending. It starts false with lastSave 0, so a registered config is
   * written on the first loop tick unless a save has already run.
   */
  @Expose(serialize = false, deserialize = false)
  private boolean savedConfig;

  @Expose(serialize = false, deserialize = false)
  private boolean createdFirstTime;

  public GsonConfig(File configFile) {
    this.configFile = configFile;

    // Without the injector, a fresh GsonProvider supplies Gson, so configs can be built before mod
    // init.
    this.gson =
            LanbeVel.isInitialized()
                    ? LanbeVel.getInjector().getInstance(Gson.class)
                    : new GsonProvider().get();

    // Before the mod is initialized a logger for this class is used, so load, save and file
    // creation can still log.
    this.logger = LanbeVel.isInitialized() ? LanbeVel.getInjector().getInstance(Logger.class) : LogManager.getLogger(GsonConfig.class);
  }

  public GsonConfig(String configFilePath) {
    this(new File(configFilePath));
  }

  protected void initialize() {
    this.initialize(false);
  }

  public void initialize(boolean reinitialized) {
    // Before mod init the config is not registered, so only explicit save calls write it.
    if(LanbeVel.isInitialized()){
      List<GsonConfig> configs = LanbeVel.getInjector().getInstance(ConfigTickListener.class).getConfigs();
      // The contains check prevents a second registration when the retry path calls initialize
      // again.
      if(!configs.contains(this)) configs.add(this);
    }


    // Runs on the common fork-join pool, so right after initialize returns the fields may still
    // hold their defaults.
    CompletableFuture.runAsync(
            () -> {
              if (this.createConfigFileIfNotExisting()) {
                try {
                  logger.info("Loading config \"" + this.configFile.getPath() + "\"...");
                  JsonObject jsonObject;
                  try (InputStreamReader reader =
                          new InputStreamReader(
                                  new FileInputStream(this.configFile), StandardCharsets.UTF_8)) {
                    // A parse error, or an empty file (fromJson yields null), ends up in the catch
                    // below.
                    jsonObject = this.gson.fromJson(reader, JsonObject.class);
                  }

                  this.update(gson, this, jsonObject);

                  logger.info("Successfully loaded config \"" + this.configFile.getPath() + "\".");
                } catch (Exception e) {
                  logger.log(
                          Level.ERROR, "Failed loading config \"" + this.configFile.getPath() + "\".", e);

                  // only retry once
                  if (!reinitialized) {
                    logger.info("Deleting config \"" + this.configFile.getPath() + "\".");
                    this.configFile.delete();
                    this.initialize(true);
                  } else {
                    logger.info(
                            "Loading default values for config \"" + this.configFile.getPath() + "\".");
                  }
                }
              }
            }
    );

  }

  /**
   * The flag is set before the hand-off, so the tick listener will not queue a second save while
   * this one waits; before init, the write runs on the calling thread.
   */
  public void saveConfigAsynchronously() {
    this.savedConfig = true;
    if(LanbeVel.isInitialized()) {
      LanbeVel.getInjector().getInstance(Executor.class).execute(this::saveConfig);
    }else
      saveConfig();
  }

  public void saveConfig() {
    // Set even if the write fails, so a failed save is not retried by the tick listener.
    this.savedConfig = true;

    if (createConfigFileIfNotExisting()) {
      try {
        logger.info("Saving config \"" + configFile.getPath() + "\"...");

        // Files.write truncates first, so the whole file is replaced by the current fields.
        Files.write(Paths.get(configFile.getPath()), this.gson
                .toJson(this)
                .getBytes(StandardCharsets.UTF_8));

        logger.info("Successfully saved config \"" + configFile.getPath() + "\"!");
      } catch (IOException e) {
        logger.warn("Failed saving config \"" + configFile.getPath() + "\"", e);
      }
    }
  }

  /**
   * Only marks the config as dirty, and each call pushes lastSave forward. Calls at t=0 and t=300
   * lead to one write at the first tick after t=800.
   */
  public void saveConfigAfterCooldown() {
    this.savedConfig = false;
    this.lastSave = System.currentTimeMillis();
  }

  /**
   * Returns true when the file exists or was just created. A false result makes both load and save
   * skip their work.
   */
  private boolean createConfigFileIfNotExisting() {
    if (!this.configFile.getParentFile().exists()) {
      if (!this.configFile.getParentFile().mkdirs()) {
        logger.error(
                "Couldn't create config-file's \""
                        + this.configFile.getPath()
                        + "\" directory..");
        return false;
      }
    }

    if (!this.configFile.exists()) {
      // Set before creation is attempted, so it stays true even when creating the file fails.
      this.createdFirstTime = true;
      logger.info("Config file \"" + this.configFile.getName() + "\" doesn't exist. Creating it with default values...");
      try {
        // A false result, such as when another thread created the file first, is treated as
        // failure.
        if(!configFile.createNewFile()) {
          logger.error("Couldn't create new config file \"" + configFile.getPath() + "\"");
          return false;
        }

        Files.write(Paths.get(configFile.getPath()), this.gson
                .toJson(this)
                .getBytes(StandardCharsets.UTF_8));

        logger.info("Created config file \"" + this.configFile.getName() + "\".");
      } catch (IOException e) {
        logger.error("Couldn't create default config \"" + this.configFile.getPath() + "\"", e);
        return false;
      }
    }
    return true;
  }

  /**
   * Deserializes each value to its field's generic type, so a List<String> field receives a list
   * of strings. Keys without a field are skipped, and fields missing from the JSON keep their
   * current values. Only fields declared directly on the runtime class are matched, not inherited
   * ones. Exceptions propagate to initialize's catch block.
   */
  private void update(Gson gson, Object target, JsonObject json) throws IllegalAccessException {
    Class<?> targetClass = target.getClass();

    Set<Map.Entry<String, JsonElement>> entrySet = json.entrySet();
    for (Map.Entry<String, JsonElement> entry : entrySet) {
      final String key = entry.getKey();

      // Skip GsonConfig's own fields
      if(key.equals("configFile") || key.equals("logger") || key.equals("gson")){
        continue;
      }

      Field field = null;
      try {
        field = targetClass.getDeclaredField(key);
      } catch (NoSuchFieldException e) {
        /* Skip keys without a matching field */
        continue;
      }

      field.setAccessible(true);
      Type genType = field.getGenericType();
      field.set(target, gson.fromJson(entry.getValue(), genType));
    }
  }

  public long getLastSave() {
    return lastSave;
  }

  public boolean isSavedConfig() {
    return savedConfig;
  }

  public boolean isCreatedFirstTime() {
    return createdFirstTime;
  }
}

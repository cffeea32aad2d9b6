/*
 * Merges options-file text into a JSON object stored in minecraft_settings.json. saveOptions loads
 * the existing object and translates each "property:value" line through OptionTranslations into a
 * settings key. It then rewrites the whole file. Properties absent from the text keep their
 * earlier values. Key-binding values are normalised to TranslatedKeyCode names where possible.
 */
package net.lanbevel.mod.settings.local;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.inject.Inject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Optional;

import lombok.SneakyThrows;

import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.settings.SettingsTokenConfig;
import net.lanbevel.mod.settings.local.translation.OptionTranslation;
import net.lanbevel.mod.settings.local.translation.OptionTranslations;
import net.lanbevel.mod.settings.local.translation.OptionType;
import net.lanbevel.protocol.user.settings.TranslatedKeyCode;

public class MinecraftSettingsService {

  /**
   * A relative path, so it resolves against the process working directory.
   */
  private final static Path SETTINGS_PATH = Paths.get("minecraft_settings.json");
  private final Gson gson;
  private final OptionTranslations optionTranslations;
  private final ModServerConnection modServerConnection;
  private final SettingsTokenConfig settingsTokenConfig;

  @SneakyThrows
  private JsonObject loadSettings() {
    if (!Files.exists(SETTINGS_PATH)) {
      Files.createFile(SETTINGS_PATH);

      // A new file gets "{}" written into it, because Gson returns null for empty input and
      // saveOptions would then fail on addProperty.
      Files.write(SETTINGS_PATH, new JsonObject().toString().getBytes(StandardCharsets.UTF_8));
    }
    return gson.fromJson(new String(Files.readAllBytes(SETTINGS_PATH), StandardCharsets.UTF_8), JsonObject.class);
  }

  @SneakyThrows
  public Optional<String> loadSettings(int configVersion, String minecraftVersion) {
    // Returns Optional.empty regardless of its arguments and reads nothing.
    return Optional.empty();
  }


  @SneakyThrows
  public void saveOptions(String options) {
    JsonObject settings = loadSettings();

    Map<String, OptionTranslation> translationMap = optionTranslations.getTranslationMap();

    for (String line : options.split("\n")) {
      // The split is at the first ':' only, so a value may itself contain colons. For example,
      // "key_key.attack:key.mouse.left" gives the property "key_key.attack" and the value
      // "key.mouse.left".
      int indexOfDelimiter = line.indexOf(':');
      if (indexOfDelimiter == -1) continue;

      String property = line.substring(0, indexOfDelimiter);
      String value = line.substring(indexOfDelimiter + 1);

      // Properties without a translation entry are dropped rather than copied.
      if (!translationMap.containsKey(property))
        continue;

      OptionTranslation optionTranslation = translationMap.get(property);
      if (optionTranslation.getType() != OptionType.KEY) {
        settings.addProperty(optionTranslation.getKey(), value);
        continue;
      }

      // A numeric value such as "57" goes through createFromLegacy(57). Anything else goes through
      // createFromOther.
      TranslatedKeyCode translatedKeyCode = this.isInt(value) ? TranslatedKeyCode.createFromLegacy(Integer.parseInt(value))
          : TranslatedKeyCode.createFromOther(value);
      if (translatedKeyCode != null) {
        settings.addProperty(optionTranslation.getKey(), translatedKeyCode.name());
      } else {
        // If neither conversion yields a key code, the raw value is kept so the binding is not
        // lost.
        settings.addProperty(optionTranslation.getKey(), value);
      }

    }

    Files.write(SETTINGS_PATH, gson.toJson(settings).getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Accepts anything Integer.parseInt accepts, including a leading sign. Digit strings beyond the
   * int range count as non-numeric.
   */
  private boolean isInt(String s) {
    try {
      Integer.parseInt(s);
      return true;
    } catch (NumberFormatException ignored) {
      return false;
    }
  }

  @Inject
  public MinecraftSettingsService(Gson gson, OptionTranslations optionTranslations,
      ModServerConnection modServerConnection,
      SettingsTokenConfig settingsTokenConfig) {
    this.gson = gson;
    this.optionTranslations = optionTranslations;
    this.modServerConnection = modServerConnection;
    this.settingsTokenConfig = settingsTokenConfig;
  }
}

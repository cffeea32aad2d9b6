/*
 * Holds the parsed list of option translations and builds two lookup maps from it. One is rebuilt
 * per call and filtered by Minecraft version. The other is cached and keyed by every name each
 * entry is known under.
 */
package net.lanbevel.mod.settings.local.translation;

import com.google.gson.annotations.Expose;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Singleton
public final class OptionTranslations {

  private List<OptionTranslation> translations;

  @Expose(serialize = false, deserialize = false)
  private Map<String, OptionTranslation> translationsByKey;

  /**
   * Builds a fresh map on every call. When two entries share a key, the later entry in the list
   * overwrites the earlier one.
   */
  public Map<String, OptionTranslation> getTranslationMap(String minecraftVersion) {
    Map<String, OptionTranslation> map = new HashMap<>();

    this.translations.stream()
        .filter(it -> it.getAvailableVersions().contains(minecraftVersion))
        .forEach(it -> map.put(it.getKey(), it));

    return map;
  }

  public Map<String, OptionTranslation> getTranslationMap() {
    // After the first call the map is cached, so later changes to translations are not reflected.
    if (this.translationsByKey != null) return this.translationsByKey;

    this.translationsByKey = new HashMap<>();

    for (OptionTranslation translation : this.translations) {
      // An entry with a keys map is registered under each value in that map, and its single key is
      // ignored. Entries with neither keys nor key are skipped.
      if (translation.getKeys() != null) {
        for (String key : translation.getKeys().values()) {
          this.translationsByKey.put(key, translation);
        }

        continue;
      }
      if (translation.getKey() != null) {
        this.translationsByKey.put(translation.getKey(), translation);
      }
    }

    return this.translationsByKey;
  }
}

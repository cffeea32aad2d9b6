/*
 * Persists the emoticon settings to LanbeVel/emoticons.json, relative to the working directory.
 * The settings are an on/off switch and a map of saved emotes, and initialize runs during
 * construction.
 */
package net.lanbevel.mod.emoticons;

import com.google.inject.Singleton;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import net.lanbevel.mod.config.GsonConfig;

@Singleton
public class EmoticonsConfig extends GsonConfig {
  private boolean enabled = true;
  /**
   * Insertion order is kept, and EmoticonsGui reverses it so the most recently added emotes are
   * shown first.
   */
  private Map<String, BTTVEmote> savedEmotes = new LinkedHashMap<>();

  public EmoticonsConfig() {
    super(new File("LanbeVel/emoticons.json"));
    this.initialize();
  }

  public boolean isEnabled() {
    return enabled;
  }

  public Map<String, BTTVEmote> getSavedEmotes() {
    return savedEmotes;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Replaces the stored map reference with the one passed in.
   */
  public void setSavedEmotes(Map<String, BTTVEmote> savedEmotes) {
    this.savedEmotes = savedEmotes;
  }
}

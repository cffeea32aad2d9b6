package net.lanbevel.mod.settings;

import com.google.inject.Singleton;

import java.io.File;

import lombok.Getter;
import lombok.Setter;

import net.lanbevel.mod.config.GsonConfig;

/**
 * Stores the settings token in LanbeVel/settings_token.json; "unknown" is the default until a
 * value is set.
 */
@Singleton
public class SettingsTokenConfig extends GsonConfig {

  @Getter
  @Setter
  private String settingsToken = "unknown";

  public SettingsTokenConfig() {
    super(new File("LanbeVel/settings_token.json"));
    // Loads the file during construction, so the field reflects stored content as soon as the
    // instance exists.
    initialize();
  }
}

package net.lanbevel.mod.settings.local.translation;

import java.util.List;
import java.util.Map;

import lombok.Getter;

/**
 * One entry of setting_translations.json: the version-independent name {@code key} that a
 * Minecraft option is stored under, the option names it has in the game's options file
 * ({@code keys}, by Minecraft version, when they differ from {@code key}), the versions that know
 * the option, and whether its value is a key binding.
 */
@Getter
public class OptionTranslation {

  private String key;
  private Map<String, String> keys;
  private OptionType type;
  private List<String> availableVersions;
}

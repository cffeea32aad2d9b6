/*
 * KEY options get key-code conversion in MinecraftSettingsService; other values are stored
 * unchanged.
 */
package net.lanbevel.mod.settings.local.translation;

public enum OptionType {

  KEY,
  DEFAULT

}

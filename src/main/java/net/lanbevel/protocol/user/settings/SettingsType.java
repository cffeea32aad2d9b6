/*
 * Kinds of setting value, stored by ordinal in SettingOption, so constant order matters.
 */
package net.lanbevel.protocol.user.settings;

public enum SettingsType {
  TRANSLATED,
  DEFAULT;
}

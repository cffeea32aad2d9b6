/*
 * Formats translation keys with parameters and checks whether a key exists.
 */
package net.lanbevel.api.minecraft;

public interface IMinecraftI18n {

  String format(String key, Object... parameters);

  boolean hasKey(String key);
}

/*
 * Holds one set of module display settings: a server restriction, scale and alignment, key and
 * bracket display, text colors and formatting, and background, plus a map of named module sources.
 * Every field starts from its initializer, so a new instance is already a usable default. Callers
 * read and replace values through plain accessors. clone() builds a copy of the display settings
 * with its own source map, while the server restriction stays at its defaults.
 */
package net.lanbevel.mod.module.config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanbevel.api.color.MinecraftColor;
import net.lanbevel.api.module.config.ModuleSource;
import net.lanbevel.api.module.position.ModuleAlignment;
import net.lanbevel.api.module.text.Brackets;

public class ModuleProfile {

  /**
   * clone() does not copy this flag or the servers list, so a copy starts with false and a new
   * empty list.
   */
  private boolean onlyCertainServers;
  private List<String> servers = new ArrayList<>();
  /**
   * Starts with one "LanbeVel" source so a fresh profile always has the source that
   * ModulesConfig.ORIGINAL_MODULE_SOURCE names.
   */
  private Map<String, ModuleSource> moduleSources =
      new HashMap<String, ModuleSource>() {
        {
          put("LanbeVel", new ModuleSource());
        }
      };

  /**
   * Starts at 100; the setter accepts any int without a range check.
   */
  private int scale = 100;
  private ModuleAlignment moduleAlignment = ModuleAlignment.AUTO;

  private boolean showKey = true;
  private boolean reverseKeyOnRightBound = true;
  private Brackets brackets = Brackets.SQUARE_BRACKETS;

  /**
   * Colors are ints from getRGB() on the named MinecraftColor's color, and the setters store any
   * int unchecked.
   */
  private int keyColor = MinecraftColor.WHITE.getColor().getRGB();
  private int bracketsColor = MinecraftColor.GRAY.getColor().getRGB();
  private int valueColor = MinecraftColor.WHITE.getColor().getRGB();
  private boolean formatBold;
  private boolean formatItalic;
  private boolean formatUnderline;
  private boolean showBackground;
  private int backgroundColor = MinecraftColor.BLACK.getColor().getRGB();
  /**
   * Starts at 50 and, like the colors, is stored without bounds checking.
   */
  private int backgroundAlpha = 50;

  @Override
  public ModuleProfile clone() {
    // The copy starts as a fresh instance, so every skipped field keeps its initializer value
    // rather than this profile's.
    ModuleProfile newProfile = new ModuleProfile();
    // Copies every declared field by reflection, so a field is carried over unless it is declared
    // as Map or is one of the two names checked below.
    for (Field field : ModuleProfile.class.getDeclaredFields()) {
      // Required because all fields are private; without it get and set throw
      // IllegalAccessException.
      field.setAccessible(true);
      if (field.getName().equals("onlyCertainServers") || field.getName().equals("servers")) {
        continue;
      }

      // Only moduleSources is declared as Map. It is skipped here so the copy does not share this
      // profile's map, and it is filled entry by entry below.
      if (field.getType().equals(Map.class)) {
        continue;
      }
      try {
        // Primitives are copied by value; the enums such as alignment and brackets are copied by
        // reference.
        field.set(newProfile, field.get(this));
      } catch (IllegalAccessException e) {
        // A failure only prints the stack trace and leaves that field at its initializer value in
        // the copy.
        e.printStackTrace();
      }
    }

    // Adds to the "LanbeVel" source already placed by the initializer. A source with that key
    // replaces the default with a clone of this profile's source.
    for (Map.Entry<String, ModuleSource> sourceEntry : moduleSources.entrySet()) {
      newProfile.getModuleSources().put(sourceEntry.getKey(), sourceEntry.getValue().clone());
    }
    return newProfile;
  }

  public boolean isOnlyCertainServers() {
    return onlyCertainServers;
  }

  public List<String> getServers() {
    return servers;
  }

  public Map<String, ModuleSource> getModuleSources() {
    return moduleSources;
  }

  public int getScale() {
    return scale;
  }

  public ModuleAlignment getModuleAlignment() {
    return moduleAlignment;
  }

  public boolean isShowKey() {
    return showKey;
  }

  public boolean isReverseKeyOnRightBound() {
    return reverseKeyOnRightBound;
  }

  public Brackets getBrackets() {
    return brackets;
  }

  public int getKeyColor() {
    return keyColor;
  }

  public int getBracketsColor() {
    return bracketsColor;
  }

  public int getValueColor() {
    return valueColor;
  }

  public boolean isFormatBold() {
    return formatBold;
  }

  public boolean isFormatItalic() {
    return formatItalic;
  }

  public boolean isFormatUnderline() {
    return formatUnderline;
  }

  public boolean isShowBackground() {
    return showBackground;
  }

  public int getBackgroundColor() {
    return backgroundColor;
  }

  public int getBackgroundAlpha() {
    return backgroundAlpha;
  }

  public void setOnlyCertainServers(boolean onlyCertainServers) {
    this.onlyCertainServers = onlyCertainServers;
  }

  public void setServers(List<String> servers) {
    this.servers = servers;
  }

  public void setModuleSources(Map<String, ModuleSource> moduleSources) {
    this.moduleSources = moduleSources;
  }

  public void setScale(int scale) {
    this.scale = scale;
  }

  public void setModuleAlignment(ModuleAlignment moduleAlignment) {
    this.moduleAlignment = moduleAlignment;
  }

  public void setShowKey(boolean showKey) {
    this.showKey = showKey;
  }

  public void setReverseKeyOnRightBound(boolean reverseKeyOnRightBound) {
    this.reverseKeyOnRightBound = reverseKeyOnRightBound;
  }

  public void setBrackets(Brackets brackets) {
    this.brackets = brackets;
  }

  public void setKeyColor(int keyColor) {
    this.keyColor = keyColor;
  }

  public void setBracketsColor(int bracketsColor) {
    this.bracketsColor = bracketsColor;
  }

  public void setValueColor(int valueColor) {
    this.valueColor = valueColor;
  }

  public void setFormatBold(boolean formatBold) {
    this.formatBold = formatBold;
  }

  public void setFormatItalic(boolean formatItalic) {
    this.formatItalic = formatItalic;
  }

  public void setFormatUnderline(boolean formatUnderline) {
    this.formatUnderline = formatUnderline;
  }

  public void setShowBackground(boolean showBackground) {
    this.showBackground = showBackground;
  }

  public void setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public void setBackgroundAlpha(int backgroundAlpha) {
    this.backgroundAlpha = backgroundAlpha;
  }
}

package net.lanbevel.api.sound;

import java.util.Locale;
import java.util.function.BiPredicate;

/**
 * Volume categories of sounds; the game knows each under its lower-case name.
 */
public enum SoundCategory {
  MASTER;

  /**
   * The game's category constant of the given enum class that the matcher pairs with this
   * category's name; null when none does.
   */
  public <T> T convertToVersionCategory(Class<T> versionCategoryClass,
      BiPredicate<T, String> matcher) {
    String name = name().toLowerCase(Locale.ROOT);
    for (T versionCategory : versionCategoryClass.getEnumConstants()) {
      if (matcher.test(versionCategory, name)) {
        return versionCategory;
      }
    }
    return null;
  }
}

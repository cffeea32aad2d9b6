package net.lanbevel.api.color;

/**
 * ARGB colours of the mod's own screens.
 */
public final class ModColors {

  public static final int GRAY_TEXT = 0xFFA7A7A7;
  public static final int BLACK_TEXT = 0xFF000000;

  private ModColors() {
  }
}

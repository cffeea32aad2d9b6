package net.lanbevel.mod.version_specific.map;

import net.minecraft.class_3620;
import net.lanbevel.mod.mappreview.IMapData;
import net.lanbevel.mod.mappreview.Map;

/**
 * A map preview filled from the map's colour bytes, through the game's map colours.
 */
public class DefaultMap extends Map {

  public DefaultMap(IMapData mapData) {
    super(mapData);
  }

  @Override
  public void forceUpdate() {
    byte[] colors = mapData.getColors();
    for (int i = 0; i < mapTextureData.length && i < colors.length; i++) {
      // The game gives the colour with red and blue swapped (ABGR); the array holds ARGB.
      mapTextureData[i] = swapRedBlue(class_3620.method_38480(colors[i] & 0xFF));
    }
  }

  /**
   * Turns ARGB into ABGR and back.
   */
  public static int swapRedBlue(int color) {
    return color & 0xFF00FF00 | color >> 16 & 0xFF | (color & 0xFF) << 16;
  }
}

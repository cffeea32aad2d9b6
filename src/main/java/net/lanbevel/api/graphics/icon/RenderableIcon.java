/*
 * Describes one icon: a texture, its offset within the icon's square and its drawn size, plus a
 * flag for hover highlighting. IconRenderer draws a bordered square for each icon and binds and
 * draws the texture only when the location is non-null, at the square's corner plus the offsets.
 * The flag decides whether the border colours change while the mouse is over the square.
 */
package net.lanbevel.api.graphics.icon;

import net.lanbevel.api.graphics.ResourceLocation;

public class RenderableIcon {

  public static RenderableIcon TRASH_ICON_15 =
      new RenderableIcon(
          new ResourceLocation("lanbevel:textures/symbols/trash.png"),
          3.4,
          3.25,
          8.44,
          9.50);
  public static RenderableIcon GEAR_ICON_15 =
      new RenderableIcon(
          new ResourceLocation("lanbevel:textures/symbols/gear.png"),
          3D,
          3.25,
          9.50,
          9.50);
  public static RenderableIcon DOWNLOAD_ICON_15 =
      new RenderableIcon(
          new ResourceLocation("lanbevel:textures/symbols/download.png"),
          4.2D,
          2.9,
          6.70,
          9.50);

  /**
   * Uses the same texture as TRASH_ICON_15, with width, height and y offset at three quarters
   * (8.44 → 6.33, 9.50 → 7.125, 3.25 → 2.4375).
   */
  public static RenderableIcon TRASH_ICON_12 =
      new RenderableIcon(
          new ResourceLocation("lanbevel:textures/symbols/trash.png"),
          2.835,
          2.4375,
          6.33,
          7.125);
  public static RenderableIcon EDIT_ICON_12 =
      new RenderableIcon(
          new ResourceLocation("lanbevel:textures/symbols/edit_icon.png"),
          2.4375,
          2.4375,
          7.2,
          7.2);

  private final ResourceLocation resourceLocation;
  private final double xOffset;
  private final double yOffset;
  private final double width;
  private final double height;

  /**
   * Defaults to true and is the only field that can change after construction.
   */
  private boolean changeBackgroundOnHover = true;

  /**
   * Returns this so the call can be chained straight after the constructor, as checkBox does.
   */
  public RenderableIcon changeBackgroundOnHover(boolean changeBackgroundOnHover) {
    this.changeBackgroundOnHover = changeBackgroundOnHover;
    return this;
  }

  /**
   * With a null location IconRenderer draws only the bordered square, so this fills a slot with no
   * image.
   */
  public static RenderableIcon empty() {
    return new RenderableIcon(null, 0, 0, 0, 0);
  }

  public static RenderableIcon create(
      ResourceLocation resourceLocation, double xOffset, double yOffset, double width,
      double height
  ) {
    return new RenderableIcon(resourceLocation, xOffset, yOffset, width, height);
  }

  /**
   * Hover wins over checked: a hovered box always shows the hover texture with hover highlighting
   * off; only an unhovered checked box shows the check texture; otherwise the slot is empty. Each
   * call builds a new instance.
   */
  public static RenderableIcon checkBox(boolean checked, boolean mouseHovered) {
    if (mouseHovered) {
      return new RenderableIcon(
          new ResourceLocation("lanbevel", "textures/checkbox/check_hover.png"), 3, 4, 9, 7.3
      ).changeBackgroundOnHover(false);
    } else if (checked) {
      return new RenderableIcon(
          new ResourceLocation("lanbevel", "textures/checkbox/check.png"), 3, 4, 9, 7.3
      );
    }

    return RenderableIcon.empty();
  }

  public RenderableIcon(
      ResourceLocation resourceLocation, double xOffset, double yOffset, double width, double height
  ) {
    this.resourceLocation = resourceLocation;
    this.xOffset = xOffset;
    this.yOffset = yOffset;
    this.width = width;
    this.height = height;
  }

  public ResourceLocation getResourceLocation() {
    return resourceLocation;
  }

  public double getXOffset() {
    return xOffset;
  }

  public double getYOffset() {
    return yOffset;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  public boolean isChangeBackgroundOnHover() {
    return this.changeBackgroundOnHover;
  }
}

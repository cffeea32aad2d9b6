/*
 * Lays out and draws one sticker tile, 62 wide and 76 tall, with the sticker's name near the
 * bottom and its scaled image above it. draw records the tile's bounds from the given offset and
 * horizontal position, picks a plain or highlighted background from the hover and drag state held
 * by the shared StickerElements, then draws the label and image. drawDragged draws the same tile
 * under the mouse, shifted by the drag offset. isMouseInArea tests the recorded bounds, so its
 * answer follows the last draw call.
 */
package net.lanbevel.mod.gui.sticker;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.sticker.Sticker;

public final class StickerElement {

  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final IMinecraft MINECRAFT = LanbeVel.getInjector().getInstance(IMinecraft.class);

  private static final ResourceLocation HOVER_RESOURCE_LOCATION = new ResourceLocation("lanbevel:textures/settings-emotes/hover_effect.png");

  private int top;
  private int bottom;
  private int left;
  private int right;
  private StickerElements stickerElements;
  private Sticker sticker;

  /**
   * Links the element to the shared container that holds the drag selection, the drag offsets and
   * the text field state. draw and drawDragged both need it set.
   */
  public void initialize(StickerElements stickerElements) {
    this.stickerElements = stickerElements;
  }

  public void drawDragged(int mouseX, int mouseY) {
    // Subtracting the drag offset keeps the grab point under the cursor, so the tile's top-left
    // corner is the mouse position minus the offset.
    mouseX -= stickerElements.offsetX();
    mouseY -= stickerElements.offsetY();

    int draggedBottom = mouseY + 76;
    int draggedLeft = mouseX;
    int draggedRight = draggedLeft + 62;
    // Integer midpoint for the label: for draggedLeft 100, the right edge is 162 and the midpoint
    // 131.
    int draggedMiddle = (draggedLeft + draggedRight) / 2;

    DRAW_HELPER.bindTexture(HOVER_RESOURCE_LOCATION);
    DRAW_HELPER.drawTexturedRect(mouseX, mouseY, 62.0, 76.0);

    Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(
            formatName(sticker.getDisplayName()),
            draggedMiddle,
            draggedBottom - 6,
            -1,
            .7F);

    DRAW_HELPER.bindTexture(sticker.getResourceLocation());

    // Image size is the sticker's width and height times its scale times 75. A 1 by 1 sticker at
    // scale 0.5 comes out 37.5 by 37.5.
    double width = sticker.getWidth() * sticker.getScale() * 75;
    double height = sticker.getHeight() * sticker.getScale() * 75;

    // The image is centred horizontally, with its bottom 14 units above the tile bottom. That
    // leaves room for the label, drawn 6 units above the bottom.
    DRAW_HELPER.drawTexturedRect(
            ((draggedLeft + draggedRight) / 2.0) - (width / 2),
            draggedBottom - 14 - height,
            width,
            height);
  }

  public void draw(int mouseX, int mouseY, int offset, int horizontalWidth) {
    // Bounds are stored before the early return, so a tile at a negative offset still gets current
    // bounds for isMouseInArea.
    preconfigureElementLocation(offset, horizontalWidth);

    StickerElement draggedElement = stickerElements.selectedStickerElement();
    // An element counts as dragged when its sticker name matches the selected one, ignoring case,
    // rather than by object identity.
    boolean dragged = draggedElement != null && draggedElement.getSticker().getName()
            .equalsIgnoreCase(sticker.getName());

    // Tiles with a negative offset get no background, label or image.
    if (offset < 0) {
      return;
    }

    // While something is dragged and the mouse is off the text field, only the dragged tile is
    // highlighted, hovered or not. With nothing dragged, the hovered tile is highlighted unless
    // the mouse is on the text field. Every other case gets the plain background.
    if (DRAW_HELPER
            .isInBounds(horizontalWidth, offset, horizontalWidth + 62, offset + 76, mouseX, mouseY)) {
      if (draggedElement != null && !stickerElements.textFieldHovered(mouseX, mouseY)) {
        if (dragged) {
          drawDraggedBackground(offset, horizontalWidth);
        } else {
          drawDefaultBackground(offset, horizontalWidth);
        }
      } else if (!stickerElements.textFieldHovered(mouseX, mouseY)) {
        drawDraggedBackground(offset, horizontalWidth);
      } else {
        drawDefaultBackground(offset, horizontalWidth);
      }
    } else if (draggedElement != null && !stickerElements.textFieldHovered(mouseX, mouseY)) {
      if (dragged) {
        drawDraggedBackground(offset, horizontalWidth);
      } else {
        drawDefaultBackground(offset, horizontalWidth);
      }
    } else {
      drawDefaultBackground(offset, horizontalWidth);
    }

    Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(
            formatName(sticker.getDisplayName()),
            (left + right) / 2f,
            bottom - 6,
            -1,
            .7F);

    renderPreview();
  }

  private void drawDefaultBackground(int offset, int horizontalWidth) {
    DRAW_HELPER.drawRect(horizontalWidth, offset, horizontalWidth + 62, offset + 76, -15395563);
  }

  private void drawDraggedBackground(int offset, int horizontalWidth) {
    DRAW_HELPER.bindTexture(HOVER_RESOURCE_LOCATION);
    DRAW_HELPER.drawTexturedRect(horizontalWidth, offset, 62.0, 76.0);

    // Drawing the highlight also records this element as the last hovered one in the container,
    // even when it is highlighted only because it is being dragged.
    stickerElements.lastHoveredElement(this);
  }

  /**
   * The tile is always 62 wide and 76 tall: offset 10 at position 20 gives top 10, bottom 86, left
   * 20 and right 82.
   */
  private void preconfigureElementLocation(int offset, int horizontalWidth) {
    top = offset;
    bottom = offset + 76;
    left = horizontalWidth;
    right = horizontalWidth + 62;
  }

  public void tick() {
  }

  private void renderPreview() {
    DRAW_HELPER.bindTexture(sticker.getResourceLocation());

    double width = sticker.getWidth() * sticker.getScale() * 75;
    double height = sticker.getHeight() * sticker.getScale() * 75;

    DRAW_HELPER.drawTexturedRect(
            ((left + right) / 2.0) - (width / 2),
            bottom - 14 - height,
            width,
            height);
  }

  /**
   * Underscores become spaces and each word is capitalised. A name with a space keeps a trailing
   * space, so my_sticker becomes "My Sticker " while sticker becomes "Sticker".
   */
  private String formatName(String name) {
    if (name.contains("_")) {
      name = name.replace("_", " ");
    }

    if (name.contains(" ")) {
      String[] names = name.split(" ");
      StringBuilder stringBuilder = new StringBuilder();

      for (String one : names) {
        stringBuilder.append(capitalize(one)).append(" ");
      }

      return stringBuilder.toString();
    }

    return capitalize(name);
  }

  private String capitalize(String value) {
    // An empty word, as split produces from a name like "a  b", is kept as it is.
    if (value.length() == 0) {
      return value;
    }
    // Only the first character is upper-cased and the rest keeps its case, so sTICK becomes STICK.
    return value.substring(0, 1).toUpperCase() + value.substring(1);
  }

  /**
   * Tests against the bounds from the last draw, or from the constructor or setters if it has not
   * been drawn.
   */
  public boolean isMouseInArea(int mouseX, int mouseY) {
    return DRAW_HELPER.isInBounds(left, top, right, bottom, mouseX, mouseY);
  }

  public static StickerElementBuilder builder() {
    return new StickerElementBuilder();
  }

  public void setTop(int top) {
    this.top = top;
  }

  public void setBottom(int bottom) {
    this.bottom = bottom;
  }

  public void setLeft(int left) {
    this.left = left;
  }

  public void setRight(int right) {
    this.right = right;
  }

  public void setStickerElements(StickerElements stickerElements) {
    this.stickerElements = stickerElements;
  }

  public void setSticker(Sticker sticker) {
    this.sticker = sticker;
  }

  public int getTop() {
    return this.top;
  }

  public int getBottom() {
    return this.bottom;
  }

  public int getLeft() {
    return this.left;
  }

  public int getRight() {
    return this.right;
  }

  public StickerElements getStickerElements() {
    return this.stickerElements;
  }

  public Sticker getSticker() {
    return this.sticker;
  }

  public StickerElement(int top, int bottom, int left, int right, StickerElements stickerElements,
                        Sticker sticker) {
    this.top = top;
    this.bottom = bottom;
    this.left = left;
    this.right = right;
    this.stickerElements = stickerElements;
    this.sticker = sticker;
  }

  /**
   * Fluent builder whose unset fields stay 0 or null; build hands them straight to the
   * constructor.
   */
  public static class StickerElementBuilder {
    private int top;
    private int bottom;
    private int left;
    private int right;
    private StickerElements stickerElements;
    private Sticker sticker;

    StickerElementBuilder() {
    }

    public StickerElementBuilder top(int top) {
      this.top = top;
      return this;
    }

    public StickerElementBuilder bottom(int bottom) {
      this.bottom = bottom;
      return this;
    }

    public StickerElementBuilder left(int left) {
      this.left = left;
      return this;
    }

    public StickerElementBuilder right(int right) {
      this.right = right;
      return this;
    }

    public StickerElementBuilder stickerElements(StickerElements stickerElements) {
      this.stickerElements = stickerElements;
      return this;
    }

    public StickerElementBuilder sticker(Sticker sticker) {
      this.sticker = sticker;
      return this;
    }

    public StickerElement build() {
      return new StickerElement(top, bottom, left, right, stickerElements, sticker);
    }

    @Override
    public String toString() {
      return "StickerElement.StickerElementBuilder(top=" + this.top + ", bottom=" + this.bottom + ", left=" + this.left + ", right=" + this.right + ", stickerElements=" + this.stickerElements + ", sticker=" + this.sticker + ")";
    }
  }
}

/*
 * Draws a check box with an optional title beside it, and flips a boolean state when the left
 * mouse button is down inside the box. The full draw method works out the box position and size
 * every frame and stores them, and click hit-tests those stored values, so the box must be drawn
 * before click can match the screen. A checked box shows the check texture, and an unchecked one
 * shows the hover texture, a cross or nothing. In onlyCross mode the cross is always shown on a
 * filled square. The drawWithBorder and clickAndOnlyConsume methods use fixed 18 or 9 pixel
 * squares at coordinates the caller gives.
 */
package net.lanbevel.api.gui.elements;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;

public class CheckBox {

  protected static final ResourceLocation CHECK =
      new ResourceLocation("lanbevel", "textures/checkbox/check.png");
  /**
   * Drawn in place of the cross while an unchecked box is under the mouse.
   */
  protected static final ResourceLocation CHECK_HOVER =
      new ResourceLocation("lanbevel", "textures/checkbox/check_hover.png");
  protected static final ResourceLocation CROSS =
      new ResourceLocation("lanbevel", "textures/checkbox/cross.png");

  protected final String title;
  protected final TextPosition textPosition;
  /**
   * When false, an unchecked box that is not hovered draws nothing beyond its optional background.
   */
  protected final boolean showCross;

  protected final IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  /**
   * click passes the new state here after each toggle and skips the call when this is null; the
   * clickAndOnlyConsume methods pass false to it.
   */
  private final Consumer<Boolean> consumerState;
  private final Mouse mouse  = LanbeVel.getInjector().getInstance(Mouse.class);

  /** x and y pos of checkbox from title */
  public float checkBoxX;
  /**
   * Both coordinates are overwritten by every full draw call, so values set through the setters
   * last only until the next frame.
   */
  public float checkBoxY;

  protected boolean state;
  private boolean onlyCross = false;
  /**
   * Used as the fill when a border colour is set, and in onlyCross mode, where zero falls back to
   * the fixed default fill.
   */
  private int backgroundColor = -16777216;
  /**
   * Zero makes the background in draw a plain rect of fixed colour; any other value draws a
   * bordered rect filled with backgroundColor.
   */
  private int borderColor;
  private boolean wasHoveredLastRender;
  private float textScale = 1f;
  /**
   * Zero selects the default title colour of -1.
   */
  private int customTextColor;
  /**
   * Edge length of the box from the last draw or setSize; click treats zero as 10.
   */
  private float size;

  public CheckBox(String title, boolean state) {
    this(title, state, TextPosition.LEFT, true, null);
  }

  public CheckBox(String title, boolean state, TextPosition textPosition, boolean showCross) {
    this(title, state, textPosition, showCross, null);
  }

  /**
   * Unlike the two-argument constructor, this hides the cross on unchecked boxes and takes a state
   * consumer.
   */
  public CheckBox(String title, boolean state, Consumer<Boolean> consumerState) {
    this(title, state, TextPosition.LEFT, false, consumerState);
  }

  public CheckBox(
      String title,
      boolean state,
      TextPosition textPosition,
      boolean showCross,
      Consumer<Boolean> consumerState) {
    this.title = title;
    this.state = state;
    this.textPosition = textPosition;
    this.showCross = showCross;
    this.consumerState = consumerState;
  }

  public void draw(float x, float y) {
    draw(x, y, -1, -1);
  }

  /**
   * Size 10 is the reference size: at 10 the ratio in the full overload is 1, so every texture
   * offset is in plain pixels.
   */
  public void draw(float x, float y, int mouseX, int mouseY) {
    draw(x, y, mouseX, mouseY, 10, false);
  }

  /**
   * ratio scales every texture offset against the 10 pixel reference. For example, size 20 gives
   * ratio 2, so the check texture is drawn 16 by 13, starting 2 pixels in from checkBoxX.
   */
  public void draw(float x, float y, int mouseX, int mouseY, float size, boolean drawBackground) {
    this.size = size;
    float ratio = size / 10;
    float textX = x;
    // LEFT puts the box 6 pixels past the end of the title, so a title 40 wide at x 100 puts the
    // box at 146. LEFT and RIGHT raise the box by one ratio unit and truncate its y to an int,
    // while NONE uses x and y as given.
    switch (textPosition) {
      case NONE:
        checkBoxX = x;
        checkBoxY = y;
        break;
      case LEFT:
        checkBoxX = (x + this.drawHelper.getStringWidth(this.title) + 6);
        checkBoxY = (int) (y - 1 * ratio);
        break;
      case RIGHT:
        checkBoxX = x;
        checkBoxY = (int) (y - 1 * ratio);
        // The title starts 16 pixels right of x, which is a 10 pixel box plus the same 6 pixel gap
        // that LEFT uses.
        textX = (x + 16);
        break;
    }
    // The title is drawn one pixel below y and scaled by textScale; NONE draws no title.
    if (this.textPosition != TextPosition.NONE) {
      Fonts.ARIAL_ROUNDED
          .renderer()
          .drawScaledStringWithShadow(
              this.title,
              textX,
              y + 1,
              this.customTextColor != 0 ? this.customTextColor : -1,
              textScale);
    }

    if (drawBackground) {
      // With no border colour, the fill is a fixed colour and backgroundColor is ignored.
      if (borderColor == 0) {
        this.drawHelper.drawRect(
            checkBoxX, checkBoxY, checkBoxX + size, checkBoxY + size, -16777216);
      } else {
        this.drawHelper.drawBorderRect(
            checkBoxX, checkBoxY, checkBoxX + size, checkBoxY + size, backgroundColor, borderColor);
      }
    }
    // Hover is tested against the position just computed, so it matches this frame's layout.
    boolean hovering =
        this.drawHelper.isInBounds(
            checkBoxX, checkBoxY, checkBoxX + size, checkBoxY + size, mouseX, mouseY);
    this.wasHoveredLastRender = hovering;
    // onlyCross overrides state. The cross is drawn whether the box is checked or not, on a filled
    // square that gets an outline while hovered.
    if (onlyCross) {

      this.drawHelper.bindTexture(CROSS);

      if (hovering) {
        this.drawHelper.drawBorderRect(
            checkBoxX,
            checkBoxY,
            checkBoxX + size,
            checkBoxY + size,
            backgroundColor != 0 ? backgroundColor : -16777216,
            -8585320);
        // A 7 unit texture with a 1.5 unit offset leaves 1.5 units on each side horizontally in
        // the 10 unit box.
        this.drawHelper.drawTexturedRect(checkBoxX + 1.5F * ratio, y + 1.5F * ratio, 7 * ratio, 7 * ratio);
      } else {
        if (hovering) {
          this.drawHelper.drawBorderRect(
              checkBoxX,
              checkBoxY,
              checkBoxX + size,
              checkBoxY + size,
              backgroundColor != 0 ? backgroundColor : -16777216,
              -8585320);
        } else {
          this.drawHelper.drawRect(
              checkBoxX,
              checkBoxY,
              checkBoxX + size,
              checkBoxY + size,
              backgroundColor != 0 ? backgroundColor : -16777216);
        }
        this.drawHelper.drawTexturedRect(checkBoxX + 1.5F * ratio, y + 1.5F * ratio, 7 * ratio, 7 * ratio);
      }
      return;
    }

    // An unchecked box shows the hover texture under the mouse; otherwise it shows the cross only
    // when showCross is set.
    if (!state) {

      if (!hovering && !showCross) {
        return;
      }

      this.drawHelper.bindTexture(hovering ? CHECK_HOVER : CROSS);
      if (hovering) {
        this.drawHelper.drawTexturedRect(checkBoxX + 1 * ratio, y + 2 * ratio, 8 * ratio, 6.5 * ratio);
      } else {
        this.drawHelper.drawTexturedRect(checkBoxX + 1.5F * ratio, y + 1.5F * ratio, 7 * ratio, 7 * ratio);
      }
      return;
    }

    // A checked box uses the same texture whatever the hover or showCross setting.
    this.drawHelper.bindTexture(CHECK);
    this.drawHelper.drawTexturedRect(checkBoxX + 1 * ratio, y + 1 * ratio, 8 * ratio, 6.5 * ratio);
  }

  /**
   * Draws a fixed 18 pixel box with a 12 pixel texture and a 3 pixel margin. It ignores size and
   * leaves checkBoxX and checkBoxY unchanged, so click does not hit-test it; clickAndOnlyConsume
   * covers the same square.
   */
  public void drawWithBorder(int x, int y, int mouseX, int mouseY) {
    this.drawHelper.drawRect(x, y, x + 18, y + 18, -16777216);

    boolean hovering = this.drawHelper.isInBounds(x, y, x + 18, y + 18, mouseX, mouseY);

    if (hovering) this.drawHelper.drawBorderRect(x, y, x + 18, y + 18, -16777216, -8585320);

    this.drawHelper.bindTexture(state ? CHECK : CROSS);
    this.drawHelper.drawTexturedRect(x + 3, y + 3, 12.0, 12.0);
  }

  /**
   * Half-size form: a 9 pixel box with a 6 pixel texture and a 1.5 pixel margin, matched by
   * clickAndOnlyConsumeSmall.
   */
  public void drawWithBorderSmall(int x, int y, int mouseX, int mouseY) {
    this.drawHelper.drawRect(x, y, x + 9, y + 9, -16777216);

    boolean hovering = this.drawHelper.isInBounds(x, y, x + 9, y + 9, mouseX, mouseY);

    if (hovering) this.drawHelper.drawBorderRect(x, y, x + 9, y + 9, -16777216, -8585320);

    this.drawHelper.bindTexture(state ? CHECK : CROSS);
    this.drawHelper.drawTexturedRect(x + 1.5, y + 1.5, 6.0, 6.0);
  }

  public boolean click() {
    return click(mouse.getX(), mouse.getY());
  }

  /**
   * Toggles only while button 0 is down inside the box stored by the last draw. A true result
   * means the state flipped and the consumer, if any, was told.
   */
  public boolean click(int mouseX, int mouseY) {
    // Here ratio holds the box side length in pixels, not the scale factor used in draw.
    float ratio = 10;
    if(this.size != 0) {
      ratio = this.size;
    }
    if (mouse.isDown(0)
        && this.drawHelper.isInBounds(checkBoxX, checkBoxY, checkBoxX + ratio, checkBoxY + ratio, mouseX, mouseY)) {
      this.state = !this.state;

      if (consumerState != null) {
        consumerState.accept(this.state);
      }

      return true;
    }

    return false;
  }

  public boolean clickAndOnlyConsume(int x, int y) {
    return clickAndOnlyConsume(x, y, mouse.getX(), mouse.getY());
  }

  /**
   * Leaves state unchanged and only passes false to the consumer when button 0 is down inside the
   * 18 pixel square at x, y.
   */
  public boolean clickAndOnlyConsume(int x, int y, int mouseX, int mouseY) {
    if (mouse.isDown(0) && this.drawHelper.isInBounds(x, y, x + 18, y + 18, mouseX, mouseY)) {
      consumerState.accept(false);

      return true;
    }

    return false;
  }

  public boolean clickAndOnlyConsumeSmall(int x, int y, int mouseX, int mouseY) {
    if (mouse.isDown(0) && this.drawHelper.isInBounds(x, y, x + 9, y + 9, mouseX, mouseY)) {
      consumerState.accept(false);

      return true;
    }

    return false;
  }

  public TextPosition getTextPosition() {
    return textPosition;
  }

  public boolean isShowCross() {
    return showCross;
  }

  public IDrawHelper getDrawHelper() {
    return drawHelper;
  }

  public Consumer<Boolean> getConsumerState() {
    return consumerState;
  }

  public Mouse getMouse() {
    return mouse;
  }

  public float getCheckBoxX() {
    return checkBoxX;
  }

  public float getCheckBoxY() {
    return checkBoxY;
  }

  public boolean isOnlyCross() {
    return onlyCross;
  }

  public int getBackgroundColor() {
    return backgroundColor;
  }

  public int getBorderColor() {
    return borderColor;
  }

  public float getTextScale() {
    return textScale;
  }

  public int getCustomTextColor() {
    return customTextColor;
  }

  public float getSize() {
    return size;
  }

  public void setCheckBoxX(float checkBoxX) {
    this.checkBoxX = checkBoxX;
  }

  public void setCheckBoxY(float checkBoxY) {
    this.checkBoxY = checkBoxY;
  }

  /**
   * The next full draw call overwrites this.
   */
  public void setWasHoveredLastRender(boolean wasHoveredLastRender) {
    this.wasHoveredLastRender = wasHoveredLastRender;
  }

  public void setTextScale(float textScale) {
    this.textScale = textScale;
  }

  public void setCustomTextColor(int customTextColor) {
    this.customTextColor = customTextColor;
  }

  /**
   * Changes click's hit area only until the next draw, which replaces it with its size argument.
   */
  public void setSize(float size) {
    this.size = size;
  }

  public String getTitle() {
    return title;
  }

  public boolean isState() {
    return state;
  }

  /**
   * Unlike click, this does not notify the consumer.
   */
  public void setState(boolean state) {
    this.state = state;
  }

  /**
   * While on, draw ignores state and showCross.
   */
  public void setOnlyCross(boolean onlyCross) {
    this.onlyCross = onlyCross;
  }

  public void setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public void setBorderColor(int borderColor) {
    this.borderColor = borderColor;
  }

  public boolean isWasHoveredLastRender() {
    return wasHoveredLastRender;
  }

  public enum TextPosition {
    NONE,
    LEFT,
    RIGHT
  }
}

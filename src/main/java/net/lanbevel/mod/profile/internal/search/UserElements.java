/*
 * Draws a scrolling, clipped list of user rows (a player head plus a name) inside a rectangle, and
 * maps mouse clicks back to the row under the pointer. draw and mouseClicked lay out rows the same
 * way. Rows start 47 pixels below top, shifted by the scrollbar offset, and each is 30 pixels tall
 * on a 35-pixel pitch, so a layout change in one method must be made in the other too. Instances
 * come from the nested builder or the constructors, and the user list and scale helper can be
 * swapped later through setters.
 */
package net.lanbevel.mod.profile.internal.search;

import java.util.List;
import java.util.function.Consumer;

import net.lanbevel.api.color.ModColors;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.protocol.user.UserData;

import org.apache.commons.lang3.StringUtils;

public final class UserElements {

  private int top;
  private int bottom;
  private int left;
  private int right;

  private int scaleFactor;

  private Scrollbar scrollbar;

  private GuiOverlay guiOverlay;

  private List<UserData> userDatas;

  private ScaleHelper scaleHelper;

  private static final IGLUtil IGL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);
  private static final IDrawHelper DRAW_HELPER =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);

  public void draw(int mouseX, int mouseY, String fieldText) {

    if (scaleHelper != null) {
      // With a scale helper the scissor gets the right and bottom edges as they are; without one
      // it gets right - left and bottom - top - 46, so the two branches pass differently shaped
      // arguments.
      IGL_UTIL.prepareScissor(left, top + 45, right, bottom, scaleHelper);
    } else {
      IGL_UTIL.prepareScissor(left, top + 45, right - left, bottom - top - 46);
    }
    // Row origin: with top = 10 and an offset of -20 the first row starts at y = 37 and the second
    // at 72; the offset is cast to int before use.
    int height = (int) (top + 47 + scrollbar.getOffset());

    for (UserData userData : userDatas) {

      // A blank search text skips every row, so nothing is drawn and height never advances until
      // some text is entered.
      if (StringUtils.isBlank(fieldText)) {
        continue;
      }

      drawUserData(userData, height, mouseX, mouseY);

      // A 35-pixel step for 30-pixel boxes leaves a 5-pixel gap between rows.
      height += 35;
    }

    // Closes the clipping opened at the top of draw; the prepare and end calls must stay paired.
    IGL_UTIL.endScissor();
  }

  /**
   * Draws one row whose top edge is at height, as a box inset 15 pixels from each side, using a
   * bordered style while the pointer is inside it and a plain fill otherwise.
   */
  private void drawUserData(UserData userData, int height, int mouseX, int mouseY) {
    int boxLeft = left + 15;
    int boxRight = right - 15;
    int boxBottom = height + 30;

    boolean hovered = DRAW_HELPER.isInBounds(boxLeft, height, boxRight, boxBottom, mouseX, mouseY);

    if (hovered) {
      DRAW_HELPER.drawBorderRect(boxLeft, height, boxRight, boxBottom, 0xff000f03, 0xff7cff98);
    } else {
      DRAW_HELPER.drawRect(boxLeft, height, boxRight, boxBottom, 0xff010101);
    }

    // The 16-pixel head is centred in the 30-pixel box: (boxBottom + height) / 2 - 8 equals height
    // + 7, the same y the name uses.
    DRAW_HELPER.drawPlayerHead(
        userData.uniqueId().toString(),
        boxLeft + 5,
        (boxBottom + height) / 2 - 8,
        16.0,
        16.0,
        false);
    // The name starts 25 pixels in, which is a 5-pixel margin plus the 16-pixel head plus a
    // 4-pixel gap.
    DRAW_HELPER.drawString(userData.name(), boxLeft + 25, height + 7, ModColors.GRAY_TEXT);
  }

  public boolean mouseClicked(
      int mouseX, int mouseY, String fieldText, Consumer<UserData> userDataConsumer) {
    // Clicks outside the clipped row area are rejected before the rows are checked, so points in
    // the header strip cannot hit rows that have scrolled under it.
    if (hasBeenNotClickedInArea(mouseX, mouseY)) {
      return false;
    }
    // Must match the row origin in draw so that a click selects the row drawn under the pointer.
    int height = (int) (top + 47 + scrollbar.getOffset());

    for (UserData userData : userDatas) {
      if (StringUtils.isBlank(fieldText)) {
        continue;
      }
      int boxLeft = left + 15;
      int boxRight = right - 15;
      int boxBottom = height + 30;

      if (DRAW_HELPER.isInBounds(boxLeft, height, boxRight, boxBottom, mouseX, mouseY)) {
        // The first row containing the point wins, the consumer is called once, and true tells the
        // caller the click was handled.
        userDataConsumer.accept(userData);
        return true;
      }

      height += 35;
    }
    return false;
  }

  /**
   * True when the point lies outside the rectangle from top + 45 down to bottom, which is the
   * region draw clips rows to.
   */
  private boolean hasBeenNotClickedInArea(int mouseX, int mouseY) {
    return !DRAW_HELPER.isInBounds(left, top + 45, right, bottom, mouseX, mouseY);
  }

  /**
   * Starts an empty builder in which unset ints stay 0 and references stay null; draw dereferences
   * both the scrollbar and the user list, so those two must be set.
   */
  public static UserElementsBuilder builder() {
    return new UserElementsBuilder();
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

  public int getScaleFactor() {
    return this.scaleFactor;
  }

  public Scrollbar getScrollbar() {
    return this.scrollbar;
  }

  public GuiOverlay getGuiOverlay() {
    return this.guiOverlay;
  }

  public List<UserData> getUserDatas() {
    return this.userDatas;
  }

  public ScaleHelper getScaleHelper() {
    return this.scaleHelper;
  }

  public UserElements() {}

  public UserElements(
      int top,
      int bottom,
      int left,
      int right,
      int scaleFactor,
      Scrollbar scrollbar,
      GuiOverlay guiOverlay,
      List<UserData> userDatas,
      ScaleHelper scaleHelper) {
    this.top = top;
    this.bottom = bottom;
    this.left = left;
    this.right = right;
    this.scaleFactor = scaleFactor;
    this.scrollbar = scrollbar;
    this.guiOverlay = guiOverlay;
    this.userDatas = userDatas;
    this.scaleHelper = scaleHelper;
  }

  /**
   * Replaces the list rows are drawn and hit-tested from; the list is stored by reference, not
   * copied.
   */
  public void setUserDatas(List<UserData> userDatas) {
    this.userDatas = userDatas;
  }

  /**
   * Passing null makes draw use the scissor form that takes no scale helper.
   */
  public void setScaleHelper(ScaleHelper scaleHelper) {
    this.scaleHelper = scaleHelper;
  }

  public static class UserElementsBuilder {
    private int top;
    private int bottom;
    private int left;
    private int right;
    private int scaleFactor;
    private Scrollbar scrollbar;
    private GuiOverlay guiOverlay;
    private List<UserData> userDatas;
    private ScaleHelper scaleHelper;

    UserElementsBuilder() {}

    public UserElementsBuilder top(int top) {
      this.top = top;
      return this;
    }

    public UserElementsBuilder bottom(int bottom) {
      this.bottom = bottom;
      return this;
    }

    public UserElementsBuilder left(int left) {
      this.left = left;
      return this;
    }

    public UserElementsBuilder right(int right) {
      this.right = right;
      return this;
    }

    public UserElementsBuilder scaleFactor(int scaleFactor) {
      this.scaleFactor = scaleFactor;
      return this;
    }

    public UserElementsBuilder scrollbar(Scrollbar scrollbar) {
      this.scrollbar = scrollbar;
      return this;
    }

    public UserElementsBuilder guiOverlay(GuiOverlay guiOverlay) {
      this.guiOverlay = guiOverlay;
      return this;
    }

    public UserElementsBuilder userDatas(List<UserData> userDatas) {
      this.userDatas = userDatas;
      return this;
    }

    public UserElementsBuilder scaleHelper(ScaleHelper scaleHelper) {
      this.scaleHelper = scaleHelper;
      return this;
    }

    /**
     * Copies the builder's current values into a new instance, so the same builder can be changed
     * and built again.
     */
    public UserElements build() {
      return new UserElements(
          this.top,
          this.bottom,
          this.left,
          this.right,
          this.scaleFactor,
          this.scrollbar,
          this.guiOverlay,
          this.userDatas,
          this.scaleHelper);
    }

    @Override
    public String toString() {
      return "UserElements.UserElementsBuilder(top="
          + this.top
          + ", bottom="
          + this.bottom
          + ", left="
          + this.left
          + ", right="
          + this.right
          + ", scaleFactor="
          + this.scaleFactor
          + ", scrollbar="
          + this.scrollbar
          + ", guiOverlay="
          + this.guiOverlay
          + ", userDatas="
          + this.userDatas
          + ", scaleHelper="
          + this.scaleHelper
          + ")";
    }
  }
}

/*
 * Renders a rectangular profile-menu button and dispatches hover and click callbacks. Each call
 * converts the raw mouse position through the given ScaleHelper, so the bounds are in the same
 * scaled space as the drawing. The enabled flag picks the fill style and also gates every click
 * path. When a texture is set, the label moves right and an icon is drawn in the left half.
 */
package net.lanbevel.mod.profile.elements;

import java.util.function.Consumer;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.profile.internal.conversation.elements.UnreadMessages;
import net.lanbevel.mod.util.ScaleHelper;

@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public final class ProfileButton {
  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final Mouse MOUSE = LanbeVel.getInjector().getInstance(Mouse.class);
  private static final UnreadMessages UNREAD_MESSAGES = LanbeVel.getInjector().getInstance(UnreadMessages.class);

  @Setter private String label;
  private float top;
  private double bottom;
  private float right;
  private double left;
  private float textScale;
  /**
   * Vertical lift, in scaled units, subtracted from the label's centre y when no texture is set.
   */
  @Builder.Default private double middle = 2D;
  private double scaleFactor;
  private Consumer<ProfileButton> clicked;
  private ResourceLocation resourceLocation;
  private Consumer<ProfileButton> hoverConsumer;
  @Setter @Builder.Default private boolean enabled = true;

  public void draw(ScaleHelper scaleHelper) {
    double mouseX = scaleHelper.calculateMouseX(MOUSE.getX());
    double mouseY = scaleHelper.calculateMouseY(MOUSE.getY());
    boolean hovered = DRAW_HELPER.isInBounds(left, top, right, bottom, mouseX, mouseY);
    // Disabled buttons get their own border style regardless of hover, and the hover callback is
    // skipped.
    if (enabled) {
      if (hovered) {
        DRAW_HELPER.drawBorderRect(left, top, right, bottom, -16773373, -8585320);
        if (hoverConsumer != null) {
          // Runs on every draw call while the pointer stays inside, not once per hover entry.
          hoverConsumer.accept(this);
        }
      } else {
        DRAW_HELPER.drawRect(left, top, right, bottom, -16645630);
      }
    } else {
      DRAW_HELPER.drawBorderRect(left, top, right, bottom, -15000805, -16711423);
    }
    if (resourceLocation == null) {
      // An empty label draws nothing. A textScale of 0 (the builder default) falls back to 0.7
      // here and 0.8 below.
      if (!label.isEmpty()) {
        DRAW_HELPER.drawScaledString(
            label,
            (float) ((left + right) / 2D),
            (float) ((top + bottom) / 2D - middle),
            -1,
            textScale == 0 ? 0.7F : textScale,
            false,
            true);
      }
    } else {
      // This truncated horizontal centre shadows the field. With left 0 and right 100, middle is
      // 50, the icon x is 16 and the label x is 75 - 17 = 58.
      int middle = (int) ((left + right) / 2D);
      DRAW_HELPER.bindTexture(resourceLocation);
      DRAW_HELPER.drawTexturedRect((left + middle) / 2D - 9D, top + 5.5D / scaleFactor, 9.5D, 9.5D);
      DRAW_HELPER.drawScaledString(
          label,
          ((middle + right) / 2F) - 17F,
          (float) ((top + bottom) / 2D - 2D),
          -1,
          textScale == 0 ? 0.8F : textScale,
          false,
          true);
    }
  }

  public boolean hovered(ScaleHelper scaleHelper) {
    if (!enabled) return false;
    double mouseX = scaleHelper.calculateMouseX(MOUSE.getX());
    double mouseY = scaleHelper.calculateMouseY(MOUSE.getY());
    return DRAW_HELPER.isInBounds(left, top, right, bottom, mouseX, mouseY);
  }

  public boolean mouseClicked(ScaleHelper scaleHelper) {
    // Returns true for any enabled, in-bounds click, even without a callback, so callers can treat
    // the click as consumed.
    if (!hovered(scaleHelper)) return false;
    if (clicked != null) clicked.accept(this);
    return true;
  }

  /**
   * Takes coordinates already in the button's space and does no ScaleHelper conversion or result
   * reporting.
   */
  public void mouseClicked(int mouseX, int mouseY) {
    if (!enabled) return;
    if (!DRAW_HELPER.isInBounds(left, top, right, bottom, mouseX, mouseY)) return;
    if (clicked == null) return;
    clicked.accept(this);
  }
}

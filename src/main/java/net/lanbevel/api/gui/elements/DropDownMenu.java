/*
 * Draws a single-choice dropdown. A 16-unit header box shows the selected item and an arrow. While
 * open, the item list is drawn below the header, or above it when it would run past screenHeight.
 * Each draw call records the header's left, top and right edges and the row under the mouse, and
 * click relies on those recorded values, so draw must run before click. Draw and click come in
 * three matching forms: unscaled, divided by a ScaleHelper ratio, and multiplied by a float scale.
 * Clicking while open commits the hovered row, or keeps the current one, then notifies the
 * listener and closes.
 */
package net.lanbevel.api.gui.elements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.util.ScaleHelper;

public class DropDownMenu {

  /**
   * Arrow texture drawn at the header's right edge, rotated 180 degrees while the menu is open.
   */
  private static final ResourceLocation DROPDOWN_ARROW = new ResourceLocation("lanbevel", "textures/symbols/dropdown.png");
  /**
   * The selected index must stay within this list, because every draw reads items.get(selected)
   * without a check.
   */
  private final List<String> items = new ArrayList<>();

  /**
   * Header bounds from the latest draw; click hit-tests from lastTop down by the header height,
   * since no bottom edge is stored.
   */
  @Getter
  private double lastLeft;
  @Getter
  private double lastTop;
  @Getter
  private double lastRight;

  private boolean customFont;
  /**
   * Index of the item shown in the header; changed by click or setSelected.
   */
  private int selected;
  /**
   * Receives the selected index after every click that closes the open menu, even when no row was
   * hovered.
   */
  private final Consumer<Integer> listener;

  @Getter
  private boolean opened;
  /**
   * Recomputed only while opened; true means the list grows upward from the header's top edge.
   */
  @Getter
  private boolean reversed;

  private final IDrawHelper drawHelper;
  private final IGLUtil glUtil;
  private final Mouse mouse;

  /**
   * Row under the mouse from the last draw, or -1 when closed or when no row is hovered; click
   * reads it.
   */
  private int hoveredIndex = -1;
  /**
   * Zero means the default header fill 0xFF292929; only the float-scale draw reads it.
   */
  @Setter
  private int customBgColor;

  public DropDownMenu(String[] items, int selected, Consumer<Integer> listener) {
    // The delegate constructor copies the elements into its own ArrayList, so later changes to the
    // array are not seen.
    this(Arrays.asList(items), selected, listener);
  }

  public DropDownMenu(List<String> items, int selected, Consumer<Integer> listener) {
    // Collaborators come from the LanbeVel injector, so it must be ready before any menu is built.
    this.drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
    this.glUtil = LanbeVel.getInjector().getInstance(IGLUtil.class);
    this.mouse = LanbeVel.getInjector().getInstance(Mouse.class);

    this.items.addAll(items);
    this.selected = selected;
    this.listener = listener;
  }

  public void draw(double left, double top, double right, double screenHeight) {
    draw(left, top, right, screenHeight, mouse.getX(), mouse.getY());
  }

  public void draw(double left, double top, double right, double screenHeight, int mouseX, int mouseY) {
    // Stored so click can hit-test the header without being given the layout again.
    this.lastLeft = left;
    this.lastTop = top;
    this.lastRight = right;

    if (opened) {
      // The list needs 2 units of gap plus 14 per item below the 16-unit header; with top 200 and
      // 5 items that ends at 288, so a screenHeight of 280 reverses it.
      reversed = screenHeight < top + 16 + 2 + items.size() * 14;
      // The background spans top-(2+14n) to top when reversed, otherwise top+16 to top+18+14n.
      drawHelper.drawRect(left, top + (reversed ? -(2 + items.size() * 14) : 16), right,
          top + (reversed ? 0 : 16 + 2 + items.size() * 14), 0xFF000000);

      // A local is used so the field is written once after the loop, holding only the last hovered
      // row.
      int hoveredIndex = -1;
      // Rows start nearest the header: downward at top+20, upward at top-10, whose hit box 186 to
      // 200 (for top 200) meets the header edge.
      double yOffset = top + (reversed ? -10 : 20);
      for (int i = 0; i < items.size(); i++) {
        // Each row's hit box is 14 high, starting 4 above the text y.
        boolean hovered =
            drawHelper.isInBounds(left, yOffset - 4, right, yOffset - 4 + 14, mouseX, mouseY);

        if (hovered) {
          hoveredIndex = i;

          drawHelper.drawRect(left, yOffset - 4, right, yOffset - 4 + 14, 0x30FFFFFF);
        }

        drawHelper.drawStringWithShadow(items.get(i), (float) left + 4, (float) yOffset, 0xFFA7A7A7);

        // A thin separator is drawn between rows but not after the last one, offset so it stays
        // inside the row in either direction.
        if (i != items.size() - 1) {
          drawHelper.drawRect(left + 4, yOffset + (reversed ? -3 : 10), right - 5, yOffset + (reversed ? -3.5 : 10.5), 0xFF292929);
        }

        // Steps 14 per row, upward when reversed.
        yOffset += (reversed ? -14 : 14);
      }
      this.hoveredIndex = hoveredIndex;
    } else {
      // Clearing the hover means a click right after reopening, before the next draw, keeps the
      // current selection.
      this.hoveredIndex = -1;
    }

    // The header is drawn after the list so it sits on top of it.
    drawHelper.drawBorderRect(left, top, right, top + 16, 0xFF000000, 0xFF292929);
    drawHelper.drawStringWithShadow(items.get(selected), (float) left + 4, (float) top + 4.5f, 0xFFA7A7A7);

    // Rotation about a pivot: translate to it, rotate, translate back. Closed, the pivot
    // (right-11, top+6) makes a zero rotation. Open, (right-7, top+8) is near the center of the
    // 8.5 by 4.5 arrow, so it flips in place.
    glUtil.pushMatrix();
    glUtil.translate((float) right - (opened ? 7 : 11), (float) top + (opened ? 8 : 6), 0F);
    glUtil.rotate(opened ? 180 : 0F, 0F, 0F, 1F);
    glUtil.translate((float) -(right - (opened ? 7 : 11)), (float) -(top + (opened ? 8 : 6)), 0F);

    drawHelper.bindTexture(DROPDOWN_ARROW);
    drawHelper.drawTexturedRect(right - 11, top + 6, 8.5, 4.5);
    // Restores the matrix so the rotation does not affect later drawing.
    glUtil.popMatrix();
  }

  /**
   * Same layout as the unscaled draw, with lengths passed through ratioToOriginal, which divides
   * them by the ScaleHelper ratio.
   */
  public void draw(double left, double top, double right, double screenHeight, int mouseX, int mouseY, ScaleHelper scaleHelper) {
    this.lastLeft = left;
    this.lastTop = top;
    this.lastRight = right;

    if (opened) {
      // 18 is the 16-unit header plus the 2-unit gap, both scaled.
      reversed = screenHeight < top + ratioToOriginal(scaleHelper, 18) + items.size() * ratioToOriginal(scaleHelper, 14);
      drawHelper.drawRect(left, top + (reversed ? -(ratioToOriginal(scaleHelper, 2) + items.size() * ratioToOriginal(scaleHelper, 14)) : ratioToOriginal(scaleHelper, 16)), right,
          top + (reversed ? 0 : ratioToOriginal(scaleHelper, 18) + items.size() * ratioToOriginal(scaleHelper, 14)), 0xFF000000);

      int hoveredIndex = -1;
      double yOffset = top + (reversed ? ratioToOriginal(scaleHelper, -10) : ratioToOriginal(scaleHelper, 20));
      for (int i = 0; i < items.size(); i++) {
        boolean hovered = drawHelper.isInBounds(left, yOffset - ratioToOriginal(scaleHelper, 4), right, yOffset - ratioToOriginal(scaleHelper, 4) + ratioToOriginal(scaleHelper, 14), mouseX, mouseY);

        if (hovered) {
          hoveredIndex = i;

          drawHelper.drawRect(left, yOffset - 4, right, yOffset - ratioToOriginal(scaleHelper, 4) + ratioToOriginal(scaleHelper, 14), 0x30FFFFFF);
        }

        drawHelper.drawScaledString(items.get(i), (float) left + 4, (float) yOffset, 0xFFA7A7A7, (float) ratioToOriginal(scaleHelper, 1), true, false);

        if (i != items.size() - 1) {
          drawHelper.drawRect(left + ratioToOriginal(scaleHelper, 4), yOffset + (reversed ? ratioToOriginal(scaleHelper, -3) : ratioToOriginal(scaleHelper, 10)), right - ratioToOriginal(scaleHelper, 5), yOffset + (reversed ? ratioToOriginal(scaleHelper, -3.5) : ratioToOriginal(scaleHelper, 10.5)), 0xFF292929);
        }

        yOffset += reversed ? ratioToOriginal(scaleHelper, -14) : ratioToOriginal(scaleHelper, 14);
      }
      this.hoveredIndex = hoveredIndex;
    } else {
      this.hoveredIndex = -1;
    }

    drawHelper.drawBorderRect(left, top, right, top + ratioToOriginal(scaleHelper, 16), 0xFF000000, 0xFF292929);
    drawHelper.drawScaledString(items.get(selected), (float) ((float) left + ratioToOriginal(scaleHelper, 4)), (float) ((float) top + ratioToOriginal(scaleHelper, 4.5f)), 0xFFA7A7A7, (float) ratioToOriginal(scaleHelper, 1), true, false);

    glUtil.pushMatrix();
    glUtil.translate((float) ((float) right - (opened ? ratioToOriginal(scaleHelper, 7) : ratioToOriginal(scaleHelper,11))), (float) ((float) top + (opened ? ratioToOriginal(scaleHelper, 8) : ratioToOriginal(scaleHelper,6))), 0F);
    glUtil.rotate(opened ? 180 : 0F, 0F, 0F, 1F);
    glUtil.translate((float) -(right - (opened ? ratioToOriginal(scaleHelper,7) : ratioToOriginal(scaleHelper,11))), (float) -(top + (opened ? ratioToOriginal(scaleHelper,8) : ratioToOriginal(scaleHelper,6))), 0F);

    drawHelper.bindTexture(DROPDOWN_ARROW);
    drawHelper.drawTexturedRect(right - ratioToOriginal(scaleHelper,11), top + ratioToOriginal(scaleHelper,6), ratioToOriginal(scaleHelper,8.5), ratioToOriginal(scaleHelper,4.5));
    glUtil.popMatrix();
  }

  /**
   * Float-scale variant: lengths are multiplied by scale, and it honours customFont and
   * customBgColor.
   */
  public void draw(double left, double top, double right, double screenHeight, int mouseX, int mouseY, float scale) {
    this.lastLeft = left;
    this.lastTop = top;
    this.lastRight = right;

    if (opened) {
      reversed = screenHeight < top + 18.0F * scale + items.size() * (14.0F * scale);
      // While NewInventoryGui is open, the list always opens downward, whatever the screen space.
      if (LanbeVel.getInjector().getInstance(IGuiFactory.class).isGuiOpen(NewInventoryGui.class))
        reversed = false;

      drawHelper.drawRect(left, top + (reversed ? -(ratioToOriginal(scale, 2) + items.size() * (14.0F * scale)) : ratioToOriginal(scale, 16)), right,
          top + (reversed ? 0 : ratioToOriginal(scale, 16) + items.size() * ratioToOriginal(scale, 14)), 0xFF000000);

      int hoveredIndex = -1;
      double yOffset = top + (reversed ? ratioToOriginal(scale, -10) : ratioToOriginal(scale, 20));
      for (int i = 0; i < items.size(); i++) {
        boolean hovered = drawHelper.isInBounds(left, yOffset - ratioToOriginal(scale, 4), right, yOffset - ratioToOriginal(scale, 4) + ratioToOriginal(scale, 14), mouseX, mouseY);

        if (hovered) {
          hoveredIndex = i;

          drawHelper.drawRect(left, yOffset - 4.0F * scale, right, yOffset - ratioToOriginal(scale, 4) + ratioToOriginal(scale, 14), 0x30FFFFFF);
        }

        // customFont switches item text to the font renderer's shadowed scaled text instead of
        // drawScaledString.
        if (customFont) {
          drawHelper.fontRenderer().drawScaledStringWithShadow(items.get(i), (float) left + 4.0F * scale, (float) yOffset, 0xFFA7A7A7, (float) ratioToOriginal(scale, 1));
        } else {
          drawHelper.drawScaledString(items.get(i), (float) left + 4.0F * scale, (float) yOffset, 0xFFA7A7A7, (float) ratioToOriginal(scale, 1), true, false);
        }

        if (i != items.size() - 1) {
          drawHelper.drawRect(left + ratioToOriginal(scale, 4), yOffset + (reversed ? ratioToOriginal(scale, -3) : ratioToOriginal(scale, 10)), right - ratioToOriginal(scale, 5), yOffset + (reversed ? ratioToOriginal(scale, -3.5) : ratioToOriginal(scale, 10.5)), 0xFF292929);
        }

        yOffset += reversed ? ratioToOriginal(scale, -14) : ratioToOriginal(scale, 14);
      }
      this.hoveredIndex = hoveredIndex;
    } else {
      this.hoveredIndex = -1;
    }

    // A customBgColor of 0 falls back to the default fill.
    drawHelper.drawBorderRect(left, top, right, top + ratioToOriginal(scale, 16), 0xFF000000, customBgColor != 0 ? customBgColor : 0xFF292929);
    if (customFont) {
      drawHelper.fontRenderer().drawScaledStringWithShadow(items.get(selected), (float) ((float) left + ratioToOriginal(scale, 4)), (float) ((float) top + ratioToOriginal(scale, 4.5f)), 0xFFA7A7A7, (float) ratioToOriginal(scale, 1));
    } else {
      drawHelper.drawScaledString(items.get(selected), (float) ((float) left + ratioToOriginal(scale, 4)), (float) ((float) top + ratioToOriginal(scale, 3.7f)), 0xFFA7A7A7, (float) ratioToOriginal(scale, 1), true, false);
    }

    glUtil.pushMatrix();
    glUtil.translate((float) ((float) right - (opened ? ratioToOriginal(scale, 7) : ratioToOriginal(scale,11))), (float) ((float) top + (opened ? ratioToOriginal(scale, 8) : ratioToOriginal(scale,6))), 0F);
    glUtil.rotate(opened ? 180 : 0F, 0F, 0F, 1F);
    glUtil.translate((float) -(right - (opened ? ratioToOriginal(scale,7) : ratioToOriginal(scale,11))), (float) -(top + (opened ? ratioToOriginal(scale,8) : ratioToOriginal(scale,6))), 0F);

    drawHelper.bindTexture(DROPDOWN_ARROW);
    drawHelper.drawTexturedRect(right - ratioToOriginal(scale,11), top + ratioToOriginal(scale,6), ratioToOriginal(scale,8.5), ratioToOriginal(scale,4.5));
    glUtil.popMatrix();
  }

  /**
   * Divides by the ratio; a ratio of 2 turns 16 into 8.
   */
  private double ratioToOriginal(ScaleHelper scaleHelper, double num) {
    return (num / scaleHelper.getRatioToOriginal());
  }

  /**
   * Multiplies by scale; a scale of 1.5 turns 16 into 24.
   */
  private double ratioToOriginal(float scale, double num) {
    return (num * scale);
  }

  public boolean click() {
    // Uses the current pointer position from Mouse.
    return click(mouse.getX(), mouse.getY());
  }

  /**
   * @return whether the click was handled by the dropdown
   */
  public boolean click(int mouseX, int mouseY) {
    // While open, any click is consumed, even outside the list. A hovered row becomes the
    // selection, otherwise the selection is unchanged, and the listener runs in both cases.
    if (opened) {
      if (hoveredIndex != -1) {
        this.selected = hoveredIndex;
      }
      listener.accept(selected);
      opened = false;

      return true;
    }

    // When closed, the menu opens only if mouse button 0 is held and the point lies inside the
    // header from the last draw; opened is false here, so the toggle always opens.
    if (mouse.isDown(0) && drawHelper.isInBounds(lastLeft, lastTop, lastRight, lastTop + 16, mouseX, mouseY)) {
      this.opened = !opened;
      return true;
    }
    return false;
  }

  public boolean click(int mouseX, int mouseY, ScaleHelper scaleHelper) {
    if (opened) {
      if (hoveredIndex != -1) {
        this.selected = hoveredIndex;
      }
      listener.accept(selected);
      opened = false;

      return true;
    }

    // Same as the unscaled click, with the header height divided by the ScaleHelper ratio.
    if (mouse.isDown(0) && drawHelper.isInBounds(lastLeft, lastTop, lastRight, lastTop + ratioToOriginal(scaleHelper, 16), mouseX, mouseY)) {
      this.opened = !opened;
      return true;
    }
    return false;
  }

  public boolean click(int mouseX, int mouseY, float scale) {
    if (opened) {
      if (hoveredIndex != -1) {
        this.selected = hoveredIndex;
      }
      listener.accept(selected);
      opened = false;

      return true;
    }

    // Same as the unscaled click, with the header height multiplied by scale.
    if (mouse.isDown(0) && drawHelper.isInBounds(lastLeft, lastTop, lastRight, lastTop + ratioToOriginal(scale, 16), mouseX, mouseY)) {
      this.opened = !opened;
      return true;
    }
    return false;
  }

  public void setCustomFont(boolean customFont) {
    this.customFont = customFont;
  }

  /**
   * Must be a valid index into items, because the next draw reads it directly.
   */
  public void setSelected(int selected) {
    this.selected = selected;
  }

  public int getSelected() {
    return selected;
  }
}

/*
 * Draws a fixed bordered rectangle using a draw helper that is fetched once from the mod's
 * injector. Position and size come from the constructor, whose parameters follow the field order
 * x, y, width, height, screenHeight.
 */
package net.lanbevel.mod.loginstreak.widget;

import java.awt.Color;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.mod.LanbeVel;

@RequiredArgsConstructor
public final class LoginStreakRewardWidget implements IWidget {

  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);

  private final float x, y, width, height, screenHeight;

  @Override
  public float getWidgetWidth() {
    return width;
  }

  @Override
  public float getWidgetX() {
    return x;
  }

  @Override
  public void setWidgetX(float x) {

  }

  @Override
  public float getWidgetY() {
    return y;
  }

  @Override
  public void setWidgetY(float y) {

  }

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
    // Corners are passed as absolute coordinates, so the far corner is the origin plus the width
    // and height.
    DRAW_HELPER.drawBorderRect(x, y, x + width, y + height, Color.BLACK.getRGB(),
        Color.GREEN.getRGB());
  }
}

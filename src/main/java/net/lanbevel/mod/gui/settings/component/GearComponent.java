/*
 * A settings row whose title and icon are drawn by the parent class, plus a 12-pixel gear at the
 * right edge. The gear switches to a hover texture and runs the supplied listener when clicked.
 * render and mouseClicked share one gear hit test; clicks are tested against the render data from
 * the last render.
 */
package net.lanbevel.mod.gui.settings.component;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.base.TextIconComponent;

public class GearComponent extends TextIconComponent {

  private static final ResourceLocation GEAR = new ResourceLocation("lanbevel",
      "textures/switches/settings.png");
  private static final ResourceLocation GEAR_HOVER = new ResourceLocation("lanbevel",
      "textures/switches/settings_hover.png");

  private final String title;
  private final ResourceLocation icon;
  private final Runnable clickListener;

  @Override
  public void render(ComponentRenderData renderData, boolean renderedIcon) {
    super.render(renderData, renderedIcon);

    drawHelper.bindTexture(
        isMouseIn(renderData, renderData.getMouseX(), renderData.getMouseY()) ? GEAR_HOVER : GEAR);
    // The gear starts 17 pixels in from the right and is centred vertically: a 20-pixel row gives
    // (20 - 12) / 2 = 4.
    drawHelper.drawTexturedRect(
        renderData.getRight() - 17,
        renderData.getY() + (renderData.getHeight() - 12) / 2F,
        12,
        12
    );
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Clicks elsewhere on the row are not consumed.
    if (!isMouseIn(lastRenderData, mouseX, mouseY)) {
      return false;
    }
    clickListener.run();
    return true;
  }

  @Override
  public float getTextWidth(float x, float right) {
    // Reserves 22 pixels at the right so the text does not run under the gear.
    return right - x - 22;
  }

  private boolean isMouseIn(ComponentRenderData renderData, float mouseX, float mouseY) {
    // The horizontal range right - 17 to right - 5 covers the 12-pixel icon. The vertical bounds
    // use the last row height scaled by currentScale. The final checks reject points outside the
    // visible settings area.
    return renderData.isMouseIn() && mouseX >= renderData.getRight() - 17 &&
        mouseX <= renderData.getRight() - 5
        && mouseY >= renderData.getY() + (lastRenderData.getHeight() - 12 * currentScale()) / 2F &&
        mouseY <= renderData.getY() + renderData.getHeight() -
            ((lastRenderData.getHeight() - 12 * currentScale()) / 2F) &&
        mouseY <= renderData.getSettingsBottom() && mouseY >= renderData.getSettingsTop();
  }


  public GearComponent(String title, ResourceLocation icon, Runnable clickListener) {
    this.title = title;
    this.icon = icon;
    this.clickListener = clickListener;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public ResourceLocation getIcon() {
    return icon;
  }

  public Runnable getClickListener() {
    return clickListener;
  }
}

package net.lanbevel.mod.gui.settings.component.base;

import java.awt.Color;
import java.util.List;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.ScalableComponent;

/**
 * An component, which has an optional left icon.
 */
public abstract class IconComponent extends DefaultComponent implements ScalableComponent {

  private static final int TOOLTIP_WIDTH = 160;

  /**
   * Only one tooltip per frame; the last component whose hover check passes during rendering wins.
   */
  protected static IconComponent currentToolTipRenderer = null;

  /**
   * This render method has to be called AFTER the whole settings has been rendered (so it is always
   * rendered above every custom rendered component).
   */
  public static void renderToolTip(float mouseX, float mouseY, float settingsBottom) {
    // Cleared after drawing so a tooltip only shows in frames where some component set it again.
    if (currentToolTipRenderer == null) return;
    currentToolTipRenderer.renderToolTip0(mouseX, mouseY, settingsBottom);
    currentToolTipRenderer = null;
  }

  private String toolTipText = null;

  @Override
  public final void render(ComponentRenderData renderData) {
    // The base background goes first so the icon and text draw on top of it.
    super.render(renderData);
    ResourceLocation icon = getIcon();
    boolean renderedIcon = icon != null;
    if (icon != null) {
      drawHelper.bindTexture(icon);
      float x = renderData.getX() + 5 * currentScale();
      // Vertically centres the 12-unit icon, e.g. height 24 at scale 1 gives an offset of 6.
      float y = renderData.getY() + (renderData.getHeight() - 12 * currentScale()) / 2;
      float width = 12 * currentScale();
      float height = 12 * currentScale();
      drawHelper.drawTexturedRect(x, y, width, height);

      // Hovering the icon only arms the tooltip when text is set and the mouse is within the
      // visible settings area.
      if (toolTipText != null
          && renderData.getMouseY() <= renderData.getSettingsBottom()
          && renderData.getMouseY() >= renderData.getSettingsTop()) {
        int mouseX = renderData.getMouseX();
        int mouseY = renderData.getMouseY();
        if (mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height) {
          currentToolTipRenderer = this;
        }
      }
    }
    render(renderData, renderedIcon);
  }

  protected void renderToolTip0(float x, float y, float settingsBottom) {
    if (this.toolTipText == null) return;
    List<String> lines = drawHelper.listFormattedStringToWidth(this.toolTipText, TOOLTIP_WIDTH);
    float height = lines.size() * 10 + 10;
    float width = TOOLTIP_WIDTH + 10;
    // Shifts the box up so it never runs past the settings bottom; 3 lines give a height of 3 * 10
    // + 10 = 40.
    if (y + height > settingsBottom) {
      y = settingsBottom - height;
    }

    drawHelper.drawBorderRect(x, y, x + width, y + height, Color.BLACK.getRGB(), -8585320);

    this.renderLines(lines, x + 5, y + 5);
  }

  private void renderLines(List<String> lines, float x, float y) {
    int yOffset = 0;
    for (String line : lines) {
      Fonts.ARIAL_ROUNDED.renderer().drawStringWithShadow(line, x, y + yOffset, -1);
      yOffset += 10;
    }
  }

  /**
   * Sets a tool tip text, which appears when hovering over the icon of the component.
   */
  public IconComponent withToolTipText(String toolTipText) {
    this.toolTipText = toolTipText;
    return this;
  }

  /**
   * Renders the rest of the component with the inserted renderData
   *
   * @param renderData   the render date needed to render the component
   * @param renderedIcon whether the icon has been rendered
   */
  public abstract void render(ComponentRenderData renderData, boolean renderedIcon);

  /**
   * @return the currents component icon
   */
  public abstract ResourceLocation getIcon();
}

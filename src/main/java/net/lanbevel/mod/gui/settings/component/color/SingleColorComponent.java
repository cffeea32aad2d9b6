/*
 * Shows a titled settings row with a color swatch at its right edge and opens a color picker
 * overlay on the given Gui when the swatch is clicked. render stores whether the mouse is over the
 * swatch and mouseClicked reads that flag, so a click only counts after a render. Both picker
 * callbacks replace currentColor, the first passing it to changeConsumer and the second to
 * safeConsumer.
 */
package net.lanbevel.mod.gui.settings.component.color;

import java.awt.Color;
import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.gui.inventory.v2.inventory.settings.SettingsColorPickerOverlay;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.base.TextIconComponent;

public class SingleColorComponent extends TextIconComponent {

  private final String title;
  private final ResourceLocation icon;
  private final Consumer<Color> changeConsumer;
  private final Consumer<Color> safeConsumer;
  private Gui gui;
  private Color currentColor;
  private boolean hoveredOverColor;

  public SingleColorComponent(
      String title,
      ResourceLocation icon,
      Color currentColor,
      Consumer<Color> changeConsumer,
      Consumer<Color> safeConsumer,
      Gui gui) {
    this.title = title;
    this.icon = icon;
    this.currentColor = currentColor;
    this.changeConsumer = changeConsumer;
    this.safeConsumer = safeConsumer;
    this.gui = gui;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public float getTextWidth(float x, float right) {
    // Reserves 25 times the scale at the right so wrapped title text stays clear of the swatch.
    return right - x - 25 * this.currentScale();
  }

  @Override
  public ResourceLocation getIcon() {
    return this.icon;
  }

  @Override
  public void render(ComponentRenderData renderData, boolean renderedIcon) {
    super.render(renderData, renderedIcon);

    // At right edge 300 and scale 1 the swatch spans x 270 to 295, inset 7.5 from the top and
    // bottom of the row.
    float left = renderData.getRight() - 30 * this.currentScale();
    float top = renderData.getY() + 7.5f * this.currentScale();
    float right = renderData.getRight() - 5 * this.currentScale();
    float bottom = renderData.getY() + renderData.getHeight() - 7.5f * this.currentScale();

    this.hoveredOverColor =
        drawHelper.isInBounds(
            left,
            top,
            right,
            bottom,
            renderData.getMouseX(),
            renderData.getMouseY()
        );

    int renderColor = this.currentColor.getRGB();
    // When hovered the border takes the swatch color, otherwise a fixed border color.
    drawHelper.drawBorderRect(
        left,
        top,
        right,
        bottom,
        renderColor,
        !hoveredOverColor ? -872415232 : renderColor
    );
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    if (!this.hoveredOverColor) return false;

    this.gui.setCurrentOverlay(
        new SettingsColorPickerOverlay(
            this.currentColor.getRGB(),
            (changed) -> {
              // new Color(int) builds an opaque color, so any alpha in the picker value is
              // dropped.
              this.currentColor = new Color(changed.intValue());
              this.changeConsumer.accept(this.currentColor);
            },
            (changed) -> {
              this.currentColor = new Color(changed.intValue());
              this.safeConsumer.accept(this.currentColor);
            }));

    return true;
  }
}

/*
 * Renders a settings row made of an optional icon and a title that wraps to the available width
 * and is drawn at 0.85 times the component scale. Both render and getHeight go through getTextX
 * and getLines, so the row grows by one line height for each wrapped line, and the subclass's
 * getTextWidth sets the wrap limit. Hovering the title block registers the component as the
 * pending tooltip renderer, just as hovering the icon does in IconComponent.
 */
package net.lanbevel.mod.gui.settings.component.base;

import java.util.Collections;
import java.util.List;

import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.ScalableComponent;

/**
 * An icon component, which has an optional icon and a title text (which will automatically scaled).
 */
public abstract class TextIconComponent extends IconComponent {

  private float scale = 1.0f;

  @Override
  public float currentScale() {
    return this.scale;
  }

  @Override
  public ScalableComponent withScale(float scale) {
    this.scale = scale;
    return this;
  }

  @Override
  public void render(ComponentRenderData renderData, boolean renderedIcon) {
    float textScale = getTextScale();
    float textX = getTextX(renderData.getX());
    List<String> lines = getLines(textX, renderData.getRight());
    float num = 9F;
    if (renderData.isEnabledCustomFont()) {
      num = 10.75F;
    }
    float height = lines.size() * textScale * num;
    float width = getTextWidth(textX, renderData.getRight());

    float textY = renderData.getY() + 10 * textScale;

    int mouseY = renderData.getMouseY();
    int mouseX = renderData.getMouseX();

    // The hover test is also clipped to the visible settings area; the tooltip itself is drawn
    // later by the static renderToolTip, which draws nothing when no tooltip text is set.
    if (mouseX >= textX
        && mouseX <= textX + width
        && mouseY >= textY - 2
        && mouseY <= textY + height + 2
        && renderData.getMouseY() <= renderData.getSettingsBottom()
        && renderData.getMouseY() >= renderData.getSettingsTop()) {
      currentToolTipRenderer = this;
    }

    if (lines.size() == 1) {
      if (renderData.getCustomFont() != null) {
        Fonts.ARIAL_ROUNDED.renderer().drawScaledString(lines.get(0), textX, textY, -1, textScale);
      } else {
        drawHelper
            .fontRenderer()
            .drawScaledStringWithShadow(lines.get(0), textX, textY, -1, textScale);
      }
    } else {
      for (String line : lines) {
        if (renderData.isEnabledCustomFont()) {
          Fonts.ARIAL_ROUNDED.renderer().drawScaledString(line, textX, textY, -1, textScale);
          textY += textScale * (Fonts.ARIAL_ROUNDED.renderer().getFontHeight());
        } else {
          drawHelper.drawScaledString(line, textX, textY, -1, textScale, true, false);
          textY += textScale * 9F;
        }
      }
      glUtil.disableAlpha();
    }
  }

  @Override
  public float getHeight(
      float y, float left, float right, float settingsTop, float settingsBottom) {
    // Example at scale 1 with two wrapped lines: 2 * 0.85 * 9 = 15.3, plus 16 = 31.3, rounded up
    // to 32.
    return (int)
        Math.ceil(
            getLines(getTextX(left), right).size() * getTextScale() * 9f
                + 16F * this.scale);
  }

  private List<String> getLines(float left, float right) {
    float textScale = getTextScale();
    float invertedTextScale = 1 / textScale;

    float maxWidth = getTextWidth(left, right);

    // Wrapping measures unscaled text, so the limit is divided by the text scale: 170 pixels at
    // text scale 0.85 allows 200; a limit of 30 or less yields no lines, leaving the height at 16
    // times the scale.
    int scaledMaxWidth = (int) (maxWidth * invertedTextScale);
    if (scaledMaxWidth <= 30) return Collections.emptyList();
    return drawHelper.listFormattedStringToWidth(this.getTitle(), scaledMaxWidth);
  }

  private float getTextX(float x) {
    // At x 100 and scale 1 the text starts at 105, or at 126 when an icon takes the next 21 pixels
    // after the margin.
    float textX = x + 5 * this.scale;
    if (this.getIcon() != null) {
      textX += 21 * this.scale;
    }
    return textX;
  }

  /**
   * @return the component title
   */
  @Override
  public abstract String getTitle();

  /**
   * @return the maximum text width depending on the passed and applied scale.
   */
  public abstract float getTextWidth(float x, float right);

  /**
   * @return the text scale of the title text
   */
  public float getTextScale() {
    return 0.85F * this.scale;
  }
}

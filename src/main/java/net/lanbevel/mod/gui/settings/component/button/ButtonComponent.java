/*
 * Draws a clickable settings row whose optional icon and title are centered together, shrinking
 * them when they do not fit. withScale sets both the default and the current scale; each render
 * resets the current scale to the default and lowers it if needed, and getHeight and the text
 * scale read that current value. Clicks are judged by lastRenderData from the latest render rather
 * than by the coordinates passed to mouseClicked, and a hit plays the click sound and runs onClick
 * with a null argument.
 */
package net.lanbevel.mod.gui.settings.component.button;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.gui.settings.ComponentRenderData;
import net.lanbevel.mod.gui.settings.component.ScalableComponent;
import net.lanbevel.mod.gui.settings.component.base.DefaultComponent;

/**
 * An button component, which has an optional icon and a title depending on
 * his passed scale.
 */
public class ButtonComponent extends DefaultComponent implements ScalableComponent {

  private static final float SPACE = 5;

  private final String title;
  private final ResourceLocation icon;
  private final Consumer<Void> onClick;
  private float defaultScale = 1.0f;
  private float scale = 1.0f;
  private boolean scaleIndependentHeight = false;

  public ButtonComponent(
      String title, ResourceLocation icon, Consumer<Void> onClick) {
    this.title = title;
    this.icon = icon;
    this.onClick = onClick;
    setHasBackground(true);
    setHasHoverEffect(true);
  }

  @Override
  public void preRender(ComponentRenderData renderData) {
    super.preRender(renderData);
  }

  @Override
  public void render(ComponentRenderData renderData) {
    super.render(renderData);

    // Resetting first keeps shrinking from compounding across frames and restores full size once
    // the row is wide enough again.
    this.scale = this.defaultScale;
    float fullWidth = renderData.getRight() - renderData.getX();
    float contentWidth = this.getContentWidth();

    // Content width is proportional to the scale, so with default scale 1, content 200 and row 100
    // the ratio is 0.5, the scale becomes 0.35 and the content shrinks to 70, leaving a margin.
    if (contentWidth > fullWidth) {
      float ratio = fullWidth / contentWidth;
      this.scale = ratio * 0.7f;
      contentWidth = this.getContentWidth();
    }

    float currentX = renderData.getX() + fullWidth / 2f - contentWidth / 2f;
    if (this.icon != null) {
      drawHelper.bindTexture(this.icon);
      drawHelper.drawTexturedRect(
          currentX,
          renderData.getY() + (renderData.getHeight() - 12 * currentScale()) / 2,
          12 * currentScale(),
          12 * currentScale());
      // Moves past the icon and the scaled gap so the title starts after them.
      currentX += 12 * this.currentScale() + SPACE * this.currentScale();
    }

    float textScale = this.getTextScale();
    float textY;
    // With scaleIndependentHeight the row height is fixed, so a shrunk button keeps its text
    // offset at 8 instead of scaling it.
    if(this.scale < 1.0f) {
      textY = renderData.getY() + 8 * (this.scaleIndependentHeight ? 1.0f : textScale);
    } else {
      textY = renderData.getY() + 8 * textScale;
    }

    Fonts.ARIAL_ROUNDED.renderer().drawScaledString(this.title, currentX,
        textY + .5f,
        -1, textScale);
    glUtil.disableAlpha();
  }

  @Override
  public float getHeight(
      float y, float left, float right, float settingsTop, float settingsBottom) {
    // At scale 1 the computed height is 9 * 0.85 + 12 = 19.65, the same value the fixed height
    // keeps at every scale.
    if (this.scaleIndependentHeight) return 19.65F;
    return 9f * getTextScale() + 12 * this.currentScale();
  }

  public ButtonComponent withScaleIndependentHeight() {
    this.scaleIndependentHeight = true;
    return this;
  }

  private float getContentWidth() {
    if (this.icon != null) {
      return getIconWidth() + SPACE * this.currentScale() + getTitleWidth();
    }
    return getTitleWidth();
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Returning true marks the click as consumed; a miss returns false.
    if (this.isHovered()) {
      LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();
      this.onClick.accept(null);
      return true;
    }
    return false;
  }

  private boolean isHovered() {
    return drawHelper.isInBounds(
        lastRenderData.getX(),
        lastRenderData.getY(),
        lastRenderData.getRight(),
        lastRenderData.getY() + lastRenderData.getHeight(),
        lastRenderData.getMouseX(),
        lastRenderData.getMouseY())
        && lastRenderData.getMouseY() <= lastRenderData.getSettingsBottom()
        && lastRenderData.getMouseY() >= lastRenderData.getSettingsTop();
  }

  @Override
  public float currentScale() {
    return this.scale;
  }

  @Override
  public ButtonComponent withScale(float scale) {
    this.defaultScale = scale;
    this.scale = scale;
    return this;
  }

  /**
   * @return the scale of the text
   */
  public float getTextScale() {
    return 0.85F * this.scale;
  }

  private float getIconWidth() {
    return this.icon != null ? 12 * currentScale() : 0;
  }

  private float getTitleWidth() {
    return drawHelper.getStringWidth(this.title) * getTextScale();
  }

  @Override
  public String getTitle() {
    return title;
  }

  public ResourceLocation getIcon() {
    return icon;
  }
}

/*
 * Shows a textured button that swaps to a hover texture while hovered and draws its label, which
 * slides right by one unit each frame until the offset reaches the widget width less endWidth.
 * Both constructors pass an empty renderer to the parent, then install this class's renderer and
 * an empty background renderer, so only the texture and label are painted. The parent's draw sets
 * the hover flag that this renderer reads. Leaving hover resets the slide.
 */
package net.lanbevel.api.gui.elements.button;

import java.awt.Color;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.ButtonClickListener;

public class AnimatedTexturedButton extends CustomModButton {

  private String text;
  private final ResourceLocation resourceLocation;
  private final ResourceLocation hoverResourceLocation;

  /**
   * Horizontal offset of the label from the button's centre; it grows by one on each hovered frame
   * and is reset to 0 on any frame without hover.
   */
  private int currentProgress;
  /**
   * Measured once in the constructor from the text given there; setText does not change it.
   */
  private final float stringLength;
  /**
   * A value of 0 means unset, and the renderer then draws the label at scale 1.
   */
  private float customScale;
  /**
   * Space kept free at the right: the label stops sliding once its offset reaches the widget width
   * minus this value.
   */
  private float endWidth;
  /**
   * Amount by which the label is raised above the vertical centre of the button.
   */
  private float textHeight = 2;

  /**
   * Builder-style setters return this, so they can be chained after the constructor.
   */
  public AnimatedTexturedButton customScale(float customScale) {
    this.customScale = customScale;
    return this;
  }

  public AnimatedTexturedButton endWidth(float endWidth) {
    this.endWidth = endWidth;
    return this;
  }

  public AnimatedTexturedButton textHeight(float textHeight) {
    this.textHeight = textHeight;
    return this;
  }

  /**
   * Uses the same texture for both the normal and the hover state.
   */
  public AnimatedTexturedButton(float x, float y, float width, float height, String text, ResourceLocation resourceLocation,
                                ButtonClickListener buttonClickListener) {
    // The renderer given to the parent is empty and is replaced below, because buttonRenderer
    // needs this, which cannot be used before the super call.
    super(x, y, width, height, buttonClickListener, (x1, y1, width1, height1, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil, messageRepository) -> {

    });
    this.text = text;
    this.resourceLocation = resourceLocation;
    // drawHelper is already set here, because the parent constructor fetched it from the injector.
    this.stringLength = drawHelper.getStringWidth(this.text);
    this.hoverResourceLocation = resourceLocation;
    super.setCustomModButtonRenderer(this.buttonRenderer());
    // An empty background renderer replaces the parent's default one, so no filled rectangle or
    // border is drawn behind the texture.
    super.setCustomModButtonBackgroundRenderer((x12, y12, width12, height12, lineWidth, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil) -> {

    });
  }
  /**
   * Same as the constructor above, but with a separate texture for the hover state.
   */
  public AnimatedTexturedButton(float x, float y, float width, float height, String text, ResourceLocation resourceLocation, ResourceLocation hoverResourceLocation,
                                ButtonClickListener buttonClickListener) {
    super(x, y, width, height, buttonClickListener, (x1, y1, width1, height1, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil, messageRepository) -> {

    });
    this.text = text;
    this.resourceLocation = resourceLocation;
    this.stringLength = drawHelper.getStringWidth(this.text);
    this.hoverResourceLocation = hoverResourceLocation;
    super.setCustomModButtonRenderer(this.buttonRenderer());
    super.setCustomModButtonBackgroundRenderer((x12, y12, width12, height12, lineWidth, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil) -> {

    });
  }

  public CustomModButton.CustomModButtonRenderer buttonRenderer() {
    return (x, y, width, height, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil, messageRepository) -> {
      // Worked: a customScale of 0 becomes 1, and 1.5 stays 1.5.
      float customScale = this.customScale == 0 ? 1 : this.customScale;

      // Reads the hover flag that the parent's draw computed just before calling this renderer.
      if(super.isHovered()) {

        // Worked: with width 100 and endWidth 20 the offset climbs 0, 1, 2 and stops at 80, so the
        // slide takes about 80 hovered frames.
        if(this.currentProgress < this.getWidgetWidth()-this.endWidth) {
          this.currentProgress++;
        }
        this.drawHelper.bindTexture(hoverResourceLocation);
        this.drawHelper.drawTexturedRect(this.getWidgetX(), this.getWidgetY(), this.getWidgetWidth(),
            this.getWidgetHeight());

        // The text is drawn after the hover texture, so it is layered over the texture.
        this.drawHelper.drawScaledString(this.text, super.getWidgetX()+this.getWidgetWidth()/2+currentProgress,
            super.getWidgetY()+this.getWidgetHeight()/2 - this.textHeight, Color.WHITE.getRGB(),
            customScale, false, false);
      }else {
        // Leaving hover snaps the offset back, so the next hover slides the label out from the
        // centre again.
        this.currentProgress = 0;
        this.drawHelper.bindTexture(resourceLocation);
        this.drawHelper.drawTexturedRect(this.getWidgetX(), this.getWidgetY(), this.getWidgetWidth(),
            this.getWidgetHeight());
      }
    };
  }

  public String getText() {
    return text;
  }

  public ResourceLocation getResourceLocation() {
    return resourceLocation;
  }

  public ResourceLocation getHoverResourceLocation() {
    return hoverResourceLocation;
  }

  public int getCurrentProgress() {
    return currentProgress;
  }

  public float getStringLength() {
    return stringLength;
  }

  public float getCustomScale() {
    return customScale;
  }

  public float getEndWidth() {
    return endWidth;
  }

  public float getTextHeight() {
    return textHeight;
  }

  public void setText(String text) {
    this.text = text;
  }

  /**
   * The next hovered frame continues the slide from whatever value is set here.
   */
  public void setCurrentProgress(int currentProgress) {
    this.currentProgress = currentProgress;
  }

  public void setCustomScale(float customScale) {
    this.customScale = customScale;
  }

  public void setEndWidth(float endWidth) {
    this.endWidth = endWidth;
  }

  public void setTextHeight(float textHeight) {
    this.textHeight = textHeight;
  }
}

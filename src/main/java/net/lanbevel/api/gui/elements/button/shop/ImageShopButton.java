/*
 * Shop button whose whole face is a texture, picked per frame from two images by hover state. Both
 * text colours start at 0, so callers set visible colours through the chaining helpers. Its
 * default label comes from the injected message repository.
 */
package net.lanbevel.api.gui.elements.button.shop;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.ButtonClickListener;
import net.lanbevel.api.gui.elements.button.DefaultModButton;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;

public class ImageShopButton extends DefaultModButton {

  /**
   * Resolved once, when the class is loaded, through the global injector; the no-label constructor
   * reads its default label from it.
   */
  private static final MessageRepository MESSAGE_REPOSITORY =
          LanbeVel.getInjector().getInstance(MessageRepository.class);

  private int borderColor = 0xFFFFFF;

  /**
   * Uses the localized text stored under the key "module-editor-button-shop" as the label.
   */
  public ImageShopButton(float x, float y, float width, float height, ButtonClickListener buttonClickListener) {
    this(
            MESSAGE_REPOSITORY.find("module-editor-button-shop"),
            x,
            y,
            width,
            height,
            buttonClickListener);
  }

  public ImageShopButton(String label, float x, float y, float width, float height, ButtonClickListener buttonClickListener) {
    this(label, x, y, width, height, buttonClickListener, false);
  }

  public ImageShopButton(String label, float x, float y, float width, float height, ButtonClickListener buttonClickListener, boolean reverseColors) {
    super(label, x, y, width, height, buttonClickListener);
    setTextColor(0);
    setHoveredTextColor(0);
    // Replaces the inherited renderer: the hovered image "1.png" or the idle image "2.png" is
    // bound and stretched across the button's full bounds on each frame.
    setCustomModButtonRenderer((buttonX, buttonY, buttonWidth, buttonHeight, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil, messageRepository) -> {
      String resourcePath = "textures/shop/button/" + (hovered ? "1.png" : "2.png");

      ResourceLocation resourceLocation = ResourceLocation.ofDefaultNamespace(resourcePath);
      this.drawHelper.bindTexture(resourceLocation);
      this.drawHelper.drawTexturedRect(buttonX, buttonY, buttonWidth, buttonHeight);
    });
  }

  /**
   * Opaque white text normally and opaque black when hovered; returns this so it can be chained
   * after the constructor.
   */
  public ImageShopButton withInvertedTextColor() {
    return withTextColor(0xFFFFFFFF, 0xFF000000);
  }

  /**
   * Sets both colours at once and returns this for chaining.
   */
  public ImageShopButton withTextColor(int textColor, int hoveredTextColor) {
    setTextColor(textColor);
    setHoveredTextColor(hoveredTextColor);
    return this;
  }

  public void setBorderColor(int borderColor) {
    this.borderColor = borderColor;
  }

}

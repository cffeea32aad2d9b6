/*
 * Base button that keeps its own position, size, enabled flag and fade alpha, and hands painting
 * to two pluggable callbacks. Each draw recomputes the hover flag from the pointer and the enabled
 * state. It then calls the background renderer and after it the foreground renderer, skipping
 * either if null. Each call gets the geometry, the flags, the alpha bits and shared drawing
 * services. Those services come from the mod's injector at construction. A click is accepted only
 * if the button is enabled and the last draw found it hovered.
 */
package net.lanbevel.api.gui.elements.button;

import com.google.inject.Injector;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.elements.ButtonClickListener;
import net.lanbevel.api.gui.elements.ClickableButton;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.MathHelper;

public class CustomModButton extends ClickableButton {

  /**
   * An enabled button without hover gets one rectangle with colour bits 0, which is black at the
   * fade alpha. Otherwise an outer rectangle is drawn, light green when hovered and black when
   * not. An inner rectangle inset by lineWidth goes on top in dark green or dark grey, so the
   * outer colour shows only as a border of that width.
   */
  public static final CustomModButtonBackgroundRenderer DEFAULT_BACKGROUND_RENDERER = (x, y, width, height, lineWidth, enabled, hovered, bitShiftableAlphaValue, drawHelper, glUtil) -> {
    if (!hovered && enabled) {
      drawHelper.drawRect(x, y, x + width, y + height, bitShiftableAlphaValue);
    } else {
      drawHelper.drawRect(x, y, x + width, y + height, (hovered ? 0x7CFF98 : 0) | bitShiftableAlphaValue);
      drawHelper.drawRect(x + lineWidth, y + lineWidth, x + width - lineWidth, y + height - lineWidth, (hovered ? 0x000F03 : 0x1B1B1B) | bitShiftableAlphaValue);
    }
  };
  private String label = "";
  protected final IGLUtil glUtil;
  protected final IDrawHelper drawHelper;
  protected final MessageRepository messageRepository;
  protected final MathHelper mathHelper;
  private float width;
  private float height;
  private float x;
  private float y;
  /**
   * Default border width, kept by the constructors that take no lineWidth.
   */
  private float lineWidth = 0.8f;
  private CustomModButtonRenderer customModButtonRenderer;
  private CustomModButtonBackgroundRenderer customModButtonBackgroundRenderer;
  private boolean enabled = true;
  /**
   * Written by draw and read by isHovered and mouseClickedWidget, so it reflects the pointer as of
   * the last frame.
   */
  private boolean hovered;
  /**
   * Opacity that bitShiftableAlphaValue turns into the alpha byte of every colour passed to the
   * renderers.
   */
  protected float fadeAlpha = 1.0f;

  /**
   * Short form: keeps the 0.8 line width and uses the default background renderer.
   */
  public CustomModButton(float x, float y, float width, float height, ButtonClickListener buttonClickListener,
                         CustomModButtonRenderer customModButtonRenderer) {
    this(x, y, width, height, buttonClickListener, customModButtonRenderer, DEFAULT_BACKGROUND_RENDERER);
  }

  /**
   * Takes a line width but keeps the default background renderer.
   */
  public CustomModButton(float x, float y, float width, float height, float lineWidth, ButtonClickListener buttonClickListener,
                         CustomModButtonRenderer customModButtonRenderer) {
    this(x, y, width, height, lineWidth, buttonClickListener, customModButtonRenderer, DEFAULT_BACKGROUND_RENDERER);
  }

  public CustomModButton(float x, float y, float width, float height, ButtonClickListener buttonClickListener,
                         CustomModButtonRenderer customModButtonRenderer, CustomModButtonBackgroundRenderer customModButtonBackgroundRenderer) {
    // Services are looked up from the global injector rather than passed in, so construction
    // depends on LanbeVel.getInjector returning a ready injector.
    Injector injector = LanbeVel.getInjector();
    this.glUtil = injector.getInstance(IGLUtil.class);
    this.drawHelper = injector.getInstance(IDrawHelper.class);
    this.messageRepository = injector.getInstance(MessageRepository.class);
    this.mathHelper = injector.getInstance(MathHelper.class);
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.customModButtonRenderer = customModButtonRenderer;
    this.customModButtonBackgroundRenderer = customModButtonBackgroundRenderer;

    // A null listener is simply not registered, so a button can be built with no click handler.
    if (buttonClickListener != null) {
      this.addClickListener(buttonClickListener);
    }
  }

  /**
   * Same as the constructor above, plus an explicit line width.
   */
  public CustomModButton(float x, float y, float width, float height, float lineWidth, ButtonClickListener buttonClickListener,
                         CustomModButtonRenderer customModButtonRenderer, CustomModButtonBackgroundRenderer customModButtonBackgroundRenderer) {
    Injector injector = LanbeVel.getInjector();
    this.glUtil = injector.getInstance(IGLUtil.class);
    this.drawHelper = injector.getInstance(IDrawHelper.class);
    this.messageRepository = injector.getInstance(MessageRepository.class);
    this.mathHelper = injector.getInstance(MathHelper.class);
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.customModButtonRenderer = customModButtonRenderer;
    this.customModButtonBackgroundRenderer = customModButtonBackgroundRenderer;
    this.lineWidth = lineWidth;

    if (buttonClickListener != null) {
      this.addClickListener(buttonClickListener);
    }
  }

  @Override
  public float getWidgetWidth() {
    return width;
  }

  @Override
  public void setWidgetWidth(float width) {
    this.width = width;
  }

  @Override
  public float getWidgetHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  @Override
  public float getWidgetX() {
    return x;
  }

  @Override
  public void setWidgetX(float x) {
    this.x = x;
  }

  @Override
  public float getWidgetY() {
    return y;
  }

  @Override
  public void setWidgetY(float y) {
    this.y = y;
  }

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
    // Bounds are inclusive on all sides, and a disabled button never counts as hovered. Worked: at
    // x 10 with width 50, pointer x from 10 to 60 matches.
    this.hovered = this.getWidgetX() <= mouseX
        && this.getWidgetX() + this.getWidgetWidth() >= mouseX
        && this.getWidgetY() <= mouseY
        && this.getWidgetY() + this.getWidgetHeight() >= mouseY
        && this.isEnabled();

    // Background first, then foreground, so the foreground paint lands on top.
    if (this.customModButtonBackgroundRenderer != null) {
      this.customModButtonBackgroundRenderer.render(this.getWidgetX(), this.getWidgetY(), this.getWidgetWidth(),
          this.getWidgetHeight(), this.getLineWidth(), this.isEnabled(), this.hovered, this.bitShiftableAlphaValue(),
          this.drawHelper, this.glUtil);
    }
    if (this.customModButtonRenderer != null) {
      this.customModButtonRenderer.render(this.getWidgetX(), this.getWidgetY(), this.getWidgetWidth(), this.getWidgetHeight(),
          this.isEnabled(), this.hovered, this.bitShiftableAlphaValue(), this.drawHelper, this.glUtil, this.messageRepository);
    }
  }

  @Override
  public boolean mouseClickedWidget(int mouseX, int mouseY, int mouseButton) {
    // Returns true only when the button is enabled and was hovered at the last draw; this method
    // calls no listeners itself.
    return this.isEnabled() && this.isHovered();
  }

  protected int bitShiftableAlphaValue() {
    // Worked: a fadeAlpha of 1 gives 255, which shifted 24 bits is 0xFF000000. Callers OR this
    // with a 24-bit RGB colour.
    return this.mathHelper.ceil(this.fadeAlpha * 255) << 24;
  }

  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public void setLabel(String label) {
    this.label = label;
  }

  public float getLineWidth() {
    return lineWidth;
  }

  public void setLineWidth(float lineWidth) {
    this.lineWidth = lineWidth;
  }

  public CustomModButtonRenderer getCustomModButtonRenderer() {
    return customModButtonRenderer;
  }

  /**
   * The new renderer is used from the next draw on; null turns the foreground off.
   */
  public void setCustomModButtonRenderer(CustomModButtonRenderer customModButtonRenderer) {
    this.customModButtonRenderer = customModButtonRenderer;
  }

  public CustomModButtonBackgroundRenderer getCustomModButtonBackgroundRenderer() {
    return customModButtonBackgroundRenderer;
  }

  public void setCustomModButtonBackgroundRenderer(CustomModButtonBackgroundRenderer customModButtonBackgroundRenderer) {
    this.customModButtonBackgroundRenderer = customModButtonBackgroundRenderer;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public boolean isHovered() {
    return hovered;
  }

  /**
   * The value is taken as given, and the next draw turns it into the alpha byte.
   */
  public void setFadeAlpha(float fadeAlpha) {
    this.fadeAlpha = fadeAlpha;
  }

  /**
   * Foreground callback, called after the background callback on each frame with the current
   * geometry and state.
   */
  public interface CustomModButtonRenderer {

    void render(float x, float y, float width, float height, boolean enabled, boolean hovered,
                int bitShiftableAlphaValue, IDrawHelper drawHelper, IGLUtil glUtil, MessageRepository messageRepository);
  }

  /**
   * Background callback; unlike the foreground one it also receives the line width, but not the
   * message repository.
   */
  public interface CustomModButtonBackgroundRenderer {

    void render(float x, float y, float width, float height, float lineWidth, boolean enabled, boolean hovered,
                int bitShiftableAlphaValue, IDrawHelper drawHelper, IGLUtil glUtil);
  }
}

/*
 * Adapts the inherited class_342 text field to IScalableTextField, adding a draw-time scale
 * factor, an optional custom background, border and placeholder, and input filtering. Mouse, key
 * and draw calls arrive through the interface methods, are checked against the filter state
 * (keyTyped, filteredKeyCodes, onlyNumbers), and are then passed on to the inherited methods.
 * Drawing wraps the inherited render in a matrix scaled about the field's top-left corner, so the
 * stored position and size stay unscaled while getWidgetWidth and getWidgetHeight report scaled
 * values. With a custom background set, draw shifts the position and narrows the width for the
 * inherited render, then restores them.
 */
package net.lanbevel.mod.version_specific.minecraft.gui;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.elements.IScalableTextField;
import net.lanbevel.api.gui.minecraft.IMinecraftTextField;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.version_specific.graphics.DrawHelper;
import net.lanbevel.mod.version_specific.graphics.GuiGraphicsAccessor;

public class DefaultTextField extends class_342 implements IScalableTextField {

  /**
   * Resolved once, when the class is first loaded, so the injector must already be set up before
   * any text field is created.
   */
  private static final IGLUtil GL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);

  /**
   * Scale applied about the field's top-left corner when drawing; set through withTextScale, and
   * 1.0 leaves drawing, click mapping and reported size unchanged.
   */
  private float scale = 1.0F;

  private String placeholder;
  private final class_327 fontRendererInstance;
  /**
   * Null means no custom background, and then draw skips its own rectangle, its border and the
   * padding shift of the inherited render.
   */
  private Integer customBackgroundColor;
  /**
   * Zero selects the default placeholder colour 0x70FFFFFF, so zero itself can't be used as a
   * custom colour.
   */
  private int customTextColor;
  private boolean centered = false;
  private boolean onlyNumbers;

  /**
   * The border is drawn only when this is non-null and a custom background is also set.
   */
  private Integer customRectLineColor;
  /**
   * Null falls back to a line width of 1 when the border is drawn.
   */
  private Float customRectLineWidth;

  private boolean textValid = true;

  /**
   * When false, keyTypedWidget returns false for every character; the constructor starts it as
   * true.
   */
  private boolean keyTyped;

  /**
   * Null allows every key; otherwise a key that KeyCode.findKeyCode recognises must be in this
   * list, while keys it returns null for still pass.
   */
  private List<KeyCode> filteredKeyCodes;

  private final DrawHelper drawHelper;

  public DefaultTextField(class_327 fontIn, int xIn, int yIn, int widthIn, int heightIn, String msg) {
    super(fontIn, xIn, yIn, widthIn, heightIn, class_2561.method_30163(msg));
    method_1888(true);
    this.fontRendererInstance = fontIn;
    keyTyped = true;
    drawHelper = LanbeVel.getInjector().getInstance(DrawHelper.class);
  }

  @Override
  public boolean mouseClickedWidget(int mouseX, int mouseY, int mouseButton) {
    // Maps the click into the unscaled space by dividing its distance from the field's corner by
    // scale: x 100, scale 2, mouse x 140 gives 100 + 40 / 2 = 120.
    int scaledMouseX = (int) (this.method_46426() + ((mouseX - this.method_46426()) / scale));
    int scaledMouseY = (int) (this.method_46427() + ((mouseY - this.method_46427()) / scale));

    // Focus follows whether the raw click lies inside the widget bounds, and the setter is called
    // only when the focus state actually changes.
    if(drawHelper.isInBounds(getWidgetX(), getWidgetY(), getWidgetRight(), getWidgetBottom(), mouseX, mouseY)) {
        if (!this.method_25370()) this.method_25365(true); // isFocused()
    } else {
        if (this.method_25370()) this.method_25365(false);
    }
    // The result comes from the inherited click handling, fed the scaled coordinates computed
    // above.
    return this.method_25402(scaledMouseX, scaledMouseY, mouseButton); // mouseClicked
  }

  @Override
  public boolean keyTypedWidget(char typedChar, int keyCode) {
    if(!keyTyped) return false;
    KeyCode foundKeyCode = KeyCode.findKeyCode(keyCode);
    // The filter is checked only for keys that map to a KeyCode; unmatched key codes skip it.
    if(foundKeyCode != null && filteredKeyCodes != null) {
        if(!filteredKeyCodes.contains(foundKeyCode)) return false;
    }

    if (onlyNumbers) {
        // Number mode lets through digits, '-', space, and the return and delete keys; for example
        // '7' passes while 'a' returns false without reaching the inherited handler.
        if (!Character.isDigit(typedChar) && typedChar != '-' && typedChar != ' ' && foundKeyCode != KeyCode.KEY_RETURN && foundKeyCode != KeyCode.KEY_DELETE) {
            return false;
        }
        return this.method_25400(typedChar, keyCode); // charTyped
    } else {
        return this.method_25400(typedChar, keyCode);
    }
  }

  @Override
  public boolean keyPressedNewWidget(int key, int scanCode, int modifiers) {
    return this.method_25404(key, scanCode, modifiers); // keyPressed
  }

  @Override
  public String getFieldText() {
    return this.method_1882();
  }

  @Override
  public void setFieldText(String text) {
    this.method_1852(text);
  }

  @Override
  public void tickWidget() {
  }

  @Override
  public float getWidgetWidth() {
    // Reports the scaled size: width 200 at scale 1.5 gives 300.0.
    return this.method_25368() * this.scale;
  }

  @Override
  public void setWidgetWidth(float width) {
    // Stores the value truncated but not divided by scale, so setting 300 at scale 1.5 makes
    // getWidgetWidth return 450.0.
    this.method_25358((int) width);
  }

  @Override
  public float getWidgetHeight() {
    return this.method_25364() * this.scale;
  }

  @Override
  public float getWidgetX() {
    // Position is reported unscaled because scaling is anchored at this corner, which therefore
    // does not move on screen.
    return this.method_46426();
  }

  @Override
  public void setWidgetX(float x) {
    this.method_46421((int) x);
  }

  @Override
  public float getWidgetY() {
    return this.method_46427();
  }

  @Override
  public void setWidgetY(float y) {
    this.method_46419((int) y);
  }

  @Override
  public void setCustomBackgroundColor(int customBackgroundColor) {
    this.customBackgroundColor = customBackgroundColor;
  }

  @Override
  public void setCustomTextColor(int customTextColor) {
    this.customTextColor = customTextColor;
  }

  @Override
  public void setCustomRectLineColor(int rectLineColor) {
    this.customRectLineColor = rectLineColor;
  }

  @Override
  public void setCustomRectLineWidth(float rectLineWidth) {
    this.customRectLineWidth = rectLineWidth;
  }

  @Override
  public void setFilteredKeyCodes(List<KeyCode> keyCodes) {
    this.filteredKeyCodes = keyCodes;
  }

  @Override
  public void setAllowingKeyTyped(boolean keyTyped) {
    this.keyTyped = keyTyped;
  }

  @Override
  public void setTextValid(boolean valid) {
    textValid = valid;
  }

  @Override
  public boolean isTextValid() {
    return this.textValid;
  }

  @Override
  public void setOnlyNumbers(boolean onlyNumbers) {
    this.onlyNumbers = onlyNumbers;
  }

  @Override
  public void setCentered(boolean centered) {
    this.centered = centered;
  }

  @Override
  public void draw(int mouseX, int mouseY, float partialTicks) {
    // Saved so the padding shift applied for a custom background can be undone after the inherited
    // render.
    int prevX = this.method_46426();
    int prevY = this.method_46427();
    int prevW = this.field_22758;
    GL_UTIL.pushMatrix();
    // Translate, scale, translate back keeps the field's top-left corner fixed while everything
    // drawn after grows or shrinks around it.
    GL_UTIL.translate(this.method_46426(), this.method_46427(), 0);
    GL_UTIL.scale(scale, scale, 0f);
    GL_UTIL.translate(-this.method_46426(), -this.method_46427(), 0);
    if (customBackgroundColor != null) {
        // The rectangle uses the unscaled size because it is drawn inside the scaled matrix.
        drawHelper.drawRect(this.method_46426(), this.method_46427(), this.method_46426() + this.method_25368(), this.method_46427() + this.method_25364(), customBackgroundColor);
        // Called with false on every draw with a custom background; nothing in draw turns it back
        // on.
        this.method_1858(false); // enableBackgroundDrawing
        if (customRectLineColor != null) drawHelper.drawBorderRectWithCustomWidth(this.method_46426(), this.method_46427(), this.method_46426() + this.method_25368(), this.method_46427() + this.method_25364(), customBackgroundColor, customRectLineColor, customRectLineWidth == null ? 1 : customRectLineWidth);
        // Pads the inner render 4 px from the left and centres an 8 px text line vertically:
        // height 20 moves y down by (20 - 8) / 2 = 6.
        this.method_46421(this.method_46426() + 4);
        this.method_46419(this.method_46427() + (this.method_25364() - 8) / 2);
        this.field_22758 -= 4;
    }
    // A new accessor is built on each draw to obtain the graphics object for the inherited render
    // and the placeholder text.
    GuiGraphicsAccessor graphicsAccessor = new GuiGraphicsAccessor();
    class_332 graphics = graphicsAccessor.guiGraphics();
    this.method_25394(graphics, mouseX, mouseY, partialTicks); // renderButton

    // Restores the saved position and width so the shift never accumulates across frames.
    if (customBackgroundColor != null) {
      this.method_46421(prevX);
      this.method_46419(prevY);
      this.field_22758 = prevW;
    }

    // The placeholder shows only when it is set, method_1885 returns true, the field is unfocused
    // and its text is empty.
    if (placeholder != null && this.method_1885() && !isFocusedTextField() && getFieldText().isEmpty()) {
      // Trimmed to the unscaled width minus the 4 px padding.
      String strippedText = this.fontRendererInstance.method_27524(placeholder, this.method_25368() - 4, false); // trimStringToWidth
      RenderSystem.enableBlend(); // enableBlend
      RenderSystem.defaultBlendFunc();
      if(centered) {
        int right = (int) (this.method_46426() + this.getWidgetWidth());
        // Horizontal centre is the midpoint of x and the scaled right edge minus half the
        // untrimmed placeholder width: x 100, width 200, scale 1, text width 60 gives 200 - 30 =
        // 170; y is centred the same way using scaled height, so height 20 gives y + 6.
        graphics.method_25303(this.fontRendererInstance, //drawStringWithShadow
          strippedText,
          (this.method_46426() + right) / 2 - (drawHelper.getStringWidth(placeholder) / 2),
          (int) (this.getWidgetY() + ((this.getWidgetHeight() - 8) / 2)),
          customTextColor != 0 ? customTextColor : 0x70FFFFFF
        );
      } else {
        // Left-aligned placeholder sits 4 px in from the reported x, matching the inner padding
        // used for typed text.
        graphics.method_25303(this.fontRendererInstance, //drawStringWithShadow
          strippedText,
          (int) this.getWidgetX() + 4,
          (int) (((int) this.getWidgetY() + ((this.getWidgetHeight() - 8) / 2))),
          customTextColor != 0 ? customTextColor : 0x70FFFFFF
        );
      }
      GlStateManager._disableBlend(); // disableBlend
    }
    // Must balance the push at the top of draw, or the scaled matrix would leak into everything
    // drawn afterwards.
    GL_UTIL.popMatrix();
  }

  @Override
  public boolean isFocusedTextField() {
    return this.method_25370();
  }

  @Override
  public void setFocusedTextField(boolean focused) {
    this.method_25365(focused);
  }

  @Override
  public void setBackgroundDrawing(boolean state) {
    method_1858(state);
  }

  @Override
  public void setStringLength(int length) {
    method_1880(length);
  }

  @Override
  public void setCensored(boolean censored) {
    ((IMinecraftTextField) this).setCensoredInternal(censored); // bridge
  }

  @Override
  public IScalableTextField withTextScale(float scale) {
    // Returns this so the call can be chained at creation; the new scale applies from the next
    // draw, click and size query.
    this.scale = scale;
    return this;
  }

  @Override
  public void setPlaceholder(String placeholder) {
    this.placeholder = placeholder;
  }
}

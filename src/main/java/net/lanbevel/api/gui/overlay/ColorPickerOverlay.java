/*
 * A modal colour picker: a saturation/brightness square, a hue slider, a hex text field and an OK
 * button, all backed by one hue/saturation/brightness triple. initOverlay seeds that triple once
 * from the initial RGB and lays out the widgets. drawScreen pulls in any typed hex value and then
 * paints from the triple. mouseDragged writes back into the triple from whichever area the drag
 * began in. Every change goes through updateColor, which reports RGB to colorListener and rewrites
 * the field. Closing by OK or Escape reports the final RGB to closeListener.
 */
package net.lanbevel.api.gui.overlay;

import java.awt.Color;
import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.mod.LanbeVel;

import static java.lang.Math.max;
import static java.lang.Math.min;
import static org.lwjgl.opengl.GL11.GL_ALPHA_TEST_FUNC;
import static org.lwjgl.opengl.GL11.GL_ALPHA_TEST_REF;
import static org.lwjgl.opengl.GL11.GL_ALWAYS;
import static org.lwjgl.opengl.GL11.GL_LINE_LOOP;
import static org.lwjgl.opengl.GL11.glAlphaFunc;
import static org.lwjgl.opengl.GL11.glBegin;
import static org.lwjgl.opengl.GL11.glEnd;
import static org.lwjgl.opengl.GL11.glGetFloat;
import static org.lwjgl.opengl.GL11.glGetInteger;
import static org.lwjgl.opengl.GL11.glVertex2f;

public class ColorPickerOverlay extends GuiOverlay {

  /**
   * The picker square is this many pixels on each side, so the picker plus gap plus slider gives a
   * total width of 150 + 5 + 15 = 170.
   */
  private static final int COLOR_PICKER_SIZE = 150;
  private static final int COLOR_PICKER_SLIDER_SPACE = 5;
  private static final int HUE_SLIDER_SIZE = 15;
  /**
   * Strip under the square that holds the preview swatch, the text field and the OK button; the
   * total height is 150 + 30 = 180.
   */
  private static final int BOTTOM_BAR_SIZE = 30;

  private final int initialColor;
  /**
   * Called with the ARGB value (alpha 0xFF) after each edit, so it fires many times during a drag.
   */
  private final Consumer<Integer> colorListener;
  /**
   * Called once with the final ARGB value when the overlay is closed by OK or Escape.
   */
  private final Consumer<Integer> closeListener;

  /**
   * Guards the seeding from initialColor, so a repeated initOverlay keeps the user's edits instead
   * of resetting them.
   */
  private boolean initialized;

  private float x, y, totalWidth, totalHeight;
  /**
   * The colour state; each component is in 0..1, as Color.RGBtoHSB produces and the drag mapping
   * clamps.
   */
  private float currentH, currentS, currentB;

  /**
   * Bounds are recomputed every frame in drawScreen and read by mouseDragged, so drags only
   * hit-test correctly after a first frame.
   */
  private float pickerLeft, pickerTop, pickerRight, pickerBottom;
  private float sliderLeft, sliderTop, sliderRight, sliderBottom;
  private ITextField colorField;

  @Override
  public void initOverlay(Gui gui) {

    if (!initialized) {
      Color color = new Color(initialColor);
      float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
      currentH = hsb[0];
      currentS = hsb[1];
      currentB = hsb[2];

      initialized = true;
    }

    totalWidth = COLOR_PICKER_SIZE + COLOR_PICKER_SLIDER_SPACE + HUE_SLIDER_SIZE;
    totalHeight = COLOR_PICKER_SIZE + BOTTOM_BAR_SIZE;

    // Centres the 170x180 panel; on a 400x300 gui this gives x = 115 and y = 60.
    x = gui.getWidth() / 2f - totalWidth / 2;
    y = gui.getHeight() / 2f - totalHeight / 2;

    // Widgets sit 5 px into the bottom strip, at y + 155.
    int widgetsY = (int) (y + totalHeight - BOTTOM_BAR_SIZE + 5);

    this.addWidget(colorField = widgetFactory.createDefaultTextField((int) (x + 35), widgetsY, 60, 20, getFieldText()));
    colorField.setStringLength(7);

    int buttonX = (int) (x + 100);

    // Width runs from buttonX to 5 px inside the right edge: (x + 170 - 5) - (x + 100) = 65.
    this.addWidget(widgetFactory.createModButton(buttonX, widgetsY, (x + totalWidth - 5 - buttonX), 20,
        messageRepository.find("ok"),
        clickedOk -> {
          // Clears the overlay before reporting the close, so the listener runs with no overlay
          // active.
          this.gui.setCurrentOverlay(null);
          this.callClose();
        }
    ));
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {

    String colorText;

    // Parses only a complete "#rrggbb" entry that differs, ignoring case, from the current colour,
    // so the field text written back by updateColor does not trigger a re-parse.
    if (colorField.getFieldText().length() == 7 && !colorField.getFieldText().equalsIgnoreCase(getFieldText())) {
      try {
        colorText = colorField.getFieldText();

        // The characters after '#' are read as three hex pairs; any malformed text throws and is
        // swallowed, leaving the colour unchanged while the user types.
        Color newColor = new Color(
            Integer.valueOf(colorText.substring(1, 3), 16),
            Integer.valueOf(colorText.substring(3, 5), 16),
            Integer.valueOf(colorText.substring(5, 7), 16)
        );

        float[] hsb = Color.RGBtoHSB(newColor.getRed(), newColor.getGreen(), newColor.getBlue(), null);
        currentH = hsb[0];
        currentS = hsb[1];
        currentB = hsb[2];

        // Rewrites the field in canonical lower-case form and notifies colorListener.
        updateColor();
      } catch (Exception ignored) {
      }
    }

    // Draw background
    drawHelper.drawRect(x, y, x + totalWidth, y + totalHeight, 0xCC000000);

    // Draw color picker
    pickerLeft = x;
    pickerTop = y;
    pickerRight = x + COLOR_PICKER_SIZE;
    pickerBottom = y + COLOR_PICKER_SIZE;

    drawColorPicker();

    // Draw hue slider
    sliderLeft = pickerRight + COLOR_PICKER_SLIDER_SPACE;
    sliderTop = pickerTop;
    sliderRight = pickerRight + COLOR_PICKER_SLIDER_SPACE + HUE_SLIDER_SIZE;
    sliderBottom = pickerBottom;

    drawHueSlider();

    // Draw current color part
    drawHelper.drawBorderRect(
        x + 5,
        pickerBottom + 5,
        x + 25,
        pickerBottom + 25,
        Color.getHSBColor(currentH, currentS, currentB).getRGB(),
        0xFFFFFFFF
    );
  }

  @Override
  public void mouseDragged(int mouseX, int mouseY, int mouseButton, int startMouseX, int startMouseY) {

    // Hit-tests the drag's start point, not the current one, so a drag begun on the slider keeps
    // controlling hue even after the pointer leaves it.
    if (drawHelper.isInBounds(sliderLeft, sliderTop, sliderRight, sliderBottom, startMouseX, startMouseY)) {
      float sliderY = max(sliderTop, min(sliderBottom, mouseY));
      // Hue is inverted so the top of the slider is 1; with top 60, bottom 210 and mouseY 90, H =
      // 1 - 30/150 = 0.8.
      currentH = 1 - ((sliderY - sliderTop) / (sliderBottom - sliderTop));

      updateColor();
    } else if (drawHelper.isInBounds(pickerLeft, pickerTop, pickerRight, pickerBottom, startMouseX, startMouseY)) {
      // Saturation grows left to right and brightness falls top to bottom, both clamped to the
      // square so they stay within 0..1.
      float s = (min(pickerRight, max(pickerLeft, mouseX)) - pickerLeft) / (pickerRight - pickerLeft);
      float b = 1 - (min(pickerBottom, max(pickerTop, mouseY)) - pickerTop) / (pickerBottom - pickerTop);

      this.currentS = s;
      this.currentB = b;

      updateColor();
    }
  }

  private void updateColor() {
    colorListener.accept(Color.getHSBColor(currentH, currentS, currentB).getRGB());
    colorField.setFieldText(this.getFieldText());
  }

  private void callClose() {
    closeListener.accept(Color.getHSBColor(currentH, currentS, currentB).getRGB());
  }

  private void drawColorPicker() {
    // Saves the alpha-test state so it can be restored after the transparent-ended gradients are
    // drawn.
    int alphaFunction = glGetInteger(GL_ALPHA_TEST_FUNC);
    float alphaRef = glGetFloat(GL_ALPHA_TEST_REF);
    if (!LanbeVel.getInstance().getMinecraftVersion().newerGLVersion()) {
      // GL_ALWAYS makes every fragment pass the alpha test, so the low-alpha ends of the gradients
      // are not discarded on the older GL path.
      glAlphaFunc(GL_ALWAYS, 1f);
    }
    // The base is the fully saturated, fully bright hue; the white and black gradients above it
    // give the saturation and brightness axes that mouseDragged maps to.
    int color = Color.getHSBColor(currentH, 1, 1).getRGB();
    drawHelper.drawRect(pickerLeft, pickerTop, pickerRight, pickerBottom, color);
    drawHelper.drawGradientRect(pickerLeft, pickerTop, pickerRight, pickerBottom, 0xFFFFFFFF, 0x00FFFFFF, true);
    drawHelper.drawGradientRect(pickerLeft, pickerTop, pickerRight, pickerBottom, 0x00000000, 0xFF000000, false);
    if (!LanbeVel.getInstance().getMinecraftVersion().newerGLVersion()) {
      glAlphaFunc(alphaFunction, alphaRef);
    }
    // The marker position is the inverse of the drag mapping, so it sits exactly where the current
    // S and B would be picked.
    drawSelectedColorCircle(pickerLeft + (pickerRight - pickerLeft) * currentS,
        pickerTop + (pickerBottom - pickerTop) * (1 - currentB), 3);
  }

  private void drawHueSlider() {
    drawHelper.drawHueBar(sliderLeft, sliderTop, sliderRight, sliderBottom, false);

    // Uses the same inverted mapping as mouseDragged, so H = 1 puts the arrows at the top.
    float arrowY = (sliderBottom - sliderTop) * (1 - currentH) + sliderTop;
    drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/symbols/slider_arrow_right.png"));
    drawHelper.drawTexturedRect(sliderLeft - 4, arrowY - 2.5, 5, 5);

    drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/symbols/slider_arrow_left.png"));
    drawHelper.drawTexturedRect(sliderRight - 1, arrowY - 2.5, 5, 5);
  }

  private void drawSelectedColorCircle(float x, float y, float radius) {
    // With i running to lineAmount inclusive, the loop emits 101 vertices and the last one repeats
    // the first. On the newer GL path nothing is drawn.
    int lineAmount = 100;
    double twicePi = 2 * Math.PI;

    if (!LanbeVel.getInstance().getMinecraftVersion().newerGLVersion()) {
      glBegin(GL_LINE_LOOP);
      for (int i = 0; i <= lineAmount; i++) {
        glVertex2f((float) (x + (radius * Math.cos(i * twicePi / lineAmount))),
            (float) (y + (radius * Math.sin(i * twicePi / lineAmount))));
      }
      glEnd();
    }
  }

  private String getFieldText() {
    // getRGB includes alpha 0xFF, so the hex string always has eight digits; dropping two leaves
    // "#rrggbb", for example 0xFFFF0000 gives "#ff0000".
    return "#" + Integer.toHexString(Color.getHSBColor(currentH, currentS, currentB).getRGB()).substring(2);
  }

  @Override
  public void onEscape() {
    super.onEscape();

    // Escape reports the current colour as final, just as OK does.
    this.callClose();
  }

  public ColorPickerOverlay(int initialColor, Consumer<Integer> colorListener,
      Consumer<Integer> closeListener) {
    this.initialColor = initialColor;
    this.colorListener = colorListener;
    this.closeListener = closeListener;
  }
}

/*
 * Shows a modal colour picker centred on the scaled screen, with a saturation/brightness square, a
 * vertical hue bar, a hex text field and an OK button. The colour is held as three HSB floats.
 * Drags on the square or bar and complete hex typed into the field both rewrite those floats and
 * then go through updateColor, which reports the packed RGB to the colour listener and rewrites
 * the field. Each frame drawScreen first tries to parse the field, then recomputes the square and
 * bar bounds that mouseDragged hit-tests against. Closing by OK or Escape restores the previous
 * overlay and hands the final RGB to the close listener.
 */
package net.lanbevel.mod.gui.inventory.v2.inventory.settings;

import java.awt.Color;
import java.util.function.Consumer;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.graphics.TessellatorBuffer;
import net.lanbevel.api.graphics.VertexFormat;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.overlay.ScaleHelperGuiOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.ScaleHelper;

import org.lwjgl.opengl.GL11;

public class SettingsColorPickerOverlay extends ScaleHelperGuiOverlay {

  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

  private final ScaleHelper scaleHelper = LanbeVel.getInjector().getInstance(ScaleHelper.class);

  private static final int COLOR_PICKER_SIZE = 150;
  private static final int COLOR_PICKER_SLIDER_SPACE = 5;
  private static final int HUE_SLIDER_SIZE = 15;

  private static final int BOTTOM_BAR_SIZE = 30;

  /**
   * Packed RGB the picker opens with; it is only read on the first initOverlay, and new Color(int)
   * ignores any alpha bits.
   */
  private final int initialColor;

  private final Consumer<Integer> colorListener;
  private final Consumer<Integer> closeListener;

  private boolean initialized;

  private float x;
  private float y;
  private float totalWidth;
  private float totalHeight;

  /**
   * Current colour as HSB in 0..1; the field text, swatch, marker and listener values are all
   * derived from these three fields.
   */
  private float currentH;
  private float currentS;
  private float currentB;

  /**
   * Bounds of the square and hue bar, rewritten on every drawScreen and read by mouseDragged for
   * hit-testing and value mapping.
   */
  private float pickerLeft;
  private float pickerTop;
  private float pickerRight;
  private float pickerBottom;

  private float sliderLeft;
  private float sliderTop;
  private float sliderRight;
  private float sliderBottom;

  private ITextField colorField;

  @Override
  public void initOverlay(Gui gui) {
    // Guarded so a repeated init, which rebuilds the widgets, keeps the colour already picked
    // instead of resetting to initialColor.
    if(!initialized) {
      Color color = new Color(initialColor);
      float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
      currentH = hsb[0];
      currentS = hsb[1];
      currentB = hsb[2];
      initialized = true;
    }

    this.totalWidth = 170;
    this.totalHeight = 180;

    // Centres the 170x180 panel in scaled coordinates; with a scaled width of 400 the panel starts
    // at x = 200 - 85 = 115.
    this.x = getScaleHelper().getScaledWidth() / 2F - totalWidth / 2F;
    this.y = getScaleHelper().getScaledHeight() / 2F - totalHeight / 2F;

    int widgetsY = (int) (y + totalHeight - 25);

    this.colorField = widgetFactory.createDefaultTextField((int) (x + 35), widgetsY, 60, 20, getFieldText());
    // Seven characters fit exactly '#' plus six hex digits, the format getFieldText produces and
    // drawScreen parses.
    this.colorField.setStringLength(7);

    this.addWidget(colorField);

    // The OK button spans from x + 100 to 5 units short of the right edge, about 65 wide with the
    // fixed 170 width.
    int buttonX = (int) (x + 100);

    this.addWidget(widgetFactory.createModButton(buttonX, widgetsY, (x + totalWidth - 5) - buttonX, 20, MESSAGE_REPOSITORY.find("ok"),
        clickedOk -> {
          callClose();
        }));
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // Only complete seven-character input that differs from the current colour is parsed; the
    // case-insensitive comparison stops the field that updateColor rewrites (in lower case) from
    // being re-parsed every frame.
    if(colorField.getFieldText().length() == 7 && !colorField.getFieldText().equalsIgnoreCase(getFieldText())) {
      // Any exception from malformed hex or an out-of-range channel is swallowed, leaving the HSB
      // values as they were.
      try {
        String fieldText = colorField.getFieldText();

        // Characters 1 to 6 are read as three two-digit hex channels, so '#1a2b3c' gives 26, 43,
        // 60; the first character is not checked.
        Color newColor = new Color(
            Integer.valueOf(fieldText.substring(1, 3), 16),
            Integer.valueOf(fieldText.substring(3, 5), 16),
            Integer.valueOf(fieldText.substring(5, 7), 16)
        );

        float[] hsb = Color.RGBtoHSB(newColor.getRed(), newColor.getGreen(), newColor.getBlue(), null);
        currentH = hsb[0];
        currentS = hsb[1];
        currentB = hsb[2];
        updateColor();
      } catch (Exception ignored) {

      }
    }

    drawHelper.drawRect(x, y, x + totalWidth, y + totalHeight, -872415232);

    // Layout is recomputed here from x and y so mouseDragged always tests against what was just
    // drawn: the square is 150 wide at (x, y), and the bar sits 5 to its right, 15 wide, with the
    // same height.
    this.pickerLeft = x;
    this.pickerTop = y;
    this.pickerRight = x + COLOR_PICKER_SIZE;
    this.pickerBottom = y + COLOR_PICKER_SIZE;
    this.drawColorPicker();

    this.sliderLeft = pickerRight + COLOR_PICKER_SLIDER_SPACE;
    this.sliderTop = pickerTop;
    this.sliderRight = pickerRight + COLOR_PICKER_SLIDER_SPACE + HUE_SLIDER_SIZE;
    this.sliderBottom = pickerBottom;
    this.drawHueSlider();

    // A 20x20 swatch of the current colour, under the square and left of the hex field.
    drawHelper.drawBorderRect(x + 5, pickerBottom + 5, x + (BOTTOM_BAR_SIZE - 5), pickerBottom + 25, Color.getHSBColor(currentH, currentS, currentB).getRGB(), Color.WHITE.getRGB());
  }

  @Override
  public void mouseDragged(int mouseX, int mouseY, int mouseButton, int startMouseX, int startMouseY) {
    // Only the drag start is converted to scaled coordinates; it decides which control owns the
    // whole drag, so moving the pointer off the bar keeps changing the hue.
    startMouseX = (int) getScaleHelper().calculateMouseX(startMouseX);
    startMouseY = (int) getScaleHelper().calculateMouseY(startMouseY);

    if(drawHelper.isInBounds(sliderLeft, sliderTop, sliderRight, sliderBottom, startMouseX, startMouseY)) {
      float sliderY = Math.max(sliderTop, Math.min(sliderBottom, mouseY));
      // The top of the bar is hue 1 and the bottom is hue 0, clamped to the bar; a pointer a
      // quarter of the way down a 150-tall bar gives H = 1 - 37.5/150 = 0.75.
      this.currentH = 1 - (sliderY - sliderTop) / (sliderBottom - sliderTop);
      updateColor();
    } else {
      if(!drawHelper.isInBounds(pickerLeft, pickerTop, pickerRight, pickerBottom, startMouseX, startMouseY)) {
        return;
      }
      // Saturation grows left to right and brightness falls top to bottom, each clamped to 0..1;
      // the pointer at the square's centre gives S = 0.5 and B = 0.5.
      float s = (Math.min(pickerRight, Math.max(pickerLeft, mouseX)) - pickerLeft) / (pickerRight - pickerLeft);
      float b = 1 - (Math.min(pickerBottom, Math.max(pickerTop, mouseY)) - pickerTop) / (pickerBottom - pickerTop);
      this.currentS = s;
      this.currentB = b;
      updateColor();
    }
  }

  private void updateColor() {
    // getHSBColor always sets alpha to 255, so listeners receive an opaque ARGB int.
    this.colorListener.accept(Color.getHSBColor(currentH, currentS, currentB).getRGB());
    this.colorField.setFieldText(getFieldText());
  }

  @Override
  public void onEscape() {
    callClose();
  }

  /**
   * Returns to the previous overlay unless there is none or it is another colour picker, in which
   * case no overlay remains; the close listener is told the final colour afterwards.
   */
  private void callClose() {
    if(this.gui.getLastOverlay() != null) {
      if(!(this.gui.getLastOverlay() instanceof SettingsColorPickerOverlay)) {
        this.gui.setCurrentOverlay(this.gui.getLastOverlay());
      } else {
        this.gui.setCurrentOverlay(null);
      }
    } else {
      this.gui.setCurrentOverlay(null);
    }

    this.closeListener.accept(Color.getHSBColor(currentH, currentS, currentB).getRGB());
  }

  private void drawColorPicker() {
    // save the current alpha test state so it can be restored afterwards
    int alphaFunction = GL11.glGetInteger(GL11.GL_ALPHA_TEST_FUNC);
    float alphaRef = GL11.glGetFloat(GL11.GL_ALPHA_TEST_REF);
    // GL_ALWAYS lets every fragment pass the alpha test so the near-transparent ends of the
    // gradients still get blended; the saved function and reference are restored below.
    glUtil.alphaFunc(GL11.GL_ALWAYS, 1.0f);

    // The base layer is the pure hue at full saturation and brightness; the white and black
    // gradients drawn over it form the saturation and brightness axes.
    int color = Color.getHSBColor(currentH, 1F, 1F).getRGB();

    drawHelper.drawRect(pickerLeft, pickerTop, pickerRight, pickerBottom, color);

    drawHelper.drawGradientRect(pickerLeft, pickerTop, pickerRight, pickerBottom, Color.WHITE.getRGB(), 0x00FFFFFF, true);
    drawHelper.drawGradientRect(pickerLeft, pickerTop, pickerRight, pickerBottom, 0x00000000, Color.BLACK.getRGB(), false);

    glUtil.alphaFunc(alphaFunction, alphaRef);

    // The marker uses the inverse of the mouseDragged mapping, with S along x and 1 - B down y,
    // and a radius of 3.
    drawSelectedColorCircle(pickerLeft + (pickerRight - pickerLeft) * currentS,
        pickerTop + (pickerBottom - pickerTop) * (1 - currentB),
        3);

  }

  private void drawHueSlider() {
    drawHelper.drawHueBar(sliderLeft, sliderTop, sliderRight, sliderBottom, false);
    // The arrow height mirrors the hue mapping, so H = 1 sits at the top and H = 0 at the bottom.
    float arrowY = (sliderBottom - sliderTop) * (1 - currentH) + sliderTop;

    drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/symbols/slider_arrow_right.png"));
    // Two 5x5 arrows, centred on arrowY, point in from either side of the bar.
    drawHelper.drawTexturedRect(sliderLeft - 4, arrowY - 2.5F, 5.0, 5.0);

    drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/symbols/slider_arrow_left.png"));
    drawHelper.drawTexturedRect(sliderRight - 1, arrowY - 2.5F, 5.0, 5.0);
  }

  private void drawSelectedColorCircle(float x, float y, float radius) {
    int lineAmount = 32;
    double twicePi = 2.0f * Math.PI;

    TessellatorBuffer worldrenderer = TessellatorBuffer.create();
    // The 33 vertices (i = 0..32) close the 32-segment circle.
    worldrenderer.begin(GL11.GL_LINE_LOOP, VertexFormat.POSITION_COLOR);
    for(int i = 0; i <= lineAmount; ++i) {
      worldrenderer.pos((float) (x + (radius * Math.cos(i * twicePi / lineAmount))),
              (float) (y + (radius * Math.sin(i * twicePi / lineAmount))), 0.0)
          .color(1.0F, 1.0F, 1.0F, 1.0F).endVertex();
    }
    worldrenderer.draw();
  }

  private String getFieldText() {
    // Drops the alpha byte from the eight-digit hex of the opaque colour: hue 0 at full S and B
    // gives 0xFFFF0000, then 'ffff0000', then '#ff0000'.
    return "#" + Integer.toHexString(Color.getHSBColor(currentH, currentS, currentB).getRGB()).substring(2);
  }

  @Override
  public ScaleHelper getScaleHelper() {
    // The factor is reapplied on every call so that layout and mouse conversion in this overlay
    // always use factor 2.
    this.scaleHelper.setSettingsScaleFactor(2);
    return scaleHelper;
  }

  public SettingsColorPickerOverlay(int initialColor, Consumer<Integer> colorListener, Consumer<Integer> closeListener) {
    this.initialColor = initialColor;
    this.colorListener = colorListener;
    this.closeListener = closeListener;
  }

}

/*
 * A centred dark panel with a title bar and a cross-shaped close checkbox that clears the gui's
 * overlay. It is sized from the given width and height and centred in the scale helper's scaled
 * dimensions, or in the gui's own size when the helper is null. The computed cuboid is exposed so
 * other code can place content inside the panel.
 */
package net.lanbevel.api.gui.overlay;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.mod.MysteryInstances;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

public class DefaultTitleOverlay extends ScaleHelperGuiOverlay {

  private final String title;
  private final int height;
  private final int width;
  /**
   * May be null; initOverlay then falls back to the gui's width and height.
   */
  private final ScaleHelper scaleHelper;
  /**
   * Stays null until initOverlay runs, and drawScreen skips drawing until then.
   */
  private Cuboid cuboid;

  private static final MessageRepository MESSAGE_REPOSITORY = MysteryInstances.getInstance().getMessageRepository();

  public DefaultTitleOverlay(String title, int height, int width, ScaleHelper scaleHelper) {
    this.title = title;
    this.height = height;
    this.width = width;
    this.scaleHelper = scaleHelper;
  }

  @Override
  public void initOverlay(Gui gui) {

    int guiHeight = this.scaleHelper != null ? this.scaleHelper.getScaledHeight() : gui.getHeight();
    int guiWidth = this.scaleHelper != null ? this.scaleHelper.getScaledWidth() : gui.getWidth();

    int halfGuiHeight = guiHeight / 2;
    int halfHeight = this.height / 2;
    int halfGuiWidth = guiWidth / 2;
    int halfWidth = this.width / 2;

    // Only the vertical bounds are clamped to 5 px from the screen edges. For guiHeight 200 and
    // height 220, top = max(100 - 110, 5) = 5 and bottom = min(210, 195) = 195.
    this.cuboid = Cuboid.builder()
        .top(Math.max(halfGuiHeight - halfHeight, 5))
        .bottom(Math.min(halfGuiHeight + halfHeight, guiHeight - 5))
        .left(halfGuiWidth - halfWidth)
        .right(halfGuiWidth + halfWidth)
        .build();

    CheckBoxWidget checkBoxWidget = new CheckBoxWidget(null,
        false, CheckBox.TextPosition.NONE,
        true, 10,
        state -> gui.setCurrentOverlay(null));
    checkBoxWidget.setOnlyCross(true);

    // Places the 10 px cross in the top-right corner, 15 px in from the right edge and 3 px down.
    checkBoxWidget.setWidgetX(this.cuboid.right() - 15f);
    checkBoxWidget.setWidgetY(this.cuboid.top() + 3f);

    this.addWidget(checkBoxWidget);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {

    if (this.cuboid == null) {
      return;
    }

    float left = this.cuboid.left();
    float right = this.cuboid.right();
    float top = this.cuboid.top();
    float bottom = this.cuboid.bottom();

    this.drawHelper.drawRect(left, top, right, bottom, 0xFF000000);
    // Leaves a 17 px black header band above a slightly lighter body; the title is drawn inside
    // that band.
    this.drawHelper.drawRect(left, top + 17, right, bottom, 0xFF070707);

    this.drawHelper.drawCenteredString(title, (left + right) / 2f, top + 5, 0xFFFFFFFF);
  }

  @Override
  public ScaleHelper getScaleHelper() {
    return scaleHelper;
  }

  public String localizedName(String key) {
    return MESSAGE_REPOSITORY.find(key);
  }

  public Cuboid cuboid() {
    return cuboid;
  }
}

/*
 * Shows a form that either creates a new waypoint or edits the one passed to setDelegate. initGui
 * lays out a panel 290 wide and 198 tall around the screen centre, holding a name field, three
 * coordinate fields, an enabled toggle, a color picker and save and back buttons. The fields are
 * prefilled from the delegate, or, without one, from the player's position rounded to hundredths.
 * On save, createWaypoint validates the coordinates and the name and opens an error overlay on the
 * first failure. Otherwise it either updates the delegate in WaypointController and shows
 * ListWayPointOverlay, or adds a new Waypoint and closes the screen.
 */
package net.lanbevel.mod.waypoint;

import com.google.inject.Inject;

import java.awt.Color;

import net.lanbevel.api.color.ModConfigColor;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.BoxElement;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.color.SmallColorPicker;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.error.ErrorDescriptor;
import net.lanbevel.mod.error.ErrorOverlayFactory;
import net.lanbevel.mod.message.MessageRepository;

public class CreateWayPointOverlay extends Gui {

  private final WaypointController waypointController;
  private final MessageRepository messageRepository;
  private final IMinecraft minecraft;
  private final ErrorOverlayFactory errorOverlayFactory;

  /**
   * The waypoint being edited, or null when the form creates a new one. Both initGui and
   * createWaypoint branch on it.
   */
  private Waypoint delegate;
  private int top;
  private int bottom;
  private int left;
  private int right;
  private ITextField wayPointNameField;
  private ITextField xPositionTextField;
  private ITextField yPositionTextField;
  private ITextField zPositionTextField;
  private IButton enabledButton;
  private SmallColorPicker colorPicker;
  private BoxElement colorPickerBox;

  /**
   * The last color chosen in the picker, as an RGB int. It is seeded in initialColorPicker and
   * turned into a ModConfigColor on save.
   */
  private int selectedColor;
  /**
   * Starts true for a new waypoint. initGui copies the delegate's flag, and the enabled button
   * flips it.
   */
  private boolean enabled = true;

  @Override
  protected void initGui() {
    // The panel spans 290 by 198 px around the centre. On a 400 by 300 screen that gives left 55,
    // right 345, top 51 and bottom 249.
    this.left = (this.getWidth() / 2 - 145);
    this.right = (this.getWidth() / 2 + 145);
    this.top = (this.getHeight() / 2 - 99);
    this.bottom = (this.getHeight() / 2 + 99);
    // Copied on every initGui call, so each re-init of an edit form takes the delegate's flag
    // again.
    if (delegate != null) {
      enabled = delegate.isEnabled();
    }
    widgets.add(
        widgetFactory.createModButton(
            left + 25,
            bottom - 25,
            115,
            18,
            messageRepository.find("save"),
            button -> createWaypoint()));
    // The name field is 290 - 60 = 230 px wide.
    int width = right - left - 60;
    widgets.add(
        this.enabledButton =
            widgetFactory.createModButton(
                left + 25,
                bottom - 70,
                115,
                18,
                messageRepository.find("waypoint-enabled", enabled ? "An" : "Aus"),
                button -> {
                  // The label is rebuilt after the flip so it names the new state.
                  this.enabled = !enabled;
                  this.enabledButton.setLabel(
                      messageRepository.find("waypoint-enabled", enabled ? "An" : "Aus"));
                }));
    // On the first initGui call the name comes from the delegate, or stays empty for a new
    // waypoint. On later calls the previous field still exists, and its typed text moves into the
    // new field.
    String currentText = "";
    if (delegate != null) {
      if (wayPointNameField == null) {
        currentText = this.delegate.getName();
      } else {
        currentText = this.wayPointNameField.getFieldText();
      }
    } else {
      if (wayPointNameField != null) {
        currentText = this.wayPointNameField.getFieldText();
      }
    }

    widgets.add(
        this.wayPointNameField =
            widgetFactory.createDefaultTextField(left + 30, top + 51, width, 16, currentText));
    wayPointNameField.setPlaceholder(messageRepository.find("name"));
    widgets.add(
        widgetFactory.createModButton(
            right - 140,
            bottom - 25,
            115,
            18,
            messageRepository.find("back"),
            button -> this.guiFactory.displayGui(this.getLastScreen())));
    // This width is always 290. Each coordinate field is therefore (int)(290 / 3.6) = 80, minus
    // 11.5 = 68.5, truncated to 68 px wide.
    int positionTextFieldWidth = this.right - this.left;
    // Read only when there is no delegate, in which case the player's position supplies the
    // default coordinates.
    IEntityPlayer entityPlayer = minecraft.getEntityPlayer();

    addWidget(
        this.xPositionTextField =
            widgetFactory.createDefaultTextField(
                this.left + 29,
                this.top + 99,
                (int) (((int) (positionTextFieldWidth / 3.6)) - 11.5),
                14,
                String.valueOf(
                    roundToHundredths(
                        delegate != null
                            ? this.delegate.getX()
                            : entityPlayer.getPositionX()))));
    // 290 / 3.3 is about 87.9, so the y field starts at left + 111 and the z field at (int)(left +
    // 18 + 175.8) = left + 193. Each coordinate field sits 4 px inside its box from
    // initialBoxElements.
    double yWidth = positionTextFieldWidth / 3.3;
    addWidget(
        this.yPositionTextField =
            widgetFactory.createDefaultTextField(
                (int) (this.left + 24 + yWidth),
                this.top + 99,
                (int) (((int) (positionTextFieldWidth / 3.6)) - 11.5),
                14,
                String.valueOf(
                    roundToHundredths(
                        delegate != null
                            ? this.delegate.getY()
                            : entityPlayer.getPositionY()))));

    double zWidth = positionTextFieldWidth / 3.3;
    addWidget(
        this.zPositionTextField =
            widgetFactory.createDefaultTextField(
                (int) (this.left + 18 + (zWidth * 2.0)),
                this.top + 99,
                (int) (((int) (positionTextFieldWidth / 3.6)) - 11.5),
                14,
                String.valueOf(
                    roundToHundredths(
                        delegate != null
                            ? this.delegate.getZ()
                            : entityPlayer.getPositionZ()))));

    // The color box's renderers read colorPicker. initialColorPicker sets it straight after the
    // boxes are added and before anything is drawn.
    this.initialBoxElements();
    this.initialColorPicker();
  }

  private void initialBoxElements() {
    // The name box is 290 - 50 = 240 px wide.
    int width = this.right - this.left - 50;
    addBoxElement(
        BoxElement.builder()
            .title(messageRepository.find("waypoint-name"))
            .titleHeight(18)
            .left(this.left + 25)
            .top(this.top + 28)
            .height(45)
            .textScale(0.9F)
            .width(width)
            .boxRenderer(boxElement -> {})
            .build());
    int totalWidth = this.right - this.left;
    // (int)(290 / 3.9) = 74, so the three coordinate boxes are 76 px wide. They start at left +
    // 25, left + 107 and left + 189, with 6 px between them.
    width = (int) (totalWidth / 3.9);
    addBoxElement(
        BoxElement.builder()
            .title(messageRepository.find("waypoint-x"))
            .titleHeight(18)
            .textScale(0.9F)
            .left(this.left + 25)
            .top(this.top + 75)
            .width(width + 2)
            .height(45)
            .build());

    addBoxElement(
        BoxElement.builder()
            .title(messageRepository.find("waypoint-y"))
            .titleHeight(18)
            .textScale(0.9F)
            .left(this.left + 33 + width)
            .top(this.top + 75)
            .width(width + 2)
            .height(45)
            .build());

    addBoxElement(
        BoxElement.builder()
            .title(messageRepository.find("waypoint-z"))
            .titleHeight(18)
            .textScale(0.9F)
            .left(this.left + 41 + 2 * width)
            .top(this.top + 75)
            .width(width + 2)
            .height(45)
            .build());
    // The color box draws the picker inside its own box area. Its title is drawn by renderTitle,
    // which adds a swatch of the current color.
    this.addBoxElement(
        this.colorPickerBox =
            BoxElement.builder()
                .title(messageRepository.find("waypoint-color"))
                .titleHeight(18)
                .textScale(0.95F)
                .left(this.right - 140)
                .top(this.bottom - 70)
                .width(115)
                .height(34)
                .titleRenderer(this::renderTitle)
                .boxRenderer(
                    boxElement ->
                        this.colorPicker.draw(
                            colorPickerBox.getLeft(),
                            colorPickerBox.getBoxTop(),
                            colorPickerBox.getWidth(),
                            colorPickerBox.getBoxHeight()))
                .build());
  }

  /**
   * Centres the title over the box and within the title strip, shifted 3 px up. It then draws a 10
   * by 10 swatch of the picker's color between 40 and 30 px in from the box's right edge. With
   * titleHeight 18, middle is top + 9 and the swatch spans top + 4 to top + 14.
   */
  private void renderTitle(BoxElement boxElement) {
    String title = boxElement.getTitle();
    int right = boxElement.getLeft() + boxElement.getWidth();
    int top = boxElement.getTop();
    int bottom = top + boxElement.getTitleHeight();

    drawHelper.drawScaledString(
        title,
        ((boxElement.getLeft() + right) / 2.0f),
        (((top + bottom) / 2.0f) - 3.0f),
        -1,
        1.0f,
        false,
        true);

    int middle = (top + bottom) / 2;
    drawHelper.drawRect(right - 40, middle - 5, right - 30, middle + 5, this.colorPicker.getColor());
  }

  /**
   * The picker starts from the delegate's color or red, selectedColor with it, and every pick is
   * stored in selectedColor.
   */
  private void initialColorPicker() {
    this.colorPicker =
        new SmallColorPicker(
            this.delegate != null ? this.delegate.getColor().original().getRGB() : Color.RED.getRGB(),
            this::selectColor,
            false);
    this.colorPicker.setOnlyOneFBlock(false);
    this.selectedColor = this.colorPicker.getColor();
  }

  private void selectColor(int color) {
    this.selectedColor = color;
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    drawWayPointBackground();
    drawBoxElement();
  }

  @Override
  protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Only the color picker receives clicks here. The null check covers a click that arrives
    // before initGui has built the picker.
    if (this.colorPicker != null)
      this.colorPicker.mouseClicked(mouseX, mouseY, mouseButton);
  }

  private void drawWayPointBackground() {
    // A black frame, with a slightly lighter body below a 21 px header. The header's title shows
    // whether the waypoint is new or being edited.
    drawHelper.drawRect(left, top, right, bottom, 0xFF000000);
    drawHelper.drawRect(left, top + 21, right, bottom, 0xFF070707);
    drawHelper.drawCenteredString(
        delegate == null
            ? messageRepository.find("waypoint-new")
            : messageRepository.find("waypoint-edit"),
        (float) (right + left) / 2,
        (float) (top + 5),
        -1);
  }

  private void drawBoxElement() {}

  /**
   * Scales the value by 100, rounds half up with Math.round, then scales back. For example,
   * 12.3456 becomes 1234.56, then 1235, then 12.35, and -5.678 becomes -567.8, then -568, then
   * -5.68.
   */
  private double roundToHundredths(double number) {
    return (double) Math.round(number * 100) / 100;
  }

  /**
   * Checks run in the order x, y, z, name. The first failure opens its error overlay and returns,
   * so nothing changes and only one error shows at a time.
   */
  private void createWaypoint() {
    if (!isCoordinateValid(this.xPositionTextField.getFieldText())) {
      openErrorOverlay(createPositionError(messageRepository.find("waypoint-x")));
      return;
    }
    if (!isCoordinateValid(this.yPositionTextField.getFieldText())) {
      openErrorOverlay(createPositionError(messageRepository.find("waypoint-y")));
      return;
    }

    if (!isCoordinateValid(this.zPositionTextField.getFieldText())) {
      openErrorOverlay(createPositionError(messageRepository.find("waypoint-z")));
      return;
    }

    // Only an empty name is rejected, so a name made of spaces passes.
    if (this.wayPointNameField.getFieldText().isEmpty()) {
      openErrorOverlay(createEmptyStringError());
      return;
    }

    // The delegate is removed from the controller before its fields change and added back
    // afterwards. The controller is then saved and the waypoint list screen is shown.
    if (delegate != null) {
      waypointController.removeWaypoint(delegate);
      delegate.setName(wayPointNameField.getFieldText());
      delegate.setX(parseCoordinate(xPositionTextField.getFieldText()));
      delegate.setY(parseCoordinate(yPositionTextField.getFieldText()));
      delegate.setZ(parseCoordinate(zPositionTextField.getFieldText()));
      delegate.setColor(createColor(selectedColor));
      delegate.setEnabled(enabled);
      waypointController.addWaypoint(delegate);
      waypointController.save();
      guiFactory.displayGui(ListWayPointOverlay.class);
      return;
    }
    // A new waypoint is added to the controller, and the screen closes by displaying null.
    Waypoint waypoint =
        Waypoint.builder()
            .name(wayPointNameField.getFieldText())
            .x(parseCoordinate(xPositionTextField.getFieldText()))
            .y(parseCoordinate(yPositionTextField.getFieldText()))
            .z(parseCoordinate(zPositionTextField.getFieldText()))
            .color(createColor(selectedColor))
            .enabled(enabled)
            .build();

    waypointController.addWaypoint(waypoint);
    this.guiFactory.displayGui(null);
  }

  private ErrorDescriptor createEmptyStringError() {
    return ErrorDescriptor.of(
        "waypoints-create-error-name-message", "waypoints-create-error-name-description");
  }

  private ErrorDescriptor createAlreadyExistsError() {
    return ErrorDescriptor.of(
        "waypoints-create-error-exists-name", "waypoints-create-error-exists-description");
  }

  /**
   * The coordinate's label, such as the x label, is the single argument for the description. The
   * name key gets no arguments.
   */
  private ErrorDescriptor createPositionError(String position) {
    return ErrorDescriptor.of(
        "waypoints-create-error-position-name",
        "waypoints-create-error-position-description",
        new Object[] {},
        new Object[] {position});
  }

  private void openErrorOverlay(ErrorDescriptor errorDescriptor) {
    this.errorOverlayFactory.openOverlay(this, errorDescriptor);
  }

  /**
   * Parses a double, so values like 12.35 from the prefilled fields are accepted.
   */
  private double parseCoordinate(String source) {
    return Double.parseDouble(source);
  }

  /**
   * Any exception from parsing counts as invalid, so both null and non-numeric text fail.
   * Double.parseDouble also accepts surrounding whitespace and forms such as 1e2.
   */
  private boolean isCoordinateValid(String source) {
    try {
      parseCoordinate(source);
      return true;
    } catch (Exception ignored) {
      return false;
    }
  }

  /**
   * Rebuilds the color from its red, green and blue bytes through HSB. Color.getHSBColor yields an
   * opaque color, so any alpha in the int is dropped. For example, 0x80FF0000 gives hue 0,
   * saturation 1 and brightness 1, which is opaque red.
   */
  private ModConfigColor createColor(int color) {
    float[] hsb = Color.RGBtoHSB((color >> 16 & 0xFF), (color >> 8 & 0xFF), (color & 0xFF), null);
    return ModConfigColor.fromColor(Color.getHSBColor(hsb[0], hsb[1], hsb[2]));
  }

  @Inject
  public CreateWayPointOverlay(
      WaypointController waypointController,
      MessageRepository messageRepository,
      IMinecraft minecraft,
      ErrorOverlayFactory errorOverlayFactory) {
    this.waypointController = waypointController;
    this.messageRepository = messageRepository;
    this.minecraft = minecraft;
    this.errorOverlayFactory = errorOverlayFactory;
  }

  /**
   * initGui and createWaypoint read this field. ListWayPointOverlay sets it before it hands the
   * overlay to displayGui.
   */
  public void setDelegate(Waypoint delegate) {
    this.delegate = delegate;
  }
}

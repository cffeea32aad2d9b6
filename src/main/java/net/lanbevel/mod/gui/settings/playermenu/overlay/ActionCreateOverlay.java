/*
 * Shows a centred modal panel for creating or editing a custom player-info action, which is a name
 * plus a slash command. initOverlay works out the panel geometry and builds the two text fields.
 * drawScreen paints the panel and recomputes the hover and enabled flags on every frame, and
 * mouseClicked acts on those flags. To edit an existing action, call setModifying before
 * initOverlay; the stored id then routes the submit to editCustomAction instead of
 * addCustomAction. A submit closes the overlay, persists the provider and re-initialises the
 * owning gui.
 */
package net.lanbevel.mod.gui.settings.playermenu.overlay;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.playerinfo.PlayerInfoActionProvider;

public class ActionCreateOverlay extends GuiOverlay {

  /**
   * Layout sizes in gui pixels; TEXT_FIELD_HEIGHT works out to 15 + 5 = 20.
   */
  private static final int TITLE_HEIGHT = 15,
      HORIZONTAL_PADDING = 20,
      VERTICAL_PADDING = 20,
      BUTTON_MARGIN = 7,
      BUTTON_HEIGHT = 17,
      FONT_HEIGHT = 10,
      TEXT_FIELD_HEIGHT = TITLE_HEIGHT + 5,
      MARGIN_BETWEEN = 2;

  private static final ResourceLocation CROSS =
      new ResourceLocation("lanbevel", "textures/checkbox/cross.png");

  private final MessageRepository messageRepository;
  private ITextField nameField, commandField;
  /**
   * Recomputed on each initOverlay call and read by drawScreen for every shape it draws.
   */
  private float overlayWidth, overlayHeight;
  private float x, y;

  /**
   * Written by drawScreen and read by mouseClicked, so a click acts on the hover and validity of
   * the last drawn frame.
   */
  private boolean crossHovered = false;
  private boolean buttonHovered = false;
  private boolean buttonEnabled = false;
  /**
   * Set only by setModifying; it picks the "save" or "create" label and the edit or add call on
   * submit.
   */
  private boolean modifyingExistingAction;
  private String id;
  /**
   * Starting text for freshly built fields; the command starts as "/" so it already has the prefix
   * the validation needs.
   */
  private String name = "",
      command = "/";


  @Override
  public void initOverlay(Gui gui) {
    // Three sevenths of the screen width, capped at 230; for example a width of 700 gives 300,
    // which is capped to 230.
    overlayWidth = Math.min((gui.getWidth() / 7) * 3, 230);
    overlayHeight = 132;
    x = gui.getWidth() / 2f - overlayWidth / 2f;
    y = gui.getHeight() / 2f - overlayHeight / 2f;
    // Placed one label line (FONT_HEIGHT) below y + 20. When initOverlay runs again, the text of
    // the existing field is carried over; otherwise the stored name is used.
    this.nameField = this.widgetFactory.createDefaultTextField((int) x + HORIZONTAL_PADDING,
        (int) y + HORIZONTAL_PADDING + FONT_HEIGHT, (int) overlayWidth - HORIZONTAL_PADDING * 2, TEXT_FIELD_HEIGHT,
        this.nameField != null ? this.nameField.getFieldText() : this.name);
    this.nameField.setPlaceholder(this.messageRepository.find("playerinfo-name"));
    this.nameField.setStringLength(25);
    this.widgets.add(this.nameField);
    // Top is at y + 20 + 20 + 10 + 5 + 10 = y + 65: one field height plus a gap and a label line
    // below the name field.
    this.commandField = this.widgetFactory.createDefaultTextField((int) x + HORIZONTAL_PADDING,
        (int) y + HORIZONTAL_PADDING + TEXT_FIELD_HEIGHT + FONT_HEIGHT + 5 + FONT_HEIGHT,
        (int) overlayWidth - HORIZONTAL_PADDING * 2, TEXT_FIELD_HEIGHT,
        this.commandField != null ? this.commandField.getFieldText() : this.command);
    this.commandField.setStringLength(80);
    this.commandField.setFieldText(this.command);
    this.widgets.add(this.commandField);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // Body under the title strip first, then the 15 px title strip itself.
    this.drawHelper.drawRect(x, y + TITLE_HEIGHT, x + overlayWidth, y + this.overlayHeight,
        0xFF070707);

    this.drawHelper.drawRect(x, y, x + overlayWidth, y + TITLE_HEIGHT, 0xFF000000); //Title box

    // The y offset centres 7 px high text in the 15 px strip: 7.5 - 3.5 = 4 px below the top.
    this.drawHelper.drawScaledString(this.messageRepository.find("playerinfo-add-command"),
        x + overlayWidth / 2, y + TITLE_HEIGHT / 2f - 7f / 2f, 0xFFFFFFFF, 0.9f, false, true);

    // The cross is a 7x7 icon placed 11 to 4 px in from the right edge and centred like the title;
    // the hover test uses the same box.
    this.crossHovered =
        drawHelper.isInBounds(x + overlayWidth - 11f, y + TITLE_HEIGHT / 2f - 7f / 2f,
            x + overlayWidth - 4, y + TITLE_HEIGHT / 2f - 7f / 2f + 7, mouseX, mouseY);

    drawHelper.bindTexture(CROSS);
    // The highlight border is drawn one pixel outside the icon, before the icon, so the icon stays
    // on top.
    if (crossHovered)
      drawHelper.drawBorderRect(x + overlayWidth - 11f - 1, y + TITLE_HEIGHT / 2f - 7f / 2f - 1,
          x + overlayWidth - 4 + 1, y + TITLE_HEIGHT / 2f - 7f / 2f + 7 + 1, 0xFF000000,
          0xFF7CFF98);
    drawHelper.drawTexturedRect(x + overlayWidth - 11f, y + TITLE_HEIGHT / 2f - 7f / 2f, 7, 7);

    // The slash is put back before validation, so the check below sees the corrected text.
    ensureCommandFieldText();
    this.buttonEnabled =
        isValidName(this.nameField.getFieldText()) && isValidCommand(this.commandField.getFieldText());

    //Draw texts

    int contentHeight = (int) (this.overlayHeight + 11);
    drawHelper.drawScaledString(this.messageRepository.find("playerinfo-variables-subtitle"),
        x + overlayWidth / 2f, y + contentHeight - HORIZONTAL_PADDING - BUTTON_HEIGHT - FONT_HEIGHT - MARGIN_BETWEEN,
        0xffffffff, 0.7f, false,
        true);

    int buttonWidth = (int) (overlayWidth - HORIZONTAL_PADDING * 2);
    // The hover box is the same rectangle as the button drawn below.
    this.buttonHovered = this.drawHelper.isInBounds(x + HORIZONTAL_PADDING,
        y + contentHeight - HORIZONTAL_PADDING - BUTTON_HEIGHT,
        x + HORIZONTAL_PADDING + buttonWidth, y + contentHeight - HORIZONTAL_PADDING, mouseX, mouseY);

    if (this.buttonEnabled) {
      this.drawHelper.drawBorderRect(x + HORIZONTAL_PADDING,
          y + contentHeight - HORIZONTAL_PADDING - BUTTON_HEIGHT,
          x + HORIZONTAL_PADDING + buttonWidth, y + contentHeight - HORIZONTAL_PADDING,
          this.buttonHovered ? 0xFF000F03 : 0xFF000000,
          this.buttonHovered ? 0xFF7CFF98 : 0xFF000000);
    } else {
      this.drawHelper.drawBorderRect(x + HORIZONTAL_PADDING,
          y + contentHeight - HORIZONTAL_PADDING - BUTTON_HEIGHT,
          x + HORIZONTAL_PADDING + buttonWidth, y + contentHeight - HORIZONTAL_PADDING,
          0xFF1B1B1B, 0xFF000000);
    }
    this.drawHelper.drawCenteredString(
        this.messageRepository.find(this.modifyingExistingAction ? "save" : "create"),
        x + HORIZONTAL_PADDING + buttonWidth / 2, y + contentHeight - HORIZONTAL_PADDING - BUTTON_HEIGHT + 5, 0xFFFFFFFF);

  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    if (this.crossHovered) {
      this.gui.setCurrentOverlay(null);
      LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();
    }

    // Needs both flags, so clicking a disabled button does nothing.
    if (this.buttonHovered && this.buttonEnabled) {
      LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();
      this.gui.setCurrentOverlay(null);
      if (this.modifyingExistingAction) {
        PlayerInfoActionProvider.getInstance()
            .editCustomAction(this.id, this.nameField.getFieldText(),
                this.commandField.getFieldText());
      } else {
        // The third argument is true only while fewer than ten custom actions are counted as
        // enabled.
        PlayerInfoActionProvider.getInstance()
            .addCustomAction(this.nameField.getFieldText(), this.commandField.getFieldText(),
                PlayerInfoActionProvider.getInstance().countEnabledCustomActions() <
                    10);
      }
      // Saves the change, then rebuilds the owning gui so it shows the new or edited action.
      PlayerInfoActionProvider.getInstance().persist();
      this.gui.initGui0();
    }
  }

  /**
   * Only the stored name and command feed the fields, and only when initOverlay builds them with
   * no earlier field present.
   */
  public void setModifying(String id, String name, String command) {
    this.modifyingExistingAction = true;
    this.id = id;
    this.name = name;
    this.command = command;
  }

  /**
   * Guarded for calls made before initOverlay has created the field. Text such as "say" becomes
   * "/say".
   */
  private void ensureCommandFieldText() {
    if (this.commandField != null) {
      if (!this.commandField.getFieldText().startsWith("/")) {
        this.commandField.setFieldText("/" + this.commandField.getFieldText());
      }
    }
  }

  private boolean isValidName(String text) {
    // A name made only of whitespace is rejected.
    return text != null && !text.trim().isEmpty();
  }

  private boolean isValidCommand(String text) {
    // "/" alone fails the length check; "/a" passes.
    return text != null && text.length() > 1 && text.startsWith("/");
  }

  @Inject
  public ActionCreateOverlay(MessageRepository messageRepository) {
    this.messageRepository = messageRepository;
  }
}

/*
 * A centred modal overlay for creating or editing a custom chat menu option, with a name field and
 * a slash-command field. initOverlay sizes the panel and builds both fields. drawScreen draws the
 * panel, stores hover flags for the close cross and the confirm button, and recomputes whether the
 * button is enabled. mouseClicked acts only on those stored flags, so it depends on a previous
 * drawScreen. setModifying switches the overlay to save-by-id mode and supplies the starting text.
 * A confirmed change is written to the chat menu repository, persisted, and followed by
 * re-initialising the gui.
 */
package net.lanbevel.mod.gui.settings.chatmenu.overlay;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.menu.ChatMenuRepository;
import net.lanbevel.mod.message.MessageRepository;

public class ChatActionCreateOverlay extends GuiOverlay {

  private static final int TITLE_HEIGHT = 15;

  private static final int HORIZONTAL_PADDING = 20;
  private static final int VERTICAL_PADDING = 20;

  private static final int BUTTON_MARGIN = 7;
  private static final int BUTTON_HEIGHT = 17;

  private static final int FONT_HEIGHT = 10;
  private static final int TEXT_FIELD_HEIGHT = 20;
  private static final int MARGIN_BETWEEN = 2;

  private static final ResourceLocation CROSS = new ResourceLocation("lanbevel",
      "textures/checkbox/cross.png");

  private final MessageRepository messageRepository;

  private ITextField nameField;
  private ITextField commandField;

  private float overlayWidth;
  private float overlayHeight;
  private float x;
  private float y;

  private boolean crossHovered = false;
  private boolean buttonHovered = false;
  private boolean buttonEnabled = false;

  private boolean modifyingExistingAction;

  private String id;
  private String name = "";
  private String command = "/";

  @Override
  public void initOverlay(Gui gui) {
    // Integer division comes before the multiply: a width of 400 gives 400 / 7 = 57, then 57 * 3 =
    // 171, and the result is capped at 230.
    overlayWidth = Math.min(gui.getWidth() / 7 * 3, 230);
    overlayHeight = 132F;

    // Centres the panel on the gui.
    x = (gui.getWidth() / 2F) - (overlayWidth / 2F);
    y = (gui.getHeight() / 2F) - (overlayHeight / 2F);


    // The field sits one label line below the top padding. On re-initialisation it keeps the text
    // already typed; otherwise it starts from name.
    nameField = widgetFactory.createDefaultTextField(
        ((int) x) + HORIZONTAL_PADDING,
        ((int) y) + VERTICAL_PADDING + FONT_HEIGHT,
        (int) overlayWidth - (HORIZONTAL_PADDING * 2),
        TEXT_FIELD_HEIGHT,
        nameField != null ? nameField.getFieldText() : name
    );
    // Names are limited to 25 characters.
    nameField.setStringLength(25);
    nameField.setPlaceholder(messageRepository.find("playerinfo-name"));
    this.widgets.add(nameField);

    // The offset below the panel top is 20 padding + 20 first field + 10 label + 5 gap + 10 label
    // = 65.
    commandField = widgetFactory.createDefaultTextField(
        ((int) x) + HORIZONTAL_PADDING,
        ((int) y) + VERTICAL_PADDING + TEXT_FIELD_HEIGHT + FONT_HEIGHT + 5 + FONT_HEIGHT,
        (int) overlayWidth - (HORIZONTAL_PADDING * 2),
        TEXT_FIELD_HEIGHT,
        commandField != null ? commandField.getFieldText() : command
    );
    commandField.setStringLength(80);
    // Overwrites the text passed above with the stored command. On re-initialisation the field
    // therefore shows command (the "/" default or the value from setModifying), not what was
    // typed.
    commandField.setFieldText(command);
    this.widgets.add(commandField);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // Draw Background
    drawHelper.drawRect(
        x,
        y + TITLE_HEIGHT,
        x + overlayWidth,
        y + overlayHeight,
        0xff070707
    );

    // Draw Title Background
    drawHelper.drawRect(
        x,
        y,
        x + overlayWidth,
        y + TITLE_HEIGHT,
        0xff000000
    );

    // TITLE_HEIGHT / 2 - 3 is 15 / 2 - 3 = 4 in integer math; the same offset places the cross.
    drawHelper.drawScaledString(
        messageRepository.find("playerinfo-add-command"),
        x + (overlayWidth / 2),
        y + ((TITLE_HEIGHT / 2) - 3),
        -1,
        .9f,
        false,
        true
    );

    // The hit box is the 7x7 area where the cross texture is drawn further down.
    crossHovered = drawHelper.isInBounds(
        x + overlayWidth - 11,
        y + ((TITLE_HEIGHT / 2) - 3),
        x + overlayWidth - 4,
        y + ((TITLE_HEIGHT / 2) - 3) + 7,
        mouseX,
        mouseY
    );

    drawHelper.bindTexture(CROSS);
    if (crossHovered) {
      // The hover border extends one pixel beyond the icon on each side.
      drawHelper.drawBorderRect(
          x + overlayWidth - 12,
          y + ((TITLE_HEIGHT / 2) - 3) - 1,
          x + overlayWidth - 3,
          y + ((TITLE_HEIGHT / 2) - 3) + 8,
          0xff000000,
          0xff7cff98
      );
    }
    drawHelper.drawTexturedRect(
        x + overlayWidth - 11,
        y + ((TITLE_HEIGHT / 2) - 3),
        7,
        7
    );

    // Runs before validation on every frame, so a command whose leading slash was deleted gets it
    // back.
    ensureCommandFieldText();

    // The button is enabled only for a non-blank name and a command longer than the bare "/".
    buttonEnabled = isValidName(nameField.getFieldText())
        && isValidCommand(commandField.getFieldText());

    // This local shadows the field: 132 + 11 = 143. That puts the button between y + 106 and y +
    // 123, and the subtitle at y + 94.
    int overlayHeight = (int) (this.overlayHeight + 11);
    drawHelper.drawScaledString(
        messageRepository.find("playerinfo-variables-subtitle"),
        x + (overlayWidth / 2),
        y + overlayHeight - VERTICAL_PADDING - BUTTON_HEIGHT - 12,
        -1,
        .7f,
        false,
        true
    );

    int buttonWidth = (int) (overlayWidth - (HORIZONTAL_PADDING * 2));
    // The hover region is exactly the button rectangle drawn below.
    buttonHovered = drawHelper.isInBounds(
        x + HORIZONTAL_PADDING,
        y + overlayHeight - VERTICAL_PADDING - BUTTON_HEIGHT,
        x + HORIZONTAL_PADDING + buttonWidth,
        y + overlayHeight - VERTICAL_PADDING,
        mouseX,
        mouseY
    );
    // When enabled, the button turns dark green with a green border on hover. When disabled, it is
    // a grey fill with a black border.
    if (buttonEnabled) {
      drawHelper.drawBorderRect(
          x + HORIZONTAL_PADDING,
          y + overlayHeight - VERTICAL_PADDING - BUTTON_HEIGHT,
          x + HORIZONTAL_PADDING + buttonWidth,
          y + overlayHeight - VERTICAL_PADDING,
          buttonHovered ? 0xff000f03 : 0xff000000,
          buttonHovered ? 0xff7cff98 : 0xff000000
      );
    } else {
      drawHelper.drawBorderRect(
          x + HORIZONTAL_PADDING,
          y + overlayHeight - VERTICAL_PADDING - BUTTON_HEIGHT,
          x + HORIZONTAL_PADDING + buttonWidth,
          y + overlayHeight - VERTICAL_PADDING,
          0xff1b1b1b,
          0xff000000
      );
    }

    // The label reads save in edit mode and create otherwise; 17 / 2 - 3 = 5 centres it
    // vertically.
    drawHelper.drawCenteredString(
        messageRepository.find(modifyingExistingAction ? "save" : "create"),
        x + HORIZONTAL_PADDING + (buttonWidth / 2),
        y + overlayHeight - VERTICAL_PADDING - BUTTON_HEIGHT + ((BUTTON_HEIGHT / 2) - 3),
        -1
    );
  }


  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {

    // The cross closes the overlay without saving.
    if (crossHovered) {
      gui.setCurrentOverlay(null);
      LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();
    }

    // A hovered but disabled button does nothing.
    if (buttonHovered && buttonEnabled) {
      LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();
      gui.setCurrentOverlay(null);

      // Edit mode updates the option by id. A new option starts enabled only while fewer than 10
      // custom options are enabled.
      if (modifyingExistingAction) {
        ChatMenuRepository.getInstance()
            .editCustomOption(id, nameField.getFieldText(), commandField.getFieldText());
      } else {
        ChatMenuRepository.getInstance()
            .addCustomOption(
                nameField.getFieldText(),
                commandField.getFieldText(),
                ChatMenuRepository.getInstance().countEnabledCustomOptions() < 10);
      }

      // Persists the change, then re-initialises the gui so the settings lists rebuild with it.
      ChatMenuRepository.getInstance().persist();
      gui.initGui0();
    }
  }

  /**
   * Call this before initOverlay. The name is used only when the name field does not yet exist,
   * while the command is applied on every init.
   */
  public void setModifying(String id, String name, String command) {
    this.modifyingExistingAction = true;
    this.id = id;
    this.name = name;
    this.command = command;
  }

  private void ensureCommandFieldText() {
    // The null check covers calls before initOverlay has built the field.
    if (commandField == null || commandField.getFieldText().startsWith("/")) {
      return;
    }

    commandField.setFieldText("/" + commandField.getFieldText());
  }

  private boolean isValidName(String name) {
    // Names made only of whitespace are rejected.
    return name != null && !name.trim().isEmpty();
  }

  private boolean isValidCommand(String command) {
    // A lone "/" fails the length check.
    return command != null && command.length() > 1 && command.startsWith("/");
  }

  /**
   * The injected message repository supplies every localized string shown in the overlay.
   */
  @Inject
  public ChatActionCreateOverlay(MessageRepository messageRepository) {
    this.messageRepository = messageRepository;
  }
}

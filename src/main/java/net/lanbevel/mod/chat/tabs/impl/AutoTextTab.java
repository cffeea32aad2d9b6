/*
 * Lists the stored keybinds from KeybindConfig as rows of modifier, key and text, and lets the
 * user add, edit or delete them. init derives panel positions from the screen size and builds the
 * text fields, checkboxes and save/cancel buttons. draw renders the scrolled list and, while
 * openedSettings is set, a settings panel to its left, recording row and field rectangles that
 * click later hit-tests, so click depends on an earlier draw. Save and Cancel both clear the edit
 * target, close the panel and call init again, which rebuilds every widget from scratch.
 */
package net.lanbevel.mod.chat.tabs.impl;

import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import javax.vecmath.Vector4d;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.input.Keyboard;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.keybind.Keybind;
import net.lanbevel.mod.chat.keybind.KeybindConfig;
import net.lanbevel.mod.chat.tabs.ChatTab;
import net.lanbevel.mod.chat.tabs.ChatTabInfo;

@Singleton
@ChatTabInfo(resourceName = "autotext", position = 3)
public class AutoTextTab extends ChatTab {
  private static final ResourceLocation TRASH_ICON =
      new ResourceLocation("lanbevel", "textures/symbols/trash.png");

  private static final ResourceLocation TRASH_HOVERED_ICON =
      new ResourceLocation("lanbevel", "textures/symbols/trash_hovered.png");

  /**
   * Resolved from the injector in the constructor; its keybind list is drawn, appended to, removed
   * from and saved by this tab.
   */
  private final KeybindConfig keybindConfig;

  /**
   * Row rectangle of each keybind from the latest draw, used by click for edit and delete hits;
   * draw overwrites entries every frame and only deletion removes one.
   */
  private final Map<Keybind, Vector4d> currentKeybindRectangles = new HashMap<>();

  /**
   * leftX is the list panel's left edge, selectionX the settings panel's left edge, and topY the
   * shared top of both panels.
   */
  private double leftX, selectionX, topY;

  private int height, width;

  private Scrollbar scrollbar;

  /**
   * While true, the settings panel is drawn, key input is handled and the settings widgets receive
   * clicks.
   */
  private boolean openedSettings;

  /**
   * Background bounds of the three fields, refreshed only while the panel is drawn and zero until
   * then.
   */
  private Vector4d
      messageFieldRectangle = new Vector4d(0, 0, 0, 0),
      keyFieldRectangle = new Vector4d(0, 0, 0, 0),
      serverFieldRectangle = new Vector4d(0, 0, 0, 0);

  private ITextField messageField, keyField;
  private CheckBox shiftCheckBox, altCheckBox, controlCheckBox, serverBoundCheckBox, sendDirectlyCheckBox, joinCommandCheckBox;
  private ITextField serverField;

  private IButton saveButton, cancelButton;

  /**
   * Key captured by setKey or copied from the edited keybind; it is what Save stores, not the key
   * field's text.
   */
  private KeyCode currentKeyCode;
  /**
   * Keybind being edited; null makes Save append a new keybind instead.
   */
  private Keybind currentKeybind;

  public AutoTextTab() {
    super("chat-tab-autotext", true);

    keybindConfig = LanbeVel.getInjector().getInstance(KeybindConfig.class);
  }

  @Override
  public void init(int width, int height) {
    // Drops any edit target; openedSettings is left unchanged here.
    this.currentKeybind = null;
    currentKeyCode = null;

    this.height = height;
    this.width = width;

    // Initialize x and y axis
    leftX = width - 162;
    // The 160-wide settings panel sits 165 left of the list, leaving a 5 px gap.
    selectionX = leftX - 165;
    // Example: height 400 gives (int) 120 > 108, so topY = 240; height 300 gives 90, so topY = 0.3
    // * 300 = 90.
    topY =
        height * ((int) (height * 0.3) > 108 ? 0.6 : 0.3);

    // Scrollbar is 5 wide along the list's right edge and reaches 18 px above the bottom, like the
    // list background.
    scrollbar = new Scrollbar(leftX + 160 - 5, topY, 5, height - 18 - topY);

    // 15 matches the row height used in draw.
    scrollbar.setElementHeight(15);

    scrollbar.initScrollbar(keybindConfig.getKeybinds().size());

    messageField =
        widgetFactory.createDefaultTextField((int) selectionX + 6, (int) topY + 19, 151, 15, "");
    messageField.setBackgroundDrawing(false);
    messageField.setStringLength(256);

    keyField =
        widgetFactory.createDefaultTextField((int) selectionX + 6, (int) topY + 49, 151, 15, "");

    keyField.setBackgroundDrawing(false);

    // Only these two go into textFields, in the order that click's tabIndex values 0 and 1 refer
    // to.
    textFields.add(messageField);
    textFields.add(keyField);

    shiftCheckBox = new CheckBox("+Shift", false);
    altCheckBox = new CheckBox("+Alt", false);
    controlCheckBox = new CheckBox("+Ctrl", false);

    serverBoundCheckBox = new CheckBox(this.messageRepository.find("chat-tab-autotext-serverbound"), false);

    serverField =
            widgetFactory.createDefaultTextField((int) selectionX + 6, (int) topY + 106, 151, 15, "");
    serverField.setBackgroundDrawing(false);

    // Send-directly starts checked here and in openAddMenu.
    sendDirectlyCheckBox = new CheckBox(this.messageRepository.find("chat-tab-autotext-senddirectly"), true);

    joinCommandCheckBox = new CheckBox(this.messageRepository.find("chat-tab-autotext-joincommand"), false);

    this.saveButton =
        widgetFactory.createModButton(
                (int) selectionX + 6,
                height - 38,
                     71,
                  15,
                  messageRepository.find("save"),
                  btn -> {
                    // Editing copies every widget state into the existing keybind in place.
                    if (currentKeybind != null) {
                      currentKeybind.setKeyCode(currentKeyCode);
                      currentKeybind.setShift(shiftCheckBox.isState());
                      currentKeybind.setAlt(altCheckBox.isState());
                      currentKeybind.setCtrl(controlCheckBox.isState());
                      currentKeybind.setHasServer(serverBoundCheckBox.isState());
                      currentKeybind.setSendDirectly(sendDirectlyCheckBox.isState());
                      currentKeybind.setJoinCommand(joinCommandCheckBox.isState());
                      currentKeybind.setText(messageField.getFieldText());
                      currentKeybind.setServerIP(serverField.getFieldText());
                    }else{
                        // Otherwise a new keybind is built from the same widget states and
                        // appended to the config list.
                        Keybind newKeybind = new Keybind(currentKeyCode,
                                shiftCheckBox.isState(),
                                controlCheckBox.isState(),
                                altCheckBox.isState(),
                                serverBoundCheckBox.isState(),
                                sendDirectlyCheckBox.isState(),
                                joinCommandCheckBox.isState(),
                                messageField.getFieldText(),
                                serverField.getFieldText());
                        keybindConfig.getKeybinds().add(newKeybind);
                    }
                    // The config is saved and the scrollbar recounted so rows added here become
                    // scrollable.
                    keybindConfig.saveConfig();

                    scrollbar.initScrollbar(keybindConfig.getKeybinds().size());

                    currentKeybind = null;
                    openedSettings= false;
                    // Closing the panel before init, which rebuilds all widgets and empties the
                    // fields.
                    init(width, height);
                  });

    this.cancelButton =
        widgetFactory.createModButton(
                (int) selectionX + 160 - 77,
                height - 38,
                71,
                15,
                messageRepository.find("cancel"),
                btn -> {
                    // Nothing is copied back, since widget states reach a keybind only in the Save
                    // handler.
                    currentKeybind = null;
                    openedSettings = false;
                  init(width, height);
                });
  }

  @Override
  public void draw(int width, int height, int mouseX, int mouseY, int startX, int endX) {
    drawTabBackground(leftX, topY, leftX + 160, height - 18);
    drawTabHeader(leftX, topY, getTitle());

    double yOffset = scrollbar.getOffset();

    // Rows start at topY shifted by the scrollbar offset and advance 15 px each.
    double currentY = topY + yOffset;

    // Clips rows to the list area so rows scrolled past either edge are not drawn.
    glUtil.prepareScissor((int) leftX, (int) topY, 160, (int) (height - 18 - topY));

    for (Keybind keybind : keybindConfig.getKeybinds()) {
      // Bottom is 0.1 short of 15 so a row's edge stays below the next row's top edge.
      Vector4d rect = new Vector4d(leftX, currentY, leftX + 160, currentY + 15 - 0.1);
      if (drawHelper.isInBounds(rect, mouseX, mouseY)) {
        drawHelper.drawRect(
            rect.getX(), rect.getY(), rect.getZ(), rect.getW(), 0xCC000000);
      }

      this.currentKeybindRectangles.put(keybind, rect);

      StringBuilder keybindString = new StringBuilder("[§a");

      // Only one modifier is shown, Shift before Alt before Ctrl; Shift+Ctrl+F with text "hi"
      // draws "[§aSHIFT+F§r] hi", with the key part green.
      boolean appendPlus = false;

      if (keybind.isShift()) {
        keybindString.append("SHIFT");
        appendPlus = true;
      } else if (keybind.isAlt()) {
        keybindString.append("ALT");
        appendPlus = true;
      } else if (keybind.isCtrl()) {
        keybindString.append("CTRL");
        appendPlus = true;
      }

      if (keybind.getKeyCode() != null) {
        if (appendPlus) {
          keybindString.append("+");
        }

        keybindString.append(keybind.getKeyCode().getStringValue());
      }

      keybindString.append("§r] ").append(keybind.getText());

      drawHelper.drawStringWithShadow(keybindString.toString(), (int) leftX + 5, (int) currentY + 4, -1);

      // Trash icon moves 5 px left when the scrollbar is visible so it does not sit under it.
      int xOffset = scrollbar.isVisible() ? 5 : 0;

      // Hover box is 9 x 10 at the icon's own position, so the hovered texture matches where the
      // icon is drawn.
      int left = (int) (leftX + 160 - 14 - xOffset);
      int top = (int) (currentY + 2.0D);
      int right = 9 + left;
      int bottom = 10 + top;

      if (drawHelper.isInBounds(left, top, right, bottom, mouseX, mouseY)) {
        drawHelper.bindTexture(TRASH_HOVERED_ICON);
      } else {
        drawHelper.bindTexture(TRASH_ICON);
      }
      drawHelper.drawTexturedRect(
          leftX + 160 - 14 - xOffset, currentY + 2.0D, 9.0D, 10.0D);

      currentY += 15;
    }

    glUtil.endScissor();

    scrollbar.drawDefault(mouseX, mouseY);

    if (openedSettings) {
      // Settings widgets are stacked by advancing currentY after each one.
      currentY = topY + 5;

      // Draw box
      drawTabBackground(selectionX, topY, selectionX + 160, height - 18);

      drawTabHeader(
              selectionX, topY,
              messageRepository.find("chat-tab-autotext-settings"));

      drawHelper.drawStringWithShadow(
              messageRepository.find("chat-tab-autotext-message"),
              (int) selectionX + 5,
              (int) currentY,
              -1);
      currentY += 10;

      drawHelper.drawRect(
        selectionX + 3, currentY, selectionX + 157, currentY + 15, 0xCC000000);

      this.messageFieldRectangle = new Vector4d(selectionX + 3, currentY, selectionX + 157, currentY + 15);

      messageField.draw(mouseX, mouseY, 1f);
      currentY += 20;

      drawHelper.drawStringWithShadow(
              messageRepository.find("chat-tab-autotext-key"),
              (int) selectionX + 5,
              (int) currentY,
              -1);
      currentY += 10;

      drawHelper.drawRect(
              selectionX + 3, currentY, selectionX + 157, currentY + 15, 0xCC000000);
      this.keyFieldRectangle = new Vector4d(selectionX + 3, currentY, selectionX + 157, currentY + 15);
      keyField.draw(mouseX, mouseY, 1f);
      currentY += 20;

      drawHelper.drawRect(
              selectionX + 3, currentY, selectionX + 157, currentY + 20, 0xCC000000);
      currentY += 7;
      shiftCheckBox.draw((int) selectionX + 10, (int) currentY, mouseX, mouseY);
      altCheckBox.draw((int) selectionX + 64, (int) currentY, mouseX, mouseY);
      controlCheckBox.draw((int) selectionX + 108, (int) currentY, mouseX, mouseY);
      currentY += 18;

      serverBoundCheckBox.draw((int) selectionX + 5, (int) currentY, mouseX, mouseY);
      currentY += 12;

      // The server field and its rectangle only update while server-bound is checked; click checks
      // the same state before using the rectangle.
      if (serverBoundCheckBox.isState()) {
        drawHelper.drawRect(
                selectionX + 3, currentY, selectionX + 157, currentY + 15, 0xCC000000);
        this.serverFieldRectangle = new Vector4d(selectionX + 3, currentY, selectionX + 157, currentY + 15);
        serverField.draw(mouseX, mouseY, 1f);
        currentY += 20;
      }

      sendDirectlyCheckBox.draw((int) selectionX + 5, (int) currentY, mouseX, mouseY);
      currentY += 12;

      joinCommandCheckBox.draw((int) selectionX + 5, (float) currentY, mouseX, mouseY);
      currentY += 12;

      saveButton.draw(mouseX, mouseY, 1f);
      // Save requires message and key to be non-blank after removing spaces, and a non-empty
      // server field when server-bound; this is set after drawing, so the button's look trails by
      // one frame.
      saveButton.setEnabled(
              !messageField.getFieldText().replace(" ", "").isEmpty()
                      && !keyField.getFieldText().replace(" ", "").isEmpty()
                      && (!serverBoundCheckBox.isState()
                      || !serverField.getFieldText().isEmpty()));

      cancelButton.draw(mouseX, mouseY, 1f);
    } else {
      // The add icon sits 15 px left of the list, at the spot click tests for openAddMenu.
      drawAddButton(leftX - 15, topY, mouseX, mouseY);
    }
  }

  @Override
  public boolean click(int mouseX, int mouseY, int mouseButton) {
    // Only the left button is handled; other buttons are not consumed.
    if (mouseButton != 0) return false;

    // The bounds include 15 px above topY so header clicks count as over the list.
    boolean mouseIsOverMainTab =
        drawHelper.isInBounds(leftX, topY - 15, leftX + 160, height - 18, mouseX, mouseY);

    // All fields lose focus first; the field actually clicked regains it further down.
    messageField.setFocusedTextField(false);
    keyField.setFocusedTextField(false);
    serverField.setFocusedTextField(false);

    if (!openedSettings && drawHelper.isInBounds(leftX - 15, topY, leftX - 5, topY + 10, mouseX, mouseY)) {
    openAddMenu();
      return true;
    }

    // The scrollbar gets the click before the rows beneath it.
    if (scrollbar.mouseClick(mouseX, mouseY, mouseButton)) {
      return true;
    }

    if (mouseIsOverMainTab) {
      int xOffset = scrollbar.isVisible() ? 5 : 0;
      Keybind keybindToDelete = null;
      for (Map.Entry<Keybind, Vector4d> keybindEntry : this.currentKeybindRectangles.entrySet()) {
        // mouseY >= topY ignores rows scrolled above the list top, whose rectangles are still in
        // the map.
        if (mouseY >= topY && drawHelper.isInBounds(keybindEntry.getValue(), mouseX, mouseY)) {
          // Clicks within 15 px of the right edge, plus 5 when the scrollbar shows, hit the trash
          // icon; anything else opens the edit menu.
          if (mouseX > leftX + 160 - 15 - xOffset) {
              keybindToDelete = keybindEntry.getKey();
          } else {
            Keybind keybind =
                keybindEntry.getKey();
              openEditMenu(keybind);
          }
          break;
        }
      }

      if (keybindToDelete != null) {
        // Deleting the keybind being edited closes the panel.
        if (this.currentKeybind != null && this.currentKeybind.equals(keybindToDelete) ) {
          currentKeyCode = null;
          openedSettings= false;
        }
        this.currentKeybindRectangles.remove(keybindToDelete);

        // Removal is saved at once and the scrollbar recounted.
        this.keybindConfig.getKeybinds().remove(keybindToDelete);

        this.keybindConfig.saveConfig();
        scrollbar.initScrollbar(keybindConfig.getKeybinds().size());
      }
    }

    // Reached also right after a row click opened the edit menu, so that same click is also tested
    // against the settings widgets.
    if (openedSettings) {
      if (clickFieldByRectangle(mouseX, mouseY, messageField, messageFieldRectangle)) {
        tabIndex = 0;
        return true;
      }
      if (clickFieldByRectangle(mouseX, mouseY, keyField, keyFieldRectangle, false)) {
        tabIndex = 1;
        return true;
      }

      // -1 marks that neither tab-cycled field was clicked.
      tabIndex = -1;

      // Short-circuits, so the first checkbox that reports a click stops the rest.
      if (shiftCheckBox.click()
              || altCheckBox.click()
              || controlCheckBox.click()
              || serverBoundCheckBox.click()
              || sendDirectlyCheckBox.click()
              || joinCommandCheckBox.click()
      ) return true;

      if (serverBoundCheckBox.isState() && clickFieldByRectangle(mouseX, mouseY, serverField, serverFieldRectangle)) return true;
      if (clickButton(this.cancelButton, mouseX, mouseY, mouseButton)
              || clickButton(this.saveButton, mouseX, mouseY, mouseButton)) return true;
    }

    // Clicks on either visible panel are consumed even when they hit no widget.
    return mouseIsOverMainTab
            || (openedSettings && drawHelper.isInBounds(this.selectionX, this.topY - 15, this.selectionX + 160, this.height - 18, mouseX, mouseY));
  }

  @Override
  public void tick() {
    this.messageField.tickWidget();
    this.keyField.tickWidget();
    this.serverField.tickWidget();
  }

  @Override
  public boolean keyTyped(char typedChar, int keyCode) {
    // Key input is ignored while the settings panel is closed.
    if (!openedSettings) return false;

    if (tabNext(keyCode, (i) -> {
      return false;
    })) return true;

    // A focused key field captures the key through setKey instead of typing text into the field.
    if (keyField.isFocusedTextField()) {
        setKey(keyCode);
      return true;
    }

    // The message field gets the key first; the server field only while server-bound is checked.
    return messageField.keyTypedWidget(typedChar, keyCode)
            || (this.serverBoundCheckBox.isState() && serverField.keyTypedWidget(typedChar, keyCode));
  }

  @Override
  public boolean keyPressedNew(int key, int scanCode, int modifiers) {
    // Mirrors keyTyped for the newer key event, with the same routing order.
    if (!openedSettings) return false;

    if (tabNext(key, (i) -> {
      return false;
    })) return true;

    if (keyField.isFocusedTextField()) {
        setKey(key);
      return true;
    }

    return messageField.keyPressedNewWidget(key, scanCode, modifiers)
            || (this.serverBoundCheckBox.isState() && serverField.keyPressedNewWidget(key, scanCode, modifiers));
  }

  @Override
  public boolean mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    // Every scroll is consumed, even outside the panels.
    this.scrollbar.update(keybindConfig.getKeybinds().size(), mouseDeltaY);
    return true;
  }

  @Override
  public int getBoxStartX() {
    // Reports width - 160, two pixels right of leftX.
    return width - 160;
  }

  @Override
  public boolean cutPreview() {
    return true;
  }


  /**
   * Resets every widget to the defaults that init sets, with no edit target.
   */
  private void openAddMenu() {
      this.messageField.setFieldText("");
      this.keyField.setFieldText("");
      this.serverField.setFieldText("");
    for (CheckBox checkBox : new CheckBox[]{ shiftCheckBox, altCheckBox, controlCheckBox, serverBoundCheckBox}) {
      checkBox.setState(false);
    }
    this.sendDirectlyCheckBox.setState(true);
    this.joinCommandCheckBox.setState(false);
    this.currentKeybind = null;
    this.currentKeyCode = null;
    this.openedSettings = true;
  }

  /**
   * Key and server fields are only overwritten when the keybind has those values; otherwise they
   * keep their current text.
   */
  private void openEditMenu(Keybind keybind) {
    this.currentKeyCode = keybind.getKeyCode();
    this.currentKeybind = keybind;
    this.messageField.setFieldText(keybind.getText());

    if (keybind.getKeyCode() != null) {
      this.keyField.setFieldText(keybind.getKeyCode().getStringValue());
    }

    this.shiftCheckBox.setState(keybind.isShift());
    this.altCheckBox.setState(keybind.isAlt());
    this.controlCheckBox.setState(keybind.isCtrl());
    this.serverBoundCheckBox.setState(keybind.isHasServer());
    this.sendDirectlyCheckBox.setState(keybind.isSendDirectly());
    this.joinCommandCheckBox.setState(keybind.isJoinCommand());

    if (keybind.getServerIP() != null) {
      this.serverField.setFieldText(keybind.getServerIP());
    }

    openedSettings = true;
  }

  /**
   * Maps the raw code to a KeyCode; an unknown code leaves the stored key unchanged.
   */
  private void setKey(int keyCode) {
    KeyCode code = KeyCode.findKeyCode(keyCode);

    // Left Shift, Alt and Ctrl alone are not accepted as the main key, so pressing one keeps the
    // field focused while the checkboxes below still update.
    if (code != null
            && !code.name().equalsIgnoreCase(KeyCode.KEY_LSHIFT.name())
            && !code.name().equalsIgnoreCase(KeyCode.KEY_LMENU.name())
            && !code.name().equalsIgnoreCase(KeyCode.KEY_LCONTROL.name())) {

      this.currentKeyCode = code;

      this.keyField.setFieldText(currentKeyCode.getStringValue());
      this.keyField.setFocusedTextField(false);
    }

    // Update the modifier checkboxes from the currently held keys
    Keyboard keyboard = LanbeVel.getInjector().getInstance(Keyboard.class);
    // Example: holding left Ctrl and pressing K stores K, shows K in the field, unfocuses it,
    // checks Ctrl and clears Shift and Alt.
    this.shiftCheckBox.setState(keyboard.isKeyDown(KeyCode.KEY_LSHIFT));
    this.altCheckBox.setState(keyboard.isKeyDown(KeyCode.KEY_LMENU));
    this.controlCheckBox.setState(keyboard.isKeyDown(KeyCode.KEY_LCONTROL));
  }
}

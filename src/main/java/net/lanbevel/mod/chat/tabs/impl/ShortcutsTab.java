/*
 * Shows the saved chat shortcuts (an alias mapped to a command, optionally tied to a server) as a
 * scrolling list at the right edge, with a form panel to its left for adding or editing one. init
 * derives every position from the screen size and rebuilds all widgets. draw paints the list,
 * stores each row's rectangle and, while openedSettings is set, the form field rectangles. click
 * hit-tests against those stored rectangles, so rows only become clickable after a draw. Save,
 * cancel and delete write straight into the list held by ShortcutConfig and rerun init.
 */
package net.lanbevel.mod.chat.tabs.impl;

import java.util.HashMap;
import java.util.Map;

import javax.vecmath.Vector4d;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.shortcut.Shortcut;
import net.lanbevel.mod.chat.shortcut.ShortcutConfig;
import net.lanbevel.mod.chat.tabs.ChatTab;
import net.lanbevel.mod.chat.tabs.ChatTabInfo;

@ChatTabInfo(resourceName = "shortcuts", position = 4)
public class ShortcutsTab extends ChatTab {

  private static final ResourceLocation TRASH_ICON =
      new ResourceLocation("lanbevel", "textures/symbols/trash.png");
  private static final ResourceLocation TRASH_ICON_HOVERED =
      new ResourceLocation("lanbevel", "textures/symbols/trash_hovered.png");
  /**
   * Fetched from the injector in the constructor; its shortcut list is mutated in place by save
   * and delete, and saveConfig persists it afterwards.
   */
  private final ShortcutConfig shortcutConfig;

  // main tab
  // -------------------------------------------------------
  private double leftX, selectionX, topY;
  /**
   * Screen size from the last init call, reused when the button callbacks and the delete path
   * rerun init.
   */
  private int height, width;
  private Scrollbar scrollbar;

  // settings
  // ------------------------------------------------------
  private boolean openedSettings;

  /**
   * Rectangles are (x1, y1, x2, y2) in x, y, z, w; draw refreshes them and click reads them, and
   * they stay all-zero until the form is first drawn.
   */
  private Vector4d shortcutFieldRectangle = new Vector4d(0, 0, 0, 0),
      commandFieldRectangle = new Vector4d(0, 0, 0, 0),
      serverFieldRectangle = new Vector4d(0, 0, 0, 0);
  private ITextField shortcutField, commandField;
  private CheckBox serverBoundCheckBox;

  private ITextField serverField;
  private IButton saveButton, cancelButton;

  /**
   * Null means the form adds a new shortcut on save; non-null means save overwrites that object in
   * place.
   */
  private Shortcut currentShortcut;

  /*
   * used to retrieve the selected shortcut without calculating
   * the mouse position on the y axis if a scroll occurred.
   */
  private final Map<Shortcut, Vector4d> currentShortcutRectangles = new HashMap<>();

  public ShortcutsTab() {
    super("chat-tab-shortcuts", true);

    this.shortcutConfig = LanbeVel.getInjector().getInstance(ShortcutConfig.class);
  }

  @Override
  public void init(int width, int height) {
    this.height = height;
    this.width = width;

    // The list column is 160 wide and ends 2 px from the right edge, the form column sits 5 px to
    // its left; for width 854, leftX = 692 and selectionX = 527.
    this.leftX = width - 160 - 2;
    this.selectionX = leftX - 160 - 5;
    // For height 480, (int)(144) > 108 gives topY = 288; for height 300, 90 is not above 108, so
    // topY = 90.
    this.topY = height * ((int) (height * 0.3) > 108 ? 0.6 : 0.3);

    // The scrollbar is 5 px wide inside the list's right edge, and its element height of 15
    // matches the row step in draw.
    this.scrollbar = new Scrollbar(
        leftX + 160 - 5, topY, 5, height - 18 - topY
    );
    this.scrollbar.setElementHeight(15);
    this.scrollbar.initScrollbar(this.shortcutConfig.getShortcuts().size());

    // Each field sits 4 px below the box draw paints for it: the command box starts at topY + 15,
    // the shortcut box at topY + 45 and the server box at topY + 77.
    this.commandField = widgetFactory.createDefaultTextField(
        (int) selectionX + 3 + 3, (int) topY + 15 + 4, 160 - 9, 15, "");
    this.commandField.setBackgroundDrawing(false);
    this.commandField.setStringLength(256);

    this.shortcutField = widgetFactory.createDefaultTextField(
        (int) selectionX + 3 + 3, (int) topY + 15 + 4 + 10 + 15 + 5, 160 - 9, 15, "");
    shortcutField.setBackgroundDrawing(false);
    shortcutField.setStringLength(64);

    // Only these two fields are registered, in this order, matching the tabIndex values 0 and 1
    // that click assigns.
    this.textFields.add(this.commandField);
    this.textFields.add(this.shortcutField);

    this.serverBoundCheckBox = new CheckBox(
        messageRepository.find("chat-tab-shortcuts-serverbound"), false);

    this.serverField = widgetFactory.createDefaultTextField(
        (int) selectionX + 3 + 3, (int) topY + 15 + 4 + 10 + 15 + 5 + 10 + 15 + 7, 160 - 9, 15, "");
    this.serverField.setBackgroundDrawing(false);
    this.serverField.setStringLength(256);

    this.saveButton = widgetFactory.createModButton((int) selectionX + 3 + 3,
        height - 20 - 18,
        71, 15,
        messageRepository.find("save"),
        btn -> {
          // Every slash is removed, not only the leading one draw adds, because the stored alias
          // and command are kept without slashes.
          if (currentShortcut != null) {
            currentShortcut
                .setShortcut(shortcutField.getFieldText().replace("/", ""));
            currentShortcut
                .setCommand(commandField.getFieldText().replace("/", ""));

                currentShortcut.setServerBound(serverBoundCheckBox.isState());
                currentShortcut.setServerIp(serverField.getFieldText());
          } else {
            Shortcut shortcut = new Shortcut(
                this.shortcutField.getFieldText().replace("/", ""),
                this.commandField.getFieldText().replace("/", ""),
                this.serverField.getFieldText(),
                serverBoundCheckBox.isState());
            // New shortcuts are appended to the end of the list.
            this.shortcutConfig.getShortcuts().add(shortcut);
          }

          this.shortcutConfig.saveConfig();
          this.scrollbar.initScrollbar(this.shortcutConfig.getShortcuts().size());
          this.currentShortcut = null;
          this.openedSettings = false;

          // Rerunning init recreates every widget, which empties the form and resizes the
          // scrollbar from the updated list.
          this.init(width, height);
        });

    // Placed at selectionX + 80, so it ends 3 px... after the save button's end at selectionX + 77
    // it begins, leaving a 3 px gap.
    this.cancelButton = widgetFactory.createModButton(
        (int) selectionX + 3 + 3 + 160 - 9 - 71 - 6,
        height - 20 - 18,
        71, 15,
        messageRepository.find("cancel"),
        btn -> {
          this.openedSettings = false;
          this.currentShortcut = null;

          this.init(width, height);
        });
  }

  @Override
  public void draw(int width, int height, int mouseX, int mouseY, int startX, int endX) {
    drawTabBackground(leftX, topY, leftX + 160, height - 18);
    drawTabHeader(leftX, topY, getTitle());

    double yOffset = scrollbar.getOffset();
    // Rows start at topY shifted by the scrollbar offset and advance 15 px each.
    double currentY = topY + yOffset;

    // Clips drawing to the list body so rows scrolled outside it are hidden.
    glUtil.prepareScissor(
        (int) leftX,
        (int) topY,
        160,
        (int) (height - 18 - topY)
    );
    for (Shortcut shortcut : this.shortcutConfig.getShortcuts()) {
      // The bottom stops 0.1 short of the next row's top so neighbouring row rectangles never
      // touch.
      Vector4d rect = new Vector4d(leftX, currentY, leftX + 160,
          currentY + 15 - 0.1);

      if (drawHelper.isInBounds(rect, mouseX, mouseY)) {
        drawHelper.drawRect(rect.getX(), rect.getY(), rect.getZ(), rect.getW(), 0xCC000000);
      }

      // Refreshed every frame, including rows scrolled out of view, which is why click also
      // requires mouseY >= topY.
      this.currentShortcutRectangles.put(shortcut, rect);

      // §a and §r are the game's formatting codes for green and reset; alias "gm" with command
      // "gamemode 1" renders as "[/gm] /gamemode 1" with "/gm" in green.
      StringBuilder shortcutString =
          new StringBuilder()
              .append("[§a/").append(shortcut.getShortcut()).append("§r] /")
              .append(shortcut.getCommand());

      drawHelper
          .drawStringWithShadow(shortcutString.toString(), (int) leftX + 5, (int) currentY + 4,
              0xFFFFFFFF);

      // The trash icon moves 5 px left while the scrollbar shows; click applies the same offset to
      // its delete zone.
      int xOffset = scrollbar.isVisible() ? 5 : 0;
      int left = (int) (leftX + 160 - 14 - xOffset);
      int top = (int) (currentY + 2);
      int right = left + 9;
      int bottom = top + 10;
      if (drawHelper.isInBounds(left, top, right, bottom, mouseX, mouseY)) {
        drawHelper.bindTexture(TRASH_ICON_HOVERED);
      } else {
        drawHelper.bindTexture(TRASH_ICON);
      }
      drawHelper.drawTexturedRect(leftX + 160 - 14 - xOffset, currentY + 2, 9, 10);
      currentY += 15;
    }

    glUtil.endScissor();

    scrollbar.drawDefault(mouseX, mouseY);

    if (openedSettings) {
      // Form layout steps down by 10 for a label, 15 for a box and 5 for a gap, mirroring the
      // field positions set in init.
      currentY = topY + 5;

      drawTabBackground(selectionX, topY, selectionX + 160, height - 18);
      drawTabHeader(selectionX, topY, messageRepository.find("chat-tab-shortcuts-settings"));

      drawHelper.drawStringWithShadow(messageRepository.find("chat-tab-shortcuts-command"),
          (int) selectionX + 5,
          (int) currentY, 0xFFFFFFFF);
      currentY += 10;

      drawHelper.drawRect(selectionX + 3, currentY,
          selectionX + 3 + (160 - 6),
          currentY + 15, 0xCC000000);

      commandFieldRectangle = new Vector4d(selectionX + 3, currentY,
          selectionX + 3 + (160 - 6),
          currentY + 15);

      // Restores the leading slash every frame if the user deletes it; save strips it again.
      if (!this.commandField.getFieldText().startsWith("/")) {
        this.commandField.setFieldText("/" + this.commandField.getFieldText());
      }

      this.commandField.draw(mouseX, mouseY, 1.0f);

      currentY += 15 + 5;

      drawHelper.drawStringWithShadow(messageRepository.find("chat-tab-shortcuts-shortcut"),
          (int) selectionX + 5,
          (int) currentY, 0xFFFFFFFF);
      currentY += 10;

      drawHelper.drawRect(selectionX + 3, currentY,
          selectionX + 3 + (160 - 6),
          currentY + 15, 0xCC000000);

      shortcutFieldRectangle = new Vector4d(selectionX + 3, currentY,
          selectionX + 3 + (160 - 6),
          currentY + 15);

      if (!this.shortcutField.getFieldText().startsWith("/")) {
        this.shortcutField.setFieldText("/" + this.shortcutField.getFieldText());
      }

      this.shortcutField.draw(mouseX, mouseY, 1.0f);

      currentY += 15 + 5;

      this.serverBoundCheckBox.draw((int) selectionX + 5, (int) currentY, mouseX, mouseY);
      currentY += 10 + 2;

      // The server box only appears while the checkbox is ticked; click checks the same state
      // before using serverFieldRectangle.
      if (this.serverBoundCheckBox.isState()) {
        drawHelper.drawRect(selectionX + 3, currentY,
            selectionX + 3 + (160 - 6),
            currentY + 15, 0xCC000000);

        serverFieldRectangle = new Vector4d(selectionX + 3, currentY,
            selectionX + 3 + (160 - 6),
            currentY + 15);

        this.serverField.draw(mouseX, mouseY, 1.0f);

        currentY += 15 + 5;
      }

      this.saveButton.draw(mouseX, mouseY, 1.0f);

      // Set after the button is drawn, so the new state shows next frame; "/ " strips and trims to
      // empty and keeps save disabled.
      this.saveButton.setEnabled(
          !this.commandField.getFieldText().replace("/", "").trim().isEmpty()
              && !this.shortcutField.getFieldText().replace("/", "").trim().isEmpty()
              && (!serverBoundCheckBox.isState() || !this.serverField.getFieldText().trim().isEmpty())
      );

      this.cancelButton.draw(mouseX, mouseY, 1.0f);
    } else {
      // Its hit box in click is leftX - 15 to leftX - 5 across, topY to topY + 10 down.
      drawAddButton(leftX - 15, topY, mouseX, mouseY);
    }
  }

  @Override
  public boolean click(int mouseX, int mouseY, int mouseButton) {
    if (mouseButton != 0) {
      return false;
    }

    // Includes the 15 px header above topY as well as the list body.
    boolean mouseIsOverMainTab = drawHelper.isInBounds(
        leftX, topY - 15, leftX + 160, height - 18,
        mouseX, mouseY
    );

    // reset current field
    commandField.setFocusedTextField(false);
    // Every left click unfocuses all fields; a field hit below focuses itself again.
    shortcutField.setFocusedTextField(false);
    serverField.setFocusedTextField(false);

    if (!openedSettings && drawHelper
        .isInBounds(leftX - 15, topY, leftX - 5, topY + 10, mouseX, mouseY)) {
      openAddMenu();
      return true;
    }

    // The scrollbar gets the click before the rows so grabbing it never selects a row.
    if (scrollbar.mouseClick(mouseX, mouseY, mouseButton)) {
      return true;
    }

    if (mouseIsOverMainTab) {
      Shortcut shortcutToDelete = null;

      int xOffset = scrollbar.isVisible() ? 5 : 0;
      for (Map.Entry<Shortcut, Vector4d> shortcutEntry : currentShortcutRectangles.entrySet()) {
        // mouseY >= topY keeps rows scrolled above the list body from matching through the header;
        // the loop stops at the first hit.
        if (mouseY >= topY && drawHelper.isInBounds(shortcutEntry.getValue(), mouseX, mouseY)) {
          // The rightmost 15 px of a row, minus the scrollbar width, delete the row; anywhere else
          // opens it for editing.
          if (mouseX > leftX + 160 - 15 - xOffset) {
            shortcutToDelete = shortcutEntry.getKey();
          } else {
            openEditMenu(shortcutEntry.getKey());
          }

          break;
        }
      }

      if (shortcutToDelete != null) {
        // Deleting the shortcut being edited closes the form, since save would otherwise write to
        // a removed entry.
        if (this.currentShortcut != null && this.currentShortcut.equals(shortcutToDelete)) {
          this.currentShortcut = null;
          this.openedSettings = false;
        }

        currentShortcutRectangles.remove(shortcutToDelete);
        this.shortcutConfig.getShortcuts().remove(shortcutToDelete);
        this.shortcutConfig.saveConfig();

        // init recreates the fields and an unticked checkbox, so the form contents are captured
        // here and restored if the form is still open.
        String commandText = this.commandField.getFieldText();
        String shortcutText = this.shortcutField.getFieldText();
        String serverText = this.serverField.getFieldText();
        boolean serverBound = this.serverBoundCheckBox.isState();

        this.init(width, height);
        this.scrollbar.initScrollbar(this.shortcutConfig.getShortcuts().size());

        if (this.openedSettings) {
          this.commandField.setFieldText(commandText);
          this.shortcutField.setFieldText(shortcutText);
          this.serverField.setFieldText(serverText);
          this.serverBoundCheckBox.setState(serverBound);
        }
      }
    }

    if (openedSettings) {
      // tabIndex follows the textFields order from init, and -1 when neither field was hit.
      if (clickFieldByRectangle(mouseX, mouseY, commandField, commandFieldRectangle)) {
        tabIndex = 0;
        return true;
      } else if (clickFieldByRectangle(mouseX, mouseY, shortcutField, shortcutFieldRectangle)) {
        tabIndex = 1;
        return true;
      } else {
        tabIndex = -1;
      }

      if (serverBoundCheckBox.click()) {
        return true;
      }

      if (serverBoundCheckBox.isState()) {
        if (clickFieldByRectangle(mouseX, mouseY, serverField, serverFieldRectangle)) {
          return true;
        }
      }

      if (clickButton(saveButton, mouseX, mouseY, mouseButton)) {
        return true;
      }

      if (clickButton(cancelButton, mouseX, mouseY, mouseButton)) {
        return true;
      }
    }

    // Clicks over either panel are consumed even when no widget was hit.
    return mouseIsOverMainTab || (openedSettings && drawHelper
        .isInBounds(selectionX, topY - 15, selectionX + 160, height - 18,
            mouseX, mouseY));
  }

  @Override
  public void tick() {
    commandField.tickWidget();
    shortcutField.tickWidget();
    serverField.tickWidget();
  }

  @Override
  public boolean keyTyped(char typedChar, int keyCode) {
    if (!this.openedSettings) {
      return false;
    }

    // Tab navigation is tried first; otherwise each field is offered the key in turn, the server
    // field only while ticked, and the first that consumes it ends the chain.
    if (tabNext(keyCode, index -> false)) {
      return true;
    }

    return this.commandField.keyTypedWidget(typedChar, keyCode)
        || this.shortcutField.keyTypedWidget(typedChar, keyCode)
        || (this.serverBoundCheckBox.isState()
        && this.serverField.keyTypedWidget(typedChar, keyCode));
  }

  @Override
  public boolean keyPressedNew(int key, int scanCode, int modifiers) {
    if (!this.openedSettings) {
      return false;
    }

    // Same chain as keyTyped, for the key-press callback.
    if (tabNext(key, index -> false)) {
      return true;
    }

    return this.commandField.keyPressedNewWidget(key, scanCode, modifiers)
        || this.shortcutField.keyPressedNewWidget(key, scanCode, modifiers)
        || (this.serverBoundCheckBox.isState()
        && this.serverField.keyPressedNewWidget(key, scanCode, modifiers));
  }

  @Override
  public boolean mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    // The list length is passed so the scrollbar can bound its offset; the scroll is always
    // reported as consumed, wherever the mouse is.
    scrollbar.update(this.shortcutConfig.getShortcuts().size(), mouseDeltaY);

    return true;
  }

  @Override
  public int getBoxStartX() {
    return this.width - 160;
  }

  @Override
  public boolean cutPreview() {
    return true;
  }

  /**
   * Fields start with "/" to match the prefix draw enforces; a null currentShortcut makes save
   * append a new entry.
   */
  private void openAddMenu() {
    commandField.setFieldText("/");
    shortcutField.setFieldText("/");
    serverField.setFieldText("");
    serverBoundCheckBox.setState(false);

    this.currentShortcut = null;
    this.openedSettings = true;
  }

  private void openEditMenu(Shortcut shortcut) {
    this.currentShortcut = shortcut;
    commandField.setFieldText("/" + shortcut.getCommand());
    shortcutField.setFieldText("/" + shortcut.getShortcut());

    serverBoundCheckBox.setState(shortcut.isServerBound());

    // A null stored IP leaves the server field with whatever text it already held.
    if (shortcut.getServerIp() != null) {
      serverField.setFieldText(shortcut.getServerIp());
    }
    this.openedSettings = true;
  }
}

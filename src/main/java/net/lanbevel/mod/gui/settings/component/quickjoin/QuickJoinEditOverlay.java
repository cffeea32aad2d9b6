/*
 * Modal dialog that creates or edits one quick-join entry. It has a server address field, a hotkey
 * field, cancel and save buttons, and the server's icon above them. Callers configure it through
 * setQuickjoinEntry, setServerName, setServerData and setNew before showing it, because
 * initOverlay reads editingEntry and predefinedServerIp to pick the button label, the prefill and
 * the focus. The hotkey lives in actualHotKey: the key handlers update it and drawScreen copies it
 * back into the hotkey field every frame. Saving changes the edited entry in place or appends a
 * new one to the shared QuickJoinConfig list, then asks the config to save and closes the dialog.
 */
package net.lanbevel.mod.gui.settings.component.quickjoin;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.IButton;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.button.shop.ShopButton;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.overlay.ScaleHelperGuiOverlay;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.multiplayer.IServerData;
import net.lanbevel.mod.multiplayer.IServerRenderer;
import net.lanbevel.mod.util.ScaleHelper;

public final class QuickJoinEditOverlay extends ScaleHelperGuiOverlay {

  private static final ScaleHelper SCALE_HELPER = LanbeVel.getInjector().getInstance(ScaleHelper.class);
  protected static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
  private int left;
  private int right;
  private int top;
  private int bottom;
  private ITextField nameField;
  private ITextField hotKeyField;
  private IButton cancelButton;
  private IButton saveButton;
  /**
   * Hotkey chosen so far. Null means none, which leaves the hotkey field empty and so keeps save
   * disabled.
   */
  private KeyCode actualHotKey;

  /**
   * Server address supplied by setServerName. The empty string means none was given, and that is
   * what initOverlay tests for.
   */
  private String predefinedServerIp = "";
  /**
   * Only selects the title text in drawScreen. It is independent of editingEntry, which decides
   * the save label and what saving does.
   */
  private boolean isNew = true;
  private IServerData serverData;

  /**
   * Entry being edited, set through setQuickjoinEntry; while it is null, saving appends a new
   * entry instead.
   */
  private QuickJoinEntry editingEntry;

  private final QuickJoinConfig quickJoinConfig =
      LanbeVel.getInjector().getInstance(QuickJoinConfig.class);

  private final IServerRenderer serverRenderer =
      LanbeVel.getInjector().getInstance(IServerRenderer.class);

  /**
   * Dialog size in scaled pixels. halfWidth and logoHalfWidth are half of width and logoWidth and
   * are used to centre widgets and the logo.
   */
  private final int height = 165;
  private final int width = 242;
  private final int halfWidth = 121;
  private final int logoWidth = 40;
  private final int logoHalfWidth = 20;
  private final int logoHeight = 40;

  @Override
  public void initOverlay(Gui gui) {
    super.initOverlay(gui);

    setDisableTabbing(true);

    // Centres the dialog. For example, a scaled width of 480 gives left (480 - 242) / 2 = 119 and
    // right 119 + 242 = 361.
    this.left = (this.getScaleHelper().getScaledWidth() - width) / 2;
    this.right = this.left + width;
    this.top = (this.getScaleHelper().getScaledHeight() - height) / 2;
    this.bottom = this.top + height;

    // A cross-only checkbox in the top-right corner acts as the close button: its callback clears
    // the overlay whatever the new state is.
    final CheckBoxWidget checkBoxWidget = new CheckBoxWidget(
            null,
            false,
            CheckBox.TextPosition.NONE,
            true,
            10,
            state -> gui.setCurrentOverlay(null));
    checkBoxWidget.setOnlyCross(true);
    checkBoxWidget.setWidgetX(this.right - 15);
    checkBoxWidget.setWidgetY(this.top + 5);
    this.addWidget(checkBoxWidget);

    int height = this.bottom - 8 - (this.top + 50);

    this.nameField = this.widgetFactory.createDefaultTextField(this.left + halfWidth - 70, this.top + 80,
            140, 15, "");
    addWidget(this.nameField);

    this.hotKeyField = this.widgetFactory.createDefaultTextField(this.left + halfWidth - 35, this.top + 112,
            70, 15, "");
    this.hotKeyField.setCentered(true);
    // Prefills with the key's enum name minus its first four characters. drawScreen replaces this
    // text with the key's string value on the next frame.
    if (this.editingEntry != null) this.hotKeyField.setFieldText(this.editingEntry.getKeyCode().name().substring(4));
    addWidget(this.hotKeyField);

    this.cancelButton =
        this.widgetFactory.createModButton(this.left + 8,
                        this.top + 138,
                        109, 20,
                        MESSAGE_REPOSITORY.find("cancel-2"),
                        button -> {
                            gui.setCurrentOverlay(null);
                        })
                .withCustomFont(Fonts.ARIAL_ROUNDED);
    addWidget(this.cancelButton);

    // The label reads save when editing an existing entry and add otherwise.
    this.saveButton =
            new ShopButton(this.messageRepository.find(this.editingEntry != null ? "save" : "add"),
                    this.left + halfWidth + 4, this.top + 138,
                    109, 20, button -> {
                        this.saveConfig(gui);
            }).withCustomFont(Fonts.ARIAL_ROUNDED);
    addWidget(this.saveButton);

    // With nothing to prefill, the address field gets focus. Otherwise the address is prefilled
    // and focus moves to the hotkey field. If both a predefined address and an edited entry exist,
    // the entry's server is written last and wins.
    if (predefinedServerIp.equals("") && editingEntry == null) {
      nameField.setFocusedTextField(true);
    }else {
      if (!predefinedServerIp.equals("")) {
        nameField.setFieldText(this.predefinedServerIp);
        hotKeyField.setFocusedTextField(true);
      }
      if (editingEntry != null) {
        nameField.setFieldText(this.editingEntry.getServer());
        hotKeyField.setFocusedTextField(true);
      }
    }
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // Draws a black frame, then a body starting 17 pixels lower so the title bar stays visible.
    this.drawHelper.drawRect(this.left, this.top, this.right, this.bottom, -16777216);

    this.drawHelper.drawRect(this.left, this.top + 17, this.right, this.bottom, -16316665);

    // The field text is rebuilt from actualHotKey every frame, so text typed into the hotkey field
    // does not persist and only the resolved key shows.
    if (actualHotKey != null) hotKeyField.setFieldText(actualHotKey.getStringValue());
    else hotKeyField.setFieldText("");

    float height = this.bottom - 8 - (this.top + 50);

    this.nameField.draw(mouseX, mouseY, partialTicks);
    this.hotKeyField.draw(mouseX, mouseY, partialTicks);

    Fonts.ARIAL_ROUNDED.renderer()
        .drawCenteredScaledString(
            isNew
                ? MESSAGE_REPOSITORY.find("mod-settings-quickaccess-title-new")
                : MESSAGE_REPOSITORY.find("mod-settings-quickaccess-title-edit"),
            this.left + halfWidth,
            this.top + 12,
            -1,
            0.9f);

    Fonts.ARIAL_ROUNDED.renderer()
        .drawCenteredScaledString(
            MESSAGE_REPOSITORY.find("mod-settings-quickaccess-serverip"),
            this.left + halfWidth,
            this.nameField.getWidgetY() - 6,
            -1,
            0.8f);

    Fonts.ARIAL_ROUNDED.renderer()
            .drawCenteredScaledString(
                    MESSAGE_REPOSITORY.find("mod-settings-quickaccess-hotkey"),
                    this.left + halfWidth,
                    this.hotKeyField.getWidgetY() - 6,
                    -1,
                    0.8f);

    // Save stays disabled until both fields hold text. Because the hotkey text comes from
    // actualHotKey, this also means a key must be chosen.
    if (nameField.getFieldText().isEmpty() || hotKeyField.getFieldText().isEmpty())
      saveButton.setEnabled(false);
    else saveButton.setEnabled(true);

    // The logo slot is 40 by 40, placed at left + 121 - 20 and 22 below the top. Without server
    // data, the not-found image is bound for the textured rect below.
    if (serverData != null) {
      this.serverRenderer.drawServerImage(serverData, this.left + halfWidth -  logoHalfWidth, this.top + 22, logoWidth, logoHeight);
    } else {
      this.drawHelper.bindTexture(new ResourceLocation("lanbevel:textures/multiplayer/server_not_found.png"));
    }

    this.drawHelper.drawTexturedRect(this.left + halfWidth - logoHalfWidth, this.top + 22, logoWidth, logoHeight);
  }

  @Override
  public void tick() { }

  @Override
  public void keyPressedNew(int key, int scanCode, int modifiers) {
    // Acts only while the hotkey field has focus. A key that findKeyCode cannot map restores the
    // current text and keeps the old hotkey; a mapped key replaces it.
    if (hotKeyField.isFocusedTextField()) {
      if (KeyCode.findKeyCode(key) == null) {
        if (actualHotKey != null)
          hotKeyField.setFieldText(actualHotKey.getStringValue());
        else hotKeyField.setFieldText("");
        return;
      }

      actualHotKey = KeyCode.findKeyCode(key);
      if (actualHotKey == null) return;
      hotKeyField.setFieldText(actualHotKey.getStringValue());
    }
  }

  @Override
  public void keyTyped(char typedChar, int keyCode) {
    // Ignore unwanted keys
    String pipe = "<";
    // The '<' character and key code 221 are dropped before anything else happens.
    if (typedChar == pipe.charAt(0)) return;
    if (keyCode == 221) return;

    if (hotKeyField.isFocusedTextField()) {
      // A code of 0 keeps the previous hotkey. A nonzero code that findKeyCode cannot map leaves
      // actualHotKey null, which empties the field on the next frame.
      if (keyCode != 0)
        actualHotKey = KeyCode.findKeyCode(keyCode);
      if (actualHotKey == null) return;
      hotKeyField.setFieldText(actualHotKey.getStringValue());
    }
  }

    /**
     * Sets the shared helper's settings scale factor to 2 each time it is asked for, so the layout
     * in initOverlay uses that scale.
     */
    @Override
    public ScaleHelper getScaleHelper() {
        SCALE_HELPER.setSettingsScaleFactor(2);
        return SCALE_HELPER;
    }

    /**
     * Stores the entry and seeds actualHotKey with its key. The argument must not be null, because
     * its key is read here.
     */
    public void setQuickjoinEntry(QuickJoinEntry editingEntry) {
        this.editingEntry = editingEntry;
        this.actualHotKey = editingEntry.getKeyCode();
    }

  public void setServerName(String serverName) {
    this.predefinedServerIp = serverName;
  }

  /**
   * When editing, the entry object is changed in place; coming from the settings component, it is
   * the same instance held in the config list. Otherwise a new entry with the current address and
   * hotkey is appended. Either way the config is asked to save after its cooldown and the overlay
   * closes.
   */
  private void saveConfig(Gui ui) {
    if (editingEntry != null) {
        editingEntry.setServer(this.nameField.getFieldText());
        editingEntry.setKeyCode(this.actualHotKey);
    } else {
      this.quickJoinConfig.getEntries().add(
              new QuickJoinEntry(this.nameField.getFieldText(), this.actualHotKey));
    }
    this.quickJoinConfig.saveConfigAfterCooldown();
    ui.setCurrentOverlay(null);
  }

  public void setNew(boolean aNew) {
    this.isNew = aNew;
  }

  public void setServerData(IServerData serverData) {
    this.serverData = serverData;
  }
}

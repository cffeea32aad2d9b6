/*
 * Shows a centered 320×110 dialog that renames or deletes a single saved emote. setEmote must be
 * called before the overlay is initialized, because initOverlay reads the emote's name to pre-fill
 * the text field. drawScreen checks the typed name on every frame and stores the result in
 * inputOk. mouseClicked uses that stored result, so the save box can only be clicked when it was
 * drawn. Saving and deleting both update EmoticonsProvider, and both close the overlay by clearing
 * the gui's current overlay.
 */
package net.lanbevel.mod.emoticons;

import com.google.inject.Inject;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;

public final class EditEmoticonOverlay extends GuiOverlay {
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
  private final EmoticonsConfig emoticonsConfig;
  private final EmoticonsProvider emoticonsProvider;
  private int left;
  private int right;
  private int top;
  private int bottom;
  private ITextField nameField;
  private BTTVEmote emote;
  private CheckBox saveCheckBox;
  private CheckBox closeCheckBox;
  private boolean inputOk;

  @Override
  public void initOverlay(Gui gui) {
    super.initOverlay(gui);
    // The box spans 160 pixels either side of the centre and 55 above and below it. For a gui 400
    // wide, left is 40, right is 360 and middle is 200.
    left = (gui.getWidth() / 2) - 160;
    right = (gui.getWidth() / 2) + 160;
    top = (gui.getHeight() / 2) - 55;
    bottom = (gui.getHeight() / 2) + 55;
    int middle = (left+right) / 2;

    // On re-initialization the field already exists, so the text typed so far is kept instead of
    // being reset to the emote's name.
    widgets.add(nameField = this.widgetFactory.createDefaultTextField(middle - 125, top + 44, 250, 23,
        nameField != null ? nameField.getFieldText() : emote.getName()));
    nameField.setCustomBackgroundColor(0xFF000000);
    nameField.setStringLength(15);
    nameField.setCentered(true);
    nameField.setPlaceholder(MESSAGE_REPOSITORY.find("emoticons-name"));

    widgets.add(widgetFactory.createModButton(middle - 125, top + 70, 250, 20, MESSAGE_REPOSITORY.find("emoticons-delete"),
        it -> {
          emoticonsProvider.removeEmote(emote);
          gui.setCurrentOverlay(null);
        }));

    // On confirm, the provider entry is replaced with one that uses the typed name. The emote's
    // own name is reset to its original name first, and the new name is passed separately to
    // addEmote. The saved-emotes map is keyed by the lowercased name.
    saveCheckBox =
        new CheckBox(
            "",
            true,
            checked -> {
              String name = nameField.getFieldText();

              emoticonsConfig.getSavedEmotes().remove(name.toLowerCase());
              emoticonsProvider.removeEmote(emote);

              emote.setName(emote.getOriginalName());
              emoticonsProvider.addEmote(emote, name);

              emoticonsConfig.saveConfigAfterCooldown();
              gui.setCurrentOverlay(null);
            });
    closeCheckBox = new CheckBox("", false, checked -> gui.setCurrentOverlay(null));
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    drawHelper.drawRect(left, top, right, bottom, 0xFF000000);

    drawHelper.drawRect(left + 5, top + 20, right - 5, bottom - 5, -16316665);

    // Title
    drawHelper.drawScaledString(
        MESSAGE_REPOSITORY.find("emoticons-change"), (left + right) / 2f, top + 6, -1, 1.2f, false, true);

    // A name counts as valid when it is non-empty and has no spaces. The save box is hidden and
    // ignores clicks while the name is not valid.
    inputOk = !nameField.getFieldText().isEmpty() && !nameField.getFieldText().contains(" ");

    if (inputOk) saveCheckBox.drawWithBorder(right - 49, top + 1, mouseX, mouseY);
    closeCheckBox.drawWithBorder(right - 28, top + 1, mouseX, mouseY);
    drawLabels();
  }

  private void drawLabels() {
    drawHelper.drawScaledString(
        MESSAGE_REPOSITORY.find("emoticons-name"),
        (left + right) / 2f,
        nameField.getWidgetY() - 13,
        -1,
        1.05f,
        false,
        true);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // These coordinates must match the ones used in drawScreen, or clicks will miss the boxes that
    // are drawn.
    if (inputOk) saveCheckBox.clickAndOnlyConsume(right - 49, top + 1, mouseX, mouseY);

    closeCheckBox.clickAndOnlyConsume(right - 28, top + 1, mouseX, mouseY);
  }

  @Inject
  public EditEmoticonOverlay(EmoticonsConfig emoticonsConfig, EmoticonsProvider emoticonsProvider) {
    this.emoticonsConfig = emoticonsConfig;
    this.emoticonsProvider = emoticonsProvider;
  }

  public void setEmote(BTTVEmote emote) {
    this.emote = emote;
  }
}

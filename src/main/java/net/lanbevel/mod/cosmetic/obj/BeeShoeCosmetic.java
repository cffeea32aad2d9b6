/*
 * Bee shoes, a boot cosmetic with a selectable colour variant that decides which model is drawn.
 * The variant is stored as its ordinal in the "maskColor" item option. updateOptions parses that
 * option back into color, and the dropdown added to the inherited settings writes the ordinal and
 * then re-runs updateOptions. getModelKeys lists the model of every variant, while getModelKey
 * returns the current one.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.selection.SlimDropdownComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

@CosmeticInfo(id = 723, name = "Bee Shoes")
public class BeeShoeCosmetic extends BootCosmetic {

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  /**
   * Stays RGB until a valid option value is read.
   */
  private Color color = Color.RGB;

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);

    ItemOption maskColorOption = getMaskColorOption();
    // Non-numeric or out-of-range values leave the current colour unchanged; e.g. "5" with three
    // variants is ignored.
    try {
      int index = Integer.parseInt(String.valueOf(maskColorOption.value()));
      if (index >= 0 && index < Color.values().length) {
        this.color = Color.values()[index];
      }
    } catch (NumberFormatException ignored) {
    }
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return color.getModel();
  }

  @Override
  public String[] getModelKeys() {
    return Arrays.stream(Color.values()).map(Color::getModel).toArray(String[]::new);
  }

  @Override
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    List<SettingsComponent> settingsComponents = super.getSettings(itemInventoryGui);

    settingsComponents.add(
        new SlimDropdownComponent(MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-color"), null,
            Arrays.stream(Color.values()).map(Enum::name).toArray(String[]::new),
            color.ordinal(),
            changedIndex -> {
              color = Color.values()[changedIndex];
              // Stored as text of the ordinal, e.g. BLINK becomes "2".
              getMaskColorOption().value(String.valueOf(color.ordinal()));
              this.updateOptions(item);
            }));
    return settingsComponents;
  }

  private ItemOption getMaskColorOption() {
    // The default "0" is the first variant, RGB, matching the field's initial value.
    return this.getOrCreateOption("maskColor", "0");
  }

  public enum Color {

    RGB,
    NORMAL,
    BLINK;

    public String getModel() {
      // Model key is the prefix plus the lower-cased constant name, e.g. NORMAL gives
      // "bee_shoes_normal".
      return "bee_shoes_" + this.name().toLowerCase();
    }

  }
}

/*
 * Head-only hat with four colour variants chosen by the item option "maskColor", which holds the
 * variant's ordinal. updateOptions parses that option into color, and getModelKey and getModelKeys
 * map colours to model keys. The dropdown appended in getSettings stores a new ordinal and calls
 * updateOptions so the field follows the stored value.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.selection.SlimDropdownComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

@CosmeticInfo(
    name = "Winter Hat",
    nameLocalized = false,
    id = 246,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class WinterHatCosmetic extends OBJCosmetic {

  /**
   * BLUE is ordinal 0, so it agrees with the option default "0".
   */
  private Color color = Color.BLUE;

  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);
    ItemOption maskColorOption = this.getMaskColorOption();
    try {
      // Non-numeric text is caught and an out-of-range index fails the check, so the current color
      // is kept in both cases.
      int index = Integer.parseInt(String.valueOf(maskColorOption.value()));
      if (index >= 0 && index < Color.values().length) {
        this.color = Color.values()[index];
      }
    } catch (NumberFormatException ignored) {
    }
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return this.color.getModel();
  }

  @Override
  public String[] getModelKeys() {
    // All four model keys in enum order, from "blue_winter_hat" to "violet_winter_hat".
    return Arrays.stream(Color.values()).map(Color::getModel).toArray(String[]::new);
  }

  @Override
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    // The colour dropdown is added after whatever settings the superclass returns.
    List<SettingsComponent> settingsComponents =  super.getSettings(itemInventoryGui);
    settingsComponents.add(new SlimDropdownComponent(MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-color"),
        null,
        Arrays.stream(Color.values()).map(Enum::name).toArray(String[]::new),
        this.color.ordinal(),
        changedIndex -> {
      // changedIndex follows the enum order of the listed names, so it selects the matching Color.
      this.color = Color.values()[changedIndex];
      getMaskColorOption().value(String.valueOf(this.color.ordinal()));
      // Reloads from the option just written.
      updateOptions(this.item);
    }));
    return settingsComponents;
  }

  private ItemOption getMaskColorOption() {
    return getOrCreateOption("maskColor", "0");
  }

  public enum Color {
    BLUE,
    GREEN,
    RED,
    VIOLET;

    public String getModel() {
      // The lower-cased constant name comes first, e.g. RED gives "red_winter_hat".
      return name().toLowerCase() + "_winter_hat";
    }
  }
}

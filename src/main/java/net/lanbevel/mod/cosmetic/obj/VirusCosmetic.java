/*
 * Head-only mask with two model variants, IN and OUT, chosen by the item option "maskColor"
 * holding the variant's ordinal. updateOptions parses that option into color, getModelKey returns
 * the chosen variant's model, and getModelKeys lists every variant. The dropdown added in
 * getSettings writes a new ordinal into the option and then calls updateOptions so the field
 * follows the stored value.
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
    name = "Virus",
    nameLocalized = false,
    id = 204,
    rule = CosmeticRuleSet.ONLY_HEAD
)
public class VirusCosmetic extends OBJCosmetic {

  /**
   * Current variant; updateOptions overwrites it whenever the stored option parses to a valid
   * ordinal.
   */
  private Color color = Color.OUT;

  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);
    ItemOption maskColorOption = this.getMaskColorOption();
    try {
      // A non-numeric value throws NumberFormatException and is swallowed, and an out-of-range
      // index fails the check, so in both cases the previous color stays.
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
    // Every variant's model key, e.g. "virus_hat_in" and "virus_hat_out", in enum order.
    return Arrays.stream(Color.values()).map(Color::getModel).toArray(String[]::new);
  }

  @Override
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    // The dropdown is appended to the settings from the superclass rather than replacing them.
    List<SettingsComponent> settingsComponents =  super.getSettings(itemInventoryGui);
    settingsComponents.add(new SlimDropdownComponent(MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-type"),
        null,
        Arrays.stream(Color.values()).map(Enum::name).toArray(String[]::new),
        this.color.ordinal(),
        changedIndex -> {
          // Dropdown indices follow the enum order of the names passed above, so changedIndex maps
          // straight to a Color.
          this.color = Color.values()[changedIndex];
          getMaskColorOption().value(String.valueOf(this.color.ordinal()));
          updateOptions(this.item);
        }));
    return settingsComponents;
  }

  private ItemOption getMaskColorOption() {
    // The default "0" is the ordinal of IN.
    return getOrCreateOption("maskColor", "0");
  }

  @Override
  public double customHeadHeight(String minecraftVersion) {
    return 1.0D;
  }

  public enum Color {
    IN,
    OUT;

    public String getModel() {
      // Built from the lower-cased constant name, e.g. OUT gives "virus_hat_out".
      return "virus_hat_" + name().toLowerCase();
    }
  }
}

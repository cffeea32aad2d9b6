/*
 * Blocky pet with four selectable type variants, each drawn from its own model. The variant is
 * stored as its ordinal in the "maskColor" item option. updateOptions parses it back into color,
 * and the "Type" dropdown writes it and then re-runs updateOptions. init also adds a left/right
 * setting built with 73.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.LeftRightCosmeticSetting;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.selection.SlimDropdownComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

@CosmeticInfo(name = "Blocky Pet", nameLocalized = false, id = 363)
public class BlockyPetCosmetic extends OBJCosmetic {

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  /**
   * NORMAL is ordinal 0, the same as the option's default "0".
   */
  private Color color = Color.NORMAL;

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);

    ItemOption maskColorOption = getMaskColorOption();
    // Text that is not a number, or is outside 0–3, leaves the current variant unchanged.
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

    // The label is the fixed text "Type", and the options are the constant names in declaration
    // order.
    settingsComponents.add(
        new SlimDropdownComponent("Type", null,
            Arrays.stream(Color.values()).map(Enum::name).toArray(String[]::new),
            color.ordinal(),
            changedIndex -> {
              this.color = Color.values()[changedIndex];
              this.getMaskColorOption().value(String.valueOf(this.color.ordinal()));
              // Re-reads the stored option so that the field and the saved value agree.
              this.updateOptions(item);
            }));
    return settingsComponents;
  }

  private ItemOption getMaskColorOption() {
    return this.getOrCreateOption("maskColor", "0");
  }

  @Override
  public void init(Item item, IEntityPlayer entityPlayer) {
    super.init(item, entityPlayer);
    this.apply(LeftRightCosmeticSetting.of(this, 73));
  }

  public enum Color {

    NORMAL,
    DIAMOND,
    GLAS,
    FLOWER;

    public String getModel() {
      // Model key is the prefix plus the lower-cased name, e.g. GLAS gives "blocky_pet_glas".
      return "blocky_pet_" + this.name().toLowerCase();
    }

  }
}

/*
 * Second-hat OBJ cosmetic with five colour variants, each its own model. The chosen colour is kept
 * in the color field and, as its ordinal string, in the "maskColor" item option: updateOptions
 * copies the option into the field, and the settings dropdown writes the field into the option and
 * then calls updateOptions. getModelKey returns the chosen variant, and getModelKeys returns all
 * of them in ordinal order.
 */
package net.lanbevel.mod.cosmetic.obj.duplicated;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.SecondHatOBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.YSettingCosmeticSetting;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.selection.SlimDropdownComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

@CosmeticInfo(name = "Kawaii Maske", nameLocalized = false, id = 9011)
public class MaskCosmetic1 extends SecondHatOBJCosmetic {

  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);

  /**
   * Starts as BLUE, ordinal 0, which matches the "0" default passed for the option.
   */
  private Color color = Color.BLUE;

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);
    ItemOption maskColorOption = getMaskColorOption();
    try {
        // A value of "3" selects RED; out-of-range indices such as "7", or non-numeric text, leave
        // the current colour in place.
        int index = Integer.parseInt(String.valueOf(maskColorOption.value()));
        if (index >= 0 && index < Color.values().length) {
            color = Color.values()[index];
        }
    } catch (NumberFormatException ignored) {}
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return color.getModel();
  }

  @Override
  public String[] getModelKeys() {
    return Arrays.stream(Color.values())
        .map(Color::getModel)
        .toArray(String[]::new);
  }

  @Override
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    List<SettingsComponent> settingsComponents = super.getSettings(itemInventoryGui);
    settingsComponents.add(
        new SlimDropdownComponent(
            MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-color"),
            null,
            Arrays.stream(Color.values()).map(Enum::name).toArray(String[]::new),
            color.ordinal(),
            (changedIndex) -> {
              this.color = Color.values()[changedIndex];

              // Stores the ordinal as text, so picking index 2 writes "2" for GREEN and the
              // updateOptions call below re-reads the same colour.
              getMaskColorOption().value(String.valueOf(color.ordinal()));

              this.updateOptions(this.item);
            }
        )
    );
    return settingsComponents;
  }

  private ItemOption getMaskColorOption() {
    return getOrCreateOption("maskColor", "0");
  }

  @Override
  public void init(Item item, IEntityPlayer player) {
    super.init(item, player);

    this.apply(YSettingCosmeticSetting.of(this, 0, 5));
  }

  /**
   * Constant order is part of the stored data: options hold ordinals, so reordering or inserting
   * constants would change which colour a saved index selects.
   */
  public enum Color {
    BLUE,
    CYAN,
    GREEN,
    RED,
    YELLOW,
    ;

    public String getModel() {
      // BLUE gives "mask1_blue".
      return "mask1_" + name().toLowerCase();
    }
  }
}

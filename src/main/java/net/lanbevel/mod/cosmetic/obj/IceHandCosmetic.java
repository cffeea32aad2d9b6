/*
 * Glove cosmetic 738 with thirteen colour variants: the chosen Color is stored as its ordinal in
 * the "maskColor" option, parsed back in updateOptions and mapped to an "ice_hand_<color>" model
 * key, while a dropdown lets the user change it. ignored() and allowRenderAll() both return true
 * unconditionally.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.cosmetic.Cosmetic;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.SecondGloveCosmetic;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.selection.SlimDropdownComponent;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

@CosmeticInfo(name = "Angel Pet", nameLocalized = false, id = 738)
public class IceHandCosmetic extends SecondGloveCosmetic {

  /**
   * Remains NORMAL until a parsable, in-range option value is read.
   */
  private Color color = Color.NORMAL;

  @Override
  public void updateOptions(Item meta) {
    super.updateOptions(meta);

    ItemOption maskOption = this.getMaskColorOption();

    try {
      // A value that does not parse throws NumberFormatException, which is swallowed, so the
      // current color is kept; the value "7" selects RGB_NORMAL.
      int index = Integer.parseInt(String.valueOf(maskOption.value()));
      // Indices below 0 or above 12 are skipped in the same way.
      if(index >= 0 && index < Color.values().length) {
        this.color = Color.values()[index];
      }
    } catch (NumberFormatException e) {
    }
  }

  @Override
  public boolean ignored() {
    // Returns true with no condition.
    return true;
  }

  @Override
  protected boolean allowRenderAll() {
    return true;
  }

  @Override
  public String getModelKey(boolean slim) {
    return this.color.getModel();
  }

  @Override
  public String[] getModelKeys() {
    // Produces one key per constant in ordinal order, from "ice_hand_normal" through
    // "ice_hand_violett_shimmer".
    return Arrays.stream(Color.values())
        .map(Color::getModel)
        .toArray(String[]::new);
  }

  @Override
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    List<SettingsComponent> settingsComponents = super.getSettings(itemInventoryGui);

    // The labels are the raw enum names, in the same order as Color.values(), so the selected
    // index doubles as the ordinal.
    settingsComponents.add(new SlimDropdownComponent(
        Cosmetic.MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-color"),
        null,
        Arrays.stream(Color.values()).map(Enum::name).toArray(String[]::new),
        this.color.ordinal(),
        changedIndex -> {
          // The color is set, its ordinal is saved to the option, and updateOptions then re-parses
          // that saved value.
          this.color = Color.values()[changedIndex];
          this.getMaskColorOption().value(String.valueOf(this.color.ordinal()));
          this.updateOptions(item);
        }
    ));

    return settingsComponents;
  }

  // Stores the selected color as its ordinal
  private ItemOption getMaskColorOption() {
    // If the option is absent, it is created as "0", which is NORMAL.
    return this.getOrCreateOption("maskColor", "0");
  }

  /**
   * Because ordinals are persisted, moving or inserting constants remaps the colors of saved
   * items.
   */
  public enum Color {
    NORMAL,
    LIGHTBLUE,
    LIGHTBLUE_SHIMMER,
    RED,
    RED_SHIMMER,
    RGB_ICE,
    RGB_ICE_SHIMMER,
    RGB_NORMAL,
    RGB_SHIMMER,
    GREEN,
    GREEN_SHIMMER,
    VIOLETT_NORMAL,
    VIOLETT_SHIMMER;

    public String getModel() {
      // For example, RGB_NORMAL becomes "ice_hand_rgb_normal".
      return "ice_hand_" + name().toLowerCase();
    }

  }
}

/*
 * An OBJ cosmetic with nine colour variants, whose model key is built from the selected Color. The
 * selection is stored in the maskColor option as an ordinal string. updateOptions parses that
 * string into the color field, and the dropdown added in getSettings writes a new ordinal to the
 * option before calling updateOptions again.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.selection.SlimDropdownComponent;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

@CosmeticInfo(name = "Angel Pet", nameLocalized = false, id = 734)
public class ChristmasHat2022Cosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return this.color.getModel();
  }

  @Override
  public String[] getModelKeys() {
    return Arrays.stream(Color.values()).map(Color::getModel).toArray(String[]::new);
  }

  private Color color = Color.NORMAL;

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);

    ItemOption maskColorOption = this.getMaskColorOption();
    try {
      // A non-numeric value or an index outside 0 to 8 keeps the current colour. For example, "6"
      // selects RGB and the key christmas_hat_2022_rgb.
      int index = Integer.parseInt(String.valueOf(maskColorOption.value()));
      if (index >= 0 && index < Color.values().length) {
        this.color = Color.values()[index];
      }
    } catch (NumberFormatException ignored) {
    }
  }

  @Override
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    List<SettingsComponent> settingsComponents = super.getSettings(itemInventoryGui);

    settingsComponents.add(
        new SlimDropdownComponent(
            MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-color"),
            null,
            Arrays.stream(Color.values()).map(Enum::name).toArray(String[]::new),
            this.color.ordinal(),
            changedIndex -> {
              // changedIndex is the dropdown position, and it matches the ordinal because the
              // options are listed in values() order.
              this.color = Color.values()[changedIndex];
              this.getMaskColorOption().value(String.valueOf(this.color.ordinal()));
              this.updateOptions(this.item);
            }));
    return settingsComponents;
  }

  private ItemOption getMaskColorOption() {
    return this.getOrCreateOption("maskColor", "0");
  }

  /**
   * Constants are saved by ordinal, so their order must stay fixed for stored options to keep
   * their meaning.
   */
  public enum Color {
    NORMAL,
    BLUE,
    DARKBLUE,
    GREEN,
    ORANGE,
    PINK,
    RGB,
    VIOLETT,
    YELLOW;

    public String getModel() {
      return "christmas_hat_2022_" + this.name().toLowerCase();
    }
  }
}

/*
 * Model cosmetic, id 740, with two nose models picked by the "maskColor" item option:
 * updateOptions parses the option into color, getModelKey maps color to a key, and the dropdown
 * writes a new ordinal back and reruns updateOptions.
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

@CosmeticInfo(name = "Rudolph Nose", id = 740, nameLocalized = false)
public class RudolphNoseCosmetic extends OBJCosmetic {

  public enum Color {
    NORMAL, RGB;

    /**
     * Lowercases the name, giving "rudolph_nose_normal" or "rudolph_nose_rgb".
     */
    public String getModel() {
      return "rudolph_nose_" + this.name().toLowerCase();
    }
  }

  private Color color = Color.NORMAL;

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);

    ItemOption maskColorOption = getMaskColorOption();
    try {
      // Ordinals are the stored value, so "1" selects RGB; "5" or non-numeric text, including
      // "null" from a null value, leaves color unchanged.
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
    // Lists every variant's key, independent of the current selection.
    return Arrays.stream(Color.values())
        .map(Color::getModel)
        .toArray(String[]::new);
  }

  @Override
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    List<SettingsComponent> settingsComponents = super.getSettings(itemInventoryGui);

    // Entries follow Color.values() order, so changedIndex is an ordinal.
    settingsComponents.add(new SlimDropdownComponent(
        MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-color"),
        null,
        Arrays.stream(Color.values()).map(Enum::name).toArray(String[]::new),
        color.ordinal(),
        changedIndex -> {
          color = Color.values()[changedIndex];
          getMaskColorOption().value(String.valueOf(color.ordinal()));

          this.updateOptions(item);
        }));
    return settingsComponents;
  }

  /**
   * Defaults to "0", so a fresh item starts as NORMAL.
   */
  private ItemOption getMaskColorOption() {
    return getOrCreateOption("maskColor", "0");
  }
}

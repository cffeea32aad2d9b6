/*
 * Lets snowflake particle cosmetic 741 switch between three model variants, with the choice stored
 * in the item's maskColor option. updateOptions parses that option's value as an enum index and
 * picks the model, and getModelKeys lists every variant key. getSettings adds a dropdown whose
 * callback writes the new index back to the option and reruns updateOptions.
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

@CosmeticInfo(
    name = "Snowflake Particle",
    nameLocalized = false, id = 741)
public class SnowflakeParticleCosmetic extends OBJCosmetic {

  public enum Color {
    NORMAL, SHIMMER, RGB;

    public String getModel() {
      // Builds the key from the lowercased constant name; for example, SHIMMER gives
      // "snowflake_particle_shimmer".
      return "snowflake_particle_" + name().toLowerCase();
    }
  }

  /**
   * Stays NORMAL until an option value parses to a valid index.
   */
  private Color color = Color.NORMAL;

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);

    ItemOption itemOption = this.getMaskColorOption();

    // A non-numeric or out-of-range value keeps the current color; for example, "5" or "abc"
    // leaves it unchanged.
    try {
      int index = Integer.parseInt(String.valueOf(itemOption.value()));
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
    return Arrays
        .stream(Color.values())
        .map(Color::getModel)
        .toArray(String[]::new);
  }

  @Override
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    List<SettingsComponent> settings = super.getSettings(itemInventoryGui);
    settings.add(
        new SlimDropdownComponent(
            MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-color"), null,
            Arrays.stream(Color.values()).map(Color::name).toArray(String[]::new),
            color.ordinal(),
            changedIndex -> {
              this.color = Color.values()[changedIndex];
              // Stores the ordinal as a string so that updateOptions can parse it back; the
              // following updateOptions call then reselects the same color.
              this.getMaskColorOption().value(String.valueOf(this.color.ordinal()));
              this.updateOptions(this.item);
            }
        )
    );
    return settings;
  }

  private ItemOption getMaskColorOption() {
    // Returns the existing maskColor option or creates it with "0", which maps to NORMAL.
    return this.getOrCreateOption("maskColor", "0");
  }
}

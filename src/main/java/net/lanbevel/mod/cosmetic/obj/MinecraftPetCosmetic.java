/*
 * Lets a pet cosmetic switch between three animal models and stores the choice as an ordinal
 * string in the item's "maskColor" option. updateOptions parses that option into the color field,
 * and getModelKey turns the field into a model key. The dropdown in getSettings writes a new
 * choice back to the option and then re-runs updateOptions, which keeps the field and the option
 * in step.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.setting.LeftRightCosmeticSetting;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.selection.SlimDropdownComponent;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

@CosmeticInfo(name = "Minecraft Pet", nameLocalized = false, id = 438)
public class MinecraftPetCosmetic extends OBJCosmetic {
  /**
   * Stays COW until updateOptions reads a valid ordinal.
   */
  private Color color = Color.COW;

  @Override
  public void init(Item foundItem, IEntityPlayer entityPlayer) {
    super.init(foundItem, entityPlayer);
    this.apply(LeftRightCosmeticSetting.of(this, -23));
  }

  @Override
  public void updateOptions(Item foundItem) {
    super.updateOptions(foundItem);
    ItemOption maskColorOption = this.getMaskColorOption();
    try {
      // A non-numeric value throws and leaves the color unchanged. A number out of range, such as
      // "5" with three constants, is skipped by the bounds check.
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
    // Lists every variant's key: mini_cow, mini_pig, mini_sheep.
    return Arrays.stream(Color.values()).map(Color::getModel).toArray(String[]::new);
  }

  @Override
  public List<SettingsComponent> getSettings(Gui container) {
    List<SettingsComponent> components = super.getSettings(container);
    components.add(new SlimDropdownComponent(
        "Type",
        null,
        Arrays.stream(Color.values()).map(Enum::name).toArray(String[]::new),
        this.color.ordinal(),
        changedIndex -> {
          // The ordinal is stored in the option before updateOptions runs, so the re-parse yields
          // the same index.
          this.color = Color.values()[changedIndex];
          this.getMaskColorOption().value(String.valueOf(this.color.ordinal()));
          this.updateOptions(this.item);
        }
    ));
    return components;
  }

  private ItemOption getMaskColorOption() {
    // The default "0" parses to ordinal 0, which is COW.
    return this.getOrCreateOption("maskColor", "0");
  }

  public enum Color {
    COW,
    PIG,
    SHEEP;

    public String getModel() {
      // The key is "mini_" plus the lowercased constant name; for example, PIG becomes mini_pig.
      return "mini_" + this.name().toLowerCase();
    }
  }
}

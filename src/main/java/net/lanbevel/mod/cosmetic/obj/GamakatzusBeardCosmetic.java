/*
 * Gives a head-only OBJ beard a vertical offset that the user can adjust. updateOptions reads the
 * yPos option from the item into the y field, getLimbTransform shifts the default translation by
 * y, and getSettings adds a slider from -3 to 3 that edits the same option. Both paths obtain the
 * option through getYOption, so they share one key and one default.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticRuleSet;
import net.lanbevel.mod.cosmetic.DefaultCosmeticSettings;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

@CosmeticInfo(name = "Gamakatzus Bart", nameLocalized = false, id = 165, rule = CosmeticRuleSet.ONLY_HEAD)
public class GamakatzusBeardCosmetic extends OBJCosmetic {

  private static final int DEFAULT_Y_VALUE = 0;

  private int y;

  @Override
  public String getModelKey(boolean slimSkin) {
    return "gamakatzus_beard";
  }

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);

    ItemOption yOption = getYOption();
    // Until updateOptions first runs, y keeps its field default of 0, so the beard sits at the
    // default position.
    y = getOptionValue(yOption, DEFAULT_Y_VALUE);
  }

  @Override
  public ModelTransform getLimbTransform(
      Model model, ModelLimb limb, ModelTransform defaultTransform) {

    // For example, a default Y translation of 5 with y = -2 gives 3; X and Z pass through
    // unchanged.
    return new ModelTransform(
        new float[] {
          defaultTransform.translate[0],
          defaultTransform.translate[1] + this.y,
          defaultTransform.translate[2]
        });
  }

  @Override
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    ItemOption yOption = getYOption();

    List<SettingsComponent> settings = super.getSettings(itemInventoryGui);

    settings.add(
        DefaultCosmeticSettings.createYSliderWithMinMax(yOption, this, -3, 3, this.y));

    return settings;
  }

  private ItemOption getYOption() {
    return this.getOrCreateOption("yPos", String.valueOf(DEFAULT_Y_VALUE));
  }
}

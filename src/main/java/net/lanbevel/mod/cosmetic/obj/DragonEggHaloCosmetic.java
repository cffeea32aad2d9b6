/*
 * Spins the halo around Y and lets the player pick between two model variants. The choice is
 * stored as an ordinal string in the item option "maskColor", which defaults to "0". updateOptions
 * reads that option back into color, and color selects the model key. The settings dropdown writes
 * a new ordinal into the option and calls updateOptions again, while getModelKeys lists every
 * variant.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.selection.SlimDropdownComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

@CosmeticInfo(
    name="Dragon Egg Halo",
    id=761
)
public class DragonEggHaloCosmetic extends OBJCosmetic {

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
    // This turns one degree every 20 ms, a full turn each 7.2 s; unlike the aura, the passed
    // transform is changed in place and returned.
    float rotation = (float) ((System.currentTimeMillis() / 20D) % 360D);
    defaultTransform.rotate = new float[]{defaultTransform.rotate[0], rotation, defaultTransform.rotate[2]};

    return defaultTransform;
  }


  /**
   * The repository is resolved once through the injector and supplies the dropdown label.
   */
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(
      MessageRepository.class);

  private Color color = Color.NORMAL;

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);

    ItemOption maskColorOption = getMaskColorOption();
    try {
      // Unparsable or out-of-range values, such as "5" with two colors, leave the current color
      // unchanged.
      int index = Integer.parseInt(String.valueOf(maskColorOption.value()));
      if (index >= 0 && index < Color.values().length) {
        this.color = Color.values()[index];
      }
    } catch (NumberFormatException ignored) {

    }
  }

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

    settingsComponents.add(new SlimDropdownComponent(
        MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-color"), null,
        Arrays.stream(Color.values()).map(Enum::name).toArray(String[]::new),
        color.ordinal(), changedIndex -> {
      // changedIndex comes from a dropdown built over Color.values(), so it indexes that same
      // array.
      this.color = Color.values()[changedIndex];

      // The ordinal is written back so the option and the field agree; for example, picking RGB
      // stores "1" before updateOptions re-reads it.
      this.getMaskColorOption().value(String.valueOf(this.color.ordinal()));
      this.updateOptions(this.item);
        })
    );

    return settingsComponents;
  }

  private ItemOption getMaskColorOption() {
    // A missing option is created as "0", which parses to NORMAL.
    return this.getOrCreateOption("maskColor", "0");
  }

  public enum Color {
    NORMAL,
    RGB;

    public String getModel() {
      // NORMAL maps to "dragon_egg_halo_normal" and RGB maps to "dragon_egg_halo_rgb".
      return "dragon_egg_halo_" + name().toLowerCase();
    }
  }
}

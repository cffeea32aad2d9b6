/*
 * Defines a star aura that turns steadily on rotation index 1 and comes in six colors. The
 * "maskColor" option holds an ordinal string, which updateOptions parses into the color field.
 * getModelKey turns that field into a star_aura_ model key, and the dropdown writes changes back
 * and re-parses them. The turn angle is computed from the system clock on every transform request.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.selection.SlimDropdownComponent;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

@CosmeticInfo(
    name = "X-Mas Star Aura",
    nameLocalized = false,
    id = 743
)
public class XmasStarAuraCosmetic extends OBJCosmetic {

  private InterpolationHelper interpolationHelper = new InterpolationHelper(1100,
      EasingFunction.IN_OUT_SINE, true);
  private boolean started;

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb,
      ModelTransform defaultTransform) {
    // The helper is started only once, on the first transform request.
    if (!this.started) {
      this.started = true;
      this.interpolationHelper.start();
    }

    ModelTransform newTransform = new ModelTransform();

    this.interpolationHelper.interpolateBetween(-2, 2);
    // One degree per 23 ms gives a full turn every 8,280 ms. At 10,000 ms the angle is 434.78 %
    // 360, about 74.8 degrees.
    float rotation = (float) (System.currentTimeMillis() / 23d % 360d);

    newTransform.rotate = new float[]{newTransform.rotate[0],
       rotation, 0};
    return newTransform;
  }

  public static enum Color {
    NORMAL,
    RAINBOW,
    RED,
    GREEN,
    BLUE,
    PINK;

    public String getModel() {
      return "star_aura_" + this.name().toLowerCase();
    }
  }

  /**
   * The color stays NORMAL until an option is parsed, which matches the option default "0".
   */
  private Color color = Color.NORMAL;

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);

    ItemOption maskColorOption = this.getMaskColorOption();

    try {
      // Example: "4" selects BLUE. Out-of-range or non-numeric values keep the current color.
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
    return Arrays.stream(Color.values()).map(Color::getModel).toArray(String[]::new);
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
              this.color = Color.values()[changedIndex];
              this.getMaskColorOption().value(String.valueOf(this.color.ordinal()));
              // Re-reading the option that was just written keeps the field and the stored value
              // in agreement.
              this.updateOptions(this.item);
            }
        )
    );

    return settingsComponents;
  }

  private ItemOption getMaskColorOption() {
    // The default "0" is NORMAL's ordinal.
    return this.getOrCreateOption("maskColor", "0");
  }
}

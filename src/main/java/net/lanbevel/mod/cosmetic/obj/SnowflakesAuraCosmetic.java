/*
 * Renders a snowflake aura that spins about the Y axis in one of seven colors. The color is kept
 * as an ordinal string in the item's "maskColor" option. The settings dropdown writes that option,
 * updateOptions parses it into the color field, and getModelKey maps the field to a model key.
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

@CosmeticInfo(name = "Snowflakes Aura", nameLocalized = false, id = 742)
public class SnowflakesAuraCosmetic extends OBJCosmetic {

  /**
   * Started lazily on the first getLimbTransform call, guarded by the started flag.
   */
  private InterpolationHelper interpolationHelper = new InterpolationHelper(1100, EasingFunction.IN_OUT_SINE, true);

  private boolean started;

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform transform) {
    ModelTransform newTransform;
    if (!this.started) {
      this.started = true;
      this.interpolationHelper.start();
    }

    newTransform =  new ModelTransform();
    this.interpolationHelper.interpolateBetween(-2.0D, 2.0D);

    // One degree per 23 ms, wrapping at 360, so a full turn takes 8280 ms.
    float rotationY = (float)(System.currentTimeMillis() / 23.0D % 360.0D);
    float rotationZ = 0;
    newTransform.rotate = new float[] {newTransform.rotate[0], rotationY, rotationZ};

    return newTransform;
  }

  /**
   * Ordinals are the stored option values, so reordering constants changes the color of existing
   * items.
   */
  public enum Color {
    NORMAL,
    RAINBOW,
    RED,
    GREEN,
    YELLOW,
    VIOLETT,
    PINK;

    public String getModel() {
      // For example, VIOLETT gives "snowflake_aura_violett".
      return "snowflake_aura_" + name().toLowerCase();
    }

  }

  private Color color = Color.NORMAL;

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);

    ItemOption maskColorOption = getMaskColorOption();

    try {
      int index = Integer.parseInt(String.valueOf(maskColorOption.value()));

      // Out-of-range values such as "7" are ignored and the previous color is kept; non-numeric
      // text is swallowed by the catch below.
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

    settingsComponents.add(new SlimDropdownComponent(
        MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-color"),
        null,
        Arrays.stream(Color.values()).map(Enum::name).toArray(String[]::new),
        this.color.ordinal(),
        changedIndex -> {
          this.color = Color.values()[changedIndex];

          // Writes the ordinal back, so the following updateOptions call re-parses it to the same
          // color.
          getMaskColorOption().value(String.valueOf(this.color.ordinal()));

          updateOptions(this.item);
        }
    ));

    return settingsComponents;
  }

  private ItemOption getMaskColorOption() {
    // Defaults to "0", which parses to NORMAL.
    return getOrCreateOption("maskColor", "0");
  }

}

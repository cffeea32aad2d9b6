/*
 * Renders one of nine colour variants of an OBJ model and keeps it spinning about its vertical
 * axis. The chosen colour is kept in the item's maskColor option as an ordinal string.
 * updateOptions reads that string into the color field, and getModelKey turns the field into a
 * model key. The settings dropdown writes a new ordinal back and then calls updateOptions, so the
 * field and the option agree.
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

@CosmeticInfo(name = "Angel Pet", nameLocalized = false, id = 731)
public class CandyCanesAuraCosmetic extends OBJCosmetic {

  /**
   * This helper is built with 1100 and IN_OUT_SINE. It is started lazily on the first
   * getLimbTransform call, and the started flag stops it from being restarted on later frames.
   */
  private InterpolationHelper interpolationHelper =
      new InterpolationHelper(1100L, EasingFunction.IN_OUT_SINE, true);
  private boolean started;

  @Override
  public ModelTransform getLimbTransform(
      Model model, ModelLimb limb, ModelTransform defaultTransform) {
    if (!this.started) {
      this.started = true;
      this.interpolationHelper.start();
    }
    ModelTransform newTransform = new ModelTransform();
    this.interpolationHelper.interpolateBetween(-2.0, 2.0);
    // The angle in degrees grows by one every 23 ms, so a full turn takes 360 × 23 = 8280 ms. For
    // example, at 46000 ms the angle is 2000 % 360 = 200.
    float rotation = (float) ((System.currentTimeMillis() / 23.0) % 360.0);
    newTransform.rotate = new float[] {newTransform.rotate[0], rotation, 0};

    return newTransform;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return this.color.getModel();
  }

  @Override
  public String[] getModelKeys() {
    // Lists the key of every Color constant, for example candy_canes_aura_darkblue for DARKBLUE.
    return Arrays.stream(Color.values()).map(Color::getModel).toArray(String[]::new);
  }

  private Color color = Color.NORMAL;

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);

    ItemOption maskColorOption = this.getMaskColorOption();
    try {
      // A value that is not an integer, or an index outside 0 to 8, leaves color as it was. For
      // example, "3" selects GREEN and the key candy_canes_aura_green.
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
              this.color = Color.values()[changedIndex];
              // The ordinal is written back before updateOptions runs, so the re-read in
              // updateOptions lands on the same colour that was just picked.
              this.getMaskColorOption().value(String.valueOf(this.color.ordinal()));
              this.updateOptions(this.item);
            }));
    return settingsComponents;
  }

  private ItemOption getMaskColorOption() {
    // Passes "0" as the default value, which is the index of NORMAL.
    return this.getOrCreateOption("maskColor", "0");
  }

  /**
   * The maskColor option stores these constants by ordinal, so reordering them or inserting one
   * changes what existing saved options select.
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
      return "candy_canes_aura_" + this.name().toLowerCase();
    }
  }
}

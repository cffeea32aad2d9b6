/*
 * Declares cosmetic 760, a spinning, bobbing aura with three colour variants, each backed by its
 * own model. The chosen variant is stored as an ordinal string in the item option maskColor.
 * updateOptions reads it into the color field, getModelKey maps that field to a key, and
 * getModelKeys lists every variant key. getSettings adds a dropdown that writes the option and
 * then re-runs updateOptions, and the animation matches the beacon aura's but turns the other way.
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
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

@CosmeticInfo(name = "Bee Aura", id = 760)
public class BeeAuraCosmetic extends OBJCosmetic {

  /**
   * Started lazily on the first getLimbTransform call; the started flag below keeps start() from
   * running twice.
   */
  private InterpolationHelper interpolationHelper =
      new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);

  private boolean started;

  @Override
  public ModelTransform getLimbTransform(
      Model model, ModelLimb limb, ModelTransform modelTransform) {
    if (!started) {
      started = true;
      interpolationHelper.start();
    }
    ModelTransform newTransform = new ModelTransform();
    double bobOffset = interpolationHelper.interpolateBetween(-2, 2);
    float rotation = (float) (System.currentTimeMillis() / 18.0 % 360.0);
    float zRotation = (float) 0;
    // Negated so this aura turns opposite to the beacon aura at the same 1000/18 degrees per
    // second.
    newTransform.rotate = new float[] {newTransform.rotate[0], -rotation, zRotation};
    newTransform.translate =
        new float[] {newTransform.translate[0], (float) bobOffset, newTransform.translate[2]};
    return newTransform;
  }

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  /**
   * Defaults to NORMAL and stays so until updateOptions finds a valid index.
   */
  private Color color = Color.NORMAL;

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);
    ItemOption maskColorOption = this.getMaskColorOption();
    try {
      // A non-numeric value throws here and is swallowed below, leaving the colour unchanged.
      int index = Integer.parseInt(String.valueOf(maskColorOption.value()));
      // Out-of-range indices such as 3 or -1 are ignored, so the previous colour stays.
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
    // Returns the keys of all three variants, so callers see every model, not only the current
    // one.
    return Arrays.stream(Color.values()).map(Color::getModel).toArray(String[]::new);
  }

  @Override
  public List<SettingsComponent> getSettings(Gui inventoryGui) {
    List<SettingsComponent> components = super.getSettings(inventoryGui);
    // Labels are the raw enum names such as RGB_BLINK, and the current ordinal preselects the
    // entry.
    components.add(
        new SlimDropdownComponent(
            MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-color"),
            null,
            Arrays.stream(Color.values()).map(Enum::name).toArray(String[]::new),
            color.ordinal(),
            index -> {
              // The dropdown index serves directly as the ordinal, because the labels were built
              // from Color.values() in the same order.
              color = Color.values()[index];
              // Stores the ordinal as a string, the form updateOptions parses back into the same
              // colour.
              this.getMaskColorOption().value(String.valueOf(color.ordinal()));
              // Re-running updateOptions sends the stored value through the same path a freshly
              // loaded item takes.
              this.updateOptions(this.item);
            }));
    return components;
  }

  private ItemOption getMaskColorOption() {
    // Requests the maskColor option with default "0", which updateOptions maps to NORMAL.
    return this.getOrCreateOption("maskColor", "0");
  }

  public enum Color {
    NORMAL,
    RGB,
    RGB_BLINK;

    public String getModel() {
      // For example, RGB_BLINK yields bee_aura_rgb_blink.
      return "bee_aura_" + this.name().toLowerCase();
    }
  }
}

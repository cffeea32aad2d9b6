/*
 * Renders a halo model that turns about its vertical axis and bobs up and down, with a two-entry
 * color choice kept in an item option. The first call to getLimbTransform starts the interpolation
 * clock. Each call after that builds a fresh transform from wall-clock time and that clock. The
 * chosen color is stored in the maskColor option as its ordinal text. updateOptions reads that
 * text back into the color field, and getModelKey turns the field into a model key, so the
 * dropdown callback writes the option and then calls updateOptions again.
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

@CosmeticInfo(id = 762, name = "RGB Beacon Halo")
public class RGBBeaconHaloCosmetic extends OBJCosmetic {

  /**
   * Drives the vertical bob (1000 ms, IN_OUT_SINE); it is started on the first transform request,
   * not when the object is built.
   */
  private InterpolationHelper interpolationHelper =
      new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);
  /**
   * Guards the one-time start() call on the first render.
   */
  private boolean started;

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb,
      ModelTransform defaultTransform) {
    if (!started) {
      started = true;
      interpolationHelper.start();
    }

    ModelTransform newTransform = new ModelTransform();
    // The eased progress maps onto an offset from -2.0 to 2.0, which becomes the Y translation
    // below.
    double animatedValue = this.interpolationHelper.interpolateBetween(-2.0D, 2.0D);

    // Gives one full turn every 360 * 18 = 6480 ms; for example, at t = 9000 ms, 9000 / 18 = 500
    // and 500 % 360 = 140 degrees.
    float rotation = (float) ((System.currentTimeMillis() / 18.0D) % 360.0D);
    float zRotation = 0.0F;

    // Only Y rotation and Y translation are animated; X rotation and X/Z translation keep the
    // fresh transform's values, and Z rotation is forced to 0.
    newTransform.rotate = new float[]{newTransform.rotate[0], rotation, zRotation};
    newTransform.translate = new float[]{newTransform.translate[0], (float) animatedValue,
        newTransform.translate[2]};

    return newTransform;
  }

  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);
  /**
   * RGB has ordinal 0, which matches the "0" default given to the maskColor option.
   */
  private Color color = Color.RGB;

  /**
   * Updates the options and updates the color value.
   */
  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);
    ItemOption maskColorOption = getMaskColorOption();
    try {
      // A value of "1" selects RGB_GRADIENT; an out-of-range value such as "5" or non-numeric text
      // such as "abc" keeps the previous color.
      int index = Integer.parseInt(String.valueOf(maskColorOption.value()));
      if (index < 0 || index >= Color.values().length) {
        return;
      }

      color = Color.values()[index];
    } catch (NumberFormatException ignore) {
    }
  }

  /**
   * Returns the current color of variants.
   * @return - the model of the variant.
   */
  @Override
  public String getModelKey(boolean slimSkin) {
    // For example, RGB_GRADIENT yields "rgb_beacon_halo_rgb_gradient".
    return this.color.getModel();
  }

  /**
   * Returns a array of all colors.
   * @return - the model ids of all variants.
   */
  @Override
  public String[] getModelKeys() {
    // Keys come out in enum order, so index 0 is the RGB model and index 1 is the gradient model.
    return Arrays.stream(Color.values())
        .map(Color::getModel)
        .toArray(String[]::new);
  }

  /**
   * Adds a dropdown to select the color.
   * @param itemInventoryGui - the instance of the inventory.
   * @return - the settings of the cosmetic.
   */
  @Override
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    List<SettingsComponent> settingsComponents = super.getSettings(itemInventoryGui);
    // Labels are the enum constant names, preselected at the current ordinal, so the dropdown
    // index maps straight onto Color.values().
    settingsComponents.add(new SlimDropdownComponent(
        MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-color"),
        null,
        Arrays.stream(Color.values())
            .map(Enum::name)
            .toArray(String[]::new),
        color.ordinal(),
        changedIndex -> {
          this.color = Color.values()[changedIndex];
          // Writing the ordinal back and then calling updateOptions keeps the field and the stored
          // option in step.
          getMaskColorOption().value(String.valueOf(this.color.ordinal()));
          updateOptions(this.item);
        }
    ));
    return settingsComponents;
  }

  private ItemOption getMaskColorOption() {
    // Asks for the maskColor option with the default "0", which maps to RGB.
    return getOrCreateOption("maskColor", "0");
  }

  public enum Color {
    RGB,
    RGB_GRADIENT;

    public String getModel() {
      // The key is the prefix plus the lowercased constant name.
      return "rgb_beacon_halo_" + this.name().toLowerCase();
    }
  }
}

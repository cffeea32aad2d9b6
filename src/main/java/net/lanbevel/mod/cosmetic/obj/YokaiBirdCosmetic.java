/*
 * Animates a yokai bird pet in five colors, placed on the left or right. Each transform request
 * flaps the wing limbs, bobs the bird, and advances a timed spin cycle. About every 15 seconds a
 * 2-second spin runs around one axis, and afterwards the axis moves to the next BeeRotationState.
 * The position is stored in "rightPos" and the color in "maskColor"; updateOptions parses both
 * into fields read by getLimbTransform and getModelKey. A gap of more than 10 seconds between
 * requests resets the cycle.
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

@CosmeticInfo(
    id = 722,
    name = "Yokai Bird Pet"
)
public class YokaiBirdCosmetic extends OBJCosmetic {

  /**
   * Drives the wing flap over a 320 ms duration.
   */
  private InterpolationHelper interpolationHelper = new InterpolationHelper(320,
      EasingFunction.IN_OUT_SINE, true);
  /**
   * Drives the vertical bob over a 1000 ms duration.
   */
  private InterpolationHelper bobInterpolationHelper = new InterpolationHelper(1000,
      EasingFunction.IN_OUT_SINE, true);
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);
  /**
   * Non-null only while a spin is running. A new helper is created for each spin.
   */
  private InterpolationHelper interpolationHelper2 = null;
  /**
   * Time a spin last started or finished. The 15-second wait is measured from this value.
   */
  private long lastRotation;
  private boolean mustBeRotated;
  private long minRotationMillis;
  private boolean started;
  private Color color = Color.NORMAL;
  /**
   * Axis of the current or next spin. It is set to X whenever the cycle starts or restarts.
   */
  private BeeRotationState beeRotationState;
  /**
   * Time of the last transform request, used to detect a pause longer than 10 seconds.
   */
  private long lastRenderCall;

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);
    ItemOption yOption = option();
    // An empty stored value counts as left. Any other value except "true" (in any case) also
    // parses to false.
    if (String.valueOf(yOption.value()).isEmpty()) {
      this.rightState = false;
    } else {
      this.rightState = Boolean.parseBoolean(String.valueOf(yOption.value()));
    }
    ItemOption maskColorOption = this.getMaskColorOption();
    try {
      int index = Integer.parseInt(String.valueOf(maskColorOption.value()));
      if (index >= 0 && index < Color.values().length) {
        this.color = Color.values()[index];
      }
    } catch (NumberFormatException ignored) {
    }
  }

  public enum Color {
    NORMAL, DARK, WHITE, GREEN, ORANGE;

    public String getModel() {
      return "yokai_bird_" + this.name().toLowerCase();
    }
  }

  /**
   * True places the bird on the right. It starts false, meaning left.
   */
  private boolean rightState;

  @Override
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    // Returns only these two dropdowns, not the superclass's settings, in a fixed-size list.
    return Arrays.asList(
      new SlimDropdownComponent(
        MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-color"),
        null,
        Arrays.stream(Color.values()).map(Enum::name).toArray(String[]::new),
        this.color.ordinal(),
        changedIndex -> {
          this.color = Color.values()[changedIndex];
          this.getMaskColorOption().value(String.valueOf(this.color.ordinal()));
          this.updateOptions(this.item);
        }
      ),
      new SlimDropdownComponent(
        MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-position"),
        null,
        new String[]{"LEFT", "RIGHT"},
        this.rightState ? 1 : 0,
        changedIndex -> {
          // Index 1 is RIGHT. The choice is stored as "true" or "false" and re-parsed through
          // updateOptions.
          this.rightState = changedIndex == 1;
          this.option().value("" + this.rightState);
          this.updateOptions(this.getItem());
        }
      )
    );
  }

  public ItemOption option() {
    // When the option is first created, its default is the current position as "true" or "false".
    return this.getOrCreateOption("rightPos", String.valueOf(this.rightState));
  }


  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb,
      ModelTransform defaultTransform) {
    ModelTransform newTransform = new ModelTransform();

    // After more than 10 seconds without a call, rotations on all three transforms are zeroed and
    // started is cleared. The start block below then re-initializes the timers and the axis.
    if (started && System.currentTimeMillis() - lastRenderCall > 10000) {
      this.started = false;
      newTransform.rotate = new float[]{0, 0, 0};
      model.rotate = new float[]{0, 0, 0};
      defaultTransform.rotate = new float[]{0, 0, 0};
    }

    // Between spins, for 15 seconds after the last one, any rotation left on the shared model and
    // on the default transform is cleared.
    if(!mustBeRotated && interpolationHelper2 == null && System.currentTimeMillis() - lastRotation < 15000) {
      newTransform.rotate = new float[]{0, 0, 0};
      model.rotate = new float[]{0, 0, 0};
      defaultTransform.rotate = new float[]{0, 0, 0};
    }

    // The position is applied to the model itself: right puts it at -13.7 on X, left at 13.3.
    if(rightState) {
      model.translate[0] = -13.7f;
    } else {
      model.translate[0] = 13.3f;
    }

    if (!this.started) {
      this.started = true;
      this.interpolationHelper.start();
      this.bobInterpolationHelper.start();
      this.lastRotation = System.currentTimeMillis();
      this.beeRotationState = BeeRotationState.X;
      this.lastRenderCall = System.currentTimeMillis();
    }
    this.lastRenderCall = System.currentTimeMillis();
    // Swapping the endpoints makes the wings move in opposite directions. When the left wing is at
    // -3 the right is at 2, and the reverse.
    float leftWingAngle = (float) this.interpolationHelper.interpolateBetween(-3, 2);
    float rightWingAngle = (float) this.interpolationHelper.interpolateBetween(2, -3);
    String name = limb.getName();
    double bobOffset = this.bobInterpolationHelper.interpolateBetween(-1, 0.75);

    // The bob ranges from -1 to 0.75 and is applied to every limb's Y translation.
    newTransform.translate[1] = (float) bobOffset;

    // Wing limbs are matched by substrings of their names. Only they get the flap angle on
    // rotation index 2; other limbs keep 0 there.
    if (name.contains("wing") && name.contains("left")) {
      newTransform.rotate = new float[]{newTransform.rotate[0], newTransform.rotate[1],
          leftWingAngle};
    } else if (name.contains("wing") && name.contains("right")) {
      newTransform.rotate = new float[]{newTransform.rotate[0], newTransform.rotate[1],
          rightWingAngle};
    }

    if (mustBeRotated && interpolationHelper2 != null) {
      // Progress above 0.99 ends the spin. The spun axis is reset to 0, the 15-second wait
      // restarts from now, and the axis advances.
      if (interpolationHelper2.getProgress() > 0.99) {
        if (beeRotationState.equals(BeeRotationState.X)) {
          newTransform.rotate[0] = 0;
        }
        if (beeRotationState.equals(BeeRotationState.Y)) {
          model.rotate[1] = 0;
        }
        lastRotation = System.currentTimeMillis();
        interpolationHelper2 = null;
        mustBeRotated = false;
        beeRotationState = beeRotationState.next(beeRotationState);
      } else {
        if (beeRotationState.equals(BeeRotationState.X)) {
          // X spins rotate this limb's transform. Y spins rotate the shared model and turn the
          // other way on the right side.
          newTransform.rotate[0] = (float) interpolationHelper2.interpolateBetween(0, 360);
        }
        if (beeRotationState.equals(BeeRotationState.Y)) {
          model.rotate[1] = (float) interpolationHelper2.interpolateBetween(0, this.rightState ? -360 : 360);
        }
      }
    } else {
      // every 15 seconds start a full spin around the current rotation axis
      if (System.currentTimeMillis() - lastRotation > 15000) {
        lastRotation = System.currentTimeMillis();
        // A new 2,000 ms helper is made for each spin. Because lastRotation is set here and again
        // when the spin ends, spins begin about 17 seconds apart.
        this.interpolationHelper2 = new InterpolationHelper(2000, EasingFunction.IN_OUT_SINE);
        interpolationHelper2.start();
        mustBeRotated = true;
        minRotationMillis = System.currentTimeMillis();
        if (beeRotationState.equals(BeeRotationState.X)) {
          newTransform.rotate[0] = (float) interpolationHelper2.interpolateBetween(0, 360);
        }
        if (beeRotationState.equals(BeeRotationState.Y)) {
          model.rotate[1] = (float) interpolationHelper2.interpolateBetween(0, 360);
        }
      } else {
        // No spin is due yet, so the helper reference is dropped.
        interpolationHelper2 = null;
      }
    }
    return newTransform;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    // The model key follows the parsed color, for example yokai_bird_green.
    return this.color.getModel();
  }

  @Override
  public String[] getModelKeys() {
    return Arrays.stream(Color.values()).map(Color::getModel).toArray(String[]::new);
  }

  private ItemOption getMaskColorOption() {
    // The default "0" is NORMAL's ordinal.
    return this.getOrCreateOption("maskColor", "0");
  }

}

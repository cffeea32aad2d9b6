/*
 * Animates a pet model that floats beside the player on a side chosen in a settings dropdown and
 * stored as the item option "rightPos". Each getLimbTransform call moves the whole model 15 units
 * to one side, bobs every limb vertically, and flaps limbs whose name holds "wing" plus a side.
 * Once more than 15 seconds pass after the last spin, it runs a two-second full turn about X or Y,
 * then moves to the next rotation state. The fields carry the animation from one render call to
 * the next, and a gap of over 10 seconds between calls restarts the cycle.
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
    id = 776,
    name = "Dragon Pet"
)
public class EternalDragonPetCosmetic extends OBJCosmetic {

  /**
   * The wing flap runs on a 320 ms helper and the vertical bob on a 1000 ms helper; both start on
   * the first render call after a start or restart.
   */
  private InterpolationHelper interpolationHelper = new InterpolationHelper(320, EasingFunction.IN_OUT_SINE, true),
      heightHelper = new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);
  /**
   * Non-null only while a spin runs; together with mustBeRotated it marks the spin phase.
   */
  private InterpolationHelper rotationHelper = null;
  /**
   * lastRotation is set when a spin starts or finishes; a new spin begins once more than 15000 ms
   * have passed since then.
   */
  private long lastRotation, minRotationMillis;
  private boolean mustBeRotated, started;
  private BeeRotationState beeRotationState;
  private long lastRenderCall;
  /**
   * True puts the pet on the right (model x translate -15), false on the left (+15).
   */
  private boolean rightState;

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);
    ItemOption yOption = this.option();
    // An empty stored value means left; any other text is parsed, so everything except a
    // case-insensitive "true" also means left.
    if(String.valueOf(yOption.value()).isEmpty()) rightState = false;
    else rightState = Boolean.parseBoolean(String.valueOf(yOption.value()));
  }

  @Override
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    return Arrays.asList(
        new SlimDropdownComponent(MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-position"), null, new String[] {
            "LEFT", "RIGHT",
        }, rightState ? 1 : 0, changedIndex -> {
          // Index 1 is "RIGHT" in the label array; the option is written as "true" or "false" and
          // re-read by updateOptions, so the field and the option stay in step.
          this.rightState = changedIndex == 1;
          this.option().value(""+rightState);
          this.updateOptions(getItem());
        })
    );
  }

  public ItemOption option() {
    // Creates the option on first use, seeded with the current side as "true" or "false".
    return this.getOrCreateOption("rightPos", String.valueOf(rightState));
  }

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
    ModelTransform newTransform = new ModelTransform();
    // After more than 10 seconds without a render call, zero all rotations and clear started, so
    // the block below restarts both helpers and the spin timer.
    if (this.started && System.currentTimeMillis() - this.lastRenderCall > 10000L) {
      this.started = false;
      newTransform.rotate = new float[]{0F, 0F, 0F};
      model.rotate = new float[]{0F, 0F, 0F};
      defaultTransform.rotate = new float[]{0F, 0F, 0F};
    }
    // Outside a spin and within 15 s of the last one, the shared model and default rotations are
    // forced to zero so leftover spin angles do not remain.
    if (!this.mustBeRotated && this.rotationHelper == null && (System.currentTimeMillis() - this.lastRotation) < 15000L) {
      newTransform.rotate = new float[]{0F, 0F, 0F};
      model.rotate = new float[]{0F, 0F, 0F};
      defaultTransform.rotate = new float[]{0F, 0F, 0F};
    }
    if(rightState) {
      // This writes to the shared model rather than the returned transform, so it shifts every
      // limb.
      model.translate[0] = -15F;
    } else {
      model.translate[0] = 15F;
    }
    if (!this.started) {
      this.started = true;
      this.interpolationHelper.start();
      this.heightHelper.start();
      this.lastRotation = System.currentTimeMillis();
      this.beeRotationState = BeeRotationState.X;
      this.lastRenderCall = System.currentTimeMillis();
    }
    this.lastRenderCall = System.currentTimeMillis();
    float wingAngle = (float) this.interpolationHelper.interpolateBetween(-1D, 5D);
    float counterAngle = (float) this.interpolationHelper.interpolateBetween(2D, -5D);
    String name = limb.getName();
    double height = this.heightHelper.interpolateBetween(-1, 0.75);
    newTransform.translate[1] = (float) height;
    if (name.contains("wing") && name.contains("left")) {
      float[] rotate = newTransform.rotate;
      // The left wing shifts 0.5 toward negative x and the right wing 0.5 toward positive x, with
      // opposite z angles; for example, wingAngle 3 gives left z 3 and right z -3.
      newTransform.translate[0] -= 0.5f;
      newTransform.rotate = new float[]{rotate[0], rotate[1], wingAngle};
    } else if (name.contains("wing") && name.contains("right")) {
      float[] rotate = newTransform.rotate;
      newTransform.translate[0] -= -0.5f;
      newTransform.rotate = new float[]{rotate[0], rotate[1], -wingAngle};
    }
    if (this.mustBeRotated && rotationHelper != null) {
      // Above 99 % progress the spin counts as done: the spun axis goes back to 0, the 15 s timer
      // restarts, the helper is dropped and the state advances.
      if (rotationHelper.getProgress() > 0.99D) {
        if(this.beeRotationState.equals(BeeRotationState.X)) {
          newTransform.rotate[0] = 0F;
        }
        if(this.beeRotationState.equals(BeeRotationState.Y)) {
          model.rotate[1] = 0F;
        }
        this.lastRotation = System.currentTimeMillis();
        this.rotationHelper = null;
        this.mustBeRotated = false;
        this.beeRotationState = this.beeRotationState.next(this.beeRotationState);
      } else {
        if(this.beeRotationState.equals(BeeRotationState.X)) {
          // X spins go into this limb's transform, while Y spins go into the shared model
          // rotation; on the right side the Y spin runs toward -360 instead of 360.
          newTransform.rotate[0] = (float) this.rotationHelper.interpolateBetween(0D, 360D);
        }
        if(this.beeRotationState.equals(BeeRotationState.Y)) {
          model.rotate[1] = (float) this.rotationHelper.interpolateBetween(0D, rightState ? -360D : 360D);
        }
      }
    } else if((System.currentTimeMillis() - lastRotation) > 15000L) {
      // Starts a 2000 ms spin and applies its first angle in this same call.
      this.lastRotation = System.currentTimeMillis();
      this.rotationHelper = new InterpolationHelper(2000, EasingFunction.IN_OUT_SINE);
      this.rotationHelper.start();
      this.mustBeRotated = true;
      this.minRotationMillis = System.currentTimeMillis();
      if(this.beeRotationState.equals(BeeRotationState.X)) {
        newTransform.rotate[0] = (float) this.rotationHelper.interpolateBetween(0D, 360D);
      }
      if(this.beeRotationState.equals(BeeRotationState.Y)) {
        model.rotate[1] = (float) this.rotationHelper.interpolateBetween(0D, 360D);
      }
    } else {
      this.rotationHelper = null;
    }
    return newTransform;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "eternal_dragon";
  }
}

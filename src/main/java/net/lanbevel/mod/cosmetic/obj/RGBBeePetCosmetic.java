/*
 * Animates a bee pet that hovers to one side of the player, flapping its wings, bobbing, and
 * making a full spin on a timer, with the spin axis changing each time. getLimbTransform is called
 * for each limb, and those calls share state. started and lastRenderCall detect a render gap of
 * more than 10 s and restart the clocks. lastRotation, rotationHelper and mustBeRotated form a
 * small cycle: wait 15 s, run a 2 s spin, then advance beeRotationState. The side is stored in the
 * rightPos option as "true" or "false". The dropdown writes that value and updateOptions reads it
 * back into rightState, which sets the X offset and the direction of the Y spin.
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

@CosmeticInfo(id = 727, name = "RGB Bee Pet")
public class RGBBeePetCosmetic extends OBJCosmetic {

  /**
   * Wing flap clock, 320 ms per stroke.
   */
  private InterpolationHelper wingHelper =
          new InterpolationHelper(320L, EasingFunction.IN_OUT_SINE, true);
  /**
   * Body bob clock, 1000 ms per stroke.
   */
  private InterpolationHelper bobHelper =
          new InterpolationHelper(1000L, EasingFunction.IN_OUT_SINE, true);
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel
          .getInjector().getInstance(MessageRepository.class);
  /**
   * Non-null only while a spin is running; null means the bee is waiting for the next spin.
   */
  private InterpolationHelper rotationHelper = null;
  private long lastRotation;
  /**
   * mustBeRotated stays true from the start of a spin until the spin is finished.
   */
  private boolean mustBeRotated,started;
  private long minRotationMillis;
  /**
   * Axis of the current or next spin; it is set to X on start and advanced after each finished
   * spin.
   */
  private BeeRotationState beeRotationState;
  private long lastRenderCall;
  private boolean rightState;

  /**
   * Updates the options and updates the side value.
   */
  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);
    ItemOption rightPosOption = option();

    // An empty value counts as left; otherwise Boolean.parseBoolean is used, so any text other
    // than "true" (in any case) also gives left.
    if (String.valueOf(rightPosOption.value()).isEmpty()) {
      this.rightState = false;
    } else {
      this.rightState = Boolean.parseBoolean(String.valueOf(rightPosOption.value()));
    }
  }

  /**
   * Adds a dropdown to select the side.
   * @param itemInventoryGui - the instance of the inventory.
   * @return - the settings of the cosmetic.
   */
  @Override
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    // Returns only the side dropdown, with no entries from super.getSettings; index 0 is LEFT and
    // index 1 is RIGHT.
    return Arrays.asList(
            new SlimDropdownComponent(
                    MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-position"),
                    null,
                    new String[]{"LEFT","RIGHT"},
                    this.rightState ? 1 : 0,
            changedIndex -> {
        this.rightState = changedIndex == 1;
        // Stores "true" or "false", then reads it back through updateOptions.
        option().value(""+ this.rightState);
        updateOptions(getItem());
      })
    );
  }

  public ItemOption option() {
    // If the option has to be created, its default comes from the current rightState.
    return getOrCreateOption("rightPos", String.valueOf(this.rightState));
  }

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb,
      ModelTransform defaultTransform) {
    ModelTransform newTransform = new ModelTransform();

    // Restart the animation if the pet has not been rendered for a while
    if(started && System.currentTimeMillis() - lastRenderCall > 10000) {
      // Clearing started makes the block below restart every clock, and zeroing the rotations
      // drops any spin that was left half done.
      started = false;
      newTransform.rotate = new float[]{0,0,0};
      model.rotate = new float[]{0,0,0};
      defaultTransform.rotate = new float[]{0,0,0};
    }

    // While waiting within 15 s of the last spin, all three rotation arrays are held at zero.
    if(!mustBeRotated && this.rotationHelper == null &&  System.currentTimeMillis() - this.lastRotation < 15000) {
      newTransform.rotate = new float[]{0,0,0};
      model.rotate = new float[]{0,0,0};
      defaultTransform.rotate = new float[]{0,0,0};
    }

    // On the right the model sits at X -11.7; on the left it sits at X 11.2.
    if(this.rightState) {
      model.translate[0] = -11.7F;
    } else {
      model.translate[0] = 11.2F;
    }

    // Runs on the first render or after a restart: starts both clocks, begins the 15 s wait from
    // now, and makes the first spin go about X.
    if(!started) {
      started = true;
      this.wingHelper.start();
      this.bobHelper.start();
      this.lastRotation = System.currentTimeMillis();
      this.beeRotationState = BeeRotationState.X;
      this.lastRenderCall = System.currentTimeMillis();
    }

    this.lastRenderCall = System.currentTimeMillis();
    // The wings are mirrored: the left one sweeps from -5 to 2 and the right one from 2 to -5,
    // applied as Z rotation.
    float leftWingAngle = (float) wingHelper.interpolateBetween(-5.0D,2D);
    float rightWingAngle = (float) wingHelper.interpolateBetween(2D,-5D);

    String name = limb.getName();

    // A bob from -1 to 0.75 is applied to every limb's Y translation.
    double bobOffset = bobHelper.interpolateBetween(-1D, 0.75D);

    newTransform.translate[1] = (float)bobOffset;

    // Matches limb names that contain both "wing" and "left", such as "left_wing"; limbs whose
    // names do not match get no flap.
    if(name.contains("wing") && name.contains("left")) {
      newTransform.rotate = new float[]{newTransform.rotate[0],
              newTransform.rotate[1], leftWingAngle};
    } else if(name.contains("wing") && name.contains("right")) {
      newTransform.rotate = new float[]{newTransform.rotate[0],
              newTransform.rotate[1], rightWingAngle};
    }

    // Every 15 seconds the bee does a full spin, alternating the rotation axis
    if(mustBeRotated && this.rotationHelper != null) {

      // Past 99% progress the spin counts as finished: the axis is reset, the 15 s wait restarts,
      // the helper is cleared, and the next axis is chosen.
      if(this.rotationHelper.getProgress() > 0.99D) {

        if(beeRotationState.equals(BeeRotationState.X))
          newTransform.rotate[0] = 0;

        if(beeRotationState.equals(BeeRotationState.Y))
          model.rotate[1] = 0;

        this.lastRotation = System.currentTimeMillis();
        this.rotationHelper = null;
        this.mustBeRotated = false;
        beeRotationState = beeRotationState.next(beeRotationState);
      } else {

        // An X spin goes into the per-limb transform; a Y spin goes into model.rotate, and it
        // turns negative when the bee is on the right.
        if(beeRotationState.equals(BeeRotationState.X)) {
          newTransform.rotate[0] = (float)rotationHelper.interpolateBetween(0D, 360D);
        }

        if(beeRotationState.equals(BeeRotationState.Y)) {
          model.rotate[1] = (float) rotationHelper
                  .interpolateBetween(0D, this.rightState ? -360D : 360D);
        }
      }
    } else {
      // If lastRotation is 0 ms, a spin starts at 15001 ms, lasts 2000 ms, and the next wait is
      // counted from when it finishes; the first frame of a spin already applies its progress.
      if(System.currentTimeMillis() - this.lastRotation > 15000) {
        this.lastRotation = System.currentTimeMillis();
        this.rotationHelper = new InterpolationHelper(2000,
                EasingFunction.IN_OUT_SINE);
        this.rotationHelper.start();
        mustBeRotated = true;
        minRotationMillis = System.currentTimeMillis();

        if(beeRotationState.equals(BeeRotationState.X)) {
          newTransform.rotate[0] = (float)rotationHelper.interpolateBetween(0D, 360D);
        }

        if(beeRotationState.equals(BeeRotationState.Y)) {
          model.rotate[1] = (float)rotationHelper.interpolateBetween(0D, 360D);
        }
      } else {
        // Within the wait window the helper stays null, which keeps the reset above in force.
        rotationHelper = null;
      }
    }

    return newTransform;
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    // A single model key is used whatever the skin.
    return "rgb_bee_pet";
  }
}

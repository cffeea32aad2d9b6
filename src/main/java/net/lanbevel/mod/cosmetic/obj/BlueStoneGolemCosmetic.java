/*
 * Animates a golem model shifted to one side of the player: each getLimbTransform call bobs it
 * vertically, sets its sideways offset and, every 15 seconds, plays a 2-second full turn on the
 * axis held in beeRotationState before advancing it with next(). The side comes from the rightPos
 * item option, read in updateOptions and edited through the LEFT/RIGHT dropdown from getSettings.
 * All timing lives in fields shared across calls, so the animation depends on getLimbTransform
 * being called repeatedly; a gap of over 10 seconds restarts it.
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

@CosmeticInfo(name = "Blue Stone Golem", id = 826)
public class BlueStoneGolemCosmetic extends OBJCosmetic {

  private InterpolationHelper shortHelper =
      new InterpolationHelper(320, EasingFunction.IN_OUT_SINE, true);
  /**
   * Drives the vertical bob on a 1000 ms duration.
   */
  private InterpolationHelper bobHelper =
      new InterpolationHelper(1_000, EasingFunction.IN_OUT_SINE, true);
  private InterpolationHelper sideHelper =
      new InterpolationHelper(700, EasingFunction.IN_OUT_SINE, true);
  /**
   * Resolved once from the injector and shared by all instances, for the dropdown label.
   */
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  /**
   * Axis of the current or next full turn, X or Y.
   */
  private BeeRotationState beeRotationState;
  /**
   * Non-null only while a turn is running; it is cleared when the turn ends and on idle frames.
   */
  private InterpolationHelper rotationHelper = null;
  /**
   * Timestamp that spaces turns 15 seconds apart; it is set on start, when a turn begins and when
   * it ends.
   */
  private long lastRotation;
  private long minRotationMillis;
  private boolean mustBeRotated;
  /**
   * Time of the latest getLimbTransform call, used to detect a pause of over 10 seconds.
   */
  private long lastRenderCall;
  /**
   * True when the model sits on the right; it is mirrored into the rightPos option.
   */
  private boolean rightState;
  private boolean started;

  @Override
  public String getModelKey(boolean slimSkin) {
    return "bluestone_golem";
  }

  /**
   * An empty option value means left; otherwise Boolean.parseBoolean applies, so only "true" in
   * any case selects right.
   */
  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);
    ItemOption yOption = option();
    if (String.valueOf(yOption.value()).isEmpty())
      rightState = false;
    else
      rightState = Boolean.parseBoolean(String.valueOf(yOption.value()));
  }

  @Override
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    return Arrays.asList(
            new SlimDropdownComponent(
                    MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-position"),
                    null,
                    new String[] {"LEFT", "RIGHT"},
                    rightState ? 1: 0,
                    changedIndex -> {
                      // Index 1 is RIGHT; the choice is stored as "true" or "false" text and then
                      // reread, so rightState matches what is saved.
                      rightState = changedIndex == 1;
                      option().value(rightState + "");
                      updateOptions(getItem());
                    }));
  }

  public ItemOption option() {
    // Looks up the rightPos option, passing the current rightState as text as the value to create
    // it with.
    return getOrCreateOption("rightPos", String.valueOf(rightState));
  }

  @Override
  public ModelTransform getLimbTransform(
          Model model, ModelLimb limb, ModelTransform defaultTransform) {
    ModelTransform newTransform = new ModelTransform();
    // After a pause of over 10 seconds the rotations are zeroed and started is cleared, so the
    // block below restarts the helpers and the turn timer within this same call.
    if (started && System.currentTimeMillis() - lastRenderCall > 10_000) {
      started = false;
      newTransform.rotate = new float[] {0, 0, 0};
      model.rotate = new float[] { 0, 0, 0};
      defaultTransform.rotate = new float[] {0, 0, 0};
    }

    // Rotations are zeroed only when idle: no turn pending, no helper, and less than 15 seconds
    // since the last turn.
    if (mustBeRotated || rotationHelper != null || System.currentTimeMillis() - lastRotation >= 15_000) {

    } else {
      newTransform.rotate = new float[] {0, 0, 0};
      model.rotate = new float[] {0, 0, 0};
      defaultTransform.rotate = new float[] {0, 0, 0};
    }

    // Writes straight into the model's X translation: -15.8 on the right, 15.5 on the left.
    if (rightState)
      model.translate[0] = -15.8f;
      else
      model.translate[0] = 15.5f;

    // First call or restart: start the helpers, start counting 15 seconds before the first turn,
    // and begin on the X axis.
    if (!started) {
      started = true;
      shortHelper.start();
      bobHelper.start();
      sideHelper.start();
      lastRotation = System.currentTimeMillis();
      beeRotationState = BeeRotationState.X;

      lastRenderCall = System.currentTimeMillis();
    }

    lastRenderCall = System.currentTimeMillis();

    float sideValue = (float) sideHelper.interpolateBetween(-13.0, 2.0);
    double bobValue = bobHelper.interpolateBetween(-1.0, 0.75);

    newTransform.translate[1] = (float) bobValue;

    // A turn is in progress; on X it goes into the returned transform, on Y into the model itself.
    if (mustBeRotated && rotationHelper != null) {
      // Progress above 0.99 counts as finished: the axis value is reset, the timestamp is taken,
      // and the helper is dropped before the state advances.
      if (rotationHelper.getProgress() > 0.99d) {
        if (beeRotationState.equals(BeeRotationState.X)) {
          newTransform.rotate[0] = 0;
        }

        if (beeRotationState.equals(BeeRotationState.Y)) {
          model.rotate[1] = 0;
        }

        lastRotation = System.currentTimeMillis();
        rotationHelper = null;
        mustBeRotated = false;
        beeRotationState = beeRotationState.next(beeRotationState);

      } else {
        if (beeRotationState.equals(BeeRotationState.X)) {
          newTransform.rotate[0] = (float) rotationHelper.interpolateBetween(0f, 360f);
        }

        if (beeRotationState.equals(BeeRotationState.Y)) {
          // A Y turn runs to -360 degrees when rightState is set and to 360 otherwise.
          model.rotate[1] = (float) rotationHelper.interpolateBetween(0f, rightState ? -360f : 360f);
        }
      }
    } else {
      // Over 15 seconds since the last turn starts a new 2000 ms helper (2_00 * 10), and the
      // current axis gets its first value in this same frame.
      if (System.currentTimeMillis() - lastRotation > 15_000) {
        lastRotation = System.currentTimeMillis();
        rotationHelper = new InterpolationHelper(2_00 * 10, EasingFunction.IN_OUT_SINE);
        rotationHelper.start();
        mustBeRotated = true;
        minRotationMillis = System.currentTimeMillis();

        if (beeRotationState.equals(BeeRotationState.X)) {
          newTransform.rotate[0] = (float) rotationHelper.interpolateBetween(0f, 360f);
        }

        if (beeRotationState.equals(BeeRotationState.Y)) {
          model.rotate[1] = (float) rotationHelper.interpolateBetween(0f, 360f);
        }

      } else {
        // Idle frames keep rotationHelper null, which the zeroing check above relies on.
        rotationHelper = null;
      }
    }

    // A fixed 7 degree X tilt is added after every branch, so an idle frame returns an X rotation
    // of 7.
    newTransform.rotate[0] += 7;
    return newTransform;
  }
}

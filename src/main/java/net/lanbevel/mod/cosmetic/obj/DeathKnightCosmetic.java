/*
 * Animates the "death_knight" model beside the player, on the left or right side, through
 * getLimbTransform. Every call bobs the model vertically and adds a fixed X tilt. More than 15000
 * ms after the last spin, the model starts a spin on the X or Y axis, taken from beeRotationState
 * in turn. A gap of over 10000 ms between calls restarts the whole cycle. The side is chosen in a
 * dropdown, stored as "true" or "false" in the "rightPos" option, and parsed back by
 * updateOptions.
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

@CosmeticInfo(name = "Death Knight", id = 769)
public class DeathKnightCosmetic extends OBJCosmetic {

  private InterpolationHelper shortInterpolationHelper = new InterpolationHelper(320, EasingFunction.IN_OUT_SINE, true);
  private InterpolationHelper longInterpolationHelper = new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);
  private InterpolationHelper mediumInterpolationHelper = new InterpolationHelper(700, EasingFunction.IN_OUT_SINE, true);
  private static final MessageRepository MESSAGE_REPOSITORY =  LanbeVel.getInjector().getInstance(MessageRepository.class);

  @Override
  public String getModelKey(boolean slimSkin) {
    return "death_knight";
  }


  /**
   * Axis of the current or next spin; it is reset to X on each (re)start and advanced with next()
   * after each finished spin.
   */
  private BeeRotationState beeRotationState;
  /**
   * Non-null only while a spin runs; together with mustBeRotated it marks the spin phase.
   */
  private InterpolationHelper rotationInterpolationHelper = null;
  private long lastRotation;
  private long minRotationMillis;
  private boolean mustBeRotated;

  /**
   * Updated on every transform call; a gap of over 10000 ms clears started so the animation
   * restarts.
   */
  private long lastRenderCall;
  private boolean rightState;


  private boolean started;

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);
    ItemOption yOption = option();
    // An empty value means left; otherwise parseBoolean makes only case-insensitive "true" mean
    // right, so "RIGHT" parses as false.
    if (String.valueOf(yOption.value()).isEmpty()) {
      this.rightState = false;
    } else {
      this.rightState = Boolean.parseBoolean(String.valueOf(yOption.value()));
    }
  }

  @Override
  public List<SettingsComponent> getSettings(Gui gui) {
    return Arrays.asList(
        new SlimDropdownComponent(
            MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-position"),
            null,
            new String[] {"LEFT", "RIGHT"},
            this.rightState ? 1 : 0,
            changedIndex -> {
              // Index 1 is "RIGHT" in the options array; the choice is saved as "true" or "false"
              // text and parsed back by updateOptions.
              this.rightState = changedIndex == 1 ? true : false;
              option().value(rightState + "");
              updateOptions(getItem());
            }));
  }


  public ItemOption option() {
    // A missing option is created from the current side, so creating it never flips the setting.
    return getOrCreateOption("rightPos", String.valueOf(rightState));
  }

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
    ModelTransform newTransform = new ModelTransform();


    // After more than 10 s without a call, all three rotations are zeroed and the start block
    // below runs again on this call.
    if(this.started && System.currentTimeMillis() - this.lastRenderCall > 10000L){
      this.started = false;
      newTransform.rotate = new float[]{0,0,0};
      model.rotate = new float[]{0,0,0};
      defaultTransform.rotate = new float[]{0,0,0};

    }

    // Outside a spin and within 15 s of the last one, all rotations are zeroed so that no leftover
    // spin angle on the model carries over.
    if(!this.mustBeRotated && this.rotationInterpolationHelper == null && System.currentTimeMillis() - this.lastRotation < 15000L){
      newTransform.rotate = new float[]{0,0,0};
      model.rotate = new float[]{0, 0,0};
      defaultTransform.rotate = new float[]{0,0,0};
    }




    if(this.rightState) {
      model.translate[0] = -15.8F;
    } else {
      model.translate[0] = 15.5F;
    }
    // On the first call and after a 10 s gap, the helpers restart, the 15 s spin timer resets and
    // the cycle begins with an X spin.
    if(!this.started){
      this.started = true;
      this.shortInterpolationHelper.start();
      this.longInterpolationHelper.start();
      this.mediumInterpolationHelper.start();
      this.lastRotation = System.currentTimeMillis();
      this.beeRotationState = BeeRotationState.X;
      this.lastRenderCall = System.currentTimeMillis();
    }

    this.lastRenderCall = System.currentTimeMillis();

    float translateX = (float) mediumInterpolationHelper.interpolateBetween(-13.0D, 2.0D);

    double translateY = longInterpolationHelper.interpolateBetween(-1.0D, 0.75D);
    newTransform.translate[1] = (float) translateY;




    if(this.mustBeRotated && this.rotationInterpolationHelper != null){
      // Above 0.99 progress the spin counts as done: its axis is zeroed, the 15 s wait restarts
      // and the state advances.
      if(this.rotationInterpolationHelper.getProgress() > 0.99D){

        if(this.beeRotationState.equals(BeeRotationState.X)){
          newTransform.rotate[0] = 0;
        } if(this.beeRotationState.equals(BeeRotationState.Y)) {
          model.rotate[1] = 0;
        }
        this.lastRotation = System.currentTimeMillis();
        this.rotationInterpolationHelper = null;
        this.mustBeRotated = false;
        this.beeRotationState = this.beeRotationState.next(this.beeRotationState);

      } else {
        // X spins rotate the returned transform from 0 to 360, while Y spins rotate the model
        // itself, to -360 on the right side.
        if(this.beeRotationState.equals(BeeRotationState.X)){
          newTransform.rotate[0] = (float) this.rotationInterpolationHelper.interpolateBetween(0, 360);
        } if(this.beeRotationState.equals(BeeRotationState.Y)) {
          model.rotate[1] = (float) this.rotationInterpolationHelper.interpolateBetween(0, this.rightState ? -360 : 360);
        }
      }
    } else {
      // Example: after a start at t=0, the first call past t=15000 ms creates a 2000-length helper
      // and applies its first frame straight away.
      if(System.currentTimeMillis() - this.lastRotation > 15000L){
        this.lastRotation = System.currentTimeMillis();
        this.rotationInterpolationHelper = new InterpolationHelper(2000, EasingFunction.IN_OUT_SINE);
        this.rotationInterpolationHelper.start();
        this.mustBeRotated = true;
        this.minRotationMillis = System.currentTimeMillis();

        if(this.beeRotationState.equals(BeeRotationState.X)){
          newTransform.rotate[0] = (float) this.rotationInterpolationHelper.interpolateBetween(0, 360);
        } if(this.beeRotationState.equals(BeeRotationState.Y)) {
          model.rotate[1] = (float) this.rotationInterpolationHelper.interpolateBetween(0, 360);
        }
      } else {
        this.rotationInterpolationHelper = null;
      }


    }



    // Applied after every branch, so a finished or zeroed X rotation still returns rotate[0] = 7.
    newTransform.rotate[0] += 7f;

    return newTransform;
  }
}

/*
 * Animates the "allay_perk" model from state kept in fields across calls to `getLimbTransform`.
 * Wings flap from a 700 ms helper, the whole body bobs from a 1000 ms helper, and the head gets an
 * extra nod. Every 15 seconds a 2-second 360-degree roll runs about one axis, switching axis via
 * `BeeRotationState` after each roll. If more than 10 seconds pass between calls, the animation
 * state resets and the cycle starts over on the next call.
 */
package net.lanbevel.mod.cosmetic.obj;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

@CosmeticInfo(id = 725, name = "Allay Perk")
public class AllayPerkCosmetic extends OBJCosmetic {

  @Override
  public String getModelKey(boolean slimSkin) {
    return "allay_perk";
  }

  private InterpolationHelper interpolationHelper = new InterpolationHelper(320L,
       EasingFunction.IN_OUT_SINE, true);
 private InterpolationHelper interpolationHelper1 = new InterpolationHelper(1000L,
       EasingFunction.IN_OUT_SINE, true);

 private InterpolationHelper interpolationHelper3 = new InterpolationHelper(700L,
       EasingFunction.IN_OUT_SINE, true);
 private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
       .getInstance(MessageRepository.class);
 private BeeRotationState beeRotationState;

  private InterpolationHelper interpolationHelper2 = null;
  private long lastRotation;
  private long minRotationMillis;
  private boolean mustBeRotated;
  private boolean started;
  private long lastRenderCall;

  @Override
  public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform transform) {
    ModelTransform rotateTransform = new ModelTransform();
    // A gap of over 10000 ms since the last call marks the state stale. Rotations on the returned,
    // model and passed transforms are zeroed, and `started` is cleared so the block below restarts
    // the helpers and the roll clock.
    if (this.started && System.currentTimeMillis() - this.lastRenderCall > 10000) {
      this.started = false;

      rotateTransform.rotate = new float[]{0, 0, 0};
      model.rotate = new float[]{0, 0, 0};
      transform.rotate = new float[]{0, 0, 0};
    }

    // Between rolls, for 15 s after the last one, all three rotations are zeroed. This removes any
    // Y angle a roll wrote into `model.rotate`.
    if (!this.mustBeRotated && this.interpolationHelper2 == null) {
      if (System.currentTimeMillis() - this.lastRotation < 15000) {
        rotateTransform.rotate = new float[]{0, 0, 0};
        model.rotate = new float[]{0, 0, 0};
        transform.rotate = new float[]{0, 0, 0};
      }
    }

    // On first use or after a reset, `lastRotation` is set to now, so the first roll waits a full
    // 15 s, and it starts on the X axis.
    if (!this.started) {
      this.started = true;
      this.interpolationHelper.start();
      this.interpolationHelper1.start();
      this.interpolationHelper3.start();
      this.lastRotation = System.currentTimeMillis();
      this.beeRotationState = BeeRotationState.X;
      this.lastRenderCall = System.currentTimeMillis();
    }

    // Updated on every call so the 10 s staleness check measures the gap between calls, not the
    // time since start.
    this.lastRenderCall = System.currentTimeMillis();

    // The wing angle swings between -13 and 2 degrees. It is added for the left wing and
    // subtracted for the right so the two mirror each other.
    float rotateWings = (float) this.interpolationHelper3.interpolateBetween(-13D, 2D);

    if (limb.name.equals("left_wing")) {

      rotateTransform.rotate[1] += rotateWings;
    }
    if (limb.name.equals("right_wing")) {
      rotateTransform.rotate[1] -= rotateWings;
    }
    // Every limb gets the same vertical bob, from -1 to 0.75.
    double interpolateBetween = this.interpolationHelper1.interpolateBetween(-1D, 0.75D);
    rotateTransform.translate[1] = (float) interpolateBetween;

    // While a roll runs, progress above 0.99 ends it: the angle returns to 0, the clock restarts,
    // the helper is dropped and the axis changes to `next()`. Below that, the angle goes from 0 to
    // 360. An X roll goes into this limb's transform; a Y roll goes into `model.rotate[1]`.
    if (this.mustBeRotated && this.interpolationHelper2 != null) {
      if (this.interpolationHelper2.getProgress() > 0.99) {
        if (this.beeRotationState.equals(BeeRotationState.X)) {
          rotateTransform.rotate[0] = 0;
        }
        if (this.beeRotationState.equals(BeeRotationState.Y)) {
          model.rotate[1] = 0;
        }

        this.lastRotation = System.currentTimeMillis();
        this.interpolationHelper2 = null;
        this.mustBeRotated = false;

        this.beeRotationState = this.beeRotationState.next(this.beeRotationState);
      } else {
        //rotating

        if (this.beeRotationState.equals(BeeRotationState.X)) {
          rotateTransform.rotate[0] = (float) this.interpolationHelper2.interpolateBetween(0, 360);
        }
        if (this.beeRotationState.equals(BeeRotationState.Y)) {
          model.rotate[1] = (float) this.interpolationHelper2.interpolateBetween(0, 360);
        }
      }
    } else {
      // `lastRotation` is reset both when a roll starts and when it ends. With a 2000 ms roll
      // starting at 15 s, it ends near 17 s, so the next one starts after about 32 s.
      if (System.currentTimeMillis() - this.lastRotation > 15000) {
        this.lastRotation = System.currentTimeMillis();
        this.interpolationHelper2 = new InterpolationHelper(2000L,
            EasingFunction.IN_OUT_SINE);
        this.interpolationHelper2.start();
        this.mustBeRotated = true;
        this.minRotationMillis = System.currentTimeMillis();

        if (this.beeRotationState.equals(BeeRotationState.X)) {
          rotateTransform.rotate[0] = (float) this.interpolationHelper2.interpolateBetween(0, 360);
        }
        if (this.beeRotationState.equals(BeeRotationState.Y)) {
          model.rotate[1] = (float) this.interpolationHelper2.interpolateBetween(0, 360);
        }
      } else {
        // Outside a roll and before 15 s have passed, no roll helper is kept.
        this.interpolationHelper2 = null;
      }

    }



    // A constant 3-degree pitch is added on top of any X roll angle.
    rotateTransform.rotate[0] += 3;


    // Only the head adds a pitch of -3 to 3 degrees, driven by the bob helper so it nods in step
    // with the bob.
    if (limb.name.equals("head")) {
      double headOffset = this.interpolationHelper1.interpolateBetween(-3D, 3D);
      rotateTransform.rotate[0] += headOffset;
    }

    return rotateTransform;
  }
}

/*
 * Animates an OBJ pet frame by frame from getLimbTransform. Its wings flap in mirror, its body
 * bobs and its head nods, and every 15 seconds it makes one 360-degree spin whose axis steps
 * through BeeRotationState. All timing state sits in fields shared by every limb call, so the
 * first limb call that sees a spin finish ends it for the other limbs too. A gap of more than 10
 * seconds between calls restarts the whole cycle.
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

@CosmeticInfo(id = 827, name = "RGB Allay Perk")
public class RGBAllayPerkCosmetic extends OBJCosmetic {

    @Override
    public String getModelKey(boolean slimSkin) {
        return "rgb_allay_perk";
    }

    private InterpolationHelper fastInterpolationHelper = new InterpolationHelper(320L, EasingFunction.IN_OUT_SINE, true);
    private InterpolationHelper slowInterpolationHelper = new InterpolationHelper(1000L, EasingFunction.IN_OUT_SINE, true);
    private InterpolationHelper mediumInterpolationHelper = new InterpolationHelper(700L, EasingFunction.IN_OUT_SINE, true);

    private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

    private boolean started;
    /**
     * Wall-clock time of the latest call, checked against 10_000 ms to notice that rendering has
     * stopped.
     */
    private long lastRenderCall;

    /**
     * The axis of the next spin: X tilts each limb's own transform, while Y writes the Model's
     * rotation.
     */
    private BeeRotationState beeRotationState;
    private InterpolationHelper rotationInterpolationHelper = null;


    /**
     * Set both when a spin starts and when it ends, so the 15-second wait counts from the end of
     * the last spin.
     */
    private long lastRotation;
    private long minRotationMillis;
    private boolean mustBeRotated;

    @Override
    public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
        ModelTransform newTransform = new ModelTransform();

        // After more than 10 s without a call, for example when the pet was out of view for 12 s,
        // all rotations are cleared and started is reset. The block below then restarts the
        // helpers in state X.
        if(started && System.currentTimeMillis() - lastRenderCall > 10_000 ) {
            this.started = false;
            newTransform.rotate = new float[]{0.0F, 0.0F, 0.0F};
            model.rotate = new float[]{0.0F, 0.0F, 0.0F};
            defaultTransform.rotate = new float[]{0.0F, 0.0F, 0.0F};
        }

        // While no spin is pending, this clears any rotation left on the model, such as the y
        // angle written by a Y spin.
        if(!mustBeRotated && rotationInterpolationHelper == null && System.currentTimeMillis() - lastRotation < 15_000) {
            newTransform.rotate = new float[]{0.0F, 0.0F, 0.0F};
            model.rotate = new float[]{0.0F, 0.0F, 0.0F};
            defaultTransform.rotate = new float[]{0.0F, 0.0F, 0.0F};
        }
        if(!this.started) {
            this.started = true;
            fastInterpolationHelper.start();
            slowInterpolationHelper.start();
            mediumInterpolationHelper.start();
            // Resetting lastRotation here holds the first spin back a full 15 s after every start
            // or restart.
            lastRotation = System.currentTimeMillis();
            beeRotationState = BeeRotationState.X;
            lastRenderCall = System.currentTimeMillis();
        }
        lastRenderCall = System.currentTimeMillis();


        final float wingRotation = (float) mediumInterpolationHelper.interpolateBetween(-13, 2);
        // Opposite signs on the two wings make them move as mirror images.
        if(limb.name.equals("left_wing")) newTransform.rotate[1] += wingRotation;
        if(limb.name.equals("right_wing")) newTransform.rotate[1] -= wingRotation;

        double bodyTranslation = slowInterpolationHelper.interpolateBetween(-1, 0.75);

        // Bobs the body between -1 and 0.75 using the slow helper.
        newTransform.translate[1] = (float)bodyTranslation;

        if(mustBeRotated && rotationInterpolationHelper != null) {
            // Progress above 0.99 ends the spin: the angle snaps back to 0, the wait restarts, the
            // helper is dropped and the axis advances.
            if(rotationInterpolationHelper.getProgress() > 0.99 ) {
                if(beeRotationState.equals(BeeRotationState.X)) newTransform.rotate[0] = 0;
                if(beeRotationState.equals(BeeRotationState.Y)) model.rotate[1] = 0;

                lastRotation = System.currentTimeMillis();
                rotationInterpolationHelper = null;
                mustBeRotated = false;
                beeRotationState = beeRotationState.next(beeRotationState);
            } else {
                // Mid-spin, the angle eases from 0 to 360 on whichever axis is current.
                if(beeRotationState.equals(BeeRotationState.X)) newTransform.rotate[0] = (float) rotationInterpolationHelper.interpolateBetween(0, 360);
                if(beeRotationState.equals(BeeRotationState.Y)) model.rotate[1] = (float) rotationInterpolationHelper.interpolateBetween(0, 360);
            }
        } else {
            // More than 15 s after the last spin ended, a new 2000L helper starts and the first
            // angle is written on this same call.
            if(System.currentTimeMillis() - lastRotation > 15_000) {
                lastRotation = System.currentTimeMillis();
                rotationInterpolationHelper = new InterpolationHelper(2000L, EasingFunction.IN_OUT_SINE);
                rotationInterpolationHelper.start();
                mustBeRotated = true;
                minRotationMillis =  System.currentTimeMillis();
                if(beeRotationState.equals(BeeRotationState.X)) newTransform.rotate[0] = (float) rotationInterpolationHelper.interpolateBetween(0, 360);
                if(beeRotationState.equals(BeeRotationState.Y)) model.rotate[1] = (float) rotationInterpolationHelper.interpolateBetween(0, 360);
            } else {
                // Inside the wait the helper stays null, which lets the clearing step above keep
                // running.
                rotationInterpolationHelper = null;
            }
        }


        // A constant 3-degree x tilt is added after any spin angle, on every limb.
        newTransform.rotate[0] += 3;

        if(limb.name.equals("head")) {
            // Only the head gets an extra nod between -3 and 3 from the slow helper, added on top
            // of the tilt.
            double headOffset = slowInterpolationHelper.interpolateBetween(-3, 3);
            newTransform.rotate[0] += headOffset;
        }

        return newTransform;
    }
}

/*
 * Animates an OBJ pet that hovers beside the player: each getLimbTransform call flaps the wing
 * limbs, bobs the pet vertically and, after each 15-second wait, runs a two-second spin. The wing
 * and bob helpers are started on the first render call, while a new rotationHelper is created for
 * each spin and dropped once its progress passes 0.99. Spins alternate through beeRotationState:
 * in state X they turn the returned transform, and in state Y they turn the shared model. The side
 * is kept in the rightPos item option and is edited through a LEFT/RIGHT dropdown.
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

@CosmeticInfo(id = 750, name = "Phoenix Pet")
public class PhoenixPetCosmetic extends OBJCosmetic {

    /**
     * Wing flap over 320 ms with sine easing; the left and right wings read it with mirrored
     * ranges.
     */
    private InterpolationHelper wingHelper = new InterpolationHelper(320, EasingFunction.IN_OUT_SINE, true);
    private InterpolationHelper bobHelper = new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);
    private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
    /**
     * Non-null only while a spin runs; the reset check in getLimbTransform depends on it being
     * null between spins.
     */
    private InterpolationHelper rotationHelper = null;
    /**
     * Start or end time of the most recent spin; the 15-second wait before the next spin is
     * measured from here.
     */
    private long lastRotation;
    /**
     * False until the first render call, and again after a gap of more than 10 seconds between
     * render calls.
     */
    private boolean started;
    private long minRotationMillis;
    private boolean mustBeRotated;
    private long lastRenderCall;
    private BeeRotationState beeRotationState;
    /**
     * True places the pet on the right, at model x -15.7 instead of 15.2, with Y spins running
     * toward -360.
     */
    private boolean rightState;

    @Override
    public void updateOptions(Item item) {
        super.updateOptions(item);
        ItemOption option = option();
        // An empty value counts as left; Boolean.parseBoolean also turns any text other than a
        // case-insensitive true into false.
        if(String.valueOf(option.value()).isEmpty()) rightState = false;
        else rightState = Boolean.parseBoolean(String.valueOf(option.value()));
    }

    @Override
    public List<SettingsComponent> getSettings(Gui imGui) {
        return Arrays.asList(
                new SlimDropdownComponent(
                        MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-position"),
                        null, new String[]{"LEFT", "RIGHT"},
                        rightState ? 1 : 0,
                        changedIndex -> {
                            // Index 1 is RIGHT; the value is stored as text and then read back
                            // through updateOptions, so the field and the option match.
                            rightState = changedIndex == 1;
                            option().value(rightState+"");
                            updateOptions(getItem());
                        }
                )
        );
    }

    public ItemOption option() {
        // The current rightState, as text such as "false", is passed along with the rightPos key.
        return getOrCreateOption("rightPos", String.valueOf(rightState));
    }

    @Override
    public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
        ModelTransform newTransform = new ModelTransform();

        // Reset the animation after the pet has not been rendered for a while
        if (started && System.currentTimeMillis() - lastRenderCall > 10000) {
            // Clearing started makes the block below restart both helpers, rebase lastRotation and
            // reset the state to X.
            started = false;
            newTransform.rotate = new float[]{0, 0, 0};
            model.rotate = new float[]{0, 0, 0};
            defaultTransform.rotate = new float[]{0, 0, 0};
        }

        // Between spins, before 15 seconds have passed, all rotations are zeroed on every call so
        // that no angle left over from a spin stays on the shared model.
        if(!mustBeRotated && rotationHelper == null && System.currentTimeMillis() - lastRotation < 15000) {
            newTransform.rotate = new float[]{0, 0, 0};
            model.rotate = new float[]{0, 0, 0};
            defaultTransform.rotate = new float[]{0, 0, 0};
        }

        // The side offset is written into the shared model on every call.
        if(rightState) model.translate[0] = -15.7f;
        else model.translate[0] = 15.2f;

        if (!started) {
            started = true;
            wingHelper.start();
            bobHelper.start();
            lastRotation = System.currentTimeMillis();
            beeRotationState = BeeRotationState.X;
            lastRenderCall = System.currentTimeMillis();
        }
        // Refreshed on every call, so the 10-second gap is measured from the latest render.
        lastRenderCall = System.currentTimeMillis();

        // The ranges are mirrored: when the left wing is at -5, the right wing is at 3.
        float left = (float) wingHelper.interpolateBetween(-5, 3);
        float right = (float) wingHelper.interpolateBetween(3, -5);

        String name = limb.getName();

        // At progress 0 the offset is -1 and at progress 1 it is 0.75, so the pet travels 1.75
        // units.
        double offsetY = bobHelper.interpolateBetween(-1, 0.75);
        newTransform.translate[1] = (float) offsetY;

        // Only limbs whose names contain wing and a side get the flap angle, on the third axis.
        if (name.contains("wing") && name.contains("left")) {
            newTransform.rotate = new float[]{newTransform.rotate[0], newTransform.rotate[1], left};
        } else if (name.contains("wing") && name.contains("right")) {
            newTransform.rotate = new float[]{newTransform.rotate[0], newTransform.rotate[1], right};
        }

        // Every 15 seconds the pet does a full spin, alternating between the rotation axes
        if (mustBeRotated && rotationHelper != null) {
            // Above 0.99 the spin ends: the angle is reset, the 15-second wait restarts, and the
            // state advances to the next axis.
            if(rotationHelper.getProgress() > 0.99) {
                if (beeRotationState.equals(BeeRotationState.X)) newTransform.rotate[0] = 0;
                if (beeRotationState.equals(BeeRotationState.Y)) model.rotate[1] = 0;
                lastRotation = System.currentTimeMillis();
                rotationHelper = null;
                mustBeRotated = false;
                beeRotationState = beeRotationState.next(beeRotationState);
            } else {
                if (beeRotationState.equals(BeeRotationState.X)) newTransform.rotate[0] = (float) rotationHelper.interpolateBetween(0, 360);
                // A Y spin turns the whole model, running to -360 when the pet is on the right.
                if (beeRotationState.equals(BeeRotationState.Y)) model.rotate[1] = (float) rotationHelper.interpolateBetween(0, rightState ? -360 : 360);
            }
        } else {
            // For example, with lastRotation at 0, the first call after 15000 ms creates a 2000 ms
            // spin.
            if(System.currentTimeMillis() - lastRotation > 15000) {
                lastRotation = System.currentTimeMillis();

                rotationHelper = new InterpolationHelper(2000, EasingFunction.IN_OUT_SINE);
                rotationHelper.start();
                mustBeRotated = true;
                minRotationMillis = System.currentTimeMillis();

                // The first spin frame is applied immediately, at an angle near 0.
                if (beeRotationState.equals(BeeRotationState.X)) newTransform.rotate[0] = (float) rotationHelper.interpolateBetween(0, 360);
                if (beeRotationState.equals(BeeRotationState.Y)) model.rotate[1] = (float) rotationHelper.interpolateBetween(0, 360);
            } else {
                // Keeping the helper null while idle leaves the zeroing check above active.
                rotationHelper = null;
            }
        }
        return newTransform;
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return "phoenix_pet";
    }
}

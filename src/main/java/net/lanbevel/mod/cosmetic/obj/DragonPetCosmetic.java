/*
 * Pet cosmetic that sits 15 units to one side of the model, bobs, flaps its wings and spins every
 * 15 seconds. updateOptions reads the rightPos item option into rightState, and the LEFT/RIGHT
 * dropdown writes that option back. getLimbTransform runs once per limb and reads and writes
 * timing state that all limb calls share. On the first call it starts the helpers, each spin's
 * axis is held in beeRotationState and advanced when the spin ends, and ten seconds without calls
 * makes the next call start everything over.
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
        id = 701,
        name = "Dragon Pet"
)
public class DragonPetCosmetic extends OBJCosmetic {

    /**
     * Drives the wing flap: its value feeds the wing roll angle on every call.
     */
    private InterpolationHelper interpolationHelper = new InterpolationHelper(320, EasingFunction.IN_OUT_SINE, true);
    /**
     * Drives the vertical bob applied to every limb and the head and jaw offset.
     */
    private InterpolationHelper interpolationHelper1 = new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);

    private static final MessageRepository MESSAGE_REPOSITORY =
    LanbeVel.getInjector().getInstance(MessageRepository.class);

    /**
     * Helper for the 2000 ms spin; null whenever no spin is running.
     */
    private InterpolationHelper interpolationHelper2 = null;
    /**
     * When the last spin started or finished; the 15000 ms gap before the next spin is measured
     * from here.
     */
    private long lastRotation;
    /**
     * True from the moment a spin is scheduled until its helper passes 0.99 progress.
     */
    private boolean mustBeRotated;

    private long minRotationMillis;

    /**
     * Set on the first transform call; cleared when calls stop for over 10 s, so the next call
     * restarts the helpers and the spin cycle.
     */
    private boolean started;

    /**
     * Axis of the current spin: X rotates the returned limb transform, Y rotates the shared model.
     */
    private BeeRotationState beeRotationState;

    /**
     * Time of the latest getLimbTransform call, used to detect the 10 s pause.
     */
    private long lastRenderCall;

    /**
     * True places the pet on the right (model X offset -15), false on the left (+15).
     */
    private boolean rightState;

    @Override
    public void updateOptions(Item item) {
        super.updateOptions(item);

        // Fetches the rightPos option, creating it with the current rightState as its default.
        ItemOption rightPosOption = option();

        // An empty value counts as left; otherwise only a case-insensitive "true" gives right, so
        // any other text also means left.
        if (String.valueOf(rightPosOption.value()).isEmpty()) {
            rightState = false;
        }else {
            rightState = Boolean.parseBoolean(String.valueOf(rightPosOption.value()));
        }
    }

    @Override
    public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
        // A single position dropdown; Arrays.asList gives a fixed-size list, so callers cannot add
        // to it.
        return Arrays.asList(
                addColor1Option()
        );
    }

    private SettingsComponent addColor1Option() {
        // Dropdown index 0 is LEFT and 1 is RIGHT; the starting index mirrors rightState.
        SettingsComponent colorOption =  new SlimDropdownComponent(
                MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-position"),
                null,
                new String[] {
                        "LEFT",
                        "RIGHT"
                },
                rightState ? 1 : 0,
                changedIndex -> {
                    rightState = changedIndex == 1;
                    // Stores "true" or "false" as the option value, then re-runs updateOptions so
                    // rightState is parsed back from what was stored.
                    option().value(""+rightState);
                    updateOptions(getItem());
                });

        return colorOption;
    }

    public ItemOption option() {
        return getOrCreateOption("rightPos", String.valueOf(rightState));
    }

    @Override
    public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
        ModelTransform newTransform = new ModelTransform();
        // After more than 10 s without a call the rotations on all three transforms are zeroed and
        // started is cleared, so the block below restarts the helpers.
        if (started && System.currentTimeMillis() - lastRenderCall > 10000) {
            started = false;
            newTransform.rotate = new float[] {0, 0, 0};
            model.rotate = new float[] {0, 0, 0};
            defaultTransform.rotate = new float[] {0, 0, 0};
        }

        // Between spins (no spin flagged, no helper, under 15 s since the last one) every rotation
        // is held at zero, which clears a Y spin left on the shared model.
        if(!this.mustBeRotated && this.interpolationHelper2 == null && System.currentTimeMillis() - lastRotation < 15000) {
            newTransform.rotate = new float[] {0, 0, 0};
            model.rotate = new float[] {0, 0, 0};
            defaultTransform.rotate = new float[] {0, 0, 0};
        }

        // Written to the shared model on every call, so a side change in the dropdown shows on the
        // next frame.
        if (rightState) {
            model.translate[0] = -15;
        }else {
            model.translate[0] = 15;
        }


        // First call, or first after a reset: starts both helpers, sets the spin axis to X and
        // starts the 15 s wait from now.
        if (!started) {
            started = true;
            this.interpolationHelper.start();
            this.interpolationHelper1.start();
            this.lastRotation = System.currentTimeMillis();
            beeRotationState = BeeRotationState.X;
            lastRenderCall = System.currentTimeMillis();
        }

        lastRenderCall = System.currentTimeMillis();

        // Wing roll swings between -1 and 5 as the 320 ms helper advances.
        float wingAngle = (float) this.interpolationHelper.interpolateBetween(-1.0F, 5.0F);
        float angle = (float) this.interpolationHelper.interpolateBetween(2.0F, -5.0F);
        String name = limb.getName();

        // Vertical bob between -1 and 0.75, set on every limb so the whole pet rises and falls
        // together.
        double translateY = this.interpolationHelper1.interpolateBetween(-1.0F, .75F);
        newTransform.translate[1] = (float) translateY;
        // Limbs are matched by name substrings; the left wing moves 0.5 toward -X and rolls by
        // +wingAngle, the right wing moves 0.5 toward +X and rolls by -wingAngle, so the two
        // mirror each other.
        if (name.contains("wing") && name.contains("left")) {
            float[] rotate = newTransform.rotate;
            newTransform.translate[0] -= 0.5F;
            newTransform.rotate = new float[] {rotate[0], rotate[1], wingAngle};
        } else if (name.contains("wing") && name.contains("right")) {
            float[] rotate = newTransform.rotate;
            newTransform.translate[0] -= -0.5F;
            newTransform.rotate = new float[] {rotate[0], rotate[1], -wingAngle};
        }

        // A running spin: while progress is at most 0.99 the angle runs from 0 to 360; past 0.99
        // it snaps to 0, the timer restarts, the helper is dropped and the axis advances.
        if(this.mustBeRotated && this.interpolationHelper2 != null) {
            if(this.interpolationHelper2.getProgress() > .99) {
                if (beeRotationState.equals(BeeRotationState.X))
                newTransform.rotate[0] = 0;

                if (beeRotationState.equals(BeeRotationState.Y))
                model.rotate[1] = 0;

                this.lastRotation = System.currentTimeMillis();
                this.interpolationHelper2 = null;
                this.mustBeRotated = false;
                beeRotationState = beeRotationState.next(beeRotationState);
            }else {
                if (beeRotationState.equals(BeeRotationState.X))
                newTransform.rotate[0] = (float)this.interpolationHelper2.interpolateBetween(0, 360);

                // A Y spin turns toward -360 on the right side and +360 on the left.
                if (beeRotationState.equals(BeeRotationState.Y))
                model.rotate[1] = (float)this.interpolationHelper2.interpolateBetween(0, rightState ? -360 : 360);

            }
        } else if(System.currentTimeMillis() - this.lastRotation > 15000) {
            this.lastRotation = System.currentTimeMillis();
            this.interpolationHelper2 = new InterpolationHelper(2000, EasingFunction.IN_OUT_SINE);
            this.interpolationHelper2.start();
            this.mustBeRotated = true;
            minRotationMillis = System.currentTimeMillis();

            if (beeRotationState.equals(BeeRotationState.X))
            newTransform.rotate[0] = (float)this.interpolationHelper2.interpolateBetween(0, 360);

            if (beeRotationState.equals(BeeRotationState.Y))
            model.rotate[1] = (float)this.interpolationHelper2.interpolateBetween(0, 360);
        }else {
            // No spin running and the 15 s gap not yet over, so no helper is kept.
            this.interpolationHelper2 = null;
        }

        // The head and jaw also tilt on X; both ends of the interpolation are -1.0, so the tilt
        // does not change with the helper's progress.
        if (limb.name.contains("head") || limb.name.contains("jaw")) {

            double headOffset = this.interpolationHelper1.interpolateBetween(-1.0F, -1.0F);
            float[] rotate = newTransform.rotate;
            rotate[0] += headOffset;
        }

        return newTransform;
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        return "dragon_pet";
    }
}

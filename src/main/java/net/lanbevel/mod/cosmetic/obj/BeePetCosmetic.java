/*
 * Renders a bee pet that floats beside the player: it bobs, flaps its wings and, after each 15
 * seconds without a spin, makes one 2-second full turn. The turns alternate between a roll about x
 * and a turn about y. The side is kept in the "rightPos" item option, which updateOptions reads
 * back into rightState and the settings dropdown writes. getLimbTransform keeps all animation
 * state in fields: started and lastRenderCall detect a pause of more than 10 seconds and restart
 * the timers, lastRotation times the gap between spins, and interpolationHelper2 with
 * mustBeRotated tracks a spin in progress on the axis chosen by beeRotationState.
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

@CosmeticInfo(id = 480, name = "Bee Pet")
public class BeePetCosmetic extends OBJCosmetic {

  /**
   * Wing-flap oscillator with a 320 ms period.
   */
  private InterpolationHelper interpolationHelper =
      new InterpolationHelper(320, EasingFunction.IN_OUT_SINE, true);
  /**
   * Bob oscillator whose value becomes the y translation of every limb.
   */
  private InterpolationHelper interpolationHelper1 =
      new InterpolationHelper(1000, EasingFunction.IN_OUT_SINE, true);

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  /**
   * Non-null only while a spin runs; it is created when a spin starts and cleared when the spin
   * finishes or no spin is due.
   */
  private InterpolationHelper interpolationHelper2 = null;

  /**
   * Set when the animation starts and when a spin starts or ends; the next spin waits until 15,000
   * ms after it.
   */
  private long lastRotation;

  private boolean mustBeRotated;
  private long minRotationMillis;

  private boolean started;

  /**
   * Represents what the next rotation of the bee should be
   */
  private BeeRotationState beeRotationState;
  /**
   * Time of the latest getLimbTransform call; a gap of more than 10,000 ms makes the next call
   * reset the animation.
   */
  private long lastRenderCall;

  /**
   * True places the pet on the right, matching dropdown index 1 ("RIGHT").
   */
  private boolean rightState;

  @Override
  public void updateOptions(Item item) {
    super.updateOptions(item);

    // An empty stored value means left; any other text goes through Boolean.parseBoolean, so
    // anything other than "true" (ignoring case) also means left.
    ItemOption yOption = option();
    if (String.valueOf(yOption.value()).isEmpty()) {
      this.rightState = false;
    } else {
      this.rightState = Boolean.parseBoolean(String.valueOf(yOption.value()));
    }
  }

  @Override
  public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
    return Arrays.asList(

        new SlimDropdownComponent(MESSAGE_REPOSITORY.find("inventory-setting-cosmetic-position"), null,
            new String[] {"LEFT", "RIGHT"},
            this.rightState ? 1 : 0,
            changedIndex -> {
              // Saves the new side into the option, then re-runs updateOptions so the field is
              // derived again from the stored text.
              this.rightState = changedIndex == 1;
              this.option().value(String.valueOf(this.rightState));
              updateOptions(getItem());
            })
    );
  }

  public ItemOption option() {
    // When the option does not exist yet, it is created with the current side as its value.
    return getOrCreateOption("rightPos", String.valueOf(this.rightState));
  }

  @Override
  public String getModelKey(boolean slimSkin) {
    return "bee_pet";
  }

  @Override
  public ModelTransform getLimbTransform(
      Model model, ModelLimb limb, ModelTransform defaultTransform) {
    ModelTransform newTransform = new ModelTransform();
    // More than 10,000 ms since the last call counts as a break in rendering: rotation is zeroed
    // on the new transform, the shared model and the default transform, and started is cleared so
    // the block below restarts the helpers and timers.
    if(started && System.currentTimeMillis()-lastRenderCall > 10_000) {
      started = false;
      newTransform.rotate = new float[]{0,0,0};
      model.rotate = new float[]{0,0,0};
      defaultTransform.rotate = new float[]{0,0,0};
    }
    // Outside a spin and within 15 s of the last one, all three rotations are forced to zero, so a
    // y turn left on model.rotate does not persist.
    if(!mustBeRotated && interpolationHelper2 == null && (System.currentTimeMillis()-lastRotation) < 15_000) {
      newTransform.rotate = new float[]{0,0,0};
      model.rotate = new float[]{0,0,0};
      defaultTransform.rotate = new float[]{0,0,0};
    }
    // The side is applied as an x offset on the whole model: -11.7 for right, 11.2 for left.
    if (rightState)
      model.translate[0] = -11.7f;
    else
      model.translate[0] = 11.2f;

    if (!started) {
      started = true;

      interpolationHelper.start();
      interpolationHelper1.start();
      lastRotation = System.currentTimeMillis();
      // After every start or restart, the first spin is about x.
      beeRotationState = BeeRotationState.X;
      lastRenderCall = System.currentTimeMillis();
    }

    lastRenderCall = System.currentTimeMillis();
    // The two wing angles use opposite ranges, so the wings mirror each other: when the left is at
    // -5, the right is at 2.
    float rotation = (float) interpolationHelper.interpolateBetween(-5, 2);
    float minusRotation = (float) interpolationHelper.interpolateBetween(2, -5);

    String name = limb.getName();

    double bobOffset = interpolationHelper1.interpolateBetween(-1, 0.75);

    newTransform.translate[1] = (float) bobOffset;

    // A wing is recognised by its name containing both "wing" and a side word; all other limbs get
    // only the bob.
    if (name.contains("wing") && name.contains("left")) {
      newTransform.rotate =
          new float[] {
              newTransform.rotate[0],
              newTransform.rotate[1],
              rotation};
    } else if (name.contains("wing") && name.contains("right")) {
      newTransform.rotate =
          new float[] {
              newTransform.rotate[0],
              newTransform.rotate[1],
              minusRotation};
    }

    // While a spin runs: once progress passes 0.99 the spin ends, its axis value is zeroed,
    // lastRotation restarts the 15 s wait and beeRotationState switches to the other axis.
    if(mustBeRotated && interpolationHelper2 != null) {
      if(interpolationHelper2.getProgress() > 0.99) {
        if(beeRotationState.equals(BeeRotationState.X))
          newTransform.rotate[0] = 0;
        if(beeRotationState.equals(BeeRotationState.Y))
          model.rotate[1] = 0f;

        lastRotation = System.currentTimeMillis();

        this.interpolationHelper2 = null;
        this.mustBeRotated = false;
        beeRotationState = beeRotationState.next(beeRotationState);
      }else {
        // An x spin rotates the limb transform, while a y spin turns the whole model, in the
        // reverse direction when the pet is on the right.
        if (beeRotationState.equals(BeeRotationState.X))
          newTransform.rotate[0] = (float) interpolationHelper2.interpolateBetween(0, 360);
        if (beeRotationState.equals(BeeRotationState.Y))
          model.rotate[1] = (float) interpolationHelper2.interpolateBetween(0, rightState ? -360 : 360);
      }
    }else if(System.currentTimeMillis()-lastRotation > 15_000) {
      // More than 15,000 ms since the last spin: a new 2000 ms helper is started and the first
      // frame of the spin is applied at once.
      lastRotation = System.currentTimeMillis();
      interpolationHelper2 = new InterpolationHelper(2000, EasingFunction.IN_OUT_SINE);
      interpolationHelper2.start();

      mustBeRotated = true;
      minRotationMillis = System.currentTimeMillis();
      if(beeRotationState.equals(BeeRotationState.X))
        newTransform.rotate[0] = (float) interpolationHelper2.interpolateBetween(0, 360);
      if(beeRotationState.equals(BeeRotationState.Y))
        model.rotate[1] = (float) interpolationHelper2.interpolateBetween(0, 360);
    }else {
      // No spin is due, so the helper stays null and the zeroing check above applies on the next
      // frame.
      interpolationHelper2 = null;
    }

    return newTransform;
  }
}

/*
 * Drops WATER_DROP particles from the left hand during ticks 18 through 55 inclusive, one per
 * progressAnimation call, and uses CustomMeshEmote for its mesh names.
 */
package net.lanbevel.mod.emote.emotes.emote;

import javax.vecmath.Vector4f;

import net.lanbevel.api.graphics.emote.particle.EmoteParticleType;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.sound.SoundEvent;
import net.lanbevel.mod.emote.EmoteData;
import net.lanbevel.mod.emote.api.animation.model.AnimatorEmoticonsController;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJArmature;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJBone;

public class TilWaterEmote extends CustomMeshEmote {

  public TilWaterEmote(
      short key,
      String translateKey,
      int duration,
      EmoteData.Type emoteType,
      SoundEvent soundEvent,
      boolean yawLock,
      String... meshNames) {
    super(key, translateKey, duration, emoteType, soundEvent, yawLock, meshNames);
  }

  @Override
  public void progressAnimation(
      IEntityPlayer entity,
      BOBJArmature armature,
      AnimatorEmoticonsController animator,
      int emoteTick,
      float partialTicks) {
    // goal: show water drops at position of left hand
    if (emoteTick >= 18 && emoteTick <= 55) {
      // Uses "low_left_arm.end" offset 0.15 on Y, where SweatingEmote uses the right-hand bone; 38
      // tick values qualify.
      BOBJBone handBone = armature.bones.get("low_left_arm.end");
      Vector4f position = animator.calcPosition(entity, handBone, 0f, 0.15F, 0f, partialTicks);
      // X and Z come from rand(0.05f), and Y is fixed at -0.035, a larger negative value than the
      // -0.025 in SweatingEmote.
      animator
          .getEmoteParticleRenderer()
          .addParticle(
              EmoteParticleType.WATER_DROP,
              position.x,
              position.y,
              position.z,
              rand(0.05f),
              -0.035f,
              rand(0.05f));
    }
  }
}

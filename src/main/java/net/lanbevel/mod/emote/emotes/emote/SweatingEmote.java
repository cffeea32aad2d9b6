/*
 * Drips WATER_DROP particles from the right hand over a short window, adding one per
 * progressAnimation call on ticks 55 through 65. Mesh handling comes from CustomMeshEmote.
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

public class SweatingEmote extends CustomMeshEmote {

  public SweatingEmote(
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
    // goal: show sweating at position of hand
    if (emoteTick >= 55 && emoteTick <= 65) {
      BOBJBone handBone = armature.bones.get("low_right_arm.end");
      Vector4f position = animator.calcPosition(entity, handBone, 0f, 0.15F, 0f, partialTicks);
      // Each drop starts 0.15 along Y from the "low_right_arm.end" bone. X and Z get random values
      // from rand(0.05f), and Y is fixed at -0.025.
      animator
          .getEmoteParticleRenderer()
          .addParticle(
              EmoteParticleType.WATER_DROP,
              position.x,
              position.y,
              position.z,
              rand(0.05f),
              -0.025f,
              rand(0.05f));
    }
  }
}

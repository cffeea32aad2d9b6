/*
 * Throws bursts of a configurable particle type from the right hand. On ticks 8, 32, 56 and 86,
 * progressAnimation locates the "low_right_arm.end" bone offset 0.15 on Y, and addParticles emits
 * fifteen particles there with zero trailing values. The mesh name is only stored and returned by
 * getMeshName.
 */
package net.lanbevel.mod.emote.emotes.emote;

import javax.vecmath.Vector4f;

import net.lanbevel.api.graphics.emote.particle.EmoteParticleType;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.sound.SoundEvent;
import net.lanbevel.mod.emote.EmoteData;
import net.lanbevel.mod.emote.api.animation.model.AnimatorEmoticonsController;
import net.lanbevel.mod.emote.emotes.Emote;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJArmature;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJBone;

public class ParticleThrowingEmote extends Emote {

  private final String meshName;
  private final EmoteParticleType particleType;

  public ParticleThrowingEmote(
      short key,
      String translateKey,
      int duration,
      EmoteData.Type emoteType,
      SoundEvent soundEvent,
      String meshName,
      EmoteParticleType particleType,
      boolean yawLock) {
    super(key, translateKey, duration, emoteType, soundEvent, yawLock);
    this.meshName = meshName;
    this.particleType = particleType;
  }

  @Override
  public void progressAnimation(
      IEntityPlayer entity,
      BOBJArmature armature,
      AnimatorEmoticonsController animator,
      int emoteTick,
      float partialTicks) {
    // burst of particles at the right hand on fixed ticks
    if (emoteTick == 8 || emoteTick == 32 || emoteTick == 56 || emoteTick == 86) {
      BOBJBone handBone = armature.bones.get("low_right_arm.end");
      Vector4f position = animator.calcPosition(entity, handBone, 0f, 0.15F, 0f, partialTicks);
      addParticles(animator, position.x, position.y, position.z);
    }
  }

  /**
   * All fifteen particles start at the same point with zero trailing values.
   */
  private void addParticles(AnimatorEmoticonsController animator, float x, float y, float z) {
    for (int i = 0, c = 15; i < c; i++) {
      animator.getEmoteParticleRenderer().addParticle(particleType, x, y, z, 0, 0, 0);
    }
  }

  @Override
  public void startAnimation(AnimatorEmoticonsController controller) {}

  @Override
  public void stopAnimation(AnimatorEmoticonsController controller) {
    // startAnimation is a no-op, but stopping defers to Emote's own stopAnimation.
    super.stopAnimation(controller);
  }

  public String getMeshName() {
    return meshName;
  }
}

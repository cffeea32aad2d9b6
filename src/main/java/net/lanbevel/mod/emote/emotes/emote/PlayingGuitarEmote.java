/*
 * Emits a NOTE particle near the "low_left_arm.end" bone every tenth tick. It does this work in
 * tick rather than progressAnimation, and its start and stop are no-ops.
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

public class PlayingGuitarEmote extends Emote {

  public PlayingGuitarEmote(
      short key,
      String translateKey,
      int duration,
      EmoteData.Type emoteType,
      SoundEvent soundEvent,
      boolean yawLock) {
    super(key, translateKey, duration, emoteType, soundEvent, yawLock);
  }

  @Override
  public void startAnimation(AnimatorEmoticonsController controller) {}

  @Override
  public void stopAnimation(AnimatorEmoticonsController controller) {}

  @Override
  public void tick(
      IEntityPlayer entity,
      BOBJArmature armature,
      AnimatorEmoticonsController animator,
      int emoteTick) {
    // Fires on emoteTick 0, 10, 20 and so on; a tick value that is never passed in produces no
    // note.
    if ((emoteTick % 10) == 0) {
      BOBJBone handBone = armature.bones.get("low_left_arm.end");
      // tick has no partialTicks, so 0 is passed. The point is offset 0.5 on Y and -0.35 on Z from
      // the bone. The first trailing value is random in [0, 1) and the other two are zero.
      Vector4f position = animator.calcPosition(entity, handBone, 0f, 0.5f, -0.35f, 0);
      animator
          .getEmoteParticleRenderer()
          .addParticle(EmoteParticleType.NOTE, position.x, position.y, position.z, Math.random(), 0, 0);
    }
  }
}

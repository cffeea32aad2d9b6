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

/**
 * Sprinkles salt from the right hand, three grains a frame.
 */
public class PureSaltEmote extends Emote {

  public PureSaltEmote(
      short key,
      String translateKey,
      int duration,
      EmoteData.Type emoteType,
      SoundEvent soundEvent,
      boolean yawLock) {
    super(key, translateKey, duration, emoteType, soundEvent, yawLock);
  }

  @Override
  public void progressAnimation(
      IEntityPlayer entity,
      BOBJArmature armature,
      AnimatorEmoticonsController animator,
      int emoteTick,
      float partialTicks) {
    // The salt falls from the right hand from tick 20 until ten ticks before the end.
    if (emoteTick < 20 || emoteTick > this.duration - 10) return;
    BOBJBone handBone = armature.bones.get("low_right_arm.end");
    Vector4f position = animator.calcPosition(entity, handBone, 0f, 0.15F, 0f, partialTicks);
    for (int i = 0; i < 3; i++) {
      animator
          .getEmoteParticleRenderer()
          .addParticle(
              EmoteParticleType.SALT,
              position.x,
              position.y,
              position.z,
              rand(0.02F),
              -0.05F,
              rand(0.02F));
    }
  }
}

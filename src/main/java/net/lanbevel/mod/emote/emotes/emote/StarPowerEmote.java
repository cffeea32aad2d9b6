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
 * Sparks circle the body for the whole emote.
 */
public class StarPowerEmote extends Emote {

  public StarPowerEmote(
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
    // A ring of sparks turns around the body, one spark every tick.
    BOBJBone body = armature.bones.get("body");
    float angle = (emoteTick + partialTicks) * 0.3F;
    Vector4f position =
        animator.calcPosition(
            entity,
            body,
            (float) Math.cos(angle) * 0.6F,
            0.4F,
            (float) Math.sin(angle) * 0.6F,
            partialTicks);
    animator
        .getEmoteParticleRenderer()
        .addParticle(EmoteParticleType.CHARGE, position.x, position.y, position.z, 1.0, 1.0, 0.3);
  }
}

/*
 * Shoots flame particles from just above the head bone on odd ticks. Each one is aimed along the
 * body's facing plus the head bone's rotateY, with a small random spread, at a horizontal speed of
 * 0.3.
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

public class BlowFireEmote extends Emote {

  public BlowFireEmote(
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
    // Even tick values return early, so only odd ticks emit.
    if ((emoteTick % 2) == 0) return;
    BOBJBone head = armature.bones.get("head");
    Vector4f position = animator.calcPosition(entity, head, 0f, 0.15f, 0f, partialTicks);
    double speed = 0.3;
    double speedY = (Math.random() * 0.1) - 0.05;
    // Maps the render yaw offset in degrees to radians as (360 - yaw) * pi / 180. For yaw 0 this
    // is 2π, giving sin 0 and cos 1, so with rotateY and angleMod at 0 the flame moves at 0.3
    // along +Z.
    double bodyRotation = (180.0f - entity.getRenderYawOffset() + 180.0f) / 180.0f * Math.PI;
    // angleMod lies in [-0.25, 0.25) radians and is subtracted from the heading, which fans the
    // stream out; speedY adds a vertical wobble in [-0.05, 0.05).
    double angleMod = (Math.random() * 0.5) - 0.25;
    double speedX = speed * Math.sin((head.rotateY) + bodyRotation - (angleMod));
    double speedZ = speed * Math.cos((head.rotateY) + bodyRotation - (angleMod));
    animator
        .getEmoteParticleRenderer()
        .addParticle(
            EmoteParticleType.FLAME, position.x, position.y, position.z, speedX, speedY, speedZ);
  }
}

/*
 * Spawns flame particles during ticks 30 to 140 inclusive, at a point 0.88 out along the body's
 * yaw and 0.75 above the entity position. The point is placed from the entity's position and yaw
 * alone, without any armature bone.
 */
package net.lanbevel.mod.emote.emotes.emote;

import net.lanbevel.api.graphics.emote.particle.EmoteParticleType;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.sound.SoundEvent;
import net.lanbevel.mod.emote.EmoteData;
import net.lanbevel.mod.emote.api.animation.model.AnimatorEmoticonsController;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJArmature;

public class TNTPlayerEmote extends CustomMeshEmote {

  public TNTPlayerEmote(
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
    // rising flame particles at a fixed distance along the body's facing direction
    if (emoteTick >= 30 && emoteTick <= 140) {
      // Converts the yaw to radians as (360 - yaw) * pi / 180. Yaw 0 gives 2π, so posX is 0 and
      // posZ is 0.88; yaw 90 gives 3π/2, so posX is -0.88 and posZ is 0.
      double bodyRotation = (180.0f - entity.getRenderYawOffset() + 180.0f) / 180.0f * Math.PI;
      double r = 0.88;

      // Horizontal values stay within ±0.0125, and the vertical value lies in [0.025, 0.075), so
      // it is always positive.
      double speedX = (Math.random() * 0.025) - 0.0125;
      double speedY = (Math.random() * 0.05) + 0.025;
      double speedZ = (Math.random() * 0.025) - 0.0125;

      double posX = r * Math.sin(bodyRotation);
      double posZ = r * Math.cos(bodyRotation);
      animator
          .getEmoteParticleRenderer()
          .addParticle(
              EmoteParticleType.FLAME,
              entity.getPositionX() + posX,
              entity.getPositionY() + 0.75,
              entity.getPositionZ() + posZ,
              speedX,
              speedY,
              speedZ);
    }
  }
}

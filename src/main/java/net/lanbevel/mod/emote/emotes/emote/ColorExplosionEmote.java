/*
 * Plays a two-stage particle effect on the "body" bone. First comes a column of CHARGE particles
 * during ticks 60 to 169. Ticks 170 to 189 add nothing. Then bursts of coloured EXPLODE particles
 * run during ticks 190 to 199, and their colour steps through six fixed RGB bands.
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

public class ColorExplosionEmote extends Emote {

  public ColorExplosionEmote(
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
    if (emoteTick >= 60 && emoteTick < 170) {
      BOBJBone body = armature.bones.get("body");
      float maxHeight = 0.3F;
      // Heights start at 0 and rise by 0.05 toward 0.3. Each height gets three CHARGE particles,
      // each jittered by up to ±0.025 on every axis, and their trailing values are all 1.0.
      for (float i = 0; i <= maxHeight; i += 0.05f) {
        for (int g = 0; g < 3; g++) {
          Vector4f position = animator.calcPosition(entity, body, 0f, i, 0f, partialTicks);
          animator
              .getEmoteParticleRenderer()
              .addParticle(
                  EmoteParticleType.CHARGE,
                  position.x + (rand.nextDouble() * 0.05) - 0.025,
                  position.y + (rand.nextDouble() * 0.05) - 0.025,
                  position.z + (rand.nextDouble() * 0.05) - 0.025,
                  1.0,
                  1.0,
                  1.0);
        }
      }
    }

    if (emoteTick >= 190 && emoteTick < 200) {
      BOBJBone body = armature.bones.get("body");
      float r = 1.0F;
      float g = 0.0F;
      float b = 0.0F;
      // p runs from 0.0 to 0.9 across the ten burst ticks and selects the colour. Ticks 190–191
      // give (1,0,0) and ticks 192–193 give (1,0.5,0); the float 0.2 is just above 0.2D, so tick
      // 192 lands in the second band. Tick 194 gives (1,1,0), ticks 195–196 give (0.25,1,0), ticks
      // 197–198 give (0,0.75,1) and tick 199 gives (0,0,1).
      float p = (emoteTick - 190) / 10.0F;
      if (p < 0.2D) {
        r = 1.0F;
        g = 0.0F;
        b = 0.0F;
      } else if (p < 0.35D) {
        r = 1.0F;
        g = 0.5F;
        b = 0.0F;
      } else if (p < 0.45D) {
        r = 1.0F;
        g = 1.0F;
        b = 0.0F;
      } else if (p < 0.65D) {
        r = 0.25F;
        g = 1.0F;
        b = 0.0F;
      } else if (p < 0.85D) {
        r = 0.0F;
        g = 0.75F;
        b = 1.0F;
      } else {
        r = 0.0F;
        g = 0.0F;
        b = 1.0F;
      }
      // Heights go from -0.2 up toward 0.2 in 0.1 steps. Each height gets ten EXPLODE particles
      // jittered by ±0.025, and their last three arguments carry the chosen r, g, b.
      for (float i = -0.2f, a = 0.2f; i <= a; i += 0.1f) {
        Vector4f position = animator.calcPosition(entity, body, 0f, i, 0f, partialTicks);
        for (int c = 0, c2 = 10; c < c2; c++) {
          animator
              .getEmoteParticleRenderer()
              .addParticle(
                  EmoteParticleType.EXPLODE,
                  position.x + (rand.nextDouble() * 0.05) - 0.025,
                  position.y + (rand.nextDouble() * 0.05) - 0.025,
                  position.z + (rand.nextDouble() * 0.05) - 0.025,
                  r,
                  g,
                  b);
        }
      }
    }
  }
}

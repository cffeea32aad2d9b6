/*
 * Emits flame particles around a point offset from the armature's "head" bone while the emote
 * runs, and reuses CustomMeshEmote for its mesh names and its no-op start and stop.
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

public class BBQEmote extends CustomMeshEmote {

  public BBQEmote(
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
    // spawn a flame particle in front of the head every fourth tick
    if (emoteTick % 4 != 0) return;
    // The "head" bone is read here despite the variable name. calcPosition then offsets it by (0,
    // -0.5, 1), with partialTicks passed through.
    BOBJBone handBone = armature.bones.get("head");
    Vector4f position = animator.calcPosition(entity, handBone, 0f, -0.5F, 1.0f, partialTicks);
    // X and Z are shifted by a random amount in (-0.25, 0.25], so successive flames scatter. The
    // trailing (0, 0.015, 0) fill the same slots that BlowFireEmote fills with speeds for FLAME.
    animator
        .getEmoteParticleRenderer()
        .addParticle(
            EmoteParticleType.FLAME,
            position.x - ((Math.random() * 0.5) - 0.25),
            position.y,
            position.z - ((Math.random() * 0.5) - 0.25),
            0,
            0.015,
            0);
  }
}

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
 * Tears run from the eyes for the whole emote.
 */
public class CryingEmote extends Emote {

  public CryingEmote(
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
    // Every other tick a tear leaves one of the eyes and falls.
    if (emoteTick % 2 != 0) return;
    BOBJBone head = armature.bones.get("head");
    float eye = rand.nextBoolean() ? 0.12F : -0.12F;
    Vector4f position = animator.calcPosition(entity, head, eye, 0.25F, 0.26F, partialTicks);
    animator
        .getEmoteParticleRenderer()
        .addParticle(
            EmoteParticleType.WATER_DROP,
            position.x,
            position.y,
            position.z,
            rand(0.02F),
            -0.02F,
            rand(0.02F));
  }
}

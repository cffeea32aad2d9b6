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
 * A cloud of particles bursts from the face halfway through.
 */
public class SneezeEmote extends Emote {

  public SneezeEmote(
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
    // One cloud burst in front of the face when the sneeze comes out.
    if (emoteTick != this.duration / 2) return;
    BOBJBone head = armature.bones.get("head");
    Vector4f position = animator.calcPosition(entity, head, 0f, 0.2F, 0.4F, partialTicks);
    for (int i = 0; i < 10; i++) {
      animator
          .getEmoteParticleRenderer()
          .addParticle(
              EmoteParticleType.CLOUD,
              position.x,
              position.y,
              position.z,
              rand(0.1F),
              rand(0.1F),
              rand(0.1F));
    }
  }
}

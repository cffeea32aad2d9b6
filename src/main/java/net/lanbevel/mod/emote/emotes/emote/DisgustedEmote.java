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
 * Green swirls around the head while the player turns away.
 */
public class DisgustedEmote extends Emote {

  public DisgustedEmote(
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
    // Green swirls rise around the head every third tick.
    if (emoteTick % 3 != 0) return;
    BOBJBone head = armature.bones.get("head");
    Vector4f position =
        animator.calcPosition(entity, head, rand(0.6F), 0.3F + rand(0.2F), rand(0.6F), partialTicks);
    // For spell particles the three trailing values are the colour.
    animator
        .getEmoteParticleRenderer()
        .addParticle(
            EmoteParticleType.SMALL_SPELL_MOB, position.x, position.y, position.z, 0.3, 0.8, 0.2);
  }
}

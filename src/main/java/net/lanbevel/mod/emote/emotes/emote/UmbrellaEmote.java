/*
 * On odd ticks, spawns an umbrella particle at a random spot high above the "body" bone, and
 * passes the bone and a yaw-based rotation to addUmbrellaParticle.
 */
package net.lanbevel.mod.emote.emotes.emote;

import javax.vecmath.Vector4f;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.sound.SoundEvent;
import net.lanbevel.mod.emote.EmoteData;
import net.lanbevel.mod.emote.api.animation.model.AnimatorEmoticonsController;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJArmature;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJBone;

public class UmbrellaEmote extends CustomMeshEmote {

  /**
   * Unlike the other mesh emotes, this one takes its mesh names as a plain array placed before
   * yawLock rather than as trailing varargs.
   */
  public UmbrellaEmote(
      short key,
      String translateKey,
      int duration,
      EmoteData.Type emoteType,
      SoundEvent soundEvent,
      String[] meshNames,
      boolean yawLock) {
    super(key, translateKey, duration, emoteType, soundEvent, yawLock, meshNames);
  }

  @Override
  public void progressAnimation(
      IEntityPlayer entity,
      BOBJArmature armature,
      AnimatorEmoticonsController animator,
      int emoteTick,
      float partialTicks) {
    if ((emoteTick % 2) == 0) return;
    BOBJBone body = armature.bones.get("body");
    // The X offset falls in (-1.0, 0.4] and the Z offset in [-0.4, 1.0), so the spawn area is not
    // centred on the bone; the height is fixed at 4.75.
    Vector4f position =
        animator.calcPosition(
            entity,
            body,
            (float) (Math.random() * -1.4 + 0.4),
            4.75f,
            (float) (Math.random() * 1.4 - 0.4),
            partialTicks);
    // Rotation is (195 - yaw) degrees converted to radians; yaw 0 gives about 3.40.
    float rotation =
        (float) (((180.0F - entity.getRenderYawOffset()) + 15.0f) / 180.0F * 3.141592653589793);
    animator.getEmoteParticleRenderer().addUmbrellaParticle(position.x, position.y, position.z, body, rotation);
  }
}

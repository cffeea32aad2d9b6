/*
 * Base for emotes that carry a set of extra mesh names. The constructor stores the varargs array
 * as given, and getMeshes returns that same array. startAnimation and stopAnimation are overridden
 * to do nothing.
 */
package net.lanbevel.mod.emote.emotes.emote;

import net.lanbevel.api.sound.SoundEvent;
import net.lanbevel.mod.emote.EmoteData;
import net.lanbevel.mod.emote.api.animation.model.AnimatorEmoticonsController;
import net.lanbevel.mod.emote.emotes.Emote;

public class CustomMeshEmote extends Emote {

  public String[] getMeshes() {
    return meshes;
  }

  private final String[] meshes;

  public CustomMeshEmote(
      short key,
      String translateKey,
      int duration,
      EmoteData.Type emoteType,
      SoundEvent soundEvent,
      boolean yawLock,
      String... meshNames) {
    super(key, translateKey, duration, emoteType, soundEvent, yawLock);
    this.meshes = meshNames;
  }

  @Override
  public void startAnimation(AnimatorEmoticonsController controller) {}

  @Override
  public void stopAnimation(AnimatorEmoticonsController controller) {}
}

/*
 * Groups several CustomMeshEmote variants under one emote id and picks among them by weight. The
 * constructor builds one variant per pool entry and registers that entry's index with its
 * probability in drng. getDistributedRandomNumber exposes drng's weighted pick. The methods that
 * take sub forward to the variant at that index.
 */
package net.lanbevel.mod.emote.emotes.emote;

import net.lanbevel.api.math.DistributedRandomNumberGenerator;
import net.lanbevel.mod.emote.DefaultEmoteData;
import net.lanbevel.mod.emote.MultipleEmoteData;
import net.lanbevel.mod.emote.api.animation.model.AnimatorEmoticonsController;
import net.lanbevel.mod.emote.emotes.Emote;

public class MultiMeshEmote extends CustomMeshEmote {

  private CustomMeshEmote[] emotes;
  private DistributedRandomNumberGenerator drng;
  CustomMeshEmote currentEmote;

  public MultiMeshEmote(
      MultipleEmoteData multipleEmoteData,
      int duration) {
    // This emote's own mesh list is the single empty name "" and its sound is null; the real
    // meshes live in the variants.
    super((short) multipleEmoteData.getId(), multipleEmoteData.getKey(), duration,
        multipleEmoteData.getType().getNormal(), null, multipleEmoteData.isYawLock(), "");
    emotes = new CustomMeshEmote[multipleEmoteData.getEmotePool().length];

    drng = new DistributedRandomNumberGenerator();

    for (int i = 0; i < multipleEmoteData.getEmotePool().length; i++) {
      DefaultEmoteData defaultEmoteData = multipleEmoteData.getEmotePool()[i];
      short id = (short) multipleEmoteData.getId();
      String key = defaultEmoteData.getKey();

      drng.addNumber(i, defaultEmoteData.getProbability());
      // Each variant reuses the group's id, type.getNormal() and yaw lock, takes the entry's key
      // and custom meshes, and gets a null sound.
      emotes[i] =
          new CustomMeshEmote(
              id,
              key,
              duration,
              multipleEmoteData.getType().getNormal(),
              null,
              multipleEmoteData.isYawLock(),
              defaultEmoteData.getCustomMeshes());
    }
    currentEmote = null;
  }

  public int getDistributedRandomNumber() {
    return drng.getDistributedRandomNumber();
  }

  public CustomMeshEmote[] getEmotes() {
    return emotes;
  }

  @Override
  public void startAnimation(AnimatorEmoticonsController controller, int sub) {
    // The variants are plain CustomMeshEmote instances, so this call does nothing. An out-of-range
    // sub throws ArrayIndexOutOfBoundsException.
    Emote emote = emotes[sub];
    emote.startAnimation(controller);
  }

  @Override
  public void stopAnimation(AnimatorEmoticonsController controller, int sub) {
    emotes[sub].stopAnimation(controller);
  }

  @Override
  public String getKey(int sub) {
    return emotes[sub].getKey();
  }

  public DistributedRandomNumberGenerator getDrng() {
    return drng;
  }
}

/*
 * Maps each configurable Sound to the sound event name used by the running game version, with one
 * name per supported version family. getTranslatedSound scans the constants in declaration order
 * and picks the name column that matches the version, which is read once when the class loads.
 */
package net.lanbevel.mod.sound;

import lombok.AllArgsConstructor;
import lombok.Getter;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.Sound;

@AllArgsConstructor
@Getter
public enum SoundTranslation {
  BLAZE_DEATH(Sound.BLAZE_DEATH, "mob.blaze.death", "entity.blaze.death", "entity.blaze.death"),
  EXPLODE(Sound.EXPLODE, "random.explode", "entity.generic.explode", "entity.generic.explode"),
  BASS(Sound.BASS, "note.bass", "block.note.bass", "block.note_block.bass"),
  HARP(Sound.HARP, "note.harp", "block.note.harp", "block.note_block.harp"),
  HAT(Sound.HAT, "note.hat", "block.note.hat", "block.note_block.hat"),
  PLING(Sound.PLING, "note.pling", "block.note.pling", "block.note_block.pling"),
  SNARE(Sound.SNARE, "note.snare", "block.note.snare", "block.note_block.snare"),
  POP(Sound.POP, "random.pop", "block.lava.pop", "block.lava.pop"),
  /**
   * Shares its 1.8.9 name with POP, so on that version both play the same sound.
   */
  PICK_UP(Sound.PICK_UP, "random.pop", "entity.item.pickup", "entity.item.pickup"),
  WATER_DROP(Sound.WATER_DROP, "liquid.water", "block.water.ambient", "block.water.ambient"),
  ACHIEVEMENT(Sound.ACHIEVEMENT, "random.orb", "entity.experience_orb.pickup", "entity.experience_orb.pickup");

  private final Sound sound;
  private final String mc_1_8_9_translation;
  private final String mc_1_12_2_translation;
  private final String mc_1_16_3_translation;

  /**
   * Read when the enum class is first initialised, so the mod instance must already exist and know
   * its version by then.
   */
  private static final MinecraftVersion MINECRAFT_VERSION = LanbeVel.getInstance().getMinecraftVersion();

  /**
   * Uses the first constant whose sound equals the argument. Versions 1.8.9 and 1.12.2 each use
   * their own column, and any version at or above 1.16.3 uses the last column. Example: HARP on
   * 1.12.2 gives block.note.harp. A sound with no constant, or a version that matches none of the
   * branches, falls through to the empty string.
   */
  public static String getTranslatedSound(Sound sound) {
    for (SoundTranslation translation : values()) {
      if (translation.getSound().equals(sound)) {
        if (MINECRAFT_VERSION == MinecraftVersion.MC_1_8_9) {
          return translation.getMc_1_8_9_translation();
        } else if (MINECRAFT_VERSION == MinecraftVersion.MC_1_12_2) {
          return translation.getMc_1_12_2_translation();
        } else if (MINECRAFT_VERSION.isNewerOrEquals(MinecraftVersion.MC_1_16_3)) {
          return translation.getMc_1_16_3_translation();
        }
      }
    }
    return "";
  }
}

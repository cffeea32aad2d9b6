/*
 * Lists the selectable sounds as enum constants, each fixed to a message key, a sound location
 * string and a float volume modifier. Lombok generates the constructor that stores these three
 * values and a getter for each.
 */
package net.lanbevel.mod.config;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum Sound implements DefaultConfigurableEnum {
  NONE("sound-none", "", 1.0F),
  BLAZE_DEATH("sound-blaze-death", "entity.blaze.death", 1.0F),
  EXPLODE("sound-explode", "entity.generic.explode", 1.0F),
  BASS("sound-bass", "block.note.bass", 1.0F),
  HARP("sound-harp", "block.note.harp", 1.0F),
  HAT("sound-hat", "block.note.hat", 1.0F),
  PLING("sound-pling", "block.note.pling", 1.0F),
  SNARE("sound-snare", "block.note.snare", 1.0F),
  POP("sound-pop", "block.lava.pop", 1.0F),
  PICK_UP("sound-pick-up", "entity.item.pickup", 1.0F),
  /**
   * Only this constant uses a volume modifier of 2.0F; every other constant uses 1.0F.
   */
  WATER_DROP("sound-water-drop", "block.water.ambient", 2.0F),
  ACHIEVEMENT("sound-achievement", "entity.experience_orb.pickup", 1.0F),
  ;

  private final String messageKey;

  private final String soundLocation;

  private final float volumeModifier;
}

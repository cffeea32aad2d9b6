package net.lanbevel.api.graphics.emote.particle;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * Particles an emote can spawn. Custom ones are drawn or tuned by the mod itself; the others are
 * the game's particles as they are.
 */
@Getter
@RequiredArgsConstructor
public enum EmoteParticleType {
  EXPLODE(true),
  CHARGE(true),
  CLOUD(false),
  WATER_DROP(false),
  SPELL_MOB(false),
  SMALL_SPELL_MOB(false),
  NOTE(false),
  FLAME(false),
  POPCORN(true),
  SALT(true),
  CONFETTI(true);

  private final boolean custom;
}

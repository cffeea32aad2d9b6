/*
 * Reads and sets a particle's scale, sets its maximum age, and marks it custom-modified or tags
 * its emote particle type.
 */
package net.lanbevel.api.minecraft.particle;

import net.lanbevel.api.graphics.emote.particle.EmoteParticleType;

public interface IParticle {

  float getParticleScale();

  void setMaxParticleAge(double maxParticleAge);

  void setParticleScale(float particleScale);

  void setCustomModified(boolean customModified);
  void setEmoteParticleType(EmoteParticleType emoteParticleType);
}

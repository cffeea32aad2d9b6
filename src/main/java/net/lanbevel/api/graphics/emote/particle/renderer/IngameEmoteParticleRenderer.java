package net.lanbevel.api.graphics.emote.particle.renderer;

import net.lanbevel.api.graphics.emote.particle.EmoteParticleType;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJBone;

/**
 * Spawns emote particles into the game's world.
 */
public interface IngameEmoteParticleRenderer {

  void addParticle(EmoteParticleType emoteParticleType, double xCoord, double yCoord,
      double zCoord, double xSpeed, double ySpeed, double zSpeed);

  void addGreenCactusParticle(double xCoord, double yCoord, double zCoord, double xSpeed,
      double ySpeed, double zSpeed);

  void addUmbrellaParticle(double xCoord, double yCoord, double zCoord, BOBJBone body,
      float rotation);
}

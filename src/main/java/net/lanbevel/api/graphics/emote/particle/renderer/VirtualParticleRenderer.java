package net.lanbevel.api.graphics.emote.particle.renderer;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.LightingHelper;
import net.lanbevel.api.graphics.TessellatorBuffer;
import net.lanbevel.api.graphics.VertexFormat;
import net.lanbevel.api.graphics.emote.particle.CustomCubeParticle;
import net.lanbevel.api.graphics.emote.particle.EmoteParticleType;
import net.lanbevel.api.graphics.emote.particle.VirtualParticle;
import net.lanbevel.api.graphics.emote.particle.virtual.ConfettiParticle;
import net.lanbevel.api.graphics.emote.particle.virtual.ExplodeParticle;
import net.lanbevel.api.graphics.emote.particle.virtual.FlameParticle;
import net.lanbevel.api.graphics.emote.particle.virtual.NoteParticle;
import net.lanbevel.api.graphics.emote.particle.virtual.PopcornParticle;
import net.lanbevel.api.graphics.emote.particle.virtual.RainParticle;
import net.lanbevel.api.graphics.emote.particle.virtual.SaltParticle;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJBone;
import net.lanbevel.mod.util.MathHelper;

import org.lwjgl.opengl.GL11;

/**
 * Particle renderer for emotes of dummy players shown on screens: the particles are virtual ones,
 * kept here, moved by update() and drawn by render().
 */
@Singleton
public class VirtualParticleRenderer implements IngameEmoteParticleRenderer {

  private final MathHelper mathHelper;
  private final LightingHelper lightingHelper;
  private final IGLUtil glUtil;
  private final IDrawHelper drawHelper;
  private final List<VirtualParticle> particles = new CopyOnWriteArrayList<>();

  @Override
  public void addParticle(EmoteParticleType emoteParticleType, double xCoord, double yCoord,
      double zCoord, double xSpeed, double ySpeed, double zSpeed) {
    VirtualParticle particle;
    switch (emoteParticleType) {
      case NOTE:
        particle = new NoteParticle(mathHelper, lightingHelper, xCoord, yCoord, zCoord, xSpeed);
        break;
      case FLAME:
        particle = new FlameParticle(mathHelper, lightingHelper, xCoord, yCoord, zCoord, xSpeed,
            ySpeed, zSpeed);
        break;
      case WATER_DROP:
        particle = new RainParticle(mathHelper, lightingHelper, xCoord, yCoord, zCoord);
        break;
      case EXPLODE:
      case CHARGE:
      case SPELL_MOB:
      case SMALL_SPELL_MOB:
        particle = new ExplodeParticle(mathHelper, lightingHelper, xCoord, yCoord, zCoord, xSpeed,
            ySpeed, zSpeed);
        break;
      case POPCORN:
        particle = new PopcornParticle(mathHelper, lightingHelper, glUtil, drawHelper, xCoord,
            yCoord, zCoord, 0.1);
        break;
      case SALT:
        particle = new SaltParticle(mathHelper, lightingHelper, glUtil, drawHelper, xCoord, yCoord,
            zCoord, 0.0);
        break;
      case CONFETTI:
        particle = new ConfettiParticle(mathHelper, lightingHelper, glUtil, drawHelper, xCoord,
            yCoord, zCoord, 0.1);
        break;
      default:
        // No virtual form (cloud): nothing is shown.
        return;
    }
    this.particles.add(particle);
  }

  /**
   * Item and model particles exist only in the game's world; on a screen nothing is shown.
   */
  @Override
  public void addGreenCactusParticle(double xCoord, double yCoord, double zCoord, double xSpeed,
      double ySpeed, double zSpeed) {
  }

  @Override
  public void addUmbrellaParticle(double xCoord, double yCoord, double zCoord, BOBJBone body,
      float rotation) {
  }

  /**
   * One tick for every particle; expired ones are dropped.
   */
  public void update() {
    for (VirtualParticle particle : this.particles) {
      particle.onUpdate();
    }
    this.particles.removeIf(VirtualParticle::isExpired);
  }

  /**
   * Cube particles draw themselves; the others go into one buffer of atlas quads.
   */
  public void render(float partialTicks) {
    for (VirtualParticle particle : this.particles) {
      if (particle instanceof CustomCubeParticle) {
        particle.renderParticle(null, partialTicks);
      }
    }
    TessellatorBuffer buffer = TessellatorBuffer.create();
    buffer.begin(GL11.GL_QUADS, VertexFormat.PARTICLE_POSITION_TEX_COLOR_LMAP);
    for (VirtualParticle particle : this.particles) {
      if (!(particle instanceof CustomCubeParticle)) {
        particle.renderParticle(buffer, partialTicks);
      }
    }
    buffer.draw();
  }

  @Inject
  public VirtualParticleRenderer(MathHelper mathHelper, LightingHelper lightingHelper,
      IGLUtil glUtil, IDrawHelper drawHelper) {
    this.mathHelper = mathHelper;
    this.lightingHelper = lightingHelper;
    this.glUtil = glUtil;
    this.drawHelper = drawHelper;
  }
}

/*
 * Turns emote particle requests into particles added through minecraft.field_1713. Custom types
 * POPCORN, SALT and CONFETTI get their own particle classes. EXPLODE and CHARGE get a particle
 * from getParticleData, which is then flagged through IParticle with its type and a random maximum
 * age, and other custom types add nothing. Non-custom types are mapped through getParticleData and
 * skipped when it returns null.
 */
package net.lanbevel.mod.version_specific.graphics.emote;

import com.google.inject.Inject;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2392;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_703;
import net.lanbevel.api.graphics.emote.particle.EmoteParticleType;
import net.lanbevel.api.graphics.emote.particle.renderer.IngameEmoteParticleRenderer;
import net.lanbevel.api.minecraft.particle.IParticle;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJBone;
import net.lanbevel.mod.version_specific.particle.ConfettiParticle;
import net.lanbevel.mod.version_specific.particle.PopcornParticle;
import net.lanbevel.mod.version_specific.particle.SaltParticle;
import net.lanbevel.mod.version_specific.particle.UmbrellaParticle;

public class DefaultEmoteParticleRenderer implements IngameEmoteParticleRenderer {

  private final class_310 minecraft;

  @Override
  public void addParticle(EmoteParticleType emoteParticleType, double xCoord, double yCoord, double zCoord, double xSpeed,
                          double ySpeed, double zSpeed) {
    // The custom particle constructors take field_1687 as an argument, so requests made while it
    // is null are dropped.
    if (minecraft.field_1687 == null) {
      return;
    }

    if(emoteParticleType.isCustom()) {
      switch (emoteParticleType) {
        case POPCORN:
          minecraft.field_1713.method_3058(new PopcornParticle(minecraft.field_1687, xCoord, yCoord, zCoord, 0.1));
          return;
        case SALT:
          minecraft.field_1713.method_3058(new SaltParticle(minecraft.field_1687, xCoord, yCoord, zCoord, 0.0));
          return;
        case CONFETTI:
          minecraft.field_1713.method_3058(new ConfettiParticle(minecraft.field_1687, xCoord, yCoord, zCoord, 0.1));
          return;
        case EXPLODE:
        case CHARGE: {
          // EXPLODE and CHARGE both map to class_2398.field_11226 in getParticleData; the null
          // check returns early if a mapping is ever missing.
          class_2394 particleData = getParticleData(emoteParticleType);

          if (particleData == null) {
            return;
          }

          class_703 particle = minecraft.field_1713
              .method_3056(
                  particleData,
                  xCoord,
                  yCoord,
                  zCoord,
                  xSpeed,
                  ySpeed,
                  zSpeed);

          // Casting to IParticle sets the custom-modified flag, the type and a maximum age, so the
          // particle object must implement IParticle.
          IParticle iParticle = (IParticle) particle;

          iParticle.setCustomModified(true);
          iParticle.setEmoteParticleType(emoteParticleType);

          // CHARGE age is 8 / r with r in [0.2, 1.1), about 7.3 to 40. EXPLODE uses 10 / r with r
          // in [0.2, 0.2005), about 49.9 to 50.
          if(emoteParticleType.equals(EmoteParticleType.CHARGE)) {
            iParticle.setMaxParticleAge(8 / (Math.random() * 0.9 + 0.20));
          } else {
            iParticle.setMaxParticleAge(10/ (Math.random() * (0.0005) + 0.2));
          }
          return;
        }
        default:
          return;
      }
    }

    // Only non-custom types reach this point; the particle returned is not kept or changed.
    class_2394 particleData = getParticleData(emoteParticleType);

    if (particleData == null) {
      return;
    }

    minecraft.field_1713
        .method_3056(
            particleData,
            xCoord,
            yCoord,
            zCoord,
            xSpeed,
            ySpeed,
            zSpeed);
  }

  @Override
  public void addGreenCactusParticle(double xCoord, double yCoord, double zCoord, double xSpeed, double ySpeed, double zSpeed) {
    // Passes a class_2392 built from class_2398.field_11218 and a class_1799 of
    // class_1802.field_8408, with the given position and speed.
    minecraft.field_1713
        .method_3056(
            new class_2392(class_2398.field_11218, new class_1799(class_1802.field_8408)),
            xCoord,
            yCoord,
            zCoord,
            xSpeed,
            ySpeed,
            zSpeed
        );
  }

  @Override
  public void addUmbrellaParticle(double xCoord, double yCoord, double zCoord, BOBJBone body, float rotation) {
    minecraft.field_1713.method_3058(new UmbrellaParticle(minecraft.field_1687, xCoord, yCoord, zCoord, body, rotation));
  }

  /**
   * EXPLODE, CHARGE, SPELL_MOB and SMALL_SPELL_MOB all share field_11226. Any type not listed,
   * including POPCORN, SALT and CONFETTI, yields null.
   */
  private class_2394 getParticleData(EmoteParticleType emoteParticleType) {
    switch (emoteParticleType) {
      case EXPLODE:
        return class_2398.field_11226;
      case CHARGE:
        return class_2398.field_11226;
      case CLOUD:
        return class_2398.field_11204;
      case WATER_DROP:
        return class_2398.field_11242;
      case SPELL_MOB:
        return class_2398.field_11226;
      case SMALL_SPELL_MOB:
        return class_2398.field_11226;
      case NOTE:
        return class_2398.field_11224;
      case FLAME:
        return class_2398.field_11240;
    }
    return null;
  }

  @Inject
  public DefaultEmoteParticleRenderer(class_310 minecraft) {
    this.minecraft = minecraft;
  }
}

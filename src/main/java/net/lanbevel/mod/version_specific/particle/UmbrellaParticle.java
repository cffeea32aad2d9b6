/*
 * Flat camera-facing particle that first sinks, then on tick 8 gets a fresh upward speed and a
 * horizontal push. The push points along body.rotateY plus a fixed rotation. Its quad uses the UVs
 * of one of two rain sprites. generateUV reads those UVs once into static fields shared by all
 * instances, by spawning rain particles and reading their sprite field through reflection.
 * method_3070 moves the particle each tick, and method_3074 draws the quad.
 */
package net.lanbevel.mod.version_specific.particle;

import java.lang.reflect.Field;

import net.minecraft.class_1058;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3999;
import net.minecraft.class_4003;
import net.minecraft.class_4184;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_740;
import net.minecraft.class_761;
import net.minecraft.class_7833;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJBone;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class UmbrellaParticle extends class_703 {

  protected float particleScale;
  private final BOBJBone body;

  private final float rotation;

  public UmbrellaParticle(class_638 worldIn, double posXIn, double posYIn, double posZIn,
      BOBJBone bone, float rotation) {
    super(worldIn, posXIn, posYIn, posZIn);
    // Scales by 0.1 × (r × 0.5 + 0.5) × 2, so r = 0.5 gives 0.15.
    this.particleScale = 0.1F * (field_3840.method_43057() * 0.5F + 0.5F) * 2.0F;
    this.body = bone;
    this.rotation = rotation;
    this.field_3869 = Math.random() * 0.2f + 0.1f;
    // Starts moving downward at between 0.1 and 0.3 per tick.
    this.field_3869 *= -1;
    this.field_3844 = 0.6F;
    // Sets the lifetime to 8 / (U × 0.8 + 0.2), truncated: U = 0.5 gives 13.33, stored as 13. U
    // near 0 gives 40, and U near 1 gives 8.
    this.field_3847 = (int) (8 / (Math.random() * 0.8D + 0.2D));
    // Runs on every construction, but returns at once after the first successful read.
    generateUV(class_310.method_1551(), posXIn, posYIn, posZIn);
  }

  public class_3999 method_18122() {
    return class_3999.field_17828;
  }

  public void method_3070() {
    // Saves the previous position before moving, so method_3074 can blend between the two.
    this.field_3858 = this.field_3874;
    this.field_3838 = this.field_3854;
    this.field_3856 = this.field_3871;
    // Compares before incrementing, so when the age equals the lifetime, method_3085 is called and
    // the rest of this tick still runs.
    if (this.field_3866++ >= this.field_3847) {
      this.method_3085();
    }
    // The age reaches 8 on an earlier tick than any removal, because the lifetime is never below
    // 8; the burst therefore happens for every particle.
    if(this.field_3866 == 8) {
      // Sets a new upward speed of about 0.005 to 0.255.
      this.field_3869 = Math.random() * 0.2500000029802322 + 0.00500000149011612;
      double speed = 0.1;
      // Turns the direction by up to ±0.25 radians.
      double angleMod = Math.random()*0.5-0.25;
      // Uses sin for x and cos for z: an angle of 0 gives x 0 and z 0.1.
      this.field_3852=speed*Math.sin(body.rotateY + rotation - angleMod);
      this.field_3850=speed*Math.cos(body.rotateY + rotation - angleMod);
    }
    // Subtracts 0.04 × 0.6 = 0.024 from the vertical speed each tick.
    this.field_3869 -= 0.04D*this.field_3844;
    this.method_3069(this.field_3852, this.field_3869, this.field_3850);
    this.field_3852 *= 0.98F;
    this.field_3869 *= 0.98F;
    this.field_3850 *= 0.98F;
    // When field_3845 is true, horizontal speed loses a further 30% on top of the 2% drag.
    if (this.field_3845) {
      this.field_3852 *= 0.7F;
      this.field_3850 *= 0.7F;
    }
  }

  public void method_3074(class_4588 buffer, class_4184 renderInfo, float partialTicks) {
    class_243 cameraPos = renderInfo.method_19326();
    // method_16436 blends from the previous value to the current value by partialTicks.
    float x = (float) (class_3532.method_16436(partialTicks, this.field_3858, this.field_3874) - cameraPos.method_10216());
    float y = (float) (class_3532.method_16436(partialTicks, this.field_3838, this.field_3854) - cameraPos.method_10214());
    float z = (float) (class_3532.method_16436(partialTicks, this.field_3856, this.field_3871) - cameraPos.method_10215());
    Quaternionf quaternion;

    if (this.field_3839 == 0.0F) quaternion = renderInfo.method_23767();
    else {
      // Copies the camera rotation first, because Quaternionf.mul changes the quaternion it is
      // called on.
      quaternion = new Quaternionf(renderInfo.method_23767());
      float angle = class_3532.method_16439(partialTicks, this.field_3857, this.field_3839);
      quaternion.mul(class_7833.field_40718.rotation(angle));
    }

    Vector3f vector3f1 = new Vector3f(-1, -1, 0);
    vector3f1.rotate(quaternion);

    // Uses a ±1 square, rotated to face the camera, scaled by particleScale and moved to the
    // particle, so the quad is 2 × scale wide.
    Vector3f[] corners = {
        new Vector3f(-1, -1, 0),
        new Vector3f(-1, 1, 0),
        new Vector3f(1, 1, 0),
        new Vector3f(1, -1, 0)
    };
    float scale = this.getScale(partialTicks);

    for (int i = 0; i < 4; i++) {
      Vector3f corner = corners[i];
      corner.rotate(quaternion);
      corner.mul(scale);
      corner.add(x, y, z);
    }

    // Chosen anew each frame: the first sprite 40% of the time, the second 60%.
    boolean useFirst = Math.random() < .4;

    float minU = useFirst ? minU_V1 : minU_V2;
    float maxU = useFirst ? maxU_V1 : maxU_V2;

    float minV = useFirst ? minV_V1 : minV_V2;
    float maxV = useFirst ? maxV_V1 : maxV_V2;


    int brightness = getBrightnessForRender(partialTicks);
    // Corners with x = −1 take maxU and those with x = 1 take minU, so the texture is flipped
    // horizontally across the quad.
    buffer.method_22912(corners[0].x(), corners[0].y(), corners[0].z())
        .method_22913(maxU, maxV)
        .method_22915(this.field_3861, this.field_3842, this.field_3859, this.field_3841)
        .method_22916(brightness)
        .method_1344();

    buffer.method_22912(corners[1].x(), corners[1].y(), corners[1].z())
        .method_22913(maxU, minV)
        .method_22915(this.field_3861, this.field_3842, this.field_3859, this.field_3841)
        .method_22916(brightness)
        .method_1344();

    buffer.method_22912(corners[2].x(), corners[2].y(), corners[2].z())
        .method_22913(minU, minV)
        .method_22915(this.field_3861, this.field_3842, this.field_3859, this.field_3841)
        .method_22916(brightness)
        .method_1344();

    buffer.method_22912(corners[3].x(), corners[3].y(), corners[3].z())
        .method_22913(minU, maxV)
        .method_22915(this.field_3861, this.field_3842, this.field_3859, this.field_3841)
        .method_22916(brightness)
        .method_1344();
  }

  public int getBrightnessForRender(float partialTick) {
    class_2338 blockPos = new class_2338((int) this.field_3874, (int) this.field_3854, (int) this.field_3871);
    // Truncates coordinates toward zero, and returns 0 when method_8477 is false for the block.
    return this.field_3851.method_8477(blockPos) ? class_761.method_23794(this.field_3851, blockPos) : 0;
  }


  /**
   * Ignores its argument and returns the stored scale.
   */
  public float getScale(float scaleFactor) {
    return this.particleScale;
  }

  /**
   * Keeps particleScale in step with the scale passed to super.method_3087.
   */
  public class_703 multiplyParticleScaleBy(float scale) {
    this.particleScale *= scale;
    return super.method_3087(scale);
  }

  /**
   * -1 marks values not yet read; generateUV checks only minU_V1.
   */
  private static float minU_V1 = -1, minU_V2 = -1, maxU_V1 = -1, maxU_V2 = -1;
  private static float minV_V1 = -1, minV_V2 = -1, maxV_V1 = -1, maxV_V2 = -1;

  // Reads the UVs of two different rain sprites by spawning rain particles and reading their sprite field
  private static void generateUV(class_310 minecraft, double x, double y, double z) {
    try {
      // The sentinel check relies on a real minU never being -1.
      if(minU_V1 != -1) return;
      Class<?> spriteTexturesParticleClass = class_4003.class;
      Field spriteField = null;
      // Takes the first declared field of type class_1058 found in class_4003.
      for(Field found : spriteTexturesParticleClass.getDeclaredFields()) {
        if(found.getType().equals(class_1058.class)) {
          spriteField = found;
          break;
        }
      }

      // Caught below, leaving minU_V1 at -1 so the next construction tries again.
      if(spriteField == null) throw new IllegalArgumentException("TextureAtlasSprite field not found");
      spriteField.setAccessible(true);
      // Spawns a field_11242 particle with zero velocity at the given position.
      class_740 rainParticle = (class_740) (Object) minecraft.field_1713.method_3056(class_2398.field_11242, x, y, z, 0, 0, 0);
      class_1058 textureAtlasSprite = (class_1058) spriteField.get(rainParticle);
      minU_V1 = textureAtlasSprite.method_4594();
      maxU_V1 = textureAtlasSprite.method_4577();
      minV_V1 = textureAtlasSprite.method_4593();
      maxV_V1 = textureAtlasSprite.method_4575();
      float value;
      // Removes and respawns until a sprite with a different minU appears, which gives two
      // distinct UV sets.
      while((value = textureAtlasSprite.method_4594()) == minU_V1) {
        rainParticle.method_3085();
        rainParticle = (class_740) (Object) minecraft.field_1713.method_3056(class_2398.field_11242, x, y, z, 0, 0, 0);
        textureAtlasSprite = (class_1058) spriteField.get(rainParticle);
      }
      minU_V2 = value;
      maxU_V2 = textureAtlasSprite.method_4577();
      minV_V2 = textureAtlasSprite.method_4593();
      maxV_V2 = textureAtlasSprite.method_4575();
      // Removes the last helper particle, so no spawned rain particle is kept.
      rainParticle.method_3085();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }



}

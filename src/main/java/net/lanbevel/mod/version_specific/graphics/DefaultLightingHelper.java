/*
 * Guice singleton that answers lighting queries for a block position and keeps the last packed
 * light split into two float brightness values. setPackedLight stores the pair that
 * applyLastPackedLight later passes to setLightmapTextureCoords, so those calls must run in that
 * order.
 */
package net.lanbevel.mod.version_specific.graphics;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.minecraft.class_2338;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_761;
import net.lanbevel.api.graphics.LightingHelper;

@Singleton
public class DefaultLightingHelper implements LightingHelper {

  private final class_310 minecraft;
  /**
   * Shared by setPackedLight, applyLastPackedLight and the getters and setters below.
   */
  private float lastBrightnessX;
  private float lastBrightnessY;

  @Override
  public void disableStandardItemLighting() {
    class_308.method_24211();
  }

  @Override
  public void enableStandardItemLighting() {
    class_308.method_24211();
  }

  @Override
  public int getBrightnessForRender(double posX, double posY, double posZ) {
    // The casts truncate toward zero, so -0.5 maps to 0 rather than -1; with no field_1687 the
    // result is 0.
    class_2338 blockPos = new class_2338((int) posX, (int) posY, (int) posZ);
    return this.minecraft.field_1687 != null
        ? class_761.method_23794(this.minecraft.field_1687, blockPos)
        : 0;
  }

  @Override
  public void setPackedLight(int packedLight) {
    // The low 16 bits go to X and the rest to Y: 15728880 gives 240 and 240.
    int x = packedLight % 65536;
    int y = packedLight / 65536;
    this.lastBrightnessX = (float) x;
    this.lastBrightnessY = (float) y;
  }

  @Override
  public void applyLastPackedLight() {
    this.setLightmapTextureCoords(this.lastBrightnessX, this.lastBrightnessY);
  }

  @Override
  public void setLightmapTextureCoords(float brightnessX, float brightnessY) {}

  @Inject
  public DefaultLightingHelper(class_310 minecraft) {
    this.minecraft = minecraft;
  }

  @Override
  public float getLastBrightnessX() {
    return this.lastBrightnessX;
  }

  @Override
  public void setLastBrightnessX(float lastBrightnessX) {
    this.lastBrightnessX = lastBrightnessX;
  }

  @Override
  public float getLastBrightnessY() {
    return this.lastBrightnessY;
  }

  @Override
  public void setLastBrightnessY(float lastBrightnessY) {
    this.lastBrightnessY = lastBrightnessY;
  }
}

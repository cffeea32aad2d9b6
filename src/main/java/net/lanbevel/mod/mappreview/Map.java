/*
 * Base class for a map preview. Each instance owns a 128 by 128 dynamic texture, registered with
 * the texture manager under the map's name and zero-filled at construction. Subclasses write
 * pixels in forceUpdate. update calls forceUpdate at most once every five seconds, then calls the
 * texture's update and records the time.
 */
package net.lanbevel.mod.mappreview;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.texture.TextureManager;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.texture.IDynamicTextureFactory;

public abstract class Map {

  /**
   * Both statics are resolved through the injector when the class is first loaded, so the injector
   * must exist before any Map is touched.
   */
  protected static final TextureManager TEXTURE_MANAGER =
      LanbeVel.getInjector().getInstance(IMinecraft.class).getMinecraftTextureManager();
  protected static final IDynamicTextureFactory DYNAMIC_TEXTURE_FACTORY =
      LanbeVel.getInjector().getInstance(IDynamicTextureFactory.class);

  protected final IMapData mapData;
  protected final IDynamicTexture texture;
  protected final ResourceLocation textureLocation;

  /**
   * Starts as the texture's own data array, so writes to it reach the texture until
   * setMapTextureData replaces it.
   */
  protected int[] mapTextureData;
  private long lastUpdate;

  protected Map(IMapData mapData) {
    this.mapData = mapData;
    this.texture = DYNAMIC_TEXTURE_FACTORY.createTexture(128, 128);
    this.textureLocation =
        TEXTURE_MANAGER.getDynamicTextureLocation(mapData.getMapName(), this.texture);
    this.mapTextureData = this.texture.getTextureData();
    Arrays.fill(mapTextureData, 0);
  }

  public void update() {
    // A lastUpdate of 0 lets the first call through. Later, a call 5001 ms after the last refresh
    // runs, while one at exactly 5000 ms does not.
    if (lastUpdate == 0
        || System.currentTimeMillis() - lastUpdate > TimeUnit.SECONDS.toMillis(5)) {
      forceUpdate();
      this.texture.update();
      this.lastUpdate = System.currentTimeMillis();
    }
  }

  public abstract void forceUpdate();

  public IMapData getMapData() {
    return this.mapData;
  }

  public IDynamicTexture getTexture() {
    return this.texture;
  }

  public ResourceLocation getTextureLocation() {
    return this.textureLocation;
  }

  public int[] getMapTextureData() {
    return this.mapTextureData;
  }

  public long getLastUpdate() {
    return this.lastUpdate;
  }

  public void setMapTextureData(int[] mapTextureData) {
    this.mapTextureData = mapTextureData;
  }

  public void setLastUpdate(long lastUpdate) {
    this.lastUpdate = lastUpdate;
  }
}

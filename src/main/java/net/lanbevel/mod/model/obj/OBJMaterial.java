/*
 * OBJ material settings: a colour tint, an optional texture with a linear flag, and an animation
 * with textures stored by name.
 */
package net.lanbevel.mod.model.obj;

import java.util.HashMap;
import java.util.Map;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.model.ModelAnimation;

public class OBJMaterial {

  public String name = "";
  /**
   * Each colour component defaults to 1.0.
   */
  public float r = 1.0F, g = 1.0F, b = 1.0F;

  public boolean useTexture;
  public boolean linear = false;

  public ResourceLocation texture;
  public ModelAnimation modelAnimation;
  public Map<String, ResourceLocation> animationTextures = new HashMap<>();

  public OBJMaterial(String name) {
    this.name = name;
  }
}

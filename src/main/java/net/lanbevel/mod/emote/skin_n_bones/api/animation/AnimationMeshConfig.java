package net.lanbevel.mod.emote.skin_n_bones.api.animation;

import net.lanbevel.api.graphics.ResourceLocation;

/**
 * How one mesh of an animated model is drawn: its texture and whether it shows.
 */
public class AnimationMeshConfig {

  public ResourceLocation texture;
  public boolean visible = true;
}

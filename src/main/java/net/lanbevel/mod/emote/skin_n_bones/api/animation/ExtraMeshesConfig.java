package net.lanbevel.mod.emote.skin_n_bones.api.animation;

import java.util.HashMap;
import java.util.Map;

/**
 * Configs of the prop meshes (props.json), by mesh name.
 */
public class ExtraMeshesConfig {

  public Map<String, AnimationMeshConfig> extraMeshes = new HashMap<>();
}

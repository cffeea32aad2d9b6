package net.lanbevel.mod.emote.skin_n_bones.api.animation;

import java.util.ArrayList;
import java.util.List;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.model.ActionConfig;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.model.ActionPlayback;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJAction;
import net.lanbevel.mod.emote.skin_n_bones.api.bobj.BOBJLoader;

/**
 * A model (its meshes, bound to armatures) together with the actions that move it.
 */
public class Animation {

  public final String name;
  public final BOBJLoader.BOBJData data;
  public final List<AbstractAnimationMesh> meshes = new ArrayList<>();

  public Animation(String name, BOBJLoader.BOBJData data) {
    this.name = name;
    this.data = data;
  }

  /**
   * Builds a mesh of the game version for each mesh of the data. A mesh whose armature is not in
   * the data stays unbound and does not move.
   */
  public void init() {
    for (BOBJLoader.BOBJMesh mesh : this.data.meshes.values()) {
      BOBJLoader.CompiledData compiled =
          mesh.compile(mesh.armatureName == null ? null : this.data.armatures.get(mesh.armatureName));
      AbstractAnimationMesh animationMesh =
          LanbeVel.getInjector().getInstance(AbstractAnimationMesh.class);
      animationMesh.init(mesh.name, compiled);
      this.meshes.add(animationMesh);
    }
  }

  /**
   * A playback of the action the config names; null when the data has no such action. An old
   * playback of the same action is kept and only takes the new config and looping.
   */
  public ActionPlayback createAction(ActionPlayback old, ActionConfig config, boolean looping) {
    BOBJAction action = this.data.actions.get(config.name);
    if (action == null) {
      return null;
    }
    if (old != null && old.action == action) {
      old.config = config;
      old.looping = looping;
      return old;
    }
    return new ActionPlayback(action, config, looping);
  }
}

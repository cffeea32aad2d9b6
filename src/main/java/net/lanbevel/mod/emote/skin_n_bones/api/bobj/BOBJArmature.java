package net.lanbevel.mod.emote.skin_n_bones.api.bobj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named bones, each listed after its parent.
 */
public class BOBJArmature {

  public final String name;
  public final Map<String, BOBJBone> bones = new LinkedHashMap<>();
  public final List<BOBJBone> orderedBones = new ArrayList<>();

  public BOBJArmature(String name) {
    this.name = name;
  }

  public void addBone(BOBJBone bone) {
    bone.parentBone = bone.parent == null ? null : this.bones.get(bone.parent);
    this.bones.put(bone.name, bone);
    this.orderedBones.add(bone);
  }

  /**
   * Puts every bone back to its rest pose.
   */
  public void reset() {
    for (BOBJBone bone : this.orderedBones) {
      bone.reset();
    }
  }

  public void computeMatrices() {
    for (BOBJBone bone : this.orderedBones) {
      bone.computeMatrix();
    }
  }
}

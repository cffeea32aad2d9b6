package net.lanbevel.mod.emote.skin_n_bones.api.bobj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An animation: channels per bone name.
 */
public class BOBJAction {

  public final String name;
  public final Map<String, List<BOBJChannel>> groups = new LinkedHashMap<>();

  public BOBJAction(String name) {
    this.name = name;
  }

  /**
   * The frame of the last keyframe of all channels, 0 when there is none.
   */
  public int getDuration() {
    float max = 0;
    for (List<BOBJChannel> channels : this.groups.values()) {
      for (BOBJChannel channel : channels) {
        for (BOBJKeyframe keyframe : channel.keyframes) {
          max = Math.max(max, keyframe.frame);
        }
      }
    }
    return (int) Math.ceil(max);
  }

  /**
   * Poses the armature's bones at the frame; bones the action does not name keep their pose.
   */
  public void apply(BOBJArmature armature, float frame) {
    for (Map.Entry<String, List<BOBJChannel>> group : this.groups.entrySet()) {
      BOBJBone bone = armature.bones.get(group.getKey());
      if (bone == null) continue;
      for (BOBJChannel channel : group.getValue()) {
        channel.apply(bone, frame);
      }
    }
  }

  public List<BOBJChannel> group(String bone) {
    return this.groups.computeIfAbsent(bone, key -> new ArrayList<>());
  }
}

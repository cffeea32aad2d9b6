package net.lanbevel.mod.emote.skin_n_bones.api.bobj;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.vecmath.Vector3f;

import net.lanbevel.mod.model.obj.OBJParser;

/**
 * Reads BOBJ files: OBJ geometry with armatures, vertex weights and actions, one statement a line
 * ("#" starts a comment):
 * <pre>
 * arm NAME                      an armature; the bones after it belong to it
 * b NAME PARENT|- X Y Z         a bone with its parent ("-" for none) and rest head position
 * o NAME [ARMATURE]             a mesh, bound to the armature named or else the last one
 * v X Y Z / vt U V / vn X Y Z   as in OBJ, indices shared by all meshes of the file
 * vw BONE WEIGHT [BONE WEIGHT]  weights of the last v
 * f V/VT/VN ...                 a face; polygons are split into triangles
 * an NAME                       an action
 * ag BONE                       the bone the next channels move
 * ac PATH INDEX                 a channel: location, rotation or scale; axis 0 to 2
 * kf FRAME VALUE [CONSTANT|LINEAR]  a keyframe of the last channel, in frame order
 * </pre>
 */
public class BOBJLoader {

  /**
   * Up to this many bones move each vertex; further weights are dropped.
   */
  public static final int WEIGHTS = 4;

  public static BOBJData readData(InputStream stream) throws IOException {
    BOBJData data = new BOBJData();
    List<float[]> positions = new ArrayList<>();
    List<float[]> textures = new ArrayList<>();
    List<float[]> normals = new ArrayList<>();
    List<Map<String, Float>> weights = new ArrayList<>();

    BOBJArmature armature = null;
    BOBJMesh mesh = null;
    BOBJAction action = null;
    List<BOBJChannel> group = null;
    BOBJChannel channel = null;

    try {
      for (String[] t : OBJParser.lines(stream)) {
        switch (t[0]) {
          case "arm":
            armature = new BOBJArmature(t[1]);
            data.armatures.put(armature.name, armature);
            break;
          case "b":
            armature.addBone(new BOBJBone(armature.orderedBones.size(), t[1],
                t[2].equals("-") ? null : t[2],
                new Vector3f(Float.parseFloat(t[3]), Float.parseFloat(t[4]), Float.parseFloat(t[5]))));
            break;
          case "o":
            mesh = new BOBJMesh(t[1]);
            mesh.armatureName = t.length > 2 ? t[2] : armature == null ? null : armature.name;
            data.meshes.put(mesh.name, mesh);
            break;
          case "v":
            positions.add(floats(t, 3));
            weights.add(new LinkedHashMap<>());
            break;
          case "vt":
            textures.add(floats(t, 2));
            break;
          case "vn":
            normals.add(floats(t, 3));
            break;
          case "vw":
            for (int i = 1; i + 1 < t.length; i += 2) {
              weights.get(weights.size() - 1).put(t[i], Float.parseFloat(t[i + 1]));
            }
            break;
          case "f":
            for (int corner = 2; corner < t.length - 1; corner++) {
              mesh.corner(t[1], positions, textures, normals, weights);
              mesh.corner(t[corner], positions, textures, normals, weights);
              mesh.corner(t[corner + 1], positions, textures, normals, weights);
            }
            break;
          case "an":
            action = new BOBJAction(t[1]);
            data.actions.put(action.name, action);
            break;
          case "ag":
            group = action.group(t[1]);
            break;
          case "ac":
            channel = new BOBJChannel(t[1], Integer.parseInt(t[2]));
            group.add(channel);
            break;
          case "kf":
            channel.keyframes.add(new BOBJKeyframe(Float.parseFloat(t[1]), Float.parseFloat(t[2]),
                t.length > 3 ? BOBJKeyframe.Interpolation.valueOf(t[3].toUpperCase())
                    : BOBJKeyframe.Interpolation.LINEAR));
            break;
          default:
            throw new IOException("Unknown BOBJ statement: " + String.join(" ", t));
        }
      }
    } catch (RuntimeException e) {
      throw new IOException("Malformed BOBJ data", e);
    }

    return data;
  }

  /**
   * Adds the meshes, armatures and actions of other to target; same names are replaced.
   */
  public static void merge(BOBJData target, BOBJData other) {
    target.meshes.putAll(other.meshes);
    target.armatures.putAll(other.armatures);
    target.actions.putAll(other.actions);
  }

  private static float[] floats(String[] tokens, int count) {
    float[] values = new float[count];
    for (int i = 0; i < count; i++) {
      values[i] = Float.parseFloat(tokens[i + 1]);
    }
    return values;
  }

  public static class BOBJData {
    public final Map<String, BOBJMesh> meshes = new LinkedHashMap<>();
    public final Map<String, BOBJArmature> armatures = new LinkedHashMap<>();
    public final Map<String, BOBJAction> actions = new LinkedHashMap<>();
  }

  /**
   * The triangles of a mesh as read, three vertices each, and the armature it is bound to by
   * name.
   */
  public static class BOBJMesh {
    public final String name;
    public String armatureName;

    private final List<float[]> vertices = new ArrayList<>();
    private final List<Map<String, Float>> vertexWeights = new ArrayList<>();

    public BOBJMesh(String name) {
      this.name = name;
    }

    private void corner(String token, List<float[]> positions, List<float[]> textures,
        List<float[]> normals, List<Map<String, Float>> weights) {
      String[] parts = token.split("/", -1);
      int v = OBJParser.index(parts[0], positions.size());
      int vt = parts.length > 1 ? OBJParser.index(parts[1], textures.size()) : -1;
      int vn = parts.length > 2 ? OBJParser.index(parts[2], normals.size()) : -1;
      float[] vertex = new float[8];
      System.arraycopy(positions.get(v), 0, vertex, 0, 3);
      if (vt >= 0) System.arraycopy(textures.get(vt), 0, vertex, 3, 2);
      if (vn >= 0) System.arraycopy(normals.get(vn), 0, vertex, 5, 3);
      this.vertices.add(vertex);
      this.vertexWeights.add(weights.get(v));
    }


    /**
     * Flat arrays of the vertices; bone names resolve through the given armature, which may be
     * null for an unbound mesh.
     */
    public CompiledData compile(BOBJArmature armature) {
      int count = this.vertices.size();
      CompiledData data = new CompiledData(armature, count);
      for (int i = 0; i < count; i++) {
        float[] vertex = this.vertices.get(i);
        System.arraycopy(vertex, 0, data.posData, i * 3, 3);
        // BOBJ puts v = 0 at the bottom of the image, textures are drawn from the top.
        data.texData[i * 2] = vertex[3];
        data.texData[i * 2 + 1] = 1.0F - vertex[4];
        System.arraycopy(vertex, 5, data.normData, i * 3, 3);
        int slot = 0;
        for (Map.Entry<String, Float> weight : this.vertexWeights.get(i).entrySet()) {
          BOBJBone bone = armature == null ? null : armature.bones.get(weight.getKey());
          if (bone == null || slot >= WEIGHTS) continue;
          data.boneIndexData[i * WEIGHTS + slot] = bone.index;
          data.weightData[i * WEIGHTS + slot] = weight.getValue();
          slot++;
        }
        for (; slot < WEIGHTS; slot++) {
          data.boneIndexData[i * WEIGHTS + slot] = -1;
        }
      }
      return data;
    }
  }

  /**
   * A mesh ready for drawing, in flat arrays per vertex: position (3), texture (2), normal (3)
   * and WEIGHTS bone indices and weights; bone index -1 marks an unused slot.
   */
  public static class CompiledData {
    public final BOBJArmature armature;
    public final int vertices;
    public final float[] posData;
    public final float[] texData;
    public final float[] normData;
    public final int[] boneIndexData;
    public final float[] weightData;

    public CompiledData(BOBJArmature armature, int vertices) {
      this.armature = armature;
      this.vertices = vertices;
      this.posData = new float[vertices * 3];
      this.texData = new float[vertices * 2];
      this.normData = new float[vertices * 3];
      this.boneIndexData = new int[vertices * WEIGHTS];
      this.weightData = new float[vertices * WEIGHTS];
    }
  }
}

package net.lanbevel.mod.model.obj;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.lanbevel.api.graphics.ResourceLocation;

/**
 * Reads Wavefront OBJ geometry and its MTL materials. Objects ("o", or "g" before any "o") become
 * meshes, and within a mesh the faces are grouped by the material "usemtl" names. Polygons are
 * split into triangles around their first corner.
 */
public class OBJParser {

  private final List<float[]> positions = new ArrayList<>();
  private final List<float[]> textures = new ArrayList<>();
  private final List<float[]> normals = new ArrayList<>();

  public final List<OBJDataMesh> meshes = new ArrayList<>();
  public final Map<String, OBJMaterial> materials = new HashMap<>();

  /**
   * Reads materials, "newmtl" starting each; "Kd" sets the colour and "map_Kd" the texture,
   * which textureLocator turns into a location.
   */
  public void readMTL(InputStream stream,
      Function<String, ResourceLocation> textureLocator)
      throws IOException {
    OBJMaterial material = null;
    for (String[] tokens : lines(stream)) {
      switch (tokens[0]) {
        case "newmtl":
          material = new OBJMaterial(tokens.length > 1 ? tokens[1] : "");
          this.materials.put(material.name, material);
          break;
        case "Kd":
          if (material != null && tokens.length >= 4) {
            material.r = Float.parseFloat(tokens[1]);
            material.g = Float.parseFloat(tokens[2]);
            material.b = Float.parseFloat(tokens[3]);
          }
          break;
        case "map_Kd":
          if (material != null && tokens.length > 1) {
            material.useTexture = true;
            material.linear = "-linear".equals(tokens[1]);
            material.texture = textureLocator.apply(tokens[tokens.length - 1]);
          }
          break;
        default:
          break;
      }
    }
  }

  public void readOBJ(InputStream stream) throws IOException {
    OBJDataMesh mesh = null;
    OBJDataGroup group = null;
    boolean namedObject = false;
    OBJMaterial material = null;

    for (String[] tokens : lines(stream)) {
      switch (tokens[0]) {
        case "v":
          this.positions.add(floats(tokens, 3));
          break;
        case "vt":
          this.textures.add(floats(tokens, 2));
          break;
        case "vn":
          this.normals.add(floats(tokens, 3));
          break;
        case "o":
        case "g":
          if (tokens[0].equals("g") && namedObject) break;
          namedObject |= tokens[0].equals("o");
          mesh = new OBJDataMesh();
          mesh.name = tokens.length > 1 ? tokens[1] : "";
          this.meshes.add(mesh);
          group = null;
          break;
        case "usemtl":
          material = this.materials.get(tokens.length > 1 ? tokens[1] : "");
          group = null;
          break;
        case "f":
          if (mesh == null) {
            mesh = new OBJDataMesh();
            mesh.name = "";
            this.meshes.add(mesh);
          }
          if (group == null) {
            group = new OBJDataGroup();
            group.material = material;
            mesh.groups.add(group);
          }
          for (int corner = 2; corner < tokens.length - 1; corner++) {
            OBJFace face = new OBJFace();
            this.corner(face, 0, tokens[1]);
            this.corner(face, 1, tokens[corner]);
            this.corner(face, 2, tokens[corner + 1]);
            group.faces.add(face);
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * Turns every group of the mesh into a drawable mesh with the group's material.
   */
  public List<MeshOBJ> compile(OBJDataMesh mesh) {
    List<MeshOBJ> result = new ArrayList<>();
    for (OBJDataGroup group : mesh.groups) {
      MeshOBJ meshOBJ = new MeshOBJ(group.faces.size());
      meshOBJ.material = group.material;
      int vertex = 0;
      for (OBJFace face : group.faces) {
        for (int i = 0; i < Mesh.VERTICES; i++, vertex++) {
          float[] position = this.positions.get(face.positions[i]);
          System.arraycopy(position, 0, meshOBJ.posData, vertex * 3, 3);
          if (face.textures[i] >= 0) {
            float[] texture = this.textures.get(face.textures[i]);
            meshOBJ.texData[vertex * 2] = texture[0];
            // OBJ puts v = 0 at the bottom of the image, textures are drawn from the top.
            meshOBJ.texData[vertex * 2 + 1] = 1.0F - texture[1];
          }
          if (face.normals[i] >= 0) {
            System.arraycopy(this.normals.get(face.normals[i]), 0, meshOBJ.normData, vertex * 3, 3);
          }
        }
      }
      result.add(meshOBJ);
    }
    return result;
  }

  /**
   * A corner reads "v", "v/vt", "v//vn" or "v/vt/vn"; indices are 1-based, negative ones count
   * back from the last element read.
   */
  private void corner(OBJFace face, int corner, String token) {
    String[] parts = token.split("/", -1);
    face.positions[corner] = index(parts[0], this.positions.size());
    face.textures[corner] = parts.length > 1 ? index(parts[1], this.textures.size()) : -1;
    face.normals[corner] = parts.length > 2 ? index(parts[2], this.normals.size()) : -1;
  }

  /**
   * A 1-based index of an OBJ-like face corner as a 0-based one; negative ones count back from the
   * last element read, an empty part is -1.
   */
  public static int index(String part, int size) {
    if (part.isEmpty()) return -1;
    int index = Integer.parseInt(part);
    return index < 0 ? size + index : index - 1;
  }

  private static float[] floats(String[] tokens, int count) {
    float[] values = new float[count];
    for (int i = 0; i < count && i + 1 < tokens.length; i++) {
      values[i] = Float.parseFloat(tokens[i + 1]);
    }
    return values;
  }

  /**
   * The statements of an OBJ-like text, split on white space; blank lines and comments left out.
   */
  public static List<String[]> lines(InputStream stream) throws IOException {
    List<String[]> lines = new ArrayList<>();
    try (BufferedReader reader =
        new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
      String line;
      while ((line = reader.readLine()) != null) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) continue;
        lines.add(line.split("\\s+"));
      }
    }
    return lines;
  }
}

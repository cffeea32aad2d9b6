package net.lanbevel.mod.model.loader;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.lanbevel.mod.cosmetic.CosmeticBodyPart;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.loader.lazy.IModelLazyLoader;
import net.lanbevel.mod.model.loader.lazy.ModelLazyLoaderJSON;
import net.lanbevel.mod.model.obj.MeshOBJ;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelLoaderOBJTest {

  private static final String OBJ = String.join("\n",
      "mtllib model.mtl",
      "o head",
      "v 0 0 0", "v 1 0 0", "v 1 1 0", "v 0 1 0",
      "vt 0 0", "vt 1 0", "vt 1 1", "vt 0 1",
      "vn 0 0 1",
      "usemtl red",
      "f 1/1/1 2/2/1 3/3/1 4/4/1",
      "o feather",
      "v 0 0 1", "v 1 0 1", "v 0 1 1",
      "f -3 -2 -1");

  private final ModelLoaderOBJ loader = new ModelLoaderOBJ(null);

  private File model(Path dir, String json) throws IOException {
    Files.writeString(dir.resolve("model.json"), json);
    Files.writeString(dir.resolve("model.obj"), OBJ);
    Files.writeString(dir.resolve("model.mtl"), "newmtl red\nKd 1 0 0.5\nmap_Kd skin.png\n");
    return dir.toFile();
  }

  @Test
  void loadsModelDataAndSplitsObjectsIntoLimbsOfTriangles(@TempDir Path dir) throws Exception {
    IModelLazyLoader lazyLoader = loader.load(model(dir, "{\"scale\": [2, 2, 2], \"hasSecondLayer\": true}"));
    Model model = lazyLoader.loadModel("hat");

    assertArrayEquals(new float[] {2, 2, 2}, model.scale);
    assertTrue(model.hasSecondLayer && model.providesObj);
    assertEquals("hat", model.name);
    assertEquals(2, model.limbs.size());
    // The first limb named like a bone decides where the model sits.
    assertEquals(CosmeticBodyPart.HEAD, model.orientation);

    MeshOBJ head = ((ModelLazyLoaderJSON) lazyLoader).getMeshes().get("head").meshes.get(0);
    assertEquals(2, head.triangles);
    // Second triangle of the quad: corners 1, 3, 4; v is flipped for drawing.
    assertArrayEquals(new float[] {0, 0, 0, 1, 1, 0, 0, 1, 0},
        java.util.Arrays.copyOfRange(head.posData, 9, 18));
    assertEquals(1.0F, head.texData[1]);
    assertEquals(0.0F, head.texData[11]);
    assertEquals(0.5F, head.material.b);
    assertEquals("lanbevel", head.material.texture.getResourceDomain());
    assertEquals("models/" + dir.getFileName() + "/skin.png", head.material.texture.getResourcePath());

    MeshOBJ feather = ((ModelLazyLoaderJSON) lazyLoader).getMeshes().get("feather").meshes.get(0);
    // Negative indices count back from the last vertex read.
    assertArrayEquals(new float[] {0, 0, 1, 1, 0, 1, 0, 1, 1}, feather.posData);
  }

  @Test
  void orientationFromTheFileWinsAndUnknownBonesGiveStatic(@TempDir Path dir) throws Exception {
    assertEquals(CosmeticBodyPart.BACK,
        loader.load(model(dir, "{\"orientation\": \"BACK\"}")).loadModel("a").orientation);

    Files.writeString(dir.resolve("model.json"), "{}");
    Files.writeString(dir.resolve("model.obj"), "o wing\nv 0 0 0\nv 1 0 0\nv 0 1 0\nf 1 2 3\n");
    assertEquals(CosmeticBodyPart.STATIC, loader.load(dir.toFile()).loadModel("a").orientation);
  }

  @Test
  void folderWithoutModelJsonIsNoModel(@TempDir Path dir) {
    assertNull(loader.load(dir.toFile()));
  }

  @Test
  void changeOfAnyFileIsReportedOnce(@TempDir Path dir) throws Exception {
    IModelLazyLoader lazyLoader = loader.load(model(dir, "{}"));
    assertFalse(lazyLoader.hasChanged());

    File obj = dir.resolve("model.obj").toFile();
    assertTrue(obj.setLastModified(obj.lastModified() + 5000));
    assertTrue(lazyLoader.hasChanged());
    assertFalse(lazyLoader.hasChanged());
  }

  @Test
  void copiedTransformKeepsItsOwnValues() {
    ModelTransform original = new ModelTransform(new float[] {1, 2, 3});
    ModelTransform copy = new ModelTransform();
    copy.copy(original);
    copy.translate[0] = 9;

    assertEquals(1, original.translate[0]);
    assertNotSame(original.scale, copy.scale);
  }
}

package net.lanbevel.mod.version_specific.model.cosmetic.render;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Map;

import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.lanbevel.api.model.ModelBase;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.mod.model.obj.Mesh;
import net.lanbevel.mod.model.obj.MeshOBJ;
import net.lanbevel.mod.model.obj.MeshesOBJ;
import net.lanbevel.mod.model.obj.OBJMaterial;
import net.lanbevel.mod.version_specific.graphics.GLUtil;

import org.joml.Matrix4f;

/**
 * Draws a limb's OBJ meshes as triangles, each with its material's colour and, for textured
 * materials, the texture that the materials map names for it.
 */
public class ModelOBJRenderer extends ModelCustomRenderer {

  private static final int FULL_BRIGHT = 0xF000F0;
  private static final int NO_OVERLAY_V = 10;

  private final MeshesOBJ meshes;

  /**
   * Texture per material name; set by ModelCustom before each render.
   */
  public Map<String, class_2960> materials;

  public ModelOBJRenderer(ModelBase model, ModelLimb limb, ModelTransform transform,
      MeshesOBJ meshes) {
    super(model, limb, transform);
    this.meshes = meshes;
  }

  @Override
  protected void renderGeometry(float scale) {
    // Inside a GUI the active stack is the screen's, which the model-view matrix does not carry.
    class_4587 stack = GLUtil.currentStack();
    Matrix4f matrix = stack == RenderSystem.getModelViewStack()
        ? new Matrix4f() : stack.method_23760().method_23761();
    for (MeshOBJ mesh : meshes.meshes) {
      OBJMaterial material = mesh.material;
      float red = material != null ? material.r : 1.0F;
      float green = material != null ? material.g : 1.0F;
      float blue = material != null ? material.b : 1.0F;
      if (material != null && material.useTexture) {
        class_2960 texture = materials != null ? materials.get(material.name) : null;
        if (texture != null) {
          RenderSystem.setShaderTexture(0, texture);
        }
      }
      class_287 buffer = class_289.method_1348().method_1349();
      buffer.method_1328(class_293.class_5596.field_27379, class_290.field_1580);
      for (int vertex = 0; vertex < mesh.triangles * Mesh.VERTICES; vertex++) {
        buffer.method_22918(matrix, mesh.posData[vertex * 3], mesh.posData[vertex * 3 + 1],
                mesh.posData[vertex * 3 + 2])
            .method_22915(red, green, blue, 1.0F)
            .method_22913(mesh.texData[vertex * 2], mesh.texData[vertex * 2 + 1])
            .method_22917(0, NO_OVERLAY_V)
            .method_22921(FULL_BRIGHT & 0xFFFF, FULL_BRIGHT >> 16 & 0xFFFF)
            .method_22914(mesh.normData[vertex * 3], mesh.normData[vertex * 3 + 1],
                mesh.normData[vertex * 3 + 2]);
        buffer.method_1344();
      }
      RenderSystem.applyModelViewMatrix();
      class_289.method_1348().method_1350();
    }
  }
}

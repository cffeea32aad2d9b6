package net.lanbevel.mod.version_specific.graphics.emote;

import com.google.inject.Inject;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.lanbevel.api.graphics.LightingHelper;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.AbstractAnimationMesh;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.AnimationMeshConfig;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * The animation mesh bound for MC 1.16.5 and newer (see GuiceVersionModule): draws the posed
 * triangles through the game's tessellator, lit by the last packed light of the render.
 */
public class AnimationMesh extends AbstractAnimationMesh {

  private static final int NO_OVERLAY_V = 10;

  private final LightingHelper lightingHelper;

  @Inject
  public AnimationMesh(LightingHelper lightingHelper) {
    this.lightingHelper = lightingHelper;
  }

  /**
   * The vertex builder of the player render draws with the block atlas, so the mesh is drawn on
   * its own with the config's texture.
   */
  @Override
  public void render(MatrixStack matrixStack, Object vertexBuilder, AnimationMeshConfig config) {
    class_4587.class_4665 pose = ((class_4587) (Object) matrixStack).method_23760();
    Matrix4f position = pose.method_23761();
    Matrix3f normal = pose.method_23762();
    int lightU = (int) lightingHelper.getLastBrightnessX();
    int lightV = (int) lightingHelper.getLastBrightnessY();

    if (config.texture != null) {
      RenderSystem.setShaderTexture(0, config.texture.toMcResourceLocation(class_2960.class));
    }
    RenderSystem.setShader(class_757::method_34503);
    class_287 buffer = class_289.method_1348().method_1349();
    buffer.method_1328(class_293.class_5596.field_27379, class_290.field_1580);
    for (int v = 0; v < data.vertices; v++) {
      buffer.method_22918(position, posedPositions[v * 3], posedPositions[v * 3 + 1],
              posedPositions[v * 3 + 2])
          .method_22915(1.0F, 1.0F, 1.0F, 1.0F)
          .method_22913(data.texData[v * 2], data.texData[v * 2 + 1])
          .method_22917(0, NO_OVERLAY_V)
          .method_22921(lightU, lightV)
          .method_23763(normal, posedNormals[v * 3], posedNormals[v * 3 + 1],
              posedNormals[v * 3 + 2]);
      buffer.method_1344();
    }
    class_289.method_1348().method_1350();
  }

  /**
   * Nothing stays on the GPU between frames.
   */
  @Override
  public void delete() {
  }
}

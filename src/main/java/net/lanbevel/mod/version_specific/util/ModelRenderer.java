package net.lanbevel.mod.version_specific.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.minecraft.class_2350;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_630;
import net.lanbevel.api.model.ModelBase;

/**
 * A model part built box by box, in the older style: set the texture size and offset, then add
 * boxes, then render. Drawn through the game's model part.
 */
public class ModelRenderer {

  private final ModelBase model;
  private final List<class_630.class_628> cubes = new ArrayList<>();
  private int textureOffsetX;
  private int textureOffsetY;
  private float textureWidth = 64.0F;
  private float textureHeight = 32.0F;
  private class_630 modelPart;

  public ModelRenderer(ModelBase model, int textureOffsetX, int textureOffsetY) {
    this.model = model;
    this.textureOffsetX = textureOffsetX;
    this.textureOffsetY = textureOffsetY;
  }

  /**
   * Applies to boxes added after this call.
   */
  public ModelRenderer setTextureSize(int textureWidth, int textureHeight) {
    this.textureWidth = textureWidth;
    this.textureHeight = textureHeight;
    return this;
  }

  /**
   * Applies to boxes added after this call.
   */
  public ModelRenderer setTextureOffset(int textureOffsetX, int textureOffsetY) {
    this.textureOffsetX = textureOffsetX;
    this.textureOffsetY = textureOffsetY;
    return this;
  }

  public ModelRenderer addBox(float x, float y, float z, float width, float height, float depth) {
    cubes.add(new class_630.class_628(textureOffsetX, textureOffsetY, x, y, z, width, height, depth,
        0.0F, 0.0F, 0.0F, false, textureWidth, textureHeight,
        new HashSet<>(List.of(class_2350.values()))));
    modelPart = null;
    return this;
  }

  public void render(class_4587 matrixStack, class_4588 vertexConsumer, int packedLight,
      int packedOverlay) {
    if (modelPart == null) {
      modelPart = new class_630(new ArrayList<>(cubes), new HashMap<>());
    }
    modelPart.method_22698(matrixStack, vertexConsumer, packedLight, packedOverlay);
  }
}

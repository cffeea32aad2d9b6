/*
 * Grafts the ModelRenderer, ModModelRenderer and ITextureOffset APIs onto class_630 through its
 * shadowed cube list, child map, rotation fields and visibility flag. Texture size, texture offset
 * and mirror are extra state kept here and copied into each class_628 when a box is added, so they
 * must be set before the boxes. Drawing goes either through render0, which walks cubes and
 * children itself, or through the shadowed method_22699, after the caller's buffer has been
 * unwrapped to a class_287.
 */
package net.lanbevel.mod.mixin.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2350;
import net.minecraft.class_287;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5603;
import net.minecraft.class_630;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.model.ITextureOffset;
import net.lanbevel.api.model.ModelBox;
import net.lanbevel.api.model.ModelRenderer;
import net.lanbevel.mod.version_specific.graphics.DefaultTessellatorBuffer;
import net.lanbevel.mod.version_specific.model.ModModelRenderer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = net.minecraft.class_630.class, priority = 90)
@SuppressWarnings({
    "ConstantConditions", "AddedMixinMembersNamePattern"
})
public abstract class MixinModelRenderer implements ModelRenderer, ModModelRenderer, ITextureOffset {

  @Shadow public abstract void method_22698(class_4587 matrixStackIn, class_4588 bufferIn, int packedLightIn, int packedOverlayIn);

  @Shadow public abstract void method_22699(class_4587 matrixStackIn, class_4588 bufferIn, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha);

  @Shadow public abstract void method_22703(class_4587 matrixStackIn);

  @Shadow protected abstract void method_22702(class_4587.class_4665 matrixNormalIn, class_4588 bufferIn, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha);

  // @Mutable lets addBox replace this final list with an ArrayList copy when sodium is loaded.
  @Shadow @Mutable @Final private List<class_630.class_628> field_3663;
  @Shadow public float field_3657;
  @Shadow public float field_3656;
  @Shadow public float field_3655;
  @Shadow public float field_3654;
  @Shadow public float field_3675;
  @Shadow public float field_3674;
  @Shadow public boolean field_3665;
  @Shadow @Final private Map<String, class_630> field_3661;

  // Read only by the nine-argument addRendererBox; the shorter overloads always pass false.
  private boolean mirror = false;
  private float textureWidth = 64.0F;
  private float textureHeight = 32.0F;
  private int textureOffsetX = 0;
  private int textureOffsetY = 0;

  @Shadow public boolean field_38456;

  @Shadow private class_5603 field_37941;

  // When sodium is loaded, the cube list is first replaced by an ArrayList copy of itself and the
  // box is added to that copy. Any exception from building or adding the box is caught and
  // dropped, so the box is simply absent.
  private void addBox(int texOffX, int texOffY, float x, float y, float z, float width, float height, float depth, float deltaX, float deltaY, float deltaZ, boolean mirrorIn, boolean buffercompile) {
    try {
      if(FabricLoader.getInstance().isModLoaded("sodium")) {
        field_3663 = new ArrayList<>(field_3663);
      }

      field_3663.add(new class_630.class_628(texOffX, texOffY, x, y, z, width, height, depth, deltaX, deltaY, deltaZ, mirrorIn, textureWidth, textureHeight, new HashSet<>(List.of(class_2350.values()))));
    } catch(Exception exception) {
    }
  }

  @Override
  public void addRendererBox(float x, float y, float z, int width, int height, int depth) {
    // Example: addRendererBox(-1, 0, -1, 2, 4, 2) adds a 2 by 4 by 2 box at (-1, 0, -1), with no
    // growth, unmirrored, at the stored texture offset.
    this.addBox(this.textureOffsetX, this.textureOffsetY, x, y, z, (float)width, (float)height, (float)depth, 0.0F, 0.0F, 0.0F, false, false);
  }

  @Override
  public void addRendererBox(float x, float y, float z, int width, int height, int depth, float scaleFactor) {
    this.addBox(this.textureOffsetX, this.textureOffsetY, x, y, z, (float)width, (float)height, (float)depth, scaleFactor, scaleFactor, scaleFactor, false, false);
  }

  @Override
  public void addRendererBox(float x, float y, float z, int width, int height, int depth, float scaleFactor, int textureOffsetX, int textureOffsetY) {
    // Skips addBox, so no sodium copy is made here. It uses the mirror flag and the given offsets
    // instead of the stored ones.
    try {
      field_3663.add(new class_630.class_628(textureOffsetX, textureOffsetY, x, y, z, (float)width, (float)height, (float)depth, scaleFactor, scaleFactor, scaleFactor, this.mirror, this.textureWidth, this.textureHeight, new HashSet<>(List.of(class_2350.values()))));
    } catch(Exception exception) {
    }
  }

  @Override
  public void addChildModel(ModelRenderer modelRenderer) {
    // Children get a random numeric string as key, so adding the same renderer twice stores it
    // twice. The argument must really be a class_630, or the cast throws.
    this.field_3661.put(String.valueOf(Math.random()), (class_630) (Object) modelRenderer);
  }

  @Override
  public void renderModelRenderer(MatrixStack matrixStack, Object buffer, int packedLight,
      int packedOverlay, float scale) {
    // Only a DefaultTessellatorBuffer or a class_287 yields a builder; any other buffer, including
    // null, passes null on.
    class_287 bufferBuilder = null;

    if (buffer instanceof DefaultTessellatorBuffer) {
      bufferBuilder = ((DefaultTessellatorBuffer) buffer).getBufferBuilder();
    } else if (buffer instanceof class_287) {
      bufferBuilder = (class_287) buffer;
    }

    this.render0((class_4587) matrixStack, bufferBuilder, packedLight, packedOverlay);
  }

  public void render0(class_4587 poseStack, class_4588 consumer, int packedLightIn, int packedOverlayIn) {
    this.render0(poseStack, consumer, packedLightIn, packedOverlayIn, 1.0F, 1.0F, 1.0F, 1.0F);
  }

  // Draws nothing when field_3665 is false or when there are neither cubes nor children. Otherwise
  // the own cubes are drawn, unless field_38456 is set, and then each child with the same light
  // and colour. All of it runs between method_22903 and method_22909, after method_22703.
  public void render0(class_4587 poseStack, class_4588 vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
    if (this.field_3665) {
      if (!this.field_3663.isEmpty() || !this.field_3661.isEmpty()) {
        poseStack.method_22903();
        this.method_22703(poseStack);
        if (!field_38456) {
          this.compile0(poseStack.method_23760(), vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        }

        Iterator<net.minecraft.class_630> iterator = this.field_3661.values().iterator();

        while(iterator.hasNext()) {
          class_630 modelPart = iterator.next();
          modelPart.method_22699(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        }

        poseStack.method_22909();
      }
    }
  }

  // Emits every cube in list order via method_32089; an empty list draws nothing.
  private void compile0(class_4587.class_4665 matrixNormalIn, class_4588 bufferIn, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {
    Iterator cubeIterator = this.field_3663.iterator();

    while(cubeIterator.hasNext()) {
      class_630.class_628 cube = (class_630.class_628)cubeIterator.next();
      cube.method_32089(matrixNormalIn, bufferIn, packedLightIn, packedOverlayIn, red, green, blue, alpha);
    }
  }

  @Override
  public void renderModelRenderer(MatrixStack matrixStack, Object buffer, int packedLight,
      int packedOverlay, float scale, float r, float g, float b, float a) {
    class_287 bufferBuilder = null;

    if (buffer instanceof DefaultTessellatorBuffer) {
      bufferBuilder = ((DefaultTessellatorBuffer) buffer).getBufferBuilder();
    } else if (buffer instanceof class_287) {
      bufferBuilder = (class_287) buffer;
    }

    // Unlike the five-argument overload, this goes to the shadowed method_22699 rather than
    // render0, passing the colour r, g, b, a.
    this.method_22699((class_4587) matrixStack, bufferBuilder, packedLight, packedOverlay, r, g, b, a);
  }

  @Override
  public List<class_630.class_628> getCubeList() {
    // Returns the live list, so caller edits change what is drawn. A list fetched before a sodium
    // copy in addBox does not see later boxes.
    return this.field_3663;
  }

  @Override
  public List<class_630> getChildModels() {
    // A snapshot: later addChildModel calls are not reflected, and edits to it do not change the
    // children.
    return new ArrayList<>(this.field_3661.values());
  }

  @Override
  public ModelBox getFirstCube() {
    // Null when there are no cubes; otherwise the first box cast to the ModelBox that
    // MixinModelBox adds to class_628.
    return this.field_3663.size() > 0 ? (ModelBox) (Object) this.field_3663.get(0) : null;
  }

  // Rotation point X, Y, Z map to field_3657, field_3656 and field_3655, and rotate angles X, Y, Z
  // map to field_3654, field_3675 and field_3674, each read or written directly.
  @Override
  public float getRotationPointX() {
    return this.field_3657;
  }

  @Override
  public void setRotationPointX(float rotationPointX) {
    this.field_3657 = rotationPointX;
  }

  @Override
  public float getRotationPointY() {
    return this.field_3656;
  }

  @Override
  public void setRotationPointY(float rotationPointY) {
    this.field_3656 = rotationPointY;
  }

  @Override
  public float getRotationPointZ() {
    return this.field_3655;
  }

  @Override
  public void setRotationPointZ(float rotationPointZ) {
    this.field_3655 = rotationPointZ;
  }

  @Override
  public float getRotateAngleX() {
    return this.field_3654;
  }

  @Override
  public void setRotateAngleX(float rotateAngleX) {
    this.field_3654 = rotateAngleX;
  }

  @Override
  public float getRotateAngleY() {
    return this.field_3675;
  }

  @Override
  public void setRotateAngleY(float rotateAngleY) {
    this.field_3675 = rotateAngleY;
  }

  @Override
  public float getRotateAngleZ() {
    return this.field_3674;
  }

  @Override
  public void setRotateAngleZ(float rotateAngleZ) {
    this.field_3674 = rotateAngleZ;
  }

  @Override
  public void setRotationPoint(float x, float y, float z) {
    this.field_3657 = x;
    this.field_3656 = y;
    this.field_3655 = z;
  }

  @Override
  public boolean isMirror() {
    return mirror;
  }

  @Override
  public void setMirror(boolean mirror) {
    this.mirror = mirror;
  }

  @Override
  public void setModelTextureSize(int width, int height) {
    // Only a warning: the new size is stored, but existing boxes keep the size copied into them
    // when they were built.
    if (!this.field_3663.isEmpty()) {
      System.out.println(
          "Warning: Setting texture size of ModelRenderer after one or more cubes have already been added. This is not supported in 1.18+.");
    }

    this.textureWidth = width;
    this.textureHeight = height;
  }

  @Override
  public void setTextureOffset(int x, int y) {
    // Same rule as for texture size: existing boxes keep their offset, and only later
    // shorter-overload adds use the new one.
    if (!this.field_3663.isEmpty()) {
      System.out.println(
          "Warning: Setting texture offset of ModelRenderer after one or more cubes have already been added. This is not supported in 1.18+.");
    }

    this.textureOffsetX = x;
    this.textureOffsetY = y;
  }

  @Override
  public void setModelHidden(boolean hidden) {
    // render0 checks this flag first, so a hidden part skips its children too.
    this.field_3665 = !hidden; //Minecraft uses "showModel" instead of "isHidden".
  }
}

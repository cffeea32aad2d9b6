// Stand-in for Minecraft's class_630 (a model part), host program: only what the mod names.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_630 {
  public static class class_628 {
    public float field_3645;
    public float field_3644;
    public float field_3643;
    public float field_3648;
    public float field_3647;
    public float field_3646;

    public class_628(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
        float extraX, float extraY, float extraZ, boolean mirror, float textureWidth,
        float textureHeight, Set<class_2350> sides) {
      this.field_3645 = x;
      this.field_3644 = y;
      this.field_3643 = z;
      this.field_3648 = x + sizeX;
      this.field_3647 = y + sizeY;
      this.field_3646 = z + sizeZ;
    }
    public void method_32089(class_4587.class_4665 entry, class_4588 vertexConsumer, int light, int overlay, float red, float green, float blue, float alpha) {}
  }
  private List<class_630.class_628> field_3663;
  public float field_3657;
  public float field_3656;
  public float field_3655;
  public float field_3654;
  public float field_3675;
  public float field_3674;
  public boolean field_3665 = true;
  Map<String, class_630> field_3661;
  public boolean field_38456;
  private class_5603 field_37941;
  public class_630(List<class_630.class_628> cuboids, Map<String, class_630> children) {
    this.field_3663 = cuboids;
    this.field_3661 = children;
  }
  public void method_22698(class_4587 matrixStackIn, class_4588 bufferIn, int packedLightIn, int packedOverlayIn) {}
  public void method_22699(class_4587 matrixStackIn, class_4588 bufferIn, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {}
  public void method_22703(class_4587 matrixStackIn) {}
  protected void method_22702(class_4587.class_4665 matrixNormalIn, class_4588 bufferIn, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {}
}

// Stand-in for Minecraft's class_630, host program: only what the mod names.
package net.minecraft;

import java.util.List;
import java.util.Map;

public class class_630 {
  public static class class_628 {
    public float field_3645;
    public float field_3644;
    public float field_3643;
    public float field_3648;
    public float field_3647;
    public float field_3646;
  }
  public void method_22698(class_4587 matrixStackIn, class_4588 bufferIn, int packedLightIn, int packedOverlayIn) {}
  public void method_22699(class_4587 matrixStackIn, class_4588 bufferIn, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {}
  public void method_22703(class_4587 p_228306_1_) {}
  protected void method_22702(class_4587.class_4665 matrixNormalIn, class_4588 bufferIn, int packedLightIn, int packedOverlayIn, float red, float green, float blue, float alpha) {}
  private List<class_630.class_628> field_3663;
  public float field_3657;
  public float field_3656;
  public float field_3655;
  public float field_3654;
  public float field_3675;
  public float field_3674;
  public boolean field_3665;
  private Map<String, class_630> field_3661;
  public boolean field_38456;
  private class_5603 field_37941;
}

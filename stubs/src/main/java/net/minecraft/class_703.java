// Stand-in for Minecraft's class_703 (a particle), host program: only what the mod names.
package net.minecraft;

public abstract class class_703 {
  protected double field_3858;
  protected double field_3838;
  protected double field_3856;
  protected double field_3874;
  protected double field_3854;
  protected double field_3871;
  protected double field_3852;
  protected double field_3869;
  protected double field_3850;
  protected int field_3866;
  protected int field_3847;
  protected boolean field_3845;
  protected class_638 field_3851;
  protected float field_3844;
  protected class_5819 field_3840;
  protected float field_3839;
  protected float field_3857;
  protected float field_3861;
  protected float field_3842;
  protected float field_3859;
  protected float field_3841;
  protected class_703(class_638 world, double x, double y, double z) {}
  protected class_703(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) { this(world, x, y, z); }
  public void method_3085() {}
  public void method_3069(double dx, double dy, double dz) {}
  protected int method_3068(float tickDelta) { return 0; }
  public class_703 method_3087(float scale) { return null; }
}

// Stand-in for Minecraft's class_1657 (a player), host program: only what the mod names.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
  private GameProfile field_7507;
  protected class_1702 field_7493;
  private class_1656 field_7503;
  public float field_7483;
  public double field_7499;
  public double field_7500;
  public double field_7502;
  public float field_7505;
  public double field_7521;
  public double field_7522;
  public double field_7524;
  private final GameProfile profile;
  public class_1657(class_1937 world, GameProfile profile) { super(null, world); this.profile = profile; }
  public boolean method_7325() { return false; }
  public boolean method_7348(class_1664 modelPart) { return false; }
  public GameProfile method_7334() { return null; }
  protected void method_7313() {}
  public float method_51152() { return 0.0F; }
  public class_269 method_7327() { return null; }
  public class_1661 method_31548() { return null; }
  public void tick() {}
}

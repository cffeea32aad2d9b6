// Stand-in for Minecraft's class_1657 (a player), host program: only what the mod names.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
  private final GameProfile field_7507;
  private final class_1937 world;
  protected class_1702 field_7493 = new class_1702();
  private final class_1656 field_7503 = new class_1656();
  public float field_7483;
  public double field_7499;
  public double field_7500;
  public double field_7502;
  public float field_7505;
  public double field_7521;
  public double field_7522;
  public double field_7524;
  private class_1306 mainArm;
  public class_1657(class_1937 world, GameProfile profile) { super(null, world); this.world = world; this.field_7507 = profile; }
  public boolean method_7325() { return false; }
  /** The skin's parts are all shown, as the game's options have them by default. */
  public boolean method_7348(class_1664 modelPart) { return true; }
  public GameProfile method_7334() { return field_7507; }
  protected void method_7313() {}
  /** A standing player's eyes and name tag, as the game's player dimensions (1.8 high) give them. */
  public float method_5751() { return 1.62F; }
  public float method_51152() { return 2.3F; }
  /** The player's name, as the game shows it over the player. */
  public class_2561 method_5476() { return class_2561.method_43470(method_7334().getName()); }
  /** The scoreboard of the player's world, as in the game. */
  public class_269 method_7327() { return world.method_8428(); }
  public class_1661 method_31548() { return null; }
  /** The main arm, as the server's player info sets it; none until it is set. */
  public class_1306 method_6068() { return mainArm; }
  public void method_7283(class_1306 mainArm) { this.mainArm = mainArm; }
  public void tick() {}
}

// Stand-in for Minecraft's class_742 (an abstract client player), host program: only what the mod names.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
  public class_742(class_638 world, GameProfile profile) { super(world, profile); }
  public class_8685 method_52814() { return null; }
}

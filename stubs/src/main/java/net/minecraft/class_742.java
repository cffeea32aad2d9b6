// Stand-in for Minecraft's class_742 (an abstract client player), host program: only what the mod names.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
  public class_742(class_638 world, GameProfile profile) { super(world, profile); }
  /** With no entry in the player list, the default skin for the player's id, as in the game. */
  public class_8685 method_52814() { return class_1068.method_4648(method_7334().getId()); }
}

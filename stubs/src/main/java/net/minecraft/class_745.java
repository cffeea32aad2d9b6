// Stand-in for Minecraft's class_745 (another client's player), host program: only what the mod names.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_745 extends class_742 {
  public class_745(class_638 world, GameProfile profile) { super(world, profile); }
}

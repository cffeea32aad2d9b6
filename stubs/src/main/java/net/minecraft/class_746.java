// Stand-in for Minecraft's class_746 (the client player), host program: only what the mod names.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
  public class_744 field_3913;
  public class_634 field_3944;
  public class_746(class_638 world, GameProfile profile) { super(world, profile); }
}

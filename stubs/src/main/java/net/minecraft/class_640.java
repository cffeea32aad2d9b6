// Stand-in for Minecraft's class_640 (a player list entry), host program: only what the mod names.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
  public class_268 method_2955() { return null; }
  public int method_2959() { return 0; }
  public GameProfile method_2966() { return null; }
  public class_2561 method_2971() { return null; }
}

// Stand-in for Minecraft's class_2631, host program: only what the mod names.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_2631 {
  private GameProfile field_12087;
}

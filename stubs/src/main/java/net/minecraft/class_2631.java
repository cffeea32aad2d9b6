// Stand-in for Minecraft's class_2631 (the skull block entity), host program: only what the mod names.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_2631 {
  private GameProfile field_12087;
}

// Stand-in for Minecraft's class_8669 (the skin provider), host program: only what the mod names.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.function.Supplier;

public class class_8669 {
  public Supplier<class_8685> method_52858(GameProfile profile) { return () -> class_1068.method_4648(profile.getId()); }
}

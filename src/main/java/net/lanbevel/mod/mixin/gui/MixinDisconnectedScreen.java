/*
 * Exposes two private final fields of the disconnected screen (class_419) through
 * IGuiDisconnected: the message as a plain string via getString, and the stored class_437 screen
 * typed as Object, so callers must cast it.
 */
package net.lanbevel.mod.mixin.gui;

import net.minecraft.class_2561;
import net.minecraft.class_419;
import net.minecraft.class_437;
import net.lanbevel.api.gui.minecraft.IGuiDisconnected;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_419.class)
public class MixinDisconnectedScreen implements IGuiDisconnected {

  @Shadow
  @Final
  private class_437 field_2456;
  @Shadow
  @Final
  private class_2561 field_2457;

  @Override
  public String getUnformattedDisconnectMessage() {
    return this.field_2457.getString();
  }

  @Override
  public Object getLastScreen() {
    return this.field_2456;
  }
}

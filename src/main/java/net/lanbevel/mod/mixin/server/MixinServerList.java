/*
 * Lets callers insert a new server entry into the shadowed list of class_641 at a chosen position.
 */
package net.lanbevel.mod.mixin.server;

import java.util.List;

import net.minecraft.class_641;
import net.minecraft.class_642;
import net.lanbevel.api.minecraft.MinecraftServerList;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_641.class)
public class MixinServerList implements MinecraftServerList {

  @Final
  @Shadow private List<class_642> field_3749;

  @Override
  public void addServerToIndex(int index, String serverName, String serverAddress) {
    // Math.min clamps a too-large index to the end: index 10 in a list of 3 inserts at 3. A
    // negative index is not clamped and goes straight to List.add.
    field_3749.add(Math.min(field_3749.size(), index), new class_642(serverName, serverAddress, class_642.class_8678.field_45611));
  }
}

/*
 * Implements IMapData on class_22: getColors returns the shadowed field_122 array itself, not a
 * copy, and the map name is this object's hashCode written as a decimal string.
 */
package net.lanbevel.mod.mixin.map;

import net.minecraft.class_18;
import net.minecraft.class_22;
import net.lanbevel.mod.mappreview.IMapData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_22.class)
public abstract class MixinMapData extends class_18 implements IMapData {

  @Shadow public byte[] field_122;

  @Override
  public String getMapName() {
    return this.hashCode() + "";
  }

  @Override
  public byte[] getColors() {
    return field_122;
  }
}

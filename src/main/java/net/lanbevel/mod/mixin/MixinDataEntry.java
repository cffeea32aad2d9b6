/*
 * Lets mod code overwrite the value held by a class_2945.class_7834 entry through IDataEntry;
 * @Mutable on the shadowed final comp_1117 allows the assignment.
 */
package net.lanbevel.mod.mixin;

import net.minecraft.class_2945;
import net.lanbevel.api.minecraft.packet.IDataEntry;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_2945.class_7834.class)
public abstract class MixinDataEntry<T> implements IDataEntry {
  @Mutable @Shadow @Final private T comp_1117;

  @Override
  public void setEntryValue(Object value) {
    // The cast to T is unchecked, so callers must pass a value of the entry's own type.
    this.comp_1117 = (T) value;
  }
}

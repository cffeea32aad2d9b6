/*
 * Exposes the metadata packet through IPacketEntityMetadata by shadowing its entity id accessor
 * and its entry list. The entity is looked up by id in the current client world. Entries are
 * copied into new DataWatcherEntry objects, and setValue writes into the packet's own entries by
 * id.
 */
package net.lanbevel.mod.mixin.packet;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_2739;
import net.minecraft.class_2945;
import net.minecraft.class_310;
import net.lanbevel.api.minecraft.packet.DataWatcherEntry;
import net.lanbevel.api.minecraft.packet.IDataEntry;
import net.lanbevel.api.minecraft.packet.IPacketEntityMetadata;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_2739.class)
public abstract class MixinSEntityMetadataPacket implements IPacketEntityMetadata {

  @Shadow
  @Final
  private List<class_2945.class_7834<?>> comp_1128;

  @Shadow
  public abstract int comp_1127();

  @Override
  public Object getEntity() {
    // With no world loaded there is nothing to search, so null is returned instead of
    // dereferencing a null world.
    if (class_310.method_1551().field_1687 == null) return null;
    return class_310.method_1551().field_1687.method_8469(this.comp_1127());
  }

  @Override
  public List<DataWatcherEntry> getDataWatcherEntries() {
    // Each call builds a new list, so changes to the returned list never reach the packet; a null
    // entry list yields an empty list.
    return this.comp_1128 != null
        ? this.comp_1128.stream()
        .map(entry -> new DataWatcherEntry(entry.comp_1115(), entry.comp_1117()))
        .collect(Collectors.toList())
        : new ArrayList<>();
  }

  @Override
  public void setValue(int id, Object value) {
    // Every entry with a matching id is updated, and none if no id matches. Unlike
    // getDataWatcherEntries, this does not guard against a null list. The cast through Object
    // requires the entry class to implement IDataEntry.
    this.comp_1128.stream().filter(entry -> entry.comp_1115() == id).forEach(dataItem -> {
      ((IDataEntry) (Object) dataItem).setEntryValue(value);
    });
  }
}

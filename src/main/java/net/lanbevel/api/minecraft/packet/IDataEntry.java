/*
 * Lets a data entry have its value replaced by any object.
 */
package net.lanbevel.api.minecraft.packet;

public interface IDataEntry {

  void setEntryValue(Object object);


}

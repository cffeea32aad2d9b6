/*
 * Read-only view of an item stack: emptiness, kind, armor material, color, overlay and slot,
 * damage values, and an optional skull owner name from NBT.
 */
package net.lanbevel.api.item;

import java.util.Optional;

public interface IItemStack {

  boolean isItemEmpty();

  boolean isArmor();

  boolean isBlock();

  String getArmorMaterialName();

  default String textureName() {
    return "";
  }

  boolean hasArmorOverlay();

  int getArmorColor();

  ArmorSlot getArmorSlot();

  int getItemMaxDamage();

  int getItemSDamage();

  boolean isItemDamageable();

  Optional<String> getSkullOwnerNameNbtTag();
}

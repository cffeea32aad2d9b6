/*
 * Answers PlayerInventory queries from minecraft.field_1724 and casts the game's class_1799 stacks
 * to IItemStack. Slot types return the stack the inventory hands back, while ARROWS builds a new
 * stack holding a summed count. Every type returns null when field_1724 is null.
 */
package net.lanbevel.mod.version_specific.item;

import com.google.inject.Inject;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.lanbevel.api.item.IItemStack;
import net.lanbevel.api.item.ItemType;
import net.lanbevel.api.item.PlayerInventory;

public class MinecraftPlayerInventory implements PlayerInventory {

  private final class_310 minecraft;

  @Override
  public boolean isValidItem(ItemType itemType) {
    IItemStack itemStack = getItemStack(itemType);
    // Null means either no player or an unmatched type. Any other stack counts as valid unless its
    // method_7909() is class_1802.field_8162.
    if (itemStack == null) return false;

    class_1799 mcItemStack = (class_1799) (Object) itemStack;
    return mcItemStack.method_7909() != class_1802.field_8162;
  }

  @Override
  public IItemStack getItemStack(ItemType itemType) {
    if (minecraft.field_1724 == null) return null;

    class_1661 inventory = minecraft.field_1724.method_31548();
    switch (itemType) {
      case ITEM_IN_HAND:
        return (IItemStack) inventory.method_7391();
      case HELMET:
        // method_7372 indexes run from 0 for BOOTS up to 3 for HELMET, the reverse of the case
        // order.
        return (IItemStack) inventory.method_7372(3);
      case CHESTPLATE:
        return (IItemStack) inventory.method_7372(2);
      case LEGGINGS:
        return (IItemStack) inventory.method_7372(1);
      case BOOTS:
        return (IItemStack) inventory.method_7372(0);
      case ARROWS:
        int arrowAmount = 0;

        // Adds the counts of every field_7547 entry whose method_7909() equals
        // class_1802.field_8107; stacks of 64 and 10 give 74, and with none the count set is 0.
        for (class_1799 item : inventory.field_7547) {
          if (item != null && item.method_7909().equals(class_1802.field_8107)) {
            arrowAmount += item.method_7947();
          }
        }

        class_1792 arrow = class_1802.field_8107;
        // Because the stack is new, the result is never one of the inventory's own stacks.
        class_1799 itemStack = new class_1799(arrow);
        itemStack.method_7939(arrowAmount);
        return (IItemStack) (Object) itemStack;
      default:
        break;
    }
    return null;
  }

  @Inject
  public MinecraftPlayerInventory(class_310 minecraft) {
    this.minecraft = minecraft;
  }
}

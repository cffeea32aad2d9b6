/*
 * Looks up the player's stack for each ItemType and tests whether that type holds a valid item.
 */
package net.lanbevel.api.item;

public interface PlayerInventory {

    boolean isValidItem(ItemType type);

    IItemStack getItemStack(ItemType type);

}

/*
 * Equipment categories, each carrying a fixed placeholder item name that getPlaceholderItemName
 * returns.
 */
package net.lanbevel.api.item;

public enum ItemType {
    ITEM_IN_HAND("iron_sword"),
    HELMET("iron_helmet"),
    CHESTPLATE("iron_chestplate"),
    LEGGINGS("iron_leggings"),
    BOOTS("iron_boots"),
    ARROWS("arrow");

    private final String placeholderItemName;

    ItemType(String placeholderItemName) {
        this.placeholderItemName = placeholderItemName;
    }

    public String getPlaceholderItemName() {
        return placeholderItemName;
    }
}

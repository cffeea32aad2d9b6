package net.lanbevel.mod.lore;

import lombok.Getter;

/**
 * A lore line a price-list mapping requires: the item's display tag must contain its text.
 */
@Getter
public class ItemLore {

    private String text;
}

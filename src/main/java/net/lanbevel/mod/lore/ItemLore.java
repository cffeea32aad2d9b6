package net.lanbevel.mod.lore;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A lore line a price-list mapping requires: the item's display tag must contain its text.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ItemLore {

    private String text;
}

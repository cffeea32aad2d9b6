/*
 * Pairs an ItemSorting with the integer index it is registered and looked up under in
 * ItemSortingRepository.
 */
package net.lanbevel.mod.gui.inventory.v2.inventory.cart.sort;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
@Builder
public final class ItemSortingKey {

    private ItemSorting itemSorting;
    private int index;
}

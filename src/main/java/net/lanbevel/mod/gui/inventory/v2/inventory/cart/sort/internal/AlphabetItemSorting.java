/*
 * Sorts carts in place by the first character of each lowercased name in ascending order, and
 * returns the same list; it is registered under index 2.
 */
package net.lanbevel.mod.gui.inventory.v2.inventory.cart.sort.internal;

import java.util.Comparator;
import java.util.List;

import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.gui.inventory.v2.inventory.cart.sort.ItemSorting;
import net.lanbevel.mod.gui.inventory.v2.inventory.cart.sort.ItemSortingIndex;

@ItemSortingIndex(2)
public class AlphabetItemSorting implements ItemSorting {

    @Override
    public List<CaseCart> sort(List<CaseCart> caseCarts) {
        // Only the first character is compared, so "apple" and "axe" count as equal and keep their
        // prior order because List.sort is stable; an empty name throws at charAt(0).
        caseCarts.sort(Comparator.comparingInt(o -> o.getName().toLowerCase().charAt(0)));
        return caseCarts;
    }
}

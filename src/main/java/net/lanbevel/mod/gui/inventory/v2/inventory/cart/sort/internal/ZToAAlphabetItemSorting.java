/*
 * Sorts carts in place by the first character of each lowercased name in descending order, and
 * returns the same list; it is registered under index 3.
 */
package net.lanbevel.mod.gui.inventory.v2.inventory.cart.sort.internal;

import java.util.List;

import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.gui.inventory.v2.inventory.cart.sort.ItemSorting;
import net.lanbevel.mod.gui.inventory.v2.inventory.cart.sort.ItemSortingIndex;

@ItemSortingIndex(3)
public class ZToAAlphabetItemSorting implements ItemSorting {

    @Override
    public List<CaseCart> sort(List<CaseCart> caseCarts) {
        // Subtracting o1's character from o2's reverses the order: for o1 "apple" and o2 "zebra",
        // 'z' (122) minus 'a' (97) is 25, positive, so "zebra" comes first; two chars cannot make
        // the difference overflow.
        caseCarts.sort((o1, o2) -> o2.getName().toLowerCase().charAt(0) - o1.getName().toLowerCase().charAt(0));
        return caseCarts;
    }
}

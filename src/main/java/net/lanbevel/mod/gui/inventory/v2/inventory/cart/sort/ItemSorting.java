package net.lanbevel.mod.gui.inventory.v2.inventory.cart.sort;

import java.util.List;

import net.lanbevel.mod.cases.cart.CaseCart;

/**
 * A sorting strategy over case carts, registered under the id of its ItemSortingIndex annotation.
 */
@FunctionalInterface
public interface ItemSorting {

    /**
     * The method sort list of {@link CaseCart} the method should sort the list.
     *
     * @param caseCarts the items to apply sorting {@link ItemSorting}
     * @return list of cart's sorted
     */
    List<CaseCart> sort(List<CaseCart> caseCarts);
}

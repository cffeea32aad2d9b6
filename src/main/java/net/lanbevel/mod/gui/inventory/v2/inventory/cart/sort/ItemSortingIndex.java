package net.lanbevel.mod.gui.inventory.v2.inventory.cart.sort;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read through reflection at runtime, so RUNTIME retention is required; every registered sorting
 * class must carry it.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ItemSortingIndex {

    /**
     * Returns the sort identification
     * this sorting is registered and looked up with.
     */
    int value();
}

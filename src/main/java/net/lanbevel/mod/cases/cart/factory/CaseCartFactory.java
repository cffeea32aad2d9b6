/*
 * Builds a single CaseCart from whatever source object an implementation wraps.
 */
package net.lanbevel.mod.cases.cart.factory;

import net.lanbevel.mod.cases.cart.CaseCart;

public interface CaseCartFactory {
   CaseCart createCaseCart();
}

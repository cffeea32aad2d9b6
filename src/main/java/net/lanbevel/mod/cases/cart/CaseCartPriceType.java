/*
 * Lists the two currencies a cart price can be shown in: jewels or euro.
 */
package net.lanbevel.mod.cases.cart;

public enum CaseCartPriceType {

  JEWELS, EURO

}

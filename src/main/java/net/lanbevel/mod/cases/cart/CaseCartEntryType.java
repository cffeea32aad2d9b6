/*
 * Names the three kinds of cart entry: a bundle, a global item or a case.
 */
package net.lanbevel.mod.cases.cart;

public enum CaseCartEntryType {

  BUNDLE, GLOBAL_ITEM, CASE

}

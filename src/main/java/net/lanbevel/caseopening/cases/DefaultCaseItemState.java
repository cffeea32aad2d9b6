/*
 * Payload kinds for a case item; their order matters because the ordinal is sent.
 */
package net.lanbevel.caseopening.cases;

public enum DefaultCaseItemState {

  GLOBAL_ITEM,
  BUNDLE,
  JEWELS
}

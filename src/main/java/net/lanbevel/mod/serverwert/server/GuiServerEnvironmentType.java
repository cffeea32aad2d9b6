/*
 * Enumerates the three environment kinds: BAUWERT, GRIEFERWERT and NONE.
 */
package net.lanbevel.mod.serverwert.server;

public enum GuiServerEnvironmentType {

  BAUWERT,
  GRIEFERWERT,
  NONE

}

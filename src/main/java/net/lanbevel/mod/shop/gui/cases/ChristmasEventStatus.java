/*
 * Results of a collect request; ChristmasEventOpener acts only on SUCCESSFUL.
 */
package net.lanbevel.mod.shop.gui.cases;

public enum ChristmasEventStatus {
  SUCCESSFUL,

  FAILED_USER_EXISTS,
  FAILED_TOO_LATE,
  FAILED_NO_SUCH_SESSION,

  WEIRD_HTTP,
}

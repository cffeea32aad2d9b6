/*
 * Two timer states: ENABLED while a session is timed, otherwise DISABLED.
 */
package net.lanbevel.mod.favouriteserver;

public enum ServerCalculationState {
  ENABLED,
  DISABLED;
}

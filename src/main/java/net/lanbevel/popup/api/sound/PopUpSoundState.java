/*
 * Switches a pop-up's sound on or off, independent of the stored sound name.
 */
package net.lanbevel.popup.api.sound;

public enum PopUpSoundState {
  ENABLED,
  DISABLED
}

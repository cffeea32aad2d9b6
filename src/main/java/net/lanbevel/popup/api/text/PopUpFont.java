/*
 * Fonts a PopUpText can be drawn with, including a DEFAULT choice.
 */
package net.lanbevel.popup.api.text;

public enum PopUpFont {
  DEFAULT,
  ARIAL,
  FRANKLIN_GOTHIC_36,
  MIKADO_ULTRA,
  OPEN_SANS
}

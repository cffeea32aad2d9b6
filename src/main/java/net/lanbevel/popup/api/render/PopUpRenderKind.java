/*
 * Chooses normal rendering or a custom one, which PopUpRender names in customRenderName.
 */
package net.lanbevel.popup.api.render;

public enum PopUpRenderKind {
  NORMAL,
  CUSTOM
}

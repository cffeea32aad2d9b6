package net.lanbevel.mod.gui.settings.component;

/**
 * A selected component needs to be unfocused.
 */
public interface UnfocusableComponent {

  /**
   * Called on a selected component so it drops its focus.
   */
  void setUnfocused();

}

/*
 * Lets callers ask whether a dropdown component's menu is currently open.
 */
package net.lanbevel.mod.gui.settings.component.selection;

public interface DropdownComponent {

  boolean isOpened();
  
}

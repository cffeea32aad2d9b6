/*
 * Declares a main menu that can be told to update.
 */
package net.lanbevel.mod.menu;

public interface IMainMenu {

  void update();
}

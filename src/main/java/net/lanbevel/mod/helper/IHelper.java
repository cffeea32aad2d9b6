/*
 * Declares opening the multiplayer menu; the mod-menu defaults report absent and do nothing.
 */
package net.lanbevel.mod.helper;

public interface IHelper {

  void displayMultiplayerMenu();

  default boolean isModMenuInstalled() {
    return false;
  }

  default void openModMenu(Object parentScreen) {
    // intentionally left blank
  }
}

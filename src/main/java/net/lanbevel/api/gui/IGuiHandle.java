/*
 * Exposes a mod gui's size, its background drawing calls and the gui itself.
 */
package net.lanbevel.api.gui;

public interface IGuiHandle {

  int getWidth();

  int getHeight();

  void callDrawDefaultBackground();

  void callDrawMenuBackground();

  IGui getGui();
}

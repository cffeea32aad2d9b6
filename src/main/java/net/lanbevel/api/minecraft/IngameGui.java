/*
 * Sets the chat GUI object and renders the dummy hotbar at a given width and height.
 */
package net.lanbevel.api.minecraft;

public interface IngameGui {

  void setChatGui(Object guiNewChat);

  void renderDummyHotbar(int width, int height);

}

/*
 * Minecraft screens that IGuiFactory.isGuiOfType can compare a gui object against.
 */
package net.lanbevel.api.gui;

public enum MinecraftGuiType {

  MULTIPLAYER,
  MAIN_MENU


}

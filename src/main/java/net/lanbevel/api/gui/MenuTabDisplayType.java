/*
 * Controls where MenuTabs shows a tab: always, only ingame, or only outside a world.
 */
package net.lanbevel.api.gui;

public enum MenuTabDisplayType {
  EVERYWHERE,
  ONLY_INGAME,
  ONLY_MULTIPLAYER
}

/*
 * Contract for a configurable action that can be enabled, named, given a command and display text.
 * Its toggle, edit and delete reactions are handed out as Consumer callbacks.
 */
package net.lanbevel.mod.playerinfo;

import java.util.function.Consumer;

import net.lanbevel.api.gui.Gui;

public interface ICustomizableAction {
  String getId();

  String getResourceLocation();

  boolean isEnabled();

  void setEnabled(boolean enabled);

  boolean isCustom();

  String getName();

  void setName(String name);

  String getCommand();

  void setCommand(String command);

  String getText();

  Consumer<Boolean> toggled();

  Consumer<Void> edited(Gui gui);

  Consumer<Void> deleted();
}

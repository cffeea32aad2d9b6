/*
 * Read-only access to an unformatted disconnect message and a previous-screen object.
 */
package net.lanbevel.api.gui.minecraft;

public interface IGuiDisconnected {

  String getUnformattedDisconnectMessage();

  Object getLastScreen();
}

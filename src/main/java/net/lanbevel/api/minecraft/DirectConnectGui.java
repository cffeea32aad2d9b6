/*
 * Exposes the direct-connect screen's stored last screen as an untyped object.
 */
package net.lanbevel.api.minecraft;

public interface DirectConnectGui {
  Object getLastScreen();
}

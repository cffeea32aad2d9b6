/*
 * Mutable pair of a server address and the KeyCode bound to it, one per quick-join card; the edit
 * dialog changes instances in place.
 */
package net.lanbevel.mod.gui.settings.component.quickjoin;

import net.lanbevel.api.minecraft.KeyCode;

public class QuickJoinEntry {

  private String server;
  private KeyCode keyCode;

  public QuickJoinEntry(String server, KeyCode keyCode) {
    this.server = server;
    this.keyCode = keyCode;
  }

  public String getServer() {
    return server;
  }

  public KeyCode getKeyCode() {
    return keyCode;
  }

  public void setServer(String server) {
    this.server = server;
  }

  public void setKeyCode(KeyCode keyCode) {
    this.keyCode = keyCode;
  }
}

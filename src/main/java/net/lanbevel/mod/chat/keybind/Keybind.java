/*
 * Mutable settings for one chat keybind: a key with optional shift, ctrl and alt modifiers, the
 * text to send, whether the text is sent at once or opens the chat prefilled, whether it is also
 * sent on joining a server, and an optional server restriction. KeybindListener reads these fields
 * to decide when a bind fires, and checkSecondary is this class's only logic.
 */
package net.lanbevel.mod.chat.keybind;

import net.lanbevel.api.input.Keyboard;
import net.lanbevel.api.minecraft.KeyCode;

public class Keybind {

  private KeyCode keyCode;

  private boolean shift;

  private boolean ctrl;

  private boolean alt;

  /**
   * When true, a non-empty serverIP limits the bind: key presses need the stored IP inside the
   * current one, and joins need an exact match ignoring case.
   */
  private boolean hasServer;

  /**
   * Defaults to true, so the text is sent as a chat message; false makes the listener open the
   * chat with the text instead.
   */
  private boolean sendDirectly = true;

  /**
   * When true, the text is also sent on joining a matching server.
   */
  private boolean joinCommand = false;

  private String text;

  private String serverIP;

  /**
   * Checks only the modifiers flagged true, and either the left or the right key satisfies each.
   * Extra held modifiers do not fail the check, so a bind without shift still fires while shift is
   * down, and a bind with no flags always passes.
   */
  public boolean checkSecondary(Keyboard keyboard) {
    if (shift && !keyboard.isKeyDown(KeyCode.KEY_LSHIFT) && !keyboard.isKeyDown(KeyCode.KEY_RSHIFT)) {
      return false;
    }
    if (alt && !keyboard.isKeyDown(KeyCode.KEY_LMENU) && !keyboard.isKeyDown(KeyCode.KEY_RMENU)) {
      return false;
    }
    if (ctrl && !keyboard.isKeyDown(KeyCode.KEY_LCONTROL) && !keyboard.isKeyDown(KeyCode.KEY_RCONTROL)) {
      return false;
    }
    return true;
  }

  public void setKeyCode(KeyCode keyCode) {
    this.keyCode = keyCode;
  }

  public void setShift(boolean shift) {
    this.shift = shift;
  }

  public void setCtrl(boolean ctrl) {
    this.ctrl = ctrl;
  }

  public void setAlt(boolean alt) {
    this.alt = alt;
  }

  public void setHasServer(boolean hasServer) {
    this.hasServer = hasServer;
  }

  public void setSendDirectly(boolean sendDirectly) {
    this.sendDirectly = sendDirectly;
  }

  public void setJoinCommand(boolean joinCommand) {
    this.joinCommand = joinCommand;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setServerIP(String serverIP) {
    this.serverIP = serverIP;
  }

  public KeyCode getKeyCode() {
    return this.keyCode;
  }

  public boolean isShift() {
    return this.shift;
  }

  public boolean isCtrl() {
    return this.ctrl;
  }

  public boolean isAlt() {
    return this.alt;
  }

  public boolean isHasServer() {
    return this.hasServer;
  }

  public boolean isSendDirectly() {
    return this.sendDirectly;
  }

  public boolean isJoinCommand() {
    return this.joinCommand;
  }

  public String getText() {
    return this.text;
  }

  public String getServerIP() {
    return this.serverIP;
  }

  public Keybind(KeyCode keyCode, boolean shift, boolean ctrl, boolean alt, boolean hasServer, boolean sendDirectly, boolean joinCommand, String text, String serverIP) {
    this.keyCode = keyCode;
    this.shift = shift;
    this.ctrl = ctrl;
    this.alt = alt;
    this.hasServer = hasServer;
    this.sendDirectly = sendDirectly;
    this.joinCommand = joinCommand;
    this.text = text;
    this.serverIP = serverIP;
  }

  public Keybind() {
  }
}

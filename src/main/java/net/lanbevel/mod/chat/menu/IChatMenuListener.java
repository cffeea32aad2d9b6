/*
 * Action run with the username when a chat menu option is clicked.
 */
package net.lanbevel.mod.chat.menu;

@FunctionalInterface
public interface IChatMenuListener {
  void executeAction(String username);
}

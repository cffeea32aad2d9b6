/*
 * Fills a configured command template with the clicked name and hands the result to the chat GUI
 * to open.
 */
package net.lanbevel.mod.chat.menu.listener;

import java.util.Arrays;
import java.util.List;

import lombok.RequiredArgsConstructor;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.IChatGui;
import net.lanbevel.mod.chat.menu.IChatMenuListener;

@RequiredArgsConstructor
public class ExecuteCommandListener implements IChatMenuListener {
  private final String command;

  private static final List<String> REPLACEMENTS =
      Arrays.asList("%player%", "[player]", "(player)", "{player}");

  @Override
  public void executeAction(String name) {
    String newCommand = command;
    // String.replace swaps every occurrence of each of the four placeholder forms, so "/tpa
    // %player%" with name "Steve" becomes "/tpa Steve".
    for (String replacement : REPLACEMENTS) newCommand = newCommand.replace(replacement, name);

    LanbeVel.getInjector().getInstance(IChatGui.class).openChatGui(newCommand);
  }
}

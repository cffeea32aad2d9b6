/*
 * Switches the chat to the name history tab and searches there for the clicked player. Both steps
 * run together after a fixed 650 ms delay on a background thread, not at once on the caller's
 * thread.
 */
package net.lanbevel.mod.chat.menu.listener;

import com.google.inject.Singleton;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.menu.IChatMenuListener;
import net.lanbevel.mod.chat.tabs.ChatTabHandler;
import net.lanbevel.mod.chat.tabs.impl.NameHistoryTab;

@Singleton
public class NameHistoryOptionListener implements IChatMenuListener {

  private static final ChatTabHandler CHAT_TAB_HANDLER =
      LanbeVel.getInjector().getInstance(ChatTabHandler.class);

  /**
   * One shared single-thread scheduler serves every call, so delayed tasks from quick repeated
   * clicks run one after another in the order they were scheduled.
   */
  private static final ScheduledExecutorService EXECUTOR_SERVICE =
      Executors.newSingleThreadScheduledExecutor();

  @Override
  public void executeAction(String username) {
    // The tab instance is fetched right away on the caller's thread and captured by the delayed
    // task.
    NameHistoryTab nameHistoryTab =
        LanbeVel.getInjector().getInstance(NameHistoryTab.class);

    EXECUTOR_SERVICE.schedule(
        () -> {
          CHAT_TAB_HANDLER.setCurrentTab(nameHistoryTab);
          nameHistoryTab.searchUser(username);
        },
        650,
        TimeUnit.MILLISECONDS);
  }
}

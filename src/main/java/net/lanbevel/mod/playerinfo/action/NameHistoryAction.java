/*
 * Opens the chat screen with empty input. After a fixed delay, it switches to the name-history tab
 * and searches for the target's name. A single shared scheduler thread runs that delayed step.
 */
package net.lanbevel.mod.playerinfo.action;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.IChatGui;
import net.lanbevel.mod.chat.tabs.ChatTabHandler;
import net.lanbevel.mod.chat.tabs.impl.NameHistoryTab;

public class NameHistoryAction implements IExecutableAction{

    private static final ChatTabHandler CHAT_TAB_HANDLER = LanbeVel.getInjector().getInstance(ChatTabHandler.class);
    /**
     * One scheduler thread serves every instance, so the delayed tasks run one at a time.
     */
    private static final ScheduledExecutorService EXECUTOR_SERVICE = Executors.newSingleThreadScheduledExecutor();

    @Override
    public void onExecution(IEntityPlayer targetPlayer) {
        LanbeVel.getInjector().getInstance(IChatGui.class).openChatGui("");

        // The tab is fetched on the calling thread and captured by the task, so the scheduled code
        // uses this same instance.
        NameHistoryTab nameHistoryTab = LanbeVel.getInjector().getInstance(NameHistoryTab.class);
        // The tab switch and search run 650 milliseconds later on the scheduler thread, not on the
        // thread that opened the chat.
        EXECUTOR_SERVICE.schedule(() -> {
            CHAT_TAB_HANDLER.setCurrentTab(nameHistoryTab);
            nameHistoryTab.searchUser(targetPlayer.getPlayerGameProfile().getName());

        }, 650, TimeUnit.MILLISECONDS);
    }
}

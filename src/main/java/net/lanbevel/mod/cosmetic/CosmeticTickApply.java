/*
 * Collects per-player cosmetic callbacks and runs them from tick events. apply files a runnable
 * under a key built from a player UUID and a cosmetic id. onModInit must register this object as a
 * listener before either handler fires. While any GUI is open, each game tick runs every stored
 * runnable for all players; otherwise, each player tick runs only the runnables whose key UUID
 * matches that player's profile id.
 */
package net.lanbevel.mod.cosmetic;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.GameTickEvent;
import net.lanbevel.api.event.player.PlayerTickEvent;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

@Init
@Singleton
public class CosmeticTickApply implements InitListener {

    private final IGuiFactory guiFactory;
    private final Map<CosmeticKey, List<Runnable>> runnablesByKey = new ConcurrentHashMap<>();

    @Override
    public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
        listenerChannel.registerListener(this);
    }

    public void apply(UUID uuid, int id, Runnable runnable) {
        // Adding the same runnable twice under one key makes it run twice per tick, and this class
        // offers no way to remove entries.
        this.runnablesByKey.computeIfAbsent(CosmeticKey.of(uuid, id), key -> new ArrayList<>()).add(runnable);
    }

    @EventHandler
    public void onGameTick(GameTickEvent event) {
        if (this.guiFactory.isAnyGuiOpen()) {
            runnablesByKey.forEach((cosmeticKey, runnables) -> {
                for (Runnable runnable : runnables) {
                    runnable.run();
                }
            });
        }
    }


    @EventHandler
    public void onPlayerTick(PlayerTickEvent event) {
        if (this.guiFactory.isAnyGuiOpen()) {
            return;
        }
        runnablesByKey.forEach((cosmeticKey, runnables) -> {
            if (cosmeticKey.getUuid().equals(event.getPlayer().getPlayerGameProfile().getId())) {
                for (Runnable runnable : runnables) {
                    runnable.run();
                }
            }
        });
    }

    @Inject
    public CosmeticTickApply(IGuiFactory guiFactory) {
        this.guiFactory = guiFactory;
    }
}

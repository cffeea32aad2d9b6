/*
 * Advances each ticking player's emote renderer, acting only in the END phase so that other phases
 * of the same tick are ignored.
 */
package net.lanbevel.mod.emote;

import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.player.PlayerTickEvent;
import net.lanbevel.mod.emote.renderer.IEmoteRenderer;

public class PlayerTickListener {
    @EventHandler
    public void onPlayerTick(PlayerTickEvent event) {
        if(event.getPhase() != PlayerTickEvent.Phase.END) return;

        IEmoteRenderer emoteRenderer = event.getPlayer().getEmoteRenderer();
        emoteRenderer.update(event.getPlayer());
    }
}

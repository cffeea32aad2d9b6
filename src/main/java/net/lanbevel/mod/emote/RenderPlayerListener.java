/*
 * At the start of rendering a non-spectator player who has an active emote, cancels the normal
 * player render.
 */
package net.lanbevel.mod.emote;

import com.google.inject.Inject;

import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.render.RenderPlayerEvent;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.emote.renderer.IEmoteRenderer;

public class RenderPlayerListener {
    @EventHandler
    public void onRenderPlayer(RenderPlayerEvent event) {
        if(event.getPhase() != RenderPlayerEvent.Phase.START) return;
        IEntityPlayer player = event.getEntityPlayer();

        if(player.isPlayerSpectator()) return;

        IEmoteRenderer emoteRenderer = player.getEmoteRenderer();

        if(emoteRenderer == null || emoteRenderer.getEmote() == null) return;
        // The emote is drawn from this event only on 1.8.9; on other versions this handler only
        // cancels the render.
        if(LanbeVel.getInstance().getMinecraftVersion().equals(MinecraftVersion.MC_1_8_9))
            emoteRenderer.render(event);
        event.setCancelled(true);
    }

    @Inject
    public RenderPlayerListener() {

    }
}

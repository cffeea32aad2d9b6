/*
 * Applies networked emote actions to player renderers. Play events are filtered by the configured
 * visibility, decoded by getPlayedEmote into an EmoteAction, and the emote is set on the player's
 * renderer with its sub id; reset events clear the renderer. On each game tick, the local player's
 * EmoteRenderer is flagged as moved while an emote is active and a move key is held.
 */
package net.lanbevel.mod.emote;

import com.google.inject.Inject;

import java.nio.ByteBuffer;
import java.util.Optional;

import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.action.ActionPlayEvent;
import net.lanbevel.api.event.action.ActionResetEvent;
import net.lanbevel.api.event.game.GameTickEvent;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.emote.emotes.Emote;
import net.lanbevel.mod.emote.emotes.EmoteRegistry;
import net.lanbevel.mod.emote.renderer.EmoteRenderer;
import net.lanbevel.mod.performance.PerformanceVisibility;
import net.lanbevel.protocol.action.Action;
import net.lanbevel.protocol.action.ActionType;

import org.apache.logging.log4j.Logger;

public class EmoteListener {

    private final Logger logger;
    private final IMinecraft minecraft;
    private final EmoteRegistry emoteRegistry;
    private final ModConfig modConfig;

    @EventHandler
    public void onActionPlay(ActionPlayEvent event) {
        PerformanceVisibility emoteVisibility = modConfig.getEmoteVisibility();
        if (emoteVisibility.shouldDisabled(event.getEntityPlayer())) return;

        getPlayedEmote(event.getEntityPlayer(), event.getAction()).ifPresent(emoteResult -> {
            emoteResult.getEmote().ifPresent(emote -> {
                // An emote already playing on that player is not set again, so a repeated play
                // event does not restart it.
                if (emote.equals(event.getEntityPlayer().getEmoteRenderer().getEmote())) return;

                event.getEntityPlayer().getEmoteRenderer().setEmote(emote, event.getEntityPlayer(), emoteResult.getCurrentSubId());
            });
        });
    }

    @EventHandler
    public void onActionReset(ActionResetEvent event) {
        // setEmote(null) is called only when an emote is playing.
        if (event.getPlayer().getEmoteRenderer().getEmote() != null) {
            event.getPlayer().getEmoteRenderer().setEmote(null, event.getPlayer());
        }
    }

    @EventHandler
    public void onGameTick(GameTickEvent event) {
        IEntityPlayer player = minecraft.getEntityPlayer();

        // setMoved exists only on the concrete EmoteRenderer, so a missing player or any other
        // kind of renderer is skipped.
        if (player == null || !(player.getEmoteRenderer() instanceof EmoteRenderer)) return;

        if (player.getEmoteRenderer().getEmote() != null && minecraft.getIGameSettings().isPressingMoveKey()) {
            ((EmoteRenderer) player.getEmoteRenderer()).setMoved(true);
        }
    }

    /**
     * Returns empty for the local player, for non-emote actions and for ids missing from the
     * registry, and logs a warning for the last case.
     */
    public Optional<EmoteAction> getPlayedEmote(IEntityPlayer player, Action action) {

        if (player.equals(minecraft.getEntityPlayer())) return Optional.empty();

        if (action.getActionType() != ActionType.EMOTE) return Optional.empty();

        // The payload is read big-endian, ByteBuffer's default: a short emote id, then a short sub
        // id when more than two bytes were sent. For example, bytes 00 07 00 02 give id 7 and sub
        // id 2, while 00 07 alone gives id 7 and sub id -1.
        ByteBuffer buffer = ByteBuffer.wrap(action.getActionData());
        short emoteId = buffer.getShort();
        short currentSubId = -1;
        if (action.getActionData().length > 2) {
            currentSubId = buffer.getShort();
        }

        if (!emoteRegistry.has(emoteId)) {
            logger.warn(player.getPlayerGameProfile().getName() + " played unknown emote with id " + emoteId + ". Maybe there is " +
                    "an update?");
            return Optional.empty();
        }

        Emote emote = emoteRegistry.get(emoteId);

        return Optional.of(new EmoteAction(Optional.of(emote), currentSubId));
    }

    @Inject
    public EmoteListener(Logger logger, IMinecraft minecraft, EmoteRegistry emoteRegistry,
                         ModConfig modConfig) {
        this.logger = logger;
        this.minecraft = minecraft;
        this.emoteRegistry = emoteRegistry;
        this.modConfig = modConfig;
    }

    /**
     * Result of decoding one emote action; currentSubId is -1 when the payload carried none.
     */
    public final static class EmoteAction {
        private final Optional<Emote> emote;
        private final short currentSubId;

        public EmoteAction(Optional<Emote> emote, short currentSubId) {
            this.emote = emote;
            this.currentSubId = currentSubId;
        }

        public Optional<Emote> getEmote() {
            return emote;
        }

        public short getCurrentSubId() {
            return currentSubId;
        }
    }
}

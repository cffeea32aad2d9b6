/*
 * Turns sticker actions into timed sticker plays on players. playAction reads two big-endian
 * shorts, a pack id and then a sticker id, from the action data. It looks up both ids and calls
 * playSticker only if both are found. For the local player, playSticker saves the current view
 * before the first sticker and sends the same two shorts out as a new action through
 * ActionService. For any player, it stores a StickerPlay stamped with the current time for
 * rendering.
 */
package net.lanbevel.mod.sticker.listener;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.ByteBuffer;

import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.action.ActionPlayEvent;
import net.lanbevel.api.listener.Listener;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.action.ActionService;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.sticker.Sticker;
import net.lanbevel.mod.sticker.StickerInitializer;
import net.lanbevel.mod.sticker.StickerPack;
import net.lanbevel.mod.sticker.renderer.StickerPlay;
import net.lanbevel.protocol.action.Action;
import net.lanbevel.protocol.action.ActionType;

@Singleton
public final class StickerPlayListener implements Listener {
    private final ActionService actionService;
    private final StickerInitializer stickerInitializer;
    private final IMinecraft minecraft;
    private final ModConfig modConfig;

    @EventHandler
    public void playAction(ActionPlayEvent event) {
        Action action = event.getAction();

        // Actions of any other type are left to other listeners.
        if(action.getActionType() != ActionType.STICKER) return;
        ByteBuffer byteBuffer = ByteBuffer.wrap(event.getAction().getActionData());

        // This read order must match the writes in playSticker, pack id first. The sticker is
        // looked up by its own id, not within the pack.
        short stickerPackId = byteBuffer.getShort();
        short stickerId = byteBuffer.getShort();

        stickerInitializer.findStickerPackById(stickerPackId).ifPresent(stickerPack -> stickerInitializer.findStickerById(stickerId).ifPresent(sticker -> playSticker(event.getEntityPlayer(), stickerPack, sticker)));
    }

    public void playSticker(IEntityPlayer entityPlayer, StickerPack stickerPack, Sticker sticker) {
        if (minecraft.getEntityPlayer().equals(entityPlayer)) {
            // The view is saved only when no sticker is playing, so a sticker started during
            // another one keeps the view from before the first.
            if (!entityPlayer.getSelectedSticker().isPresent())
                stickerInitializer.setLastPointOfView(minecraft.getIGameSettings().getCurrentPointOfView());

            ByteBuffer buffer = ByteBuffer.allocate(8);

            // The casts keep only the low 16 bits of each id.
            buffer.putShort((short) stickerPack.getId());
            buffer.putShort((short) sticker.getId());

            actionService.playAction(new Action(ActionType.STICKER, buffer.array()));
        }
        // This replaces any running play and restarts its timer.
        entityPlayer.setSelectedSticker(new StickerPlay(System.currentTimeMillis(), sticker));
    }

    @Inject
    public StickerPlayListener(ActionService actionService, StickerInitializer stickerInitializer, IMinecraft minecraft, ModConfig modConfig) {
        this.actionService = actionService;
        this.stickerInitializer = stickerInitializer;
        this.minecraft = minecraft;
        this.modConfig = modConfig;
    }
}

package net.lanbevel.mod.sticker.listener;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.TimeUnit;

import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.render.RenderPlayerEvent;
import net.lanbevel.api.listener.Listener;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.nametag.INameTagRenderer;
import net.lanbevel.mod.sticker.StickerInitializer;
import net.lanbevel.mod.sticker.renderer.StickerPlay;

/**
 * Draws each rendered player's selected sticker above its name tag until the sticker is older
 * than PLAY_TIME, then clears it and gives the local player back the view from before it while
 * the view is still the sticker's front view.
 */
@Singleton
public final class StickerRendererListener implements Listener {

    /**
     * Five seconds, in milliseconds, for comparison against the play start timestamp.
     */
    public static final long PLAY_TIME = TimeUnit.SECONDS.toMillis(5);

    private final INameTagRenderer nameTagRenderer;
    private final IMinecraft minecraft;
    private final StickerInitializer stickerInitializer;

    @EventHandler
    public void renderPlayer(RenderPlayerEvent renderPlayerEvent) {
        // Only START carries the pose stack and buffer to draw with.
        if (renderPlayerEvent.getPhase() != RenderPlayerEvent.Phase.START) return;
        IEntityPlayer entityPlayer = renderPlayerEvent.getEntityPlayer();
        if (!entityPlayer.getSelectedSticker().isPresent()) return;
        StickerPlay stickerPlay = entityPlayer.getSelectedSticker().get();

        if (System.currentTimeMillis() - stickerPlay.getStartTime() > PLAY_TIME) {
            entityPlayer.setSelectedSticker(null);
            // The view from before comes back only while the view is still the sticker's front
            // view (2); a view the player picked during the sticker stays.
            if (minecraft.getEntityPlayer().equals(entityPlayer)
                    && minecraft.getIGameSettings().getCurrentPointOfView() == 2)
                minecraft.getIGameSettings().setPlayerPointOfView(stickerInitializer.getLastPointOfView());
            return;
        }

        stickerPlay.getSticker().render(entityPlayer, renderPlayerEvent.getCopyMatrixRunnable(),
                renderPlayerEvent.getMatrixStack(), renderPlayerEvent.getRenderBuffer(),
                renderPlayerEvent.getPackedLight(), renderPlayerEvent.getX(),
                nameTagRenderer.calculateNameTagHeight(entityPlayer, renderPlayerEvent.getY()),
                renderPlayerEvent.getZ());
    }

    @Inject
    public StickerRendererListener(INameTagRenderer nameTagRenderer,
                                   IMinecraft minecraft,
                                   StickerInitializer stickerInitializer) {
        this.nameTagRenderer = nameTagRenderer;
        this.minecraft = minecraft;
        this.stickerInitializer = stickerInitializer;
    }
}

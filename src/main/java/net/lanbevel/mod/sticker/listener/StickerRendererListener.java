package net.lanbevel.mod.sticker.listener;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.TimeUnit;

import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.render.RenderPlayerEvent;
import net.lanbevel.api.listener.Listener;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.nametag.INameTagRenderer;
import net.lanbevel.mod.sticker.StickerInitializer;

/**
 * Listens for player rendering; the handler does nothing right now.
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

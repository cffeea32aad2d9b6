/*
 * Init listener that subscribes itself when the mod starts and passes every last-stage world
 * render event to the injected DefaultEmoteWorldRenderer.
 */
package net.lanbevel.mod.emote;

import com.google.inject.Inject;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.render.RenderWorldLastEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.emote.renderer.DefaultEmoteWorldRenderer;

@Init
public class RenderWorldListener implements InitListener {

    private final DefaultEmoteWorldRenderer defaultEmoteWorldRenderer;

    @Override
    public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
        // This instance is registered rather than the class, so events reach this object and its
        // injected renderer.
        listenerChannel.registerListener(this);
    }

    @EventHandler
    public void onRenderWorld(RenderWorldLastEvent event) {
        defaultEmoteWorldRenderer.onRenderWorld(event);
    }

    @Inject
    public RenderWorldListener(DefaultEmoteWorldRenderer defaultEmoteWorldRenderer) {
        this.defaultEmoteWorldRenderer = defaultEmoteWorldRenderer;
    }
}

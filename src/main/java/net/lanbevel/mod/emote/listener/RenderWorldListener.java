/*
 * Relays each last-stage world render event to an injected DefaultEmoteWorldRenderer; since that
 * class is abstract, the injector must supply a concrete subclass.
 */
package net.lanbevel.mod.emote.listener;

import com.google.inject.Inject;

import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.render.RenderWorldLastEvent;
import net.lanbevel.mod.emote.renderer.DefaultEmoteWorldRenderer;

public class RenderWorldListener {

  private final DefaultEmoteWorldRenderer defaultEmoteWorldRenderer;

  @EventHandler
  public void onRenderWorld(RenderWorldLastEvent event) {
    defaultEmoteWorldRenderer.onRenderWorld(event);
  }

  @Inject
  public RenderWorldListener(DefaultEmoteWorldRenderer defaultEmoteWorldRenderer) {
    this.defaultEmoteWorldRenderer = defaultEmoteWorldRenderer;
  }
}

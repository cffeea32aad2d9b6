/*
 * Forwards each map tooltip render event to the injected MapTooltipRenderer, passing the matrix
 * stack, item stack, screen and cursor position unchanged. The listener registers itself on the
 * listener channel at mod init so that renderTooltip is called.
 */
package net.lanbevel.mod.mappreview;

import com.google.inject.Inject;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.map.MapTooltipRenderEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

@Init
public class MapTooltipRenderListener implements InitListener {
  private final MapTooltipRenderer mapTooltipRenderer;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void renderTooltip(MapTooltipRenderEvent event) {
    mapTooltipRenderer.drawMapTooltip(
        event.getMatrixStack(),
        event.getItemStack(),
        event.getMinecraftScreen(),
        event.getX(),
        event.getY());
  }

  @Inject
  public MapTooltipRenderListener(MapTooltipRenderer mapTooltipRenderer) {
    this.mapTooltipRenderer = mapTooltipRenderer;
  }
}

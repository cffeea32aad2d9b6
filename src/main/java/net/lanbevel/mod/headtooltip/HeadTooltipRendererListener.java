/*
 * Registers itself with the listener channel at mod init and then handles each
 * HeadTooltipRenderEvent. When the config enables head preview, it marks the event canceled and
 * draws the tooltip with a HeadTooltipRenderer from the mod's injector, passing the event's data
 * through unchanged; otherwise it leaves the event as it is.
 */
package net.lanbevel.mod.headtooltip;

import com.google.inject.Inject;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;

@Init
public class HeadTooltipRendererListener implements InitListener {

  private final ModConfig modConfig;

  @Inject
  public HeadTooltipRendererListener(ModConfig modConfig) {
    this.modConfig = modConfig;
  }

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void handleEvent(HeadTooltipRenderEvent event) {
    if (modConfig.isHeadPreview()) {
      event.setCanceled(true);
      // The renderer is fetched from the injector on every event rather than held in a field, and
      // the event's x and y become the renderer's mouse position.
      LanbeVel.getInjector().getInstance(HeadTooltipRenderer.class).drawHeadTooltip(
          event.getMatrixStack(),
          event.getItemStack(),
          event.getMinecraftScreen(),
          event.getX(),
          event.getY(),
          event.getHeadData());
    }
  }


}

/*
 * Binds the shop's spinning-loader texture through the draw helper. On legacy game versions this
 * happens once, during mod init. On newer versions the initializer registers itself on the
 * listener channel, so onResourcesReload rebinds the texture after every resource reload.
 */
package net.lanbevel.mod.shop.gui;

import com.google.inject.Inject;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.resource.ResourcesReloadEvent;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.mod.LanbeVel;

@Init
public class ShopResourceInitializer implements InitListener {

  private final IDrawHelper drawHelper;
  private final MinecraftVersion minecraftVersion;

  @Inject
  public ShopResourceInitializer(IDrawHelper drawHelper,
      MinecraftVersion minecraftVersion) {
    this.drawHelper = drawHelper;
    this.minecraftVersion = minecraftVersion;
  }

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    // Legacy versions bind the loader texture right away, newer ones on each resource reload
    if (this.minecraftVersion.isLegacy()) {
      this.drawHelper.bindTexture(GuiIngameShop.SPINNING_LOADER);
    } else {
      // Registering is what routes reload events to onResourcesReload; on legacy versions no
      // registration happens here, so that handler receives nothing from this path.
      listenerChannel.registerListener(this);
    }
  }

  @EventHandler
  public void onResourcesReload(ResourcesReloadEvent event) {
    this.drawHelper.bindTexture(GuiIngameShop.SPINNING_LOADER);
  }
}

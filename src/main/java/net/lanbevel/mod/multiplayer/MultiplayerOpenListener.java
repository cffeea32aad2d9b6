/*
 * Replaces the game's multiplayer screen with a MultiplayerGui whenever one is about to open.
 * onModInit registers this listener on the channel. onGuiOpen ignores every other screen type; for
 * the multiplayer screen it gets a MultiplayerGui from the Guice injector, passes it the current
 * screen as its last screen, and swaps it into the event.
 */
package net.lanbevel.mod.multiplayer;

import com.google.inject.Inject;
import com.google.inject.Injector;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.gui.GuiOpenEvent;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.MinecraftGuiType;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;

@Init
public class MultiplayerOpenListener implements InitListener {

  private final Injector injector;
  private final IMinecraft minecraft;
  private final IGuiFactory guiFactory;

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void onGuiOpen(GuiOpenEvent event) {
    if (!this.guiFactory.isGuiOfType(event.getGui(), MinecraftGuiType.MULTIPLAYER)) {
      return;
    }

    // Going through the injector fills the GUI's @Inject fields, such as the server list and the
    // pinger.
    Gui gui = this.injector.getInstance(MultiplayerGui.class);

    gui.setLastScreen(this.minecraft.getCurrentMinecraftScreen());
    event.setGui(gui);
  }

  /**
   * Guice supplies all three collaborators.
   */
  @Inject
  public MultiplayerOpenListener(Injector injector, IMinecraft minecraft,
      IGuiFactory guiFactory) {
    this.injector = injector;
    this.minecraft = minecraft;
    this.guiFactory = guiFactory;
  }
}

package net.lanbevel.mod.gui.minecraft;

import com.google.inject.Inject;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.gui.GuiOpenEvent;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.MinecraftGuiType;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;

/**
 * When the mod initializes, this listener registers itself for events. On every GUI-open event
 * whose GUI is the main menu, it sets `GuiListenerMainMenuScreen`'s just-opened flag.
 */
@Init
public class MainMenuListener implements InitListener {

  private final IGuiFactory guiFactory;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    // Registering on this channel is what lets `onGuiOpen` receive `GuiOpenEvent`s.
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void onGuiOpen(GuiOpenEvent event) {
    // Only sets the flag to true. Nothing here clears it.
    if(guiFactory.isGuiOfType(event.getGui(), MinecraftGuiType.MAIN_MENU)) {
      GuiListenerMainMenuScreen.setJustOpened(true);
    }
  }

  @Inject
  public MainMenuListener(IGuiFactory guiFactory) {
    this.guiFactory = guiFactory;
  }
}

package net.lanbevel.mod.gui.minecraft;

import com.google.inject.Inject;

import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.minecraft.IGuiListener;
import net.lanbevel.mod.connection.service.UserService;

/**
 * Its only override, the per-frame render hook, does nothing. The constructor stores an injected
 * GUI factory and user service.
 */
public class GuiListenerTwitchScreen implements IGuiListener {

  private final IGuiFactory guiFactory;
  private final UserService userService;

  @Override
  public void render(int mouseX, int mouseY, float partialTicks) {
  }

  @Inject
  public GuiListenerTwitchScreen(IGuiFactory guiFactory, UserService userService) {
    this.guiFactory = guiFactory;
    this.userService = userService;
  }
}

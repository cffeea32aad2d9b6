package net.lanbevel.mod.gui.minecraft;

import net.lanbevel.api.gui.minecraft.IGuiListener;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;

/**
 * Each time the screen initializes, this listener adds a new `OnlineStatusWidget`, sized from the
 * screen width.
 */
public class GuiListenerSingleplayer implements IGuiListener {
  @Override
  public void initGui(IMinecraftScreen minecraftScreen, int width, int height) {
      OnlineStatusWidget click = new OnlineStatusWidget(width);
      minecraftScreen.addWidget(click);
  }

  @Override
  public void render(int mouseX, int mouseY, float partialTicks) {

  }
}

package net.lanbevel.mod.gui.minecraft;

import com.google.inject.Inject;

import net.lanbevel.api.gui.minecraft.IGuiListener;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;

/**
 * Whenever the screen it is attached to initializes, this listener removes every widget that
 * screen holds. Its per-frame render hook does nothing.
 */
public class GuiListenerConfirmOpenLink implements IGuiListener {
  @Override
  public void initGui(IMinecraftScreen minecraftScreen, int width, int height) {
    minecraftScreen.getWidgets().clear();
  }

  @Override
  public void render(int mouseX, int mouseY, float partialTicks) {

  }

  @Inject
  public GuiListenerConfirmOpenLink () {
  }
}

package net.lanbevel.mod.gui.minecraft;

import com.google.inject.Inject;

import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.minecraft.IGuiListener;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.input.Keyboard;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;

/**
 * Replaces the in-game menu with `NewGuiIngameMenu` when the menu initializes, handing the new
 * menu the buttons of the screen being replaced. Two cases keep the original menu: singleplayer
 * while F3 is held, and a connection to one specific server address, compared without regard to
 * case. The keyboard and Minecraft handles come from the static injector, and the menu and GUI
 * factory are injected.
 */
public class GuiListenerIngameMenu implements IGuiListener {

  private final NewGuiIngameMenu newGuiIngameMenu;
  private final IGuiFactory guiFactory;

  private static final Keyboard KEYBOARD = LanbeVel.getInjector().getInstance(Keyboard.class);
  private static final IMinecraft MINECRAFT = LanbeVel.getInjector().getInstance(IMinecraft.class);

  @Override
  public void initGui(IMinecraftScreen minecraftScreen, int width, int height) {
    if (MINECRAFT.isSingleplayerMode()) {
      // 292 is the GLFW key code of F3
      if (KEYBOARD.isKeyDown(292)) {
        return;
      }
    }

    if (MINECRAFT.getServerIp().equalsIgnoreCase("tropicalrealms.net")) {
      return;
    }

    // The same injected menu instance is reused each time, so its list is cleared before copying.
    // Without the clear, buttons from earlier openings would pile up.
    this.newGuiIngameMenu.getOriginalButtons().clear();
    this.newGuiIngameMenu.getOriginalButtons().addAll(minecraftScreen.getModifiableButtons());
    this.guiFactory.displayGui(newGuiIngameMenu);
  }

  @Override
  public void render(int mouseX, int mouseY, float partialTicks) {

  }

  @Inject
  public GuiListenerIngameMenu(NewGuiIngameMenu newGuiIngameMenu, IGuiFactory guiFactory) {
    this.newGuiIngameMenu = newGuiIngameMenu;
    this.guiFactory = guiFactory;
  }
}

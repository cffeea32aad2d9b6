package net.lanbevel.mod.gui.minecraft;

import com.google.inject.Inject;

import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.minecraft.IGuiListener;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.minecraft.IMinecraftI18n;
import net.lanbevel.mod.account.MinecraftAccountRepository;

/**
 * Has empty init and render hooks. Its one helper decides whether a disconnect message is an
 * invalid-session message by comparing the text after the colon with Minecraft's localized
 * invalid-session string.
 */
public class GuiListenerDisconnectedScreen implements IGuiListener {

  private final IMinecraftI18n minecraftI18n;
  private final IGuiFactory guiFactory;
  private final MinecraftAccountRepository minecraftAccountRepository;

  private static final String SPLITTER = ":";

  @Override
  public void initGui(IMinecraftScreen minecraftScreen, int width, int height) {

  }

  /**
   * Needs exactly one ":" in the message, so text with no colon or with several colons gives
   * false. `substring(1)` drops the first character after the colon, so "Reason: X" is compared as
   * "X". The comparison ignores case.
   */
  private boolean isSessionInvalid(String disconnectedMessage) {
    String[] arguments = disconnectedMessage.split(SPLITTER);

    if (arguments.length != 2) {
      return false;
    }

    String argument = arguments[1].substring(1);
    String targetMessage = minecraftI18n.format("disconnect.loginFailedInfo.invalidSession");

    return argument.equalsIgnoreCase(targetMessage);
  }

  @Override
  public void render(int mouseX, int mouseY, float partialTicks) {

  }

  @Inject
  public GuiListenerDisconnectedScreen(IMinecraftI18n minecraftI18n, IGuiFactory guiFactory,
      MinecraftAccountRepository minecraftAccountRepository) {
    this.minecraftI18n = minecraftI18n;
    this.guiFactory = guiFactory;
    this.minecraftAccountRepository = minecraftAccountRepository;
  }
}

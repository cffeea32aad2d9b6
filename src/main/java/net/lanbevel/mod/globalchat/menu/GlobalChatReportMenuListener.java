/*
 * Action for the report option in the player menu. Reporting oneself shows an error overlay with a
 * localized message. Any other name gets a GlobalChatReportOverlay from the injector, initialised
 * with that name and set as the current overlay. Both overlays appear only when a Minecraft screen
 * is found; otherwise nothing happens.
 */
package net.lanbevel.mod.globalchat.menu;

import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.menu.IChatMenuListener;
import net.lanbevel.mod.globalchat.report.GlobalChatReportOverlay;
import net.lanbevel.mod.gui.minecraft.ErrorAlertScreenOverlay;
import net.lanbevel.mod.message.MessageRepository;

public class GlobalChatReportMenuListener implements IChatMenuListener {

  private static final IGuiFactory GUI_FACTORY = LanbeVel.getInjector().getInstance(IGuiFactory.class);
  /**
   * Captured once from the mod instance when the class is initialised.
   */
  private static final IMinecraft MINECRAFT = LanbeVel.getInstance().getMinecraft();
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

  @Override
  public void executeAction(String name) {
    // The name must equal the local player's profile name exactly, with case counting.
    if(name.equals(MINECRAFT.getEntityPlayer().getPlayerGameProfile().getName())) {
      GUI_FACTORY.findMinecraftScreen().ifPresent(iMinecraftScreen -> iMinecraftScreen.setCurrentOverlay(new ErrorAlertScreenOverlay(MESSAGE_REPOSITORY.find("global-chat-self"), false)));
      return;
    }

    GUI_FACTORY.findMinecraftScreen().ifPresent(iMinecraftScreen -> {
      GlobalChatReportOverlay reportOverlay = LanbeVel.getInjector().getInstance(GlobalChatReportOverlay.class);
      // init runs before the overlay is set, so the overlay already holds the reported name when
      // it is shown.
      reportOverlay.init(name);
      iMinecraftScreen.setCurrentOverlay(reportOverlay);
    });
  }
}

/*
 * Chat tab whose opening shows the profile screen through the injected GUI factory. It then
 * selects the second-to-last overlay in that screen's sidebar and re-initialises the screen so the
 * selection shows.
 */
package net.lanbevel.mod.chat.tabs.impl;

import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.tabs.ChatTab;
import net.lanbevel.mod.chat.tabs.ChatTabInfo;
import net.lanbevel.mod.profile.ProfileGui;
import net.lanbevel.mod.profile.overlay.OverlayRepository;

@ChatTabInfo(resourceName = "friends", position = 6)
public class FriendsTab extends ChatTab {

  public FriendsTab() {
    super("chat-tab-friends", true);
  }

  @Override
  public boolean openTab() {
    IGuiFactory guiFactory = LanbeVel.getInjector().getInstance(IGuiFactory.class);
    guiFactory.displayGui(ProfileGui.class);
    ProfileGui profileGui = (ProfileGui) guiFactory.getCurrentModGui();

    OverlayRepository overlayRepository = profileGui.getSidebarElement().overlayRepository();
    // size() - 2 picks the second-to-last overlay, e.g. index 3 of five; with fewer than two
    // overlays the index is negative and get throws.
    overlayRepository.selectOverlay(
        overlayRepository.getOverlays().get(overlayRepository.getOverlays().size() - 2));
    profileGui.initGui0();
    return true;
  }
}

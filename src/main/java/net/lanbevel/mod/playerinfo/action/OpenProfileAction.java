/*
 * Opens the profile screen for a clicked player. It resolves user info for the target's id and
 * stops if that is null; an empty name shows a five-second error pop-up instead. Otherwise it
 * displays the profile GUI and creates a guest entry. It then fills the shared overlay repository
 * with the clicked id, settings list and user data, switches the overlay to target-profile mode,
 * and finally initialises the GUI.
 */
package net.lanbevel.mod.playerinfo.action;

import java.util.UUID;

import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.popup.ThreadSafePopUp;
import net.lanbevel.mod.profile.ProfileGui;
import net.lanbevel.mod.profile.internal.guest.GuestService;
import net.lanbevel.mod.profile.internal.settings.SettingsService;
import net.lanbevel.mod.profile.overlay.OverlayMode;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.protocol.popup.PopUp;
import net.lanbevel.protocol.user.UserInfo;

public class OpenProfileAction implements IExecutableAction {

  private static final IGuiFactory GUI_FACTORY = LanbeVel.getInjector()
          .getInstance(IGuiFactory.class);
  private static final OverlayRepository OVERLAY_REPOSITORY = LanbeVel.getInjector()
          .getInstance(OverlayRepository.class);
  private static final GuestService GUEST_SERVICE =
          LanbeVel.getInjector().getInstance(GuestService.class);
  private static final SettingsService SETTINGS_SERVICE =
          LanbeVel.getInjector().getInstance(SettingsService.class);
  private static final UserService USER_SERVICE =
          LanbeVel.getInjector().getInstance(UserService.class);
  private static final ThreadSafePopUp THREAD_SAFE_POP_UP =
          LanbeVel.getInjector().getInstance(ThreadSafePopUp.class);
  private static final MessageRepository MESSAGE_REPOSITORY =
          LanbeVel.getInjector().getInstance(MessageRepository.class);

  @Override
  public void onExecution(IEntityPlayer targetPlayer) {
    UUID uniqueId = targetPlayer.getPlayerGameProfile().getId();
    UserInfo user = USER_SERVICE.createUserInfo(uniqueId);
    // When user info cannot be created, the action stops without showing any pop-up.
    if(user == null) return;
    // getName() must be non-null here, because isEmpty is called on it directly.
    if(user.getName().isEmpty()) {
      PopUp popUp = PopUp.builder()
              .title(MESSAGE_REPOSITORY.find("playerinfo-popup-title-wrong-name"))
              .description(MESSAGE_REPOSITORY.find("playerinfo-popup-description-wrong-name"))
              .timeInSeconds(5)
              .playSound(true)
              .build();
      THREAD_SAFE_POP_UP.select(popUp);
      return;
    }
    // The GUI is displayed before the overlay is filled, and initGui0 runs last, after every
    // overlay field and the mode have been set.
    ProfileGui profileGui = LanbeVel.getInjector().getInstance(ProfileGui.class);
    GUI_FACTORY.displayGui(profileGui);
    GUEST_SERVICE.create(uniqueId);
    OVERLAY_REPOSITORY.setClickedUserProfile(uniqueId);
    // User info is created a second time for the same id; this second value, not the one checked
    // above, is what the overlay stores.
    UserInfo userInfo = USER_SERVICE.createUserInfo(uniqueId);
    OVERLAY_REPOSITORY.setSettingsElements(SETTINGS_SERVICE.list(uniqueId));
    OVERLAY_REPOSITORY.setClickedUserData(userInfo);
    OVERLAY_REPOSITORY.switchMode(OverlayMode.TARGET_PROFILE);
    //assure the gui is init
    profileGui.initGui0();
  }

}

/*
 * Opens the profile screen for a player clicked in chat. The name is first resolved to a UUID
 * asynchronously through the history repository. When that succeeds and a user record can be
 * built, the GUI work is queued onto the main thread. There the overlay repository is filled with
 * the guest entry, settings and user data, and switched to self or target mode before the screen
 * is initialized.
 */
package net.lanbevel.mod.chat.menu.listener;

import com.google.inject.Singleton;

import java.util.UUID;

import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.menu.IChatMenuListener;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.history.HistoryRepository;
import net.lanbevel.mod.profile.ProfileGui;
import net.lanbevel.mod.profile.internal.guest.GuestService;
import net.lanbevel.mod.profile.internal.settings.SettingsService;
import net.lanbevel.mod.profile.overlay.OverlayMode;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.protocol.user.UserInfo;

@Singleton
public class ProfileOptionListener implements IChatMenuListener {

  private static final IGuiFactory GUI_FACTORY =
      LanbeVel.getInjector().getInstance(IGuiFactory.class);

  private static final OverlayRepository OVERLAY_REPOSITORY =
      LanbeVel.getInjector().getInstance(OverlayRepository.class);

  private static final GuestService GUEST_SERVICE =
      LanbeVel.getInjector().getInstance(GuestService.class);

  private static final SettingsService SETTINGS_SERVICE =
      LanbeVel.getInjector().getInstance(SettingsService.class);

  private static final UserService USER_SERVICE =
      LanbeVel.getInjector().getInstance(UserService.class);

  private static final IMinecraft MINECRAFT =
      LanbeVel.getInjector().getInstance(IMinecraft.class);

  private static final HistoryRepository HISTORY_REPOSITORY =
      LanbeVel.getInjector().getInstance(HistoryRepository.class);

  @Override
  public void executeAction(String username) {
      HISTORY_REPOSITORY
          .getUUIDAsync(username)
          .whenComplete(
              (uuidOptional, throwable) -> {
                // Any failure of the lookup or an empty result ends the action silently, with no
                // popup and no screen.
                if (throwable == null && uuidOptional.isPresent()) {
                  // insert the dashes into the undashed uuid string
                  UUID uniqueId =
                      UUID.fromString(
                          uuidOptional
                              .get()
                              .replaceFirst(
                                  "(\\p{XDigit}{8})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}+)",
                                  "$1-$2-$3-$4-$5"));

                  UserInfo user = USER_SERVICE.createUserInfo(uniqueId);

                  // A null user info stops the action here, before anything is scheduled on the
                  // main thread.
                  if (user == null) {
                    return;
                  }

                  // All screen and overlay changes run inside this main-thread task, not in the
                  // asynchronous completion callback.
                  LanbeVel.getInjector().getInstance(IMinecraft.class).scheduleMainThreadTask(
                      () -> {
                        ProfileGui profileGui = LanbeVel.getInjector().getInstance(ProfileGui.class);
                        GUI_FACTORY.displayGui(profileGui);
                        GUEST_SERVICE.create(uniqueId);
                        OVERLAY_REPOSITORY.setClickedUserProfile(uniqueId);
                        UserInfo userInfo = USER_SERVICE.createUserInfo(uniqueId);
                        OVERLAY_REPOSITORY.setSettingsElements(SETTINGS_SERVICE.list(uniqueId));
                        OVERLAY_REPOSITORY.setClickedUserData(userInfo);
                        // Comparing with the logged-in session's profile id picks self mode for
                        // one's own name and target mode for anyone else.
                        if (uniqueId.equals(MINECRAFT.getCurrentSession().getSessionProfile().getId())) {
                          OVERLAY_REPOSITORY.switchMode(OverlayMode.SELF_PROFILE);
                        } else {
                          OVERLAY_REPOSITORY.switchMode(OverlayMode.TARGET_PROFILE);
                        }
                        // Initialization comes last, after the overlay repository already holds
                        // the clicked user's data, settings and mode.
                        profileGui.initGui0();
                      }
                  );
                }
              });
  }
}

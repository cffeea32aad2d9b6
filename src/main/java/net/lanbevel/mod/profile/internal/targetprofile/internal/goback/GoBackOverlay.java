/*
 * Leaves the target-profile view. It switches the overlay repository back to self-profile mode and
 * sets the clicked user data and profile to the local session's own UUID. It then initializes
 * whichever overlay is selected, using this overlay's gui and scale helper.
 */
package net.lanbevel.mod.profile.internal.targetprofile.internal.goback;

import com.google.inject.Inject;

import java.util.UUID;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.profile.overlay.AbstractOverlay;
import net.lanbevel.mod.profile.overlay.OverlayMode;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.mod.profile.overlay.ProfileOverlay;

@ProfileOverlay(
    message = "profile-gui-title-go-back",
    icon = "lanbevel:textures/profile/icons/goback.png",
    clickedOverlayIcon = "lanbevel:textures/profile/icons/selected/goback.png",
    hoveredOverlayIcon = "lanbevel:textures/profile/icons/hovered/goback.png",
    mode = OverlayMode.TARGET_PROFILE,
    priority = 10)
public class GoBackOverlay extends AbstractOverlay {
  private final OverlayRepository overlayRepository;
  private final UserService userService;
  private final IMinecraft minecraft;

  @Override
  public void init() {
    overlayRepository.switchMode(OverlayMode.SELF_PROFILE);
    // Both the user info and the profile id come from the current session's profile, so the view
    // returns to the local player.
    final UUID id = minecraft.getCurrentSession().getSessionProfile().getId();
    overlayRepository.setClickedUserData(userService.createUserInfo(id));
    overlayRepository.setClickedUserProfile(id);
    // The repository is updated first, so the selected overlay's initGui runs with the local
    // player already set as the clicked user.
    overlayRepository.getSelectedOverlay()
        .abstractOverlay()
        .initGui(gui, scaleHelper);
  }

  @Inject
  public GoBackOverlay(
      OverlayRepository overlayRepository,
      UserService userService,
      IMinecraft minecraft) {
    this.overlayRepository = overlayRepository;
    this.userService = userService;
    this.minecraft = minecraft;
  }
}

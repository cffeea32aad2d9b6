/*
 * Lays out the target-profile page. A profile-information box fills the left side. Only when the
 * city-build addon is active, a trust-list box and a scammer-list box split the right side, each
 * given the clicked user's UUID. initGui and overlaySwitched clear the initialized flag so that
 * the next init call adds the boxes again; init sets the flag afterwards, so repeated calls add
 * nothing. drawOverlay paints the mod background and then lets the base class draw on top of it.
 */
package net.lanbevel.mod.profile.internal.targetprofile.internal.profile;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.UUID;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.mod.addon.AddonRepository;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.internal.targetprofile.internal.profile.render.ScammerListRender;
import net.lanbevel.mod.profile.internal.targetprofile.internal.profile.render.TargetProfilRender;
import net.lanbevel.mod.profile.internal.targetprofile.internal.profile.render.TrustedListRender;
import net.lanbevel.mod.profile.overlay.AbstractOverlay;
import net.lanbevel.mod.profile.overlay.OverlayMode;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.mod.profile.overlay.ProfileOverlay;
import net.lanbevel.mod.util.ScaleHelper;

@ProfileOverlay(
    message = "profile-gui-title-target-profile",
    icon = "lanbevel:textures/profile/icons/profil_info.png",
    clickedOverlayIcon = "lanbevel:textures/profile/icons/selected/profil_info.png",
    hoveredOverlayIcon = "lanbevel:textures/profile/icons/hovered/profil_info.png",
    mode = OverlayMode.TARGET_PROFILE,
    priority = 1)
public class TargetProfileOverlay extends AbstractOverlay {

  private final Injector injector;
  private final OverlayRepository overlayRepository;
  private final MessageRepository messageRepository;
  private final AddonRepository addonRepository;
  /**
   * Guards init against adding the boxes twice. It is cleared by initGui and by overlaySwitched.
   */
  private boolean initialized;
  private ITextField sendMessageTextField;

  @Override
  public void initGui(Gui gui, ScaleHelper scaleFactor) {
    super.initGui(gui, scaleFactor);
    this.initialized = false;
  }

  @Override
  public void init() {
    if (!initialized) {
      // The left box runs from x 102 to half the width plus 44; a width of 400 gives 102 to 244,
      // leaving 6 pixels before the right column at 250. All three boxes share top 35 and a bottom
      // 10 pixels above mid-height, minus five times the scale ratio, so they line up.
      addBoxElement(
              InfoBoxElement.builder()
                      .title(messageRepository.find("profile-gui-myprofile-profil-information"))
                      .titleSize(0.6f)
                      .iconLocation("profil_info.png")
                      .position(InfoBoxElement.TitlePosition.LEFT)
                      .backgroundColor(-16053493)
                      .left(102)
                      .right((getWidth() / 2) + 44)
                      .top(35)
                      .titleHeight(14)
                      .bottom((int) (getHeight() / 2 - 10 - (scaleHelper.getRatioToOriginal() * 5)))
                      .renderer(injector.getInstance(TargetProfilRender.class))
                      .iconSize(6)
                      .build());

      // Each list renderer is keyed by the clicked user's UUID, so the overlay repository must
      // hold clicked user data before init runs.
      final UUID id = overlayRepository.getClickedUserData().getUuid();

      // The right column spans from half the width plus 50 to 5 pixels short of the right edge.
      int left = (getWidth() / 2) + 50;
      int right = getWidth() - 5;

      // With width 400, left is 250, right is 395 and middle is 322. The trust box then takes 250
      // to 320 and the scammer box 324 to 395, with a 4-pixel gap between them.
      int middle = (left + right) / 2;

      // Without the city-build addon, only the profile-information box is added and the right
      // column stays empty.
      if (addonRepository.isCityBuildAddon()) {

        final TrustedListRender trustedListRender = injector.getInstance(TrustedListRender.class);
        // The id is set before the box is added, so the renderer's first render already knows
        // whose list to load.
        trustedListRender.setId(id);

        addBoxElement(
                InfoBoxElement.builder()
                        .title(messageRepository.find("profile-gui-myprofile-trustlist"))
                        .titleSize(0.6f)
                        .iconLocation("check.png")
                        .position(InfoBoxElement.TitlePosition.LEFT)
                        .backgroundColor(-16053493)
                        .right(middle - 2)
                        .left((getWidth() / 2) + 50)
                        .bottom(
                                (int)
                                        (getHeight()
                                                / 2
                                                - 10
                                                - (scaleHelper.getRatioToOriginal() * 5)))
                        .titleHeight(14)
                        .top(35)
                        .renderer(trustedListRender)
                        .iconSize(8)
                        .build());

        final ScammerListRender instance = injector.getInstance(ScammerListRender.class);
        instance.setId(id);

        addBoxElement(
                InfoBoxElement.builder()
                        .title(messageRepository.find("profile-gui-myprofile-scammerlist"))
                        .titleSize(0.6f)
                        .iconLocation("x.png")
                        .position(InfoBoxElement.TitlePosition.LEFT)
                        .backgroundColor(-16053493)
                        .left(middle + 2)
                        .right(getWidth() - 5)
                        .bottom(
                                (int)
                                        (getHeight()
                                                / 2
                                                - 10
                                                - (scaleHelper.getRatioToOriginal() * 5)))
                        .titleHeight(14)
                        .top(35)
                        .renderer(instance)
                        .iconSize(8)
                        .build());
      }
    }
    // The flag is set even when the boxes already existed, so only initGui or overlaySwitched
    // cause a rebuild.
    initialized = true;
  }

  @Override
  public void drawOverlay(int mouseX, int mouseY) {

    // The background is drawn first so the boxes drawn by the base class appear above it.
    drawBackground();

    super.drawOverlay(mouseX, mouseY);
  }

  private void drawBackground() {

    int left = 95;
    int right = getWidth();

    // The background covers from x 95 and y 30 to the full width and height, just outside the
    // boxes, which start at x 102 and y 35.
    drawModBackgroundWithDarkCenter(left, 30, right, getHeight());
  }

  @Override
  public void overlaySwitched() {
    initialized = false;
  }

  @Inject
  public TargetProfileOverlay(
          Injector injector,
          OverlayRepository overlayRepository,
          MessageRepository messageRepository,
          AddonRepository addonRepository) {
    this.injector = injector;
    this.overlayRepository = overlayRepository;
    this.messageRepository = messageRepository;
    this.addonRepository = addonRepository;
  }
}

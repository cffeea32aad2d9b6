/*
 * Trust-list tab of a target profile: two side-by-side boxes, one showing the trusted list and one
 * showing the scammer list for the clicked user. init builds both boxes once, and initGui or
 * overlaySwitched clear the flag so the next init rebuilds them. Each rebuild reads the clicked
 * user's uuid from the OverlayRepository, so the boxes follow whichever user is clicked at that
 * time. drawOverlay paints the background before the boxes are drawn by the superclass.
 */
package net.lanbevel.mod.profile.internal.targetprofile.internal.trust;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.UUID;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.internal.trust.renderer.ScammerListRenderer;
import net.lanbevel.mod.profile.internal.trust.renderer.TrustedListRenderer;
import net.lanbevel.mod.profile.overlay.AbstractOverlay;
import net.lanbevel.mod.profile.overlay.OverlayMode;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.mod.profile.overlay.ProfileOverlay;
import net.lanbevel.mod.util.ScaleHelper;

@ProfileOverlay(
    message = "profile-gui-title-trustlist",
    icon = "lanbevel:textures/profile/icons/trustlist.png",
    clickedOverlayIcon = "lanbevel:textures/profile/icons/selected/trustlist.png",
    hoveredOverlayIcon = "lanbevel:textures/profile/icons/hovered/trustlist.png",
    mode = OverlayMode.TARGET_PROFILE,
    priority = 2)
public class TargetTrustListOverlay extends AbstractOverlay {

  private final Injector injector;
  private final OverlayRepository overlayRepository;

  private final MessageRepository messageRepository;

  private boolean initialized;

  @Override
  public void initGui(Gui gui, ScaleHelper scaleHelper) {
    super.initGui(gui, scaleHelper);
    // Forces the next init to rebuild the boxes for the new gui.
    this.initialized = false;
  }

  @Override
  public void init() {
    if (!this.initialized) {
      // Read on every rebuild so that each list renderer gets the currently clicked user.
      UUID id = this.overlayRepository.getClickedUserData().getUuid();

      TrustedListRenderer trustedListRenderer = this.injector.getInstance(TrustedListRenderer.class);
      trustedListRenderer.setUuid(id);

      int left = 102;
      int right = this.getWidth() - 8;
      // The space from x=102 to width-8 is split at its midpoint with 3 units on each side. With a
      // width of 400, right is 392 and middle is 247, so the boxes span 102–244 and 250–392 with a
      // 6-unit gap.
      int middle = (left + right) / 2;
      this.addBoxElement(
          InfoBoxElement.builder()
              .title(this.messageRepository.find("profile-gui-trustlist-title"))
              .titleSize(0.6F)
              .position(InfoBoxElement.TitlePosition.LEFT)
              .backgroundColor(0xFF0B0B0B)
              .left(left)
              .right(middle - 3)
              .top(35)
              .titleHeight(15)
              .bottom(this.getHeight() - 5)
              .renderer(trustedListRenderer)
              .iconLocation("check.png")
              .iconSize(8)
              .build());

      ScammerListRenderer scammerListRenderer = this.injector.getInstance(ScammerListRenderer.class);
      scammerListRenderer.setUuid(id);

      this.addBoxElement(
          InfoBoxElement.builder()
              .title(this.messageRepository.find("profile-gui-scammerlist-title"))
              .titleSize(0.6F)
              .position(InfoBoxElement.TitlePosition.LEFT)
              .backgroundColor(0xFF0B0B0B)
              .left(middle + 3)
              .right(right)
              .top(35)
              .titleHeight(15)
              .bottom(this.getHeight() - 5)
              .renderer(scammerListRenderer)
              .iconLocation("x.png")
              .iconSize(8)
              .build());

      // Set only after both boxes are added, so a later init call adds no duplicate boxes.
      this.initialized = true;
    }
  }

  @Override
  public void drawOverlay(int mouseX, int mouseY) {
    // Drawn before super so the boxes appear on top.
    this.drawBackground();

    super.drawOverlay(mouseX, mouseY);
  }

  private void drawBackground() {
    // Starts at x=96, just left of the boxes that begin at 102.
    int left = 96;
    int right = this.getWidth();

    this.drawModBackgroundWithDarkCenter(left, 30, right, this.getHeight());
  }

  @Override
  public void overlaySwitched() {
    // The next init call rebuilds the boxes.
    this.initialized = false;
  }

  @Inject
  public TargetTrustListOverlay(
      Injector injector,
      OverlayRepository overlayRepository,
      MessageRepository messageRepository) {
    this.injector = injector;
    this.overlayRepository = overlayRepository;
    this.messageRepository = messageRepository;
  }
}

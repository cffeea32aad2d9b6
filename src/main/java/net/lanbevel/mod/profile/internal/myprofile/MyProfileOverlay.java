/*
 * Builds the "my profile" page of the profile GUI as three info boxes: profile information and
 * news stacked on the left, and conversations on the right. Each box takes its title from the
 * message repository and gets its renderer from the Guice injector. The annotation registers the
 * page with its title key, icons and priority. A flag makes init() add the boxes once. initGui and
 * overlaySwitched clear that flag, so the next init() builds the boxes again from the current
 * width, height and scale. drawOverlay paints the background before the inherited drawing of the
 * elements.
 */
package net.lanbevel.mod.profile.internal.myprofile;

import com.google.inject.Inject;
import com.google.inject.Injector;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.internal.myprofile.renders.ConversationsRenders;
import net.lanbevel.mod.profile.internal.myprofile.renders.NewsBoxRender;
import net.lanbevel.mod.profile.internal.myprofile.renders.ProfileInfoBoxRender;
import net.lanbevel.mod.profile.overlay.AbstractOverlay;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.mod.profile.overlay.ProfileOverlay;
import net.lanbevel.mod.util.ScaleHelper;

@ProfileOverlay(
    message = "profile-gui-title-myprofile",
    icon = "lanbevel:textures/profile/icons/profil_info.png",
    clickedOverlayIcon = "lanbevel:textures/profile/icons/selected/profil_info.png",
    hoveredOverlayIcon = "lanbevel:textures/profile/icons/hovered/profil_info.png",
    priority = 1)
public class MyProfileOverlay extends AbstractOverlay {

  private final Injector injector;
  private final OverlayRepository overlayRepository;
  private final MessageRepository messageRepository;
  /**
   * Guards init() so repeated calls do not add the same three boxes again; only initGui and
   * overlaySwitched clear it.
   */
  private boolean overlayInitialized;

  @Override
  public void initGui(Gui gui, ScaleHelper scaleHelper) {
    super.initGui(gui, scaleHelper);
    // Reset after the superclass has taken the new gui and scale helper, so the next init() lays
    // the boxes out against the new size.
    this.overlayInitialized = false;
  }

  @Override
  public void init() {
    if (overlayInitialized) return;

    // The profile box spans from x 102 to just right of the centre, at y 35 to 113; with a width
    // of 400 its right edge is 400 / 2 + 45 = 245.
    addBoxElement(
        InfoBoxElement.builder()
            .title(messageRepository.find("profile-gui-myprofile-profil-information"))
            .titleSize(0.6F)
            .iconLocation("profil_info.png")
            .position(InfoBoxElement.TitlePosition.LEFT)
            .backgroundColor(-16053493)
            .left(102)
            .right(getWidth() / 2 + 45)
            .top(35)
            .titleHeight(15)
            .bottom(113)
            .renderer(injector.getInstance(ProfileInfoBoxRender.class))
            .iconSize(6)
            .build());

    // The conversations box starts 10 pixels right of the profile box and stops 8 from the right
    // edge. Its bottom rises 5 pixels per unit of scale factor: a factor of 2 gives 174 - 10 =
    // 164.
    addBoxElement(
        InfoBoxElement.builder()
            .title(messageRepository.find("profile-gui-myprofile-conversation"))
            .titleSize(0.6F)
            .iconLocation("conversations.png")
            .position(InfoBoxElement.TitlePosition.LEFT)
            .backgroundColor(-16053493)
            .left(getWidth() / 2 + 55)
            .right(getWidth() - 8)
            .top(35)
            .titleHeight(15)
            .bottom((int) (174.0 - 5.0 * getScaleFactor()))
            .renderer(injector.getInstance(ConversationsRenders.class))
            .iconSize(6)
            .build());

    // The news box shares the profile box's columns. It starts 9 pixels below that box's bottom
    // (113) and follows the screen height, ending 40 above it.
    addBoxElement(
        InfoBoxElement.builder()
            .title(messageRepository.find("profile-gui-myprofile-news"))
            .titleSize(0.6F)
            .iconLocation("news.png")
            .position(InfoBoxElement.TitlePosition.LEFT)
            .backgroundColor(-16053493)
            .left(102)
            .right(getWidth() / 2 + 45)
            .top(122)
            .titleHeight(15)
            .bottom(getHeight() - 40)
            .renderer(injector.getInstance(NewsBoxRender.class))
            .iconSize(6)
            .build());

    // Set only after all three boxes are added.
    this.overlayInitialized = true;
  }

  @Override
  public void drawOverlay(int mouseX, int mouseY) {
    // The background is painted first, so the boxes drawn by the superclass appear on top of it.
    drawBackground();

    super.drawOverlay(mouseX, mouseY);
  }

  private void drawBackground() {
    int left = 102;
    int right = getWidth();
    // The background covers from x 96, y 30 to the full overlay width and height, which leaves a
    // margin around the boxes that start at x 102, y 35.
    drawModBackgroundWithDarkCenter(96, 30, right, getHeight());
  }

  @Override
  public void overlaySwitched() {
    super.overlaySwitched();
    // After the superclass has handled the switch, clearing the flag makes returning to this page
    // rebuild its boxes.
    this.overlayInitialized = false;
  }

  @Inject
  public MyProfileOverlay(
      Injector injector,
      OverlayRepository overlayRepository,
      MessageRepository messageRepository) {
    this.injector = injector;
    this.overlayRepository = overlayRepository;
    this.messageRepository = messageRepository;
  }
}

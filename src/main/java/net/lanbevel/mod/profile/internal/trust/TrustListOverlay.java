/*
 * Builds the trust-list page of the profile screen: two side-by-side boxes, the left one listing
 * trusted entries and the right one listing scammer entries, each with a drop-down of subscribed
 * lists under its title bar. init builds the layout only when the initialized flag is false, which
 * initGui and overlaySwitched both set, but it re-initialises both list renderers on every call.
 * Drawing, clicks and ticks go to the base overlay, the two drop-downs and the two renderers. The
 * drop-down fields are only assigned inside init, so drawOverlay, the click handlers and the
 * drop-down queries need init to have run first.
 */
package net.lanbevel.mod.profile.internal.trust;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.UUID;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.internal.trust.overlay.SubscribedListDropDown;
import net.lanbevel.mod.profile.internal.trust.overlay.SubscribedListDropDownButton;
import net.lanbevel.mod.profile.internal.trust.renderer.ScammerListRenderer;
import net.lanbevel.mod.profile.internal.trust.renderer.TrustedListRenderer;
import net.lanbevel.mod.profile.overlay.AbstractOverlay;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.mod.profile.overlay.ProfileOverlay;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.protocol.user.profile.follow.FollowType;

@ProfileOverlay(
    message = "profile-gui-title-trustlist",
    icon = "lanbevel:textures/profile/icons/trustlist.png",
    clickedOverlayIcon = "lanbevel:textures/profile/icons/selected/trustlist.png",
    hoveredOverlayIcon = "lanbevel:textures/profile/icons/hovered/trustlist.png",
    priority = 2
)
public class TrustListOverlay extends AbstractOverlay {

  private static final ResourceLocation DROPDOWN_ARROW = new ResourceLocation("lanbevel", "textures/symbols/dropdown.png");

  private final Injector injector;
  private final IMinecraft minecraft;
  private final MessageRepository messageRepository;
  private final OverlayRepository overlayRepository;
  private final ScammerListRenderer scammerListRenderer;
  private final TrustedListRenderer trustedListRenderer;

  private SubscribedListDropDown trustedDropDown;
  private SubscribedListDropDown scammerDropDown;
  private boolean initialized;

  @Override
  public void initGui(Gui guiScreen, ScaleHelper scaleHelper) {
    super.initGui(guiScreen, scaleHelper);
    // Clearing the flag makes the next init rebuild every box and drop-down from the current
    // getWidth and getHeight instead of keeping the old positions.
    initialized = false;
  }

  @Override
  public void init() {
    // The session player's id is read on every call, but only the first-build branch uses it, to
    // point both renderers at that player.
    UUID id = minecraft.getCurrentSession().getSessionProfile().getId();

    if (!initialized) {
      this.trustedListRenderer.setUuid(id);

      // With getWidth() of 400, rightHeader is 392 and middle is (102 + 392) / 2 = 247, so the
      // trusted box spans 102..244, the scammer box spans 250..392, and a 6-unit gap separates
      // them.
      int leftHeader = 102;
      int rightHeader = getWidth() - 8;
      int middle = (leftHeader + rightHeader) / 2;

      int top = 35;
      int titleHeight = 15;

      // The title is measured at the 0.6 scale used for box titles, plus three spaces, so the
      // button placed at leftHeader + 6 + width lands just right of the title text.
      float trustedDropDownText = drawHelper.getStringWidth(messageRepository.find(
          "profile-gui-trustlist-title") + "   ", 0.6f);

      // The list opens 2 units right of the box edge and 2 units below the 15-unit title bar (y
      // 52). The button's fourth argument is top + (15 - 2.25) / 2 = 41.375, which centres the
      // last argument's 2.25 within the title bar.
      trustedDropDown = new SubscribedListDropDown(this,
          leftHeader + 2,
          top + titleHeight + 2,
          FollowType.TRUSTED,
          new SubscribedListDropDownButton(
              leftHeader,
              top,
              leftHeader + 6 + trustedDropDownText,
              top + (titleHeight - 2.25f) / 2,
              4.25f,
              2.25f
          ));


      float scammerDropDownText = drawHelper.getStringWidth(messageRepository.find(
          "profile-gui-scammerlist-title") + "   ", 0.6f);

      scammerDropDown = new SubscribedListDropDown(this,
          middle + 3 + 2,
          top + titleHeight + 2,
          FollowType.SCAMMER,
          new SubscribedListDropDownButton(
              middle + 3,
              top,
              middle + 3 + 6 + scammerDropDownText,
              top + (titleHeight - 2.25f) / 2,
              4.25f,
              2.25f
          ));

      // Subscription entries are fetched only when the layout is built, not on each init.
      trustedDropDown.loadSubscriptionEntries();
      scammerDropDown.loadSubscriptionEntries();

      addBoxElement(InfoBoxElement.builder()
          .title(messageRepository.find("profile-gui-trustlist-title"))
          .titleSize(0.6f)
          .position(InfoBoxElement.TitlePosition.LEFT)
          .backgroundColor(0xFF0B0B0B)
          .left(leftHeader)
          .right(middle - 3)
          .top(top)
          .titleHeight(titleHeight)
          .bottom(getHeight() - 5)
          .renderer(trustedListRenderer)
          .iconLocation("check.png")
          .iconSize(8)
          .build());

      // The scammer renderer is bound to the same session id as the trusted renderer.
      this.scammerListRenderer.setUuid(id);

      addBoxElement(InfoBoxElement.builder()
          .title(messageRepository.find("profile-gui-scammerlist-title"))
          .titleSize(0.6f)
          .position(InfoBoxElement.TitlePosition.LEFT)
          .backgroundColor(0xFF0B0B0B)
          .left(middle + 3)
          .right(rightHeader)
          .top(top)
          .titleHeight(titleHeight)
          .bottom(getHeight() - 5)
          .renderer(scammerListRenderer)
          .iconLocation("x.png")
          .iconSize(8)
          .build());

      initialized = true;
    }

    // These run even when the layout is kept, so the lists are reloaded each time the page is
    // initialised.
    scammerListRenderer.init();
    trustedListRenderer.init();
  }

  @Override
  public void drawOverlay(int mouseX, int mouseY) {
    // Background first, then the boxes from the base overlay, then the drop-downs, so an open
    // drop-down is drawn over the boxes.
    drawBackground();

    super.drawOverlay(mouseX, mouseY);

    trustedDropDown.draw(mouseX, mouseY);
    scammerDropDown.draw(mouseX, mouseY);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int button) {
    // A click outside an open drop-down closes it before the click is passed on, so both
    // drop-downs and then the base overlay still receive it.
    if (trustedDropDown.isOpened() && !trustedDropDown.isHovering(mouseX, mouseY)) {
      trustedDropDown.close();
    }

    if (scammerDropDown.isOpened() && !scammerDropDown.isHovering(mouseX, mouseY)) {
      scammerDropDown.close();
    }

    trustedDropDown.mouseClicked(mouseX, mouseY, button);
    scammerDropDown.mouseClicked(mouseX, mouseY, button);

    super.mouseClicked(mouseX, mouseY, button);
  }

  @Override
  public void mouseClickedRight(int mouseX, int mouseY) {
    trustedDropDown.mouseClickedRight(mouseX, mouseY);
    scammerDropDown.mouseClickedRight(mouseX, mouseY);
    super.mouseClickedRight(mouseX, mouseY);
  }

  @Override
  public void tick() {
    super.tick();

    scammerListRenderer.tick();
    trustedListRenderer.tick();
  }

  private void drawBackground() {
    // The background starts at x 96 and y 30, slightly left of and above the boxes at 102 and 35,
    // so it frames them.
    int screenPosX = 96;
    int screenPosWidth = getWidth();

    drawModBackgroundWithDarkCenter(
        screenPosX,
        30,
        screenPosWidth,
        getHeight()
    );
  }

  @Override
  public void overlaySwitched() {
    // Leaving this page forces a layout rebuild on the next init and turns editor mode off;
    // onClose also turns it off.
    this.initialized = false;
    this.overlayRepository.setEditorMode(false);
  }

  @Override
  public void onClose() {
    super.onClose();
    this.overlayRepository.setEditorMode(false);
  }

  public void changedEditorMode(boolean editorMode) {
  }

  public boolean isScammerDropDownOpened() {
    return this.scammerDropDown.isOpened();
  }

  public boolean isTrustedDropDownOpened() {
    return this.trustedDropDown.isOpened();
  }

  /**
   * Reloads both lists without touching the layout or the drop-downs.
   */
  public void updateList() {
    this.scammerListRenderer.init();
    this.trustedListRenderer.init();
  }

  /**
   * True when the pointer is over either drop-down.
   */
  public boolean isHoveringDropDown(int mouseX, int mouseY) {
    return scammerDropDown.isHovering(mouseX, mouseY) || trustedDropDown.isHovering(mouseX, mouseY);
  }

  @Inject
  public TrustListOverlay(
      Injector injector,
      IMinecraft minecraft,
      MessageRepository messageRepository,
      OverlayRepository overlayRepository,
      ScammerListRenderer scammerListRenderer,
      TrustedListRenderer trustedListRenderer
  ) {
    this.minecraft = minecraft;
    this.injector = injector;
    this.messageRepository = messageRepository;
    this.overlayRepository = overlayRepository;
    this.scammerListRenderer = scammerListRenderer;
    this.trustedListRenderer = trustedListRenderer;
  }
}

/*
 * Draws up to two entries of the target user's scammer list inside an info box. When the copy
 * setting allows it, it also shows a star icon and a button for following that list. On the first
 * render after creation or an overlay switch, it starts two asynchronous lookups. One checks
 * whether this list is already followed and sets starState and the button label. The other fetches
 * the list and builds the button. Clicking the star or the button toggles the follow and reloads
 * both repositories.
 */
package net.lanbevel.mod.profile.internal.targetprofile.internal.profile.render;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.elements.ProfileButton;
import net.lanbevel.mod.profile.internal.trust.FollowService;
import net.lanbevel.mod.profile.internal.trust.ScammerRepository;
import net.lanbevel.mod.profile.internal.trust.TrustedRepository;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.protocol.user.profile.follow.FollowType;
import net.lanbevel.protocol.user.profile.scammer.Scammer;

public class ScammerListRender extends InfoBoxElement.ElementRenderer {

  private final ScammerRepository scammerRepository;
  private final TrustedRepository trustedRepository;
  private final IDrawHelper drawHelper;
  private final OverlayRepository overlayRepository;
  private final MessageRepository messageRepository;
  private final FollowService followService;

  /**
   * True when this scammer list is followed; it selects the star texture and the button label.
   */
  private boolean starState;
  /**
   * Set once the follow lookup has answered, so the star is not drawn from the default false
   * state.
   */
  private boolean checkedStar;

  private UUID id;
  private boolean initialized;
  private ProfileButton profileButton;
  /**
   * Starts empty, so drawScammers draws nothing until the list callback replaces it.
   */
  private List<Scammer> scammers = Collections.synchronizedList(new ArrayList<>());
  /**
   * Caps the fetched list; drawScammers has exactly two slots, one for each half of the box.
   */
  private static final int MAXIMAL_SCAMMERS_SIZE = 2;
  private static final ResourceLocation STAR_NORMAL_RESOURCE_LOCATION =
      new ResourceLocation("lanbevel:textures/profile/icons/trustlist/star.png");
  private static final ResourceLocation STAR_GOLDEN_RESOURCE_LOCATION =
      new ResourceLocation("lanbevel:textures/profile/icons/trustlist/stargolden.png");
  private static final ResourceLocation STAR_HOVER_RESOURCE_LOCATION =
      new ResourceLocation("lanbevel:textures/profile/icons/trustlist/star_hover.png");

  @Override
  public void render(double mouseX, double mouseY) {
    // If the see-scammerlist setting is denied, nothing is drawn and no lookups start.
    if(!overlayRepository.allowSetting("profil-information-settings-see-scammerlist")) {
      return;
    }
    if (!initialized) {

      // The two callbacks can finish in either order. Locking on this renderer keeps starState,
      // checkedStar and profileButton consistent between them.
      followService
          .contains(id, FollowType.SCAMMER)
          .thenAccept(
              aBoolean -> {
                synchronized (this) {
                  this.starState = aBoolean;
                  checkedStar = true;
                  // If the list has not arrived yet, the button does not exist yet and will read
                  // starState when it is built.
                  if (profileButton != null) {
                    profileButton.setLabel(
                        messageRepository.find(
                            aBoolean
                                ? "profile-gui-general-copy-list-unsubscribe"
                                : "profile-gui-general-copy-list"));
                  }
                }
              });

      scammerRepository
          .list(id,false)
          .thenAccept(
              scammers -> {
                // Only the first two scammers are kept; a list of five shows only its first two.
                this.scammers =
                    scammers.stream()
                        .limit(MAXIMAL_SCAMMERS_SIZE)
                        .collect(Collectors.toList());

                // Without the copy setting, the list is still shown but no button is built.
                if(!overlayRepository.allowSetting("profil-information-settings-copy-scammerlist")) {
                    return;
                }
                // The label reads starState as it is at the moment the list arrives; if the follow
                // lookup finishes later, it sets the label then.
                synchronized (this) {
                // The button fills a strip from 17 to 6 pixels above the box bottom, inset 10
                // pixels on each side.
                profileButton =
                      ProfileButton.builder()
                      .bottom(bottom - 6)
                      .left(left + 10)
                      .right(right - 10)
                      .top(bottom - 17)
                      .textScale(0.56F)
                      .label(
                              messageRepository.find(
                                starState
                                ? "profile-gui-general-copy-list-unsubscribe"
                                : "profile-gui-general-copy-list"))
                      .build();
                }
              });
      // Set as soon as the lookups start rather than when they finish, so frames drawn while
      // waiting do not start them again.
      initialized = true;
    }
    if (checkedStar) renderStarIcon(mouseX, mouseY);

    drawScammers();

    if (profileButton != null) profileButton.draw(overlay.getScaleHelper());
  }

  private void renderStarIcon(double mouseX, double mouseY) {
    // The star sits 12 pixels left of the box's title icon and has the same size; iconX 200 puts
    // it at 188.
    int newIconX = iconX - 12;
    if(!overlayRepository.allowSetting("profil-information-settings-copy-scammerlist")) {
        return;
    }
    boolean hovered =
        drawHelper.isInBounds(newIconX, iconY, newIconX + iconSize, iconY + iconSize, mouseX, mouseY);

    // A followed list shows the hover star whether or not the pointer is over it; an unfollowed
    // one turns golden on hover and is plain otherwise.
    if (hovered) {
      if (starState) {
        drawHelper.bindTexture(STAR_HOVER_RESOURCE_LOCATION);
      } else {
        drawHelper.bindTexture(STAR_GOLDEN_RESOURCE_LOCATION);
      }
    } else if (starState) {
      drawHelper.bindTexture(STAR_HOVER_RESOURCE_LOCATION);
    } else {
      drawHelper.bindTexture(STAR_NORMAL_RESOURCE_LOCATION);
    }
    drawHelper.drawTexturedRect(newIconX, iconY, iconSize, iconSize);
  }

  private void drawScammers() {
    if (scammers.isEmpty()) return;

    // The box is split at its midpoint with a 2-pixel gap; a single scammer fills only the left
    // slot.
    final int middle = (left + right) / 2;
    drawScammer(left + 2, middle - 1, scammers.get(0));

    if (scammers.size() == 2) drawScammer(middle + 1, right - 2, scammers.get(1));
  }

  private void drawScammer(int left, int right, Scammer scammer) {

    // Each card runs from 2 pixels below the box top to 22 pixels above its bottom, leaving room
    // for the button strip.
    drawHelper.drawRect(left, top + 2, right, bottom - 22, -15461356);
    // The 16-pixel head is centered by subtracting 8 from the slot center, and the name is drawn
    // 28 pixels below the top at scale 0.47.
    drawHelper.drawPlayerHead(scammer.targetId().toString(),(left + right) / 2f - 8, top + 7, 16, 16,false);
    drawHelper.drawScaledString(
        scammer.targetName(), (left + right) / 2f, top + 28, -1, 0.47f, false, true);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    super.mouseClicked(mouseX, mouseY, mouseButton);

    checkIsStarIconClicked(mouseX, mouseY);
  }

  private void checkIsStarIconClicked(int mouseX, int mouseY) {
    int newIconX = iconX - 12;

    if(!overlayRepository.allowSetting("profil-information-settings-copy-scammerlist")) {
      return;
    }

    // A button click toggles the follow and returns, so the same click cannot also count as a star
    // hit.
    if (profileButton != null && profileButton.mouseClicked(overlay().getScaleHelper())) {
      toggleSubscription();
      return;
    }

    boolean hovered =
        drawHelper.isInBounds(
            newIconX, iconY, newIconX + iconSize, iconY + iconSize, mouseX, mouseY);

    // Clicks outside the star's square are ignored.
    if (!hovered) return;

    toggleSubscription();
  }

  private void copyScammerList() {
    scammerRepository.copy(id);
  }

  @Override
  public void overlaySwitched() {
    // Both flags are reset, so the next render repeats both lookups and hides the star until the
    // follow answer returns.
    this.initialized = false;
    this.checkedStar = false;
  }

  /**
   * Sends the follow request. When it completes, whether it succeeded or failed, starState is
   * flipped locally, the scammer and trusted repositories are reloaded and the button is
   * relabelled.
   */
  public void toggleSubscription() {
    followService
        .follow(id, FollowType.SCAMMER)
        .whenComplete(
            (followListResponse, throwable) -> {
              starState = !starState;
              scammerRepository.load();
              trustedRepository.load();
              profileButton.setLabel(
                  messageRepository.find(
                      starState
                          ? "profile-gui-general-copy-list-unsubscribe"
                          : "profile-gui-general-copy-list"));
            });
  }

  @Inject
  public ScammerListRender(
      ScammerRepository scammerRepository,
      TrustedRepository trustedRepository,
      IDrawHelper drawHelper,
      OverlayRepository overlayRepository,
      MessageRepository messageRepository,
      FollowService followService) {
    this.scammerRepository = scammerRepository;
    this.trustedRepository = trustedRepository;
    this.drawHelper = drawHelper;
    this.overlayRepository = overlayRepository;
    this.messageRepository = messageRepository;
    this.followService = followService;
  }

  /**
   * Must be called before the first render, because both lookups use this id.
   */
  public void setId(UUID id) {
    this.id = id;
  }
}

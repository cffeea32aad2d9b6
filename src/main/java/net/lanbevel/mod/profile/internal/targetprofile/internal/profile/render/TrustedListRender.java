/*
 * Renders the trust-list box of a target profile: up to two trusted entries as cards with a player
 * head and name, a star showing whether this profile's list is followed as TRUSTED, and a button
 * that toggles that follow. The first render after opening or an overlay switch starts two
 * asynchronous requests, the follow state and the trusted list. Their callbacks fill shared fields
 * that later frames draw from. Clicks on the button or the star call toggleSubscription, which
 * flips the star, reloads the scammer and trusted repositories and relabels the button. setId must
 * be called before rendering, since both requests use that id.
 */
package net.lanbevel.mod.profile.internal.targetprofile.internal.profile.render;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.elements.ProfileButton;
import net.lanbevel.mod.profile.internal.trust.FollowService;
import net.lanbevel.mod.profile.internal.trust.ScammerRepository;
import net.lanbevel.mod.profile.internal.trust.TrustedRepository;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.protocol.user.profile.follow.FollowType;
import net.lanbevel.protocol.user.profile.trusted.Trusted;

public class TrustedListRender extends InfoBoxElement.ElementRenderer {

  private final TrustedRepository trustedRepository;
  private final ScammerRepository scammerRepository;
  private final OverlayRepository overlayRepository;

  private final MessageRepository messageRepository;

  private final FollowService followService;

  /**
   * True when the profile is followed as TRUSTED; set by the follow query, then flipped locally by
   * each toggle.
   */
  private boolean starState;

  /**
   * Set once the follow query has answered; until then the star is not drawn.
   */
  private boolean checkedStar;

  private UUID id;

  /**
   * Guards the two fetches so they are issued once per opening; overlaySwitched and onClose clear
   * it.
   */
  private boolean initialized;

  /**
   * Created only when the copy-trustlist setting is allowed, so every use checks for null.
   */
  private ProfileButton profileButton;

  /**
   * Starts empty so nothing is drawn until the list fetch completes; the callback replaces the
   * whole list rather than adding to it.
   */
  private List<Trusted> trusteds = Collections.synchronizedList(new ArrayList<>());

  /**
   * Matches drawTrusteds, whose two-column layout has room for exactly two cards.
   */
  private static final int MAXIMAL_TRUSTED_SIZE = 2;

  private static final ResourceLocation STAR_NORMAL_RESOURCE_LOCATION =
      new ResourceLocation("lanbevel:textures/profile/icons/trustlist/star.png");

  private static final ResourceLocation STAR_GOLDEN_RESOURCE_LOCATION =
      new ResourceLocation("lanbevel:textures/profile/icons/trustlist/stargolden.png");

  private static final ResourceLocation STAR_HOVER_RESOURCE_LOCATION =
      new ResourceLocation("lanbevel:textures/profile/icons/trustlist/star_hover.png");

  @Override
  public void render(double mouseX, double mouseY) {
    // With the see-trustlist setting off, nothing in this box is drawn, not even the star or the
    // button.
    if (!overlayRepository.allowSetting("profil-information-settings-see-trustlist")) return;

    if (!this.initialized) {
      this.followService
          .contains(this.id, FollowType.TRUSTED)
          .thenAccept(
              subscribed -> {
                // This callback and the button creation below both lock on this, so whichever runs
                // second sees the other's result: either the button is built with the known state,
                // or the existing button is relabelled here.
                synchronized (this) {
                  this.starState = subscribed;
                  this.checkedStar = true;
                  if (this.profileButton != null) {
                    this.profileButton.setLabel(
                        messageRepository.find(
                            subscribed
                                ? "profile-gui-general-copy-list-unsubscribe"
                                : "profile-gui-general-copy-list"));
                  }
                }
              });

      // Set right after the requests are issued, not when they complete, so frames drawn while
      // waiting do not start them again.
      this.initialized = true;

      this.trustedRepository
          .list(this.id, false)
          .thenAccept(
              fetchedTrusteds -> {
                // Keeps only the first two entries in the order returned.
                this.trusteds =
                    fetchedTrusteds.stream()
                        .limit(MAXIMAL_TRUSTED_SIZE)
                        .collect(Collectors.toList());

                if (!overlayRepository.allowSetting(
                    "profil-information-settings-copy-trustlist")) return;

                synchronized (this) {
                // Placed along the bottom of the box using the bounds at the moment the list
                // arrives; later frames do not move it.
                this.profileButton =
                    ProfileButton.builder()
                        .bottom(this.bottom - 6)
                        .left(this.left + 10)
                        .right(this.right - 10)
                        .top(this.bottom - 17)
                        .textScale(0.56F)
                        .label(
                            messageRepository.find(
                                starState
                                    ? "profile-gui-general-copy-list-unsubscribe"
                                    : "profile-gui-general-copy-list"))
                        .build();
                }
              });
    }

    if (checkedStar) renderStarIcon(mouseX, mouseY);
    this.drawTrusteds();
    if (this.profileButton != null) {
      this.profileButton.draw(overlay.getScaleHelper());
    }
  }

  private void renderStarIcon(double mouseX, double mouseY) {
    // The star sits 12 pixels left of the inherited icon position; click detection uses the same
    // offset.
    int newIconX = this.iconX - 12;

    if (!overlayRepository.allowSetting("profil-information-settings-copy-trustlist")) return;

    boolean hovered =
        this.drawHelper.isInBounds(
            newIconX,
            this.iconY,
            newIconX + this.iconSize,
            this.iconY + this.iconSize,
            mouseX,
            mouseY);

    // A followed star always uses the hover texture; an unfollowed star turns golden only while
    // hovered.
    if (hovered) {
      if (starState) {
        this.drawHelper.bindTexture(STAR_HOVER_RESOURCE_LOCATION);
      } else {
        this.drawHelper.bindTexture(STAR_GOLDEN_RESOURCE_LOCATION);
      }
    } else {
      if (this.starState) {
        this.drawHelper.bindTexture(STAR_HOVER_RESOURCE_LOCATION);
      } else {
        this.drawHelper.bindTexture(STAR_NORMAL_RESOURCE_LOCATION);
      }
    }

    this.drawHelper.drawTexturedRect(newIconX, this.iconY, this.iconSize, this.iconSize);
  }

  private void drawTrusteds() {
    if (trusteds.isEmpty()) return;

    // Splits the box at its midpoint with a two-pixel gap, e.g. left 100 and right 200 give cards
    // from 102 to 149 and from 151 to 198.
    int middle = (this.left + this.right) / 2;

    drawTrusted(this.left + 2, middle - 1, this.trusteds.get(0));
    if (this.trusteds.size() == 2)
      drawTrusted(middle + 1, this.right - 2, this.trusteds.get(1));
  }

  private void drawTrusted(int left, int right, Trusted scammer) {
    // The card stops 22 pixels above the bottom, leaving room for the button; the 16-pixel head is
    // centred by subtracting half its width.
    drawHelper.drawRect(left, this.top + 2, right, this.bottom - 22, 0xFF141414);
    this.drawHelper.drawPlayerHead(
        scammer.targetId().toString(), (left + right) / 2 - 8, this.top + 7, 16, 16, false);

    this.drawHelper.drawScaledString(
        scammer.targetName(), (left + right) / 2, this.top + 28, -1, 0.47F, false, true);
  }

  private void copyTrustedList() {
    trustedRepository.copy(this.id);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    super.mouseClicked(mouseX, mouseY, mouseButton);
    checkIsStarIconClicked(mouseX, mouseY);
  }

  private void checkIsStarIconClicked(int mouseX, int mouseY) {
    // Without a draw helper the star bounds cannot be tested, so the click is ignored.
    if (drawHelper == null) return;

    int newIconX = this.iconX - 12;

    // When the button exists and the copy setting is off, the click is dropped before the star is
    // tested; a button hit returns early so one click cannot toggle twice.
    if (this.profileButton != null) {
      if (!overlayRepository.allowSetting("profil-information-settings-copy-trustlist")) return;
      if (this.profileButton.mouseClicked(overlay().getScaleHelper())) {
        this.toggleSubscription();
        return;
      }
    }

    boolean hovered =
        this.drawHelper.isInBounds(
            newIconX,
            this.iconY,
            newIconX + this.iconSize,
            this.iconY + this.iconSize,
            mouseX,
            mouseY);

    if (!hovered) return;

    this.toggleSubscription();
  }

  @Override
  public void overlaySwitched() {
    // Clearing both flags makes the next render re-query the follow state and the list, and hides
    // the star until the new answer arrives; the old cards and button remain until the new fetch
    // replaces them.
    this.initialized = false;
    this.checkedStar = false;
  }

  @Override
  public void onClose() {
    // Same reset as overlaySwitched, so reopening fetches fresh data.
    this.initialized = false;
    this.checkedStar = false;
  }

  public void toggleSubscription() {
    // whenComplete runs whether the follow call succeeds or fails, and the star state is flipped
    // locally instead of being read from the response, e.g. false becomes true and the button
    // switches to the unsubscribe label.
    this.followService
        .follow(this.id, FollowType.TRUSTED)
        .whenComplete(
            (followListResponse, throwable) -> {
              this.starState = !this.starState;
              this.scammerRepository.load();
              this.trustedRepository.load();

              if (this.profileButton != null) {
                this.profileButton.setLabel(
                    messageRepository.find(
                        this.starState
                            ? "profile-gui-general-copy-list-unsubscribe"
                            : "profile-gui-general-copy-list"));
              }
            });
  }

  @Inject
  public TrustedListRender(
      TrustedRepository trustedRepository,
      ScammerRepository scammerRepository,
      OverlayRepository overlayRepository,
      MessageRepository messageRepository,
      FollowService followService) {
    this.trustedRepository = trustedRepository;
    this.scammerRepository = scammerRepository;
    this.overlayRepository = overlayRepository;
    this.messageRepository = messageRepository;
    this.followService = followService;
  }

  /**
   * Changing the id alone does not refetch; the initialized flag must also be cleared through
   * overlaySwitched or onClose.
   */
  public void setId(UUID id) {
    this.id = id;
  }
}

/*
 * Draws the information panel of a clicked user's profile as five boxes: emote, play-time, addon
 * and cosmetic counts in a left and a right column, and a favourite-server box spanning the
 * middle. Each render reads the clicked user from the overlay repository and draws nothing if none
 * is set. Otherwise each box is built once on first use, then repositioned against the current
 * panel bounds and drawn every frame. Count values pass through getOrDefault, so they are shown
 * only when the profile-information setting allows it. The play-time box starts with a loading
 * label and is replaced when its asynchronous count completes.
 */
package net.lanbevel.mod.profile.internal.targetprofile.internal.profile.render;

import com.google.inject.Inject;
import com.google.inject.Injector;

import net.lanbevel.mod.cases.CaseService;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.elements.NumberInfoBoxElement;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.protocol.user.UserInfo;

public class TargetProfilRender extends InfoBoxElement.ElementRenderer {

  /**
   * Used to obtain the favourite-server renderer, only when that box is first built.
   */
  private final Injector injector;

  private final OverlayRepository overlayRepository;
  private final MessageRepository messageRepository;

  private final CaseService caseService;

  /**
   * Built lazily on first render and never rebuilt, so the numbers shown are those of the user
   * present when each box was created; only positions change per frame, apart from the play-time
   * box, which the count callback replaces once.
   */
  private NumberInfoBoxElement emotesCountElement,
      playedTimeElement,
      addonsCountElement,
      cosmeticsCountElement;

  private InfoBoxElement favouriteServerElement;

  private UserInfo userInfo;

  // one hour
  private static final int FIRST_HOUR_IN_MILLIS = 60 * 60 * 1000; // ms

  /**
   * Setting key checked by getOrDefault; when it is not allowed, every count is shown as "NaN".
   */
  private static final String DISPLAY_PROFILE_INFORMATION_PERMISSION =
      "profil-information-settings-see-profile-information";

  @Override
  public void render(double mouseX, double mouseY) {
    super.render(mouseX, mouseY);
    // Re-read every frame, so the panel follows whichever user is currently clicked; a null result
    // skips all five boxes.
    this.userInfo = overlayRepository.getClickedUserData();
    if (userInfo == null) return;

    createOrInitializeEmoteBoxElement();
    createOrInitializePlayTime();
    createOrInitializeAddons();
    createOrInitializeCosmetics();
    createOrInitializeFavouriteServer();
  }

  private void createOrInitializeEmoteBoxElement() {
    if (emotesCountElement == null) {
      InfoBoxElement emoteBoxElement =
          InfoBoxElement.builder()
              .backgroundColor(0xFF141414)
              .title(messageRepository.find("profile-gui-myprofile-information-emotes"))
              .titleSize(0.52f)
              .position(InfoBoxElement.TitlePosition.CENTER)
              .titleHeight(8)
              .build();

      // The emote count is turned into text and filtered through getOrDefault, e.g. 12 emotes
      // gives "12", or "NaN" when the setting is off.
      this.emotesCountElement =
          NumberInfoBoxElement.builder()
              .delegate(emoteBoxElement)
              .number(getOrDefault("" + userInfo.getEmotes()))
              .build();
    }
    // Top-left box: the multiply and divide by the scale factor cancel, so it spans left + 3 to
    // left + 44, and vertically top + 4 down to the midpoint, e.g. top 0 and bottom 100 give 4 to
    // 50.
    emotesCountElement.getDelegate().left(left + 3);
    emotesCountElement
        .getDelegate()
        .right(
            (int)
                (left
                    + overlay.getScaleFactor() * 44.0
                        / overlay.getScaleFactor()));
    emotesCountElement.getDelegate().bottom((top + bottom) / 2);
    emotesCountElement.getDelegate().top(top + 4);
    emotesCountElement.init();
    emotesCountElement.draw(overlay);
  }

  private void createOrInitializePlayTime() {
    if (playedTimeElement == null) {
      InfoBoxElement emoteBoxElement =
          InfoBoxElement.builder()
              .backgroundColor(0xFF151515)
              .title(messageRepository.find("profile-gui-myprofile-information-playtime"))
              .titleSize(0.52f)
              .position(InfoBoxElement.TitlePosition.CENTER)
              .titleHeight(8)
              .build();

      // Created with a placeholder so the box can be drawn while the count is still pending.
      playedTimeElement =
          NumberInfoBoxElement.builder().delegate(emoteBoxElement).number("Loading...").build();

      // When caseService.count completes for the user's UUID, the field is replaced by a new
      // element reusing the same delegate, so the bounds set below still apply and the next frame
      // draws the real value.
      caseService
          .count(userInfo.getUuid())
          .thenAccept(
              integer ->
                  playedTimeElement =
                      NumberInfoBoxElement.builder()
                          .delegate(emoteBoxElement)
                          .number(getOrDefault("" + integer))
                          .build());
    }
    this.playedTimeElement.getDelegate().left(left + 3);
    this.playedTimeElement
        .getDelegate()
        .right(
            (int)
                (left
                    + overlay.getScaleFactor() * 44.0
                        / overlay.getScaleFactor()));
    // Bottom-left box starts one pixel below the midpoint so it does not touch the emote box, e.g.
    // midpoint 50 gives 51 down to bottom - 4.
    this.playedTimeElement.getDelegate().top((top + bottom) / 2 + 1);
    this.playedTimeElement.getDelegate().bottom(bottom - 4);
    this.playedTimeElement.init();
    this.playedTimeElement.draw(overlay);
  }

  private void createOrInitializeAddons() {
    if (addonsCountElement == null) {
      InfoBoxElement emoteBoxElement =
          InfoBoxElement.builder()
              .backgroundColor(0xFF151515)
              .title(messageRepository.find("profile-gui-myprofile-information-addons"))
              .titleSize(0.52f)
              .position(InfoBoxElement.TitlePosition.CENTER)
              .titleHeight(8)
              .build();

      addonsCountElement =
          NumberInfoBoxElement.builder()
              .delegate(emoteBoxElement)
              .number(getOrDefault("" + userInfo.getAddons()))
              .build();
    }
    // Right column mirrors the left one, from right - 44 to right - 4; addons take the top half.
    this.addonsCountElement
        .getDelegate()
        .left(
            (int)
                (right
                    - overlay.getScaleFactor() * 44.0
                        / overlay.getScaleFactor()));
    this.addonsCountElement.getDelegate().right(right - 4);
    this.addonsCountElement.getDelegate().bottom((top + bottom) / 2);
    this.addonsCountElement.getDelegate().top(top + 4);

    this.addonsCountElement.init();
    this.addonsCountElement.draw(overlay);
  }

  private void createOrInitializeCosmetics() {
    if (cosmeticsCountElement == null) {
      InfoBoxElement emoteBoxElement =
          InfoBoxElement.builder()
              .backgroundColor(0xFF151515)
              .title(messageRepository.find("profile-gui-myprofile-information-cosmetics"))
              .position(InfoBoxElement.TitlePosition.CENTER)
              .titleHeight(8)
              .titleSize(0.52f)
              .build();

      // The cosmetics box shows the cloak count from the user info.
      this.cosmeticsCountElement =
          NumberInfoBoxElement.builder()
              .delegate(emoteBoxElement)
              .number(getOrDefault("" + userInfo.getCloaks()))
              .build();
    }
    // Bottom-right box, using the same midpoint + 1 split as the play-time box.
    this.cosmeticsCountElement
        .getDelegate()
        .left(
            (int)
                (right
                    - overlay.getScaleFactor() * 44.0
                        / overlay.getScaleFactor()));
    this.cosmeticsCountElement.getDelegate().right(right - 4);
    this.cosmeticsCountElement.getDelegate().top((top + bottom) / 2 + 1);
    this.cosmeticsCountElement.getDelegate().bottom(bottom - 4);

    this.cosmeticsCountElement.init();
    this.cosmeticsCountElement.draw(overlay);
  }

  private void createOrInitializeFavouriteServer() {
    if (favouriteServerElement == null) {
      // The favourite-server renderer gets the overlay's scale helper and the user's UUID before
      // it is attached as the box's renderer, so it is set up only for the user present at first
      // build.
      TargetFavouriteServerRender instance =
          this.injector.getInstance(TargetFavouriteServerRender.class);
      instance.setScaleHelper(overlay().getScaleHelper());
      instance.setUuid(userInfo.getUuid());
      this.favouriteServerElement =
          InfoBoxElement.builder()
              .backgroundColor(0xFF151515)
              .title(messageRepository.find("profile-gui-myprofile-information-favourite-server"))
              .position(InfoBoxElement.TitlePosition.CENTER)
              .titleHeight(8)
              .titleSize(0.52f)
              .renderer(instance)
              .build();
    }
    // The middle box spans the full height and sits 47 pixels in from each edge, leaving 3 pixels
    // to the 44-pixel side columns, e.g. left 0 and right 200 give 47 to 153.
    this.favouriteServerElement.right(
        (int)
            (right
                - overlay.getScaleFactor()
                    * 47.0
                / overlay.getScaleFactor()));
    this.favouriteServerElement.left(
        (int)
            (left
                + overlay.getScaleFactor()
                    * 47.0
                / overlay.getScaleFactor()));
    this.favouriteServerElement.top(top + 4);
    this.favouriteServerElement.bottom(bottom - 4);

    this.favouriteServerElement.draw(overlay);
  }

  /**
   * Returns the text unchanged when the profile-information setting is allowed, otherwise the
   * literal "NaN", which hides every count at once.
   */
  private String getOrDefault(String value) {
    return overlayRepository.allowSetting(DISPLAY_PROFILE_INFORMATION_PERMISSION)
        ? value
        : "NaN";
  }

  @Inject
  public TargetProfilRender(
      Injector injector,
      OverlayRepository overlayRepository,
      MessageRepository messageRepository,
      CaseService caseService) {
    this.injector = injector;
    this.overlayRepository = overlayRepository;
    this.messageRepository = messageRepository;
    this.caseService = caseService;
  }
}

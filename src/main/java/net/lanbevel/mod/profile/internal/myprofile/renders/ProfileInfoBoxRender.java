/*
 * Draws the profile information panel for the user last clicked in the overlay repository: four
 * number tiles in a left and a right column (emotes, the case count from CaseService, addons and
 * cloaks) and a favourite-server box between them. render runs each frame and compares the clicked
 * user's UUID with the one the tiles were built for. When that UUID changes, render discards all
 * tiles and then calls the five createOrInitialize methods. Each of those methods builds its tile
 * once, then positions and draws it every frame. The favourite-server box takes its horizontal
 * bounds from the play-time and cosmetics tiles, so it must be handled after them.
 */
package net.lanbevel.mod.profile.internal.myprofile.renders;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.Objects;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.cases.CaseService;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.elements.NumberInfoBoxElement;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.protocol.user.UserInfo;

public class ProfileInfoBoxRender extends InfoBoxElement.ElementRenderer {

  private final Injector injector;
  private final OverlayRepository overlayRepository;
  private final IMinecraft minecraft;
  private final MessageRepository messageRepository;
  private final CaseService caseService;

  private NumberInfoBoxElement emotesCountElement;
  private NumberInfoBoxElement playedTimeElement;
  private NumberInfoBoxElement addonsCountElement;
  private NumberInfoBoxElement cosmeticsCountElement;

  private InfoBoxElement favouriteServerElement;

  private int middle;
  private int positiveMiddle;

  /**
   * The user the current tiles were built for; null until a clicked user has been seen, and
   * replaced each frame by the repository's clicked user.
   */
  private UserInfo userData;

  private static final int FIRST_HOUR_IN_MILLIS = 3600000;

  @Override
  public void render(double mouseX, double mouseY) {
    super.render(mouseX, mouseY);

    middle = (left + right) / 2;

    // Nothing is drawn until a user has been clicked. The tiles are built while null and are
    // built again when a different user is clicked.
    UserInfo clickedUserData = overlayRepository.getClickedUserData();
    // Tiles are cleared when there is no clicked user, when none was shown before, or when the
    // UUIDs differ; two null UUIDs count as equal under Objects.equals.
    if (clickedUserData == null || userData == null
        || !Objects.equals(clickedUserData.getUuid(), userData.getUuid())) {
      emotesCountElement = null;
      playedTimeElement = null;
      addonsCountElement = null;
      cosmeticsCountElement = null;
      favouriteServerElement = null;
    }
    userData = clickedUserData;
    if (userData == null) {
      return;
    }

    // Order matters: the earlier calls set the bounds that createOrInitializeFavouriteServer reads
    // from the play-time and cosmetics tiles.
    createOrInitializeEmoteBoxElement();
    createOrInitializePlayTime();
    createOrInitializeAddons();
    createOrInitializeCosmetics();
    createOrInitializeFavouriteServer();
  }

  private void createOrInitializeEmoteBoxElement() {
    if (userData == null) {
      return;
    }

    if (emotesCountElement == null) {
      InfoBoxElement emoteBoxElement = InfoBoxElement.builder()
          .backgroundColor(0xFF141414)
          .title(messageRepository.find("profile-gui-myprofile-information-emotes"))
          .titleSize(0.52f)
          .position(InfoBoxElement.TitlePosition.CENTER)
          .titleHeight(8)
          .build();

      // The emote count is turned into text when the tile is built, so it stays fixed until a user
      // change clears the tiles.
      emotesCountElement = NumberInfoBoxElement.builder()
          .delegate(emoteBoxElement)
          .number(userData.getEmotes() + "")
          .build();
    }

    // Bounds are recomputed every frame from the panel edges, so the tile follows the panel when
    // it moves or resizes. The right edge divides the sum of left and right, not the width: with
    // left 0 and right 262 it is 262 / 2.62 = 100.
    emotesCountElement.getDelegate().left(left + 3);
    emotesCountElement.getDelegate().right((int) ((left + right) / 2.62));
    // The upper tile runs from top + 4 to the vertical midpoint; with top 0 and bottom 100 that is
    // 4 to 50.
    emotesCountElement.getDelegate().bottom((top + bottom) / 2);
    emotesCountElement.getDelegate().top(top + 4);

    // init is called after the bounds are set and before draw, on every frame.
    emotesCountElement.init();
    emotesCountElement.draw(overlay);
  }

  private void createOrInitializePlayTime() {
    if (playedTimeElement == null) {
      InfoBoxElement emoteBoxElement = InfoBoxElement.builder()
          .backgroundColor(0xFF151515)
          .title(messageRepository.find("profile-gui-myprofile-information-playtime"))
          .titleSize(0.52f)
          .position(InfoBoxElement.TitlePosition.CENTER)
          .titleHeight(8)
          .build();

      // Placeholder text is shown until caseService.count completes.
      playedTimeElement = NumberInfoBoxElement.builder()
          .delegate(emoteBoxElement)
          .number("Loading...")
          .build();

      // Remembers which element the request belongs to; if the tiles are reset for another user
      // before the reply arrives, playedTimeElement no longer refers to this instance and the
      // reply is dropped instead of showing the earlier user's count.
      NumberInfoBoxElement loadingElement = playedTimeElement;
      caseService.count(userData.getUuid())
          .thenAccept(integer -> {
            if (playedTimeElement == loadingElement) {
              // The replacement reuses the same delegate box, so only the number text changes; the
              // bounds are set again on the next frame anyway.
              playedTimeElement = NumberInfoBoxElement.builder()
                  .delegate(emoteBoxElement)
                  .number("" + integer)
                  .build();
            }
          });
    }

    playedTimeElement.getDelegate().left(left + 3);
    playedTimeElement.getDelegate().right((int) ((left + right) / 2.62));
    // The lower tile starts one pixel below the midpoint and ends at bottom - 4; with top 0 and
    // bottom 100 that is 51 to 96.
    playedTimeElement.getDelegate().top((top + bottom) / 2 + 1);
    playedTimeElement.getDelegate().bottom(bottom - 4);

    playedTimeElement.init();
    playedTimeElement.draw(overlay);
  }

  private void createOrInitializeAddons() {
    if (addonsCountElement == null) {
      InfoBoxElement emoteBoxElement = InfoBoxElement.builder()
          .backgroundColor(0xFF151515)
          .title(messageRepository.find("profile-gui-myprofile-information-addons"))
          .titleSize(0.52f)
          .position(InfoBoxElement.TitlePosition.CENTER)
          .titleHeight(8)
          .build();

      addonsCountElement = NumberInfoBoxElement.builder()
          .delegate(emoteBoxElement)
          .number(userData.getAddons() + "")
          .build();
    }

    // The right column starts at (left + right) / 1.62, truncated; with left 0 and right 262 that
    // is 161.
    addonsCountElement.getDelegate().left((int) ((left + right) / 1.62));
    addonsCountElement.getDelegate().right(right - 4);
    addonsCountElement.getDelegate().bottom((top + bottom) / 2);
    addonsCountElement.getDelegate().top(top + 4);

    addonsCountElement.init();
    addonsCountElement.draw(overlay);
  }

  private void createOrInitializeCosmetics() {
    if (cosmeticsCountElement == null) {
      InfoBoxElement emoteBoxElement = InfoBoxElement.builder()
          .backgroundColor(0xFF151515)
          .title(messageRepository.find("profile-gui-myprofile-information-cosmetics"))
          .position(InfoBoxElement.TitlePosition.CENTER)
          .titleHeight(8)
          .titleSize(0.52f)
          .build();

      cosmeticsCountElement = NumberInfoBoxElement.builder()
          .delegate(emoteBoxElement)
          .number(userData.getCloaks() + "")
          .build();
    }

    cosmeticsCountElement.getDelegate().left((int) ((left + right) / 1.62));
    cosmeticsCountElement.getDelegate().right(right - 4);
    cosmeticsCountElement.getDelegate().top((top + bottom) / 2 + 1);
    cosmeticsCountElement.getDelegate().bottom(bottom - 4);

    cosmeticsCountElement.init();
    cosmeticsCountElement.draw(overlay);
  }

  private void createOrInitializeFavouriteServer() {
    // Null only on the first frame for a user, so a new FavouriteServerRender is taken from the
    // injector once per user.
    if (favouriteServerElement == null) {
      // The renderer gets the clicked user's UUID.
      FavouriteServerRender instance = injector.getInstance(FavouriteServerRender.class);
      instance.setScaleHelper(overlay().getScaleHelper());
      instance.setUuid(userData.getUuid());
      favouriteServerElement = InfoBoxElement.builder()
          .backgroundColor(0xFF151515)
          .title(messageRepository.find("profile-gui-myprofile-information-favourite-server"))
          .position(InfoBoxElement.TitlePosition.CENTER)
          .titleHeight(8)
          .titleSize(0.52f)
          .renderer(instance)
          .build();
    }

    // Fills the gap between the columns, 3 pixels in from each neighbour; with the example bounds
    // above, left = 100 + 3 = 103 and right = 161 - 3 = 158. Both neighbours were already
    // positioned this frame by the earlier calls in render.
    favouriteServerElement.right(cosmeticsCountElement.getDelegate().left() - 3);
    favouriteServerElement.left(playedTimeElement.getDelegate().right() + 3);
    favouriteServerElement.top(top + 4);
    favouriteServerElement.bottom(bottom - 4);

    favouriteServerElement.draw(overlay);
  }

  @Inject
  public ProfileInfoBoxRender(Injector injector,
                              OverlayRepository overlayRepository,
                              IMinecraft minecraft,
                              MessageRepository messageRepository,
                              CaseService caseService) {
    this.injector = injector;
    this.overlayRepository = overlayRepository;
    this.minecraft = minecraft;
    this.messageRepository = messageRepository;
    this.caseService = caseService;
  }
}

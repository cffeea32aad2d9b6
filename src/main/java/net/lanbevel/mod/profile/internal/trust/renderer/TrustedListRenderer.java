/*
 * Renders a searchable, scrollable panel of trusted entries for a profile, and builds it lazily on
 * the first render after initialized is cleared. That render creates the scrollbar, the search
 * field and a BoxCluster over a copy-on-write list. It then fills the list asynchronously from the
 * trusted repository and merges in followed lists. Input handlers forward to the search field and
 * the cluster, and a box click goes to deleteTrusted, which opens an info or create overlay or
 * deletes an own entry. init, overlaySwitched and addNewScammer clear initialized so the next
 * render rebuilds and fetches again.
 */
package net.lanbevel.mod.profile.internal.trust.renderer;

import com.google.inject.Inject;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.internal.trust.FollowService;
import net.lanbevel.mod.profile.internal.trust.TrustListOverlay;
import net.lanbevel.mod.profile.internal.trust.TrustedRepository;
import net.lanbevel.mod.profile.internal.trust.box.BoxCluster;
import net.lanbevel.mod.profile.internal.trust.box.BoxElement;
import net.lanbevel.mod.profile.internal.trust.box.ClickedBoxElementResult;
import net.lanbevel.mod.profile.internal.trust.overlay.CreateBoxOverlay;
import net.lanbevel.mod.profile.internal.trust.overlay.CreateBoxResult;
import net.lanbevel.mod.profile.internal.trust.overlay.InfoBoxOverlay;
import net.lanbevel.mod.profile.overlay.OverlayMode;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.mod.util.UUIDFetcher;
import net.lanbevel.protocol.user.profile.follow.FollowList;
import net.lanbevel.protocol.user.profile.follow.FollowType;
import net.lanbevel.protocol.user.profile.trusted.Trusted;

public final class TrustedListRenderer extends InfoBoxElement.ElementRenderer {

  /**
   * Text scale of the search field; the width is divided by it so the scaled field still fills the
   * panel.
   */
  private final static float SEARCH_FIELD_SCALE = 0.5F;

  /*services*/
  private final OverlayRepository overlayRepository;
  private final MessageRepository messageRepository;
  private final TrustedRepository trustedRepository;
  private final Executor executor;
  private final FollowService followService;


  /*rendering*/
  private volatile boolean initialized;
  private Scrollbar scrollbar;
  private ITextField searchField;
  private BoxCluster boxCluster;
  private UUID uuid;
  private List<BoxElement> boxElements;

  /**
   * Index of the placeholder box that opens the create dialog; render inserts it first, and only
   * in SELF_PROFILE mode.
   */
  private static final int ADD_TRUSTED_INDEX = 0;

  @Override
  public void render(double mouseX, double mouseY) {
    // Without permission to see another player's trust list, render draws nothing and fetches
    // nothing.
    if (this.overlayRepository.getActiveMode() == OverlayMode.TARGET_PROFILE
        && !this.overlayRepository.allowSetting("profil-information-settings-see-trustlist")) {
      return;
    }

    if (!initialized) {
      // The list is copy-on-write because the callbacks below run on whichever thread completes the
      // futures and add to it concurrently with rendering.
      this.boxElements = new CopyOnWriteArrayList<>();
      if (this.overlayRepository.getActiveMode() == OverlayMode.SELF_PROFILE) {
        // Placeholder with an empty name and a random id, kept at index 0 so it matches
        // ADD_TRUSTED_INDEX.
        this.boxElements.add(
            BoxElement.of("", FollowType.TRUSTED, UUID.randomUUID(), ""));
      }

      // Six-pixel-wide scrollbar along the right edge, covering the full panel height.
      this.scrollbar = new Scrollbar(this.right - 6, this.top, 6, this.bottom - this.top);

      // Example: a panel 100 wide gives (100 - 12) / 0.5 = 176 field units, which draw as 88
      // pixels at half scale.
      this.searchField = this.widgetFactory.createDefaultTextField(
          this.left + 3,
          this.top + 4,
          (int) (((this.right - this.left) - 12) / SEARCH_FIELD_SCALE),
          12,
          ""
      ).withTextScale(SEARCH_FIELD_SCALE);

      this.boxCluster = BoxCluster.of(this,
          this.boxElements,
          this.scrollbar
      );

      // The callbacks write into the list captured here, not into whatever list the field holds
      // when they run.
      final List<BoxElement> elements = this.boxElements;
      // thenAccept runs the callback on the thread that completes the future, or at once if the
      // future is already complete.
      this.trustedRepository.list(uuid, false).thenAccept(trusteds -> {
        for (Trusted trusted : trusteds) {
          elements.add(
              BoxElement.of(trusted.targetName(), FollowType.TRUSTED, trusted.targetId(), trusted.notice()));
        }

        // The profile id is read again when this lookup starts. Own entries are already in the
        // list, so the merge below can detect overlaps.
        followService.listFollowed(uuid, FollowType.TRUSTED).thenAccept(followLists -> {
          for (FollowList followList : followLists) {
            // A new followed box is added only when no box matches both the name, ignoring case,
            // and the target id. Example: an own "Alex" with id Y and a followed "ALEX" with id Y
            // stay one box.
            if (elements.stream().noneMatch(boxElement ->
                boxElement.name().equalsIgnoreCase(followList.getName()) &&
                    boxElement.userId().equals(followList.getTargetId()))) {
              BoxElement boxElement = BoxElement.of(followList.getName(), FollowType.TRUSTED, followList.getNotice(),
                  followList.getTargetId(), true);
              // At most five ids from the followed list are kept on the box.
              boxElement.uuids(followList.getUuids().stream().limit(5).collect(Collectors.toList()));
              elements.add(boxElement);
            } else {
              // This lookup uses the target id alone, so the first box with that id receives the
              // ids.
              Optional<BoxElement> optionalBoxElement = elements.stream()
                  .filter(boxElement -> boxElement.userId().equals(followList.getTargetId())).findFirst();
              if (optionalBoxElement.isPresent()) {
                BoxElement boxElement = optionalBoxElement.get();
                boxElement.uuids(followList.getUuids().stream().limit(5).collect(Collectors.toList()));
              }
            }
          }
          // The height is recomputed with the current filter text because entries arrived after
          // the scrollbar was first sized.
          this.scrollbar.initScrollbarByTotalHeight(boxCluster.calculateScrollbarSize(
              this.searchField.getFieldText().toLowerCase()));
        });
      });

      this.addScrollbar(this.scrollbar);
      this.initialized = true;
    }

    // No lock is taken here; iterating a copy-on-write list reads a snapshot even while callbacks
    // add entries.
    this.boxCluster.draw(this.searchField.getFieldText().toLowerCase());
    this.searchField.draw((int) mouseX, (int) mouseY,
        LanbeVel.getInstance().getMinecraft().getMcPartialTicks());
  }

  @Override
  public void overlaySwitched() {
    this.initialized = false;
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Null before the first initializing render, so early clicks are ignored.
    if (this.boxCluster == null) {
      return;
    }

    if (this.overlay instanceof TrustListOverlay) {
      TrustListOverlay trustListOverlay = (TrustListOverlay) this.overlay;
      if (trustListOverlay.isTrustedDropDownOpened()) { // Select another element
        return;
      }
    }

    // Clicks taken by the search field stop here and do not reach the boxes.
    if (this.searchField != null &&
        this.searchField.mouseClickedWidget(mouseX, mouseY, mouseButton)) {
      return;
    }

    if (!this.clickedInArea(mouseX, mouseY))
      return;

    this.boxCluster.mouseClicked(mouseX, mouseY, this::deleteTrusted, searchField.getFieldText().toLowerCase());
  }

  private boolean clickedInArea(double mouseX, double mouseY) {
    // The click area covers the whole panel, scrollbar column included.
    return this.drawHelper.isInBounds(this.left, this.top, this.right, this.bottom, mouseX, mouseY);
  }

  private void deleteTrusted(ClickedBoxElementResult clickResult) {
    // On another player's profile, any click, index 0 included, opens only the info view.
    if (this.overlayRepository.getActiveMode() == OverlayMode.TARGET_PROFILE) {
      this.setCurrentOverlay(new InfoBoxOverlay(clickResult, this.overlay.getScaleHelper(), FollowType.TRUSTED));
      return;
    }

    int index = clickResult.getIndex();

    if (index == ADD_TRUSTED_INDEX) {
      this.setCurrentOverlay(new CreateBoxOverlay(this.overlay.getScaleHelper(),
          FollowType.TRUSTED,
          this.messageRepository.find("profil-information-settings-add-trusted"),
          this::addNewScammer));
    } else {
      // Outside editor mode, a click shows details instead of deleting.
      if (!this.overlayRepository.isEditorMode()) {
        this.setCurrentOverlay(new InfoBoxOverlay(clickResult, this.overlay.getScaleHelper(), FollowType.TRUSTED));
        return;
      }

      // Entries that come from followed lists cannot be deleted here.
      if (clickResult.getBoxElement().followed()) return;
      this.trustedRepository.delete(clickResult.getBoxElement().name());
      // Every box with that name is removed, ignoring case, and reload then rebuilds the cluster
      // and scrollbar.
      this.boxElements.removeIf(boxElement -> boxElement.name().equalsIgnoreCase(clickResult.getBoxElement().name()));
      this.reload();
    }
  }

  private void addNewScammer(CreateBoxResult result) {
    String name = result.getName();
    // Names shorter than three characters are ignored.
    if (name.isEmpty() || name.length() < 3) {
      return;
    }
    // A name that resolves to no UUID is dropped without feedback.
    UUID targetId = UUIDFetcher.getUUID(name);
    if (targetId == null) {
      return;
    }

    // An own entry with this name already exists, so nothing is added; a followed entry with the
    // name does not block the add.
    if (boxElements.stream().anyMatch(boxElement -> boxElement.name().equalsIgnoreCase(name) && !boxElement.followed())) {
      return;
    }

    // Followed boxes with the same name are dropped so that the own entry takes their place.
    boxElements.removeIf(boxElement -> boxElement.followed() && boxElement.name().equalsIgnoreCase(name));

    this.trustedRepository.add(
        targetId,
        name,
        result.getNotice(),
        result.getImageData()
    );
    // The box is added at once so it shows before the repository reload. Clearing initialized
    // afterwards still rebuilds the whole list on the next render.
    boxElements.add(BoxElement.of(name, FollowType.TRUSTED, result.getNotice(), targetId, false));
    this.reload();

    this.initialized = false;
  }

  public void reload() {
    // The repository load runs on the injected executor, while the cluster is rebuilt immediately
    // over the current list.
    this.executor.execute(this.trustedRepository::load);
    this.boxCluster = BoxCluster.of(this,
        this.boxElements,
        this.scrollbar
    );

    this.scrollbar.updateByTotalHeight(
        this.boxCluster.calculateScrollbarSize(this.searchField.getFieldText().toLowerCase()), 0
    );
  }

  @Override
  public void keyTypedNew(int key, int scanCode, int modifiers) {
    if (this.searchField != null) {
      this.searchField.keyPressedNewWidget(key, scanCode, modifiers);
      // The filter changed, so scrolling restarts at the top and the height is recomputed.
      this.resetScrollbar();
    }
  }

  public void tick() {
    if (this.searchField != null) {
      this.searchField.tickWidget();
    }
  }

  @Override
  public void keyTyped(char typedChar, int keyCode) {
    super.keyTyped(typedChar, keyCode);
    if (this.searchField != null) {
      this.searchField.keyTypedWidget(typedChar, keyCode);
      this.resetScrollbar();
    }
  }

  public void init() {
    this.initialized = false;
  }

  /**
   * Only reached once searchField is set, and initialization sets it together with scrollbar and
   * boxCluster.
   */
  public void resetScrollbar() {
    this.scrollbar.setOffset(0D);
    this.scrollbar.initScrollbarByTotalHeight(
        this.boxCluster.calculateScrollbarSize(this.searchField.getFieldText().toLowerCase()));
  }

  @Inject
  public TrustedListRenderer(OverlayRepository overlayRepository, MessageRepository messageRepository,
                             TrustedRepository trustedRepository, Executor executor, FollowService followService) {
    this.overlayRepository = overlayRepository;
    this.messageRepository = messageRepository;
    this.trustedRepository = trustedRepository;
    this.executor = executor;
    this.followService = followService;
  }

  /**
   * Profile whose trusted lists are fetched; it is read by the next initializing render.
   */
  public void setUuid(UUID uuid) {
    this.uuid = uuid;
  }
}

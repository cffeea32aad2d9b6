/*
 * Renders a searchable, scrollable panel of scammer entries for a profile, and builds it lazily on
 * the first render after a reset. That render creates the scrollbar, the search field and a
 * BoxCluster over a synchronized list. It then fills the list asynchronously from the scammer
 * repository and merges in followed lists. Key and click handlers feed the search field and the
 * cluster, and a box click goes to deleteScammer, which opens an info or create overlay or removes
 * an entry. Clearing initialized through init, overlaySwitched or addNewScammer makes the next
 * render rebuild everything and fetch again.
 */
package net.lanbevel.mod.profile.internal.trust.renderer;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.internal.trust.FollowService;
import net.lanbevel.mod.profile.internal.trust.ScammerRepository;
import net.lanbevel.mod.profile.internal.trust.TrustListOverlay;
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
import net.lanbevel.protocol.user.profile.scammer.Scammer;

public final class ScammerListRenderer extends InfoBoxElement.ElementRenderer {

  /**
   * Text scale of the search field; the field width is divided by it so the scaled-down field
   * still spans the panel.
   */
  private final static float SEARCH_FIELD_SCALE = 0.5F;

  /*services*/
  private final OverlayRepository overlayRepository;
  private final MessageRepository messageRepository;
  private final ScammerRepository scammerRepository;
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
   * Position of the placeholder box that opens the create dialog; render inserts it first, and
   * only in SELF_PROFILE mode.
   */
  private static final int ADD_SCAMMER_INDEX = 0;

  @Override
  public void render(double mouseX, double mouseY) {
    super.render(mouseX, mouseY);
    // On another player's profile without permission to see the list, only the base renderer draws
    // and no data is fetched.
    if (this.overlayRepository.getActiveMode() == OverlayMode.TARGET_PROFILE
        && !this.overlayRepository.allowSetting("profil-information-settings-see-scammerlist")) {
      return;
    }

    if (!initialized) {
      // Each initialization gets a new list so that async callbacks can tell when they belong to
      // an older one. The synchronized list is its own lock, so every iteration or compound update
      // elsewhere locks on it.
      this.boxElements = Collections.synchronizedList(new ArrayList<>());
      if (this.overlayRepository.getActiveMode() == OverlayMode.SELF_PROFILE) {
        // Placeholder with an empty name and a random id, kept at index 0 so it matches
        // ADD_SCAMMER_INDEX.
        this.boxElements.add(
            BoxElement.of("", FollowType.SCAMMER, UUID.randomUUID(), ""));
      }

      // Six-pixel-wide scrollbar along the right edge, covering the full panel height.
      this.scrollbar = new Scrollbar(this.right - 6, this.top, 6, this.bottom - this.top
      );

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

      // Captured so the callbacks can compare it with the current field; a mismatch means render
      // re-initialized meanwhile, and the results are dropped.
      List<BoxElement> elements = this.boxElements;
      // Without an executor, thenAcceptAsync runs the callback on the common ForkJoinPool, off the
      // render thread, which is why the list is locked below.
      this.scammerRepository.list(uuid, false).thenAcceptAsync(scammers -> {
        synchronized (elements) {
          if (elements != this.boxElements) {
            return;
          }
          for (Scammer scammer : scammers) {
            elements.add(BoxElement.of(scammer.targetName(),
                FollowType.SCAMMER,
                scammer.targetId(),
                scammer.notice()));
          }
        }
        // The profile id is read again when this lookup starts, after the scammer list has
        // arrived. Own entries are already in the list, so the merge can detect overlaps.
        followService.listFollowed(uuid, FollowType.SCAMMER).thenAcceptAsync(followLists -> {
          synchronized (elements) {
          if (elements != this.boxElements) {
            return;
          }
          for (FollowList followList : followLists) {
            // A followed list becomes a new followed box only if no box has both the same name,
            // ignoring case, and the same target id. Example: an own "Steve" with id X and a
            // followed "steve" with id X stay one box, which takes the followed ids.
            if (elements.stream().noneMatch(boxElement ->
                boxElement.name().equalsIgnoreCase(followList.getName()) &&
                    boxElement.userId().equals(followList.getTargetId()))) {
              BoxElement boxElement = BoxElement.of(followList.getName(), FollowType.SCAMMER, followList.getNotice(),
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
          }
        });
      });

      this.addScrollbar(this.scrollbar);
      this.initialized = true;
    }

    // Locked so that drawing never iterates while a callback is adding entries.
    synchronized (this.boxElements) {
      this.boxCluster.draw(this.searchField.getFieldText().toLowerCase());
    }
    this.searchField.draw((int) mouseX, (int) mouseY,
        LanbeVel.getInstance().getMinecraft().getMcPartialTicks());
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
      // The filter changed, so scrolling restarts at the top and the scrollbar height is
      // recomputed.
      this.resetScrollbar();
    }
  }

  @Override
  public void keyTypedNew(int key, int scanCode, int modifiers) {
    if (this.searchField != null) {
      this.searchField.keyPressedNewWidget(key, scanCode, modifiers);
      this.resetScrollbar();
    }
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

  @Override
  public void overlaySwitched() {
    this.initialized = false;
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Null until the first initializing render, so clicks before then are ignored.
    if (this.boxCluster == null) {
      return;
    }

    if (this.overlay instanceof TrustListOverlay) {
      TrustListOverlay trustListOverlay = (TrustListOverlay) this.overlay;
      if (trustListOverlay.isScammerDropDownOpened()) { // Select another element
        return;
      }
    }

    // A click taken by the search field, such as one that focuses it, does not also reach the
    // boxes.
    if (this.searchField != null &&
        this.searchField.mouseClickedWidget(mouseX, mouseY, mouseButton)) {
      return;
    }

    if (!this.clickedInArea(mouseX, mouseY))
      return;

    // The same lowercase filter text that draw uses is passed in, and a click on a box calls
    // deleteScammer with the result.
    synchronized (this.boxElements) {
      this.boxCluster.mouseClicked(mouseX, mouseY, this::deleteScammer, searchField.getFieldText().toLowerCase());
    }
  }

  private boolean clickedInArea(double mouseX, double mouseY) {
    // The rightmost five pixels are excluded, so clicks there are not passed to the boxes.
    return this.drawHelper.isInBounds(this.left, this.top, this.right - 5, this.bottom, mouseX, mouseY);
  }

  private void deleteScammer(ClickedBoxElementResult clickResult) {
    // On another player's profile, every click, index 0 included, only opens the info view.
    if (this.overlayRepository.getActiveMode() == OverlayMode.TARGET_PROFILE) {
      this.setCurrentOverlay(new InfoBoxOverlay(clickResult, this.overlay.getScaleHelper(), FollowType.SCAMMER));
      return;
    }

    int index = clickResult.getIndex();

    if (index == ADD_SCAMMER_INDEX) {
      this.setCurrentOverlay(
          new CreateBoxOverlay(this.overlay.getScaleHelper(), FollowType.SCAMMER,
              this.messageRepository.find("profil-information-settings-add-scammer"),
              this::addNewScammer)
      );
    } else {
      // Outside editor mode, a click shows details instead of deleting.
      if (!this.overlayRepository.isEditorMode()) {
        this.setCurrentOverlay(new InfoBoxOverlay(clickResult, this.overlay.getScaleHelper(), FollowType.SCAMMER));
        return;
      }

      // Entries that come from followed lists cannot be deleted here.
      if (clickResult.getBoxElement().followed()) return;

      this.scammerRepository.delete(clickResult.getBoxElement().name());
      // Every box with that name is removed, ignoring case, and reload then rebuilds the cluster
      // and scrollbar over the shorter list.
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

    // An own entry with this name already exists, so nothing is added; followed entries with the
    // name do not block the add.
    if (boxElements.stream().anyMatch(boxElement -> boxElement.name().equalsIgnoreCase(name) && !boxElement.followed())) {
      return;
    }

    // Followed boxes with this name are removed so that the own entry replaces them rather than
    // showing beside them.
    boxElements.removeIf(boxElement -> boxElement.followed() && boxElement.name().equalsIgnoreCase(name));

    this.scammerRepository.add(
        targetId,
        name,
        result.getNotice(),
        result.getImageData()
    );
    // No box is added locally; the next render rebuilds the list and fetches it again from the
    // repository.
    this.initialized = false;
  }

  public void reload() {
    // The repository load runs on the injected executor, while the cluster is rebuilt at once over
    // the current list.
    this.executor.execute(this.scammerRepository::load);
    this.boxCluster = BoxCluster.of(this,
        this.boxElements,
        this.scrollbar
    );

    this.scrollbar.updateByTotalHeight(
        this.boxCluster.calculateScrollbarSize(this.searchField.getFieldText().toLowerCase()), 0
    );
  }

  public void init() {
    this.initialized = false;
  }

  @Inject
  public ScammerListRenderer(OverlayRepository overlayRepository, MessageRepository messageRepository,
                             ScammerRepository scammerRepository, Executor executor, FollowService followService) {
    this.overlayRepository = overlayRepository;
    this.messageRepository = messageRepository;
    this.scammerRepository = scammerRepository;
    this.executor = executor;
    this.followService = followService;
  }

  /**
   * Profile whose lists are fetched; it is read when the next initializing render starts the
   * lookups.
   */
  public void setUuid(UUID uuid) {
    this.uuid = uuid;
  }
}

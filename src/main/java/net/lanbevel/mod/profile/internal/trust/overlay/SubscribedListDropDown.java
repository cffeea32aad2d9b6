/*
 * Shows a drop-down panel of subscribed follow lists for one FollowType, each with a checkbox that
 * switches that list on or off in the shared SubscriptionFilter. Opening through the arrow button
 * calls onToggle, which asks FollowService for entries. loadSubscriptionEntries then prepends the
 * fixed filter entries, registers missing filter entries, widens the panel and rebuilds the rows.
 * Checkbox changes come back through updateFilter, which keeps the two "all" rows in step and
 * saves the filter. A right-click on a row opens a context menu offering removal or the owner's
 * profile, and removal reloads the repositories and the parent overlay.
 */
package net.lanbevel.mod.profile.internal.trust.overlay;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.elements.contextmenu.ContextMenu;
import net.lanbevel.api.gui.elements.contextmenu.ContextMenuEntryFactory;
import net.lanbevel.api.gui.elements.contextmenu.ContextMenuItems;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.ProfileGui;
import net.lanbevel.mod.profile.internal.guest.GuestService;
import net.lanbevel.mod.profile.internal.settings.SettingsService;
import net.lanbevel.mod.profile.internal.trust.FollowService;
import net.lanbevel.mod.profile.internal.trust.ScammerRepository;
import net.lanbevel.mod.profile.internal.trust.SubscriptionFilter;
import net.lanbevel.mod.profile.internal.trust.SubscriptionFilterEntry;
import net.lanbevel.mod.profile.internal.trust.TrustListOverlay;
import net.lanbevel.mod.profile.internal.trust.TrustedRepository;
import net.lanbevel.mod.profile.overlay.OverlayMode;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.protocol.user.UserInfo;
import net.lanbevel.protocol.user.profile.follow.FollowEntry;
import net.lanbevel.protocol.user.profile.follow.FollowType;

public class SubscribedListDropDown {
  private static final IDrawHelper drawHelper =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final FollowService FOLLOW_SERVICE =
      LanbeVel.getInjector().getInstance(FollowService.class);

  private final TrustListOverlay overlay;
  private final int posX, posY;
  /**
   * Starts at -1 and is only ever raised by loadSubscriptionEntries to the widest matching label,
   * so it never shrinks for the life of this instance.
   */
  private float width = -1;
  /**
   * Height of the black strip that carries the filter label; the body rectangle and the first row
   * start below it.
   */
  private final float headerHeight = 5;

  private final FollowType dropDownType;
  private final SubscribedListDropDownButton button;

  /**
   * Rebuilt from subscriptionListEntries whenever entries finish loading while the panel is open,
   * and cleared when it closes.
   */
  private final List<SubscribedListRow> rows = new ArrayList<>();
  /**
   * Holds the four fixed filter entries first, then the service's follow entries, in the order
   * loadSubscriptionEntries adds them.
   */
  private final List<FollowEntry> subscriptionListEntries = new ArrayList<>();
  private final SubscriptionFilter subscriptionFilter;
  private final FollowService followService;
  /**
   * Null until the panel is first opened; onToggle replaces it with a fresh menu on every open.
   */
  private ContextMenu<FollowEntry> filterContextMenu;

  private final ScammerRepository scammerRepository;
  private final TrustedRepository trustedRepository;

  private static final IGuiFactory GUI_FACTORY =
      LanbeVel.getInjector().getInstance(IGuiFactory.class);

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  private static final OverlayRepository OVERLAY_REPOSITORY =
      LanbeVel.getInjector().getInstance(OverlayRepository.class);

  private static final GuestService GUEST_SERVICE =
      LanbeVel.getInjector().getInstance(GuestService.class);

  private static final SettingsService SETTINGS_SERVICE =
      LanbeVel.getInjector().getInstance(SettingsService.class);

  private static final UserService USER_SERVICE =
      LanbeVel.getInjector().getInstance(UserService.class);

  /**
   * Body height below the header, set by updateDropDownElements; it stays 0 until rows have been
   * built once.
   */
  private int height;

  public void draw(int mouseX, int mouseY) {
    this.button.draw(mouseX, mouseY);

    if (button.isOpened()) {
      drawHelper.drawRect(posX, posY + headerHeight, posX + width, posY + height + headerHeight, 0xFF212121);
      drawHelper.drawRect(posX, posY, posX + width, posY + headerHeight, 0xFF000000);
      drawHelper.drawScaledString(
          MESSAGE_REPOSITORY.find("profile-gui-general-filter"),
          posX + width / 2.0f,
          posY + 1,
          0xFFFFFFFF,
          0.4f,
          false,
          true);

      for (SubscribedListRow row : rows) {
        row.draw(mouseX, mouseY);
      }
    }

    // The context menu is drawn last, and also while the panel is closed, so it lies over the
    // rows.
    if (filterContextMenu != null && filterContextMenu.isOpen()) {
      filterContextMenu.draw(mouseX, mouseY);
    }
  }

  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {

    // While open, an open context menu gets a left click first and swallows it if it handled it;
    // while closed, any leftover menu is shut so it cannot linger.
    if (isOpened()) {
      if (filterContextMenu != null && filterContextMenu.isOpen() && mouseButton == 0) {
        if (filterContextMenu.mouseClicked(mouseX, mouseY, mouseButton)) {
          return;
        }
      }
    } else if (filterContextMenu != null) {
      filterContextMenu.close();
    }

    // The arrow button comes next and, when hit, toggles the panel through onToggle; rows only see
    // clicks that neither the menu nor the button took, and the first row that handles one ends
    // the loop.
    if (this.button.mouseClicked(mouseX, mouseY, mouseButton, this::onToggle)) {
      return;
    }

    for (SubscribedListRow row : rows) {
      if (row.mouseClicked(mouseX, mouseY, mouseButton)) {
        return;
      }
    }
  }

  public void mouseClickedRight(int mouseX, int mouseY) {
    if (isOpened()) {
      FollowEntry selectedItem = null;

      // Only the first hovered row is taken.
      for (SubscribedListRow row : rows) {
        if (row.isHovered(mouseX, mouseY)) {
          selectedItem = row.getEntry();
          break;
        }
      }

      // The four fixed filter entries are compared by identity and get no menu, and nothing opens
      // before onToggle has created filterContextMenu.
      if (selectedItem != null
          && selectedItem != SubscriptionFilter.ALL_SCAMMER
          && selectedItem != SubscriptionFilter.OWN_TRUSTED
          && selectedItem != SubscriptionFilter.ALL_TRUSTED
          && selectedItem != SubscriptionFilter.OWN_SCAMMER
          && this.filterContextMenu != null) {
        // A menu is built from the current one's settings with items and title fitted to this
        // entry, then opened at the cursor with the entry as the subject passed to the item
        // callbacks.
        this.filterContextMenu.toBuilder()
            .withItems(getMenuEntriesForItem(selectedItem))
            .withTitle(selectedItem.getName())
            .build()
            .openMenu(mouseX, mouseY, selectedItem);
      }
    } else {
      if (this.filterContextMenu != null) {
        this.filterContextMenu.close();
      }
    }
  }

  public boolean isOpened() {
    return this.button.isOpened();
  }

  /**
   * Runs on every toggle with the new state. Entries are reloaded in both cases, but because
   * updateDropDownElements returns early while closed, a reload that finishes after closing leaves
   * the rows empty.
   */
  public void onToggle(boolean state) {
    loadSubscriptionEntries();

    if (state) {
      if (filterContextMenu != null) {
        this.filterContextMenu.close();
      }

      // The previous menu is closed before it is replaced so only one stays open.
      this.filterContextMenu =
          ContextMenu.newBuilder(FollowEntry.class)
              .withMenuWidth(40f)
              .withTitleMargin(5f)
              .withTitleScale(0.4f)
              .withGuiScale(4f)
              .withIconHeight(4.5f)
              .withTextScale(0.4f)
              .withMenuElementHeight(8.25f)
              .withRightOffset(5.25f)
              .build();
    } else {
      rows.clear();
    }
  }

  /**
   * Builds one row per entry whose type equals dropDownType or is null, stacked 6 units apart
   * starting one unit below the header, then syncs the two "all" checkboxes and recomputes the
   * body height.
   */
  private void updateDropDownElements() {
    if (!isOpened()) return;
    rows.clear();

    float left = posX + 4, top = posY + headerHeight + 1;
    float offset = 1;
    float height = 6;
    int i = 0;

    for (FollowEntry entry : subscriptionListEntries) {
      boolean addRow = false;

      if (entry.getType() != null) {
        if (entry.getType().equals(dropDownType)) {
          addRow = true;
        }
      } else {
        addRow = true;
      }

      if (addRow) {
        rows.add(
            new SubscribedListRow(
                left,
                top + offset + (i * height),
                width,
                subscriptionFilter.isActivated(entry),
                false,
                entry,
                this::updateFilter));
        i++;
      }
    }

    checkCheckAll(FollowType.SCAMMER);
    checkCheckAll(FollowType.TRUSTED);

    // Here height is the local row pitch of 6, which shadows the field: with four rows, 2*1 + 5/10
    // + 4*6 = 26.5, truncated to 26.
    this.height = (int) ((2 * offset) + (headerHeight / 10f) + (rows.size() * height));
  }

  /**
   * Called by a row checkbox with its new state. The two "all" entries fan the state out to every
   * row of their type and to those rows' filter entries; any other entry only updates its own
   * filter entry and then rechecks the matching "all" row. The filter is saved after either path.
   */
  public void updateFilter(FollowEntry entry, boolean activated) {

    if (entry.equals(SubscriptionFilter.ALL_TRUSTED) || entry.equals(SubscriptionFilter.ALL_SCAMMER)) {
      if (entry.equals(SubscriptionFilter.ALL_TRUSTED)) {
        for (SubscribedListRow row : rows) {
          if (FollowType.TRUSTED.equals(row.getEntry().getType())) {
            SubscriptionFilterEntry filterEntry =
                subscriptionFilter.getEntry(row.getEntry());
            // Rows without a filter entry still show the new state.
            if (filterEntry != null) filterEntry.activated = activated;
            row.setState(activated);
          }
        }
      }

      if (entry.equals(SubscriptionFilter.ALL_SCAMMER)) {
        for (SubscribedListRow row : rows) {
          if (FollowType.SCAMMER.equals(row.getEntry().getType())) {
            SubscriptionFilterEntry filterEntry =
                subscriptionFilter.getEntry(row.getEntry());
            if (filterEntry != null) filterEntry.activated = activated;
            row.setState(activated);
          }
        }
      }
    } else {
      SubscriptionFilterEntry filterEntry = subscriptionFilter.getEntry(entry);

      if (filterEntry != null) {
        filterEntry.activated = activated;
        this.checkCheckAll(entry.getType());
      }

    }

    subscriptionFilter.saveConfig();
  }

  /**
   * Linear search by equals; returns null when the entry has no row, for example when its type was
   * filtered out.
   */
  private SubscribedListRow findRow(FollowEntry entry) {
    for (SubscribedListRow row : rows) {
      if (row.getEntry().equals(entry)) return row;
    }

    return null;
  }

  /**
   * Marks the "all" row for the type as checked only when every other row of that type is checked,
   * and also when there are no such rows. Example: trusted rows A checked and B unchecked leave
   * ALL_TRUSTED unchecked. Types other than SCAMMER and TRUSTED find no target row and change
   * nothing.
   */
  private void checkCheckAll(FollowType type) {
    boolean checkAll = true;
    for (SubscribedListRow subscribedListRow : rows) {
      if (type.equals(subscribedListRow.getEntry().getType()) &&
          !subscribedListRow.getEntry().equals(SubscriptionFilter.ALL_TRUSTED) &&
          !subscribedListRow.getEntry().equals(SubscriptionFilter.ALL_SCAMMER)) {
        if (!subscribedListRow.isChecked()) {
          checkAll = false;
          break;
        }
      }
    }

    SubscribedListRow targetRow = null;
    if (type.equals(FollowType.SCAMMER)) {
      targetRow = findRow(SubscriptionFilter.ALL_SCAMMER);
    }

    if (type.equals(FollowType.TRUSTED)) {
      targetRow = findRow(SubscriptionFilter.ALL_TRUSTED);
    }

    if (targetRow != null) {
      targetRow.setState(checkAll);
    }
  }

  public void loadSubscriptionEntries() {
    // Runs on the game thread once the request completes, so the lists are rebuilt only then and
    // never while the GUI thread draws or clicks them.
    FOLLOW_SERVICE.listEntries().thenAcceptAsync(followEntries -> {
      subscriptionListEntries.clear();

      // The fixed entries are cleared and re-added on every load so they stay at the top in this
      // order.
      subscriptionListEntries.add(SubscriptionFilter.ALL_TRUSTED);
      subscriptionListEntries.add(SubscriptionFilter.ALL_SCAMMER);

      subscriptionListEntries.add(SubscriptionFilter.OWN_TRUSTED);
      subscriptionListEntries.add(SubscriptionFilter.OWN_SCAMMER);

      subscriptionListEntries.addAll(new ArrayList<>(followEntries));

      for (FollowEntry entry : subscriptionListEntries) {
        SubscriptionFilterEntry filterEntry = subscriptionFilter.getEntry(entry);

        // Every entry except the two "all" entries gets a filter entry, activated by default, the
        // first time it is seen; the "all" entries have none and take their state from
        // checkCheckAll.
        if (filterEntry == null &&
            !entry.equals(SubscriptionFilter.ALL_TRUSTED) &&
            !entry.equals(SubscriptionFilter.ALL_SCAMMER)) {
          subscriptionFilter.add(new SubscriptionFilterEntry(entry, true));
        }

        // Label width at scale 0.5 plus 19 units of room for the checkbox and head; entries of
        // another non-null type do not widen this panel.
        float len = drawHelper.getStringWidth(entry.getName(), 0.5f) + 14 + 4 + 1;
        if (entry.getType() != null) {
          if (entry.getType().equals(dropDownType)) if (len > width) width = len;
        } else {
          if (len > width) width = len;
        }
      }

      updateDropDownElements();
    }, LanbeVel.getInjector().getInstance(IMinecraft.class)::scheduleMainThreadTask);
  }

  /**
   * Entries with either of the two fixed UUIDs get only the profile item; every other entry gets
   * the removal item first, then the profile item.
   */
  private ContextMenuItems<FollowEntry> getMenuEntriesForItem(FollowEntry selectedItem) {
    ContextMenuItems<FollowEntry> items = new ContextMenuItems<>();

    if (selectedItem.getUuid().equals(UUID.fromString("fe352c65-957b-4392-9da5-fedc7070ab40"))
        || selectedItem
            .getUuid()
            .equals(UUID.fromString("e8378d4f-b415-4d8a-859c-548227d06612"))) {
      items.add(
          ContextMenuEntryFactory.create(
              MESSAGE_REPOSITORY.find("profile-gui-general-to-profile"),
              new ResourceLocation("lanbevel:textures/playerinfo/profile.png"),
              this::openProfile));
    } else {
      items
          .add(
              ContextMenuEntryFactory.create(
                  MESSAGE_REPOSITORY.find("profile-gui-general-remove-list"),
                  ResourceLocation.ofDefaultNamespace("textures/symbols/error/error.png"),
                  this::removeSubscription))
          .add(
              ContextMenuEntryFactory.create(
                  MESSAGE_REPOSITORY.find("profile-gui-general-to-profile"),
                  new ResourceLocation("lanbevel:textures/playerinfo/profile.png"),
                  this::openProfile));
    }

    return items;
  }

  /**
   * Calls followService.follow with the entry's UUID and type; whenComplete runs the refresh
   * whether the request succeeded or failed, reloading both repositories, this drop-down's entries
   * and the parent overlay's list.
   */
  private void removeSubscription(FollowEntry followEntry) {
    followService.follow(followEntry.getUuid(), followEntry.getType())
        .whenComplete(
            (followListResponse, throwable) -> {
              scammerRepository.load();
              trustedRepository.load();
              loadSubscriptionEntries();
              overlay.updateList();
            });
  }

  /**
   * Does nothing unless a user with a non-empty name can be created for the UUID. The profile GUI
   * is shown first, then a guest entry is created and the overlay repository receives the clicked
   * user, its settings and TARGET_PROFILE mode, and initGui0 runs last so it starts from that
   * state.
   */
  private void openProfile(final FollowEntry followEntry) {
    UUID uniqueId = followEntry.getUuid();

    UserInfo user = USER_SERVICE.createUserInfo(uniqueId);
    if (user == null) {
      return;
    }
    if (user.getName().isEmpty()) {
      return;
    }

    ProfileGui profileGui = LanbeVel.getInjector().getInstance(ProfileGui.class);
    GUI_FACTORY.displayGui(profileGui);

    GUEST_SERVICE.create(uniqueId);

    OVERLAY_REPOSITORY.setClickedUserProfile(uniqueId);
    UserInfo userInfo = USER_SERVICE.createUserInfo(uniqueId);
    OVERLAY_REPOSITORY.setSettingsElements(SETTINGS_SERVICE.list(uniqueId));

    OVERLAY_REPOSITORY.setClickedUserData(userInfo);
    OVERLAY_REPOSITORY.switchMode(OverlayMode.TARGET_PROFILE);
    profileGui.initGui0();
  }

  /**
   * True over the arrow button, over the panel rectangle, or anywhere at all while the context
   * menu is open, so an open menu claims the whole screen for callers.
   */
  public boolean isHovering(int mouseX, int mouseY) {
    boolean filterOpen = false;
    if (filterContextMenu != null) filterOpen = filterContextMenu.isOpen();

    return this.button.isHovering(mouseX, mouseY)
        || drawHelper.isInBounds(posX, posY, posX + width, posY + height + headerHeight, mouseX, mouseY)
        || filterOpen;
  }

  /**
   * Toggles rather than forcing the panel closed, so it closes only when it is currently open, and
   * it runs onToggle just as a click on the arrow does.
   */
  public void close() {
    this.button.toggle(this::onToggle);
  }

  /**
   * Collaborators come from the injector; nothing loads here, and entries arrive only when the
   * panel is opened.
   */
  public SubscribedListDropDown(
      TrustListOverlay overlay,
      int posX,
      int posY,
      FollowType dropDownType,
      SubscribedListDropDownButton button) {
    this.overlay = overlay;

    this.subscriptionFilter = LanbeVel.getInjector().getInstance(SubscriptionFilter.class);
    this.followService = LanbeVel.getInjector().getInstance(FollowService.class);
    this.scammerRepository = LanbeVel.getInjector().getInstance(ScammerRepository.class);
    this.trustedRepository = LanbeVel.getInjector().getInstance(TrustedRepository.class);

    this.posX = posX;
    this.posY = posY;

    this.dropDownType = dropDownType;

    this.button = button;
  }
}

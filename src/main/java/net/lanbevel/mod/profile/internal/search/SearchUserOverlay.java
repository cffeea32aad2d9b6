/*
 * Implements the user search popup: a text field, a paged list of matching users with a scrollbar,
 * and a close cross. Each key press sends the field text to SearchService off the main thread. If
 * the field still holds the same text when the reply arrives, the reply becomes the page's
 * elements, and updatePage refreshes the visible rows and the scrollbar height. Clicking a row
 * runs joinProfile, which loads the user's settings and info, stores them in OverlayRepository,
 * switches to the target-profile mode and rebuilds the GUI. Services are taken from the global
 * injector when the class is loaded.
 */
package net.lanbevel.mod.profile.internal.search;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.elements.PageElements;
import net.lanbevel.mod.profile.internal.guest.GuestService;
import net.lanbevel.mod.profile.internal.settings.SettingsService;
import net.lanbevel.mod.profile.overlay.OverlayMode;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.mod.util.Page;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.protocol.user.UserData;

public final class SearchUserOverlay extends GuiOverlay {

  /**
   * Resolved once at class load, so the injector from LanbeVel.getInjector must be ready before
   * this class is first used.
   */
  private static final SearchService SEARCH_SERVICE =
      LanbeVel.getInjector().getInstance(SearchService.class);
  private static final OverlayRepository OVERLAY_REPOSITORY =
      LanbeVel.getInjector().getInstance(OverlayRepository.class);
  private static final GuestService GUEST_SERVICE =
      LanbeVel.getInjector().getInstance(GuestService.class);
  private static final SettingsService SETTINGS_SERVICE =
      LanbeVel.getInjector().getInstance(SettingsService.class);
  private static final UserService USER_SERVICE =
      LanbeVel.getInjector().getInstance(UserService.class);
  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);
  private static final IMinecraft MINECRAFT =
      LanbeVel.getInjector().getInstance(IMinecraft.class);

  private final ScaleHelper scaleHelper;

  /**
   * Popup bounds in screen pixels, set in initOverlay.
   */
  private int left, right, top, bottom;

  private ITextField nameField;
  /**
   * Latest search result; the page holds its own copy, made by listUserData.
   */
  private List<UserData> userDatas;
  private Scrollbar scrollbar;
  private UserElements userElements;
  private PageElements<UserData> userDataPageElements;
  private CheckBoxWidget closeWidget;
  private boolean closeWidgetState;
  private int index = 0;

  public SearchUserOverlay(ScaleHelper scaleHelper) {
    this.scaleHelper = scaleHelper;
  }

  @Override
  public void initOverlay(Gui gui) {
    super.initOverlay(gui);

    double ratioToOriginal = scaleHelper.getRatioToOriginal();

    // Bounds are centred on the screen and grow with the scale ratio; for a 480 by 270 GUI with
    // ratio 1, left = 240 - 140 - 32 = 68, right = 412, top = 135 - 80 - 22 = 33 and bottom = 237.
    left = (int) (gui.getWidth() / 2 - 140 - (32 * ratioToOriginal));
    right = (int) (gui.getWidth() / 2 + 140 + (32 * ratioToOriginal));
    top = (int) (gui.getHeight() / 2 - 80 - (22 * ratioToOriginal));
    bottom = (int) (gui.getHeight() / 2 + 80 + (22 * ratioToOriginal));

    userDatas = Collections.synchronizedList(new ArrayList<>());

    // The callback stores the new state and closes the popup by clearing the GUI's current
    // overlay.
    closeWidget =
        new CheckBoxWidget(
            "",
            closeWidgetState,
            CheckBox.TextPosition.NONE,
            true,
            15,
            aBoolean -> {
              closeWidgetState = aBoolean;
              gui.setCurrentOverlay(null);
            });
    closeWidget.setOnlyCross(true);
    closeWidget.setWidgetY(top + 1.5F);
    closeWidget.setWidgetX(right - 20);

    super.addWidget(closeWidget);

    // Eight users per page, with the page buttons centred near the bottom edge.
    userDataPageElements =
        PageElements.<UserData>builder()
            .left((left + right) / 2 - 70)
            .top(bottom - 30)
            .page(Page.of(userDatas, 8))
            .buttonRange(3)
            .build();

    scrollbar = new Scrollbar(right - 5, top, 5.0, bottom - top);

    nameField = widgetFactory.createDefaultTextField(left + 80, top + 25, right - left - 160, 15, "");
    nameField.setPlaceholder(MESSAGE_REPOSITORY.find("profile-gui-general-search"));
    nameField.setFocusedTextField(true);

    // The scrollbar height counts only the rows of the current page, which is empty at this point,
    // so it starts at the 16-pixel padding.
    scrollbar.initScrollbarByTotalHeight(calculateSearchSize());

    // The rows take their list from the current page; updatePage must run whenever the page
    // changes, or the rows keep showing the old slice.
    userElements =
        UserElements.builder()
            .top(top + 10)
            .bottom(bottom - 33)
            .right(right - 70)
            .left(left + 70)
            .scaleFactor(2)
            .guiOverlay(this)
            .userDatas(userDataPageElements.getPage().getPagedElements())
            .scrollbar(scrollbar)
            .build();

    widgets.add(nameField);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    drawHelper.drawRect(left, top, right, bottom, 0xFF000000);
    drawHelper.drawRect(
        left + 5, top + 18, right - (scrollbar.isVisible() ? 8 : 5), bottom - 5, 0xFF070707);
    drawHelper.drawRect(left + 78, top + 50, right - 78, bottom - 8, 0xFF040404);

    // If the current page becomes empty, for example after a shorter result list arrives, the page
    // resets to 1 and the rows follow it.
    if (userDataPageElements.getPage().getPagedElements().isEmpty()) {
      // Runs on every frame while the page is empty, including when there are no results at all.
      userDataPageElements.getPage().setActualPage(1);
      updatePage();
    }

    scrollbar.drawDefault(mouseX, mouseY);

    drawHelper.drawScaledString(
        MESSAGE_REPOSITORY.find("profile-gui-user-search-title"),
        (left + right) / 2F,
        top + 5,
        -1,
        1.2F,
        false,
        true);

    userElements.draw(mouseX, mouseY, nameField.getFieldText());
    userDataPageElements.drawScaled(mouseX, mouseY);
  }

  public static SearchUserOverlay create(ScaleHelper scaleHelper) {
    Preconditions.checkNotNull(scaleHelper);
    return new SearchUserOverlay(scaleHelper);
  }

  @Override
  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    super.mouseScrolled(mouseX, mouseY, mouseDeltaY);
    scrollbar.updateByTotalHeight(calculateSearchSize(), mouseDeltaY);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    scrollbar.mouseClick(mouseX, mouseY, mouseButton);
    // The page buttons get updatePage as their callback, so the rows and the scrollbar can follow
    // a page change.
    userDataPageElements.mouseClickedScaled(mouseX, mouseY, this::updatePage);

    // When the row click is handled, the popup closes at once; joinProfile then finishes
    // asynchronously.
    if (userElements.mouseClicked(mouseX, mouseY, nameField.getFieldText(), this::joinProfile)) {
      gui.setCurrentOverlay(null);
      return;
    }
  }

  /**
   * Pushes the current page's slice to the rows and resets the scrollbar to the slice's total
   * height.
   */
  private void updatePage() {
    userElements.setUserDatas(userDataPageElements.getPage().getPagedElements());
    scrollbar.initScrollbarByTotalHeight(calculateSearchSize());
  }

  private void joinProfile(UserData userData) {
    // The steps run in sequence: settings, then the guest entry, then user info; the repository is
    // updated only after both futures have completed.
    UUID uuid = userData.uniqueId();

    SETTINGS_SERVICE
        .listAsync(userData.uniqueId())
        .thenAccept(
            settingsElements -> {
              GUEST_SERVICE.create(userData.uniqueId());
              USER_SERVICE
                  .createUserInfoAsync(uuid)
                  .thenAccept(
                      userInfo -> {
                        // The repository fields are filled before switchMode and initGui0, so the
                        // rebuilt GUI reads the new user, and ProfileInfoBoxRender sees a changed
                        // UUID and builds fresh tiles.
                        OVERLAY_REPOSITORY.setClickedUserProfile(uuid);
                        OVERLAY_REPOSITORY.setSettingsElements(settingsElements);
                        OVERLAY_REPOSITORY.setClickedUserData(userInfo);
                        OVERLAY_REPOSITORY.switchMode(OverlayMode.TARGET_PROFILE);

                        gui.initGui0();
                      });
            });
  }

  private int calculateSearchSize() {
    // Each row counts as 44 pixels, plus 16 for padding; a full page of 8 gives 8 * 44 + 16 = 368.
    return userDataPageElements.getPage().getPagedElements().stream()
            .mapToInt(userData -> 44)
            .sum()
        + 16;
  }

  /**
   * Returns a copy, so the page never shares the list held in userDatas.
   */
  public List<UserData> listUserData() {
    return new ArrayList<>(userDatas);
  }

  @Override
  public void keyTyped(char typedChar, int keyCode) {
    super.keyTyped(typedChar, keyCode);

    // Legacy versions search on keyTyped and 1.16.5+ on keyPressedNew, so one keystroke triggers
    // one query. Each keystroke starts its own query; a reply is applied only while the field
    // still holds the text it answers, so an older reply never overwrites a newer one.
    if (LanbeVel.getInstance().getMinecraftVersion().isLegacy()) {
      // The text is captured before the request so the reply can be matched against the field.
      String query = nameField.getFieldText();
      SEARCH_SERVICE
          .listAsync(query)
          .thenAcceptAsync(
              userData -> {
                // This replaces the list with the search result, on the main thread.
                if (!query.equals(nameField.getFieldText())) {
                  return;
                }
                // A query shorter than three characters returns an empty list, which empties the
                // page; drawScreen then resets it to page 1.
                userDatas = userData;
                userDataPageElements.getPage().setElements(listUserData());
                updatePage();
              },
              MINECRAFT::scheduleMainThreadTask);
    }
  }

  @Override
  public void keyPressedNew(int key, int scanCode, int modifiers) {
    super.keyPressedNew(key, scanCode, modifiers);

    if (LanbeVel.getInstance()
        .getMinecraftVersion()
        .isNewerOrEquals(MinecraftVersion.MC_1_16_5)) {
      // Same flow as keyTyped, for versions 1.16.5 and newer; the captured text again keeps
      // out-of-order replies from being applied.
      String query = nameField.getFieldText();
      SEARCH_SERVICE
          .listAsync(query)
          .thenAcceptAsync(
              userData -> {
                if (!query.equals(nameField.getFieldText())) {
                  return;
                }
                userDatas = userData;
                userDataPageElements.getPage().setElements(listUserData());
                updatePage();
              },
              MINECRAFT::scheduleMainThreadTask);
    }
  }
}

/*
 * Settings screen with two tabs, player-info actions and chat-menu options, each showing a list of
 * default entries, a create button and a list of custom entries. init widens the area, places the
 * scrollbar and builds both tabs' components once. After that, clicks on the tab strip switch
 * selectionType, and getComponents returns the component set for the current tab. The background
 * drawn in preDrawMainComponent uses the same top and bottom as the scrollbar.
 */
package net.lanbevel.mod.gui.settings.playermenu;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.Getter;
import net.lanbevel.api.graphics.tab.TabRenderer;
import net.lanbevel.mod.chat.menu.ChatMenuRepository;
import net.lanbevel.mod.gui.settings.SettingsGui;
import net.lanbevel.mod.gui.settings.SettingsScreen;
import net.lanbevel.mod.gui.settings.chatmenu.component.ChatActionCreateButtonComponent;
import net.lanbevel.mod.gui.settings.component.CustomScrollbarPosition;
import net.lanbevel.mod.gui.settings.component.ScrollableComponent;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.playermenu.component.ActionCreateButtonComponent;
import net.lanbevel.mod.gui.settings.playermenu.component.ActionListComponent;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.playerinfo.PlayerInfoActionProvider;

public class PlayerMenuScreen extends SettingsScreen {

  private final MessageRepository messageRepository;

  /**
   * Decides which tab's components getComponents returns. It starts on player info and changes
   * only through a tab click.
   */
  @Getter
  private PlayerMenuSelectionType selectionType = PlayerMenuSelectionType.PLAYER_INFO;
  private TabRenderer<PlayerMenuSelectionType> tabRenderer;

  private ActionListComponent defaultActionListComponent;
  private ActionListComponent editableActionListComponent = null;

  private ActionCreateButtonComponent createButtonComponent;

  // chat menu
  private ActionListComponent defaultChatActionListComponent;
  private ActionListComponent editableChatActionListComponent = null;
  private ChatActionCreateButtonComponent chatActionCreateButtonComponent;

  @Override
  public void init(SettingsGui gui) {
    // These inherited bounds are widened by 20 on each side before any of the layout below is
    // computed from them.
    this.settingsLeft -= 20;
    this.settingsRight += 20;

    // With getCustomYOffset() returning -30, this is top + 30 - 25, so the scrollbar and the
    // background start 5 below the settings top.
    float settingsTop = getSettingsTop() - getCustomYOffset() - 25;
    float settingsBottom = getSettingsBottom() - 20;
    float height = (settingsBottom - settingsTop);

    // The background drawn in preDrawMainComponent ends at this same right + 15, so the 7-wide
    // scrollbar begins at its right edge.
    float settingsRight = getSettingsRight() + 15;

    ScrollableComponent mainComponent = getMainComponent();
    mainComponent.setScissorOnScrollbarPosition(true);
    mainComponent.setCustomScrollbarPosition(
        CustomScrollbarPosition.builder()
            .left(settingsRight)
            .height(height)
            .width(7)
            .top(settingsTop)
            .build());

    getMainComponent().setComponentMargin(10);
    getMainComponent().setCustomScrollbarHeightAdjustment(getScrollbarHeightAdjustment());

    // Tab labels come from the message repository, keyed by each selection type's message key.
    this.tabRenderer = new TabRenderer<>(playerMenuSelectionType -> messageRepository.find(playerMenuSelectionType.getMessageKey()));

    // Both tabs' components are built here and kept, so switching tabs reuses them instead of
    // rebuilding.
    createPlayerMenuComponents(gui);
    createChatMenuComponents(gui);
  }

  @Override
  public void preDrawMainComponent(int mouseX, int mouseY, float partialTicks) {
    // Same vertical bounds as the scrollbar in init, but reaching 30 further left, painted as an
    // opaque near-black rectangle.
    float settingsLeft = getSettingsLeft() - 30;
    float settingsTop = getSettingsTop() - getCustomYOffset() - 25;
    float settingsRight = getSettingsRight() + 15;
    float settingsBottom = getSettingsBottom() - 20;
    drawHelper.drawRect(settingsLeft, settingsTop, settingsRight, settingsBottom, 0xFF0B0B0B);
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // The tab strip starts 65 left of the horizontal center and sits at the inherited settingsTop
    // field. Tabs are passed in enum declaration order.
    float halfWidth = (getSettingsRight() - getSettingsLeft()) / 2F;
    tabRenderer.drawTabs(
        Arrays.asList(PlayerMenuSelectionType.values()),
        selectionType,
        getSettingsLeft() +  halfWidth - 65,
        settingsTop,
        mouseX,
        mouseY);
  }

  @Override
  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Only a click that lands on a tab changes the selection. Any other click leaves it as it was.
    Optional<PlayerMenuSelectionType> optional = tabRenderer.clickTabs(mouseX, mouseY);
    optional.ifPresent(playerMenuSelectionType -> this.selectionType = playerMenuSelectionType);
  }

  @Override
  public List<SettingsComponent> getComponents() {
    // Each branch builds a new list in the order default list, create button, custom list. The
    // empty list is returned only for a selection type not handled here.
    if (selectionType.equals(PlayerMenuSelectionType.PLAYER_INFO)) {
      return collectPlayerInfoComponents();
    } else if (selectionType.equals(PlayerMenuSelectionType.CHAT_MENU)) {
      return collectChatMenuComponents();
    }

    return Collections.emptyList();
  }

  @Override
  public boolean hasTitle() {
    return false;
  }

  @Override
  public int getCustomYOffset() {
    return -30;
  }

  @Override
  public int getCustomLeftOffset() {
    return -40;
  }

  @Override
  public int getCustomRightOffset() {
    return 40;
  }

  @Override
  public int getScrollbarHeightAdjustment() {
    return 15;
  }

  @Override
  public boolean customEscape() {
    // Escape is taken over only while an overlay is open, and onEscape then clears that overlay.
    return getGui().getCurrentOverlay() != null;
  }

  @Override
  public void onEscape() {
    getGui().setCurrentOverlay(null);
  }

  private void createPlayerMenuComponents(SettingsGui gui) {
    PlayerInfoActionProvider provider = PlayerInfoActionProvider.getInstance();
    // The action lists are copied into new lists at init time. The boolean is false for the
    // default lists and true for the custom ones, and the string is the key passed to each list
    // component.
    defaultActionListComponent =
        new ActionListComponent(
            this,
            false,
            "mod-settings-playerinfo-default-actions",
            provider.collectDefaultActions().stream()
                .collect(Collectors.toList()));

    editableActionListComponent =
        new ActionListComponent(
            this,
            true,
            "mod-settings-playerinfo-editable-actions",
            provider.collectCustomActions().stream()
                .collect(Collectors.toList()));

    this.createButtonComponent = new ActionCreateButtonComponent(gui);
  }

  private void createChatMenuComponents(SettingsGui gui) {
    defaultChatActionListComponent =
        new ActionListComponent(
            this,
            false,
            "chat-menu-default-options",
            ChatMenuRepository.getInstance().collectDefaultOptions().stream()
                .collect(Collectors.toList()));

    editableChatActionListComponent =
        new ActionListComponent(
            this,
            true,
            "chat-menu-custom-options",
            ChatMenuRepository.getInstance().collectCustomOptions().stream()
                .collect(Collectors.toList()));

    // The chat tab uses its own create button type, while the player-info tab uses
    // ActionCreateButtonComponent.
    this.chatActionCreateButtonComponent = new ChatActionCreateButtonComponent(gui);
  }

  private List<SettingsComponent> collectPlayerInfoComponents() {
    List<SettingsComponent> components = new ArrayList<>();
    components.add(defaultActionListComponent);
    components.add(createButtonComponent);
    components.add(editableActionListComponent);

    return components;
  }

  private List<SettingsComponent> collectChatMenuComponents() {
    List<SettingsComponent> components = new ArrayList<>();
    components.add(defaultChatActionListComponent);
    components.add(chatActionCreateButtonComponent);
    components.add(editableChatActionListComponent);

    return components;
  }

  @Inject
  public PlayerMenuScreen(MessageRepository messageRepository) {
    this.messageRepository = messageRepository;
  }
}

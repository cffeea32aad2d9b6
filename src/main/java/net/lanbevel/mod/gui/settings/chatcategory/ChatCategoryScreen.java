package net.lanbevel.mod.gui.settings.chatcategory;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.chat.IChatGui;
import net.lanbevel.mod.chat.category.ChatCategoryConfig;
import net.lanbevel.mod.chat.rendering.ChatRenderer;
import net.lanbevel.mod.gui.settings.SettingsGui;
import net.lanbevel.mod.gui.settings.SettingsScreen;
import net.lanbevel.mod.gui.settings.component.ScrollableComponent;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.message.MessageRepository;

public class ChatCategoryScreen extends SettingsScreen {

  private final ChatCategoryConfig chatCategoryConfig;
  private final ChatRenderer chatRenderer;
  private final IChatGui chatGui;
  private final IMinecraft minecraft;
  private final List<SettingsComponent> components = new ArrayList<>();
  private final Mouse mouse;

  @Override
  public void init(SettingsGui gui) {
    // The create button spans the full settings width, 30 px below the top.
    addWidget(new CategoryCreateButton(settingsLeft, settingsTop + 30,
        settingsRight - settingsLeft, 20, clicked -> gui.switchScreen(new ChatCategoryEditScreen(null))));
    addWidget(new TitleWidget(messageRepository.find("chat-categories-title"),
        settingsLeft + (settingsRight - settingsLeft) / 2F, settingsTop + 10));

    getMainComponent().setForceHideScrollbar(true);

    components.clear();

    // Each row captures its own category for the edit-screen callback.
    List<SettingsComponent> categoriesComponents = chatCategoryConfig.getEditableChatCategories().stream()
        .map(category -> new ChatCategoryEntryComponent(category, theVoid -> gui.switchScreen(new ChatCategoryEditScreen(category))))
        .collect(Collectors.toList());

    // The scroll area takes the settings height minus 85 px; a height of 250 gives 165.
    int scrollableHeight = (settingsBottom - settingsTop) - 85;

    // The anonymous subclass returns the row list built in this init call and a fixed height.
    ScrollableComponent scrollableComponent = new ScrollableComponent() {
      @Override
      public List<SettingsComponent> getChildren() {
        return categoriesComponents;
      }

      @Override
      public float getHeight(float y, float left, float right,
                             float settingsTop, float settingsBottom) {
        return scrollableHeight;
      }
    };
    scrollableComponent.setApplyMargin(false);
    scrollableComponent.setForceSingleRow(true);
    scrollableComponent.setComponentMargin(2);

    components.add(scrollableComponent);
  }

  @Override
  public List<SettingsComponent> getComponents() {
    // Only the count is compared, so a renamed category does not trigger a rebuild. Rebuilding
    // through init0 replaces the scroll component with fresh rows.
    if(components.size() >= 1 && components.get(0) instanceof ScrollableComponent &&
        ((ScrollableComponent) components.get(0)).getChildren().size() != chatCategoryConfig.getEditableChatCategories().size()) {
      init0(getGui());
      return components;
    }
    return components;
  }

  @Override
  public boolean hasTitle() {
    return true;
  }

  @Override
  public boolean customEscape() {
    // The raw mouse position is saved before the GUI closes and restored after the chat opens with
    // empty text. Reopening the chat would otherwise move the cursor. Returns false when not in
    // game.
    if (minecraft.isIngame()) {
      int mouseX = mouse.getRawX();
      int mouseY = mouse.getRawY();
      guiFactory.displayGui(null);
      chatGui.openChatGui("");
      mouse.setPosition(mouseX, mouseY);
      chatRenderer.setOpenedSettings(true);

      return true;
    }
    return false;
  }

  @Override
  public String getTitle(MessageRepository messageRepository) {
    // The title is empty because the heading is drawn by the TitleWidget added in init.
    return "";
  }

  @Inject
  public ChatCategoryScreen(ChatCategoryConfig chatCategoryConfig, ChatRenderer chatRenderer,
                            IChatGui chatGui, IMinecraft minecraft, Mouse mouse) {
    this.chatCategoryConfig = chatCategoryConfig;
    this.chatRenderer = chatRenderer;
    this.chatGui = chatGui;
    this.minecraft = minecraft;
    this.mouse = mouse;
  }
}

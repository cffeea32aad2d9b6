/*
 * Handles mouse input on the open chat screen: dragging chat edges to resize chats, clicking the
 * tab buttons along the bottom, and ticking the open tab. Each render pass finds the chat edge
 * under the cursor and stores it in mouseOverChat. A click then turns that chat into resizingChat,
 * and later render passes resize it to follow the mouse. Releasing the mouse ends the drag and
 * saves the config. initGui must run first so that width, height and modifiedWidth hold the screen
 * size.
 */
package net.lanbevel.mod.chat;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.stream.Collectors;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.chat.rendering.Chat;
import net.lanbevel.mod.chat.rendering.ChatGui;
import net.lanbevel.mod.chat.rendering.ChatRenderer;
import net.lanbevel.mod.chat.rendering.type.ChatType;
import net.lanbevel.mod.chat.tabs.ChatTab;
import net.lanbevel.mod.chat.tabs.ChatTabHandler;
import net.lanbevel.mod.config.ModConfig;

@Singleton
public class GuiChatListener {

  private final ChatTabHandler chatTabHandler;
  private final ChatRenderer chatRenderer;
  private final IDrawHelper drawHelper;
  private final ChatGui chatGui;
  private final ModConfig modConfig;
  private final IMinecraft minecraft;

  /**
   * modifiedWidth is the x where the row of tab buttons starts, derived in initGui.
   */
  private int modifiedWidth, width, height;
  private Chat resizingChat, mouseOverChat;
  private boolean hoveringWidth;

  public void initGui(int width, int height) {
    ChatTab.invalidateTabStates();
    this.width = width;
    // Each tab takes 14 pixels at the right edge, so width 400 with 3 tabs gives 400 - 42 = 358.
    this.modifiedWidth = width - this.chatTabHandler.getChatTabsSize() * 14;
    this.height = height;
  }

  public void render(int mouseX, int mouseY, float partialTicks) {
    // Cleared every frame, so a click only starts a resize if the last render found the cursor
    // over an edge.
    this.mouseOverChat = null;
    if (this.chatRenderer.isOpenedSettings()) {
      return;
    }
    for (Chat chat : this.chatRenderer.getChats().values()) {
      // SECOND-type chats get no resize handles while a tab is open.
      if (chat.getChatType() == ChatType.SECOND && this.chatTabHandler.getCurrentTab() != null) {
        continue;
      }

      // chatX is the draggable side edge: the right edge for left-bound chats and the left x for
      // right-bound ones.
      int chatX = chat.getX(this.width) + (!chat.isRightBound() ? chat.getWidth(chatGui) : 0);
      float chatRenderedHeight = chat.getActualRenderedHeight(chatGui);
      // The main chat sits 15 pixels higher when the tab bar is not at the bottom, so its hit
      // strips move up by the same amount.
      int chatHeightOffset = chat.getChatType() == ChatType.MAIN && !this.modConfig.isChatTabOnBottom() ? 15 : 0;

      // The width handle is a 6-pixel-wide strip around the side edge, running from the chat's
      // bottom (height - 28) to its top.
      boolean resizingWidth = this.drawHelper.isInBounds(
          chatX - 2,
          this.height - 28 - chatRenderedHeight - chatHeightOffset,
          chatX + 4,
          this.height - 28,
          mouseX,
          mouseY);

      // The height handle is a 4-pixel strip across the top edge; with height 300, rendered height
      // 100 and offset 0 it spans y 170 to 174.
      boolean resizingHeight = drawHelper.isInBounds(
          chat.getX(this.width),
          this.height - 30 - chatRenderedHeight - chatHeightOffset,
          chat.getX(this.width) + chat.getWidth(chatGui),
          this.height - 26 - chatRenderedHeight - chatHeightOffset,
          mouseX,
          mouseY);

      // The chat being dragged keeps its indicator even after the cursor leaves the strip. Width
      // is tested before height, so a corner counts as width, and only the first matching chat is
      // taken.
      if ((!this.chatRenderer.isHoveredChatSettings() && resizingWidth) || (chat.equals(this.resizingChat) && this.hoveringWidth)) {
        this.drawHelper.drawStringWithShadow("|||", mouseX - 2, mouseY - 3, -1);
        this.mouseOverChat = chat;
        this.hoveringWidth = true;
        break;
      } else if ((!this.chatRenderer.isHoveredChatSettings() && resizingHeight) || (chat.equals(this.resizingChat) && !this.hoveringWidth)) {
        this.drawHelper.drawStringWithShadow("==", mouseX - 4, mouseY - 3, -1);
        this.mouseOverChat = chat;
        this.hoveringWidth = false;
        break;
      }
    }

    if (this.resizingChat != null) {

      int chatHeightOffset = this.resizingChat.getChatType() == ChatType.MAIN && !this.modConfig.isChatTabOnBottom() ? 15 : 0;

      // For a left-bound chat at x 100, mouseX 250 gives width 150; a right-bound chat measures
      // from the mouse to its right edge.
      int newWidth = !this.resizingChat.isRightBound() ? (mouseX - this.resizingChat.getX(this.width)) : ((this.resizingChat.getX(this.width) + this.resizingChat.getWidth(chatGui) - mouseX));
      int newHeight = this.height - 28 - mouseY - chatHeightOffset;
      if (this.hoveringWidth) {
        // Clamped to 40..320, so mouseX 500 with x 100 gives 400, which becomes 320.
        this.resizingChat.setWidth(this.chatGui, Math.min(320, Math.max(40, newWidth)));
        this.chatRenderer.refreshChat(chatGui);
      } else {
        // The height is measured up from the chat's bottom and clamped to 20..180.
        this.resizingChat.setHeight(this.chatGui, Math.abs(Math.min(180, Math.max(20, newHeight))));
        this.chatRenderer.refreshChat(chatGui);
      }
    }
  }

  /**
   * Returns true when the click was consumed, trying in order: the open tab, the chat renderer,
   * starting a resize, then the tab buttons.
   */
  public boolean preMouseClicked(int mouseX, int mouseY, int mouseButton) {
    ChatTab currentTab = this.chatTabHandler.getCurrentTab();
    if (currentTab != null && currentTab.click(mouseX, mouseY, mouseButton)) {
      return true;
    }

    if (this.chatRenderer.mouseClicked(mouseX, mouseY, mouseButton)) {
      return true;
    }

    if (this.mouseOverChat != null) {
      this.resizingChat = this.mouseOverChat;
      return true;
    }

    if (mouseButton == 0) {
      int i = 0;
      for (Class<? extends ChatTab> chatTabClass : this.chatTabHandler.getChatTabs().keySet().stream().filter(ChatTab::isTabEnabled).collect(Collectors.toList())) {
        // Button i spans x modifiedWidth+14i to +12 and y height-14 to height-2. i counts only
        // enabled tabs, and that same index goes to switchTab.
        if (this.modifiedWidth + i * 14 <= mouseX && mouseX <= this.modifiedWidth + i * 14 + 12 && height - 14 <= mouseY && mouseY <= height - 2) {
          // Clicking the tab that is already open consumes the click without switching.
          if (this.chatTabHandler.getCurrentTab() != null && this.chatTabHandler.getCurrentTab().getClass().equals(chatTabClass)) {
            return true;
          }
          this.chatTabHandler.switchTab(i, this.width, this.height);
          return true;
        }
        i++;
      }
      // A left click anywhere else closes the open tab.
      if (currentTab != null) {
        this.chatTabHandler.setCurrentTab(null);
        return true;
      }
    }
    return false;
  }

  public boolean mouseReleased(int mouseX, int mouseY, int mouseButton) {
    // Ending a drag saves both the mod config and the game settings, so the new chat size
    // persists.
    if (this.resizingChat != null) {
      this.resizingChat = null;
      this.modConfig.saveConfig();
      this.minecraft.getIGameSettings().save();
      return true;
    }
    return this.chatRenderer.mouseReleased(mouseX, mouseY, mouseButton);
  }

  public void tick() {
    if (this.chatTabHandler.getCurrentTab() != null) {
      this.chatTabHandler.getCurrentTab().tick();
    }
  }

  @Inject
  public GuiChatListener(
      ChatTabHandler chatTabHandler,
      ChatRenderer chatRenderer,
      IDrawHelper drawHelper,
      ChatGui chatGui,
      ModConfig modConfig,
      IMinecraft minecraft) {
    this.chatTabHandler = chatTabHandler;
    this.chatRenderer = chatRenderer;
    this.drawHelper = drawHelper;
    this.chatGui = chatGui;
    this.modConfig = modConfig;
    this.minecraft = minecraft;
  }

}

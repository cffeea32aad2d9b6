/*
 * Draws and drives the chat panel for whichever TeamSpeak server tab is set through
 * setTabToDisplay. Each draw pass prunes stale selections, renders a strip of chat tabs along the
 * bottom edge, and then renders the selected tab's lines above it, wrapped and scrolled. That pass
 * also records which tab the mouse is over and whether it is over a close mark, and mouseClicked
 * acts only on that recorded state, so a draw has to run before clicks are handled. Chat tab lists
 * live in the shared TeamspeakChatContainer, while the selected tab for each server tab is kept
 * here; openChat, sendChatMessage and displayServerMessage add tabs or lines to those lists.
 */
package net.lanbevel.mod.gui.teamspeak.chat;

import com.google.inject.Inject;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import net.lanbevel.api.color.ModColor;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.mod.gui.teamspeak.TeamspeakErrorCode;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.teamspeak.TeamspeakChatContainer;
import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.TeamspeakQueryStatus;
import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.client.command.SendTextMessageCommand;
import net.lanbevel.teamspeak.command.CommandException;
import net.lanbevel.teamspeak.command.CommandResponse;
import net.lanbevel.teamspeak.interaction.ChatTargetMode;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;

public class TeamspeakChatArea {

  private static final int TAB_HEIGHT = 16;
  private static final int TAB_PADDING = 3;

  private final TeamspeakQueryConnection teamspeakQueryConnection;
  private final IDrawHelper drawHelper;
  private final IGLUtil glUtil;
  private final MessageRepository messageRepository;
  private final TeamspeakChatContainer chatContainer;

  /**
   * Selected chat tab per server tab. Entries are created lazily in draw or openChat and dropped
   * in draw once their server tab or its chat list disappears.
   */
  private final Map<TeamspeakServerTab, TeamspeakChatTab> selectedTabs = new HashMap<>();
  private int x;
  private int y;
  private int width;
  private int height;
  private Scrollbar scrollbar;
  private TeamspeakServerTab tabToDisplay;
  /**
   * Both this and closingChatTab are reset and recomputed on every draw, and mouseClicked reads
   * them.
   */
  private TeamspeakChatTab hoveredChatTab;
  private boolean closingChatTab;

  public void init(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    // Five pixels are held back for the scrollbar column, which is placed at the right edge of the
    // full width passed in.
    this.width = width - 5;
    this.height = height;

    // The scrollbar's height leaves out the tab strip and its padding, for example 100 - 16 - 3 =
    // 81 for a 100 pixel area.
    this.scrollbar = new Scrollbar(x + width - 5, this.y, 5.0, this.height - TAB_HEIGHT - TAB_PADDING);
    this.scrollbar.setElementHeight(10);
    this.scrollbar.setScrollWheelMultiplier(10);
    this.scrollbar.setBottomOriented(true);
  }

  public void draw(int mouseX, int mouseY, float partialTicks) {
    this.hoveredChatTab = null;
    this.closingChatTab = false;
    // When the query is not authenticated nothing is drawn, and the hover state stays cleared, so
    // clicks fall through.
    if (teamspeakQueryConnection.getQueryStatus() != TeamspeakQueryStatus.AUTHENTICATED) {
      return;
    }

    // Drops selections whose server tab is no longer in the connection or has no chat list, so
    // stale tabs are not held or shown.
    this.selectedTabs
        .entrySet()
        .removeIf(
            entry ->
                !teamspeakQueryConnection.getServerTabs().containsValue(entry.getKey())
                    || !chatContainer.getChatTabs().containsKey(entry.getKey()));

    if (tabToDisplay == null || !tabToDisplay.isLoaded()) {
      return;
    }

    // The first time a server tab is shown, it gets the default server and channel tabs.
    List<TeamspeakChatTab> currentTabs =
        this.chatContainer
            .getChatTabs()
            .computeIfAbsent(tabToDisplay, tab -> TeamspeakChatTab.createDefaultChatTabs());
    TeamspeakChatTab selectedTab =
        this.selectedTabs.computeIfAbsent(tabToDisplay, tab -> currentTabs.get(1));
    // The visible tab is marked read on every frame, so only unselected tabs can show the unread
    // colour.
    selectedTab.setUnreadMessages(false);
    this.glUtil.prepareScissor(
        0, this.y + this.height - 100, this.x + this.width - 9, 100);
    float tabX = this.x;
    for (TeamspeakChatTab chatTab : currentTabs) {
      boolean selected = selectedTab.equals(chatTab);
      String tabDisplayName = chatTab.getDisplayName(tabToDisplay);
      int displayNameWidth = this.drawHelper.getStringWidth(tabDisplayName);
      int closeWidth = this.drawHelper.getStringWidth("x");

      boolean showClose = chatTab.getType() == ChatTargetMode.PRIVATE;
      float textScale = 0.8F;
      float tabBottom = this.y + this.height;
      float tabTop;
      if (selected) {
        textScale = 1F;
        tabTop = this.y + this.height - TAB_HEIGHT;
      } else {
        tabTop = this.y + this.height - (TAB_HEIGHT - 2);
      }

      // Width is the scaled name, plus the close mark with a 5 pixel gap for private tabs, plus
      // padding on both sides; for example, a 40 pixel name on an unselected private tab with a 6
      // pixel "x" gives 32 + 5 + 4.8 + 6 = 47.8.
      float tabRight =
          tabX
              + displayNameWidth * textScale
              + (showClose ? 5 + closeWidth * textScale : 0)
              + (TAB_PADDING * 2);

      boolean hovered =
          this.drawHelper.isInBounds(tabX, tabTop, tabRight, tabBottom, mouseX, mouseY);
      // A slightly larger rectangle is drawn behind the tab's fill, outlining the tab when it is
      // selected or hovered.
      if (selected || hovered) {
        this.drawHelper.drawRect(
            (int) tabX - 0.2F,
            (int) tabTop - 0.2F,
            (int) tabRight + 0.2F,
            (int) tabBottom,
            -2697514);
      }

      this.drawHelper.drawRect(
          (int) tabX,
          (int) tabTop,
          (int) tabRight,
          (int) tabBottom,
          hovered && !selected ? -16773373 : -16777216);
      float textX = tabX + TAB_PADDING;
      // Centres the scaled 8 pixel text vertically; a selected tab (height 16, scale 1) gives
      // tabTop + 4, and an unselected one (height 14, scale 0.8) gives tabTop + 3.8.
      float textY = tabTop + (tabBottom - tabTop) / 2F - (textScale * 8F) / 2F;
      // Translating to the text origin, scaling and translating back makes the scale pivot on the
      // text's position, so it does not shift the text.
      this.glUtil.pushMatrix();
      this.glUtil.translate(textX, textY, 0);
      this.glUtil.scale(textScale, textScale, 0);
      this.glUtil.translate(-textX, -textY, 0);

      this.drawHelper.drawStringWithShadow(
          tabDisplayName,
          textX,
          textY,
          !selected && chatTab.isUnreadMessages()
              ? ModColor.RED.getColor().getRGB()
              : !selected && !hovered ? ModColor.GRAY.getColor().getRGB() : -1);

      this.glUtil.popMatrix();

      if (showClose) {
        // The close mark goes 5 pixels after the scaled name, which matches the term added to
        // tabRight.
        textX = textX + displayNameWidth * textScale + 5;
        textY = textY - 1;
        boolean hoveredClose =
            this.drawHelper.isInBounds(
                textX - 1, tabTop, tabRight, tabBottom, mouseX, mouseY);

        this.glUtil.pushMatrix();
        this.glUtil.translate(textX, textY, 0);
        this.glUtil.scale(textScale, textScale, 0);
        this.glUtil.translate(-textX, -textY, 0);

        this.drawHelper.drawString((hoveredClose ? "\u00a7c" : "") + "x", textX, textY, -1);

        this.glUtil.popMatrix();
        // A close click needs the pointer inside both the close region and the tab itself.
        if (hoveredClose && hovered) {
          this.closingChatTab = true;
        }
      }

      if (hovered) {
        this.hoveredChatTab = chatTab;
      }

      // The next tab starts TAB_PADDING pixels after this tab's right edge.
      tabX += (tabRight - tabX) + TAB_PADDING;
    }
    this.glUtil.endScissor();

    // Each wrapped line takes 10 pixels, and the total height feeds the scrollbar so its range
    // matches what is rendered below.
    int lineCount = this.getLineCount(tabToDisplay, selectedTab);
    this.scrollbar.initScrollbarByTotalHeight(lineCount * 10 + TAB_PADDING);
    this.scrollbar.setCustomScrollbarHeight(this.height - 2);
    this.scrollbar.drawDefault(mouseX, mouseY);

    // The scrollbar is bottom oriented, so the offset is inverted to keep the newest lines at the bottom
    int yOffset = (int) (
        (1.0 - (Math.abs(this.scrollbar.getOffset()) / (this.scrollbar.getTotalHeight() - this.scrollbar.getHeight())))
            * (
            this.scrollbar.getTotalHeight() - this.scrollbar.getHeight()));

    // Lines start above the tab strip by their total height and are pushed down by yOffset; by the
    // formula above, an offset of 0 gives the whole scroll range as yOffset, and an offset whose
    // magnitude equals that range gives 0.
    int y = this.y + this.height - TAB_HEIGHT - TAB_PADDING - (lineCount * 10) + yOffset;

    this.glUtil.prepareScissor(
        this.x, this.y, this.width, this.height - TAB_HEIGHT);

    // Lines are drawn oldest first, by timestamp, so the newest end up at the bottom.
    List<TeamspeakChatTab.ChatLine> sortedLines =
        selectedTab
            .getChatLines()
            .stream()
            .sorted(Comparator.comparingLong(TeamspeakChatTab.ChatLine::getTime))
            .collect(Collectors.toList());
    for (TeamspeakChatTab.ChatLine chatLine : sortedLines) {
      for (String lineToRender :
          this.drawHelper.listFormattedStringToWidth(
              chatLine.formatMessage(tabToDisplay, selectedTab), this.width - 5)) {
        this.drawHelper.drawString(lineToRender, this.x + TAB_PADDING + 2, y, -1);
        y += 10;
      }
    }

    this.glUtil.endScissor();
  }

  /**
   * The scrollbar gets the click first; otherwise the tab recorded as hovered by the last draw is
   * either closed or selected.
   */
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    if (this.scrollbar.mouseClick(mouseX, mouseY, mouseButton)) {
      return true;
    }

    if (this.tabToDisplay == null || this.hoveredChatTab == null) {
      return false;
    }

    if (this.closingChatTab) {
      // Only private tabs show a close mark, so the server and channel tabs at the front of the
      // list are never removed here.
      this.chatContainer.getChatTabs().get(this.tabToDisplay).remove(this.hoveredChatTab);
      if (this.hoveredChatTab.equals(this.selectedTabs.get(this.tabToDisplay))) {
        List<TeamspeakChatTab> availableChatTabs = this.chatContainer.getChatTabs().get(this.tabToDisplay);
        // Closing the selected tab selects the last remaining one; for example, closing B in
        // [server, channel, A, B] selects A, and closing the only private tab falls back to the
        // channel tab.
        this.selectedTabs.put(this.tabToDisplay, availableChatTabs.get(availableChatTabs.size() - 1));
      }
    } else {
      this.selectedTabs.put(this.tabToDisplay, this.hoveredChatTab);
    }

    this.hoveredChatTab = null;

    return true;
  }

  public boolean mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    // A scroll inside the area is consumed even when there is no tab to scroll.
    if (this.drawHelper.isInBounds(this.x, this.y, this.x + this.width, this.y + this.height, mouseX, mouseY)) {
      if (this.tabToDisplay != null && selectedTabs.get(this.tabToDisplay) != null) {
        this.scrollbar.updateByTotalHeight(
            this.getLineCount(this.tabToDisplay, this.selectedTabs.get(this.tabToDisplay)) * 10 + TAB_PADDING,
            mouseDeltaY);
      }
      return true;
    }

    return false;
  }

  public void setTabToDisplay(TeamspeakServerTab tabToDisplay) {
    if (tabToDisplay != null && tabToDisplay.equals(this.tabToDisplay)) {
      return;
    }

    this.tabToDisplay = tabToDisplay;
  }

  /**
   * Uses the same wrapping width as draw, so the count equals the number of 10 pixel rows that
   * draw renders.
   */
  private int getLineCount(
      TeamspeakServerTab serverTab, TeamspeakChatTab teamspeakChatTab) {
    return teamspeakChatTab
        .getChatLines()
        .stream()
        .mapToInt(
            line ->
                this.drawHelper
                    .listFormattedStringToWidth(
                        line.formatMessage(serverTab, teamspeakChatTab), this.width - 5)
                    .size())
        .sum();
  }

  /**
   * Opens, or reuses, a private chat tab with the given client and selects it; it ignores null
   * input and the user's own client.
   */
  public void openChat(TeamspeakServerTab serverTab, TeamspeakClient teamspeakClient) {
    if (serverTab == null || serverTab.getOwnClient() == null || teamspeakClient == null) {
      return;
    }

    if (serverTab.getOwnClient().getClientId() == teamspeakClient.getClientId()) {
      return;
    }

    // At most one private tab is kept per client id; an existing one is selected instead of a
    // duplicate being added.
    Optional<TeamspeakChatTab> existingTab =
        this.chatContainer
            .getChatTabs()
            .computeIfAbsent(serverTab, tab -> TeamspeakChatTab.createDefaultChatTabs())
            .stream()
            .filter(
                tab ->
                    tab.getType() == ChatTargetMode.PRIVATE
                        && tab.getClientId() == teamspeakClient.getClientId())
            .findFirst();
    if (existingTab.isPresent()) {
      this.selectedTabs.put(serverTab, existingTab.get());
      return;
    }

    TeamspeakChatTab newTab = new TeamspeakChatTab(teamspeakClient.getClientId());
    this.chatContainer
        .getChatTabs()
        .computeIfAbsent(serverTab, tab -> TeamspeakChatTab.createDefaultChatTabs())
        .add(newTab);
    this.selectedTabs.put(serverTab, newTab);
  }

  public void sendChatMessage(String message) {
    // Only spaces are stripped for this check, so a message made only of other whitespace is still
    // sent.
    if (message.replace(" ", "").isEmpty()) {
      return;
    }

    // Without a selection for the current server tab, the message is dropped.
    if (!this.selectedTabs.containsKey(this.tabToDisplay)) {
      return;
    }

    CompletableFuture<CommandResponse> responseFuture = null;
    TeamspeakChatTab chatTab = this.selectedTabs.get(this.tabToDisplay);
    // When a private target has left the server, a local notice line is added and no command is
    // sent.
    if (chatTab.getType() == ChatTargetMode.PRIVATE && !this.tabToDisplay.getClient(chatTab.getClientId()).isPresent()) {
      chatTab.addChatLine(
          new TeamspeakChatTab.ChatLine(
              System.currentTimeMillis(),
              false,
              -1,
              null,
              this.messageRepository.find("teamspeak-send-message-user-not-online")));
      return;
    }

    switch (chatTab.getType()) {
      case CHANNEL:
      case SERVER:
        responseFuture =
            teamspeakQueryConnection.sendCommand(
                SendTextMessageCommand.toChannelOrServer(chatTab.getType(), message));
        break;
      case PRIVATE:
        responseFuture =
            this.teamspeakQueryConnection.sendCommand(
                SendTextMessageCommand.toClient(chatTab.getClientId(), message));
        break;
      default:
        break;
    }

    // Success adds nothing here. On failure, a CommandException is looked for both as the direct
    // throwable and as the cause of an ExecutionException; its code becomes a notice line in the
    // tab, and any other error is only printed.
    responseFuture.whenComplete(
        (response, throwable) -> {
          if (throwable == null) {
            return;
          }

          int errorCode = -1;
          if (throwable instanceof ExecutionException
              && throwable.getCause() != null
              && throwable.getCause() instanceof CommandException) {
            errorCode = ((CommandException) throwable.getCause()).getErrorCode();

          } else if (throwable instanceof CommandException) {
            errorCode = ((CommandException) throwable).getErrorCode();
          }

          if (errorCode == -1) {
            throwable.printStackTrace();
            return;
          }

          chatTab.addChatLine(
              new TeamspeakChatTab.ChatLine(
                  System.currentTimeMillis(),
                  false,
                  -1,
                  null,
                  this.messageRepository.find(
                      "teamspeak-send-message-failed",
                      TeamspeakErrorCode.formatErrorCode(errorCode))));
        });
  }

  /**
   * Adds a line with no sender to index 0 of the current server tab's list, which
   * createDefaultChatTabs fills with the server tab.
   */
  public void displayServerMessage(String message) {
    if (this.tabToDisplay == null) {
      return;
    }

    this.chatContainer
        .getChatTabs()
        .computeIfAbsent(this.tabToDisplay, tab -> TeamspeakChatTab.createDefaultChatTabs())
        .get(0)
        .addChatLine(
            new TeamspeakChatTab.ChatLine(System.currentTimeMillis(), false, -1, null, message));
  }

  @Inject
  public TeamspeakChatArea(
      TeamspeakQueryConnection teamspeakQueryConnection,
      IDrawHelper drawHelper,
      IGLUtil glUtil,
      MessageRepository messageRepository,
      TeamspeakChatContainer chatContainer) {
    this.teamspeakQueryConnection = teamspeakQueryConnection;
    this.drawHelper = drawHelper;
    this.glUtil = glUtil;
    this.messageRepository = messageRepository;
    this.chatContainer = chatContainer;
  }

  public void setX(int x) {
    this.x = x;
  }

  public void setY(int y) {
    this.y = y;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setScrollbar(Scrollbar scrollbar) {
    this.scrollbar = scrollbar;
  }

  public void setHoveredChatTab(TeamspeakChatTab hoveredChatTab) {
    this.hoveredChatTab = hoveredChatTab;
  }

  public void setClosingChatTab(boolean closingChatTab) {
    this.closingChatTab = closingChatTab;
  }

  public TeamspeakServerTab getTabToDisplay() {
    return tabToDisplay;
  }
}

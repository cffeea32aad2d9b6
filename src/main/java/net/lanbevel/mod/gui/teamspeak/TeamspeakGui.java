/*
 * Renders the TeamSpeak screen: a row of server tabs at the top, a main area with the channel tree
 * and an info column, a chat area, and a chat input at the bottom. It also shows two buttons that
 * toggle the own client's microphone and sound mute. initGui lays out the widgets and hands fixed
 * regions to TeamspeakMainArea and TeamspeakChatArea, and drawScreen passes both the selected tab
 * every frame. drawScreen also records hoveredTab and lastRenderedTab, which mouseClicked and the
 * mute buttons read later, so input acts on what the last frame showed. tick advances the per-tab
 * scroll states that animate names too long for their tab.
 */
package net.lanbevel.mod.gui.teamspeak;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.MenuTabs;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.gui.minecraft.OnlineStatusWidget;
import net.lanbevel.mod.gui.teamspeak.button.MuteButton;
import net.lanbevel.mod.gui.teamspeak.chat.TeamspeakChatArea;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;

public class TeamspeakGui extends Gui {

  private final IGuiFactory guiFactory;
  private final IWidgetFactory widgetFactory;
  private final TeamspeakQueryConnection queryConnection;
  private final MessageRepository messageRepository;
  private final TeamspeakMainArea mainArea;
  private final TeamspeakChatArea chatArea;
  private final IMinecraft minecraft;
  /**
   * Scroll animation per tab, filled only while tabs are squeezed to equal widths; it is cleared
   * when all names fit and loses entries for tabs that stop being drawn.
   */
  private final Map<TeamspeakServerTab, TabScrollState> tabScrollStates = new HashMap<>();
  private ITextField chatTextField;
  private MuteButton muteButton;
  private MuteButton soundMuteButton;
  /**
   * Top of the main area; initGui overwrites this with getTop(), and the tab strip is drawn in the
   * 15 pixels above that value.
   */
  private int mainAreaStartY = 60;
  private int mainAreaEndY;
  /**
   * Selected tab of the previous frame if it was loaded, else null; the mute buttons act on its
   * own client and do nothing while it is null.
   */
  private TeamspeakServerTab lastRenderedTab;
  /**
   * Tab under the mouse in the last frame, never the selected one; set by drawTabBackground and
   * read by mouseClicked.
   */
  private TeamspeakServerTab hoveredTab;

  @Inject
  public TeamspeakGui(
      IGuiFactory guiFactory,
      IWidgetFactory widgetFactory,
      TeamspeakQueryConnection queryConnection,
      MessageRepository messageRepository,
      TeamspeakMainArea mainArea,
      TeamspeakChatArea chatArea,
      IMinecraft minecraft) {
    this.guiFactory = guiFactory;
    this.widgetFactory = widgetFactory;
    this.queryConnection = queryConnection;
    this.messageRepository = messageRepository;
    this.mainArea = mainArea;
    this.chatArea = chatArea;
    this.minecraft = minecraft;
  }

  @Override
  protected void initGui() {
    MenuTabs.builder()
        .inGui(this)
        .build()
        .addWidgets(getWidth(), (int) Math.ceil(drawHelper.getOnlineFieldWidth(this.minecraft)), this::addWidget);

    this.mainAreaStartY = getTop();

    this.addWidget(new OnlineStatusWidget(getWidth()));

    // On re-init chatTextField still holds the previous field, so its text carries over into the
    // new field instead of being lost.
    this.widgets.add(
        this.chatTextField =
            this.widgetFactory.createDefaultTextField(
                5,
                this.getHeight() - 20,
                this.getWidth() - 10,
                15,
                chatTextField != null ? chatTextField.getFieldText() : ""));
    this.chatTextField.setPlaceholder(this.messageRepository.find("teamspeak-message-placeholder"));
    this.chatTextField.setStringLength(8192);

    float currentScaleRatio = MenuTabs.getCurrentScaleRatio();
    // The mute buttons sit just below the menu tabs; at a scale ratio of 1.0 this gives y = 27.
    float y = 26.0f * currentScaleRatio + 1.0f;
    this.widgets.add(
        this.muteButton =
            new MuteButton(
                this.getWidth() - 55,
                (int) y,
                btn -> {
                  // Toggles microphone mute of the own client in the tab drawn last frame; ignored
                  // when no loaded tab was drawn or that tab has no own client.
                  if (this.lastRenderedTab == null || this.lastRenderedTab.getOwnClient() == null) {
                    return;
                  }

                  this.lastRenderedTab
                      .getOwnClient()
                      .setInputMuted(!this.lastRenderedTab.getOwnClient().isInputMuted());
                }));
    this.widgets.add(
        this.soundMuteButton =
            new MuteButton(
                this.getWidth() - 28,
                (int) y,
                b -> {
                  // Same guard as the microphone button, but this one toggles sound output mute.
                  if (this.lastRenderedTab == null || this.lastRenderedTab.getOwnClient() == null) {
                    return;
                  }
                  this.lastRenderedTab
                      .getOwnClient()
                      .setOutputMuted(!this.lastRenderedTab.getOwnClient().isOutputMuted());
                }));

    // The bottom 74 pixels hold the chat; chatArea.init below starts 4 pixels under this edge and
    // stops 20 pixels above the bottom, where the text field sits.
    this.mainAreaEndY = this.getHeight() - 74;

    this.mainArea.init(
        this,
        0,
        this.mainAreaStartY,
        this.getWidth(),
        this.mainAreaEndY - this.mainAreaStartY,
        new TeamspeakChannelView.Listener() {
          @Override
          public void addMessageToGlobalChat(String messageKey, Object... arguments) {
            chatArea.displayServerMessage(messageRepository.find(messageKey, arguments));
          }

          @Override
          public void openChat(TeamspeakClient target) {
            chatArea.openChat(chatArea.getTabToDisplay(), target);
            // Simulates a left click inside the chat field so it takes focus and the user can type
            // to the chosen target right away.
            mouseClicked0(
                (int) (chatTextField.getWidgetX() + 2), (int) (chatTextField.getWidgetY() + 2), 0);
          }

          @Override
          public void setOverlay(GuiOverlay guiOverlay) {
            TeamspeakGui.this.setCurrentOverlay(guiOverlay);
          }
        });
    this.chatArea.init(
        5, this.mainAreaEndY + 4, this.getWidth() - 5, this.getHeight() - 20 - (this.mainAreaEndY + 4));
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    // Reset before drawing so the mute buttons see null unless this frame ends with a loaded
    // selected tab.
    this.lastRenderedTab = null;
    this.drawDefaultBackground();

    this.hoveredTab = null;
    // Only loaded tabs with a known server name get a tab header.
    List<TeamspeakServerTab> tabsToRender =
        this.queryConnection.getServerTabs().values().stream()
            .filter(TeamspeakServerTab::isLoaded)
            .filter(
                serverTab ->
                    serverTab.getServerInfo() != null && serverTab.getServerInfo().getName() != null)
            .collect(Collectors.toList());

    int normalWidth =
        tabsToRender.stream()
            .mapToInt(
                serverTab -> this.drawHelper.getStringWidth(serverTab.getServerInfo().getName()) + 6)
            .sum();
    // Natural width is each name plus 6 pixels, plus 2-pixel gaps between tabs. With no tabs this
    // is -2, so the first branch runs and the equal-width division below never divides by zero.
    normalWidth += (tabsToRender.size() - 1) * 2;

    // Tabs occupy the 15 pixels above the main area and may span the screen width minus 95 pixels.
    int tabsWidth = this.getWidth() - 95;
    int tabsTop = this.getTop() - 15;
    int tabsBottom = tabsTop + 15;
    // All names fit: each tab is drawn at its natural width, and scroll states are dropped because
    // nothing needs animating.
    if (normalWidth <= tabsWidth) {
      this.tabScrollStates.clear();

      int currentX = 5;
      for (TeamspeakServerTab tab : tabsToRender) {
        int left = currentX;
        int right = currentX + this.drawHelper.getStringWidth(tab.getServerInfo().getName()) + 6;
        this.drawTabBackground(tab, left, tabsTop, right, tabsBottom, mouseX, mouseY);

        this.drawHelper.drawString(tab.getServerInfo().getName(), currentX + 3, tabsTop + 4, -1);
        currentX += right - left + 2;
      }
    } else {
      Set<TeamspeakServerTab> tabsToRemove = new HashSet<>(this.tabScrollStates.keySet());
      // Names overflow, so the space is split into equal tabs. Example: width 495 gives tabsWidth
      // 400, and three tabs give (400 - 4) / 3 = 132 pixels each.
      int tabWidth = (tabsWidth - (tabsToRender.size() - 1) * 2) / tabsToRender.size();

      int currentX = 5;
      for (TeamspeakServerTab tab : tabsToRender) {
        tabsToRemove.remove(tab);

        int textWidth = this.drawHelper.getStringWidth(tab.getServerInfo().getName());
        TabScrollState tabScrollState = this.tabScrollStates.get(tab);
        // A state is rebuilt when the name or tab width changes, which restarts its animation from
        // the padded start.
        if (tabScrollState == null
            || tabScrollState.getTextWidth() != textWidth
            || tabScrollState.getTabWidth() != tabWidth) {
          tabScrollState = new TabScrollState(textWidth, tabWidth, 3);
        }

        float prevXOffset = tabScrollState.getXOffset();
        float fadedXOffset =
            prevXOffset + (tabScrollState.getXOffset() - prevXOffset) * partialTicks;
        this.tabScrollStates.put(tab, tabScrollState);

        int left = currentX;
        int right = currentX + tabWidth;
        this.drawTabBackground(tab, left, tabsTop, right, tabsBottom, mouseX, mouseY);

        // This uses the same 3-pixel padding per side that TabScrollState.update checks, so only
        // names that update animates are clipped and scrolled.
        if (textWidth <= tabWidth - 6) {
          this.drawHelper.drawCenteredString(
              tab.getServerInfo().getName(), left + tabWidth / 2.0f, tabsTop + 4, -1);
        } else {
          // Clips the scrolling name to its tab so text moved to a negative offset does not spill
          // into neighbouring tabs.
          this.glUtil.prepareScissor(left, tabsTop, right - left, tabsBottom - tabsTop);
          this.drawHelper.drawString(
              tab.getServerInfo().getName(), (left + fadedXOffset), tabsTop + 4, -1);
          this.glUtil.endScissor();
        }

        currentX += tabWidth + 2;
      }

      // Forgets the states of tabs that were not drawn this frame.
      tabsToRemove.forEach(this.tabScrollStates::remove);
    }

    this.drawHelper.drawRect(0, this.mainAreaStartY, this.getWidth(), this.mainAreaEndY, Integer.MIN_VALUE);
    this.drawHelper.drawRect(
        0, this.mainAreaEndY + 4, this.getWidth(), this.getHeight(), Integer.MIN_VALUE);

    TeamspeakServerTab selectedTab = this.queryConnection.getTab(this.queryConnection.getSelectedTabId());
    // If there is no selected tab or no own client, the buttons are disabled, and their textures
    // are left unchanged. They are enabled again once the selected tab has an own client.
    if (selectedTab != null && selectedTab.getOwnClient() != null) {
      this.muteButton.setEnabled(true);
      this.soundMuteButton.setEnabled(true);
      this.muteButton.setCurrentTexture(getMuteTexture(selectedTab.getOwnClient().isInputMuted()));
      this.soundMuteButton.setCurrentTexture(getSoundMuteTexture(selectedTab.getOwnClient().isOutputMuted()));
    } else {
      this.muteButton.setEnabled(false);
      this.soundMuteButton.setEnabled(false);
    }

    // Both areas receive the selected tab even when it is null or not yet loaded.
    this.mainArea.setTabToDisplay(selectedTab);
    this.mainArea.draw(mouseX, mouseY, partialTicks);

    this.chatArea.setTabToDisplay(selectedTab);
    this.chatArea.draw(mouseX, mouseY, partialTicks);

    // Only a loaded selection becomes lastRenderedTab, which the mute button handlers depend on.
    if (selectedTab != null && selectedTab.isLoaded()) {
      this.lastRenderedTab = selectedTab;
    }
  }

  @Override
  protected void keyTyped(char typedChar, int keyCode) {
    // Enter in the focused chat field sends its text and clears the field; keyPressedNew0 handles
    // the same key on the other input path and also passes other keys on to super.
    if (chatTextField.isFocusedTextField() && keyCode == KeyCode.KEY_RETURN.getValue()) {
      this.chatArea.sendChatMessage(this.chatTextField.getFieldText());
      this.chatTextField.setFieldText("");
    }
  }

  @Override
  public void keyPressedNew0(int key, int scanCode, int modifiers) {
    if (this.chatTextField.isFocusedTextField() && key == KeyCode.KEY_RETURN.getValue()) {
      this.chatArea.sendChatMessage(this.chatTextField.getFieldText());
      this.chatTextField.setFieldText("");
      return;
    }

    super.keyPressedNew0(key, scanCode, modifiers);
  }

  @Override
  protected void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // A click on a hovered tab only switches the selected tab. hoveredTab is never the selected
    // tab, so clicks on that one go on to the areas below.
    if (this.hoveredTab != null) {
      this.queryConnection.selectTab(this.hoveredTab.getTabId());
      return;
    }

    if (this.mainArea.mouseClicked(mouseX, mouseY, mouseButton)) {
      return;
    }

    if (this.chatArea.mouseClicked(mouseX, mouseY, mouseButton)) {
      return;
    }
  }

  @Override
  protected void mouseReleased(int mouseX, int mouseY, int mouseButton) {
    this.mainArea.mouseReleased(mouseX, mouseY, mouseButton);
  }

  @Override
  protected void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    // Scrolls below the main area's bottom edge go to the chat, and everything above goes to the
    // main area.
    if (mouseY > this.mainAreaEndY) {
      if (this.chatArea.mouseScrolled(mouseX, mouseY, mouseDeltaY)) {
        return;
      }
    } else {
      if (this.mainArea.mouseScrolled(mouseX, mouseY, mouseDeltaY)) {
        return;
      }
    }
  }

  @Override
  protected void tick() {
    // Advances each tab name animation once per tick; update times its own pauses by the wall
    // clock.
    this.tabScrollStates.values().forEach(TabScrollState::update);
  }

  @Override
  protected void guiClosed() {}

  private void drawTabBackground(TeamspeakServerTab tab, int left, int top, int right, int bottom, int mouseX, int mouseY) {
    // A selected tab gets a fill and no hover border. A hovered unselected tab gets a border and
    // is recorded for mouseClicked. In every other case a further rect is drawn, shifted one pixel
    // right and down on the selected tab so the first fill stays visible along the left and top
    // edges.
    boolean selected = this.queryConnection.getSelectedTabId() == tab.getTabId();
    boolean hovered = this.drawHelper.isInBounds(left, top, right, bottom, mouseX, mouseY);
    if (selected) this.drawHelper.drawRect(left, top, right, bottom, -857874979);
    if (hovered && !selected) {
      this.hoveredTab = tab;
      this.drawHelper.drawBorderRect(left, top, right, bottom, -16773373, -8585320);
    } else {
      this.drawHelper.drawRect(
          selected ? left + 1 : left, selected ? top + 1 : top, right, bottom, -16777216);
    }
  }

  private ResourceLocation getMuteTexture(boolean muted) {
    return new ResourceLocation(
        "lanbevel:textures/teamspeak/" + (muted ? "mic_mute.png" : "mic_activated.png"));
  }

  private ResourceLocation getSoundMuteTexture(boolean soundMuted) {
    return new ResourceLocation(
        "lanbevel:textures/teamspeak/" + (soundMuted ? "sound_mute.png" : "sound_activated.png"));
  }

  public TeamspeakChatArea getChatArea() {
    return this.chatArea;
  }

  /**
   * Main area top is 49 pixels scaled by the menu ratio, but never less than the menu tabs'
   * height. Example: ratio 1.0 and a menu height of 40 give 49.
   */
  private int getTop() {
    float currentScaleRatio = MenuTabs.getCurrentScaleRatio();
    return (int)
        Math.max(
            49.0f * currentScaleRatio,
            MenuTabs.getHeight());
  }

  /**
   * Animation state for one squeezed tab name. The x offset moves 1.5 pixels per tick between the
   * left padding and the point where the name's end meets the right padding.
   */
  private static class TabScrollState {

    private final int textWidth;
    private final int tabWidth;
    private final int tabPadding;

    private float xOffset;
    private boolean movingForward;
    private boolean stoppedMoving;
    private long lastMove;

    public TabScrollState(int textWidth, int tabWidth, int tabPadding) {
      this.textWidth = textWidth;
      this.tabWidth = tabWidth;
      this.tabPadding = tabPadding;
      // Starts at the left padding, facing backwards (movingForward defaults to false) and paused,
      // so the first move comes after a 2-second wait.
      this.xOffset = tabPadding;
      this.stoppedMoving = true;
      this.lastMove = System.currentTimeMillis();
    }

    // Scrolls a too long tab name back and forth, pausing at each end
    public void update() {
      if (this.textWidth <= this.tabWidth - this.tabPadding * 2) {
        return;
      }

      long currentTime = System.currentTimeMillis();
      if (this.stoppedMoving) {
        // Holds still for 2000 ms after each turn or after creation.
        if (currentTime - this.lastMove < 2000L) {
          return;
        }

        this.stoppedMoving = false;
      }

      // Lowest offset, where the name's end sits at the right padding. Example: text 150, tab 132
      // and padding 3 give -(150 - 129) = -21, so going from 3 to -21 takes 16 steps of 1.5.
      int minXOffset = -(this.textWidth - (this.tabWidth - this.tabPadding));
      // Reaching either end reverses the direction and starts a new pause; the offset can
      // overshoot an end by less than 1.5 before this fires.
      if ((this.xOffset >= this.tabPadding && this.movingForward)
          || (this.xOffset <= minXOffset && !this.movingForward)) {
        this.movingForward = !this.movingForward;
        this.stoppedMoving = true;
        this.lastMove = currentTime;
        return;
      }

      if (this.movingForward) {
        this.xOffset += 1.5;
      } else {
        this.xOffset -= 1.5;
      }
    }

    public int getTextWidth() {
      return this.textWidth;
    }

    public int getTabWidth() {
      return this.tabWidth;
    }

    public int getTabPadding() {
      return this.tabPadding;
    }

    public float getXOffset() {
      return this.xOffset;
    }

    public boolean isMovingForward() {
      return this.movingForward;
    }

    public boolean isStoppedMoving() {
      return this.stoppedMoving;
    }

    public long getLastMove() {
      return this.lastMove;
    }
  }
}

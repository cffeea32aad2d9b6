/*
 * Draws a scrollable tree of channels and their clients for one server tab, and turns mouse input
 * into selection, double-click actions, drag-and-drop client moves and a right-click context menu.
 * Each draw rebuilds the entity list from the tab and records which row and which menu item lie
 * under the mouse. mouseClicked and mouseReleased act on those recorded values, so a draw must run
 * before them for hover state to be current. While the query connection is not authenticated, or
 * the tab is missing or not loaded, draw shows a wrapped status message and clears any selection
 * and drag. Channel join results come back through a callback: error 781 opens a password overlay,
 * and any other error is posted to global chat through the Listener.
 */
package net.lanbevel.mod.gui.teamspeak;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.mod.gui.teamspeak.contextmenu.ContextMenuItem;
import net.lanbevel.mod.gui.teamspeak.entity.TeamspeakGuiEntity;
import net.lanbevel.mod.gui.teamspeak.entity.TeamspeakGuiEntityChannel;
import net.lanbevel.mod.gui.teamspeak.entity.TeamspeakGuiEntityClient;
import net.lanbevel.mod.gui.teamspeak.overlay.ChannelPasswordOverlay;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.teamspeak.TeamspeakQueryConnection;
import net.lanbevel.teamspeak.TeamspeakQueryStatus;
import net.lanbevel.teamspeak.channel.TeamspeakChannel;
import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;

public class TeamspeakChannelView {

  private final TeamspeakQueryConnection teamspeakQueryConnection;
  private final IDrawHelper drawHelper;
  private final IGLUtil glUtil;
  private final MessageRepository messageRepository;
  /**
   * Top-level channel entities, with clients and sub-channels nested below each one through
   * getChildren; draw refills this list every frame.
   */
  private List<TeamspeakGuiEntity> entities = new ArrayList<>();
  /**
   * Used from the join-error callback in moveClient, so it must be set through init or setListener
   * before any join.
   */
  private Listener listener;
  private int x;
  private int y;
  private int width;
  private int height;
  private Scrollbar scrollbar;
  /**
   * Matched with equalsInfo rather than by identity, because draw creates fresh entity objects
   * every frame.
   */
  private TeamspeakGuiEntity selectedEntity;
  /**
   * Time in milliseconds of the last left click on a row; 0 means the next click cannot complete a
   * double click.
   */
  private long lastEntityClick;
  private TeamspeakGuiEntity draggingEntity;
  /**
   * Mouse distance from the dragged entity's last drawn x; dragXOffsetRect is the distance from
   * the view's left edge. With view x 10, an entity drawn at 30 and a press at 100, these are 70
   * and 90, so the ghost row keeps its indent as it follows the mouse.
   */
  private int dragXOffset;
  private int dragYOffset;
  private int dragXOffsetRect;
  private TeamspeakServerTab tabToDisplay;
  private TeamspeakGuiEntity hoveredEntity;
  private TeamspeakGuiEntity contextMenuEntity;
  private List<ContextMenuItem<?>> contextMenuEntries = new ArrayList<>();
  private int contextMenuX;
  private int contextMenuY;
  private ContextMenuItem<?> hoveredContextMenuEntry;

  /**
   * The stored width is 5 less than the given width, which leaves room for the 5-wide scrollbar.
   * Its element height of 15 matches the row height used in renderEntities.
   */
  public void init(final int x, final int y, int width, int height, int scrollBarX, Listener listener) {
    this.listener = listener;

    this.x = x;
    this.y = y;
    this.width = width - 5;
    this.height = height;

    this.scrollbar = new Scrollbar(scrollBarX, this.y, 5.0, this.height);
    this.scrollbar.setElementHeight(15);
  }

  public void draw(int mouseX, int mouseY, float partialTicks) {
    // Hover is cleared at the start of every frame so that a click can never act on a row or menu
    // item from an earlier frame.
    hoveredContextMenuEntry = null;
    hoveredEntity = null;

    if (teamspeakQueryConnection.getQueryStatus() != TeamspeakQueryStatus.AUTHENTICATED
        || tabToDisplay == null
        || !tabToDisplay.isLoaded()) {
      draggingEntity = null;
      selectedEntity = null;

      // This key is the fallback for any status not listed below, including AUTHENTICATED when the
      // tab is null or not loaded yet.
      String status = "teamspeak-waiting-for-server";
      switch (teamspeakQueryConnection.getQueryStatus()) {
        case FAILED_CONNECTING:
          status = "teamspeak-error-failed-connecting";
          break;
        case LOST_CONNECTION:
          status = "teamspeak-error-lost-connection";
          break;
        case NO_API_KEY_PROVIDED:
          status = "teamspeak-error-no-api-key";
          break;
        case INVALID_API_KEY:
          status = "teamspeak-error-invalid-api-key";
          break;
        case CONNECTING:
          status = "teamspeak-connecting";
          break;
        case CONNECTED:
          status = "teamspeak-connected";
          break;
      }

      // The message is wrapped to 40 less than the view width and drawn centered, 10 pixels per
      // line, starting 20 below the top.
      List<String> lines =
          drawHelper.listFormattedStringToWidth(messageRepository.find(status), width - 40);

      int y = this.y + 20;
      for (String line : lines) {
        drawHelper.drawCenteredStringWithShadow(line, x + width / 2F, y, -1);
        y += 10;
      }

      return;
    }

    // Rebuilt from the tab every frame, so a list passed to setEntities lasts only until the next
    // authenticated draw.
    entities.clear();
    entities.addAll(getEntities(tabToDisplay));

    scrollbar.initScrollbar(getEntitiesCount());
    scrollbar.drawDefault(mouseX, mouseY);

    // With nothing selected, the own client's row is highlighted by default; a new entity works
    // because selection is compared with equalsInfo.
    if (selectedEntity == null && tabToDisplay.getOwnClient() != null) {
      selectedEntity = new TeamspeakGuiEntityClient(tabToDisplay, tabToDisplay.getOwnClient());
    }

    glUtil.prepareScissor(x, y, width, height);
    // The shared AtomicInteger carries one running row position through the recursive walk,
    // starting at the top shifted by the scroll offset.
    renderEntities(entities, mouseX, mouseY, x + 5, new AtomicInteger((int) (y + scrollbar.getOffset())));
    glUtil.endScissor();

    // A drag is dropped as soon as the dragged entity reports it no longer exists, so no ghost
    // stays behind.
    if (draggingEntity != null && !draggingEntity.isStillExisting()) {
      draggingEntity = null;
    }
    if (draggingEntity != null) {
      int entityRectX = mouseX - dragXOffsetRect;
      drawHelper.drawRect(entityRectX, mouseY - dragYOffset,
          entityRectX + width, mouseY - dragYOffset + 15, 1073782271);

      draggingEntity.drawEntity(mouseX - dragXOffset, mouseY - dragYOffset, (width - (mouseX - dragXOffset - entityRectX)), 15, mouseX, mouseY,
          drawHelper, glUtil, messageRepository);
    }

    if (contextMenuEntity != null) {
      // The width is the widest label plus 10, or 20 when there are no entries. Labels 40 and 62
      // wide give 72.
      int contextMenuWidth =
          10 + contextMenuEntries.stream()
            .map(item -> item.getDisplayName(messageRepository))
            .map(drawHelper::getStringWidth)
            .max(Comparator.naturalOrder())
            .orElse(10);

      float y = contextMenuY;
      double left = contextMenuX;
      double right = contextMenuX + contextMenuWidth;

      glUtil.pushMatrix();
      // Moving the menu forward on the z axis draws it above the rows; pop restores the previous
      // matrix.
      glUtil.translate(0F, 0F, 100F);
      for (ContextMenuItem<?> contextMenuItem : contextMenuEntries) {
        // Items that cannot be clicked are neither drawn nor counted, so the rows close up. Each
        // row is 15 high and steps by 17, which leaves a 2-pixel gap.
        if (!contextMenuItem.canBeClicked()) {
          continue;
        }

        double top = y;
        double bottom = top + 15;
        boolean hovered = drawHelper.isInBounds(left, top, right, bottom, mouseX, mouseY);

        if (hovered) {
          hoveredContextMenuEntry = contextMenuItem;
        }

        drawHelper.drawBorderRect(
            left,
            top,
            right,
            bottom,
            hovered ? -16773373 : -16777216,
            hovered ? -8585320 : -2697514);
        drawHelper.drawString(
            contextMenuItem.getDisplayName(messageRepository),
            contextMenuX + 5,
            y + 4,
            -1);
        y += 17;
      }
      glUtil.translate(0F, 0F, 0F);
      glUtil.popMatrix();
    }
  }

  /**
   * Walks the tree depth-first, 15 pixels per row, indenting children by a further 15. A row is
   * drawn when its top lies strictly between this.y - 15 and this.y + height, so edge rows are
   * drawn partly and cut off by the scissor. Rows outside that range still advance the counter,
   * which keeps every later row in the right place.
   */
  private void renderEntities(List<TeamspeakGuiEntity> entities, int mouseX, int mouseY, int x, AtomicInteger y) {
    for (TeamspeakGuiEntity entity : entities) {
      if (y.get() > this.y - 15 && y.get() < this.y + height) {
        boolean hovered =
            drawHelper.isInBounds(this.x, y.get() + 0.1, this.x + width, y.get() + 15, mouseX, mouseY);

        if (hovered) {
          hoveredEntity = entity;
        }

        // While a client is being dragged, only channel rows show selection or hover, marking them
        // as drop targets.
        if (!(draggingEntity instanceof TeamspeakGuiEntityClient) || entity instanceof TeamspeakGuiEntityChannel) {
          if (entity.equalsInfo(selectedEntity)) {
            drawHelper.drawRect(this.x, y.get(), this.x + width, y.get() + 15, 1073782271);
          } else if (contextMenuEntity == null && hovered) {
            drawHelper.drawRect(this.x, y.get(), this.x + width, y.get() + 15, 1090519039);
          }
        }

        entity.drawEntity(x, y.get(), this.x + width - x, 15, mouseX, mouseY, drawHelper, glUtil, messageRepository);
      }
      y.addAndGet(15);
      renderEntities(entity.getChildren(), mouseX, mouseY, x + 15, y);
    }
  }

  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Any click closes an open menu. A clickable item under the mouse runs and uses up the click;
    // otherwise the click goes on to the normal handling below.
    if (contextMenuEntity != null) {
      contextMenuEntity = null;
      contextMenuEntries.clear();
      if (this.hoveredContextMenuEntry != null && this.hoveredContextMenuEntry.canBeClicked()) {
        this.hoveredContextMenuEntry.click(this);
        hoveredContextMenuEntry = null;
        return true;
      }
      hoveredContextMenuEntry = null;
    }

    if (scrollbar.mouseClick(mouseX, mouseY, mouseButton)) {
      return true;
    }

    if (drawHelper.isInBounds(x, y, x + width, y + height, mouseX, mouseY)) {
      if (mouseButton == 0 && hoveredEntity != null) {
        // A second left click on the same entity within 500 ms counts as a double click. Resetting
        // the time to 0 keeps a third quick click from counting as another one.
        if (System.currentTimeMillis() - lastEntityClick < 500) {
          if (hoveredEntity.equalsInfo(selectedEntity)) {
            selectedEntity.onDoubleClick(this);
            lastEntityClick = 0;
            return true;
          }
        }

        lastEntityClick = System.currentTimeMillis();
        selectedEntity = hoveredEntity;
        // A drag starts on the press itself and lasts until mouseReleased; the offsets come from
        // where the entity was last drawn.
        if (draggingEntity == null && selectedEntity != null && selectedEntity.isDraggable()) {
          draggingEntity = selectedEntity;
          dragXOffsetRect = mouseX - x;
          dragXOffset = mouseX - selectedEntity.getLastX();
          dragYOffset = mouseY - selectedEntity.getLastY();
        }

        return true;
      }

      // A right click opens a menu only when no drag is active and the entity offers items, and it
      // also selects that entity.
      if (draggingEntity == null && mouseButton == 1 && hoveredEntity != null) {
        List<ContextMenuItem<?>> contextMenuEntries = hoveredEntity.getContextMenuItems();
        if (!contextMenuEntries.isEmpty()) {
          selectedEntity = hoveredEntity;
          contextMenuEntity = hoveredEntity;
          this.contextMenuEntries.addAll(contextMenuEntries);
          contextMenuX = mouseX;
          contextMenuY = mouseY;
        }
      }

      // Any click inside the view is reported as handled, even one that hits no row.
      return true;
    }
    return false;
  }

  public boolean mouseReleased(int mouseX, int mouseY, int mouseButton) {
    if (draggingEntity != null) {
      // Only a client dropped on a channel does anything. Every other drop simply ends the drag. A
      // move is skipped when the client is already in that channel.
      if (draggingEntity instanceof TeamspeakGuiEntityClient
          && hoveredEntity instanceof TeamspeakGuiEntityChannel) {
        TeamspeakClient movingClient = ((TeamspeakGuiEntityClient) draggingEntity).getTeamspeakClient();
        TeamspeakChannel newChannel =
            ((TeamspeakGuiEntityChannel) hoveredEntity).getTeamspeakChannel();

        if (movingClient.getChannelId() != newChannel.getChannelId()) {
          // moving is true for any client other than the own one, which chooses the move error
          // message over the join error message.
          moveClient(movingClient, newChannel, !movingClient.equals(tabToDisplay.getOwnClient()));
        }
      }

      draggingEntity = null;
      return true;
    }

    return false;
  }

  public boolean mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    // Scrolling is handled only while the mouse is over the view area.
    if (drawHelper.isInBounds(x, y, x + width, y + height, mouseX, mouseY)) {
      scrollbar.update(getEntitiesCount(), mouseDeltaY);
      return true;
    }
    return false;
  }

  private int getEntitiesCount() {
    // The row count given to the scrollbar is the sum of getTotalChildrenCount over the top-level
    // entities.
    return entities.stream().mapToInt(TeamspeakGuiEntity::getTotalChildrenCount).sum();
  }

  private List<TeamspeakGuiEntity> getEntities(TeamspeakServerTab teamspeakServerTab) {
    // Only channels are wrapped here; clients and nested channels come from each entity's own
    // children.
    return teamspeakServerTab.getSortedChannels().stream()
        .map(channel -> new TeamspeakGuiEntityChannel(teamspeakServerTab, channel))
        .collect(Collectors.toList());
  }

  private TeamspeakGuiEntity findMatchingEntity(List<TeamspeakGuiEntity> allEntities, TeamspeakGuiEntity entity) {
    // Searches the whole flattened tree and returns the first entity whose info matches, or null
    // when none does.
    return allEntities.stream()
        .flatMap(TeamspeakGuiEntity::flattened)
        .filter(entities -> entities.equalsInfo(entity))
        .findFirst()
        .orElse(null);
  }

  public void setTabToDisplay(TeamspeakServerTab tabToDisplay) {
    // Passing the tab already shown keeps the selection; any other value, null included, clears
    // it.
    if (tabToDisplay != null && tabToDisplay.equals(this.tabToDisplay)) {
      return;
    }

    selectedEntity = null;
    this.tabToDisplay = tabToDisplay;
  }

  public void moveClient(
      TeamspeakClient client, TeamspeakChannel teamspeakChannel, boolean moving) {
    moveClient(client, teamspeakChannel, null, moving);
  }

  public void moveClient(
      TeamspeakClient client, TeamspeakChannel teamspeakChannel, String password, boolean moving) {
    // A null channel is ignored and no join is sent.
    if (teamspeakChannel == null) {
      return;
    }

    client.joinChannel(
        teamspeakChannel,
        password,
        error -> {
          // Error 781 opens a password overlay for this client and channel instead of posting a
          // chat message.
          if (error.intValue() == 781) {
            listener.setOverlay(
                new ChannelPasswordOverlay(messageRepository, this, tabToDisplay, client, teamspeakChannel));
            return;
          }
          // The chat message gets the channel's formatted name and the formatted error code as its
          // arguments.
          listener.addMessageToGlobalChat(
              moving ? "teamspeak-error-move-channel" : "teamspeak-error-join-channel",
              teamspeakChannel.getFormattedName(),
              TeamspeakErrorCode.formatErrorCode(error));
        });
  }

  @Inject
  public TeamspeakChannelView(TeamspeakQueryConnection teamspeakQueryConnection, IDrawHelper drawHelper, IGLUtil glUtil, MessageRepository messageRepository) {
    this.teamspeakQueryConnection = teamspeakQueryConnection;
    this.drawHelper = drawHelper;
    this.glUtil = glUtil;
    this.messageRepository = messageRepository;
  }

  /**
   * The next authenticated draw clears and refills whatever list is set here.
   */
  public void setEntities(List<TeamspeakGuiEntity> entities) {
    this.entities = entities;
  }

  public void setListener(Listener listener) {
    this.listener = listener;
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

  public void setSelectedEntity(TeamspeakGuiEntity selectedEntity) {
    this.selectedEntity = selectedEntity;
  }

  public void setLastEntityClick(long lastEntityClick) {
    this.lastEntityClick = lastEntityClick;
  }

  public void setDraggingEntity(TeamspeakGuiEntity draggingEntity) {
    this.draggingEntity = draggingEntity;
  }

  public void setDragXOffset(int dragXOffset) {
    this.dragXOffset = dragXOffset;
  }

  public void setDragYOffset(int dragYOffset) {
    this.dragYOffset = dragYOffset;
  }

  public void setDragXOffsetRect(int dragXOffsetRect) {
    this.dragXOffsetRect = dragXOffsetRect;
  }

  public void setHoveredEntity(TeamspeakGuiEntity hoveredEntity) {
    this.hoveredEntity = hoveredEntity;
  }

  public void setContextMenuEntity(TeamspeakGuiEntity contextMenuEntity) {
    this.contextMenuEntity = contextMenuEntity;
  }

  public void setContextMenuEntries(List<ContextMenuItem<?>> contextMenuEntries) {
    this.contextMenuEntries = contextMenuEntries;
  }

  public void setContextMenuX(int contextMenuX) {
    this.contextMenuX = contextMenuX;
  }

  public void setContextMenuY(int contextMenuY) {
    this.contextMenuY = contextMenuY;
  }

  public void setHoveredContextMenuEntry(ContextMenuItem<?> hoveredContextMenuEntry) {
    this.hoveredContextMenuEntry = hoveredContextMenuEntry;
  }

  public List<TeamspeakGuiEntity> getEntities() {
    return entities;
  }

  public Listener getListener() {
    return listener;
  }

  public TeamspeakGuiEntity getSelectedEntity() {
    return selectedEntity;
  }

  /**
   * Callbacks into the hosting screen: chat messages, opening a chat with a client, and showing an
   * overlay.
   */
  public interface Listener {

    void addMessageToGlobalChat(String key, Object... arguments);

    void openChat(TeamspeakClient client);

    void setOverlay(GuiOverlay overlay);
  }
}

/*
 * Contract for one node of the channel tree GUI, either a channel or a client, which draws its own
 * row and a detail panel, handles double-clicks and offers context-menu entries. Nodes form a tree
 * through getChildren, and flattened walks that tree so the view can treat it as a list.
 */
package net.lanbevel.mod.gui.teamspeak.entity;

import java.util.List;
import java.util.stream.Stream;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.mod.gui.teamspeak.TeamspeakChannelView;
import net.lanbevel.mod.gui.teamspeak.contextmenu.ContextMenuItem;
import net.lanbevel.mod.message.MessageRepository;

public interface TeamspeakGuiEntity {

  Type getType();

  List<TeamspeakGuiEntity> getChildren();

  int getTotalChildrenCount();

  /**
   * Pre-order walk: this node first, then each child's own flattened stream in list order, so a
   * channel comes before its clients and subchannels.
   */
  default Stream<TeamspeakGuiEntity> flattened() {
    return Stream.concat(
        Stream.of(this),
        this.getChildren().stream().flatMap(TeamspeakGuiEntity::flattened)
    );
  }

  default int getLastX() {
    return 0;
  }

  default int getLastY() {
    return 0;
  }

  default boolean isDraggable() {
    return false;
  }

  default boolean isStillExisting() {
    return true;
  }

  int drawInfo(
      int left,
      int top,
      int right,
      int bottom,
      double scrollOffset,
      IDrawHelper drawHelper,
      IGLUtil glUtil,
      MessageRepository messageRepository
  );

  void drawEntity(
      int x,
      int y,
      int width,
      int height,
      int mouseX,
      int mouseY,
      IDrawHelper drawHelper,
      IGLUtil glUtil,
      MessageRepository messageRepository
  );

  boolean equalsInfo(TeamspeakGuiEntity teamspeakGuiEntity);

  void onDoubleClick(TeamspeakChannelView channelView);

  List<ContextMenuItem<?>> getContextMenuItems();

  enum Type {
    CHANNEL, CLIENT
  }

}

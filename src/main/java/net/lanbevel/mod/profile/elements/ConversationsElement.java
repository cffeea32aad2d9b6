package net.lanbevel.mod.profile.elements;

import com.google.common.base.Preconditions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.protocol.user.profile.conversation.LatestConversation;

/**
 * The latest conversations in the profile's conversations box: one row per conversation with the
 * partner's head, name, date and the start of the last message. Rows that do not fit above the
 * box's button strip are left out.
 */
public final class ConversationsElement {
  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");
  private static final int ROW_HEIGHT = 20;
  private static final int BUTTON_STRIP = 20;

  private final InfoBoxElement.ElementRenderer renderer;
  private final List<LatestConversation> conversations;

  private ConversationsElement(InfoBoxElement.ElementRenderer renderer, List<LatestConversation> conversations) {
    this.renderer = renderer;
    this.conversations = conversations;
  }

  public static ConversationsElement of(InfoBoxElement.ElementRenderer renderer, List<LatestConversation> conversations) {
    Preconditions.checkNotNull(renderer);
    Preconditions.checkNotNull(conversations);
    return new ConversationsElement(renderer, conversations);
  }

  public void draw(double mouseX, double mouseY) {
    List<LatestConversation> visible = visibleConversations();
    for (int i = 0; i < visible.size(); i++) {
      LatestConversation conversation = visible.get(i);
      int rowTop = renderer.top() + 2 + i * ROW_HEIGHT;
      int rowBottom = rowTop + ROW_HEIGHT - 2;
      boolean hovered = DRAW_HELPER.isInBounds(renderer.left() + 3, rowTop, renderer.right() - 3, rowBottom, mouseX, mouseY);
      DRAW_HELPER.drawRect(renderer.left() + 3, rowTop, renderer.right() - 3, rowBottom, hovered ? 0xFF1E1E1E : 0xFF141414);
      DRAW_HELPER.drawPlayerHead(conversation.targetId().toString(), renderer.left() + 5, rowTop + 2, 14, 14, false);
      DRAW_HELPER.drawScaledString(conversation.targetName(), renderer.left() + 22, rowTop + 3, -1, 0.55F, false, false);
      String date = DATE_FORMAT.format(new Date(conversation.timestamp()));
      DRAW_HELPER.drawScaledString(date, renderer.right() - 6 - DRAW_HELPER.getStringWidth(date) * 0.45F, rowTop + 3,
          0xFF9A9A9A, 0.45F, false, false);
      String message = conversation.message() == null ? "" : conversation.message();
      int maxWidth = (int) ((renderer.right() - renderer.left() - 30) / 0.45F);
      DRAW_HELPER.drawScaledString(DRAW_HELPER.fontRenderer().trimStringToWidth(message, maxWidth), renderer.left() + 22,
          rowTop + 10, 0xFFBDBDBD, 0.45F, false, false);
    }
  }

  /** The conversation whose row is under the mouse, or null. */
  public LatestConversation getHoveredConversation(int mouseX, int mouseY) {
    List<LatestConversation> visible = visibleConversations();
    for (int i = 0; i < visible.size(); i++) {
      int rowTop = renderer.top() + 2 + i * ROW_HEIGHT;
      if (DRAW_HELPER.isInBounds(renderer.left() + 3, rowTop, renderer.right() - 3, rowTop + ROW_HEIGHT - 2, mouseX, mouseY)) {
        return visible.get(i);
      }
    }
    return null;
  }

  private List<LatestConversation> visibleConversations() {
    int rows = Math.max(0, (renderer.bottom() - renderer.top() - BUTTON_STRIP) / ROW_HEIGHT);
    List<LatestConversation> copy;
    synchronized (conversations) {
      copy = new ArrayList<>(conversations);
    }
    return copy.size() > rows ? copy.subList(0, rows) : copy;
  }
}

/*
 * Holds one chat conversation for a server tab, which is a server chat, a channel chat or a
 * private chat with one client id, together with its timestamped lines. Lines are added and read
 * under a private lock, and readers get a copied snapshot, so a list being drawn is not changed
 * while in use. Display names and formatted lines are worked out when requested from the given
 * server tab, falling back to names stored in the lines when a client is no longer present.
 */
package net.lanbevel.mod.gui.teamspeak.chat;

import com.google.common.collect.ImmutableList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Getter;
import net.lanbevel.teamspeak.channel.TeamspeakChannel;
import net.lanbevel.teamspeak.client.TeamspeakClient;
import net.lanbevel.teamspeak.interaction.ChatTargetMode;
import net.lanbevel.teamspeak.server.TeamspeakServerTab;

public class TeamspeakChatTab {

  private static final SimpleDateFormat CHAT_DATE = new SimpleDateFormat("HH:mm:ss");

  private final ChatTargetMode type;
  private int clientId;
  /**
   * Set by every added line; the chat area clears it on the tab it is showing.
   */
  private boolean unreadMessages;

  private final Object chatLock = new Object();
  private final List<ChatLine> chatLines = new ArrayList<>();

  public TeamspeakChatTab(ChatTargetMode type) {
    this.type = type;
  }

  /**
   * Only private tabs carry a client id; the other constructor leaves it at 0.
   */
  public TeamspeakChatTab(int clientId) {
    this.type = ChatTargetMode.PRIVATE;
    this.clientId = clientId;
  }

  public String getDisplayName(TeamspeakServerTab serverTab) {
    switch (type) {
      case SERVER:
        return serverTab.getServerInfo().getName();
      case CHANNEL:
        if (serverTab.getOwnClient() == null) {
          return "";
        }
        Optional<TeamspeakChannel> currentChannel =
            Optional.ofNullable(serverTab.getChannel(serverTab.getOwnClient().getChannelId()));
        return currentChannel.map(TeamspeakChannel::getFormattedName).orElse("");
      case PRIVATE:
        TeamspeakClient teamspeakClient = serverTab.getClient(this.clientId).orElse(null);
        if (teamspeakClient != null) {
          return teamspeakClient.getNickName();
        }
        // Client is offline, fall back to the name of its most recent message
        synchronized (this.chatLock) {
          // The comparator is reversed, so min picks the line with the largest timestamp, which is
          // the newest one from this client.
          return this
              .chatLines
              .stream()
              .filter(ChatLine::isHasSender)
              .filter(line -> line.getSenderId() == this.clientId)
              .min((o1, o2) -> Long.compare(o2.getTime(), o1.getTime()))
              .map(ChatLine::getSenderName)
              .orElse("");
        }

      default:
        return "";
    }
  }

  public boolean isClosable() {
    return this.type == ChatTargetMode.PRIVATE;
  }

  public void addChatLine(ChatLine chatLine) {
    this.unreadMessages = true;
    synchronized (this.chatLock) {
      this.chatLines.add(chatLine);
    }
  }

  /**
   * Returns a copy taken under the lock, so callers can iterate it while other threads add lines.
   */
  public List<ChatLine> getChatLines() {
    synchronized (this.chatLock) {
      return ImmutableList.copyOf(this.chatLines);
    }
  }

  /**
   * The order is fixed: server at index 0 and channel at index 1, which the chat area relies on
   * for its default selection and its server messages.
   */
  public static List<TeamspeakChatTab> createDefaultChatTabs() {
    List<TeamspeakChatTab> defaultTabs = new ArrayList<>();
    defaultTabs.add(new TeamspeakChatTab(ChatTargetMode.SERVER));
    defaultTabs.add(new TeamspeakChatTab(ChatTargetMode.CHANNEL));
    return defaultTabs;
  }

  public ChatTargetMode getType() {
    return type;
  }

  public int getClientId() {
    return clientId;
  }

  public boolean isUnreadMessages() {
    return unreadMessages;
  }

  public Object getChatLock() {
    return chatLock;
  }

  public void setUnreadMessages(boolean unreadMessages) {
    this.unreadMessages = unreadMessages;
  }

  @AllArgsConstructor
  @Getter
  public static class ChatLine {

    private final long time;
    private final boolean hasSender;
    private final int senderId;
    private final String senderName;

    private final String message;

    /**
     * Lines without a sender are returned unchanged. Otherwise the current nickname is used when
     * the sender is still online, and the name stored in the line when not, formatted with a 24
     * hour hours, minutes and seconds timestamp.
     */
    public String formatMessage(
        TeamspeakServerTab serverTab, TeamspeakChatTab tab) {
      if (!this.hasSender) {
        return this.message;
      }

      String nickName = "";
      TeamspeakClient teamspeakClient = serverTab.getClient(this.senderId).orElse(null);
      if (teamspeakClient != null) {
        nickName = teamspeakClient.getNickName();
      } else {
        nickName = this.senderName;
      }

      // Escaped "\n" sequences in the message text are turned into real line breaks before
      // wrapping.
      return String.format(
          "\u00a77<%s> \u00a7a\"%s\"\u00a7r: %s",
          CHAT_DATE.format(this.time), nickName, this.message.replace("\\n", "\n"));
    }
  }
}

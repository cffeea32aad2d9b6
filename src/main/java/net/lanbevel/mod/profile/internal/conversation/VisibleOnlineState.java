/*
 * Pairs each friend presence state with a message key and an ARGB status color; the key is looked
 * up in the message repository on every getFancyName call.
 */
package net.lanbevel.mod.profile.internal.conversation;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;

public enum VisibleOnlineState {

  ONLINE("friends-state-online", 0xFF30D61F),

  AWAY("friends-state-away", 0xFFF29908),

  OFFLINE("friends-state-offline", 0xFF2B372E),

  STRANGER("friends-state-stranger", 0xFF0000FF);

  private final String fancyName;

  public String getFancyName() {
    return MESSAGE_REPOSITORY.find( this.fancyName );
  }

  private final int statusColor;


  /**
   * Initialized after the constants, which works because only getFancyName reads it, never the
   * constructor.
   */
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);

  VisibleOnlineState(String fancyName, int statusColor) {
    this.fancyName = fancyName;
    this.statusColor = statusColor;
  }

  public int getStatusColor() {
    return statusColor;
  }
}

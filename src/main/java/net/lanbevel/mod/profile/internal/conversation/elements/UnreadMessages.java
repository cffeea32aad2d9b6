package net.lanbevel.mod.profile.internal.conversation.elements;

import com.google.inject.Singleton;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;

/**
 * The conversation partners with messages that were not read yet, kept for the whole session.
 */
@Singleton
@Getter
public class UnreadMessages {
  private final Set<UUID> unreadMessages = ConcurrentHashMap.newKeySet();

  public void setHasUnreadMessages(UUID partner, boolean unread) {
    if (unread) unreadMessages.add(partner);
    else unreadMessages.remove(partner);
  }

  public boolean hasUnreadMessages(UUID partner) {
    return unreadMessages.contains(partner);
  }

  public boolean hasAnyUnreadMessages() {
    return !unreadMessages.isEmpty();
  }
}

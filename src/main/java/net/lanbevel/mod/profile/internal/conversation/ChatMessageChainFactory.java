/*
 * Splits chat messages into per-day chains. createChain sorts the messages by id, groups them
 * under their dd.MM.yyyy string, and returns the groups ordered by date.
 */
package net.lanbevel.mod.profile.internal.conversation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import net.lanbevel.friend.ChatMessage;

@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ChatMessageChainFactory {

  private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");

  private List<ChatMessage> conversations;

  // Groups the messages into one chain per calendar day, ordered by date
  public List<ChatMessageChain> createChain() {
    Map<String, ChatMessageChain> chains = new HashMap<>();
    // Sorts the caller's list in place, so each chain receives its messages in id order.
    this.conversations.sort(
        (o1, o2) -> (int) (o1.getMessageId() - o2.getMessageId()));
    for (ChatMessage conversation : this.conversations) {
      long timestamp = conversation.getTimestamp();
      // The day is formatted in the JVM default time zone. Each chain keeps the Date of its first
      // message in id order.
      Date date = new Date(timestamp);
      String formattedDate = DATE_FORMAT.format(date);

      if (chains.containsKey(formattedDate)) {
        ChatMessageChain chatMessageChain = chains.get(formattedDate);
        chatMessageChain.addMessage(conversation);
      } else {
        // For a new day, the list starts with this message, and later messages for the same day
        // are appended through addMessage.
        List<ChatMessage> conversations = Collections.synchronizedList(new ArrayList<>());
        conversations.add(conversation);
        ChatMessageChain chatMessageChain =
            ChatMessageChain.builder().date(date).conversations(conversations).build();
        chains.put(formattedDate, chatMessageChain);
      }
    }

    // Chains are ordered by each chain's stored Date, and an empty input yields an empty list.
    return chains.values().stream().sorted((o1, o2) -> o1.date().compareTo(o2.date())).collect(Collectors.toList());
  }

}

/*
 * Holds one day's Date and its messages, built through the Lombok builder and read through date()
 * and conversations().
 */
package net.lanbevel.mod.profile.internal.conversation;

import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;
import net.lanbevel.friend.ChatMessage;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Accessors(fluent = true)
@Builder
public final class ChatMessageChain {

    private Date date;

    private List<ChatMessage> conversations;

    /**
     * A chain from the no-args constructor has a null list, so this call throws
     * NullPointerException.
     */
    public void addMessage(ChatMessage conversation) {
        conversations.add(conversation);
    }
}

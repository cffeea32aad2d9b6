/*
 * Holds a chat partner's UUID and a list of their messages that starts empty.
 */
package net.lanbevel.mod.profile.internal.conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.lanbevel.friend.ChatMessage;

public class Conversation {

    private UUID partnerID;
    private List<ChatMessage> chatMessages;

    public Conversation(UUID partnerID) {
        this.partnerID = partnerID;
        this.chatMessages = new ArrayList<>();
    }

    public UUID getPartnerID() {
        return partnerID;
    }

    /**
     * Returns the live list, so callers add messages by changing it directly.
     */
    public List<ChatMessage> getChatMessages() {
        return chatMessages;
    }
}

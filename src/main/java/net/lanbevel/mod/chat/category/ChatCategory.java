/*
 * A named filter that decides whether a chat message belongs to a category. A message matches only
 * if the category is enabled, contains at least one filtered word and contains none of the
 * excluded words, compared case-insensitively. The class also holds a prefix for outgoing
 * messages, a server-side flag and an unread counter that getDisplayName appends. MAIN_CATEGORY is
 * the shared "main-chat" instance, whose display name is looked up in the message repository.
 */
package net.lanbevel.mod.chat.category;

import com.google.gson.annotations.Expose;

import java.util.Arrays;

import net.lanbevel.mod.message.MessageRepository;

public class ChatCategory {

    public static final ChatCategory MAIN_CATEGORY;

    static {
        MAIN_CATEGORY = new ChatCategory("main-chat");
    }

    private String name;
    private boolean enabled = true;
    private String[] filteredWords, notIncludedWords;
    private String contentPrefix = "";

    private boolean serverSide = false;

    @Expose(serialize = false, deserialize = false)
    private int unreadMessages;

    public ChatCategory(String name) {
        this.name = name;
        this.filteredWords = new String[0];
        this.notIncludedWords = new String[0];
    }

    /**
     * The constructors that take no prefix leave contentPrefix at its "" initializer.
     */
    public ChatCategory(String name, String[] filteredWords, String[] notIncludedWords) {
        this.name = name;
        this.filteredWords = filteredWords;
        this.notIncludedWords = notIncludedWords;
    }

    public ChatCategory(String name, String[] filteredWords, String[] notIncludedWords, String contentPrefix) {
        this.name = name;
        this.filteredWords = filteredWords;
        this.notIncludedWords = notIncludedWords;
        // A null prefix is stored as "", so the getter returns non-null for objects built here.
        if (contentPrefix == null) {
          this.contentPrefix = "";
        } else {
          this.contentPrefix = contentPrefix;
        }
    }

    public ChatCategory(String name, String[] filteredWords) {
        this.name = name;
        this.filteredWords = filteredWords;
        this.notIncludedWords = new String[0];
        this.contentPrefix = "";
    }

    public ChatCategory(String name, boolean enabled, String[] filteredWords, String[] notIncludedWords) {
        this.name = name;
        this.enabled = enabled;
        this.filteredWords = filteredWords;
        this.notIncludedWords = notIncludedWords;
    }

    public ChatCategory(String name, boolean enabled, String[] filteredWords) {
        this.name = name;
        this.enabled = enabled;
        this.filteredWords = filteredWords;
        this.notIncludedWords = new String[0];
    }

    /**
     * Leaves name null; callers such as the channel parser set it afterwards.
     */
    public ChatCategory() {
        this.name = null;
        this.filteredWords = new String[0];
        this.notIncludedWords = new String[0];
    }

    /**
     * With filteredWords {"[plot]"}, "[Plot] Hi" matches because both sides are lowercased. An
     * empty filteredWords array makes anyMatch false, so the category never matches.
     */
    public boolean matches(String message) {
        String lowerMessage = message.toLowerCase();
        return enabled && Arrays.stream(filteredWords).anyMatch(word -> lowerMessage.contains(word.toLowerCase())) &&
                Arrays.stream(notIncludedWords).noneMatch(word -> lowerMessage.contains(word.toLowerCase()));
    }

    /**
     * The name to show as category chat-name to the player.
     */
    public String getDisplayName(MessageRepository messageRepository) {
        // A null result, or a null own name, becomes "". With 3 unread, "Plot" shows as "Plot
        // §a[3]" using the §a color code.
        String name = "main-chat".equals(this.name) ? messageRepository.find("main-chat") : this.name;
        if (name == null) name = "";

        if (getUnreadMessages() > 0) {
            name = name + " \u00a7a[" + getUnreadMessages() + "]";
        }

        return name;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String[] getFilteredWords() {
        return filteredWords;
    }

    public String[] getNotIncludedWords() {
        return notIncludedWords;
    }


    public String getContentPrefix() {
        return contentPrefix;
    }

    public boolean isServerSide() {
        return serverSide;
    }

    public int getUnreadMessages() {
          return unreadMessages;
        }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFilteredWords(String[] filteredWords) {
        this.filteredWords = filteredWords;
    }

    public void setNotIncludedWords(String[] notIncludedWords) {
        this.notIncludedWords = notIncludedWords;
    }

    /**
     * Unlike the four-argument constructor, this stores null as given.
     */
    public void setContentPrefix(String contentPrefix) {
        this.contentPrefix = contentPrefix;
    }

    public void setServerSide(boolean serverSide) {
        this.serverSide = serverSide;
    }

    public void setUnreadMessages(int unreadMessages) {
        this.unreadMessages = unreadMessages;
    }
}

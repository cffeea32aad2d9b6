/*
 * Remembers recent chat lines so that duplicate or blank lines can be detected. Lines go into a
 * synchronized list. The whole list is emptied, not one entry at a time, once the configured
 * number of seconds has passed since the last reset. add and containsMessage both run this expiry
 * check first.
 */
package net.lanbevel.mod.chat;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import net.lanbevel.mod.config.ModConfig;

@Singleton
public class ChatRepository {

  /**
   * Matches a section sign followed by one colour or format code character, case-insensitively,
   * such as "§a" or "§R".
   */
  public static final Pattern STRIP_COLOR_PATTERN = Pattern.compile("(?i)§[0-9A-FK-OR]");

  private final ModConfig modConfig;
  private final List<String> messages;
  private volatile long timestamp;

  @Inject
  public ChatRepository(ModConfig modConfig) {
    this.modConfig = modConfig;
    this.messages = Collections.synchronizedList(new ArrayList<>());
    this.timestamp = System.currentTimeMillis();
  }

  public void add(String message) {
    this.expire();

    this.messages.add(message);
  }

  /**
   * With messageSize 10 and the timestamp at 0 s, a call at 11 s clears every stored line and
   * restarts the window, while a call at 9 s keeps them.
   */
  private void expire() {
    if (this.timestamp < System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(modConfig.getMessageSize())) {
      this.messages.clear();
      this.timestamp = System.currentTimeMillis();
    }
  }

  public boolean containsMessage(String line) {
    boolean lineIsEmpty = STRIP_COLOR_PATTERN.matcher(line).replaceAll("").replace(" ", "").isEmpty();
    // Only searches the list for a non-blank line while duplicate filtering is on, or for a blank
    // line (such as "§a §r ", empty after stripping codes and spaces) while anti-clear-chat is on;
    // otherwise returns false without expiring.
    if ((!this.modConfig.isDuplicateMessage() || lineIsEmpty) && (!this.modConfig.isAntiClearChat() || !lineIsEmpty)) {
      return false;
    } else {
      this.expire();
      return this.messages.contains(line);
    }
  }
}

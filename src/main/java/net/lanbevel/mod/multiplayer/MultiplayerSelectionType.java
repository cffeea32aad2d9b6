/*
 * Lists the two multiplayer tabs, each holding a message key whose display name is looked up in
 * the MessageRepository, falling back to the key itself when no message is found.
 */
package net.lanbevel.mod.multiplayer;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;

public enum MultiplayerSelectionType {
  STAR("     "),
  MY_SERVER_LIST("multiplayer-tab-title");

  /**
   * Looked up once when the enum class initialises, so the injector must exist before the enum is
   * first used.
   */
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

  private final String displayNameKey;

  public String getDisplayName() {
    return MESSAGE_REPOSITORY.findOrDefault(this.displayNameKey, this.displayNameKey);
  }

  MultiplayerSelectionType(String displayNameKey) {
    this.displayNameKey = displayNameKey;
  }
}

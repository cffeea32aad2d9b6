/*
 * Emote camera view choices, each with a title message key and a numeric id; ids run opposite to
 * declaration order, so FRONT is 2.
 */
package net.lanbevel.mod.config;

public enum EmotePointOfView implements DefaultConfigurableEnum {
  FRONT("emote-pov-front", 2),
  BACK("emote-pov-back", 1),
  DEFAULT("emote-pov-default", 0),
  ;

  private final String messageKey;
  private final int id;

  EmotePointOfView(String messageKey, int id) {
    this.messageKey = messageKey;
    this.id = id;
  }

  @Override
  public String getMessageKey() {
    return this.messageKey;
  }

  public int getId() {
    return id;
  }
}

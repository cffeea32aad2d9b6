/*
 * Settings for one chat filter. matches accepts a message that contains, ignoring case, at least
 * one includes entry and no notIncludes entry. The remaining fields describe what to do with a
 * match: the sound, the highlight type and color, routing to the secondary chat, or hiding the
 * message.
 */
package net.lanbevel.mod.chat.filter;

public class MessageFilter {

  private String name;

  /**
   * A null or empty includes means the filter never matches.
   */
  private String[] includes;
  /**
   * Starts empty so that a filter excludes nothing by default; a null array also excludes nothing,
   * because isIncludesTrue returns false on null.
   */
  private String[] notIncludes = new String[] {};

  private boolean playSound;
  private String sound;
  private HighlightType highlightType = HighlightType.CHAT;
  private boolean highlight = false;

  private int color;

  private boolean sendToSecondary;
  private boolean hideMessage;

  /**
   * Example: with includes {"-> dir"} and notIncludes {"spam"}, "[Bob -> Dir] hi" matches, but
   * "[Bob -> Dir] spam" does not.
   */
  public boolean matches(String message) {
    boolean includesCondition = this.isIncludesTrue(message, includes);
    boolean notIncludesCondition = this.isIncludesTrue(message, notIncludes);
    if (includesCondition) {
      return !notIncludesCondition;
    } else return false;
  }

  /**
   * Returns false for a null line or array and otherwise lowercases both sides for each entry. An
   * empty-string entry matches any line, because contains("") is true.
   */
  private boolean isIncludesTrue(String line, String[] includes) {
    if (includes == null || line == null) {
      return false;
    }
    for (String include : includes) {
      if (line.toLowerCase().contains(include.toLowerCase())) {
        return true;
      }
    }
    return false;
  }


  public String getName() {
    return this.name;
  }

  public String[] getIncludes() {
    return this.includes;
  }

  public String[] getNotIncludes() {
    return this.notIncludes;
  }

  public boolean isPlaySound() {
    return this.playSound;
  }

  public String getSound() {
    return this.sound;
  }

  public HighlightType getHighlightType() {
    return this.highlightType;
  }

  public boolean isHighlight() {
    return this.highlight;
  }

  public int getColor() {
    return this.color;
  }

  public boolean isSendToSecondary() {
    return this.sendToSecondary;
  }

  public boolean isHideMessage() {
    return this.hideMessage;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setIncludes(String[] includes) {
    this.includes = includes;
  }

  public void setNotIncludes(String[] notIncludes) {
    this.notIncludes = notIncludes;
  }

  public void setPlaySound(boolean playSound) {
    this.playSound = playSound;
  }

  public void setSound(String sound) {
    this.sound = sound;
  }

  public void setHighlightType(HighlightType highlightType) {
    this.highlightType = highlightType;
  }

  public void setHighlight(boolean highlight) {
    this.highlight = highlight;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public void setSendToSecondary(boolean sendToSecondary) {
    this.sendToSecondary = sendToSecondary;
  }

  public void setHideMessage(boolean hideMessage) {
    this.hideMessage = hideMessage;
  }
}

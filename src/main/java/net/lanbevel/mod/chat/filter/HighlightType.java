package net.lanbevel.mod.chat.filter;

import java.util.Arrays;
import java.util.Optional;

/**
 * How a filtered chat line is marked: its text in the filter's colour, or the whole line's
 * background. The id is the entry's index in the filter tab's dropdown and what the config
 * stores.
 */
public enum HighlightType {
  FONT(0),
  CHAT(1);

  private final int id;

  HighlightType(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  public static Optional<HighlightType> findById(int id) {
    return Arrays.stream(values()).filter(type -> type.id == id).findFirst();
  }
}

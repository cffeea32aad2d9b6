/*
 * Holds one name-history entry: a name, the epoch-millisecond time it was taken, and a readable
 * age string that HistoryRepository fills in after parsing.
 */
package net.lanbevel.mod.history;

import com.google.gson.annotations.Expose;

/** The model of https://api.mojang.com/user/profiles/<uuid>/names */
public final class History {
  private String name;
  /**
   * A value of 0 makes HistoryRepository.parseTime pick the original-name message instead of an
   * age.
   */
  private long changedToAt;

  @Expose(deserialize = false, serialize = false)
  private String parsedDifference;

  public String getName() {
    return name;
  }

  public long getChangedToAt() {
    return changedToAt;
  }

  public String getParsedDifference() {
    return parsedDifference;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setChangedToAt(long changedToAt) {
    this.changedToAt = changedToAt;
  }

  public void setParsedDifference(String parsedDifference) {
    this.parsedDifference = parsedDifference;
  }
}

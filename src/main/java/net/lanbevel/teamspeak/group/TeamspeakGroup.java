/*
 * Holds one group's attributes, using fields tagged with AttributeName to name their property
 * keys; Lombok generates the accessors and toString.
 */
package net.lanbevel.teamspeak.group;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import net.lanbevel.teamspeak.TeamspeakEntity;
import net.lanbevel.teamspeak.attribute.AttributeName;

import org.jetbrains.annotations.NotNull;

@Getter
@Setter
@ToString
public class TeamspeakGroup implements TeamspeakEntity, Comparable<TeamspeakGroup> {

  /**
   * Set only by the constructor; because the field is final, Lombok generates no setter for it.
   */
  private final int groupId;
  @AttributeName("name")
  private String groupName;
  @AttributeName("namemode")
  private boolean showPrefix;
  @AttributeName("type")
  private int groupType;
  @AttributeName("iconid")
  private String iconId;
  @AttributeName("sortid")
  private int sortId;

  public TeamspeakGroup(int groupId) {
    this.groupId = groupId;
  }

  /**
   * Orders groups by sortId alone, so two different groups with the same sortId compare as 0.
   */
  @Override
  public int compareTo(@NotNull TeamspeakGroup o) {
    return Integer.compare(this.getSortId(), o.getSortId());
  }
}

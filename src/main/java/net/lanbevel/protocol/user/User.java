/*
 * Stores one player as a JPA entity: key, name, version strings, role, join times, played time,
 * option JSON and status, plus ten lists of records that each point back through their own user
 * field. Lombok generates fluent accessors (name() reads, name(x) sets), equals, hashCode,
 * toString and a builder.
 */
package net.lanbevel.protocol.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.user.profile.conversation.ConversationTable;
import net.lanbevel.protocol.user.profile.guest.Guest;
import net.lanbevel.protocol.user.profile.pinboard.Pinboard;
import net.lanbevel.protocol.user.profile.plot.Plot;
import net.lanbevel.protocol.user.profile.plot.PlotSection;
import net.lanbevel.protocol.user.profile.scammer.Scammer;
import net.lanbevel.protocol.user.profile.settings.SettingsElement;
import net.lanbevel.protocol.user.profile.trusted.Trusted;

import org.hibernate.annotations.Type;

@Entity
@Getter
@Setter
@Accessors(fluent = true)
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
public class User implements Serializable {
  /**
   * Set by the provider on persist, so an unsaved User holds 0 here; UserGameSession joins on this
   * user_id column.
   */
  @Id @GeneratedValue @Column(name = "user_id")
  private int id;

  @Column(length = 17)
  private String name;

  @Column(length = 25)
  private String actualModVersion;

  @Column(length = 25)
  private String actualVersion;

  /**
   * uuid-char stores the UUID as text, and 36 fits the hyphenated form of 32 hex digits plus 4
   * hyphens. This column is named id, although the key column is user_id.
   */
  @Type(type = "uuid-char")
  @Column(name = "id", length = 36)
  private UUID userId;             // the user's UUID

  @Column(length = 25)
  private String role;             // name of the role

  private long firstJoinMillis;    // the date when the user has joined the first time.
  private long latestJoinMillis;   // the date when the user has joined latest.

  private long playedTime;         //how long the user has played in total

  @Column(name = "option_json", columnDefinition = "text")
  private String optionJson;       // data of profile options as JSON

  /**
   * No EnumType is given, so the status is stored as its ordinal, and reordering or inserting
   * UserProfileStatus constants changes the meaning of rows already saved.
   */
  @Enumerated
  private UserProfileStatus status;

  /**
   * mappedBy makes the child's user field own the link, so adding to this list alone saves no
   * relationship. Builder.Default keeps the empty list when the builder omits it, instead of null.
   * The same holds for every list below.
   */
  @OneToMany(mappedBy = "user") @Builder.Default
  private List<Scammer> scammers = new ArrayList<>();

  @OneToMany(mappedBy = "user") @Builder.Default
  private List<Trusted> trusteds = new ArrayList<>();

  @OneToMany(mappedBy = "user") @Builder.Default
  private List<Item> items = new ArrayList<>();

  @OneToMany(mappedBy = "user") @Builder.Default
  private List<UserGameSession> gameSessions = new ArrayList<>();

  @OneToMany(mappedBy = "user") @Builder.Default
  private List<Pinboard> pinboards = new ArrayList<>();

  @OneToMany(mappedBy = "user") @Builder.Default
  private List<Guest> guests = new ArrayList<>();

  @OneToMany(mappedBy = "user") @Builder.Default
  private List<ConversationTable> conversationTables = new ArrayList<>();

  @OneToMany(mappedBy = "user") @Builder.Default
  private List<SettingsElement> settingsElements = new ArrayList<>();

  @OneToMany(mappedBy = "user") @Builder.Default
  private List<Plot> plots = new ArrayList<>();

  @OneToMany(mappedBy = "user") @Builder.Default
  private List<PlotSection> sections = new ArrayList<>();
}

/*
 * Stores one entry as a JPA entity. It is also Serializable, and ListScammerResponse ships arrays
 * of it as bytes.
 */
package net.lanbevel.protocol.user.profile.scammer;

import java.io.Serializable;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import net.lanbevel.protocol.user.User;

import org.hibernate.annotations.Type;

@Entity
@Getter
@Setter
@Accessors(fluent = true, chain = true)
@EqualsAndHashCode
@Builder(toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
public class Scammer implements Serializable {

  /**
   * Ids come from a generator table, so a new entity's id stays 0 until the provider assigns one.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.TABLE)
  private int id;

  @Column(length = 17)
  private String targetName;

  @Column(length = 36)
  @Type(type = "uuid-char")
  private UUID targetId;

  private long timestamp;

  @Column(name = "notice", columnDefinition = "text")
  private String notice;

  @ManyToOne
  @JoinColumn(name = "user_id")
  private transient User user;

  public Scammer() {
  }

  public Scammer(
          int id,
          String targetName,
          UUID targetId,
          long timestamp,
          String notice,
          User user) {
    this.id = id;
    this.targetName = targetName;
    this.targetId = targetId;
    this.timestamp = timestamp;
    this.notice = notice;
    this.user = user;
  }
}

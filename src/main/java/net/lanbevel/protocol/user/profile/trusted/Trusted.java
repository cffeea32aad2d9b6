/*
 * JPA entity for one trusted target of a user, which also travels inside ListTrustedResponse
 * through Java serialization.
 */
package net.lanbevel.protocol.user.profile.trusted;

import java.io.Serializable;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

import net.lanbevel.protocol.user.User;

import org.hibernate.annotations.Type;

@Entity
@Builder(builderMethodName = "newBuilder", toBuilder = true, setterPrefix = "with")
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Accessors(fluent = true)
@EqualsAndHashCode
public final class Trusted implements Serializable {

  /**
   * Key values come from a generator table that the persistence provider keeps, not from an
   * identity column.
   */
  @Id
  @javax.persistence.GeneratedValue(strategy = javax.persistence.GenerationType.TABLE)
  private int id;
  @Column(length = 17)
  private String targetName;
  /**
   * Hibernate's uuid-char type stores the UUID in its text form rather than as binary.
   */
  @Type(type = "uuid-char")
  private UUID targetId;
  @Column(name = "notice", columnDefinition = "text")
  private String notice;

  /**
   * Because it is transient, the owning user is dropped by Java serialization and arrives as null
   * on the receiving side. Lombok also leaves it out of equals and hashCode.
   */
  @ManyToOne
  @JoinColumn(name = "user_id")
  private transient User user;

}

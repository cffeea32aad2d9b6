/*
 * JPA entity recording that an owner id points at a followed name and id under a FollowType. The
 * int key is generated on persist, and Lombok supplies getters, setters, constructors and
 * builder().
 */
package net.lanbevel.protocol.user.profile.follow;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.hibernate.annotations.Type;

@Entity
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class Follow {

  @Id
  @GeneratedValue
  private int id;

  /**
   * The uuid-char type stores the UUID as text, so a length of 36 fits its hyphenated form.
   */
  @Column(length = 36)
  @Type(type = "uuid-char")
  private UUID ownerId;

  @Column(length = 17)
  private String followingName;

  @Column(length = 36)
  @Type(type = "uuid-char")
  private UUID followingId;

  /**
   * With no EnumType given, the ordinal is stored, so reordering FollowType constants changes what
   * existing rows mean.
   */
  @Enumerated
  private FollowType type;
}

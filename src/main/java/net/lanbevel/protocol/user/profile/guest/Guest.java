/*
 * JPA entity for a guest record, with Lombok generating the builder, both constructors and fluent,
 * chainable accessors.
 */
package net.lanbevel.protocol.user.profile.guest;

import java.io.Serializable;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import net.lanbevel.protocol.user.User;

import org.hibernate.annotations.Type;

@Entity
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
@Accessors(fluent = true, chain = true)
public class Guest implements Serializable {
    @Id
    @GeneratedValue
    private int id;

    /**
     * The UUID is stored as text in column creator_id, and 36 characters fits its canonical
     * hyphenated form.
     */
    @Column(name = "creator_id", length = 36)
    @Type(type = "uuid-char")
    private UUID userId;

    /**
     * Names are limited to 17 characters at the column level.
     */
    @Column(length = 17)
    private String name;

    private long timestamp;

    /**
     * The transient modifier keeps this link out of Java serialization of the entity.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private transient User user;
}

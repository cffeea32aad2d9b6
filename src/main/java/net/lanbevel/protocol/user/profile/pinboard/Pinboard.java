/*
 * JPA entity for a pinboard message stored against a target UUID, with a name, timestamp and
 * owning user.
 */
package net.lanbevel.protocol.user.profile.pinboard;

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
public class Pinboard implements Serializable {

    @Id
    @GeneratedValue
    private int id;

    /**
     * Stored as 36-character text in column target_id through the uuid-char type.
     */
    @Column(name = "target_id", length = 36)
    @Type(type = "uuid-char")
    private UUID userId;

    @Column(length = 17)
    private String name;

    /**
     * The message lives in a text column named option_json, so unlike name it has no 17-character
     * limit.
     */
    @Column(name = "option_json", columnDefinition = "text")
    private String message;

    private long timestamp;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private transient User user;

}

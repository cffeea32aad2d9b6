/*
 * JPA entity for one period of play on a named server, linked to its User through the user_id
 * column; Lombok adds fluent accessors and a builder.
 */
package net.lanbevel.protocol.user;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(fluent = true)
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@Builder
@Entity
@ToString
public class UserGameSession implements Serializable {
    @Id
    @GeneratedValue
    private int id;
    private String serverName;
    private long playedTime;
    /**
     * Lombok skips transient fields in equals and hashCode, so sessions compare on id, serverName
     * and playedTime only.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private transient User user;
}

/*
 * Persistent entity for one user setting that also travels inside ListSettingsResponse as part of
 * a serialized array. Lombok provides getters, equals, hashCode, toString and a builder. The
 * hand-written fluent setters return this so that calls can be chained.
 */
package net.lanbevel.protocol.user.profile.settings;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;
import net.lanbevel.protocol.user.User;

@Entity
@NoArgsConstructor
@AllArgsConstructor
@Data
@Accessors(fluent = true)
@ToString
@Builder
public class SettingsElement implements Serializable {
    @Id
    @GeneratedValue
    private int id;
    private String option;
    @Enumerated
    private SettingsCategory category;
    private int priority;
    private boolean state;
    /**
     * Under Java serialization the transient modifier keeps the owning user out of the bytes, so
     * only the setting's own values travel in a ListSettingsResponse.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private transient User user;

    /**
     * Each setter returns this, so an element can be filled in one chain, e.g. new
     * SettingsElement().option(o).category(c).state(true).
     */
    public SettingsElement id(int id) {
        this.id = id;
        return this;
    }

    public SettingsElement option(String option) {
        this.option = option;
        return this;
    }

    public SettingsElement category(SettingsCategory category) {
        this.category = category;
        return this;
    }

    public SettingsElement priority(int priority) {
        this.priority = priority;
        return this;
    }

    public SettingsElement state(boolean state) {
        this.state = state;
        return this;
    }

    public SettingsElement user(User user) {
        this.user = user;
        return this;
    }
}

/*
 * JPA entity recording that a user clicked a plot section, with the section name and click time.
 */
package net.lanbevel.protocol.user.profile.plot;

import java.io.Serializable;

import javax.persistence.Column;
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
import lombok.experimental.Accessors;

import net.lanbevel.protocol.user.User;

@Entity
@NoArgsConstructor
@AllArgsConstructor
@Builder(builderMethodName = "newBuilder", setterPrefix = "with")
@EqualsAndHashCode
@Getter
@Setter
@Accessors(fluent = true, chain = true)
public class PlotSection implements Serializable {

    @Id
    @GeneratedValue
    private int id;

    /**
     * Limited to 64 characters, the same limit as Plot.section.
     */
    @Column(length = 64)
    private String section;

    private long clickedTimestamp;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private transient User user;

    public static PlotSectionBuilder newBuilder() {
        return new PlotSectionBuilder();
    }

    /**
     * Copies all four fields, including id, so building without changes gives an entity with the
     * same database id. user is transient, so the generated equals ignores it.
     */
    public PlotSectionBuilder toBuilder() {
        return new PlotSectionBuilder()
            .withId(this.id)
            .withSection(this.section)
            .withClickedTimestamp(this.clickedTimestamp)
            .withUser(this.user);
    }
}

/*
 * JPA entity for a plot with name, city build, image URL, section, timestamp and owning user.
 * Lombok generates fluent getters and setters, equals and hashCode, constructors and a builder
 * whose setters are prefixed with "with".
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
@Getter
@Setter
@Accessors(fluent = true, chain = true)
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@Builder(builderMethodName = "newBuilder", setterPrefix = "with")
public class Plot implements Serializable {

    @Id
    @GeneratedValue
    private int id;

    private String name;

    private String cityBuild;

    private String imageUrl;

    /**
     * Same 64-character limit as the section column of PlotSection.
     */
    @Column(length = 64)
    private String section;

    private long timestamp;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private transient User user;

    /**
     * Lombok does not generate a method that already exists, so callers get this explicit factory.
     */
    public static PlotBuilder newBuilder() {
        return new PlotBuilder();
    }

    /**
     * Copies every field, including id and user, into a new builder. The generated equals skips
     * the transient user, so two plots that differ only in user compare equal.
     */
    public PlotBuilder toBuilder() {
        return new PlotBuilder()
            .withId(this.id)
            .withName(this.name)
            .withCityBuild(this.cityBuild)
            .withImageUrl(this.imageUrl)
            .withSection(this.section)
            .withTimestamp(this.timestamp)
            .withUser(this.user);
    }
}

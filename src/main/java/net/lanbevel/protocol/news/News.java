/*
 * Persistent news record mapped as a JPA entity, with a generated integer key, a title, two long
 * timestamps and a body stored in a column of type text.
 */
package net.lanbevel.protocol.news;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class News {

    @Id
    @GeneratedValue
    private int id;

    private String title;

    private long creationTimestamp;

    private long updatedTimestamp;

    @Column(name = "text", columnDefinition = "text")
    private String text;


}

/*
 * Holds one emoticon as a persisted entity with fluent accessors, so getters read as code() and
 * setters as code(value), the form EmoticonGetResponse uses.
 */
package net.lanbevel.protocol.emoticon;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Entity
@Table(name = "emoticon_data")
@Accessors(fluent = true)
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EmoticonData {

  /**
   * Generated key, left out of EmoticonGetResponse's wire format.
   */
  @Id @GeneratedValue private int id;
  private String globalIdentifier;
  private String code;
  private String imageType;
  private String bttvId;
}

/*
 * Holds one named option of an item with a value of any type, as a serializable bean whose fluent
 * accessors (option(), value()) and newBuilder().withX() builder are generated by Lombok.
 */
package net.lanbevel.protocol.item;

import java.io.Serializable;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@Builder(buildMethodName = "build", builderClassName = "ItemOptionBuilder",
    builderMethodName = "newBuilder", setterPrefix = "with", toBuilder = true)
@Accessors(fluent = true)
public class ItemOption implements Serializable {
  @Id
  @GeneratedValue(strategy = GenerationType.TABLE)
  private int id;
  private String option;
  private Object value;
  /**
   * Back-reference to the owning item; because it is transient, Java serialization skips it.
   */
  private transient Item item;
}

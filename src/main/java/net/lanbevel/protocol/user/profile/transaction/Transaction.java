/*
 * Holds one transaction record: an id, the names and ids of the sender and the recipient, an
 * amount kept as a String, and a timestamp. It is Serializable, and Lombok derives equality from
 * all of these fields.
 */
package net.lanbevel.protocol.user.profile.transaction;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Getter
@Setter
@EqualsAndHashCode
@Accessors(fluent = true)
@Builder(builderMethodName = "newBuilder", toBuilder = true, setterPrefix = "with")
@NoArgsConstructor
@AllArgsConstructor
public class Transaction implements Serializable {

  private int id;
  private String username;
  private String userId;
  private String recipientname;
  private String recipientId;
  private String amount;
  private long timestamp;
}

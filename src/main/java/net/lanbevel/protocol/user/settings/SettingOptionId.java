/*
 * Serializable composite key for SettingOption, giving one row per pair of user id and option
 * name. The Lombok-generated equals and hashCode compare both fields, as JPA needs for entity
 * identity.
 */
package net.lanbevel.protocol.user.settings;

import java.io.Serializable;

import javax.persistence.Embeddable;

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
@Accessors(fluent = true)
@NoArgsConstructor
@AllArgsConstructor
@Builder(toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
@Embeddable
public class SettingOptionId implements Serializable {
  private String userId;
  private String option;
}

/*
 * JPA entity stored in table user_setting_options. Each row is keyed by an embedded
 * SettingOptionId, made of a user id and an option name, and holds the setting's value and its
 * SettingsType.
 */
package net.lanbevel.protocol.user.settings;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;
import org.hibernate.annotations.Type;

@Getter
@Setter
@EqualsAndHashCode
@Accessors(fluent = true)
@NoArgsConstructor
@AllArgsConstructor
@Builder(toBuilder = true, builderMethodName = "newBuilder", setterPrefix = "with")
@Entity
@Table(name = "user_setting_options")
public class SettingOption {

  @EmbeddedId
  private SettingOptionId id;

  @Type(type = "org.hibernate.type.TextType")
  private Object value;
  /**
   * With no EnumType given, JPA stores the ordinal, so reordering SettingsType constants changes
   * what stored rows mean.
   */
  @Enumerated
  private SettingsType settingsType;

  /**
   * Shortcut to the option name inside the key. It throws NullPointerException when id is unset.
   */
  public String option() {
    return id.option();
  }

}

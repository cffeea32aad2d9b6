/*
 * Describes a pop-up's sound as a name plus an enabled or disabled state; the factories build the
 * disabled, default and custom cases, with DEFAULT_SOUND as the name for the first two.
 */
package net.lanbevel.popup.api.sound;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@Getter
@Setter
@NoArgsConstructor
public class PopUpSound {
  public static final String DEFAULT_SOUND = "";

  private String name;
  private PopUpSoundState state;


  /**
   * Null and empty names both count as no custom sound.
   */
  public boolean hasCustomSound() {
    return this.name != null && !this.name.isEmpty();
  }

  public static PopUpSound disabled() {
    return new PopUpSound(DEFAULT_SOUND, PopUpSoundState.DISABLED);
  }

  public static PopUpSound enabledDefault() {
    return new PopUpSound(DEFAULT_SOUND, PopUpSoundState.ENABLED);
  }

  /**
   * The name is not checked, so a null name gives an enabled sound that hasCustomSound reports as
   * not custom.
   */
  public static PopUpSound enabledCustom(String name) {
    return new PopUpSound(name, PopUpSoundState.ENABLED);
  }
}

/*
 * Carries one cloak's remote description, which load copies into a Cloak. Lombok generates the
 * builder, both constructors and the getters and setters.
 */
package net.lanbevel.mod.cloak.remote;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Setter
@Getter
public class CloakInfo {

  private String name;
  private String checksum;
  private String fileType;
  private int cloakIndex;
  private double fps;
  private boolean animated;
  private int availableFrames;
  private boolean loopingBackwards;

  /**
   * Gives a placeholder with name UNKNOWN and index -1. fileType stays null and animated stays
   * false, because the builder leaves them at their defaults.
   */
  public static CloakInfo empty() {
    return CloakInfo.builder()
        .name("UNKNOWN")
        .checksum("")
        .cloakIndex(-1)
        .fps(0)
        .availableFrames(0)
        .loopingBackwards(false)
        .build();
  }
}

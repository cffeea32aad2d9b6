/*
 * Carries the game host and web backend address chosen by SelectedHostFactory; Lombok supplies the
 * builder and getters.
 */
package net.lanbevel.mod.host;

import lombok.Builder;
import lombok.Getter;

@Builder
public class SelectedHost {

  @Getter private String gameBackendIpAddress;
  @Getter private String webBackendIpAddress;

  /**
   * Leaves both addresses null.
   */
  public SelectedHost() {
    // no args const
  }

  public SelectedHost(String gameBackendIpAddress, String webBackendIpAddress) {
    this.gameBackendIpAddress = gameBackendIpAddress;
    this.webBackendIpAddress = webBackendIpAddress;
  }
}

/*
 * Remote cosmetic description: its name, its version string and the model keys that decide how it
 * is downloaded.
 */
package net.lanbevel.mod.cosmetic.remote;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class RemoteCosmeticInfo {

  private String name;
  private String version;
  /**
   * Lombok's builder ignores this initializer without Builder.Default, so built instances have
   * null here unless modelKeys is set.
   */
  private List<String> modelKeys = new ArrayList<>();
}

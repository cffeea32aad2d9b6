/*
 * A mutable Lombok bean joining a cloak to its fetched info, a load state and a last render time.
 * load builds one in AWAIT.
 */
package net.lanbevel.mod.cloak.remote;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.mod.cloak.Cloak;

@Setter
@Getter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class RemoteCloakEntry {

  private Cloak delegate;
  private CloakInfo info;
  private RemoteCloakEntryState state;
  private long latestRenderCall;
}

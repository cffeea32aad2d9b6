/*
 * Wraps an Overlay so it compares by ascending priority, the reverse of Overlay's own order. The
 * initializer sorts with it.
 */
package net.lanbevel.mod.profile.overlay;

import lombok.Getter;
import org.jetbrains.annotations.NotNull;

public class DelegatedOverlayComparison implements Comparable<Overlay> {
  @Getter private final Overlay delegate;

  @Override
  public int compareTo(@NotNull Overlay o) {
    return this.delegate.overlay().priority() - o.overlay().priority();
  }

  public DelegatedOverlayComparison(Overlay delegate) {
    this.delegate = delegate;
  }
}

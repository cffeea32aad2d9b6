/*
 * Pairs an overlay instance with the ProfileOverlay annotation of its class. Its natural order
 * puts higher priority first: for priorities 5 and 2, compareTo returns 2 - 5 = -3, so 5 sorts
 * earlier. of rejects null parts.
 */
package net.lanbevel.mod.profile.overlay;

import com.google.common.base.Preconditions;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Accessors(fluent = true)
public class Overlay implements Comparable<Overlay> {
  private AbstractOverlay abstractOverlay;

  private ProfileOverlay overlay;

  @Override
  public int compareTo(Overlay other) {
    return other.overlay.priority() - this.overlay.priority();
  }

  public static Overlay of(AbstractOverlay abstractOverlay, ProfileOverlay overlay) {
    Preconditions.checkNotNull(abstractOverlay);
    Preconditions.checkNotNull(overlay);
    return new Overlay(abstractOverlay, overlay);
  }
}

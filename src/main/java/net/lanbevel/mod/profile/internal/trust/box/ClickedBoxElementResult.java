/*
 * Carries a hit from BoxCluster.mouseClicked: the element's index in the full list, its followed
 * flag and the element itself.
 */
package net.lanbevel.mod.profile.internal.trust.box;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public final class ClickedBoxElementResult {
   private int index;
   private boolean followed;
   private BoxElement boxElement;
}

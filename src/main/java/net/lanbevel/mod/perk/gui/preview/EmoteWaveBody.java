/*
 * Carries an emote id and a list of target player UUIDs; playAction serialises it to JSON as the
 * perk request body.
 */
package net.lanbevel.mod.perk.gui.preview;

import java.util.List;
import java.util.UUID;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Setter
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class EmoteWaveBody {

  private int emoteId;
  private List<UUID> target;
}

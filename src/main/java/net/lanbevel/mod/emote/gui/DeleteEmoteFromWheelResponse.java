/*
 * Holds an emote together with the wheel slot index and page it belongs to; Lombok generates a
 * builder, getters and both constructors.
 */
package net.lanbevel.mod.emote.gui;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import net.lanbevel.mod.emote.emotes.Emote;

@Builder
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class DeleteEmoteFromWheelResponse {

  private Emote emote;
  private int wheelIndex;
  private int page;
}

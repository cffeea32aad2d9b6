/*
 * Holds the result of placing an emote on the wheel: the emote, the page shown and its slot
 * position.
 */
package net.lanbevel.mod.emote.gui;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.mod.emote.emotes.Emote;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class PutEmoteToWheelResponse {

  private Emote emote;
  private int currentPage;
  private int position;
}

/*
 * Pairs an emote with the slot position it holds on its page.
 */
package net.lanbevel.mod.emote.page;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import net.lanbevel.mod.emote.emotes.Emote;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class EmotePageEntry {

  private Emote emote;
  private int position;
}

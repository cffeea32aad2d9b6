/*
 * One numbered page of emote wheel entries; add appends to the held list, so order follows
 * insertion and duplicates are kept.
 */
package net.lanbevel.mod.emote.page;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class EmotePage {

  private int pageIndex;
  private List<EmotePageEntry> entries;

  public void add(EmotePageEntry emotePageEntry) {
    this.entries.add(
        emotePageEntry
    );
  }
}

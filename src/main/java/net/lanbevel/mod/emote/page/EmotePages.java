/*
 * Finds pages by their stored index, not by list position.
 */
package net.lanbevel.mod.emote.page;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class EmotePages {

  private final List<EmotePage> emotePages;

  public void addPage(EmotePage emotePage) {
    emotePages.add(emotePage);
  }

  public List<EmotePageEntry> getEntriesFromPage(int pageIndex) {
    // The first page with a matching index wins; with no match, a fresh empty list is returned
    // that no page holds, so adding to it changes nothing here.
    return emotePages.stream()
        .filter(emotePage -> emotePage.getPageIndex() == pageIndex)
        .map(EmotePage::getEntries)
        .findFirst()
        .orElse(new ArrayList<>());
  }

  /**
   * Returns the highest page index of all pages.
   *
   * @return highest page index
   */
  public int getHighestPageIndex() {
    // Starting at 0 means an empty list, or one with only negative indices, yields 0.
    int highestIndex = 0;
    for (EmotePage emotePage : emotePages) {
      int pageIndex = emotePage.getPageIndex();
      if (highestIndex < pageIndex) highestIndex = pageIndex;
    }
    return highestIndex;
  }
}

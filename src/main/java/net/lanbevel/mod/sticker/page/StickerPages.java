/*
 * Holds all sticker pages in one list and finds pages by their stored index, not by list position.
 */
package net.lanbevel.mod.sticker.page;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class StickerPages {

    private final List<StickerPage> stickerPages;

    public void addPage(StickerPage stickerPage) {
        stickerPages.add(stickerPage);
    }

    /**
     * Returns the entry list of the first matching page in list order, and that is the page's own
     * list, so edits reach the page; with no match it returns a fresh empty list whose changes are
     * kept nowhere.
     */
    public List<StickerPageEntry> getEntriesFromPage(int pageIndex) {
        return stickerPages.stream()
                .filter(stickerPage -> stickerPage.getPageIndex() == pageIndex)
                .map(StickerPage::getEntries)
                .findFirst()
                .orElse(new ArrayList<>());
    }

    /**
     * Returns the largest page index; with no pages it returns 0.
     */
    public int getHighestPageIndex() {
        int highestIndex = 0;
        for (StickerPage stickerPage : stickerPages) {
            int pageIndex = stickerPage.getPageIndex();
            if (highestIndex < pageIndex) highestIndex = pageIndex;
        }
        return highestIndex;
    }
}

/*
 * A numbered page of sticker entries; add appends to the held list, which must therefore be
 * mutable.
 */
package net.lanbevel.mod.sticker.page;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public final class StickerPage {
    private int pageIndex;
    private List<StickerPageEntry> entries;

    public void add(StickerPageEntry stickerPageEntry) {
        this.entries.add(stickerPageEntry);
    }
}

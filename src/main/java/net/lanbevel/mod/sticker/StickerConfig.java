/*
 * Holds the list of sticker packs that StickerInitializer parses from the cached JSON file.
 * Equality and the hash code depend only on that list, and a null list equals only another null
 * list.
 */
package net.lanbevel.mod.sticker;

import java.util.List;

public final class StickerConfig {
  private List<StickerPack> stickerPacks;

  public List<StickerPack> getStickerPacks() {
    return this.stickerPacks;
  }

  public void setStickerPacks(List<StickerPack> stickerPacks) {
    this.stickerPacks = stickerPacks;
  }

  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof StickerConfig)) return false;
    StickerConfig other = (StickerConfig)o;
    Object this$stickerPacks = getStickerPacks(), other$stickerPacks = other.getStickerPacks();
    return !(this$stickerPacks == null ? other$stickerPacks != null : !this$stickerPacks.equals(other$stickerPacks));
  }

  public int hashCode() {
    int PRIME = 59;
    int result = 1;
    Object $stickerPacks = getStickerPacks();
    // A null list gives 59 + 43 = 102; otherwise the result is 59 plus the list's own hash.
    result = result * 59 + (($stickerPacks == null) ? 43 : $stickerPacks.hashCode());
    return result;
  }

  public String toString() {
    return "StickerConfig(stickerPacks=" + getStickerPacks() + ")";
  }

  public StickerConfig(List<StickerPack> stickerPacks) {
    this.stickerPacks = stickerPacks;
  }
}

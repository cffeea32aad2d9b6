package net.lanbevel.mod.sticker;

import java.util.List;

import lombok.Getter;

/**
 * A pack of stickers as listed in stickerpacks.json.
 */
@Getter
public final class StickerPack {

  private int id;
  private List<Sticker> stickers;
}

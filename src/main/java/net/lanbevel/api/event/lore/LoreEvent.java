package net.lanbevel.api.event.lore;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.Event;

/**
 * Posted while an item's tooltip is built: the item's id (path), damage and NBT tags, and the
 * lines that handlers add to the tooltip.
 */
@Getter
@RequiredArgsConstructor
public class LoreEvent extends Event {

  private final String itemId;
  private final String itemDamage;
  private final Map<String, String> nbtTags;
  private final List<String> lines;
}

/*
 * Match rules for one price entry, filled from JSON; a null NBT, lore or enchantment field means
 * that check is not required.
 */
package net.lanbevel.mod.lore;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ItemMapping {

    private String id;
    private Map<String, String> nbt;
    private String wert;
    private String damage;
    private List<ItemLore> lore;
    private Map<String, Integer> enchantments;
}

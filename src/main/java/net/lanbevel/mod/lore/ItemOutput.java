/*
 * Pairs an entry's match rules with the price data shown when an item matches them.
 */
package net.lanbevel.mod.lore;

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
public class ItemOutput {

    private ItemMapping mapping;
    private ServerWertItem wertItem;
}

/*
 * Plain mutable holder for one resell offer: an item id, its ItemType and a jewels amount, built
 * by ListAvailableResellResponse.read.
 */
package net.lanbevel.protocol.user.resell;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import net.lanbevel.protocol.item.ItemType;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ResellEntry
{

    private int id;
    private ItemType type;
    private int jewels;

}

/*
 * Pairs an Item with an Emote; both final fields are set once in the constructor and are only
 * exposed through getters.
 */
package net.lanbevel.mod.emote;

import net.lanbevel.mod.emote.emotes.Emote;
import net.lanbevel.protocol.item.Item;

public class UserEmote {

    private final Item item;
    private final Emote emote;

    public UserEmote(final Item item, final Emote emote) {
        this.item = item;
        this.emote = emote;
    }

    public Item getItem() {
        return item;
    }

    public Emote getEmote() {
        return emote;
    }
}

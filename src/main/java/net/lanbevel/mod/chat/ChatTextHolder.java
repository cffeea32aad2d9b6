/*
 * Holds one chat text field in a static atomic reference that starts as null.
 */
package net.lanbevel.mod.chat;

import java.util.concurrent.atomic.AtomicReference;

import net.lanbevel.api.gui.minecraft.IMinecraftTextField;

public class ChatTextHolder {
    public static AtomicReference<IMinecraftTextField> CHAT_FIELD = new AtomicReference<>();
}

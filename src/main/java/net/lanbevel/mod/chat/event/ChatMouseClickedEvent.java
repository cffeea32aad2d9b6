/*
 * Immutable event holding the chat component under the cursor and the mouse coordinates at the
 * click; Lombok's create factory takes all three.
 */
package net.lanbevel.mod.chat.event;

import lombok.Data;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.Event;
import net.lanbevel.mod.chat.rendering.ChatComponent;

@Data
@RequiredArgsConstructor(staticName = "create")
public class ChatMouseClickedEvent extends Event {

    private final ChatComponent hoveredComponent;
    private final int mouseX;
    private final int mouseY;

}

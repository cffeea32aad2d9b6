/*
 * Event carrying one chat message; a handler may set its chat category, which starts null, and
 * Lombok's create factory takes only the message.
 */
package net.lanbevel.mod.chat.event;

import lombok.Data;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.event.Event;
import net.lanbevel.mod.chat.category.ChatCategory;

@Data
@RequiredArgsConstructor(staticName = "create")
public class ChatCategorySetEvent extends Event {

    private final String message;

    private ChatCategory chatCategory;

}

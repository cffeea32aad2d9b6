/*
 * A chat text tree: each node gives its formatted and plain text and its children, and can point
 * to the component it was derived from.
 */
package net.lanbevel.mod.chat.rendering;

import java.util.List;

public interface ChatComponent {

  void setOriginalComponent(ChatComponent originalComponent);

  ChatComponent getOriginalComponent();

  String getFormatted();

  String getUnformatted();

  List<ChatComponent> getSubComponents();

}

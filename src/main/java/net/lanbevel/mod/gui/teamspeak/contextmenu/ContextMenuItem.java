/*
 * Base for one context-menu entry tied to the GUI node in subject; subclasses supply the localized
 * label and the click action, and may disable clicking by overriding canBeClicked.
 */
package net.lanbevel.mod.gui.teamspeak.contextmenu;

import lombok.RequiredArgsConstructor;
import net.lanbevel.mod.gui.teamspeak.TeamspeakChannelView;
import net.lanbevel.mod.gui.teamspeak.entity.TeamspeakGuiEntity;
import net.lanbevel.mod.message.MessageRepository;

@RequiredArgsConstructor
public abstract class ContextMenuItem<T extends TeamspeakGuiEntity> {

  protected final T subject;

  public abstract String getDisplayName(MessageRepository messageRepository);

  public boolean canBeClicked() {
    return true;
  }

  public abstract void click(TeamspeakChannelView channelView);

}

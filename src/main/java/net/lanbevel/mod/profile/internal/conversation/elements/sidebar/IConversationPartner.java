/*
 * Contract for a sidebar entry: a UUID used for lookup and selection, display name, online state
 * choosing its list group, a subtitle and whether messaging is allowed.
 */
package net.lanbevel.mod.profile.internal.conversation.elements.sidebar;

import java.util.UUID;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.profile.internal.conversation.VisibleOnlineState;

public interface IConversationPartner {

  IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);

  UUID getMinecraftUUID();

  String getDisplayName();

  VisibleOnlineState getOnlineState();

  String getBelowNameInfo();

  boolean canSendMessage();

}

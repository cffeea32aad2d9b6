/*
 * Contract for a per-player emote renderer: set or clear an emote, optionally with a chosen sub
 * id, advance it each tick with update, draw it for player or world render events, and expose the
 * current emote and its dummy snapshot.
 */
package net.lanbevel.mod.emote.renderer;

import net.lanbevel.api.event.render.PreRenderWorldEvent;
import net.lanbevel.api.event.render.RenderPlayerEvent;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.emote.emotes.Emote;
import net.lanbevel.mod.emote.util.EmoteDummy;

public interface IEmoteRenderer {

  void setEmote(Emote emote, IEntityPlayer target);

  void setEmote(Emote emote, IEntityPlayer target, int currentSubEmote);

  Emote getEmote();

  void update(IEntityPlayer target);

  boolean renderOnWorld(PreRenderWorldEvent event);

  boolean render(RenderPlayerEvent event);

  EmoteDummy getEmoteDummy();

}

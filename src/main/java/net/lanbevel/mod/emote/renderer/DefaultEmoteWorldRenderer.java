/*
 * Brackets world rendering with the lightmap and hands each player who has an active emote to the
 * subclass's renderOnWorld.
 */
package net.lanbevel.mod.emote.renderer;

import java.util.List;

import net.lanbevel.api.event.render.RenderWorldLastEvent;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.minecraft.entity.IEntityRenderer;
import net.lanbevel.api.minecraft.world.IWorld;
import net.lanbevel.mod.LanbeVel;

public abstract class DefaultEmoteWorldRenderer {

  protected final IMinecraft minecraft = LanbeVel.getInjector().getInstance(IMinecraft.class);

  public void onRenderWorld(RenderWorldLastEvent event) {
    IWorld world = this.minecraft.getIWorld();
    IEntityRenderer entityRenderer = this.minecraft.getEntityRenderer();
    // Both lightmap calls are skipped when no entity renderer exists, so enable and disable stay
    // paired.
    if (entityRenderer != null) {
      entityRenderer.enableLightMap();
    }
    if (world != null) {
      List<IEntityPlayer> players = world.list();
      for (IEntityPlayer player : players) {
        IEmoteRenderer emoteRenderer = player.getEmoteRenderer();
        // Players without an emote renderer or current emote are skipped.
        if (emoteRenderer == null || emoteRenderer.getEmote() == null) {
          continue;
        }
        renderOnWorld(emoteRenderer, event);
      }
    }
    if (entityRenderer != null) {
      entityRenderer.disableLightMap();
    }
  }

  /**
   * Called once per emoting player per frame, with the lightmap on when available.
   */
  protected abstract void renderOnWorld(IEmoteRenderer emoteRenderer, RenderWorldLastEvent event);
}

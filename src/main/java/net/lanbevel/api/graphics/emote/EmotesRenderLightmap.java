package net.lanbevel.api.graphics.emote;

import net.lanbevel.api.minecraft.entity.IEntityLivingBase;

/**
 * The game's entity lighting and name plate rules, for players drawn during an emote.
 */
public interface EmotesRenderLightmap {

  boolean canRenderNamePlate(IEntityLivingBase entity);

  boolean set(IEntityLivingBase entity, float partialTicks);

  void unset();
}

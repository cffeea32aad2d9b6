package net.lanbevel.mod.waypoint;

import net.lanbevel.api.event.render.RenderWorldLastEvent;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;

/**
 * Draws a waypoint's beam and label into the world; the version-specific implementation is bound
 * in GuiceVersionModule.
 */
public interface WaypointRenderer {

  void drawBeam(IEntityPlayer player, Waypoint waypoint, RenderWorldLastEvent event);
}

/*
 * Draws the current waypoints during world rendering. It registers itself on the listener channel
 * at mod init. On each RenderWorldLastEvent it asks the controller for the waypoints of the
 * current world and dimension and has WaypointRenderer draw a beam for every enabled one. Outside
 * a game the controller returns an empty list, so nothing is drawn.
 */
package net.lanbevel.mod.waypoint;

import com.google.inject.Inject;

import java.util.List;

import javax.vecmath.Matrix4f;
import javax.vecmath.Vector3d;

import lombok.RequiredArgsConstructor;
import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.render.RenderWorldLastEvent;
import net.lanbevel.api.graphics.TessellatorBuffer;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;

@Init
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class WaypointDrawListener implements InitListener {

  private final WaypointController waypointController;
  private final WaypointRenderer waypointRenderer;
  private final IMinecraft minecraft;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void onRenderWorld(RenderWorldLastEvent event) {
    IEntityPlayer player = minecraft.getEntityPlayer();
    List<Waypoint> waypoints = waypointController.getCurrentWaypoints();

    for (Waypoint waypoint : waypoints) {
      // Disabled waypoints stay stored and listed but get no beam.
      if(!waypoint.isEnabled()) continue;

      waypointRenderer.drawBeam(player, waypoint, event);
    }
  }

  /**
   * Emits the segment as two consecutive vertices, each shifted by 0.5 on every axis and passed
   * together with the matrix.
   */
  private void drawLine(Matrix4f matrix, TessellatorBuffer buffer, Vector3d p1, Vector3d p2) {
    buffer
            .pos(matrix, (float) p1.x + 0.5F, (float) p1.y + 0.5F, (float) p1.z + 0.5F)
            .endVertex();
    buffer
            .pos(matrix, (float) p2.x + 0.5F, (float) p2.y + 0.5F, (float) p2.z + 0.5F)
            .endVertex();
  }
}

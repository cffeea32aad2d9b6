package net.lanbevel.api.event.render;

import javax.vecmath.Vector3d;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.graphics.ActiveRenderInfo;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.event.Event;

/**
 * Posted after the world has been rendered.
 */
@Getter
@RequiredArgsConstructor
public class RenderWorldLastEvent extends Event {

  private final float partialTicks;
  private final MatrixStack matrixStack;
  private final ActiveRenderInfo activeRenderInfo;
  /**
   * The camera position, to draw world coordinates relative to it.
   */
  private final Vector3d offset;

}

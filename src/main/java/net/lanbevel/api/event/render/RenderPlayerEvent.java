package net.lanbevel.api.event.render;

import java.util.function.Consumer;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.event.Event;

/**
 * Posted before (START) and after (END) a player is rendered.
 */
@Getter
public class RenderPlayerEvent extends Event {

  private final Phase phase;
  private final IEntityPlayer entityPlayer;
  private final double x;
  private final double y;
  private final double z;
  @Getter(AccessLevel.NONE)
  private final float yaw;
  private final float partialTicks;
  private final int packedLight;
  /**
   * Copies a matrix stack into the renderer's model view; null when the poster has no pose stack.
   */
  private final Consumer<MatrixStack> copyMatrixRunnable;
  private final MatrixStack matrixStack;
  /**
   * The game's buffer source and vertex consumer; null like the matrix stack.
   */
  private final Object renderBuffer;
  private final Object vertexBuilder;

  /**
   * Set by a handler on START to skip drawing the player.
   */
  @Setter
  private boolean cancelled;

  public RenderPlayerEvent(Phase phase, IEntityPlayer entityPlayer, double x, double y, double z,
      float yaw, float partialTicks) {
    this(phase, entityPlayer, x, y, z, yaw, partialTicks, 0, null, null, null, null);
  }

  public RenderPlayerEvent(Phase phase, IEntityPlayer entityPlayer, double x, double y, double z,
      float yaw, float partialTicks, int packedLight, Consumer<MatrixStack> copyMatrixRunnable,
      MatrixStack matrixStack, Object renderBuffer, Object vertexBuilder) {
    this.phase = phase;
    this.entityPlayer = entityPlayer;
    this.x = x;
    this.y = y;
    this.z = z;
    this.yaw = yaw;
    this.partialTicks = partialTicks;
    this.packedLight = packedLight;
    this.copyMatrixRunnable = copyMatrixRunnable;
    this.matrixStack = matrixStack;
    this.renderBuffer = renderBuffer;
    this.vertexBuilder = vertexBuilder;
  }

  public enum Phase {
    START,
    END
  }

}

package net.lanbevel.api.event.map;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.item.IItemStack;
import net.lanbevel.api.event.Event;

/**
 * Posted to draw the tooltip of a map item.
 */
@Getter
@RequiredArgsConstructor
public class MapTooltipRenderEvent extends Event {

  private final MatrixStack matrixStack;
  private final IItemStack itemStack;
  private final IMinecraftScreen minecraftScreen;
  private final int x;
  private final int y;

}

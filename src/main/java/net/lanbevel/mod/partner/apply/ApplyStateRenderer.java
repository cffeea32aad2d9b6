package net.lanbevel.mod.partner.apply;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.util.Cuboid;

/**
 * Strategy that draws an apply-state badge into the given cuboid with the helper.
 */
public interface ApplyStateRenderer {

  void render(Cuboid cuboid, IDrawHelper drawHelper);
}

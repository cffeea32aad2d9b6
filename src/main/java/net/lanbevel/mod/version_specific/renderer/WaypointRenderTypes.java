/*
 * Supplies a render type for waypoint beams, built from the beacon beam texture through
 * class_1921.method_23592 with true. It also defines a transparency state that enables blending
 * with the default blend function and disables it again afterwards. The constructor forwards every
 * argument unchanged to class_1921.
 */
package net.lanbevel.mod.version_specific.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1921;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4668;

public class WaypointRenderTypes extends class_1921 {
    private static final class_2960 WAYPOINT_DEFAULT_BEAM = new class_2960("textures/entity/beacon_beam.png");

    private static final class_4668.class_4685 WAYPOINT_TRANSPARENCY = new class_4668.class_4685("waypoint_transparency", () -> {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
    }, RenderSystem::disableBlend);

    public WaypointRenderTypes(String nameIn, class_293 formatIn, class_293.class_5596 drawModeIn, int bufferSizeIn, boolean useDelegateIn, boolean needsSortingIn, Runnable setupTaskIn, Runnable clearTaskIn) {
        super(nameIn, formatIn, drawModeIn, bufferSizeIn, useDelegateIn, needsSortingIn, setupTaskIn, clearTaskIn);
    }

    public static class_1921 getBeamType() {
        class_2960 BEAM_LOCATION = new class_2960("textures/entity/beacon_beam.png");
        return class_1921.method_23592(BEAM_LOCATION, true);
    }
}

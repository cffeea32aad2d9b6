/*
 * Renders an emote's dummy player during the world pass by building a RenderPlayerEvent and
 * handing it to the IEmoteRenderer. With a local player present, the event carries the dummy
 * position minus event.getOffset(), the local player's interpolated yaw, packed light, the event's
 * class_4587 and this instance's own buffers. Without one it carries only the dummy's absolute
 * position and yaw. A shader chosen by OperatingSystem is set just before cap.render.
 */
package net.lanbevel.mod.version_specific.renderer;

import com.google.inject.Inject;
import com.mojang.blaze3d.systems.RenderSystem;

import javax.vecmath.Vector3d;

import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4599;
import net.minecraft.class_757;
import net.lanbevel.api.event.render.RenderPlayerEvent;
import net.lanbevel.api.event.render.RenderWorldLastEvent;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.emote.renderer.DefaultEmoteWorldRenderer;
import net.lanbevel.mod.emote.renderer.IEmoteRenderer;
import net.lanbevel.mod.emote.util.EmoteDummy;
import net.lanbevel.mod.util.OperatingSystem;

public class EmoteWorldRenderer extends DefaultEmoteWorldRenderer {

    /**
     * Created once per instance with 1024 and reused on every call; its method_23000 source is
     * what the event receives.
     */
    private final class_4599 renderTypeBuffers = new class_4599(1024);

    @Override
    public void renderOnWorld(IEmoteRenderer cap, RenderWorldLastEvent event) {
        float partialTicks = event.getPartialTicks();
        class_4587 matrixStack = (class_4587)event.getMatrixStack();

        EmoteDummy emoteDummy = cap.getEmoteDummy();

        // Nothing is drawn or set when the capability has no dummy.
        if (emoteDummy != null) {
            IEntityPlayer local = this.minecraft.getEntityPlayer();

            RenderPlayerEvent renderPlayerEvent;
            if (local != null) {
                // Light is sampled at the dummy's player, not at the local player.
                int packedLight = this.minecraft.getEntityRenderer().getPackedLightValue(
                    emoteDummy.getPlayer(), partialTicks);

                // The yaw is interpolated linearly: prev 10, current 20 and partialTicks 0.25 give
                // 10 + 10*0.25 = 12.5.
                float yaw = local.getPrevYaw() + (local.getYaw() - local.getPrevYaw()) * partialTicks;
                // The vertex builder and renderTypeBuffer come from the same method_23000 source.
                class_4588 ivertexbuilder = this.renderTypeBuffers.method_23000().getBuffer(class_1921.method_23581());
                class_4597.class_4598 renderTypeBuffer = this.renderTypeBuffers.method_23000();

                Vector3d vector3d = event.getOffset();

                // The callback passes the given stack's method_23761 matrix to method_34425 on
                // RenderSystem.getModelViewStack(), so that stack must be a class_4587; likewise
                // the cast to MatrixStack needs the event's class_4587 to implement it.
                renderPlayerEvent = new RenderPlayerEvent(RenderPlayerEvent.Phase.START, emoteDummy.getPlayer(),
                    emoteDummy.getX() - vector3d.x, emoteDummy.getY() - vector3d.y, emoteDummy.getZ() - vector3d.z, yaw,
                    partialTicks, packedLight,
                    stack -> RenderSystem.getModelViewStack().method_34425(((class_4587)stack).method_23760().method_23761()),
                    (MatrixStack)matrixStack, renderTypeBuffer, ivertexbuilder);
            } else {
                // This event has no light, stack or buffers, and it uses the dummy's own yaw.
                renderPlayerEvent = new RenderPlayerEvent(RenderPlayerEvent.Phase.START, emoteDummy.getPlayer(),
                    emoteDummy.getX(), emoteDummy.getY(), emoteDummy.getZ(),
                    emoteDummy.getYaw(), partialTicks);
            }

            // The shader depends on the operating system
            if (OperatingSystem.isMacOSX()) {
                RenderSystem.setShader(class_757::method_34541);
            } else {
                RenderSystem.setShader(class_757::method_34504);
            }

            cap.render(renderPlayerEvent);
        }
    }

    /**
     * Nothing is injected here; the minecraft field used above is inherited from
     * DefaultEmoteWorldRenderer.
     */
    @Inject
    public EmoteWorldRenderer() {

    }
}

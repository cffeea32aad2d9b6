/*
 * Draws a waypoint in the world as a coloured, rotating vertical beam plus a two-line label
 * holding the name and whole-metre distance. drawBeam returns early while the GUI is hidden, then
 * offsets the event's class_4587 by the waypoint position minus the view position. The beam flows
 * renderBeamSegment → renderPart → addQuad → addVertex into a buffer of
 * WaypointRenderTypes.getBeamType(), and renderLabel then draws text through drawPiercingText into
 * the same buffer source. Each method_22903 is paired with a method_22909 within its own method.
 */
package net.lanbevel.mod.version_specific.renderer;

import com.google.inject.Inject;

import java.awt.Color;

import javax.vecmath.Vector3d;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_7833;
import net.lanbevel.api.event.render.RenderWorldLastEvent;
import net.lanbevel.api.graphics.ActiveRenderInfo;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.waypoint.Waypoint;
import net.lanbevel.mod.waypoint.WaypointRenderer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class DefaultWaypointRenderer implements WaypointRenderer {

    private final IMinecraft minecraft;
    private final IDrawHelper drawHelper;

    @Override
    public void drawBeam(IEntityPlayer player, Waypoint waypoint, RenderWorldLastEvent event) {
        // When isHidingGui is true nothing touches the stack or the buffers.
        if (minecraft.getIGameSettings().isHidingGui()) {
            return;
        }

        ActiveRenderInfo activeRenderInfo = event.getActiveRenderInfo();
        float partialTicks = event.getPartialTicks();
        class_4587 matrixStack = (class_4587)event.getMatrixStack();

        matrixStack.method_22911();
        matrixStack.method_22903();

        // This buffer source also receives the label text later, via renderLabel.
        class_4597.class_4598 buffers = class_310.method_1551().method_22940().method_23000();
        class_4588 vertexbuffer = buffers.getBuffer(WaypointRenderTypes.getBeamType());

        Vector3d projectedView = activeRenderInfo.getCurrentProjectedView();

        double translateX = waypoint.getX() - projectedView.getX();
        // The Y offset uses only the view height, so in this frame the beam runs from world y 1 to
        // 281 (yMin 1 plus height 280), whatever the waypoint's y.
        double translateY = -projectedView.getY();
        double translateZ = waypoint.getZ() - projectedView.getZ();

        matrixStack.method_22903();
        matrixStack.method_22904(translateX, translateY, translateZ);
        // The colour is original() RGB scaled to 0-1 with alpha 0.125, beam radius 0.2 and glow
        // radius 0.25.
        this.renderBeamSegment(matrixStack, vertexbuffer, partialTicks, minecraft.getTotalWorldTime(), 1, 280,
            new float[] {
                waypoint.getColor().original().getRed() / 255F,
                waypoint.getColor().original().getGreen() / 255F,
                waypoint.getColor().original().getBlue() / 255F,
                .125F
            }, 0.2F, 0.25F);
        // Popping the beam translation first lets renderLabel apply its own scaled offset from the
        // shared base.
        matrixStack.method_22909();

        this.renderLabel(player, waypoint, matrixStack, activeRenderInfo, translateX, translateY, translateZ, buffers);
        matrixStack.method_22909();
    }


    private void renderLabel(IEntityPlayer entityPlayer, Waypoint waypoint, class_4587 matrixStack,
                             ActiveRenderInfo activeRenderInfo, double translateX, double translateY, double translateZ,
                             class_4597.class_4598 buffers) {
        // The label sits 2 above the waypoint's y, because translateY so far held only -viewY.
        translateY += waypoint.getY() + 2;

        double xDistance = waypoint.getX() - entityPlayer.getPositionX();
        double yDistance = waypoint.getY() - entityPlayer.getPositionY();
        double zDistance = waypoint.getZ() - entityPlayer.getPositionZ();

        // Distance is measured from the player's position, not the view position.
        double distance = Math.sqrt(xDistance * xDistance + yDistance * yDistance + zDistance * zDistance);
        // At 10 m the scale is (0.3 + 0.1)/10 = 0.04, falling toward 0.03 as distance grows.
        float scale = (float) (0.3 + 1 / distance) / 10.0F;

        String strText = waypoint.getName();
        // The distance is truncated, so 12.9 m shows as "(12m)".
        String strDistance = "(" + (int) distance + "m)";

        int strTextWidth = this.drawHelper.getStringWidth(strText) / 2;
        int strDistanceWidth = this.drawHelper.getStringWidth(strDistance) / 2;

        matrixStack.method_22903();
        // The offset is scaled by 10/distance, e.g. a tenth of the offset at 100 m.
        matrixStack.method_22904(translateX / distance * 10, translateY / distance * 10, translateZ / distance * 10);
        // The cast requires the event's ActiveRenderInfo to be a class_4184 at run time.
        matrixStack.method_22907(((class_4184)activeRenderInfo).method_23767());
        matrixStack.method_22905(-scale, -scale, -scale);

        // The background uses the waypoint colour itself, not original(), at alpha 30 of 255.
        Color bgColor = new Color(waypoint.getColor().getRed(), waypoint.getColor().getGreen(),
            waypoint.getColor().getBlue(), 30);
        // Each line is centred by shifting left by half its width; the distance line is 10 below
        // the name, and 16777215 is 0xFFFFFF.
        this.drawPiercingText(matrixStack, strText, -strTextWidth, 0, 16777215, bgColor.getRGB(), false, buffers);
        this.drawPiercingText(matrixStack, strDistance, -strDistanceWidth, 10, 16777215, bgColor.getRGB(),
            false, buffers);
        matrixStack.method_22909();
    }

    private void drawPiercingText(class_4587 matrices, String name, float x, float y, int textColor,
                                  int bgColor, boolean shadow, class_4597.class_4598 renderTypeBuffer) {
        // The current entry's method_23761 matrix places the text, drawn with
        // class_6415.field_33993, the bgColor and the same 15728880 value addVertex uses.
        class_310.method_1551().field_1772.method_27521(name, x, y,
            textColor, shadow, matrices.method_23760().method_23761(),
            renderTypeBuffer, class_327.class_6415.field_33993, bgColor,
            15728880);
        // method_22993 runs on the shared source after every string, before the next string is
        // queued.
        renderTypeBuffer.method_22993();
    }

    private void renderBeamSegment(class_4587 matrixStackIn, class_4588 vertexbuffer, float partialTicks, long totalWorldTime, int yMin,
                                   int height, float[] colors, float beamRadius, float glowRadius) {
        int yMax = yMin + height;
        // floorMod keeps the cycle in 0-39 even for negative times; tick 85 with partialTicks 0.5
        // gives 5.5, turning by 5.5*2.25 - 45 = -32.625 degrees.
        float rotation = Math.floorMod(totalWorldTime, 40L) + partialTicks;
        float textureOffset = class_3532.method_22450(-rotation * 0.2F - (float)class_3532.method_15375(-rotation * 0.1F));
        float red = colors[0];
        float green = colors[1];
        float blue = colors[2];
        float alpha = colors[3];
        matrixStackIn.method_22903();
        matrixStackIn.method_22907(class_7833.field_40716.rotationDegrees(rotation * 2.25F - 45.0F));
        // Both parts share v2, so their textures shift together with textureOffset.
        float v2 = -1.0F + textureOffset;
        // The inner beam's v span is height*(0.5/beamRadius), here 280*2.5 = 700, on a diamond
        // with corners at radius 0.2 on the X and Z axes, turned by class_7833.field_40716.
        float v1 = (float)height * 1.0F * (0.5F / beamRadius) + v2;
        renderPart(matrixStackIn, vertexbuffer, red, green, blue, alpha, yMin, yMax, 0.0F, beamRadius,
            beamRadius, 0.0F, -beamRadius, 0.0F, 0.0F, -beamRadius, 0.0F, 1.0F, v1, v2);
        matrixStackIn.method_22909();
        // The glow layer gets no rotation, corners at ±0.25 and a v span of exactly height, 280.
        v1 = (float)height * 1.0F + v2;
        matrixStackIn.method_22903();
        renderPart(matrixStackIn, vertexbuffer, red, green, blue, alpha, yMin, yMax, -glowRadius,
            -glowRadius, glowRadius, -glowRadius, -glowRadius, glowRadius, glowRadius, glowRadius, 0.0F, 1.0F,
            v1, v2);
        matrixStackIn.method_22909();
    }

    private class_4588 pos(class_4588 builder, Matrix4f matrix, Matrix3f normal, double x, double y, double z) {
        // Writes a position through method_22918 plus a (0, 1, 0) normal via method_23763, and
        // returns the same builder.
        builder.method_22918(matrix, (float)x, (float)y, (float)z).method_23763(normal, 0.0F, 1.0F, 0.0F);
        return builder;
    }

    private void renderPart(class_4587 matrixStackIn, class_4588 bufferIn, float red, float green, float blue, float alpha,
                            int yMin, int yMax, float x1, float z1, float x2, float z2, float x3, float z3, float x4, float z4,
                            float u1, float u2, float v1, float v2) {
        class_4587.class_4665 matrixEntry = matrixStackIn.method_23760();
        Matrix4f matrix4f = matrixEntry.method_23761();
        Matrix3f matrix3f = matrixEntry.method_23762();
        // The corner pairs 1-2, 4-3, 2-4 and 3-1 give the four sides of the prism for both the
        // diamond and the square.
        this.addQuad(matrix4f, matrix3f, bufferIn, red, green, blue, alpha, yMin, yMax, x1, z1, x2, z2, u1, u2, v1, v2);
        this.addQuad(matrix4f, matrix3f, bufferIn, red, green, blue, alpha, yMin, yMax, x4, z4, x3, z3, u1, u2, v1, v2);
        this.addQuad(matrix4f, matrix3f, bufferIn, red, green, blue, alpha, yMin, yMax, x2, z2, x4, z4, u1, u2, v1, v2);
        this.addQuad(matrix4f, matrix3f, bufferIn, red, green, blue, alpha, yMin, yMax, x3, z3, x1, z1, u1, u2, v1, v2);
    }

    private void addQuad(Matrix4f matrixPos, Matrix3f matrixNormal, class_4588 bufferIn, float red,
                         float green, float blue, float alpha, int yMin, int yMax, float x1, float z1,
                         float x2, float z2, float u1, float u2, float v1, float v2) {
        // Each quad goes yMax then yMin at the first corner with u2, then yMin then yMax at the
        // second with u1; the top rows take v1 and the bottom rows v2.
        this.addVertex(matrixPos, matrixNormal, bufferIn, red, green, blue, alpha, yMax, x1, z1, u2, v1);
        this.addVertex(matrixPos, matrixNormal, bufferIn, red, green, blue, alpha, yMin, x1, z1, u2, v2);
        this.addVertex(matrixPos, matrixNormal, bufferIn, red, green, blue, alpha, yMin, x2, z2, u1, v2);
        this.addVertex(matrixPos, matrixNormal, bufferIn, red, green, blue, alpha, yMax, x2, z2, u1, v1);
    }

    private void addVertex(Matrix4f matrixPos, Matrix3f matrixNormal, class_4588 bufferIn, float red,
                           float green, float blue, float alpha, int y, float x,
                           float z, float texU, float texV) {
        // Every vertex gets the same colour, class_4608.field_21444, the 15728880 value and a (0,
        // 1, 0) normal, and is closed by method_1344.
        bufferIn.method_22918(matrixPos, x, (float) y, z).method_22915(red,
            green, blue, alpha).method_22913(texU, texV).method_22922(class_4608.field_21444).
            method_22916(15728880).method_23763(matrixNormal, 0.0F, 1.0F, 0.0F).method_1344();
    }

    @Inject
    public DefaultWaypointRenderer(IMinecraft minecraft, IDrawHelper drawHelper) {
        this.minecraft = minecraft;
        this.drawHelper = drawHelper;
    }
}

/*
 * Draws a textured head cube and a hat shell around it at a screen position, using a given
 * player's skin. The constructor takes its GL, draw and math helpers from the LanbeVel injector
 * and builds both parts on one 64x64 ModelBase. renderHead sets up the outer transform. render
 * turns the head by yaw and binds the skin. renderModel copies the head's angles onto the hat,
 * sets up blending and alpha testing, and draws each part through its own quad buffer. Each stage
 * pushes and pops the matrix it changes.
 */
package net.lanbevel.mod.model;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.graphics.TessellatorBuffer;
import net.lanbevel.api.graphics.VertexFormat;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.model.MinecraftModelHelper;
import net.lanbevel.api.model.ModelBase;
import net.lanbevel.api.model.ModelRenderer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.util.MathHelper;
import org.lwjgl.opengl.GL11;

public class FakePlayerHeadModel {
    /**
     * Texture size passed to createBaseModel; the UV offsets used below (0,0 for the head, 32,0
     * for the hat) index into this 64x64 sheet.
     */
    private static final int TEXTURE_WIDTH = 64;
    private static final int TEXTURE_HEIGHT = 64;

    private final IGLUtil glUtil;
    private final IDrawHelper drawHelper;
    private final MathHelper mathHelper;

    private final IEntityPlayer entityPlayer;
    private final ModelRenderer bipedHead;
    private final ModelRenderer bipedHeadWear;

    public FakePlayerHeadModel(IEntityPlayer entityPlayer) {
        this.glUtil = LanbeVel.getInjector().getInstance(IGLUtil.class);
        this.drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
        this.mathHelper = LanbeVel.getInjector().getInstance(MathHelper.class);
        this.entityPlayer = entityPlayer;

        MinecraftModelHelper minecraftModelHelper = LanbeVel.getInjector().getInstance(MinecraftModelHelper.class);
        ModelBase modelBase = minecraftModelHelper.createBaseModel(TEXTURE_WIDTH, TEXTURE_HEIGHT);

        // Both parts come from the same ModelBase, so they share its 64x64 texture size.
        this.bipedHead = createHead(modelBase);
        this.bipedHeadWear = createHeadWear(modelBase);
    }

    /**
     * X is scaled by -scale, which mirrors the head horizontally. The two 135-degree Y rotations
     * cancel out, leaving only the 180-degree Z turn. Because yaw is passed as both yawOffset and
     * yawHead, netHeadYaw in render is always 0, and yaw acts only through the 180 - yaw rotation.
     */
    public void renderHead(int posX, int posY, float yaw, float pitch, int scale) {
        glUtil.enableColorMaterial();
        glUtil.pushMatrix();
        glUtil.translate(posX, posY, 0);
        glUtil.scale(-scale, scale, scale);
        glUtil.rotate(180.0F, 0.0f, 0.0f, 1.0f);
        glUtil.rotate(135.0F, 0.0f, 1.0f, 0.0f);
        glUtil.rotate(-135.0F, 0.0f, 1.0f, 0.0f);

        render(yaw, yaw,  pitch);
        glUtil.popMatrix();
        // Turns off the rescale-normal state that prepareScale enabled inside the popped matrix.
        glUtil.disableRescaleNormal();
    }

    private ModelRenderer createHead(ModelBase modelBase) {
        ModelRenderer modelRenderer = modelBase.createModelRenderer(0, 0);
        // Spans -4 to 4 on each axis: an 8-unit cube centred on the part's rotation point,
        // textured from offset 0,0.
        modelRenderer.addRendererBox(-4.0F, -4.0F, -4.0F, 8, 8, 8);
        return modelRenderer;
    }

    private ModelRenderer createHeadWear(ModelBase modelBase) {
        ModelRenderer modelRenderer = modelBase.createModelRenderer(32, 0);
        // Same cube as the head plus an extra 0.5F argument, textured from offset 32,0 of the
        // sheet.
        modelRenderer.addRendererBox(-4.0F, -4.0F, -4.0F, 8, 8, 8, 0.5F);
        return modelRenderer;
    }

    private void render(float yawOffset, float yawHead, float pitch) {
        glUtil.pushMatrix();

        // Zero whenever yawHead equals yawOffset, which is always the case when called from
        // renderHead.
        float netHeadYaw = yawHead - yawOffset;
        glUtil.rotate(180.0F - yawOffset, 0.0F, 1.0F, 0.0F);

        float scale = prepareScale();
        drawHelper.bindTexture(entityPlayer.getSkinLocation());

        renderModel(netHeadYaw, pitch, scale);
        glUtil.popMatrix();
    }

    /**
     * Flips X and Y and shrinks by 0.9375. The returned 0.0625 (1/16) is the per-unit scale that
     * renderModelRenderer passes to each part, so the 8-unit cube renders 0.5 units wide before
     * the outer scaling.
     */
    private float prepareScale() {
        glUtil.enableRescaleNormal();
        glUtil.scale(-1.0F, -1.0F, 1.0F);
        glUtil.scale(0.9375F, 0.9375F, 0.9375F);
        glUtil.translate(0.0F, 0.0F, 0.0F);
        return 0.0625F;
    }

    private void renderModel(float netHeadYaw, float headPitch, float scale) {
        setRotationAngles(netHeadYaw, headPitch);

        glUtil.pushMatrix();
        glUtil.color(1.0F, 1.0F, 1.0F, 1.0F);
        glUtil.enableDepth();
        glUtil.enableBlend();
        glUtil.blendFunc(IGLUtil.SourceFactor.SRC_ALPHA, IGLUtil.DestFactor.ONE_MINUS_SRC_ALPHA);
        glUtil.enableAlpha();
        // The alpha test keeps only pixels with alpha above 0.00392157, about 1/255, so fully
        // transparent skin pixels are dropped.
        glUtil.alphaFunc(GL11.GL_GREATER, 0.00392157F);
        // Culling is off only around the two part draws and is turned back on right after them.
        glUtil.disableCull();
        MatrixStack matrixStack = drawHelper.createMatrixStack();
        renderModelRenderer(matrixStack, scale, bipedHead);
        renderModelRenderer(matrixStack, scale, bipedHeadWear);

        glUtil.enableCull();
        glUtil.disableLighting();
        glUtil.disableBlend();
        glUtil.disableDepth();
        glUtil.popMatrix();
    }

    private void setRotationAngles(float netHeadYaw, float headPitch) {
        // 0.017453292 is pi/180, converting degrees to radians; for example, a pitch of 90 becomes
        // about 1.5708.
        bipedHead.setRotateAngleY(netHeadYaw * 0.017453292F);
        bipedHead.setRotateAngleX(headPitch * 0.017453292F);
        // Runs after the head's angles are set, so the hat gets the same rotation and rotation
        // point on this frame rather than the previous one.
        copyModelAngles(bipedHead, bipedHeadWear);
    }

    private void copyModelAngles(ModelRenderer source, ModelRenderer destination) {
        destination.setRotateAngleX(source.getRotateAngleX());
        destination.setRotateAngleY(source.getRotateAngleY());
        destination.setRotateAngleZ(source.getRotateAngleZ());
        destination.setRotationPoint(source.getRotationPointX(), source.getRotationPointY(), source.getRotationPointZ());
    }

    private void renderModelRenderer(MatrixStack matrixStack, float scale, ModelRenderer modelRenderer) {
        // Each part gets a new buffer. begin and draw run only when matrixStack is non-null, and
        // they bracket the part's quads in POSITION_TEX format.
        TessellatorBuffer tessellatorBuffer = TessellatorBuffer.create();
        if (matrixStack != null) {
            tessellatorBuffer.begin(GL11.GL_QUADS, VertexFormat.POSITION_TEX);
        }
        modelRenderer.renderModelRenderer(matrixStack, tessellatorBuffer, 0, 0, scale);
        if (matrixStack != null) {
            tessellatorBuffer.draw();
        }
    }

    public IGLUtil getGlUtil() {
        return glUtil;
    }

    public IDrawHelper getDrawHelper() {
        return drawHelper;
    }

    public MathHelper getMathHelper() {
        return mathHelper;
    }

    public IEntityPlayer getEntityPlayer() {
        return entityPlayer;
    }

    public ModelRenderer getBipedHead() {
        return bipedHead;
    }

    public ModelRenderer getBipedHeadWear() {
        return bipedHeadWear;
    }
}

/*
 * Base for sticker renderers: it pulls shared graphics helpers from the mod's injector and builds
 * the speech-bubble model that subclasses draw. initializeBubble creates a fresh model from the
 * injected model helper and stores it in bubbleRenderer, replacing any earlier one. The
 * constructor calls it after setting that helper, which has to come first. Subclasses supply
 * render.
 */
package net.lanbevel.mod.sticker.renderer;

import com.google.inject.Inject;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.model.MinecraftModelHelper;
import net.lanbevel.api.model.ModelBase;
import net.lanbevel.api.model.ModelRenderer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.MathHelper;

public abstract class StickerRenderer {

  /**
   * Field initializers run before the constructor body, so these helpers are resolved from
   * LanbeVel's injector at construction time rather than passed in.
   */
  protected final IGLUtil glUtil = LanbeVel.getInjector().getInstance(IGLUtil.class);
  protected final IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  protected final MinecraftVersion minecraftVersion = LanbeVel.getInjector().getInstance(MinecraftVersion.class);
  protected final MathHelper mathHelper = LanbeVel.getInjector().getInstance(MathHelper.class);
  protected final MessageRepository messageRepository = LanbeVel.getInjector().getInstance(MessageRepository.class);

  public static final ResourceLocation BUBBLE_RESOURCE =
      new ResourceLocation("lanbevel:colors/white.png");

  private final MinecraftModelHelper modelHelper;

  /**
   * Body size in model units; halving them centres the body on the origin, giving x from −8 to 8
   * and y from −5 to 5.
   */
  protected static final int BUBBLE_WIDTH = 16;
  protected static final int BUBBLE_HEIGHT = 10;

  public static final float BUBBLE_MODEL_SIZE = 0.0625F;

  protected ModelRenderer bubbleRenderer;

  @Inject
  public StickerRenderer(MinecraftModelHelper modelHelper) {
    this.modelHelper = modelHelper;

    initializeBubble();
  }

  /**
   * Each call replaces bubbleRenderer with a new hidden model, and every part built after the body
   * is added as its child.
   */
  public void initializeBubble() {
    ModelBase modelBase = modelHelper.createBaseModel();
    // middle
    bubbleRenderer = modelBase.createModelRenderer(0, 0);
    bubbleRenderer.addRendererBox(
        -BUBBLE_WIDTH / 2F,
        -BUBBLE_HEIGHT / 2F,
        0.0F,
        BUBBLE_WIDTH,
        BUBBLE_HEIGHT,
        1,
        BUBBLE_MODEL_SIZE);
    bubbleRenderer.setModelHidden(true);

    // edge top
    ModelRenderer edgeTop = modelBase.createModelRenderer(0, 0);
    // Edges sit one unit outside the body and are two units shorter than its side, which leaves
    // the corners empty; the top edge spans x −7 to 7 at y −6.
    edgeTop.addRendererBox(
        -7.0F,
        -BUBBLE_HEIGHT / 2F - 1F,
        0.0F,
        BUBBLE_WIDTH - 2,
        1,
        1,
        BUBBLE_MODEL_SIZE);
    bubbleRenderer.addChildModel(edgeTop);

    // edge left
    ModelRenderer edgeLeft = modelBase.createModelRenderer(0, 0);
    // The left edge spans y −4 to 4 at x −9; the right edge mirrors it at x 8.
    edgeLeft.addRendererBox(
        -BUBBLE_WIDTH / 2F - 1,
        -BUBBLE_HEIGHT / 2F + 1F,
        0.0F,
        1,
        BUBBLE_HEIGHT - 2,
        1,
        BUBBLE_MODEL_SIZE);
    bubbleRenderer.addChildModel(edgeLeft);

    // edge right
    ModelRenderer edgeRight = modelBase.createModelRenderer(0, 0);
    edgeRight.addRendererBox(
        BUBBLE_WIDTH / 2F,
        -BUBBLE_HEIGHT / 2F + 1F,
        0.0F,
        1,
        BUBBLE_HEIGHT - 2,
        1,
        BUBBLE_MODEL_SIZE);
    bubbleRenderer.addChildModel(edgeRight);

    // edge bottom
    ModelRenderer edgeBottom = modelBase.createModelRenderer(0, 0);
    // The bottom edge spans x −7 to 7 at y 5, just below the body.
    edgeBottom.addRendererBox(
        -BUBBLE_WIDTH / 2F + 1F,
        BUBBLE_HEIGHT / 2F,
        0.0F,
        BUBBLE_WIDTH - 2,
        1,
        1,
        BUBBLE_MODEL_SIZE);
    bubbleRenderer.addChildModel(edgeBottom);

    // tip
    ModelRenderer tip = modelBase.createModelRenderer(0, 0);
    // The tip steps down below the bottom edge in three rows 3, 2 and 1 wide, starting at x −4.5,
    // −4.1 and −3, with each row pushed 0.2 further along z.
    tip.addRendererBox(
        -BUBBLE_WIDTH / 2F + 3.5F,
        BUBBLE_HEIGHT / 2F + 1F,
        0.0F,
        3,
        1,
        1,
        BUBBLE_MODEL_SIZE);
    tip.addRendererBox(
        -BUBBLE_WIDTH / 2F + 3.9F,
        BUBBLE_HEIGHT / 2F + 2F,
        0.2F,
        2,
        1,
        1,
        BUBBLE_MODEL_SIZE);
    tip.addRendererBox(
        -BUBBLE_WIDTH / 2F + 5F,
        BUBBLE_HEIGHT / 2F + 3F,
        0.4F,
        1,
        1,
        1,
        BUBBLE_MODEL_SIZE);
    bubbleRenderer.addChildModel(tip);
  }

  public abstract void render(
      IEntityPlayer entityPlayer,
      Consumer<MatrixStack> matrixRunnable,
      MatrixStack matrixStack,
      Object buffer,
      int packedLight,
      double x,
      double y,
      double z);
}

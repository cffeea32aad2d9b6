/*
 * Holds a loaded Model with its limb renderers and draws them. Before drawing, each entry in limbs
 * gets its transform from a LimbTransformer, and OBJ limbs receive the materials map. Then the
 * texture, alpha blending and a shader are set, and every renderer in renderable is drawn with the
 * ticks stored by setTicks. The static MODELS map holds instances by key, and delete forwards to
 * each limb.
 */
package net.lanbevel.mod.version_specific.model.cosmetic.render;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_442;
import net.minecraft.class_572;
import net.minecraft.class_630;
import net.minecraft.class_757;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.model.ModelRenderer;
import net.lanbevel.mod.Injections;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.gui.cases.CaseOpeningGui;
import net.lanbevel.mod.gui.cases.CaseOverviewGui;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.model.CustomModel;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.LimbTransformer;
import net.lanbevel.mod.shop.gui.GuiIngameShop;

public class ModelCustom extends class_572<class_1657> implements CustomModel {
  /**
   * Call before renderCustomModel; the stored values are handed to every renderable limb there.
   */
  @Override
  public void setTicks(float partialTicks, float ageInTicks) {
    this.partialTicks = partialTicks;
    this.ageInTicks = ageInTicks;
  }

  private static final IGuiFactory GUI_FACTORY =
      LanbeVel.getInjector().getInstance(IGuiFactory.class);

  private static final IDrawHelper DRAW_HELPER =
      LanbeVel.getInjector().getInstance(IDrawHelper.class);

  private static final ResourceLocation WHITE =
      new ResourceLocation("lanbevel:colors/white.png");

  /**
   * Shared by all instances; DefaultCustomModelRepository adds, reads and removes entries here.
   */
  public static final Map<String, ModelCustom> MODELS = new HashMap<>();

  public Model model;
  /**
   * Null until assigned from outside, and both renderCustomModel and delete iterate it, so it must
   * be set first.
   */
  public ModelCustomRenderer[] limbs;

  public ModelCustomRenderer[] renderable;

  /**
   * Copied onto every ModelOBJRenderer limb at the start of each render.
   */
  public Map<String, class_2960> materials;

  private float partialTicks;
  private float ageInTicks;

  public ModelCustom(Model model) {
    // The superclass constructor receives the placeholder built by test().
    super(test());

    this.model = model;
    this.field_3399 = class_573.field_3409;
    this.field_3395 = class_573.field_3409;
  }

  /**
   * Builds a root class_630 with one 1x1x1 box added through ModelRenderer. Its children are named
   * head, hat, body, right_arm, left_arm, right_leg and left_leg, each holding one identical
   * class_628 that lists every class_2350 value. The cast needs class_630 to implement
   * ModelRenderer at runtime.
   */
  public static class_630 test(){
    List<class_630.class_628>clas=new ArrayList<>();
    Map<String, class_630> child=new HashMap<>();
    class_630 model=new class_630(clas,child);
    ModelRenderer modelRenderer= (ModelRenderer) model;
    modelRenderer.addRendererBox(0f,0f,0f,1,1,1);
    child.put("head",new class_630(List.of(new class_630.class_628(1,1,1f,1f,1f,1f,1f,1f,2f,2f,2f,false,1f,1f,new HashSet<>(List.of(class_2350.values())))),new HashMap<>()));
    child.put("hat",new class_630(List.of(new class_630.class_628(1,1,1f,1f,1f,1f,1f,1f,2f,2f,2f,false,1f,1f,new HashSet<>(List.of(class_2350.values())))),new HashMap<>()));
    child.put("body",new class_630(List.of(new class_630.class_628(1,1,1f,1f,1f,1f,1f,1f,2f,2f,2f,false,1f,1f,new HashSet<>(List.of(class_2350.values())))),new HashMap<>()));
    child.put("right_arm",new class_630(List.of(new class_630.class_628(1,1,1f,1f,1f,1f,1f,1f,2f,2f,2f,false,1f,1f,new HashSet<>(List.of(class_2350.values())))),new HashMap<>()));
    child.put("left_arm",new class_630(List.of(new class_630.class_628(1,1,1f,1f,1f,1f,1f,1f,2f,2f,2f,false,1f,1f,new HashSet<>(List.of(class_2350.values())))),new HashMap<>()));
    child.put("right_leg",new class_630(List.of(new class_630.class_628(1,1,1f,1f,1f,1f,1f,1f,2f,2f,2f,false,1f,1f,new HashSet<>(List.of(class_2350.values())))),new HashMap<>()));
    child.put("left_leg",new class_630(List.of(new class_630.class_628(1,1,1f,1f,1f,1f,1f,1f,2f,2f,2f,false,1f,1f,new HashSet<>(List.of(class_2350.values())))),new HashMap<>()));
    return model;
  }

  @Override
  public Model getModelData() {
    return model;
  }

  /**
   * Renders the model.
   */
  @Override
  public void renderCustomModel(float scale, final LimbTransformer limbTransformer) {
    // Each limb looks up its transform by limb name in model.limbTransforms, falling back to
    // ModelTransform.DEFAULT, then passes it through limbTransformer.
    for (final ModelCustomRenderer limb : limbs) {
      if (limb instanceof ModelOBJRenderer) {
        ((ModelOBJRenderer) limb).materials = materials;
      }

      limb.applyTransform(
          limbTransformer.getLimbTransform(
              model,
              limb.limb,
              model.limbTransforms.getOrDefault(limb.limb.name, ModelTransform.DEFAULT)));
    }

    // A null defaultTexture falls back to the WHITE texture.
    DRAW_HELPER.bindTexture(model.defaultTexture != null ? model.defaultTexture : WHITE);
    RenderSystem.enableBlend();
    // Standard alpha blending: a source alpha of 0.25 gives 25% source colour plus 75% of what is
    // already drawn.
    RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA);
    // With any of the four listed GUIs open, or field_1755 being a class_442, method_34541 is
    // used. Otherwise the config flag chooses between that shader and method_34503 with the extra
    // method_22974().method_3316() call.
    if (GUI_FACTORY.isGuiOpen(NewInventoryGui.class)
        || GUI_FACTORY.isGuiOpen(GuiIngameShop.class)
        || GUI_FACTORY.isGuiOpen(CaseOpeningGui.class)
        || GUI_FACTORY.isGuiOpen(CaseOverviewGui.class)
        || class_310.method_1551().field_1755 instanceof class_442) {
      RenderSystem.setShader(class_757::method_34541);
    } else {
      if (Injections.MOD_CONFIG.isFixBlackCosmeticRendering()) {
        RenderSystem.setShader(class_757::method_34541);
      } else {
        RenderSystem.setShader(class_757::method_34503);
        class_310.method_1551().field_1773.method_22974().method_3316();
      }
    }

    // Only renderable is drawn, each after receiving the stored ticks.
    for(ModelCustomRenderer limb : renderable) {
      limb.setTicks(ageInTicks,partialTicks);
      limb.renderCustomRenderer(scale);
    }

    // Blending is turned off directly; the blend function and shader set above stay as they are.
    GlStateManager._disableBlend();
  }

  /**
   * DefaultCustomModelRepository.removeModel schedules this after removing the MODELS entry; it
   * deletes the renderers in limbs, not renderable.
   */
  public void delete() {
    for (final ModelCustomRenderer renderer : limbs) {
      renderer.delete();
    }
  }
}

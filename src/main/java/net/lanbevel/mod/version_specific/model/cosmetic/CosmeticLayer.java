/*
 * Draws a player's cosmetics in three passes. The first pass takes cosmetics flagged neither
 * renderAfter nor renderAfterAfter, the second takes renderAfter ones, and the third takes
 * renderAfterAfter ones. Before drawing, the list is ordered with wings first, then combined
 * cosmetics, then the rest by id. The light value and a normal matrix are stored in public static
 * fields. getOrientationModel maps a body orientation to a part of the model from method_17165.
 */
package net.lanbevel.mod.version_specific.model.cosmetic;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.model.ModelRenderer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.Cosmetic;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;
import net.lanbevel.mod.cosmetic.combined.CombinedCosmetic;
import net.lanbevel.mod.cosmetic.obj.CustomNameTagCosmetic;
import net.lanbevel.mod.cosmetic.obj.WingCosmetic;
import net.lanbevel.mod.model.ModelOrientation;

import org.joml.Matrix3f;
import org.lwjgl.opengl.GL11;

public class CosmeticLayer extends class_3887<class_742, class_591<class_742>> implements PlayerCosmeticRenderer{
  private static final IGLUtil GL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);

  public CosmeticLayer(class_3883<class_742, class_591<class_742>> parentRenderer) {
    super(parentRenderer);
  }

  /**
   * Overwritten on every method_4199 call, so it holds the packedLightIn of the most recently
   * drawn player.
   */
  public static int lastLighting = 0;

  /**
   * Replaced on each call with the Matrix3f from matrixStackIn.method_23760().method_23762().
   */
  public static Matrix3f lastNormalMatrix = new Matrix3f();
  @Override
  public void method_4199(
      class_4587 matrixStackIn,
      class_4597 bufferIn,
      int packedLightIn,
      class_742 player,
      float limbSwing,
      float limbSwingAmount,
      float partialTicks,
      float ageInTicks,
      float netHeadYaw,
      float headPitch) {
    lastLighting = packedLightIn;
    lastNormalMatrix=matrixStackIn.method_23760().method_23762();
    IEntityPlayer entityPlayer = (IEntityPlayer) player;

    CustomNameTagCosmetic.resetWhileIsNotEnabledCosmetic(entityPlayer);

    int renderCalls = 0;

    // Two scans put combined cosmetics ahead of the others; sortCosmetics then rebuilds the order
    // from this list and removes entries from it.
    List<Cosmetic> cosmeticsToRender = new LinkedList<>();

    for (Cosmetic cosmetic : entityPlayer.getCosmetics()) {
      if(cosmetic instanceof CombinedCosmetic) {
        cosmeticsToRender.add(cosmetic);
      }
    }

    for (Cosmetic cosmetic : entityPlayer.getCosmetics()) {
      if(!(cosmetic instanceof CombinedCosmetic)) {
        cosmeticsToRender.add(cosmetic);
      }
    }

    // Example: [A id 7, a wing, a combined cosmetic, B id 3] becomes [wing, combined, B, A].
    cosmeticsToRender = sortCosmetics(cosmeticsToRender);

    for (Cosmetic cosmetic : cosmeticsToRender) {
      if (!cosmetic.shouldRender()) continue;
      if (cosmetic.renderAfter()) continue;
      if (cosmetic.renderAfterAfter()) continue;

      // The check runs before the increment, so each pass draws at most 31 cosmetics; the counter
      // resets between passes, allowing up to 93 in total.
      if (renderCalls > 30) break;

      renderCalls++;

      // Each cosmetic gets its own push and pop; depth and alpha are enabled first, and only alpha
      // is disabled again afterwards.
      GL_UTIL.pushMatrix();
      GL_UTIL.enableDepth();
      GL_UTIL.enableAlpha();
      RenderSystem.getModelViewStack().method_34425(matrixStackIn.method_23760().method_23761());
      // Face culling is off only around the render call and is switched back on afterwards
      // whatever its earlier state.
      GL11.glDisable(GL11.GL_CULL_FACE);
      cosmetic.render(this, partialTicks, ageInTicks);
      GL11.glEnable(GL11.GL_CULL_FACE);
      GL_UTIL.disableAlpha();
      GL_UTIL.popMatrix();
    }

    renderCalls = 0;
    for (Cosmetic cosmetic : cosmeticsToRender) {
      if (!cosmetic.shouldRender()) continue;
      // A cosmetic flagged both renderAfter and renderAfterAfter passes this check and is drawn
      // again in the third pass.
      if (!cosmetic.renderAfter()) continue;

      if (renderCalls > 30) break;

      renderCalls++;

      GL_UTIL.pushMatrix();
      GL_UTIL.enableDepth();
      GL_UTIL.enableAlpha();
      RenderSystem.getModelViewStack().method_34425(matrixStackIn.method_23760().method_23761());
      GL11.glDisable(GL11.GL_CULL_FACE);
      cosmetic.render(this, partialTicks, ageInTicks);
      GL11.glEnable(GL11.GL_CULL_FACE);
      GL_UTIL.disableAlpha();
      GL_UTIL.popMatrix();
    }
    renderCalls = 0;
    for (Cosmetic cosmetic : cosmeticsToRender) {
      if (!cosmetic.shouldRender()) continue;
      if (!cosmetic.renderAfterAfter()) continue;

      if (renderCalls > 30) break;

      renderCalls++;

      GL_UTIL.pushMatrix();
      GL_UTIL.enableDepth();
      GL_UTIL.enableAlpha();
      RenderSystem.getModelViewStack().method_34425(matrixStackIn.method_23760().method_23761());
      GL11.glDisable(GL11.GL_CULL_FACE);
      cosmetic.render(this, partialTicks, ageInTicks);
      GL11.glEnable(GL11.GL_CULL_FACE);
      GL_UTIL.disableAlpha();
      GL_UTIL.popMatrix();
    }
  }

  @Override
  public ModelRenderer getOrientationModel(ModelOrientation modelOrientation) {
    // Each chosen field is cast to ModelRenderer, so the part objects must implement it at runtime
    // or a ClassCastException results.
    class_591<class_742> modelPlayer = this.method_17165();
    ModelRenderer modelRenderer;

    switch (modelOrientation) {
      case BODY:
      case BACK:
        modelRenderer = (ModelRenderer) modelPlayer.field_3391;
        break;
      case HEAD:
        modelRenderer = (ModelRenderer) modelPlayer.field_3398;
        break;
      case RIGHT_ARM:
        modelRenderer = (ModelRenderer) modelPlayer.field_3401;
        break;
      case LEFT_ARM:
        modelRenderer = (ModelRenderer) modelPlayer.field_27433;
        break;
      case RIGHT_LEG:
        modelRenderer = (ModelRenderer) modelPlayer.field_3392;
        break;
      case LEFT_LEG:
        modelRenderer = (ModelRenderer) modelPlayer.field_3397;
        break;
      // Any other orientation returns null, which callers have to handle.
      default:
        modelRenderer = null;
    }

    return modelRenderer;
  }

  /**
   * Mutates the passed list by removing wings and combined cosmetics. Among the remaining
   * cosmetics, those sharing an id keep only the last one. An object that is both combined and a
   * wing joins the combined group, because that filter runs first.
   */
  private List<Cosmetic> sortCosmetics(List<Cosmetic> cosmetics) {
    List<Cosmetic> cosmeticsToReturn = new ArrayList<>();

    List<Cosmetic> robots = cosmetics.stream().filter(it -> it instanceof CombinedCosmetic).collect(Collectors.toList());
    robots.forEach(cosmetics::remove);

    List<Cosmetic> wings = cosmetics.stream().filter(cosmetic -> cosmetic instanceof WingCosmetic).toList();
    wings.forEach(cosmetics::remove);

    Map<Integer,Cosmetic> cosmeticMap=new TreeMap<>();
    cosmeticsToReturn.addAll(wings);

    cosmetics.forEach(it->cosmeticMap.put(it.getCosmeticId(),it));

    cosmeticsToReturn.addAll(robots);
    cosmeticsToReturn.addAll(cosmeticMap.values());

    return cosmeticsToReturn;
  }
}

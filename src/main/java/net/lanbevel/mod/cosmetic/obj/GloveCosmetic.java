/*
 * Base for glove cosmetics drawn at the ends of both lower arms. A stored "gloveState" option
 * holds a GloveState ordinal, and updateOptions turns it into the gloveState field. When
 * allowRenderAll is true, getSettings offers a dropdown that writes the option and then re-reads
 * it. render draws the model on each arm allowed by the render mode, the glove state and whether
 * that hand is empty.
 */
package net.lanbevel.mod.cosmetic.obj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.minecraft.entity.PlayerHandSide;
import net.lanbevel.mod.cosmetic.CosmeticBodyPart;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;
import net.lanbevel.mod.gui.settings.component.SettingsComponent;
import net.lanbevel.mod.gui.settings.component.selection.SlimDropdownComponent;
import net.lanbevel.mod.model.CustomModel;
import net.lanbevel.mod.model.ModelOrientation;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;

public abstract class GloveCosmetic extends ExtremitiesCosmetic {

    public ItemOption gloveState() {
        // The default "0" is the ordinal of BOTH.
        return getOrCreateOption("gloveState", "0");
    }

    // rendering properties
    public GloveState gloveState = GloveState.BOTH;

    @Override
    public List<SettingsComponent> getSettings(Gui itemInventoryGui) {
        // Without allowRenderAll, the subclass keeps the inherited settings and the Position
        // dropdown is not offered.
        if (allowRenderAll()) {
            return new ArrayList<>(Arrays.asList(
                new SlimDropdownComponent("Position", null, Arrays.stream(GloveState.values()).map(Enum::name).toArray(String[]::new), this.gloveState.ordinal(), changedIndex -> {
                    this.gloveState = GloveState.values()[changedIndex];
                    // The ordinal is saved first, so that updateOptions reads back the value just
                    // chosen.
                    gloveState().value(String.valueOf(this.gloveState.ordinal()));
                    updateOptions(item);
                })
            ));
        }
        return super.getSettings(itemInventoryGui);
    }

    @Override
    public void updateOptions(Item item) {
        // setup equip position
        ItemOption maskColorOption = this.gloveState();
        try {
            // A value that is not a number, or is outside 0..2, leaves the current state
            // unchanged.
            int index = Integer.parseInt(String.valueOf(maskColorOption.value()));
            if (index >= 0 && index < GloveState.values().length) {
                this.gloveState = GloveState.values()[index];
            }
        } catch (NumberFormatException ignored) {
        }
    }

    @Override
    public void render(PlayerCosmeticRenderer playerCosmeticRenderer, float partialTicks, float ageInTicks, RenderMode renderMode) {
        // Nothing is drawn while the player's allay perk is active.
        if (entityPlayer.isAllayPerkActive()) return;

        CustomModel modelToRender = getModelToRender();
        if (modelToRender == null) {
            return;
        }

        float[] offset = modelToRender.getModelData().offset;

        float scale = 1 / 16F;

        // A null item also counts as an empty hand.
        boolean mainHandEmpty = entityPlayer.getMainHandItem_() == null || entityPlayer.getMainHandItem_().isItemEmpty();
        boolean offHandEmpty = entityPlayer.getSecondHandItem() == null || entityPlayer.getSecondHandItem().isItemEmpty();

        boolean mainHandLeft = entityPlayer.getMainHandSide().equals(PlayerHandSide.LEFT);
        boolean renderBoth = renderMode.equals(RenderMode.BOTH);
        boolean renderRight = renderBoth || renderMode.equals(RenderMode.RIGHT);
        boolean renderLeft = renderBoth || renderMode.equals(RenderMode.LEFT);
        boolean hasRenderAllOption = false;
        // render the gloves if a special option is set
        if (this.allowRenderAll()) {
            hasRenderAllOption = true;
            mainHandEmpty = true;
            offHandEmpty = true;
            renderBoth = true;
            renderLeft = true;
            renderRight = true;
        }

        // The left arm holds the main hand when mainHandLeft is true, and the off hand otherwise.
        // A glove is only drawn on a hand that is empty.
        if (((mainHandLeft && mainHandEmpty) || (!mainHandLeft && offHandEmpty)) && renderLeft && (gloveState == GloveState.BOTH || gloveState == GloveState.LEFT)) {
            GL_UTIL.pushMatrix();
            this.translateToPlayerLimb(playerCosmeticRenderer, scale, ModelOrientation.LEFT_ARM);

            GL_UTIL.translate(offset[0], offset[1], offset[2]);

            modelToRender.setTicks(partialTicks, ageInTicks);
            modelToRender.renderCustomModel(scale, this);
            GL_UTIL.popMatrix();
        }
        if (((!mainHandLeft && mainHandEmpty) || (mainHandLeft && offHandEmpty)) && renderRight && (gloveState == GloveState.BOTH || gloveState == GloveState.RIGHT)) {
            GL_UTIL.pushMatrix();
            this.translateToPlayerLimb(playerCosmeticRenderer, scale, ModelOrientation.RIGHT_ARM);

            // The right glove reuses the left model. Negating the x offset and scaling x by -1
            // mirror it onto the other arm.
            GL_UTIL.translate(offset[0] * -1, offset[1], offset[2]);

            GL_UTIL.scale(-1.0F, 1.0F, 1.0F);

            modelToRender.setTicks(partialTicks, ageInTicks);
            modelToRender.renderCustomModel(scale, this);
            GL_UTIL.popMatrix();
        }
    }

    @Override
    public CosmeticBodyPart[] getBodyParts() {
        return new CosmeticBodyPart[]{
            CosmeticBodyPart.LOW_RIGHT_ARM_END,
            CosmeticBodyPart.LOW_LEFT_ARM_END
        };
    }

    public enum GloveState {
        BOTH, LEFT, RIGHT
    }
}

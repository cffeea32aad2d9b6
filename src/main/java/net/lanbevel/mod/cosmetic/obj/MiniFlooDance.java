/*
 * Shows a small player figure that performs an emote as a cosmetic on the wearer. init fetches a
 * fixed profile and loads its skin. The skin callback builds a dummy player, starts emote 144 on
 * it and registers a tick update keyed by the wearer and id 451. render waits until the dummy
 * exists, places it using the "minime" model data and the left/right setting, and then draws the
 * dummy.
 */
package net.lanbevel.mod.cosmetic.obj;

import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;

import net.lanbevel.api.minecraft.MinecraftProfileTexture;
import net.lanbevel.api.minecraft.MinecraftTextureProvider;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.CosmeticInfo;
import net.lanbevel.mod.cosmetic.CosmeticTickApply;
import net.lanbevel.mod.cosmetic.OBJCosmetic;
import net.lanbevel.mod.cosmetic.PlayerCosmeticRenderer;
import net.lanbevel.mod.cosmetic.setting.LeftRightCosmeticSetting;
import net.lanbevel.mod.emote.emotes.EmoteRegistry;
import net.lanbevel.mod.model.CustomModel;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.util.GameProfileBuilder;
import net.lanbevel.protocol.item.Item;

@CosmeticInfo(name = "Mini Floo Dance", nameLocalized = false, id = 451)
public class MiniFlooDance extends OBJCosmetic {

    /**
     * Assigned only in the skin callback; while it is null, render returns without drawing.
     */
    private DummyEntityPlayer dummyEntityPlayer;

    @Override
    public void init(Item foundItem, IEntityPlayer entityPlayer) {
        super.init(foundItem, entityPlayer);

        this.apply(LeftRightCosmeticSetting.of(this, 13));

        GameProfile profile = GameProfileBuilder.fetch(UUID.fromString("b7826fab-a87f-45a4-a2f1-59cf11b2ff09"));

        // After a dummy has been assigned, another init on this instance loads nothing and
        // registers no second tick update.
        if (this.dummyEntityPlayer == null) {
            LanbeVel.getInjector().getInstance(MinecraftTextureProvider.class).loadProfileTextures(profile, (type, id, tex) -> {
                // Ignores every texture type except the skin.
                if (!type.equals(MinecraftProfileTexture.Type.SKIN)) {
                    return;
                }

                this.dummyEntityPlayer = new DummyEntityPlayer(
                        profile,
                        Optional.ofNullable(tex.getMetadata("model")).orElse("default"),
                        id
                );

                this.dummyEntityPlayer.getEmoteRenderer().setEmote(LanbeVel.getInjector().getInstance(EmoteRegistry.class).get((short) 144), this.dummyEntityPlayer);

                // The key is the wearer's profile id, or the session profile's id when no player
                // was passed; each run updates the dummy's emote renderer.
                LanbeVel.getInjector().getInstance(CosmeticTickApply.class).apply(
                        entityPlayer == null ?
                                LanbeVel.getInstance().getMinecraft().getCurrentSession().getSessionProfile().getId() :
                                entityPlayer.getPlayerGameProfile().getId(),
                        451,
                        () -> this.dummyEntityPlayer.getEmoteRenderer().update(this.dummyEntityPlayer)
                );
            });
        }
    }

    @Override
    public void render(PlayerCosmeticRenderer renderer, float partialTicks, float ageInTicks) {
        // No figure is drawn for a real player whose allay perk is active; dummies skip this
        // check.
        if (this.entityPlayer != null && !this.entityPlayer.isDummy() && this.entityPlayer.isAllayPerkActive()) {
            return;
        }
        if (this.dummyEntityPlayer == null) return;

        GL_UTIL.pushMatrix();

        CustomModel modelToRender = this.getModelToRender();
        Model model = modelToRender.getModelData();

        // All three arrays switch to their second-layer versions only when second-layer rendering
        // is requested and the model has a second layer.
        float[] scale = this.isRenderSecondLayer() && model.hasSecondLayer ? model.scale2 : model.scale;
        float[] translate = this.isRenderSecondLayer() && model.hasSecondLayer ? model.translate2 : model.translate;
        float[] rotate = this.isRenderSecondLayer() && model.hasSecondLayer ? model.rotate2 : model.rotate;

        // Converts sixteenths to units; for example, translate[0] = 4 becomes 0.25.
        float tex = 1f / 16f;

        this.translateToPlayerLimb(renderer, tex, modelToRender.getModelData().orientation.getModelOrientation());

        // Rotates about Z, then Y, then X. π/180 times 57.295776 (≈180/π) is about 1, so the angle
        // passed is about the stored value.
        if (rotate[2] != 0) {
            GL_UTIL.rotate(rotate[2] * (float) Math.PI / 180.0F * 57.295776F, 0.0F, 0.0F, 1.0F);
        }

        if (rotate[1] != 0) {
            GL_UTIL.rotate(rotate[1] * (float) Math.PI / 180.0F * 57.295776F, 0.0F, 1.0F, 0.0F);
        }

        if (rotate[0] != 0) {
            GL_UTIL.rotate(rotate[0] * (float) Math.PI / 180.0F * 57.295776F, 1.0F, 0.0F, 0.0F);
        }

        if (cosmeticSettings.stream().anyMatch(it -> it instanceof LeftRightCosmeticSetting)) {
            LeftRightCosmeticSetting settings = (LeftRightCosmeticSetting) cosmeticSettings.stream()
                    .filter(it -> it instanceof LeftRightCosmeticSetting)
                    .findAny()
                    .get();
            // Called before rightState and rightPos are read. With translate[0] = 0 and rightPos =
            // 8, a right-side figure shifts by 0.5.
            settings.check();
            GL_UTIL.translate(((translate[0] + (settings.rightState ? settings.rightPos : 0)) * tex), (translate[1] * tex), translate[2] * tex);
        } else {
            GL_UTIL.translate(translate[0] * tex, translate[1] * tex, translate[2] * tex);
        }
        // Scaling comes after the translation, so it does not change the offset just applied.
        GL_UTIL.scale(scale[0], scale[1], scale[2]);

        DRAW_HELPER.drawPlayerOnScreen(
                3,
                3,
                0,
                0,
                0,
                2.5f,
                this.dummyEntityPlayer,
                false
        );

        // Restores the matrix pushed at the start.
        GL_UTIL.popMatrix();
    }

    @Override
    public boolean renderAfter() {
        return false;
    }

    @Override
    public boolean renderAfterAfter() {
        return true;
    }

    @Override
    public boolean canBeRenderedOnDummyPlayer() {
        return true;
    }

    @Override
    public String getModelKey(boolean slimSkin) {
        // Shares the key used by the other dance figures.
        return "minime";
    }
}

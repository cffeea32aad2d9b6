/*
 * Base class for cosmetics drawn from a custom OBJ model. getModelToRender picks a model key from
 * the player's skin type and looks it up in the custom model repository. When the model is missing
 * it asks the remote cosmetic service to load it, and it caches the last hit. render places that
 * model on the player limb for its orientation and applies the model's rotation, translation and
 * scale. getLimbTransform and updateOptions pass through the cosmetic's settings list in order.
 */
package net.lanbevel.mod.cosmetic;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import net.lanbevel.api.item.ArmorSlot;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cosmetic.remote.RemoteCosmeticService;
import net.lanbevel.mod.cosmetic.setting.AbstractCosmeticSettings;
import net.lanbevel.mod.model.CustomModel;
import net.lanbevel.mod.model.Model;
import net.lanbevel.mod.model.ModelTransform;
import net.lanbevel.mod.model.limb.LimbTransformer;
import net.lanbevel.mod.model.limb.ModelLimb;
import net.lanbevel.protocol.item.Item;

public abstract class OBJCosmetic extends Cosmetic implements LimbTransformer {
    protected CustomModel currentModel;
    protected String lastRenderedModel;

    /**
     * Hook for subclasses, empty here; init runs it before the base init.
     */
    public void initializeSettings() {

    }

    @Override
    public void init(Item item, IEntityPlayer entityPlayer) {
        this.initializeSettings();

        super.init(item, entityPlayer);
    }

    public String getModelKey(boolean slimSkin) {
        return null;
    }

    /**
     * The HashSet drops duplicates, so a subclass returning the same key for both skin types
     * yields one entry. With the default getModelKey the array is a single null.
     */
    public String[] getModelKeys() {
        Set<String> keys = new HashSet<>();
        keys.add(getModelKey(false));
        keys.add(getModelKey(true));
        return keys.toArray(new String[0]);
    }

    /**
     * True if any listed slot holds an armor item; false with no player or no slots.
     */
    protected boolean slotActivated(ArmorSlot ... slots) {
        if (entityPlayer == null) return false;
        for (ArmorSlot blocker : slots) {
            if (entityPlayer.getArmorItem(blocker) != null && entityPlayer.getArmorItem(blocker).isArmor())
                return true;
        }
        return false;
    }

    @Override
    public void render(PlayerCosmeticRenderer playerCosmeticRenderer, float partialTicks, float ageInTicks) {
        CustomModel modelToRender = getModelToRender();
        if(modelToRender == null){
            return;
        }

        GL_UTIL.pushMatrix();
        Model model = modelToRender.getModelData();
        boolean renderSecondLayer = isRenderSecondLayer();
        // The second-layer values are used only if the cosmetic asks for them and the model has
        // them.
        float[] modelScale = renderSecondLayer && model.hasSecondLayer ? model.scale2 : model.scale;
        float[] modelTranslate = renderSecondLayer && model.hasSecondLayer ? model.translate2 : model.translate;
        float[] modelRotate = renderSecondLayer && model.hasSecondLayer ? model.rotate2 : model.rotate;
        float scale = 0.0625F;

        // After moving to the limb, rotations are applied Z, then Y, then X; changing this order
        // changes the result.
        translateToPlayerLimb(playerCosmeticRenderer, scale, modelToRender.getModelData().orientation.getModelOrientation());
        if (modelRotate[2] != 0.0F) {
            // Converting degrees to radians and back leaves the angle about the same: 90 gives
            // 1.5708, then about 90.0.
            GL_UTIL.rotate(modelRotate[2] * (float) Math.PI / 180.0F * 57.295776F, 0.0F, 0.0F, 1.0F);
        }

        if (modelRotate[1] != 0.0F) {
            GL_UTIL.rotate(modelRotate[1] * (float) Math.PI / 180.0F * 57.295776F, 0.0F, 1.0F, 0.0F);
        }

        if (modelRotate[0] != 0.0F) {
            GL_UTIL.rotate(modelRotate[0] * (float) Math.PI / 180.0F * 57.295776F, 1.0F, 0.0F, 0.0F);
        }

        // Model translations are in sixteenths, so 8 moves 0.5.
        GL_UTIL.translate(modelTranslate[0] * scale, modelTranslate[1] * scale, modelTranslate[2] * scale);
        GL_UTIL.scale(modelScale[0], modelScale[1], modelScale[2]);
        modelToRender.setTicks(partialTicks, ageInTicks);
        modelToRender.renderCustomModel(scale, this);
        GL_UTIL.popMatrix();
    }

    @Override
    public boolean shouldRender() {
        // Rendering needs the base check to pass, a model, and an orientation other than OFF.
        if (!super.shouldRender())
            return false;

        CustomModel modelToRender = this.getModelToRender();
        return super.shouldRender() && modelToRender != null && modelToRender.getModelData().orientation != CosmeticBodyPart.OFF;

    }

    @Override
    public boolean canBeRenderedOnDummyPlayer() {
        return true;
    }

    @Override
    public void updateOptions(Item item) {
        for (AbstractCosmeticSettings cosmeticSetting : this.cosmeticSettings) {
            cosmeticSetting.update0(this, item);
        }
        super.updateOptions(item);
    }

    @Override
    public ModelTransform getLimbTransform(Model model, ModelLimb limb, ModelTransform defaultTransform) {
        // With no settings the default transform is returned. Otherwise the fold starts from a
        // fresh ModelTransform, not from the default.
        ModelTransform transform = this.cosmeticSettings.isEmpty() ? defaultTransform : new ModelTransform();

        for (AbstractCosmeticSettings cosmeticSetting : this.cosmeticSettings) {
            transform = cosmeticSetting.applyTransform(model, limb, transform);
        }

        return transform;
    }

    public boolean isRenderSecondLayer() {
        return false;
    }

    private static final RemoteCosmeticService COSMETIC_SERVICE = LanbeVel.getInjector().getInstance(RemoteCosmeticService.class);
    /**
     * The lookup runs only when nothing is cached or the skin-dependent key changed.
     * lastRenderedModel is updated before the lookup, so a failed lookup keeps the old cached
     * model and is not retried until the key changes. While no model has ever been found, every
     * call retries.
     */
    public CustomModel getModelToRender() {
        // Checks
        if (entityPlayer == null) return null;
        if (entityPlayer.getPlayerSkinType() == null) return null;

        // Get slim state
        boolean slim = "slim".equalsIgnoreCase(entityPlayer.getPlayerSkinType());
        String modelToRender = getModelKey(slim);

        // Querying model
        if (currentModel == null || !Objects.equals(modelToRender, lastRenderedModel)) {
            lastRenderedModel = modelToRender;

            String[] available = this.getModelKeys();
            // With two distinct keys the skin-specific key is queried; otherwise the cosmetic's id
            // as text is queried.
            String queriedModelKey = available.length > 1 ? modelToRender : "" + this.getCosmeticInfo().id();

            // Ids 609 and 710 both query key "289" instead of their own id.
            if (this.getCosmeticInfo().id() == 609) queriedModelKey = "289";
            if (this.getCosmeticInfo().id() == 710) queriedModelKey = "289";

            CustomModel model = CUSTOM_MODEL_REPOSITORY.getModel(queriedModelKey).orElse(null);
            // On a miss the remote service is asked to load the cosmetic, and this call still
            // returns whatever was cached before.
            if (model == null)
                COSMETIC_SERVICE.load(this.getCosmeticInfo().id());

            if (model != null) {
                currentModel = model;
            }
        }

        return this.currentModel;
    }

    /**
     * Has the lookup side effects of getModelToRender, including a remote load request on a miss.
     */
    public boolean isModelLoaded() {
        return getModelToRender() != null;
    }
}

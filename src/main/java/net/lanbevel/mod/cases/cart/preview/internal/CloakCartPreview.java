/*
 * Shows a cape on the cart's main entity through a PlayerPreview. initialize looks the cape up by
 * the cart's preview item id, fixes the framing and attaches the cape to the entity. render
 * rescales that framing to the cart width each frame, clips it with updateScissor and draws either
 * the model or a loading spinner, while tick advances the preview and the entity's emote renderer.
 * If no cape is registered for the id, initialize stops before the preview is set up.
 */
package net.lanbevel.mod.cases.cart.preview.internal;

import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lanbevel.api.gui.elements.PlayerPreview;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.CaseCartInitializeTable;
import net.lanbevel.mod.cases.cart.preview.AbstractCartEntityPreview;
import net.lanbevel.mod.cloak.Cloak;
import net.lanbevel.mod.cloak.CloakRegistry;
import net.lanbevel.mod.cloak.UserCloak;
import net.lanbevel.mod.cosmetic.CosmeticRule;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemState;
import net.lanbevel.protocol.item.ItemType;

public class CloakCartPreview extends AbstractCartEntityPreview {

    private static final Injector INJECTOR = LanbeVel.getInjector();

    private final PlayerPreview playerPreview = INJECTOR.getInstance(PlayerPreview.class);
    private final CloakRegistry cloakRegistry = INJECTOR.getInstance(CloakRegistry.class);

    private Cloak cloak;

    private float offsetX, offsetY;
    private float scale;

    /**
     * Read in initialize and used only by calculateDelay.
     */
    private int cloakFrames;

    private static final long AWAIT_PER_FRAME_IN_MILLIS = 166L;

    @Override
    public void initialize(CaseCart caseCart) {
        super.initialize(caseCart);

        int id = caseCart.getPreviewItemId();
        // This item is used only to build the UserCloak attached to the main entity below.
        Item item = Item.builder()
                .registryId(id)
                .type(ItemType.CAPE)
                .timestamp(-1L)
                .state(ItemState.ACTIVE)
                .build();

        this.cloak = cloakRegistry.getCloak(id);
        if (this.cloak == null) {
            return;
        }

        this.cloakFrames = cloak.getFrames();
        this.offsetX = 0;
        this.offsetY = -2;

        // The framing is fixed in base units: scale 45, offset (0, -2), yaw 180 and body rotation
        // -3. render multiplies the scale and offsets by width/64.
        int yaw = 180;
        int bodyRotation = -3;

        this.scale = 45;

        // Users can turn the model but cannot zoom or pan it.
        playerPreview.setCanRescale(false);
        playerPreview.setCanChangeOffset(false);

        playerPreview.setCanRotateYaw(true);
        playerPreview.setCanRotateBody(true);

        playerPreview.setMinScale(10);
        playerPreview.setScissor(true);

        playerPreview.init(
                PlayerPreview.PreviewMode.COSMETICS_OR_CAPES, caseCart.getMainEntity(),
                scale, offsetX, offsetY,
                yaw, bodyRotation,
                0, 0,
                0, 0
        );

        if (cloak != null) {
            caseCart.getMainEntity().setSelectedUserCloak(new UserCloak(item, cloak));
        }

        List<CosmeticRule> cosmeticRules = new ArrayList<>(Arrays.asList(CosmeticRule.values()));
        cosmeticRules.remove(CosmeticRule.LEFT_LEG);
        cosmeticRules.remove(CosmeticRule.RIGHT_LEG);
        cosmeticRules.remove(CosmeticRule.RIGHT_LEGSWEAR);
        cosmeticRules.remove(CosmeticRule.LEFT_LEGSWEAR);
        // The list is emptied after the leg rules are removed, so the fake model receives an empty
        // rule set.
        cosmeticRules.clear();

        playerPreview.getFakePlayerModel().setRuleSets(cosmeticRules);
    }

    @Override
    public void render(int mouseX, int mouseY, CaseCart caseCart, Cuboid position) {
        // The first render of a preview id stamps the current time in a shared static table, so
        // age counts from that first draw for every cart showing the same id.
        if (!CaseCartInitializeTable.cloaks.containsKey(caseCart.getPreviewItemId())) {
            CaseCartInitializeTable.cloaks.put(caseCart.getPreviewItemId(), System.currentTimeMillis());
        }

        long age = System.currentTimeMillis() - CaseCartInitializeTable.cloaks.get(caseCart.getPreviewItemId());
        long cloakDelay = 0L;
        // A cart 128 wide gives a factor of 2, turning scale 45 into 90 and offsetY -2 into -4.
        final float scaleX = position.width() / 64;

        playerPreview.setPreviewOffsetX(scaleX * offsetX);
        playerPreview.setPreviewOffsetY(scaleX * offsetY);
        playerPreview.setCurrentScale(scaleX * scale);

        this.updateScissor(position, caseCart, playerPreview);

        if (this.cloak != null) {
            // Animation is held while the pointer is off the cart and is switched back on before
            // either return below.
            this.cloak.setDisableAnimation(!caseCart.isHovering(position, mouseX, mouseY));
        }

        if (caseCart == null) return;

        if (caseCart.getMainEntity() == null) return;

        boolean empty = caseCart.getMainEntity().getSelectedUserCloak().isEmpty();

        // A spinner stands in while the entity has no selected cape or the cape's texture location
        // is still null.
        if (empty || age < cloakDelay || caseCart.getMainEntity().getSelectedUserCloak().get().getCloak().getResourceLocation() == null) {
            float middleOfWidth= position.middleOfWidth();
            float middleOfHeight= position.middleOfHeight();
            float cartWidth = position.width();

            float scale = 0.45f;
            // The spinner is 45% of the cart width and centred, so a 100-wide cart gets a 45-unit
            // square starting 22.5 left of and above the middle.
            float loadingSpinnerSize = cartWidth *scale;
            float loadingSpinnerX = middleOfWidth - loadingSpinnerSize / 2;
            float loadingSpinnerY = middleOfHeight - loadingSpinnerSize / 2;

            GuiIngameShop.drawSpinner(Cuboid.builder()
                    .left(loadingSpinnerX)
                    .top(loadingSpinnerY)
                    .size(loadingSpinnerSize)
                    .build(), true, true);

            if (this.cloak != null) {
                this.cloak.setDisableAnimation(false);
            }
            return;
        }

        playerPreview.draw();
        if (this.cloak != null) {
            this.cloak.setDisableAnimation(false);
        }
    }

    @Override
    public void tick(CaseCart caseCart) {
        playerPreview.tick();
        if (caseCart.getMainEntity() != null) {
            caseCart.getMainEntity().getEmoteRenderer().update(caseCart.getMainEntity());
        }
    }

    @Override
    public PlayerPreview getPlayerPreview() {
        return playerPreview;
    }

    /**
     * Frames times 166 ms, so a 12-frame cape gives 1992 ms.
     */
    public long calculateDelay() {
        return this.cloakFrames * AWAIT_PER_FRAME_IN_MILLIS;
    }
}

/*
 * Shows a cosmetic item on the cart's main entity through a PlayerPreview. initialize turns the
 * cart's preview item id into a Cosmetic, copying options from the matching global item entry, and
 * makes it the entity's only cosmetic. It then fixes the framing from the preview-position
 * registry plus per-id corrections. render first checks the cart name and two registries, drawing
 * a case texture or nothing for listed entries; otherwise it scales the framing to the cart width,
 * clips it and draws the model, while tick advances the preview and emotes.
 */
package net.lanbevel.mod.cases.cart.preview.internal;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.PlayerPreview;
import net.lanbevel.caseopening.item.GlobalItemEntry;
import net.lanbevel.caseopening.item.GlobalItemOption;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.preview.AbstractCartEntityPreview;
import net.lanbevel.mod.cosmetic.Cosmetic;
import net.lanbevel.mod.cosmetic.CosmeticRegistry;
import net.lanbevel.mod.cosmetic.RemoveableCosmetics;
import net.lanbevel.mod.cosmetic.combined.CombinedCosmetic;
import net.lanbevel.mod.cosmetic.combined.CombinedCosmeticRepository;
import net.lanbevel.mod.cosmetic.preview.CosmeticPreviewPosition;
import net.lanbevel.mod.cosmetic.preview.CosmeticPreviewPositionRegistry;
import net.lanbevel.mod.cosmetic.preview.PreviewType;
import net.lanbevel.mod.externalrender.ExternalRenderDataService;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.protocol.item.Item;
import net.lanbevel.protocol.item.ItemOption;
import net.lanbevel.protocol.item.ItemState;
import net.lanbevel.protocol.item.ItemType;

public class CosmeticCartPreview extends AbstractCartEntityPreview {

    private static final Injector INJECTOR = LanbeVel.getInjector();

    private final PlayerPreview playerPreview = INJECTOR.getInstance(PlayerPreview.class);
    private final CosmeticRegistry cosmeticRegistry = INJECTOR.getInstance(CosmeticRegistry.class);
    private static final CosmeticPreviewPositionRegistry COSMETIC_PREVIEW_POSITION_REGISTRY = LanbeVel.getInjector().getInstance(CosmeticPreviewPositionRegistry.class);
    /**
     * These two come from the constructor, while the other services are taken straight from the
     * global injector.
     */
    private final IDrawHelper drawHelper;
    private final ExternalRenderDataService renderDataService;

    /**
     * Base framing in units of a 64-wide cart, which render multiplies by width/64.
     */
    private float offsetX, offsetY;
    private float scale;

    @Override
    public void initialize(CaseCart caseCart) {
        int id = caseCart.getPreviewItemId();
        Item item = Item.builder()
                .registryId(id)
                .type(ItemType.COSMETIC)
                .timestamp(-1L)
                .state(ItemState.ACTIVE)
                .build();

        // Only the first global entry whose type is "cosmetic" (in any case) and whose item id
        // equals the preview id supplies options. If none matches, no options are set here.
        for (GlobalItemEntry itemEntry : NewInventoryGui.getGlobalItemEntries()) {
            if (!itemEntry.getGlobalItem().getItemType().equalsIgnoreCase("cosmetic")) continue;
            if (itemEntry.getGlobalItem().getItemId() != id) continue;

            // The options always start with secondHat set to "1", followed by the entry's own
            // option/value pairs in order.
            List<ItemOption> options = new ArrayList<ItemOption>() {{
                add(new ItemOption(0, "secondHat", "1", null));
            }};
            for (GlobalItemOption itemOption : itemEntry.getItemOptions()) {
                options.add(ItemOption.newBuilder()
                        .withOption(itemOption.option())
                        .withValue(itemOption.value())
                        .build());
            }
            item.options(options);
            break;
        }

        Class<? extends Cosmetic> cosmeticType = cosmeticRegistry.getCosmetic(id);
        CombinedCosmeticRepository combinedCosmeticRepository = LanbeVel.getInjector().getInstance(CombinedCosmeticRepository.class);

        // An id known to neither the class registry nor the combined repository leaves the preview
        // uninitialised and the entity's cosmetics unchanged.
        if (cosmeticType == null && !combinedCosmeticRepository.containsId(id)) return;

        Cosmetic cosmetic = null;

        // This branch is reached only when containsId was true for this id. Registered classes are
        // instead obtained from the injector.
        if (cosmeticType == null) {
            cosmetic = combinedCosmeticRepository.findById(id).get();
        } else {
            cosmetic = LanbeVel.getInjector().getInstance(cosmeticType);
        }

        cosmetic.init(item, caseCart.getMainEntity());
        // Combined cosmetics are also loaded, after init has given them the item and the entity.
        if (cosmetic instanceof CombinedCosmetic) {
            CombinedCosmetic combinedCosmetic = (CombinedCosmetic) cosmetic;
            combinedCosmetic.load();
        }
        // Replaces the entity's cosmetics with just this one, so only it appears in the preview.
        caseCart.getMainEntity().setCosmetics(Collections.singletonList(cosmetic));
        // The defaults (scale 20, zero offsets and zero rotation) hold unless the registry has an
        // inventory preview position for this cosmetic.
        this.scale = 20;
        this.offsetX = this.offsetY = 0;
        float yaw = 0, bodyRotation = 0;
        CosmeticPreviewPosition cosmeticPreviewPosition = this.getPreviewPosition(cosmetic);

        if (cosmeticPreviewPosition != null) {
            this.scale = cosmeticPreviewPosition.getScale();
            this.offsetX = cosmeticPreviewPosition.getOffsetX();
            this.offsetY = cosmeticPreviewPosition.getOffsetY();
            yaw = cosmeticPreviewPosition.getYaw();
            bodyRotation = cosmeticPreviewPosition.getBodyRotation();
        }

        // Per-id corrections stack on top of the registry values. For id 443 with the defaults,
        // scale becomes 22, offsetY 25 and offsetX -2.
        if (cosmetic.getCosmeticId() == 609) {
            yaw += 45;
        }

        if (cosmetic.getCosmeticId() == 289) {
            yaw += 40;
        }

        // Ids 365, 489, 366 and 368 share one change: body rotation is replaced by -15 and offsetY
        // is reduced by 4.
        if (cosmetic.getCosmeticId() == 365) {
            bodyRotation = -15;
            offsetY -= 4;
        }

        if (cosmetic.getCosmeticId() == 489) {
            bodyRotation = -15;
            offsetY -= 4;
        }

        if (cosmetic.getCosmeticId() == 492) {
            // Ids 492 and 496 get the same change: scale reduced by 5, and yaw and offsetY each
            // increased by 5.
            scale -= 5;
            yaw +=5;
            this.offsetY  += 5;
        }

        if (cosmetic.getCosmeticId() == 496) {
            scale -= 5;
            yaw +=5;
            this.offsetY  += 5;
        }

        if (cosmetic.getCosmeticId() == 366) {
            bodyRotation = -15;
            offsetY -= 4;
        }

        if (cosmetic.getCosmeticId() == 368) {
            bodyRotation = -15;
            offsetY -= 4;
        }

        if (cosmetic.getCosmeticId() == 443) {
            offsetY += 25;
            scale *= 1.1f;
            offsetX -= 2;
        }

        if (cosmetic.getCosmeticId() == 474) {
            offsetY += 3;
            scale *= 1.05f;
            // Id 474 sets yaw to 18 outright, discarding any registry yaw.
            yaw = 18;
        }

        if (cosmetic.getCosmeticId() == 449) {
            offsetY += 25;
            scale *= 1.1f;
            offsetX -= 2;
        }

        if (cosmetic.getCosmeticId() == 451) {
            offsetY += 25;
            scale *= 1.1f;
            offsetX -= 2;
        }

        if (cosmetic.getCosmeticId() == 502) {
            // For id 502 the scale is cut to 85%, so the default 20 becomes 17, and offsetY
            // increases by 6.
            scale *= 0.85f;
            offsetY += 6;
        }

        // Zoom and pan are locked, yaw and body rotation stay adjustable, and the minimum scale is
        // set to 10.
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

        playerPreview.getFakePlayerModel().setRuleSets(cosmetic.rules());
    }

    @Override
    public void render(int mouseX, int mouseY, CaseCart caseCart, Cuboid position) {
        // Nothing is drawn when the preview id is marked as removable or when external render data
        // exists for it.
        if (RemoveableCosmetics.shouldBeRemoved(caseCart.getPreviewItemId())) {
            return;
        }
        if (renderDataService.find(caseCart.getPreviewItemId()).isPresent()) {
            return;
        }
        // Bundle carts show a case texture instead of the model. It is 70% of the cart width, its
        // height is a fixed fraction of that width, and it is centred and shifted toward the top
        // by 5% of the cart height; a 100-square cart gives a 70 by about 57.7 image placed 5
        // above centre.
        if (caseCart.getName().contains("Deluxe Case (15x)")) {
            float caseWidth = position.width() * 0.70f;
            float caseHeight = caseWidth * 0.8246753f;

            float caseLeft = position.middleOfWidth() - caseWidth / 2;
            float caseTop = position.middleOfHeight() - caseHeight / 2 - position.height() * 0.05f;

            drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/inventory/deluxe_case.png"));
            drawHelper.drawTexturedRect(caseLeft, caseTop, caseWidth, caseHeight);
            return;
        }
        // Uses the same layout as above, with a different height factor and texture.
        if (caseCart.getName().contains("3x Summer Cases") || caseCart.getName().contains("4x Summer Cases")) {
            float caseWidth = position.width() * 0.70f;
            float caseHeight = caseWidth * 0.96183205f;

            float caseLeft = position.middleOfWidth() - caseWidth / 2;
            float caseTop = position.middleOfHeight() - caseHeight / 2 - position.height() * 0.05f;

            drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/casesystem/summer_case.png"));
            drawHelper.drawTexturedRect(caseLeft, caseTop, caseWidth, caseHeight);
            return;
        }
        if (caseCart.getName().contains("4x Spring Cases")) {
            float caseWidth = position.width() * 0.70f;
            float caseHeight = caseWidth * 0.91422594f;

            float caseLeft = position.middleOfWidth() - caseWidth / 2;
            float caseTop = position.middleOfHeight() - caseHeight / 2 - position.height() * 0.05f;

            drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/casesystem/spring_case.png"));
            drawHelper.drawTexturedRect(caseLeft, caseTop, caseWidth, caseHeight);
            return;
        }
        // Carts with these exact names, and with the names tested below, draw nothing at all. The
        // tests that use contains also catch longer names holding the text.
        if (Arrays.asList("Dragon Pet", "Dragon Pet (4x)", "Alien Hat", "SkyBlock Aura", "Dog Backpack 2", "Mage Hat", "Beacon Aura",
                "Duck Pet", "Phoenix Pet", "Witch Hat 3", "Zombie Backpack", "Gingerbread Aura", "Penguin Pet", "Wreath Halo",
                "Penguin Hat", "Christmas Tree Head", "Christmas Hat", "RGB Dragon Egg Aura", "Brown Bear Shoes",
                "Key Player Wings", "Demon Tail", "Dragon Backpack 2", "Blue Mage Hat", "Ice Boots", "Panda Shoes",
                "Arrow In Head", "Spawn Egg Aura", "Jack O Lantern Hat", "Witch Hat 2", "Police Cap 2", "Key Wings", "Hacker Keyboard").contains(caseCart.getName())) {
            return;
        }
        if (caseCart.getName().contains("Your Custom Item")) {
            return;
        }
        if (caseCart.getName().equals("Money Aura")) {
            return;
        }
        if (caseCart.getName().equals("Crystal Backpack")) {
            return;
        }
        if (caseCart.getName().equals("Wither Pet")) {
            return;
        }
        if (caseCart.getName().equals("Fire Ring")) {
            return;
        }
        if (caseCart.getName().equals("Rich Sign")) {
            return;
        }
        if (caseCart.getName().equals("Robot Tentacles")) {
            return;
        }
        if (caseCart.getName().equals("Lawn Pet")) {
            return;
        }
        if (caseCart.getName().equals("Flame Halo")) {
            return;
        }
        if (caseCart.getName().equals("Dragon Egg Aura")) {
            return;
        }
        if (caseCart.getName().equals("Hacker Wings")) {
            return;
        }
        if (caseCart.getName().contains("Bee Pet")) {
            return;
        }
        if (caseCart.getName().contains("Flashy Bean")) {
            return;
        }
        if (caseCart.getName().equals("Fire Hand")) {
            return;
        }
        if (caseCart.getName().equals("Fire Hand (5x)")) {
            return;
        }
        if (caseCart.getName().equals("Mystery Wings")) {
            return;
        }
        if (caseCart.getName().equals("Mushroom Backpack")) {
            return;
        }
        if (caseCart.getName().equals("GrieferGames Wings")) {
            return;
        }
        if (caseCart.getName().equals("Dark Wings")) {
            return;
        }
        if (caseCart.getName().equals("Magic Hat")) {
            return;
        }
        // A cart 128 wide gives a factor of 2, so the default scale 20 becomes 40.
        final float scaleX = position.width() / 64;

        this.playerPreview.setPreviewOffsetX(scaleX * this.offsetX);
        this.playerPreview.setPreviewOffsetY(scaleX * this.offsetY);
        this.playerPreview.setCurrentScale(scaleX * this.scale);

        // The scissor is refreshed just before draw, so clipping follows the cart's current
        // position.
        this.updateScissor(position, caseCart, playerPreview);
        this.playerPreview.draw();
    }

    @Override
    public void tick(CaseCart caseCart) {
        playerPreview.tick();

        if (caseCart.getMainEntity() != null) {
            caseCart.getMainEntity().getEmoteRenderer().update(caseCart.getMainEntity());
        }
    }

    private CosmeticPreviewPosition getPreviewPosition(Cosmetic cosmetic) {
        // Looks up the framing stored for the inventory view of this cosmetic; a null result keeps
        // the defaults set in initialize.
        return COSMETIC_PREVIEW_POSITION_REGISTRY.getPreviewPosition(cosmetic, PreviewType.INVENTORY);
    }

    @Override
    public PlayerPreview getPlayerPreview() {
        return playerPreview;
    }

    /**
     * Built by the injector, which supplies the draw helper and the external render data service.
     */
    @Inject
    public CosmeticCartPreview(IDrawHelper drawHelper, ExternalRenderDataService renderDataService) {
        this.drawHelper = drawHelper;
        this.renderDataService = renderDataService;
    }
}

/*
 * Abstract slot module that draws one item's icon beside its remaining durability as a percentage.
 * The in-game and preview entry points both funnel into the private draw, which reads the matching
 * stack from the player inventory when isShownIngame reports the item valid. Otherwise it draws a
 * fixed 100% label and a half-transparent placeholder texture. A slot whose horizontal location is
 * LEFT swaps the layout so the text sits left of the icon. Collaborators are fetched from the
 * injector on construction, so the injector must be ready before any subclass is created.
 */
package net.lanbevel.api.module.item;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.item.IItemRenderer;
import net.lanbevel.api.item.IItemStack;
import net.lanbevel.api.item.ItemType;
import net.lanbevel.api.item.PlayerInventory;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.api.module.category.DefaultModuleCategories;
import net.lanbevel.api.module.category.ModuleCategory;
import net.lanbevel.api.module.slot.ItemSlot;
import net.lanbevel.api.module.slot.SlotModule;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.module.item.ArrowCountModule;

public abstract class ItemModule extends SlotModule<ItemSlot> {

    private final PlayerInventory playerInventory = LanbeVel.getInjector().getInstance(PlayerInventory.class);
    private final IDrawHelper drawHelper = LanbeVel.getInjector().getInstance(IDrawHelper.class);
    private final IItemRenderer itemRenderer = LanbeVel.getInjector().getInstance(IItemRenderer.class);
    private final MinecraftVersion minecraftVersion = LanbeVel.getInjector().getInstance(MinecraftVersion.class);
    private final IGLUtil glUtil = LanbeVel.getInjector().getInstance(IGLUtil.class);

    public abstract ItemType getItemToRender();

    @Override
    public void draw(boolean shownIngame, double x, double y, boolean rightBound, double rightX, ItemSlot slot, double moduleWidth, double moduleHeight) {
        draw(x, y, slot, false);
    }

    @Override
    public void drawPreview(double x, double y, boolean rightBound, double rightX) {
        ItemSlot itemSlot = null;
        // The current slot may not be an ItemSlot, in which case the null slot makes the preview
        // use the unswapped layout.
        if (getSlot() instanceof ItemSlot) {
            itemSlot = (ItemSlot) getSlot();
        }
        draw(x, y, itemSlot, true);
    }

    private void draw(double x, double y, ItemSlot slot, boolean preview) {
        boolean shownIngame = isShownIngame();
        boolean drawSwapped = false;
        if(slot != null)
            drawSwapped = slot.getHorizontalLocation() == ItemSlot.HorizontalLocation.LEFT;

        if (shownIngame) {
            IItemStack item = playerInventory.getItemStack(getItemToRender());
            int durability = -1;
            if (item.isItemDamageable()) {
                // Truncated remaining-durability percent, e.g. max 250 and damage 50 gives (200 /
                // 250) * 100 = 80. Non-damageable items keep -1, which hides the text below.
                durability = (int) ((item.getItemMaxDamage() - item.getItemSDamage()) * 1.0F / item.getItemMaxDamage() * 100.0F);
            }
            drawItem(x, y, "§a" + durability + "§7%", durability != -1, preview, drawSwapped);
        } else {
            // The arrow placeholder never shows the percentage and never swaps, so its icon always
            // stays at x.
            boolean isArrow = this instanceof ArrowCountModule;
            drawSwapped = drawSwapped && !isArrow;
            drawItem(x, y, "§a100§7%", !isArrow, preview, drawSwapped);
        }
    }

    public void drawItem(double x, double y, String text, boolean drawText, boolean preview) {
        drawItem(x, y, text, drawText, preview, false);
    }

    /**
     * Unswapped, the icon is at x and the text starts at x + 19. Swapped, the text still starts at
     * x, because drawDurabilityText adds 19 back, and the icon moves to x + 25.
     */
    public void drawItem(double x, double y, String text, boolean drawText, boolean preview, boolean drawSwapped) {
        double width = 16;
        double height = getHeight(isShownIngame());

        if (!drawSwapped) {
            if (drawText)
                drawDurabilityText(x, y, width, height, text);

            drawItemIcon(x, y, preview);
        } else {
            if (drawText)
                drawDurabilityText(x - (width + 3D), y, width, height, text);
            drawItemIcon(x + width + 9D, y, preview);
        }
    }

    public void drawDurabilityText(double x, double y, double width, double height, String text) {
        glUtil.color(1F, 1F, 1F, 1F);
        // The text starts 3 units right of the icon, and its baseline offset is half the 16-unit
        // height minus 3.5, i.e. y + 4.5.
        drawHelper.drawString(text, (float) (x + width + 3), (float) (y + (height / 2) - 3.5), -1);
    }

    public void drawItemIcon(double x, double y, boolean preview) {
        boolean shownIngame = isShownIngame();
        double width = 16;
        double height = getHeight(shownIngame);

        if (shownIngame) {
            IItemStack item = playerInventory.getItemStack(getItemToRender());
            itemRenderer.renderItemInGui(item, (int) x, (int) y, (int) width);
        } else {
            // Placeholder drawing uses half alpha, and preview mode passes a different colour
            // argument than the normal -1.
            glUtil.color(1F, 1F, 1F, 0.5F);
            drawHelper.bindTexture(getPlaceholderLocation());
            // The texture is drawn as a single full region, 16 by 16, with the texture size equal
            // to the drawn size.
            drawHelper.drawModalRectWithCustomSizedTexture(x, y, 0, 0, width, height, width, height, preview ? -1426063361 : -1);
        }
    }

    @Override
    public boolean canDrawPreview() {
        return true;
    }

    @Override
    public Class<? extends ItemSlot> getSlotClass() {
        return ItemSlot.class;
    }

    @Override
    public ItemSlot[] validSlots() {
        return ItemSlot.values();
    }

    @Override
    public float getSlotScale() {
        return 1F;
    }

    @Override
    public boolean isShownIngame() {
        return playerInventory.isValidItem(getItemToRender());
    }

    @Override
    public double getWidth(boolean shownIngame) {
        // The width is sized for the widest label, the icon plus the width of "100%" plus the
        // 3-unit gap, whatever is shown.
        return 16 + drawHelper.getStringWidth("100%") + 3;
    }

    @Override
    public double getHeight(boolean shownIngame) {
        return 16;
    }

    @Override
    public ModuleCategory getCategory() {
        return DefaultModuleCategories.ITEMS;
    }

    @Override
    public ResourceLocation getIcon() {
        return getPlaceholderLocation();
    }

    protected ResourceLocation getPlaceholderLocation() {
        // Legacy versions look in the items folder and newer ones in item, e.g.
        // textures/item/<placeholder name>.png.
        String itemLocation = "textures/" + (minecraftVersion.isLegacy() ? "items" : "item")
                + "/" + getItemToRender().getPlaceholderItemName() + ".png";

        return new ResourceLocation(itemLocation);
    }
}

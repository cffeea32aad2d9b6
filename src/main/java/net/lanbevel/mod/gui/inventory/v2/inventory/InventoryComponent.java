/*
 * Draws the inventory panel and routes input to the cart selection component inside it. initial
 * stores the parent GUI and computes the panel rectangle. drawScreen then draws a titled box in
 * that rectangle, lets the cart component draw, and while loadingAnimation is set lays a rectangle
 * and a centred spinner over the panel. Clicks and scrolls outside the rectangle are rejected
 * before the cart component sees them, and the item, cart and scale queries pass straight to the
 * parent GUI. initial must run before any other method, because inventoryGui and inventoryCuboid
 * start as null.
 */
package net.lanbevel.mod.gui.inventory.v2.inventory;

import com.google.inject.Inject;

import java.util.List;
import java.util.function.Consumer;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.gui.inventory.v2.inventory.cart.CartSelectionComponent;
import net.lanbevel.mod.gui.inventory.v2.page.PageSectionItem;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

@Getter
@Accessors(fluent = true)
public class InventoryComponent {

    private final MessageRepository messageRepository;
    private final @Getter CartSelectionComponent cartComponent;
    private final IDrawHelper drawHelper;

    private @Setter @Getter boolean loadingAnimation;
    private NewInventoryGui inventoryGui;

    private Cuboid inventoryCuboid;


    /**
     * The rectangle is computed from the GUI size at this moment and no other method here
     * recomputes it, so a resized GUI needs another call.
     */
    public void initial(NewInventoryGui inventoryGui) {
        this.inventoryGui = inventoryGui;
        configureCuboidPosition();
    }

    private void configureCuboidPosition() {
        // For a GUI 480 wide and 270 high, the panel spans x 5 to 344 and y 33 to 229.25, leaving
        // 136 units to the right of it.
        float rightPosition = inventoryGuiWithPreviewPosition();
        this.inventoryCuboid = Cuboid.builder()
            .left(5)
            .top(33)
            .right(rightPosition)
            .bottom(inventoryGui.getHeight() - 40.75f)
            .build();
    }

    public void configureRightPosition() {
        cartComponent.configureRightPosition();
    }

    public void drawScreen(int mouseX, int mouseY) {
        // The title text is looked up under the key "new-inventory-title" and drawn with the box
        // before the cart component, so the cart contents appear on top.
        inventoryGui.drawBox(messageRepository.find("new-inventory-title"), inventoryCuboid);

        cartComponent.drawScreen(mouseX, mouseY);
        if (loadingAnimation) {
            // The overlay rectangle covers the whole panel and is drawn after the cart component,
            // so it sits over the cart contents while loading.
            drawHelper.drawRect(inventoryCuboid, -1879048192);
            // The spinner box reaches 15 units each way from the panel's middle values, giving a
            // 30 by 30 square around that point.
            float spinnerSize = 30F;
            Cuboid spinnerCuboid = Cuboid.builder()
                .left((inventoryCuboid.middleOfWidth() - spinnerSize / 2f))
                .top((inventoryCuboid.middleOfHeight() - spinnerSize / 2f))
                .right(((inventoryCuboid.middleOfWidth() + spinnerSize / 2f)))
                .bottom(((inventoryCuboid.middleOfHeight() + spinnerSize / 2f)))
                .build();
            GuiIngameShop.drawSpinner(spinnerCuboid);
        }
    }

    public void drawHover(int mouseX, int mouseY) {
        cartComponent.drawHover(mouseX, mouseY);
    }

    public void tick() {
        cartComponent.tick();

    }

    public boolean mouseClicked(int mouseX, int mouseY, int mouseButton, Consumer<CaseCart> caseCartConsumer) {
        // Input outside the panel returns false without reaching the cart component, so the caller
        // can hand it elsewhere; inside, the result is whatever the cart component reports.
        if (!drawHelper.isInBounds(inventoryCuboid, mouseX, mouseY)) {
            return false;
        }

        if (cartComponent.mouseClicked(mouseX, mouseY, mouseButton, caseCartConsumer)) {
            return true;
        }

        return false;
    }

    public boolean mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
        if (!drawHelper.isInBounds(inventoryCuboid, mouseX, mouseY)) {
            return false;
        }

        if (cartComponent.mouseScrolled(mouseX, mouseY, mouseDeltaY)) {
            return true;
        }

        return false;
    }

    /**
     * Subtracts a fixed 136 from the GUI width: a width of 480 gives 344, which
     * configureCuboidPosition uses as the panel's right edge.
     */
    public int inventoryGuiWithPreviewPosition() {
        return inventoryGui.getWidth() - 136;
    }

    public ScaleHelper getScaleHelper() {
        return inventoryGui.getScaleHelper();
    }

    public List<PageSectionItem> getItemsForSelectedCategory() {
        return inventoryGui.getItemsForSelectedCategory();
    }

    public CaseCart getSelectedCart() {
        return inventoryGui.getSelectedCart();
    }

    /**
     * Takes no category argument; it only asks the cart component to reload its category items.
     */
    public void setCategory() {
        cartComponent.setCategoryItems();
    }

    /**
     * Built by Guice with its collaborators; inventoryGui is not injected and stays null until
     * initial is called.
     */
    @Inject
    public InventoryComponent(MessageRepository messageRepository, CartSelectionComponent cartComponent, IDrawHelper drawHelper) {
        this.messageRepository = messageRepository;
        this.cartComponent = cartComponent;
        this.drawHelper = drawHelper;
    }
}

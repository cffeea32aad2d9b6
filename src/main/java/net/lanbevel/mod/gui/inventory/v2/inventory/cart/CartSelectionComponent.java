/*
 * Lays out the inventory's item cards in a scrollable grid, then draws, ticks and hit-tests them,
 * and sends clicks either into the card's own layers or to a context menu. The card layers handle
 * case opening, settings and enable checkboxes; the context menu offers quick view, gifting,
 * settings and resell. All of these share the same layout state: cartSelectionCuboid, cartsPerRow,
 * rows, cartHeight, the scrollbar offset and dataToDraw, the sorted and de-duplicated view of
 * itemCarts. initial must run before any draw, tick or click call, because it builds the cuboid,
 * scrollbar and context menu that those methods read. setCategoryItems or the reload methods then
 * refill the card lists and recompute the grid.
 */
package net.lanbevel.mod.gui.inventory.v2.inventory.cart;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.gui.elements.contextmenu.ContextMenu;
import net.lanbevel.api.gui.elements.contextmenu.ContextMenuEntryFactory;
import net.lanbevel.api.gui.elements.contextmenu.ContextMenuItems;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.caseopening.cases.DefaultCase;
import net.lanbevel.caseopening.cases.DefaultGlobalItem;
import net.lanbevel.caseopening.cases.DefaultGlobalItemPolicy;
import net.lanbevel.caseopening.item.GlobalItemEntry;
import net.lanbevel.caseopening.item.SendGiftRequest;
import net.lanbevel.caseopening.item.SendGiftResponse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.captcha.CaptchaService;
import net.lanbevel.mod.cases.CaseService;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.layer.internal.ClickCaseLayer;
import net.lanbevel.mod.cases.cart.layer.internal.DefaultCheckboxLayer;
import net.lanbevel.mod.cases.cart.layer.internal.DefaultSettingsLayer;
import net.lanbevel.mod.cases.cart.preview.DefaultPreviewTypes;
import net.lanbevel.mod.cases.cart.preview.internal.CloakCartPreview;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.connection.resell.ResellEntry;
import net.lanbevel.mod.connection.resell.ResellItemResponse;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.cosmetic.RemoveableCosmetics;
import net.lanbevel.mod.gui.cases.CaseAnimationListener;
import net.lanbevel.mod.gui.cases.CaseOverviewGui;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.gui.inventory.v2.inventory.InventoryComponent;
import net.lanbevel.mod.gui.inventory.v2.inventory.cart.sort.ItemSortingRepository;
import net.lanbevel.mod.gui.inventory.v2.inventory.quickview.QuickViewGuiOverlay;
import net.lanbevel.mod.gui.inventory.v2.inventory.settings.SettingsGuiOverlay;
import net.lanbevel.mod.gui.inventory.v2.page.DefaultPageSections;
import net.lanbevel.mod.gui.inventory.v2.page.PageSection;
import net.lanbevel.mod.gui.inventory.v2.page.PageSectionItem;
import net.lanbevel.mod.gui.inventory.v2.page.component.PageSectionComponent;
import net.lanbevel.mod.gui.inventory.v2.page.present.overlay.CaptchaOverlay;
import net.lanbevel.mod.gui.inventory.v2.page.present.overlay.ScaleShopButtonPopup;
import net.lanbevel.mod.gui.inventory.v2.page.present.overlay.v2.SearchPresentUserOverlay;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.resell.ResellRepository;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.shop.gui.overlay.ShopButtonPopup;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.protocol.item.ItemState;
import net.lanbevel.protocol.item.ItemType;
import net.lanbevel.protocol.popup.PopUp;

/**
 * Owns the card grid for the selected inventory category. It is created through Guice injection,
 * and its overlays and config are pulled from the static injector when the object is constructed.
 */
public class CartSelectionComponent {
    private final IDrawHelper drawHelper;
    private final IGLUtil glUtil;
    private final UserService userService;
    private final CaseService caseService;
    private final ItemSortingRepository itemSortingRepository;
    private final ResellRepository resellRepository;
    /**
     * Set to true only when the captcha check started in initial completes with false. While true,
     * openResellOverlay and openPresentOverlay show a captcha overlay first, and the overlay's
     * follow-up action resets it to false.
     */
    private boolean mustBeOpen;
    /**
     * Screen area of the grid. It is derived from the page section and inventory bounds in
     * initialCartSelectionCuboid, and its right edge can later be moved by configureRightPosition.
     */
    private Cuboid cartSelectionCuboid;
    private InventoryComponent inventoryComponent;
    /**
     * Source list of carts for the current category. getItems reorders and replaces it in place,
     * so the chosen sort persists between calls.
     */
    private List<CaseCart> itemCarts = new CopyOnWriteArrayList<>();
    /**
     * The list actually laid out and hit-tested. It is the de-duplicated result of getItems and
     * stays null until initButtons first runs.
     */
    private List<CaseCart> dataToDraw;
    private Scrollbar scrollbar;
    private int cartsPerRow;
    private int rows;

    /**
     * Gap between neighbouring cards, both horizontally and vertically. It is also subtracted once
     * from the total scroll height so that no gap is counted below the last row.
     */
    private final float cardMargin = 3.75F;
    private float cartHeight;
    /**
     * Time of the first initial call, or 0 before it. drawScreen uses it to show a spinner instead
     * of the empty message during the first three seconds.
     */
    private long firstInit;

    private static final MessageRepository MESSAGE_REPOSITORY =
            LanbeVel.getInjector().getInstance(MessageRepository.class);

    private final SettingsGuiOverlay settingsGuiOverlay = LanbeVel.getInjector().getInstance(SettingsGuiOverlay.class);
    private final QuickViewGuiOverlay quickViewOverlay = LanbeVel.getInjector().getInstance(QuickViewGuiOverlay.class);
    public ContextMenu<PageSectionItem> cartSelectionContextMenu;
    private final ModConfig modConfig = LanbeVel.getInjector().getInstance(ModConfig.class);
    private final CaptchaService captchaService;

    private static final int SECTION_BACKGROUND_COLOR = -15395563;

    /**
     * Binds this component to its inventory and rebuilds the layout. On the first call only, it
     * records the start time and asks the captcha service whether a check is needed. The cuboid
     * must be built before initButtons and initContextMenu, because both read its edges.
     */
    public void initial(InventoryComponent inventoryComponent) {
        this.inventoryComponent = inventoryComponent;
        if(firstInit == 0) {
            firstInit = System.currentTimeMillis();
            // Runs asynchronously, so mustBeOpen may still be false for a short time after initial
            // returns.
            captchaService.mustBeChecked().thenAccept(aBoolean -> {
                if(!aBoolean) {
                    mustBeOpen = true;
                }
            });
        }

        this.initialCartSelectionCuboid();

        this.initButtons();
        this.initContextMenu();
    }

    /**
     * Rebuilds the right-click menu anchored to the grid's right and bottom edges. Any menu that
     * is still open is closed first, so a re-initialisation does not leave the old instance drawn.
     */
    private void initContextMenu() {

        if(cartSelectionContextMenu != null) {
            cartSelectionContextMenu.close();
        }

        this.cartSelectionContextMenu = ContextMenu.newBuilder(PageSectionItem.class)
                .withMenuWidth(65F)
                .withTitleMargin(30F)
                .withTitleScale(0.4F)
                .withGuiScale(4F)
                .withIconHeight(4.5F)
                .withTextScale(0.4F)
                .withMenuElementHeight(8.25F)
                .withContainerRight(this.cartSelectionCuboid.right())
                .withRightOffset(5.25F)
                .withBottomContainer(this.cartSelectionCuboid.bottom())
                .build();
    }

    /**
     * Recomputes columns, rows and the scrollbar from the current cuboid. The scrollbar is
     * replaced by a new instance each time.
     */
    private void initButtons() {
        this.cartHeight = 61.5F;

        this.cartsPerRow = this.getCartsPerRow();
        dataToDraw = this.getItems();

        // Row count is the ceiling of items divided by columns. For example, 7 items with 3 per
        // row gives ceil(2.33) = 3 rows.
        this.rows = (int) Math.ceil((float) dataToDraw.size() / (float) cartsPerRow);

        // A list that fits in one row, including an empty list, is forced to exactly one row. This
        // keeps the scroll height at least one card tall.
        if (dataToDraw.size() <= cartsPerRow) {
            this.rows = 1;
        }

        // The scrollbar sits 12 units inside the right edge, with a 5-unit inset at the top and
        // bottom.
        this.scrollbar = new Scrollbar(
                this.cartSelectionCuboid.right() - 12F,
                (this.cartSelectionCuboid.top() + 5F),
                6D, this.cartSelectionCuboid.height() - 10F);
        // Total content height is rows times (card height + margin), minus one trailing margin.
        // For 3 rows: 3 × (61.5 + 3.75) − 3.75 = 192.
        this.scrollbar.initScrollbarByTotalHeight(
                (int) ((rows * (cartHeight + cardMargin)) - (cardMargin)));
    }

    /**
     * Columns that fit after reserving 12 units for the scrollbar and padding. The formula reduces
     * to (width − 19.5) / (cardWidth + 3.75), truncated. For example, a 200-wide cuboid with cards
     * 45 wide gives 180.5 / 48.75 = 3.7, so 3 columns. A cuboid narrower than one card yields 0,
     * which the draw, hover, tick and click loops check for.
     */
    private int getCartsPerRow() {
        return (int) (((cartSelectionCuboid.width() - 12F - (3F * cardMargin))+cardMargin) / (CaseCart.getWidth(cartHeight)+cardMargin));
    }

    /**
     * Recomputes the layout after the card list or sort order changed. Like initButtons, it ends
     * with a fresh scrollbar, and it refreshes dataToDraw once more after that.
     */
    public void reloadPageElements() {

        this.cartHeight = 61.5F;

        this.cartsPerRow = this.getCartsPerRow();

        dataToDraw = this.getItems();

        this.rows = (int) Math.ceil((float) dataToDraw.size() / (float) cartsPerRow);

        if (dataToDraw.size() <= cartsPerRow) {
            this.rows = 1;
        }

        this.initButtons();
        dataToDraw = this.getItems();
    }

    /**
     * Drops a single cart and shrinks the scroll range. The existing scrollbar is updated rather
     * than replaced, unlike the no-argument overload.
     */
    public void reloadPageElements(CaseCart caseCart) {
        itemCarts.remove(caseCart);
        dataToDraw.remove(caseCart);

        dataToDraw = this.getItems();

        this.cartsPerRow = this.getCartsPerRow();

        this.rows = (int) Math.ceil((float) dataToDraw.size() / (float) cartsPerRow);

        this.scrollbar.updateByTotalHeight((int) ((rows * (cartHeight + cardMargin)) - (cardMargin)), -1D);

    }

    /**
     * Places the grid directly under the page section's header strip, 17.75 units below its top,
     * and 3.25 units above the inventory's bottom edge. Its left and right edges follow the page
     * section.
     */
    private void initialCartSelectionCuboid() {
        Cuboid cuboid = this.inventoryComponent.inventoryCuboid();
        Cuboid sectionCuboid = this.inventoryComponent.inventoryGui().getPageSectionComponent().getSectionCuboid();
        this.cartSelectionCuboid = Cuboid.builder()
                .left(sectionCuboid.left())
                .top(sectionCuboid.top() + 17.75F)
                .right(sectionCuboid.right())
                .bottom(cuboid.bottom() - 3.25F)
                .build();
    }

    /**
     * Only the right edge follows the page section here. initButtons then recomputes how many
     * columns fit in the new width.
     */
    public void configureRightPosition() {
        Cuboid sectionCuboid = this.inventoryComponent.inventoryGui().getPageSectionComponent().getSectionCuboid();

        this.cartSelectionCuboid.right(sectionCuboid.right());

        initButtons();
    }

    /**
     * Renders the background, then one of three things: a spinner, an empty-state message or the
     * visible cards. Overlay positioning, the context menu and the scrollbar are drawn after that.
     */
    public void drawScreen(
            int mouseX,
            int mouseY) {
        this.drawDefaultBackground();

        if (dataToDraw != null) {

            // Draw spinner
            if (dataToDraw.size() == 0) {
                // An empty list within three seconds of the first initial call is treated as still
                // loading. After that, the localized no-items message is drawn instead.
                if (firstInit > System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(3)) {
                    float spinnerSize = 30F;

                    Cuboid spinnerCuboid = Cuboid.builder()
                            .left(cartSelectionCuboid.middleOfWidth() - spinnerSize / 2F)
                            .top(cartSelectionCuboid.middleOfHeight() - spinnerSize / 2F)
                            .right(cartSelectionCuboid.middleOfWidth() + spinnerSize / 2F)
                            .bottom(cartSelectionCuboid.middleOfHeight() + spinnerSize / 2F)
                            .build();

                    GuiIngameShop.drawSpinner(spinnerCuboid);
                } else {
                    drawHelper.drawScaledFontString(
                            MESSAGE_REPOSITORY.find("inventory-no-items-title"),
                            cartSelectionCuboid.middleOfWidth(),
                            cartSelectionCuboid.middleOfHeight() - (2F),
                            -1,
                            1F, false, true);
                }
            } else {
                for (int i = 0; i < dataToDraw.size(); i++) {
                    if (cartsPerRow == 0)
                        continue;
                    // Index-to-grid mapping. With 3 columns, index 7 lands at column 1, row 2.
                    int col = i % cartsPerRow, row = i / cartsPerRow;

                    float height = cartHeight;
                    float width = CaseCart.getWidth(height);
                    // Cards start 6 units inside the left edge and advance by width plus margin
                    // for each column.
                    float posX = cartSelectionCuboid.left() + 6F + (col * (width + cardMargin));
                    // The scrollbar offset is added to every card's vertical position. For
                    // example, with cuboid top 50, row 2 and offset −100: posY = 55.25 + 130.5 −
                    // 100 = 85.75.
                    float posY = (this.cartSelectionCuboid.top() + 5.25F) + (row * (height + cardMargin))
                            + (float) scrollbar.getOffset();

                    float bottom = (cartSelectionCuboid.bottom() - 5.25F) + cardMargin;
                    float top = cartSelectionCuboid.top() + 5.25F;
                    // The y position one full row plus one margin above this card. It is compared
                    // with the bottom limit to detect cards that lie more than a row below the
                    // visible area.
                    float cardsToDraw = posY - (1 * (height + cardMargin)) - (cardMargin);

                    // The card ends above the visible top: posY + 61.5 is less than top. It is
                    // skipped, but later indices may still be visible.
                    if (top > posY + (1 * (height + cardMargin)) - (cardMargin)) {
                        continue;
                    }

                    // Indices only move to the same or a later row, so once one card starts more
                    // than a row below the bottom limit, every remaining card does too. The loop
                    // stops here.
                    if (bottom < cardsToDraw) {
                        break;
                    }

                    // A final check against the scrollbar's own track, with 5 units of slack at
                    // the bottom. It skips cards that passed the coarser row checks but fall
                    // outside the track.
                    if (posY > bottom || posY + height < scrollbar.getTop()
                            || posY > scrollbar.getTop() + scrollbar.getHeight() - 5) {
                        continue;
                    }

                    // Clips drawing to the grid, inset 6 units at the top and 4 at the bottom, so
                    // partly scrolled cards are cut at the frame. The call is paired with the
                    // endScissor call below.
                    glUtil.prepareScissor((int) cartSelectionCuboid.left(), (int)cartSelectionCuboid.top() + 6, (int)cartSelectionCuboid.width(),
                            (int)cartSelectionCuboid.height() - 4);

                    Cuboid testCartCuboid = Cuboid.builder().left(posX).top(posY).right(posX + width)
                            .bottom(posY + height).build();

                    CaseCart caseCart = dataToDraw.get(i);
                    if (caseCart == null)
                        continue;

                    // Gives the cart the same clipped view bounds used for the scissor.
                    caseCart.setCustomView(this.cartSelectionCuboid.left(), this.cartSelectionCuboid.top() + 6,
                            this.cartSelectionCuboid.right(), this.cartSelectionCuboid.bottom() - 4);

                    // While the sorting dropdown is open, the coordinates are moved off-screen so
                    // that no card reacts to a mouse sitting under the dropdown. The changed
                    // values are also what the context menu and scrollbar receive further down.
                    if (this.inventoryComponent.inventoryGui().getPageSectionComponent().isDropDownOpened()) {


                        mouseX = -1;
                        mouseY = -1;
                    }
                    // The last argument marks the card that the inventory currently has selected.
                    caseCart.draw(
                            mouseX,
                            mouseY,
                            testCartCuboid,
                            caseCart == this.inventoryComponent.getSelectedCart());

                    glUtil.endScissor();
                }
            }

            // While any overlay is shown, the settings and quick view overlays are re-aligned to
            // the grid each frame.
            if (this.inventoryComponent.inventoryGui().getCurrentOverlay() != null) {
                this.updateSettingsMenu();
            }

            if (cartSelectionContextMenu.isOpen()) {
                // The menu is pushed 1000 units toward the viewer so it renders above the cards.
                // The translation is undone before the matrix is popped.
                glUtil.pushMatrix();
                glUtil.translate(0F, 0F, 1000F);
                cartSelectionContextMenu.setCustomFont(true);
                cartSelectionContextMenu.draw(mouseX, mouseY);
                glUtil.translate(0F, 0F, -1000F);
                glUtil.popMatrix();
            }
        }

        scrollbar.drawDefault(mouseX, mouseY);
    }

    /**
     * Second drawing pass for hover visuals. It uses the same grid math and culling as drawScreen,
     * without the scissor, plus the extra canCaseCartRendered filter. No card is passed as
     * selected here.
     */
    public void drawHover(int mouseX, int mouseY) {
        if (dataToDraw != null && cartsPerRow != 0) {
            for (int i = 0; i < dataToDraw.size(); i++) {
                int col = i % cartsPerRow, row = i / cartsPerRow;

                float height = cartHeight;
                float width = CaseCart.getWidth(height);
                float posX = cartSelectionCuboid.left() + 6F + (col * (width + cardMargin));
                float posY = (this.cartSelectionCuboid.top() + 5.25F) + (row * (height + cardMargin))
                        + (float) scrollbar.getOffset();

                float bottom = (cartSelectionCuboid.bottom() - 5.25F) + cardMargin;
                float top = cartSelectionCuboid.top() + 5.25F;
                float cardsToDraw = posY - (1 * (height + cardMargin)) - (cardMargin);

                if (top > posY + (1 * (height + cardMargin)) - (cardMargin)) {
                    continue;
                }

                if (bottom < cardsToDraw) {
                    break;
                }

                if (posY > bottom || posY + height < scrollbar.getTop()
                        || posY > scrollbar.getTop() + scrollbar.getHeight() - 5) {
                    continue;
                }

                Cuboid testCartCuboid = Cuboid.builder().left(posX).top(posY).right(posX + width)
                        .bottom(posY + height).build();

                if(!this.canCaseCartRendered(testCartCuboid))
                    continue;

                CaseCart caseCart = dataToDraw.get(i);

                if (this.inventoryComponent.inventoryGui().getPageSectionComponent().isDropDownOpened()) {
                    mouseX = -1;
                    mouseY = -1;
                }
                if(caseCart != null) caseCart.drawHover(mouseX, mouseY, testCartCuboid, false);
            }
        }
    }

    /**
     * Measures the span from the higher of the card top and the grid top down to the grid bottom.
     * It returns true when the card's height takes up less than 90% of that span. For example,
     * with grid 50 to 250 and a card at 100 that is 61.5 tall, the span is 200 and 1 − 61.5/200 =
     * 69.25% > 10%, so the card is rendered.
     */
    private boolean canCaseCartRendered(Cuboid caseCartPosition) {

        float yTopLimit = Math.min(caseCartPosition.top(), this.cartSelectionCuboid.top());
        float yBottomLimit = Math.max(this.cartSelectionCuboid.bottom(), this.cartSelectionCuboid.bottom());

        float cartHeight = yBottomLimit - yTopLimit;

        float selectionHeight = caseCartPosition.height();

        float heightInvisiblePercent = 1F - (selectionHeight / cartHeight);

        return (heightInvisiblePercent * 100F) > 10F;
    }

    /**
     * Advances per-card animation state only for carts in the visible rows, using the same row
     * culling as drawScreen. The counter i tracks the list index needed for the row computation.
     */
    public void tick() {
        int i = 0;
        if (dataToDraw == null || cartsPerRow == 0) {
            return;
        }

        for (CaseCart caseCart : dataToDraw) {
            int row = i / cartsPerRow;

            float height = cartHeight;
            float posY = (this.cartSelectionCuboid.top() + 5.25F) + (row * (height + cardMargin))
                    + (float) scrollbar.getOffset();

            float bottom = (cartSelectionCuboid.bottom() - 5.25F) + cardMargin;
            float top = cartSelectionCuboid.top() + 5.25F;
            float cardsToDraw = posY - (1 * (height + cardMargin)) - (cardMargin);

            if (top > posY + (1 * (height + cardMargin)) - (cardMargin)) {
                i++;
                continue;
            }

            if (bottom < cardsToDraw) {
                break;
            }

            if (posY > bottom || posY + height < scrollbar.getTop()
                    || posY > scrollbar.getTop() + scrollbar.getHeight() - 5) {
                continue;
            }

            if(caseCart != null) caseCart.tick();
            i++;
        }
    }

    /**
     * Handles a click in the grid. Returns true when the click was used, either by the context
     * menu, a card layer, the hovered card selection or the scrollbar. The consumer receives the
     * cart to select, or null to clear the selection.
     */
    public boolean mouseClicked(
            int mouseX,
            int mouseY,
            int mouseButton,
            Consumer<CaseCart> caseCartConsumer) {
        // Clicks outside the grid, or made while the sorting dropdown is open, are left to other
        // components.
        if (!drawHelper.isInBounds(this.cartSelectionCuboid, mouseX, mouseY)) {
            return false;
        }

        if (this.inventoryComponent.inventoryGui().getPageSectionComponent().isDropDownOpened()) {
            return false;
        }

        // A left click that lands on the open menu runs its action and clears the cart selection.
        if (this.cartSelectionContextMenu.isOpen() && mouseButton == 0) {
            if (this.cartSelectionContextMenu.mouseClicked(mouseX, mouseY, mouseButton)) {
                caseCartConsumer.accept(null);
                return true;
            }
        }

        AtomicBoolean clicked = new AtomicBoolean(false);

        if (clicked.get()) {
            return true;
        }

        CaseCart hoveredCart = null;

        // Walks the cards with the same layout math as drawing. hoveredCart keeps the last card
        // under the mouse, so the later steps see it once it has been found.
        for (int i = 0; cartsPerRow != 0 && i < dataToDraw.size(); i++) {
            int col = i % cartsPerRow, row = i / cartsPerRow;

            float height = cartHeight;
            float width = CaseCart.getWidth(height);
            float posX = cartSelectionCuboid.left() + 6F + (col * (width + cardMargin));
            float posY = (this.cartSelectionCuboid.top() + 5.25F) + (row * (height + cardMargin))
                    + (float) scrollbar.getOffset();

            float bottom = (cartSelectionCuboid.bottom() - 5.25F) + cardMargin;
            float top = cartSelectionCuboid.top() + 5.25F;
            float cardsToDraw = posY - (1 * (height + cardMargin)) - (cardMargin);

            if (top > posY + (1 * (height + cardMargin)) - (cardMargin)) {
                continue;
            }

            if (bottom < cardsToDraw) {
                break;
            }

            Cuboid testCartCuboid = Cuboid.builder().left(posX).top(posY).right(posX + width)
                    .bottom(posY + height).build();

            CaseCart caseCart = dataToDraw.get(i);
            if (caseCart == null)
                continue;

            if (caseCart.isHovering(testCartCuboid, mouseX, mouseY)) {
                hoveredCart = caseCart;
            }

            boolean allowed = false;
            final CaseCart finalHoveredCart1 = hoveredCart;
            // Finds the category item whose cart is the hovered cart found so far. This is the
            // item whose case a ClickCaseLayer click opens.
            final PageSectionItem selectedItem = this.inventoryComponent.inventoryGui().getItemsForSelectedCategory()
                    .stream().filter(item -> item.getCaseCart().equals(finalHoveredCart1))
                    .findFirst().orElse(null);

            // Items backed by a case with a non-zero id also forward non-left mouse buttons to the
            // card's layers. All other items forward only left clicks.
            if (selectedItem != null && selectedItem.getDefaultCase() != null
                    && selectedItem.getDefaultCase().caseId() != 0) {
                allowed = true;
            }

            final AtomicBoolean clickedCaseCart = new AtomicBoolean(false);


            CaseCart oldCart = null;

            if (mouseButton == 0 || allowed) {
                final CaseCart finalHoveredCart = hoveredCart;

                // Only one cloak can be enabled at a time. If the clicked card shows a cloak,
                // another checked cloak card with a different preview item id is remembered as
                // oldCart, so that the checkbox handler can disable it.
                if (caseCart.getEntityPreview() instanceof CloakCartPreview) {
                    for (CaseCart caseCartChecker : this.getItems()) {
                        if (caseCartChecker.getEntityPreview() instanceof CloakCartPreview
                                && caseCartChecker.getCheckboxLayer().isChecked()
                        && caseCartChecker.getPreviewItemId() != caseCart.getPreviewItemId()) {
                            oldCart = caseCartChecker;
                            break;
                        }
                    }
                }

                final CaseCart finalOldCart = oldCart;

                // The card decides which layer was hit and calls back with it. The callback
                // branches on the layer type: case opening, settings or the enable checkbox.
                if (caseCart.mouseClicked(mouseX, mouseY, mouseButton, testCartCuboid, (clickedLayer -> {
                    if (clickedLayer instanceof ClickCaseLayer) {
                        clickedCaseCart.set(true);
                        // Opens a case. The loading animation starts, the case texture is bound,
                        // and then the case is fetched asynchronously. When the animation listener
                        // says to wait, the worker thread sleeps 1250 ms before the overview GUI
                        // is built and displayed through scheduleMainThreadTask, on the game
                        // thread.
                        inventoryComponent.loadingAnimation(true);
                        DefaultCase defaultCase = selectedItem.getDefaultCase();
                        if (defaultCase == null)
                            return;
                        int caseId = defaultCase.caseId();

                        CaseAnimationListener caseAnimationListener = LanbeVel.getInjector()
                                .getInstance(CaseAnimationListener.class);

                        boolean must = caseAnimationListener.mustBeAwait(caseId);

                        caseAnimationListener.bindingTexture(caseId);

                        caseService.findCase(caseId).thenAcceptAsync((found) -> {
                            if (must) {
                                try {
                                    Thread.sleep(1250);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                            LanbeVel.getInjector().getInstance(IMinecraft.class)
                                    .scheduleMainThreadTask(() -> {
                                        CaseOverviewGui instance = LanbeVel.getInjector()
                                                .getInstance(CaseOverviewGui.class);
                                        instance.setDefaultCase(found);

                                        instance.setCaseId(caseId);

                                        LanbeVel.getInjector()
                                                .getInstance(IGuiFactory.class)
                                                .displayGui(instance);
                                    });
                        });
                    }

                    if (clickedLayer instanceof DefaultSettingsLayer) {
                        // The consumer is called before getSelectedItem is read, and the settings
                        // overlay opens for the item read afterwards.
                        caseCartConsumer.accept(finalHoveredCart);

                        PageSectionItem currentItem = this.inventoryComponent.inventoryGui().getSelectedItem();

                        this.openSettingsMenu(currentItem);
                    }

                    if (clickedLayer instanceof DefaultCheckboxLayer) {

                        // Turns off the previously enabled cloak. Its preview type is resolved by
                        // matching the class against DefaultPreviewTypes, falling back to STICKER.
                        // Its state is sent as INACTIVE, its checkbox is cleared, and items whose
                        // checkbox is unchecked are removed from the ENABLED section.
                        if (finalOldCart != null) {
                            // Disable old cloak and then enable the new one
                            int previewItemId = finalOldCart.getPreviewItemId();

                            DefaultPreviewTypes defaultPreviewTypes = Arrays.stream(DefaultPreviewTypes.values())
                                    .filter(previewType -> previewType.getPreviewTypeClass()
                                            .equals(finalOldCart.getPreviewType()))
                                    .findFirst().orElse(null);


                            if (defaultPreviewTypes == null) {
                                defaultPreviewTypes = DefaultPreviewTypes.STICKER;
                            }

                            NewInventoryGui newInventoryGui = this.inventoryComponent.inventoryGui();
                            PageSection pageSection = newInventoryGui.getPageSectionTable()
                                    .findByName(DefaultPageSections.ENABLED.getName());

                            PageSection allPageSection = newInventoryGui.getPageSectionTable()
                                    .findByName(DefaultPageSections.ALL.getName());

                            Optional<PageSectionItem> optionalPageSectionItem = allPageSection.getItems().stream()
                                    .filter(item -> item
                                            .getCaseCart()
                                            .getName().equalsIgnoreCase(caseCart.getName()))
                                    .findFirst();

                            if (finalHoveredCart.getCheckboxLayer().isChecked()) {
                            }
                            // ItemType.valueOf uses the DefaultPreviewTypes constant name, so each
                            // preview type name must also exist as an ItemType constant.
                            this.userService.updateItemState(previewItemId,
                                    ItemType.valueOf(defaultPreviewTypes.name()), ItemState.INACTIVE);
                            finalOldCart.getCheckboxLayer().setChecked(false);


                            for (PageSectionItem item : pageSection.getItems()) {
                                if (item.getCaseCart().getCheckboxLayer() != null && !item.getCaseCart().getCheckboxLayer().isChecked()) {
                                    pageSection.getItems().remove(item);
                                }
                            }
                        }

                        DefaultCheckboxLayer checkboxLayer = (DefaultCheckboxLayer) clickedLayer;

                        int previewItemId = caseCart.getPreviewItemId();

                        DefaultPreviewTypes defaultPreviewTypes;

                        // Carts without a preview type are treated as COSMETIC. Otherwise the type
                        // is the DefaultPreviewTypes constant whose preview class equals the
                        // cart's.
                        if (caseCart.getPreviewType() == null) {
                            defaultPreviewTypes = DefaultPreviewTypes.COSMETIC;
                        } else {
                            defaultPreviewTypes = Arrays.stream(DefaultPreviewTypes.values())
                                    .filter(previewType -> previewType.getPreviewTypeClass()
                                            .equals(caseCart.getPreviewType()))
                                    .findFirst().get();
                        }

                        NewInventoryGui newInventoryGui = this.inventoryComponent.inventoryGui();
                        PageSection pageSection = newInventoryGui.getPageSectionTable()
                                .findByName(DefaultPageSections.ENABLED.getName());


                        PageSection allPageSection = newInventoryGui.getPageSectionTable()
                                .findByName(DefaultPageSections.ALL.getName());

                        Optional<PageSectionItem> optionalPageSectionItem = allPageSection.getItems().stream()
                                .filter(item -> item
                                        .getCaseCart()
                                        .getName()
                                        .equalsIgnoreCase(caseCart.getName()))
                                .findFirst();

                        // Keeps the ENABLED section in step with the checkbox. A newly checked
                        // item is copied in from the ALL section by case-insensitive name, and an
                        // unchecked one is removed through updateCarts.
                        if (checkboxLayer.isChecked()) {
                            optionalPageSectionItem.ifPresent(pageSection::addItem);
                        } else {
                            this.updateCarts(pageSection, caseCart);
                        }

                        // Checking item id 310 shows an info popup once. The notified flag is
                        // saved to config before the popup is built, so later checks skip it.
                        if (checkboxLayer.isChecked() && previewItemId==310) {
                            if (!modConfig.isNotifiedAboutNametag()) {
                                modConfig.setNotifiedAboutNametag(true);
                                modConfig.saveConfigAsynchronously();
                                PopUp.builder()
                                        .playSound(true)
                                        .title("Nametag Info")
                                        .description(LanbeVel.getInjector().getInstance(MessageRepository.class).find("select-nametag-info"))
                                        .timeInSeconds(10)
                                        .build();
                            }
                        }


                        // Sends the new state to the user service: ACTIVE when the checkbox is
                        // checked, INACTIVE when it is not.
                        userService.updateItemState(previewItemId, ItemType.valueOf(defaultPreviewTypes.name()),
                                checkboxLayer.isChecked() ? ItemState.ACTIVE : ItemState.INACTIVE);

                        newInventoryGui = this.inventoryComponent.inventoryGui();

                        // Mirrors the new enabled state, and that of the replaced cloak, into the
                        // matching global item entries by id and type. After each match the
                        // preview component is refreshed.
                        for (GlobalItemEntry globalItemEntry : newInventoryGui.getGlobalItemEntries()) {
                            if (globalItemEntry
                                    .getGlobalItem()
                                    .getItemId() == previewItemId
                                    && globalItemEntry.getGlobalItem().getItemType().equals(defaultPreviewTypes.name())) {
                                globalItemEntry.setEnabled(checkboxLayer.isChecked());
                                this.inventoryComponent.inventoryGui().getPreviewComponent().updateItems();
                            }

                            if (finalOldCart != null && globalItemEntry
                                    .getGlobalItem()
                                    .getItemId() == finalOldCart.getPreviewItemId() && globalItemEntry.getGlobalItem().getItemType().equals(defaultPreviewTypes.name())) {
                                globalItemEntry.setEnabled(finalOldCart.getCheckboxLayer().isChecked());
                                this.inventoryComponent.inventoryGui().getPreviewComponent().updateItems();
                            }
                        }
                    }
                }))) {
                    return true;
                }
            }

            if (clickedCaseCart.get()) {
                return true;
            }

        }

        // A click on a card that did not hit any layer selects it and opens the context menu at
        // the mouse, titled with the item's name. Items without a global item are selected without
        // a menu.
        if (hoveredCart != null) {
            caseCartConsumer.accept(hoveredCart);

            PageSectionItem selectedItem = this.inventoryComponent.inventoryGui().getSelectedItem();
            if (selectedItem.getGlobalItem() == null)
                return true;
            this.cartSelectionContextMenu.toBuilder()
                    .withItems(this.getMenuEntriesForItem(selectedItem))
                    .withTitle(selectedItem.getGlobalItem().getName())
                    .build().openMenu(mouseX, mouseY, selectedItem);

            return true;
        } else {
            caseCartConsumer.accept(null);
        }

        // Clicking on the scrollbar also closes the context menu.
        if (scrollbar.mouseClick(mouseX, mouseY, mouseButton)) {
            cartSelectionContextMenu.close();
            return true;
        }

        return false;
    }

    /**
     * Called after a checkbox is unchecked. It removes the cart's entries from the ENABLED section
     * by case-insensitive name, then rebuilds itemCarts from the selected category and recomputes
     * the grid. The scrollbar is updated in place with 0 as its second argument.
     */
    private void updateCarts(PageSection pageSection, CaseCart caseCart) {


        pageSection.getItems().removeIf(item -> item.getGlobalItem().getName().equalsIgnoreCase(caseCart.getName()));

        for (PageSectionItem item : pageSection.getItems()) {
            if (item.getCaseCart().getCheckboxLayer() != null && !item.getCaseCart().getCheckboxLayer().isChecked()) {
                pageSection.getItems().remove(item);
                continue;
            }
        }

        this.dataToDraw = this.getItems();

        itemCarts = new CopyOnWriteArrayList<>();
        for (PageSectionItem item : this.inventoryComponent.getItemsForSelectedCategory()) {
            itemCarts.add(item.getCaseCart());
        }

        this.cartHeight = 61.5F;

        cartsPerRow = this.getCartsPerRow();
        dataToDraw = this.getItems();

        this.rows = (int) Math.ceil((float) this.dataToDraw.size() / (float) cartsPerRow);

        if (this.dataToDraw.size() <= cartsPerRow) {
            this.rows = 1;
        }

        this.scrollbar.updateByTotalHeight((int) ((rows * (cartHeight + cardMargin)) - (cardMargin)), 0D);
    }

    /**
     * Scroll input is used only while the mouse is over the grid. The context menu is closed so it
     * does not stay put while the cards move under it.
     */
    public boolean mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
        if (!drawHelper.isInBounds(this.cartSelectionCuboid, mouseX, mouseY)) {
            return false;
        }

        scrollbar.mouseScrolled(mouseDeltaY);
        cartSelectionContextMenu.close();

        return true;
    }

    /**
     * Builds the menu entries in a fixed order: quick view, gift, settings, resell. Each entry is
     * added only when its rule below holds.
     */
    private ContextMenuItems<PageSectionItem> getMenuEntriesForItem(PageSectionItem selectedItem) {
        ContextMenuItems<PageSectionItem> items = new ContextMenuItems<>();

        boolean disallowedQuickView = false;

        // The item named Custom Nametag gets no quick view entry.
        if (selectedItem != null && selectedItem.getGlobalItem().getName().equalsIgnoreCase("Custom Nametag")) {
            disallowedQuickView = true;
        }

        boolean enabledSettings = true;
        boolean enabledPresent = true;

        if (selectedItem != null && selectedItem.getGlobalItem() != null
                && selectedItem.getGlobalItem()
                .getItemType()
                .equals("COSMETIC")) {
            // Cosmetics that RemoveableCosmetics flags by id lose the quick view, gift and
            // settings entries. The resell entry is still checked separately.
            if (RemoveableCosmetics.shouldBeRemoved(selectedItem
                    .getGlobalItem()
                    .getItemId())) {
                disallowedQuickView = true;
                enabledPresent = false;
                enabledSettings = false;
            }
        }

        if (!disallowedQuickView)
            items.add(ContextMenuEntryFactory.create(MESSAGE_REPOSITORY.find("inventory-quick-view-action"),
                    new ResourceLocation("lanbevel",
                            "textures/inventory/contextmenu/quickview.png"),
                    this::openQuickView));
        // Gifting is offered only for items whose policy is EXCHANGEABLE.
        if (enabledPresent && selectedItem != null && selectedItem.getGlobalItem() != null
                && selectedItem.getGlobalItem().getPolicy() != null
                && selectedItem.getGlobalItem().getPolicy().equals(DefaultGlobalItemPolicy.EXCHANGEABLE))
            items.add(ContextMenuEntryFactory.create(MESSAGE_REPOSITORY.find("inventory-sent-present-action"),
                    new ResourceLocation("lanbevel",
                            "textures/inventory/contextmenu/gift.png"),
                    this::openPresentOverlay));
        // The settings entry depends on the cart metadata containing the has-settings key. Its
        // value is not read.
        if (enabledSettings && selectedItem != null && selectedItem.getCaseCart() != null && selectedItem.getCaseCart()
                .getMetadata()
                .containsKey("has-settings"))
            items.add(ContextMenuEntryFactory.create(MESSAGE_REPOSITORY.find("inventory-settings-action"),
                    new ResourceLocation("lanbevel",
                            "textures/inventory/contextmenu/settings.png"),
                    this::openSettingsMenu));

        if (selectedItem != null && selectedItem.getGlobalItem() != null
                && selectedItem.getGlobalItem().getPolicy() != null) {
            // Resell is offered only when the repository marks the id and type as resellable and
            // also has an entry for them. The label includes that entry's jewel amount.
            if (this.resellRepository.isResellable(selectedItem
                    .getGlobalItem()
                    .getItemId(), ItemType.valueOf(selectedItem.getGlobalItem().getItemType()))) {
                this.resellRepository.find(selectedItem.getGlobalItem().getItemId(),
                        ItemType.valueOf(selectedItem.getGlobalItem().getItemType())).ifPresent(resellEntry -> {
                    items.add(ContextMenuEntryFactory.create(MESSAGE_REPOSITORY.find("inventory-convert-item",
                                    resellEntry.getJewels()),
                            new ResourceLocation("lanbevel",
                                    "textures/juwels/jewels.png"),
                            this::openResellOverlay));
                });
            }
        }

        return items;
    }

    /**
     * Asks for confirmation before reselling an item for jewels. The request is sent
     * asynchronously, and its response swaps the current overlay for a success or error popup.
     */
    private void openResellOverlay(PageSectionItem pageSectionItem) {
        Injector injector = LanbeVel.getInjector();

        ResellRepository resellRepository = injector.getInstance(ResellRepository.class);

        // A captcha is required first. The overlay's follow-up clears the flag and re-enters this
        // method, so the confirmation appears right after the captcha is solved.
        if (mustBeOpen) {
            CaptchaOverlay instance = injector.getInstance(CaptchaOverlay.class);
            instance.setNextCheck(() -> {
                mustBeOpen = false;
                this.openResellOverlay(pageSectionItem);
            });
            this.inventoryComponent.inventoryGui().setCurrentOverlay(instance);
            return;
        }

        DefaultGlobalItem globalItem = pageSectionItem.getGlobalItem();
        // The menu only offers resell when this lookup is present, so get() below has a value on
        // that path.
        Optional<ResellEntry> resellEntry = resellRepository.find(globalItem.getItemId(),
                ItemType.valueOf(globalItem.getItemType()));

        ScaleShopButtonPopup shopCheckoutPopup = new ScaleShopButtonPopup(
                MESSAGE_REPOSITORY.find("inventory-confirm-conversion"),
                new ResourceLocation(
                        "lanbevel:textures/shop/popup/handshake.png"),
                MESSAGE_REPOSITORY.find("inventory-confirm-text", pageSectionItem.getGlobalItem().getName(),
                        resellEntry.get().getJewels()), MESSAGE_REPOSITORY.find("present-confirm-no"),
                () -> {
                    // The user declined the conversion
                    this.inventoryComponent.inventoryGui().setCurrentOverlay(null);
                },
                MESSAGE_REPOSITORY.find("present-confirm-yes"),
                () -> {
                    // The user confirmed the conversion, resell the item now

                    resellRepository.resell(globalItem.getItemId(), globalItem.getItemType()).thenAccept(
                            resellItemResponse -> {

                                // On success, the sold item is reloaded out of the inventory
                                // before the confirmation popup replaces the overlay.
                                if (resellItemResponse.getStatus().equals(ResellItemResponse.Status.SUCCESSFUL)) {
                                    this.inventoryComponent.inventoryGui().reloadItems(pageSectionItem);

                                    // Show success case popup
                                    ShopButtonPopup scaleShopButtonPopup = new ShopButtonPopup(
                                            "Erfolgreich verkauft",
                                            new ResourceLocation(
                                                    "lanbevel:textures/shop/popup/handshake.png"),
                                            "Du hast erfolgreich das Item verkauft",
                                            "Schlie\u00dfen",
                                            () -> this.inventoryComponent.inventoryGui().setCurrentOverlay(null), null, null);
                                    scaleShopButtonPopup.setSmallText(true);

                                    this.inventoryComponent.inventoryGui().setCurrentOverlay(scaleShopButtonPopup);

                                    return;
                                }

                                // Show error case popup
                                ShopButtonPopup scaleShopButtonPopup = new ShopButtonPopup(
                                        "Fehler beim Verkaufen",
                                        new ResourceLocation(
                                                "lanbevel:textures/shop/popup/error.png"),
                                        "Bitte warte einen Moment und probiere es erneut",
                                        "Schlie\u00dfen",
                                        () -> this.inventoryComponent.inventoryGui().setCurrentOverlay(null),
                                        "Erneut versuchen",
                                        () -> this.openResellOverlay(pageSectionItem));
                                scaleShopButtonPopup.setSmallText(true);

                                this.inventoryComponent.inventoryGui().setCurrentOverlay(scaleShopButtonPopup);
                            });
                });

        // The confirmation popup uses small text, and its right button is not drawn green.
        shopCheckoutPopup.setRightButtonIsGreen(false);
        shopCheckoutPopup.setSmallText(true);
        this.inventoryComponent.inventoryGui().setCurrentOverlay(shopCheckoutPopup);

    }

    private void drawDefaultBackground() {
        drawHelper.drawRoundedRect(cartSelectionCuboid, 2F, SECTION_BACKGROUND_COLOR);
    }

    /**
     * Produces the cart list for display. It first applies the sort chosen in the dropdown, then
     * the extra grouping rules for ids 0 and 1, and finally drops duplicate identifiers. Because
     * itemCarts is reassigned, the result of each step persists in that list.
     */
    private List<CaseCart> getItems() {
        PageSectionComponent pageSectionComponent = this.inventoryComponent
                .inventoryGui()
                .getPageSectionComponent();

        int selected = pageSectionComponent.getSortingDropDownMenu().getSelected();

        this.itemSortingRepository.findById(selected).ifPresent((itemSorting -> {
            this.itemCarts = itemSorting.sort(this.itemCarts);
        }));

        // Sort id 0 groups carts by their numeric sort-id metadata, highest first, and keeps the
        // existing order inside each group. For example, sort-ids 5, 2, 5 become both 5s followed
        // by the 2. Carts without a sort-id are not put back into itemCarts.
        if (selected == 0) {
            Map<Integer, List<CaseCart>> map = new HashMap<>();

            for (CaseCart caseCart : this.itemCarts) {
                if (caseCart.getMetadata() != null && caseCart.getMetadata().containsKey("sort-id")) {
                    map.computeIfAbsent(Integer.valueOf(caseCart.getMetadata().get("sort-id")),
                            key -> new CopyOnWriteArrayList<>()).add(caseCart);
                }
            }

            this.itemCarts = new CopyOnWriteArrayList<>();

            for (Integer sortId : map.keySet().stream().sorted((o1, o2) -> Integer.compare(o2, o1))
                    .collect(Collectors.toList())) {
                this.itemCarts.addAll(map.get(sortId));
            }
        }

        // Sort id 1 groups carts by their buy-date metadata, parsed as a long, newest first. Carts
        // with equal values keep their prior relative order.
        if (selected == 1) {
            Map<Long, List<CaseCart>> map = new HashMap<>();

            for (CaseCart caseCart : this.itemCarts) {
                map.computeIfAbsent(Long.valueOf(caseCart.getMetadata().get("buy-date")),
                        key -> new CopyOnWriteArrayList<>()).add(caseCart);
            }

            this.itemCarts = new CopyOnWriteArrayList<>();

            for (Long buyDate : map.keySet().stream().sorted((o1, o2) -> Long.compare(o2, o1))
                    .collect(Collectors.toList())) {
                this.itemCarts.addAll(map.get(buyDate));
            }
        }


        // Keeps the first cart for each toIdentifier value. For example, identifiers A, B, A yield
        // the first A and then B.
        List<CaseCart> output = new ArrayList<>();
        List<String> identifiers = new ArrayList<>();

        for (CaseCart itemCart : itemCarts) {
            String identifier = itemCart.toIdentifier();

            if (!identifiers.contains(identifier)) {
                output.add(itemCart);
                identifiers.add(identifier);
            }
        }

        return output;
    }

    /**
     * Reloads itemCarts from the selected category's items and rebuilds the grid. When the
     * category returns null, the list is left empty and the grid is not rebuilt.
     */
    public void setCategoryItems() {
        this.itemCarts = new CopyOnWriteArrayList<>();
        List<PageSectionItem> pageSectionItems = this.inventoryComponent.getItemsForSelectedCategory();

        if (pageSectionItems == null)
            return;

        for (PageSectionItem item : pageSectionItems) {
            itemCarts.add(item.getCaseCart());
        }

        initButtons();
    }

    /**
     * Gift flow: after the captcha check, a user search overlay opens. Picking a user opens a
     * confirmation popup, and confirming sends the gift asynchronously, followed by a success or
     * error popup.
     */
    private void openPresentOverlay(PageSectionItem pageSectionItem) {
        Injector injector = LanbeVel.getInjector();

        // Uses the same captcha gate as openResellOverlay: once solved, the flag is cleared and
        // the gift flow starts again.
        if (mustBeOpen) {
            CaptchaOverlay instance = injector.getInstance(CaptchaOverlay.class);
            instance.setNextCheck(() -> {
                mustBeOpen = false;
                this.openPresentOverlay(pageSectionItem);
            });
            this.inventoryComponent.inventoryGui().setCurrentOverlay(instance);
            return;
        }

        SearchPresentUserOverlay searchUserOverlay = injector.getInstance(SearchPresentUserOverlay.class);
        searchUserOverlay.setBlurBackground(false);

        searchUserOverlay.setSelected((user) -> {
            ScaleShopButtonPopup shopCheckoutPopup = new ScaleShopButtonPopup(
                    MESSAGE_REPOSITORY.find("present-confirm-title"),
                    new ResourceLocation(
                            "lanbevel:textures/shop/popup/handshake.png"),
                    MESSAGE_REPOSITORY.find("present-confirm-description-line-1") + " \u00a7r\"\u00a7a"
                            + pageSectionItem.getGlobalItem().getName() + MESSAGE_REPOSITORY.find("present-confirm-description-line-2")
                            + user.name()
                            + MESSAGE_REPOSITORY.find("present-confirm-description-line-3"),
                    MESSAGE_REPOSITORY.find("present-confirm-no"),
                    () -> {
                        // The user declined the present process

                        searchUserOverlay.reset();
                        // Declining clears the search and returns to it, so a different recipient
                        // can be chosen.
                        this.inventoryComponent.inventoryGui().setCurrentOverlay(searchUserOverlay);
                    },
                    MESSAGE_REPOSITORY.find("present-confirm-yes"),
                    () -> {
                        // The user confirmed the confirmation popup,
                        // send now the present to the given user

                        this.inventoryComponent.inventoryGui().setCurrentOverlay(null);
                        // The overlay is closed before the request goes out. The response is
                        // handled on an async thread, so the popups are set from that thread.
                        this.caseService.sendGift(
                                        SendGiftRequest.builder()
                                                .itemId(pageSectionItem.getGlobalItem()
                                                        .getItemId())
                                                .itemType(pageSectionItem.getGlobalItem()
                                                        .getItemType())
                                                .uniqueId(user.uniqueId())
                                                .build())
                                .thenAcceptAsync((sendGiftResponse -> {
                                    // On success, the popup is shown first and the gifted item is
                                    // then reloaded out of the inventory.
                                    if (sendGiftResponse.getStatus().equals(SendGiftResponse.Status.SUCCESSFUL)) {
                                        ScaleShopButtonPopup scaleShopButtonPopup = new ScaleShopButtonPopup(
                                                MESSAGE_REPOSITORY.find("present-confirm-popup-title"),
                                                new ResourceLocation(
                                                        "lanbevel:textures/shop/popup/successful.png"),
                                                MESSAGE_REPOSITORY.find("present-confirm-popup-description-line-1") + "\u00a7b" + user.name()
                                                        + MESSAGE_REPOSITORY.find("present-confirm-popup-description-line-2"),
                                                MESSAGE_REPOSITORY.find("ok"),
                                                () -> this.inventoryComponent.inventoryGui().setCurrentOverlay(null), null, null);
                                        scaleShopButtonPopup.setSmallText(true);

                                        this.inventoryComponent.inventoryGui().setCurrentOverlay(scaleShopButtonPopup);

                                        this.inventoryComponent.inventoryGui().reloadItems(pageSectionItem);
                                        return;
                                    }

                                    ScaleShopButtonPopup scaleShopButtonPopup = new ScaleShopButtonPopup(
                                            MESSAGE_REPOSITORY.find("present-error-popup-title"),
                                            new ResourceLocation(
                                                    "lanbevel:textures/shop/popup/error.png"),
                                            MESSAGE_REPOSITORY.find("present-error-popup-description"),
                                            MESSAGE_REPOSITORY.find("ok"),
                                            () -> this.inventoryComponent.inventoryGui().setCurrentOverlay(null), null, null);
                                    scaleShopButtonPopup.setSmallText(true);

                                    this.inventoryComponent.inventoryGui().setCurrentOverlay(scaleShopButtonPopup);
                                }));
                    });

            shopCheckoutPopup.setRightButtonIsGreen(false);
            shopCheckoutPopup.setSmallText(true);
            this.inventoryComponent.inventoryGui().setCurrentOverlay(shopCheckoutPopup);
        });

        inventoryComponent.inventoryGui().setCurrentOverlay(searchUserOverlay);
    }

    /**
     * Keeps both overlays aligned with the grid. This matters after configureRightPosition has
     * moved the grid's right edge.
     */
    private void updateSettingsMenu() {
        this.settingsGuiOverlay.setPosition(this.cartSelectionCuboid);
        this.quickViewOverlay.setPosition(this.cartSelectionCuboid);
    }

    /**
     * Opens settings only for items that have a global item entry. The early return makes the
     * get() call below safe to reach.
     */
    private void openSettingsMenu(PageSectionItem item) {
        if (this.inventoryComponent.inventoryGui().getGlobalItemEntries().stream()
                .noneMatch(globalItemEntry -> globalItemEntry.getGlobalItem().equals(item.getGlobalItem())))
            return;

        GlobalItemEntry globalItemEntry = this.inventoryComponent.inventoryGui()
                .getGlobalItemEntries().stream()
                .filter(globalItem -> globalItem.getGlobalItem().equals(item.getGlobalItem()))
                .findFirst()
                .get();
        this.settingsGuiOverlay.setItem(item);
        this.settingsGuiOverlay.setGlobalItemEntry(globalItemEntry);
        this.settingsGuiOverlay.setItem(item);

        this.inventoryComponent.inventoryGui().setCurrentOverlay(this.settingsGuiOverlay);
    }

    /**
     * Shows the quick view overlay for an item's global entry. When no entry matches, get() throws
     * and the overlay is not opened.
     */
    private void openQuickView(PageSectionItem item) {
        try {
            GlobalItemEntry globalItemEntry = this.inventoryComponent.inventoryGui()
                    .getGlobalItemEntries().stream()
                    .filter(globalItem -> globalItem.getGlobalItem().equals(item.getGlobalItem()))
                    .findFirst()
                    .get();
            this.quickViewOverlay.setEntry(globalItemEntry);
            this.quickViewOverlay.setItem(item);

            this.inventoryComponent.inventoryGui().setCurrentOverlay(this.quickViewOverlay);
        }catch (Exception e) {
            // Empty catch bc item maybe not in the global item repository
        }
    }

    /**
     * Receives the services through Guice. The overlays, config and message repository come from
     * the static injector instead.
     */
    @Inject
    public CartSelectionComponent(IDrawHelper drawHelper,
                                  IGLUtil glUtil,
                                  UserService userService,
                                  CaseService caseService,
                                  ItemSortingRepository itemSortingRepository,
                                  ResellRepository resellRepository,
                                  CaptchaService captchaService
    ) {
        this.drawHelper = drawHelper;
        this.glUtil = glUtil;
        this.userService = userService;
        this.caseService = caseService;
        this.itemSortingRepository = itemSortingRepository;
        this.resellRepository = resellRepository;
        this.captchaService = captchaService;
    }

    public Cuboid getCartSelectionCuboid() {
        return cartSelectionCuboid;
    }

    /**
     * Returns the live list field. getItems, updateCarts and setCategoryItems replace it, so a
     * list obtained earlier can go stale.
     */
    public List<CaseCart> getItemCarts() {
        return itemCarts;
    }

    /**
     * Null until initButtons first runs. Otherwise it is the list last produced by getItems.
     */
    public List<CaseCart> getDataToDraw() {
        return dataToDraw;
    }
}

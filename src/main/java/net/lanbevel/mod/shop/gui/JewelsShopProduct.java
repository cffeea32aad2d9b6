/*
 * Handles clicks on a shop entry priced in jewels. A right click outside case selection opens a
 * details overlay for a case, a bundle or a global item. In the cases category, a left click on a
 * case opens a case-selection overlay first. Every other click opens a confirmation dialog whose
 * callback runs purchase. purchase sends the item, the category and the first price variation to
 * the case service, then replaces the shop overlay with a success popup or a not-enough-jewels
 * popup.
 */
package net.lanbevel.mod.shop.gui;

import java.util.ArrayList;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.caseopening.item.GlobalItemEntry;
import net.lanbevel.caseopening.metadata.DefaultMetadatas;
import net.lanbevel.caseopening.shop.DefaultShopCategory;
import net.lanbevel.caseopening.shop.DefaultShopItem;
import net.lanbevel.caseopening.shop.PurchaseItemResponse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.CaseService;
import net.lanbevel.mod.gui.cases.CaseAnimationListener;
import net.lanbevel.mod.gui.inventory.v2.page.PageSectionItem;
import net.lanbevel.mod.gui.inventory.v2.page.PageSectionItemType;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.shop.gui.cases.BundleInfoOverlay;
import net.lanbevel.mod.shop.gui.cases.CaseChanceOverlay;
import net.lanbevel.mod.shop.gui.overlay.SelectCaseOverlay;
import net.lanbevel.mod.shop.gui.overlay.ShopButtonPopup;
import net.lanbevel.mod.util.Cuboid;

public class JewelsShopProduct implements ShopProduct {
  private static final CaseService SERVICE = LanbeVel.getInjector().getInstance(CaseService.class);
  private static final CaseAnimationListener CASE_ANIMATION_LISTENER = LanbeVel.getInjector().getInstance(CaseAnimationListener.class);
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

  private final DefaultShopItem shopItem;
  private final DefaultShopCategory shopCategory;

  /**
   * Set at the start of every onClick; openQuickView reads its width and height, so it only works
   * after a click has stored the shop.
   */
  private GuiIngameShop guiIngameShop;
  /**
   * Fetched once per product from the injector and reused for every quick view of this entry.
   */
  private final PlayerPreviewOverlay quickViewOverlay = LanbeVel.getInjector().getInstance(PlayerPreviewOverlay.class);

  @Override
  public void onClick(GuiIngameShop guiIngameShop, int mouseButton) {
    this.guiIngameShop = guiIngameShop;

    // A right click shows details of the item instead of buying it
    if (mouseButton == 1 && !(guiIngameShop.getCurrentOverlay() instanceof SelectCaseOverlay)) {
      // The case is checked before the bundle, so an item with both shows only the case chances.
      if (shopItem.defaultCase() != null) {
        CaseChanceOverlay caseChanceOverlay = LanbeVel.getInjector().getInstance(CaseChanceOverlay.class);
        caseChanceOverlay.setDefaultCase(shopItem.defaultCase());
        guiIngameShop.setCurrentOverlay(caseChanceOverlay);
        return;
      } else if (shopItem.bundlePack() != null) {
        BundleInfoOverlay bundleInfoOverlay = LanbeVel.getInjector().getInstance(BundleInfoOverlay.class);
        bundleInfoOverlay.setDefaultBundlePack(shopItem.bundlePack());
        guiIngameShop.setCurrentOverlay(bundleInfoOverlay);
        return;
      }

      // A right-clicked item with no case, bundle or global item falls through to the same flow as
      // a left click and can end in the buy dialog.
      if (shopItem.globalItem() != null) {
        openQuickView(shopItem);
        return;
      }
    }

    // Once a selection overlay is current, this branch is skipped, so the next click on the case
    // reaches the buy dialog instead of reopening selection.
    if (guiIngameShop.isCasesCategory() && (shopItem.defaultCase() != null) && !(guiIngameShop.getCurrentOverlay() instanceof SelectCaseOverlay)) {
      SelectCaseOverlay selectCaseOverlay = LanbeVel.getInjector().getInstance(SelectCaseOverlay.class);
      selectCaseOverlay.setSelectedCase(shopItem.defaultCase().name());
      selectCaseOverlay.setGuiIngameShop(guiIngameShop);

      guiIngameShop.setCurrentOverlay(selectCaseOverlay);
      return;
    }

    // Any selection overlay that is open is kept and handed to the buy popup below; it stays null
    // otherwise.
    SelectCaseOverlay selectCaseOverlay = null;
    if (guiIngameShop.getCurrentOverlay() instanceof SelectCaseOverlay) {
      selectCaseOverlay = (SelectCaseOverlay) guiIngameShop.getCurrentOverlay();
    }

    // The price shown sits between two message parts and comes from the first price variation, the
    // same one purchase sends. The item therefore needs at least one variation, and nothing is
    // bought until the dialog's callback fires.
    ShopButtonPopup shopButtonPopup = guiIngameShop.openBuyDialog(
            MESSAGE_REPOSITORY.find("jewel-purchase-confirmation-line-1") + shopItem.priceVariations().get(0).getJewelsPrice() + MESSAGE_REPOSITORY.find("jewel-purchase-confirmation-line-2"),
            () -> {
              purchase(guiIngameShop);
            }
    );

    if (selectCaseOverlay != null) {
      shopButtonPopup.selectCaseOverlay = selectCaseOverlay;
    }
  }

  private void openQuickView(DefaultShopItem item) {
    // Any exception while building the overlay is caught and ignored, so the click has no visible
    // effect and the current overlay stays.
    try {
      GlobalItemEntry globalItemEntry = new GlobalItemEntry(item.globalItem(), false, 10, 10, new ArrayList<>(), DefaultMetadatas.builder().build());
      quickViewOverlay.setEntry(globalItemEntry);
      // Spans the whole shop, from the top-left corner to its current width and height.
      quickViewOverlay.setPosition(Cuboid.builder().left(0).top(0).right(guiIngameShop.getWidth()).bottom(guiIngameShop.getHeight()).build());
      quickViewOverlay.setItem(new PageSectionItem(null, PageSectionItemType.ITEM, item.globalItem(), null));
      guiIngameShop.setCurrentOverlay(quickViewOverlay);
    } catch (Exception exception) {
    }
  }

  public void purchase(GuiIngameShop guiIngameShop) {
    // The loading popup stays until the response replaces the overlay. If the future completes
    // exceptionally, the overlay is cleared.
    guiIngameShop.openLoadingPopup();

    SERVICE.purchase(shopItem.id(), shopCategory.id(), shopItem.priceVariations().get(0).getId()).thenAccept(purchaseItemResponse -> {
      if (purchaseItemResponse.getStatus() == PurchaseItemResponse.Status.SUCCESSFUL) {
        guiIngameShop.openSuccessfulPopup();

        // The case animation listener is reloaded only for cases and bundles, not for plain items.
        if (shopItem.defaultCase() != null || shopItem.bundlePack() != null) {
          CASE_ANIMATION_LISTENER.load();
        }
      } else {
        // Every status other than SUCCESSFUL shows this popup. Its green left button opens a new
        // shop GUI on the "Jewels" category, and its right button only clears the overlay.
        ShopButtonPopup notEnoughJewelsPopup = new ShopButtonPopup(
                MESSAGE_REPOSITORY.find("failed"),
                new ResourceLocation("lanbevel:textures/shop/popup/error.png"),
                MESSAGE_REPOSITORY.find("jewel-purchase-not-enough-jewels"),
                MESSAGE_REPOSITORY.find("shop-buy-jewels"),
                () -> {
                  GuiIngameShop jewelsShop = GuiIngameShop.redirectToCategory("Jewels");
                  LanbeVel.getInjector().getInstance(IGuiFactory.class).displayGui(jewelsShop);
                },
                MESSAGE_REPOSITORY.find("back"),
                () -> guiIngameShop.setCurrentOverlay(null)
        );
        notEnoughJewelsPopup.setLeftButtonIsGreen(true);
        notEnoughJewelsPopup.setSmallText(true);
        guiIngameShop.setCurrentOverlay(notEnoughJewelsPopup);
      }
    }).exceptionally(throwable -> {
      // The callback returns null because the chained future carries no value; clearing the
      // overlay removes the loading popup.
      throwable.printStackTrace();
      guiIngameShop.setCurrentOverlay(null);
      return null;
    });
  }

  public JewelsShopProduct(DefaultShopItem shopItem, DefaultShopCategory shopCategory) {
    this.shopItem = shopItem;
    this.shopCategory = shopCategory;
  }
}

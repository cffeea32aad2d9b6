/*
 * Wraps one daily-shop CaseCart as a ShopProduct that buys it for jewels when clicked. A click
 * shows a loading popup and then a confirmation dialog naming the price. Confirming calls
 * purchaseDaily with the cart's buy-id, and when the reply arrives the shop shows either a success
 * popup or a not-enough-jewels popup. openQuickView can lay a player preview of an item over the
 * whole shop window.
 */
package net.lanbevel.mod.shop.gui;

import java.util.ArrayList;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.caseopening.cases.DefaultGlobalItem;
import net.lanbevel.caseopening.item.GlobalItemEntry;
import net.lanbevel.caseopening.metadata.DefaultMetadatas;
import net.lanbevel.caseopening.shop.daily.PurchaseDailyShopItemResponse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.CaseService;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.gui.inventory.v2.page.PageSectionItem;
import net.lanbevel.mod.gui.inventory.v2.page.PageSectionItemType;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.shop.gui.overlay.ShopButtonPopup;
import net.lanbevel.mod.util.Cuboid;

public class DailyShopProduct implements ShopProduct {

  /**
   * Resolved once, when the class is initialized, so the injector must be ready before any
   * DailyShopProduct is first used.
   */
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
  private final CaseCart caseCart;
  private final PlayerPreviewOverlay quickViewOverlay = LanbeVel.getInjector().getInstance(PlayerPreviewOverlay.class);
  /**
   * Set on each click and read by openQuickView. It is null until the first click.
   */
  private GuiIngameShop guiIngameShop;

  private void openQuickView(DefaultGlobalItem item) {
    try {
      GlobalItemEntry entry = new GlobalItemEntry(
              item, false, 10L, 10L, new ArrayList<>(), DefaultMetadatas.builder().build());
      quickViewOverlay.setEntry(entry);
      // The overlay spans the shop from its top-left corner across its full width and height.
      quickViewOverlay.setPosition(Cuboid.builder().left(0).top(0).right(guiIngameShop.getWidth()).bottom(guiIngameShop.getHeight()).build());
      quickViewOverlay.setItem(new PageSectionItem(null, PageSectionItemType.ITEM, item, null));

      // Any exception thrown above stops before this line, so the shop's overlay is not switched.
      guiIngameShop.setCurrentOverlay(quickViewOverlay);
    }catch (Exception e) {

    }
  }

  @Override
  public void onClick(GuiIngameShop guiIngameShop, int button) {
    this.guiIngameShop = guiIngameShop;
    guiIngameShop.openLoadingPopup();
    // The price text has ".0" removed, so a price that prints as 150.0 is shown as 150.
    guiIngameShop.openBuyDialog(MESSAGE_REPOSITORY.find("jewel-purchase-confirmation-line-1") + String.valueOf(caseCart.getPrice().getPrice()).replace(".0", "") + MESSAGE_REPOSITORY.find("jewel-purchase-confirmation-line-2"), new Runnable() {
      @Override
      public void run() {
        // buy-id holds the daily index as a string, written when the cart was built, and is parsed
        // back to an int here.
        LanbeVel.getInjector().getInstance(CaseService.class).purchaseDaily(Integer.parseInt(caseCart.getMetadata().get("buy-id"))).thenAccept((state) -> {
          if(state.equals(PurchaseDailyShopItemResponse.State.SUCCESSFUL)) {
            guiIngameShop.openSuccessfulPopup();
          } else {
            // Every state other than SUCCESSFUL shows this popup. The left button opens a new shop
            // on the Jewels category, and the back button closes the popup by clearing the
            // overlay.
            ShopButtonPopup notEnoughJewelsPopup = new ShopButtonPopup(MESSAGE_REPOSITORY.find("failed"), new ResourceLocation("lanbevel:textures/shop/popup/error.png"), MESSAGE_REPOSITORY.find("jewel-purchase-not-enough-jewels"), MESSAGE_REPOSITORY.find("shop-buy-jewels"), () -> {
              GuiIngameShop jewelsShop = GuiIngameShop.redirectToCategory("Jewels");
              LanbeVel.getInjector().getInstance(IGuiFactory.class).displayGui(jewelsShop);
            }, MESSAGE_REPOSITORY.find("back"), () -> {
              guiIngameShop.setCurrentOverlay(null);
            });
            notEnoughJewelsPopup.setLeftButtonIsGreen(true);
            notEnoughJewelsPopup.setSmallText(true);
            guiIngameShop.setCurrentOverlay(notEnoughJewelsPopup);
          }
        });
      }
    });



  }

  public DailyShopProduct(CaseCart caseCart) {
    this.caseCart = caseCart;
  }


}

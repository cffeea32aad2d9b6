/*
 * Handles a click on a product sold for real money, whichever mouse button was used. The session
 * cart is emptied, this single product is added with the shop's applied creator code, and a
 * loading popup shows while that runs. When the cart update completes, the overlay becomes either
 * an error dialog or a checkout popup for the session.
 */
package net.lanbevel.mod.shop.gui;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.shop.ShopSession;
import net.lanbevel.mod.shop.exception.UpdateCartException;
import net.lanbevel.mod.shop.gui.overlay.ShopCheckoutPopup;
import net.lanbevel.mod.shop.product.Product;

public class RealShopProduct implements ShopProduct {
  private final ShopSession shopSession;
  private final Product product;

  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);

  @Override
  public void onClick(GuiIngameShop guiIngameShop, int mouseButton) {
    guiIngameShop.openLoadingPopup();

    // Clearing first means checkout holds only the clicked product, never items left from earlier
    // clicks.
    shopSession.getShoppingCart().clearCart();
    shopSession.getShoppingCart().addProduct(shopSession.getShopProducts(), product, 0, 1, guiIngameShop.getAppliedCreatorCode())
            .whenComplete((aVoid, throwable) -> {
              if (throwable != null) {
                throwable.printStackTrace();
                // An UpdateCartException's message follows the title after a colon and newline,
                // with the §c formatting code put before each space-separated word, so "Out of
                // stock" becomes "§cOut §cof §cstock". Other errors show only the title.
                guiIngameShop.openErrorDialog(MESSAGE_REPOSITORY.find("shop-error-title") + (
                        throwable instanceof UpdateCartException ?
                                  ":\n" + Arrays.stream(throwable.getMessage()
                                          .split(" "))
                                          .map(word -> "§c" + word)
                                          .collect(Collectors.joining(" "))
                                : ""),
                        () -> guiIngameShop.setCurrentOverlay(null));
                return;
              }

              guiIngameShop.setCurrentOverlay(new ShopCheckoutPopup(guiIngameShop, shopSession));
            });
  }

  public RealShopProduct(ShopSession shopSession, Product product) {
    this.shopSession = shopSession;
    this.product = product;
  }
}

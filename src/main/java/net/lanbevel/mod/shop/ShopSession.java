/*
 * Holds the state of one shop visit: the cart, the cached products, the payment methods and an
 * initialized flag, all exposed through Lombok getters. initializeSession fills these
 * asynchronously and must be called before the products or payment methods are read.
 */
package net.lanbevel.mod.shop;

import com.google.inject.Inject;

import java.util.concurrent.CompletableFuture;

import lombok.Getter;
import net.lanbevel.mod.shop.cart.ShoppingCart;

@Getter
public class ShopSession {

  /**
   * The API to make requests to the store shop.
   */
  private final Shop shop;
  /**
   * This class saves the given inputs and relevant data for checkout.
   */
  private final ShoppingCart shoppingCart;

  private ShopProducts shopProducts;

  private String[] paymentMethods;

  private boolean initialized;

  private final ShopProductCache shopProductCache;

  public CompletableFuture<Void> initializeSession() {
    CompletableFuture<ShopProducts> shopProductsFuture = this.shopProductCache.get("shop").thenApply(shopProducts -> {
      this.shopProducts = shopProducts;
      return shopProducts;
    });

    // This future is not joined into the returned one, so paymentMethods can still be null when
    // initialized is already true.
    shop.getAvailablePaymentMethods().thenApply(strings -> {
      this.paymentMethods = strings;
      return strings;
    });

    // If loading the products fails, the returned future completes exceptionally and initialized
    // stays false.
    return CompletableFuture.allOf(shopProductsFuture).thenApply(theVoid -> {
      this.initialized = true;
      return theVoid;
    });
  }

  @Inject
  public ShopSession(Shop shop, ShoppingCart shoppingCart, ShopProductCache shopProductCache) {
    this.shop = shop;
    this.shoppingCart = shoppingCart;
    this.shopProductCache = shopProductCache;
  }

}

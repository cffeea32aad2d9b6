/*
 * Keeps a local copy of a shop cart and rebuilds it from the shop server's HTTP replies. Each
 * public mutator runs on the injected executor under one lock. It builds a request from the
 * current items and coupon codes, posts it, and on a 200 reply replaces the items, coupons and
 * totals with what the server returned. Any other reply fails the returned future. createOrder
 * posts the same cart state to the order endpoint and hands back the parsed reply. updateCart,
 * clearCart, getCurrentCartItems and getAppliedCoupons also synchronize on the lists themselves.
 */
package net.lanbevel.mod.shop.cart;

import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.inject.Inject;
import com.sendgrid.Client;
import com.sendgrid.Method;
import com.sendgrid.Request;
import com.sendgrid.Response;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import lombok.Getter;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.shop.ShopProducts;
import net.lanbevel.mod.shop.WordpressError;
import net.lanbevel.mod.shop.cart.request.CreateOrderRequest;
import net.lanbevel.mod.shop.cart.request.RequestCartItem;
import net.lanbevel.mod.shop.cart.request.UpdateCartRequest;
import net.lanbevel.mod.shop.cart.response.CreateOrderResponse;
import net.lanbevel.mod.shop.cart.response.UpdateCartResponse;
import net.lanbevel.mod.shop.exception.CreateOrderException;
import net.lanbevel.mod.shop.exception.UpdateCartException;
import net.lanbevel.mod.shop.product.Product;

public class ShoppingCart {

  private final Executor executor;
  private final Gson gson;
  /**
   * Each request is built from a snapshot of the cart, and the reply then replaces the whole cart.
   * Without this lock, two concurrent adds would each send a snapshot lacking the other's product,
   * and the later reply would drop the earlier one.
   */
  private final ReentrantLock updateCartLock = new ReentrantLock();
  /**
   * Holds only lines whose product the catalog could resolve when the last reply was applied.
   */
  private final List<CartItem> items = new ArrayList<>();
  private final List<AppliedCoupon> appliedCoupons = new ArrayList<>();
  /**
   * Resolved once, from the global injector, when the class is initialised.
   */
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);

  /**
   * These totals come from the last successful update reply; clearCart leaves them unchanged.
   */
  @Getter
  private float totalBeforeCoupons;
  @Getter
  private float total;
  @Getter
  private float includingTax;

  /**
   * Completes the future with the parsed order reply or fails it. The local cart is never modified
   * here, even on success.
   */
  public CompletableFuture<CreateOrderResponse> createOrder(UUID minecraftUuid,
      String minecraftUsername,
      String paymentMethod, String creator, String email) {
    CompletableFuture<CreateOrderResponse> createOrderFuture = new CompletableFuture<>();
    executor.execute(() -> {
      updateCartLock.lock();
      try {
      if (items.size() == 0) {
        // Each early return releases the lock through the finally block.
        createOrderFuture.completeExceptionally(
            new CreateOrderException(MESSAGE_REPOSITORY.find("shop-cart-no-items")));
        return;
      }

      // Sends the player identity, payment method, email, the current lines, only the codes of the
      // applied coupons, and the creator.
      CreateOrderRequest createOrderRequest = new CreateOrderRequest(minecraftUuid,
          minecraftUsername, paymentMethod, email, getCurrentCartItems(),
          appliedCoupons.stream()
              .map(AppliedCoupon::getCode).collect(Collectors.toList()),
          creator);

      Client client = new Client();
      Request newRequest = new Request();
      newRequest.setBaseUri("store.example");
      newRequest.setEndpoint("/wp-json/mod-shop/v1/create-order");
      newRequest.setBody(gson.toJson(createOrderRequest));
      newRequest.setMethod(Method.POST);
      try {
        Response response = client.post(newRequest);
        // For a non-200 reply, the server's own error message is preferred when the body parses as
        // a WordpressError.
        if (response.getStatusCode() != 200) {
          try {
            WordpressError wordpressError = gson.fromJson(
                response.getBody(),
                WordpressError.class);
            createOrderFuture.completeExceptionally(
                new CreateOrderException(wordpressError.getMessage()));
          } catch (JsonParseException | NullPointerException exception) {
            createOrderFuture.completeExceptionally(
                new CreateOrderException(
                    MESSAGE_REPOSITORY.find("shop-cart-error") + response.getStatusCode()));
          }
          return;
        }
        // A 200 body is passed through as is; a malformed body surfaces as JsonParseException in
        // the catch below.
        CreateOrderResponse createOrderResponse = gson.fromJson(response.getBody(),
            CreateOrderResponse.class);
        createOrderFuture.complete(createOrderResponse);
      } catch (JsonParseException | IOException exception) {
        createOrderFuture.completeExceptionally(exception);
      } catch (URISyntaxException error) {
        throw new RuntimeException(error);
      }
      } finally {
        updateCartLock.unlock();
      }
    });
    return createOrderFuture;
  }

  /**
   * Adds a line by sending the existing lines plus the new one; the cart changes only once the
   * server's reply is applied.
   */
  public CompletableFuture<Void> addProduct(ShopProducts shopProducts, Product product,
      int variationId, int quantity, String creatorCode) {
    CompletableFuture<Void> addedProductFuture = new CompletableFuture<>();
    executor.execute(() -> {
      updateCartLock.lock();

      // Coupon codes go into an ArrayList, so the list accepts later additions.
      UpdateCartRequest updateCartRequest = new UpdateCartRequest(getCurrentCartItems(),
          appliedCoupons.stream()
              .map(AppliedCoupon::getCode).collect(Collectors.toCollection(ArrayList::new)),
          creatorCode);

      // No variation and a single quantity are sent as absent values
      updateCartRequest.getProducts().add(
          new RequestCartItem(product.getId(), variationId != 0 ? variationId : null,
              quantity > 1 ? quantity : null));

      // The HTTP call blocks the executor thread while the lock is held, so queued mutations run
      // one after another.
      try {
        makeUpdateCartRequestBlocking(shopProducts, updateCartRequest, addedProductFuture);
      } finally {
        updateCartLock.unlock();
      }
    });
    return addedProductFuture;
  }

  /**
   * Removes a line locally from the request, then lets the server's reply decide the resulting
   * cart.
   */
  public CompletableFuture<Void> removeProduct(ShopProducts shopProducts, Product product,
      int variationId, String creatorCode) {
    CompletableFuture<Void> removeProductFuture = new CompletableFuture<>();
    executor.execute(() -> {
      updateCartLock.lock();
      List<RequestCartItem> updatedItems = new ArrayList<>(getCurrentCartItems());
      // A line is kept unless both the id and the variation match. With product 5 in variations 1
      // and 2, removing (5, 2) keeps (5, 1).
      updatedItems = updatedItems.stream().filter(requestCartItem -> requestCartItem.getId()
          != product.getId() || requestCartItem.getVariation()
          != variationId).collect(Collectors.toList());
      UpdateCartRequest updateCartRequest = new UpdateCartRequest(updatedItems, appliedCoupons.stream()
          .map(AppliedCoupon::getCode).collect(Collectors.toList()), creatorCode);
      try {
        makeUpdateCartRequestBlocking(shopProducts, updateCartRequest, removeProductFuture);
      } finally {
        updateCartLock.unlock();
      }
    });
    return removeProductFuture;
  }

  /**
   * Rejects a code that is already applied without contacting the server; otherwise sends the cart
   * with the code appended.
   */
  public CompletableFuture<Void> applyCoupon(ShopProducts shopProducts, String coupon,
      String creatorCode) {
    CompletableFuture<Void> appliedCouponFuture = new CompletableFuture<>();
    executor.execute(() -> {
      updateCartLock.lock();

      // The comparison ignores case, so SUMMER is refused when summer is already applied.
      if (appliedCoupons.stream()
          .anyMatch(appliedCoupon -> appliedCoupon.getCode().equalsIgnoreCase(coupon))) {
        appliedCouponFuture.completeExceptionally(new UpdateCartException(
            MESSAGE_REPOSITORY.find("shop-cart-coupon-error-multiple-try")));
        // This return happens before the try block, so the lock must be released here by hand.
        updateCartLock.unlock();
        return;
      }

      UpdateCartRequest updateCartRequest = new UpdateCartRequest(getCurrentCartItems(),
          appliedCoupons.stream()
              .map(AppliedCoupon::getCode).collect(Collectors.toCollection(ArrayList::new)), creatorCode);
      updateCartRequest.getCoupons().add(coupon);
      try {
        makeUpdateCartRequestBlocking(shopProducts, updateCartRequest, appliedCouponFuture);
      } finally {
        updateCartLock.unlock();
      }
    });
    return appliedCouponFuture;
  }

  /**
   * Resends the unchanged lines and coupons with a new creator code, so the server can reprice the
   * cart.
   */
  public CompletableFuture<Void> applyCreatorCode(ShopProducts products,
      String creatorCode) {
    CompletableFuture<Void> appliedCouponFuture = new CompletableFuture<>();
    executor.execute(() -> {
      updateCartLock.lock();

      UpdateCartRequest updateCartRequest = new UpdateCartRequest(getCurrentCartItems(),
          appliedCoupons.stream()
              .map(AppliedCoupon::getCode).collect(Collectors.toCollection(ArrayList::new)),
          creatorCode);
      try {
        makeUpdateCartRequestBlocking(products, updateCartRequest, appliedCouponFuture);
      } finally {
        updateCartLock.unlock();
      }
    });
    return appliedCouponFuture;
  }

  /**
   * Runs on the caller's executor thread while the caller holds updateCartLock. It completes the
   * given future once, either normally after updateCart or exceptionally.
   */
  private void makeUpdateCartRequestBlocking(ShopProducts shopProducts,
      UpdateCartRequest updateCartRequest, CompletableFuture<Void> future) {
    Request request = new Request();
    request.setBaseUri("store.example");
    request.setEndpoint("/wp-json/mod-shop/v1/update-cart");
    request.setMethod(Method.POST);
    request.setBody(gson.toJson(updateCartRequest));
    try {
      Client client = new Client();
      Response response = client.post(request);
      // The failure path mirrors createOrder: the server's message if the body parses, otherwise
      // the generic message plus the status code.
      if (response.getStatusCode() != 200) {
        try {
          WordpressError wordpressError = gson.fromJson(response.getBody(), WordpressError.class);
          future.completeExceptionally(new UpdateCartException(wordpressError.getMessage()));
          return;
        } catch (JsonParseException | NullPointerException exception) {
          exception.printStackTrace();
          future.completeExceptionally(new UpdateCartException(
              MESSAGE_REPOSITORY.find("shop-cart-error") + response.getStatusCode()));
        }
        return;
      }
      UpdateCartResponse updateCartResponse = gson.fromJson(response.getBody(),
          UpdateCartResponse.class);
      // The local state changes only after a 200 reply that parsed, so a failed request leaves the
      // previous cart intact.
      updateCart(shopProducts, updateCartResponse);
      future.complete(null);
    } catch (JsonParseException | IOException exception) {
      exception.printStackTrace();
      future.completeExceptionally(exception);
    } catch (URISyntaxException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Replaces the totals first, then rebuilds both lists from the reply, so the local state mirrors
   * the server instead of being merged with it.
   */
  private void updateCart(ShopProducts shopProducts, UpdateCartResponse updateCartResponse) {
    totalBeforeCoupons = updateCartResponse.getSubtotal();
    total = updateCartResponse.getTotal();
    includingTax = updateCartResponse.getIncludingTax();

    synchronized (items) {
      items.clear();
      // Lines whose product id the catalog does not know are mapped with a null product and then
      // dropped, so the items list and the totals can disagree.
      updateCartResponse.getProducts()
          .stream().map(item -> new CartItem(
              shopProducts.getProductById(item.getProductId()).orElse(null),
              item.getVariationId(), item.getQuantity(), item.getSubtotal(),
              item.getTotal())).filter(cartItem -> cartItem.getProduct() != null)
          .forEach(items::add);
    }
    synchronized (appliedCoupons) {
      appliedCoupons.clear();
      // The server's coupon objects replace the local ones, which refreshes each code's discount.
      appliedCoupons.addAll(updateCartResponse.getCoupons());
    }
  }

  /**
   * Empties only the local lists: no request is sent and the totals are kept.
   */
  public void clearCart() {
    synchronized (items) {
      items.clear();
    }
    synchronized (appliedCoupons) {
      appliedCoupons.clear();
    }
  }

  /**
   * Maps each line to the request form of product id, variation and quantity, in a new ArrayList
   * that the mutators can extend.
   */
  private List<RequestCartItem> getCurrentCartItems() {
    synchronized (items) {
      return items.stream()
          .map(
              item -> new RequestCartItem(item.getProduct().getId(), item.getVariationId(),
                  item.getQuantity()))
          .collect(Collectors.toCollection(ArrayList::new));
    }
  }

  /**
   * Returns an immutable copy, so callers cannot change the cart through it.
   */
  public List<CartItem> getItems() {
    return ImmutableList.copyOf(items);
  }

  public List<AppliedCoupon> getAppliedCoupons() {
    synchronized (appliedCoupons) {
      return ImmutableList.copyOf(appliedCoupons);
    }
  }

  /**
   * Both the executor and the Gson instance are supplied through injection; every request and
   * reply in this class goes through them.
   */
  @Inject
  public ShoppingCart(Executor executor, Gson gson) {
    this.executor = executor;
    this.gson = gson;
  }
}

/*
 * Fetches shop data over HTTP without blocking the caller. Each public method hands a blocking GET
 * to the injected executor and returns a CompletableFuture that the worker completes. The response
 * body is parsed with the injected Gson. A null body, or any exception thrown during the request
 * or the parsing, completes the future exceptionally instead of escaping the worker thread.
 */
package net.lanbevel.mod.shop;

import com.google.gson.Gson;
import com.google.inject.Inject;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import lombok.RequiredArgsConstructor;
import net.lanbevel.mod.shop.exception.PaymentMethodsNotFoundException;
import net.lanbevel.mod.shop.exception.ProductsNotFoundException;
import net.lanbevel.mod.util.SimpleJavaHttp;

/**
 * A class for communication with the shop API.
 */
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class Shop {

  public static final String API_ENDPOINT = "https://store.example/wp-json/mod-shop/v1";


  // Worker/Executor service to get executed async.
  private final Executor executor;
  // Gson reference to parse the products response to java object ShopProducts.
  private final Gson gson;

  /**
   * Requests the products path. After parsing, initProducts runs before the future completes,
   * because it builds the category map from the parsed product ids. A null body yields
   * ProductsNotFoundException.
   */
  public CompletableFuture<ShopProducts> getProducts() {
    CompletableFuture<ShopProducts> productsFuture = new CompletableFuture<>();

    this.executor.execute(() -> {
      try {
        String productsString = this.requestDataBlocking("/products");

        if (productsString == null) {
          productsFuture.completeExceptionally(new ProductsNotFoundException());
          return;
        }

        ShopProducts shopProducts = gson.fromJson(productsString, ShopProducts.class);
        shopProducts.initProducts();

        productsFuture.complete(shopProducts);
      } catch (Exception exception) {
        productsFuture.completeExceptionally(exception);
      }
    });

    return productsFuture;
  }

  /**
   * Same flow for payment methods. The body is parsed as a plain JSON string array with no further
   * setup, and a null body yields PaymentMethodsNotFoundException.
   */
  public CompletableFuture<String[]> getAvailablePaymentMethods() {
    CompletableFuture<String[]> paymentMethodsFuture = new CompletableFuture<>();

    this.executor.execute(() -> {
      try {
        String paymentMethodsString = this.requestDataBlocking("/payment-methods");

        if (paymentMethodsString == null) {
          paymentMethodsFuture.completeExceptionally(new PaymentMethodsNotFoundException());
          return;
        }

        String[] paymentMethods =  gson.fromJson(paymentMethodsString, String[].class);

        paymentMethodsFuture.complete(paymentMethods);
      } catch (Exception exception) {
        paymentMethodsFuture.completeExceptionally(exception);
      }
    });

    return paymentMethodsFuture;
  }

  /**
   * Appends the given path to API_ENDPOINT, so paths must begin with a slash. The call blocks its
   * thread, and here it is only called from inside executor tasks, which keeps the wait off the
   * caller.
   */
  private String requestDataBlocking(String endpoint) throws IOException {
    return SimpleJavaHttp.get(API_ENDPOINT + endpoint);
  }

}

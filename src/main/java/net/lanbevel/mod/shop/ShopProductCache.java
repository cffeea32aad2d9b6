/*
 * Caches parsed shop products for five minutes. Each load issues a fresh products request through
 * Shop, whose future completes with the category map already built.
 */
package net.lanbevel.mod.shop;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.lanbevel.mod.cache.CacheExpiry;
import net.lanbevel.mod.cache.CacheService;

@Singleton
public class ShopProductCache extends CacheService<String, ShopProducts> {

  private final Shop shop;

  @Override
  public CacheExpiry expiry() {
    return CacheExpiry.of(5, TimeUnit.MINUTES);
  }

  @Override
  public CompletableFuture<ShopProducts> load(String key) {
    return shop.getProducts();
  }

    @Inject
    public ShopProductCache(Shop shop) {
        this.shop = shop;
    }
}

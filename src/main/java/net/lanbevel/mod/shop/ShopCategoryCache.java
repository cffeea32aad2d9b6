/*
 * Caches the shop category list from the case service for thirty seconds. The CacheService base
 * class decides when load runs again.
 */
package net.lanbevel.mod.shop;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.lanbevel.caseopening.shop.DefaultShopCategory;
import net.lanbevel.mod.cache.CacheExpiry;
import net.lanbevel.mod.cache.CacheService;
import net.lanbevel.mod.cases.CaseService;

@Singleton
public class ShopCategoryCache extends CacheService<String, List<DefaultShopCategory>> {

    private final CaseService caseService;

    @Override
    public CacheExpiry expiry() {
        return CacheExpiry.of(30, TimeUnit.SECONDS);
    }

    @Override
    public CompletableFuture<List<DefaultShopCategory>> load(String key) {
        return caseService.listShopCategories(true);
    }

    @Inject
    public ShopCategoryCache(CaseService caseService) {
        this.caseService = caseService;
    }

}

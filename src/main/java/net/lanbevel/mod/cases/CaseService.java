/*
 * Client-side gateway to the case-opening backend. Each method except count first checks that the
 * mod-server connection is authenticated. If it is not, the method returns an already completed
 * future holding a fallback: an empty list, an ERROR or FAILED status, an empty built object, or a
 * snapshot marked collected. Otherwise it sends a typed request through the connection's Hydra
 * client and may reduce the response to one field. count instead makes a plain HTTP GET with no
 * authentication check. listShopCategories and findCase remove CAPE-type items from their results
 * before returning them.
 */
package net.lanbevel.mod.cases;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.lanbevel.caseopening.cases.DefaultCase;
import net.lanbevel.caseopening.cases.DefaultCaseItem;
import net.lanbevel.caseopening.cases.FindCaseRequest;
import net.lanbevel.caseopening.cases.FindCaseResponse;
import net.lanbevel.caseopening.cases.user.CaseEntry;
import net.lanbevel.caseopening.cases.user.CheckUserCaseSnapshotRequest;
import net.lanbevel.caseopening.cases.user.CheckUserCaseSnapshotResponse;
import net.lanbevel.caseopening.cases.user.ListCaseEntryRequest;
import net.lanbevel.caseopening.cases.user.ListCaseEntryResponse;
import net.lanbevel.caseopening.cases.user.OpenCaseRequest;
import net.lanbevel.caseopening.cases.user.OpenCaseResponse;
import net.lanbevel.caseopening.item.CheckGiftsRequest;
import net.lanbevel.caseopening.item.CheckGiftsResponse;
import net.lanbevel.caseopening.item.DuplicatedItemEntry;
import net.lanbevel.caseopening.item.GiftEntry;
import net.lanbevel.caseopening.item.GlobalItemEntry;
import net.lanbevel.caseopening.item.ListDuplicatedItemRequest;
import net.lanbevel.caseopening.item.ListDuplicatedItemResponse;
import net.lanbevel.caseopening.item.ListInventoryContentRequest;
import net.lanbevel.caseopening.item.ListInventoryContentResponse;
import net.lanbevel.caseopening.item.SendGiftRequest;
import net.lanbevel.caseopening.item.SendGiftResponse;
import net.lanbevel.caseopening.shop.DefaultShopCategory;
import net.lanbevel.caseopening.shop.DefaultShopItem;
import net.lanbevel.caseopening.shop.ListShopCategoryRequest;
import net.lanbevel.caseopening.shop.ListShopCategoryResponse;
import net.lanbevel.caseopening.shop.PurchaseItemRequest;
import net.lanbevel.caseopening.shop.PurchaseItemResponse;
import net.lanbevel.caseopening.shop.daily.GetDailyShopPoolRequest;
import net.lanbevel.caseopening.shop.daily.GetDailyShopPoolResponse;
import net.lanbevel.caseopening.shop.daily.PurchaseDailyShopItemRequest;
import net.lanbevel.caseopening.shop.daily.PurchaseDailyShopItemResponse;
import net.lanbevel.mapper.OkHttpObjectMapper;
import net.lanbevel.mod.connection.ModServerConnection;

public class CaseService {

  /**
   * Supplies both the authentication state and the Hydra client used for every request except
   * count.
   */
  private final ModServerConnection modServerConnection;

  /**
   * Reduces the response to its gift entry list; when not authenticated the list is empty.
   */
  public CompletableFuture<List<GiftEntry>> listGiftEntries() {
    if (!this.modServerConnection.isAuthenticated()) {
      return CompletableFuture.completedFuture(new ArrayList<>());
    }

    return this.modServerConnection.getHydraClient().<CheckGiftsResponse>sendRequest(
        CheckGiftsRequest.builder().build()
    ).thenApply(CheckGiftsResponse::getGiftEntries);
  }

  public CompletableFuture<CheckUserCaseSnapshotResponse> checkSnapshot() {
    if (!modServerConnection.isAuthenticated()) {
      // Reporting the snapshot as collected when not authenticated lets callers treat it as
      // already taken.
      return CompletableFuture.completedFuture(CheckUserCaseSnapshotResponse.builder()
          .collected(true)
          .build());
    }

    return modServerConnection.getHydraClient().sendRequest(
        CheckUserCaseSnapshotRequest.builder().build()
    );
  }

  public CompletableFuture<Integer> count(UUID userId) {
    // userId must not be null because toString is called on it; an empty response maps to -1.
    return OkHttpObjectMapper.create("").get("https://cases.service.example/api/v1/bundles/images/external/history/count/" + userId.toString(), Integer.class)
        .thenApply(integer -> integer.orElse(-1));
  }

  public CompletableFuture<SendGiftResponse> sendGift(SendGiftRequest request) {
    if (!modServerConnection.isAuthenticated()) {
      return CompletableFuture.completedFuture(
          SendGiftResponse.builder()
              .status(SendGiftResponse.Status.ERROR)
              .build()
      );
    }

    // The caller's request is forwarded unchanged.
    return modServerConnection.getHydraClient().sendRequest(request);
  }

  public CompletableFuture<PurchaseDailyShopItemResponse.State> purchaseDaily(int id) {
    if (!modServerConnection.isAuthenticated()) {
      return CompletableFuture.completedFuture(PurchaseDailyShopItemResponse.State.FAILED);
    }

    // id is sent as the daily item index, and only the response state is returned.
    return modServerConnection.getHydraClient()
        .<PurchaseDailyShopItemResponse>sendRequest(
            PurchaseDailyShopItemRequest
                .builder()
                .dailyItemIndex(id)
                .build()
        ).thenApply(PurchaseDailyShopItemResponse::getState);
  }

  public CompletableFuture<GetDailyShopPoolResponse> getPool() {
    if (!modServerConnection.isAuthenticated()) {
      // When not authenticated the result is an empty pool built with default values.
      return CompletableFuture.completedFuture(GetDailyShopPoolResponse.builder().build());
    }

    return modServerConnection.getHydraClient().sendRequest(GetDailyShopPoolRequest
        .builder()
        .build()
    );
  }

  public CompletableFuture<PurchaseItemResponse> purchase(int itemId, int categoryId, int variationId) {
    if (!modServerConnection.isAuthenticated()) {
      return CompletableFuture.completedFuture(PurchaseItemResponse.builder()
          .status(PurchaseItemResponse.Status.ERROR)
          .build());
    }

    // The three arguments map to shopItemId, categoryId and priceVariationId in that order.
    return modServerConnection.getHydraClient()
        .sendRequest(
            PurchaseItemRequest.builder()
                .shopItemId(itemId)
                .categoryId(categoryId)
                .priceVariationId(variationId)
                .build()
        );
  }

  public CompletableFuture<List<DuplicatedItemEntry>> listDuplicatedItems() {
    if (!modServerConnection.isAuthenticated()) {
      return CompletableFuture.completedFuture(new ArrayList<>());
    }

    // Reduces the response to its duplicated item list.
    return modServerConnection.getHydraClient().<ListDuplicatedItemResponse>sendRequest(
        ListDuplicatedItemRequest.builder().build()
    ).thenApply(ListDuplicatedItemResponse::getDuplicatedItemEntries);
  }

  public CompletableFuture<List<CaseEntry>> caseEntries() {
    if (!modServerConnection.isAuthenticated()) {
      return CompletableFuture.completedFuture(new ArrayList<>());
    }

    // Reduces the response to the user's case entries.
    return this.modServerConnection.getHydraClient().<ListCaseEntryResponse>sendRequest(
        ListCaseEntryRequest.builder().build()
    ).thenApply(ListCaseEntryResponse::getCaseEntries);
  }

  public CompletableFuture<OpenCaseResponse> openCase(int caseId) {
    if (!modServerConnection.isAuthenticated()) {
      // When not authenticated the result is an empty response built with default values.
      return CompletableFuture.completedFuture(OpenCaseResponse.builder().build());
    }

    OpenCaseRequest request = OpenCaseRequest.builder()
        .caseId(caseId)
        .build();

    return modServerConnection.getHydraClient().sendRequest(request);
  }

  public CompletableFuture<List<GlobalItemEntry>> listInventoryContents() {
    if (!modServerConnection.isAuthenticated()) {
      return CompletableFuture.completedFuture(new ArrayList<>());
    }

    // Reduces the response to its inventory entries.
    return this.modServerConnection.getHydraClient().<ListInventoryContentResponse>sendRequest(
        ListInventoryContentRequest.builder().build()
    ).thenApply(ListInventoryContentResponse::getEntries);
  }

  public CompletableFuture<List<DefaultShopCategory>> listShopCategories(boolean includedInternalCategories) {
    if (!modServerConnection.isAuthenticated()) {
      return CompletableFuture.completedFuture(new ArrayList<>());
    }

    // The flag is passed to the backend as is, so whether internal categories appear is decided
    // there.
    return this.modServerConnection.getHydraClient()
        .<ListShopCategoryResponse>sendRequest(
            ListShopCategoryRequest.builder()
                .includedInternalCategories(includedInternalCategories)
                .build()
        )
        .thenApply(
            listShopCategoryResponse -> {
              // The lists inside the response are changed in place and then returned.
              List<DefaultShopCategory> shopCategories = listShopCategoryResponse.getShopCategories();

              for (DefaultShopCategory shopCategory : shopCategories) {
                // Matches are collected first and removed after each loop, so no list is changed
                // while it is being iterated.
                List<DefaultShopItem> itemsToRemove = new ArrayList<>();
                List<DefaultCaseItem> caseItemsToRemove = new ArrayList<>();

                for (DefaultShopItem entry : shopCategory.entries()) {
                  if (entry.defaultCase() != null) {
                    DefaultCase defaultCase = entry.defaultCase();

                    List<DefaultCaseItem> defaultCaseItems = defaultCase.caseItems();

                    for (DefaultCaseItem defaultCaseItem : defaultCaseItems) {
                      // Objects.equals makes a null item type simply count as not a cape instead
                      // of throwing.
                      if (defaultCaseItem.getGlobalItem() != null && Objects.equals(defaultCaseItem.getGlobalItem().getItemType(), "CAPE")) {
                        caseItemsToRemove.add(defaultCaseItem);
                      }
                    }

                    defaultCaseItems.removeAll(caseItemsToRemove);
                  }

                  // A shop entry whose own global item is a cape is dropped completely, while an
                  // entry holding a case keeps the case with only its cape items removed.
                  if (entry.globalItem() != null && Objects.equals(entry.globalItem().getItemType(), "CAPE")) {
                    itemsToRemove.add(entry);
                  }
                }

                shopCategory.entries().removeAll(itemsToRemove);
              }

              return shopCategories;
            }
        );
  }

  public CompletableFuture<DefaultCase> findCase(int caseId) {
    if (!modServerConnection.isAuthenticated()) {
      // When not authenticated the result is an empty case built with default values, and no
      // filtering is applied.
      return CompletableFuture.completedFuture(DefaultCase.builder().build());
    }

    return this.modServerConnection.getHydraClient().<FindCaseResponse>sendRequest(
                    FindCaseRequest.builder().caseId(caseId).build()
            ).thenApply(FindCaseResponse::getDefaultCase)
            .thenApply(defaultCase -> {
              List<DefaultCaseItem> itemsToRemove = new ArrayList<>();

              for (DefaultCaseItem caseItem : defaultCase.caseItems()) {
                // Cape items are removed from every case except the one named "Daily Case", which
                // keeps them.
                if (caseItem.getGlobalItem() != null && !defaultCase.name().equals("Daily Case") && Objects.equals(caseItem.getGlobalItem().getItemType(), "CAPE")) {
                  itemsToRemove.add(caseItem);
                }
              }

              // The removal runs after the loop, and the same case object is returned with its
              // item list changed in place.
              defaultCase.caseItems().removeAll(itemsToRemove);
              return defaultCase;
            });
  }

  /**
   * The connection is supplied through Guice constructor injection.
   */
  @Inject
  public CaseService(ModServerConnection modServerConnection) {
    this.modServerConnection = modServerConnection;
  }
}

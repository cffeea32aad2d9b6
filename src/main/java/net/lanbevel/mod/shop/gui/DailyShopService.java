/*
 * Turns a stored list of DailyShopItem values into jewel-priced CaseCarts and hands them to a
 * given GuiIngameShop. Items arrive through the nextShopItems setter and are used up by
 * updateShopItems, which builds one cart per item and then clears the list. Its carts carry a
 * buy-id and a single left-click tooltip, with no globalitem metadata and no preview tooltip.
 */
package net.lanbevel.mod.shop.gui;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Setter;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.caseopening.shop.daily.DailyShopItem;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.CaseCartEntryType;
import net.lanbevel.mod.cases.cart.CaseCartPrice;
import net.lanbevel.mod.cases.cart.CaseCartPriceType;
import net.lanbevel.mod.cases.cart.factory.GlobalItemCaseCartFactory;
import net.lanbevel.mod.cases.cart.layer.information.general.GeneralTooltipInfo;
import net.lanbevel.mod.message.MessageRepository;

@Singleton
public class DailyShopService {

  private final MessageRepository messageRepository;

  @Setter
  private long lastReceived = -1;
  @Setter
  private List<DailyShopItem> nextShopItems;

  public void updateShopItems(GuiIngameShop guiIngameShop) {
    // With no items stored (at first, and after each call) the GUI is left as it is.
    if(nextShopItems == null) return;
    List<CaseCart> caseCarts = new ArrayList<>();
    for(DailyShopItem entry : nextShopItems) {
      // buy-id stores the daily index as a string, under the same key DailyShopProduct parses when
      // buying.
      CaseCart caseCart = GlobalItemCaseCartFactory.of(entry.getGlobalItem()).createCaseCart().toBuilder()
              .withEntryType(CaseCartEntryType.GLOBAL_ITEM)
              .withCustomMetadata("buy-id", "" + entry.getDailyItemIndex())
              .withTooltipInfos(Arrays.asList(
                      GeneralTooltipInfo.of(messageRepository.find("left-click"),
                              ResourceLocation.ofDefaultNamespace("textures/symbols/left_click.png"),
                              messageRepository.find("daily-shop-buy"))
              )).withPrice(
                      CaseCartPrice.builder()
                              .price(entry.getPrice())
                              .priceTagScale(1F)
                              .priceType(CaseCartPriceType.JEWELS)
                              .build()
              )
              .build();
      caseCart.initialize();

      caseCarts.add(caseCart);
    }
    // The new carts replace the shop's carts in one call, in the order the items were stored.
    guiIngameShop.replace(caseCarts);
    // The items are cleared after use, so a second call without new items leaves the GUI as it is.
    nextShopItems = null;
  }


  public void collect() {
    if(this.nextShopItems == null) {
    }
  }

  @Inject
  public DailyShopService(MessageRepository messageRepository) {
    this.messageRepository = messageRepository;
  }
}

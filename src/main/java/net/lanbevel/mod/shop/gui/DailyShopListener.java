/*
 * Fetches the daily shop pool from CaseService and turns each DailyShopItem into a jewel-priced
 * CaseCart, kept in currentCaseCarts. onLoop starts the first fetch on a game loop tick that finds
 * the connection authenticated, no NewInventoryGui open and no carts yet. load fetches without
 * those checks. Either path ends in updateShopItems, which rebuilds the carts in one main-thread
 * task, has GuiListenerMainMenuScreen reconfigure its carts and, when a GuiIngameShop is showing,
 * replaces that shop's carts.
 */
package net.lanbevel.mod.shop.gui;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.GameLoopEvent;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.caseopening.shop.daily.DailyShopItem;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.CaseService;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.CaseCartEntryType;
import net.lanbevel.mod.cases.cart.CaseCartPrice;
import net.lanbevel.mod.cases.cart.CaseCartPriceType;
import net.lanbevel.mod.cases.cart.factory.GlobalItemCaseCartFactory;
import net.lanbevel.mod.cases.cart.layer.information.general.GeneralTooltipInfo;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.gui.minecraft.GuiListenerMainMenuScreen;
import net.lanbevel.mod.message.MessageRepository;

@Init
@Singleton
public class DailyShopListener implements InitListener {

  private final IMinecraft minecraft;
  private final MessageRepository messageRepository;
  private final IGuiFactory guiFactory;
  private final CaseService caseService;
  private final ModServerConnection modServerConnection;

  /**
   * Set as soon as the first fetch starts, so ticks during and after the wait do not start another
   * one.
   */
  private boolean loaded;
  private long lastReceived;
  /**
   * basicCopy replaces this list as a whole rather than changing it in place. onLoop skips its
   * fetch while the list is non-empty.
   */
  @Getter @Setter
  private List<CaseCart> currentCaseCarts = new ArrayList<>();

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }



  /**
   * Unlike onLoop, this fetches with no guard and leaves loaded unchanged.
   */
  public void load(){
    this.caseService.getPool().thenAccept(dailyShopPoolResponse -> {
      List<DailyShopItem> dailyShopItems = dailyShopPoolResponse.getDailyShopItems();
      updateShopItems(dailyShopItems);
    });
  }

  // Loads the daily shop pool once, after the mod server connection is authenticated
  @EventHandler
  public void onLoop(GameLoopEvent e) {
    // The checks run in this order on each tick. loaded is set only when all of them pass, so a
    // tick with an open inventory or no authentication leaves the fetch for a later tick.
    if(guiFactory.isGuiOpen(NewInventoryGui.class)) {
      return;
    }
    if(!currentCaseCarts.isEmpty()) {
      return;
    }
    if(!modServerConnection.isAuthenticated()) {
      return;
    }
    if(loaded) {
      return;
    }
    loaded = true;
    // The pool arrives asynchronously. updateShopItems moves the cart work into a main-thread
    // task.
    this.caseService.getPool().thenAccept(dailyShopPoolResponse -> {
      List<DailyShopItem> dailyShopItems = dailyShopPoolResponse.getDailyShopItems();
      updateShopItems(dailyShopItems);
    });
  }
  /**
   * Builds a new list with one cart per item, in the order given, and assigns it to
   * currentCaseCarts only after every cart is built and initialized.
   */
  public void basicCopy(List<DailyShopItem> nextShopItems) {
    lastReceived = System.currentTimeMillis();
    List<CaseCart> caseCarts = new ArrayList<>();
    for(DailyShopItem entry : nextShopItems) {
      // buy-id stores the item's daily index as a string, so index 3 becomes "3"; DailyShopProduct
      // parses it back for purchaseDaily. globalitem stores the item as JSON from
      // GuiIngameShop.GSON. The tooltips label left-click as buy and right-click as preview.
      CaseCart caseCart = GlobalItemCaseCartFactory.of(entry.getGlobalItem()).createCaseCart().toBuilder()
              .withEntryType(CaseCartEntryType.GLOBAL_ITEM)
              .withCustomMetadata("buy-id", "" + entry.getDailyItemIndex())
              .withCustomMetadata("globalitem", GuiIngameShop.GSON.toJson(entry.getGlobalItem()))
              .withTooltipInfos(Arrays.asList(
                      GeneralTooltipInfo.of(messageRepository.find("shop-left-click"),
                              ResourceLocation.ofDefaultNamespace("textures/symbols/left_click.png"),
                              messageRepository.find("shop-buy")), GeneralTooltipInfo.of(messageRepository.find("shop-right-click"),
                              ResourceLocation.ofDefaultNamespace("textures/symbols/right_click.png"),
                              messageRepository.find("shop-case-preview")))
              ).withPrice(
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
    this.currentCaseCarts = caseCarts;
  }


  /**
   * The carts are rebuilt first inside the task, so the main menu and the open shop both read the
   * new list.
   */
  public void updateShopItems(List<DailyShopItem> dailyShopItems) {
    minecraft.scheduleMainThreadTask(
            () -> {
              this.basicCopy(dailyShopItems);
              LanbeVel.getInjector().getInstance(GuiListenerMainMenuScreen.class).configureCaseCarts();
              // Returns early when no GuiIngameShop is open. The cast below relies on this check.
              if(!guiFactory.isGuiOpen(GuiIngameShop.class)) return;
              GuiIngameShop guiIngameShop = (GuiIngameShop) this.guiFactory.getCurrentModGui();
              guiIngameShop.replace(currentCaseCarts);
            }
    );
  }

  @Inject
  public DailyShopListener(IMinecraft minecraft, MessageRepository messageRepository,
                           IGuiFactory guiFactory, CaseService caseService, ModServerConnection modServerConnection) {
    this.minecraft = minecraft;
    this.messageRepository = messageRepository;
    this.guiFactory = guiFactory;
    this.caseService = caseService;
    this.modServerConnection = modServerConnection;
  }

}

/*
 * Drives the mod's main menu screen. initGui builds the state that render, tick and mouseClicked
 * read later: the control icons, the button positions, the case carts and the player preview. The
 * player preview is built in three steps: a skin load callback, an executor task that loads items
 * and sets the idle emote, and a main-thread task that creates the model and adds the inventory
 * button. Login-streak and case-news results arrive asynchronously and are stored in fields that
 * later clicks and getters read. guiClosed clears the per-visit state so the next initGui starts
 * over.
 */
package net.lanbevel.mod.gui.minecraft;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.button.AnimatedButton;
import net.lanbevel.api.gui.elements.button.AnimatedTexturedButton;
import net.lanbevel.api.gui.minecraft.IGuiListener;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.gui.minecraft.IModifiableButton;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.IMinecraftI18n;
import net.lanbevel.api.minecraft.IMinecraftSessionHandler;
import net.lanbevel.api.minecraft.MinecraftProfileTexture;
import net.lanbevel.api.minecraft.MinecraftTextureProvider;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.api.minecraft.entity.DummyEntityPlayer;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.CaseInfo;
import net.lanbevel.mod.cases.CaseService;
import net.lanbevel.mod.cases.DailyShopPreviewOverlay;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.CaseCartColor;
import net.lanbevel.mod.cases.cart.CaseCartEntryType;
import net.lanbevel.mod.cases.cart.preview.DefaultPreviewTypes;
import net.lanbevel.mod.cases.news.CaseNewsService;
import net.lanbevel.mod.cases.news.GetCaseNewsResponse;
import net.lanbevel.mod.cases.news.NewsInfo;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.economy.EconomyListener;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.model.AnimatorController;
import net.lanbevel.mod.externalrender.ExternalRenderDataService;
import net.lanbevel.mod.font.FontInitializer;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.gui.minecraft.control.GuiControlComponent;
import net.lanbevel.mod.gui.minecraft.control.GuiControlEntry;
import net.lanbevel.mod.gui.minecraft.update.LanbeVelUpdateInfo;
import net.lanbevel.mod.gui.settings.ModSettingsGui;
import net.lanbevel.mod.guice.annotation.ModVersion;
import net.lanbevel.mod.item.ItemRepository;
import net.lanbevel.mod.jewel.JewelSale;
import net.lanbevel.mod.loginstreak.LoginStreakOverlay;
import net.lanbevel.mod.loginstreak.LoginStreakService;
import net.lanbevel.mod.menu.IMainMenu;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.model.FakePlayerModel;
import net.lanbevel.mod.present.PresentOverlay;
import net.lanbevel.mod.product.ProductLimitationListener;
import net.lanbevel.mod.settings.GlobalMinecraftSettingsService;
import net.lanbevel.mod.shop.gui.DailyShopListener;
import net.lanbevel.mod.shop.gui.GuiIngameShop;
import net.lanbevel.mod.shop.gui.cases.ChristmasEventOpener;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.MathHelper;
import net.lanbevel.mod.util.animation.FadeInOutHelper;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;
import net.lanbevel.user.api.GetLoginStreakResponse;

/**
 * Guice holds one instance, so fields such as dummyPlayer, fakePlayerModel and loadingSkin carry
 * over between openings of the menu, and initializeDummyPlayer uses them to decide whether to
 * rebuild the player.
 */
@Singleton
public class GuiListenerMainMenuScreen implements IGuiListener, IMainMenu {
  public static boolean requestedPresents = false;
  /**
   * Static so other code can set it through setJustOpened. initGui clears it, and the second
   * branch of initializeDummyPlayer clears it after using it.
   */
  private static boolean justOpened = false;

  private final MinecraftVersion minecraftVersion;
  @ModVersion private final String modVersion;
  private final IDrawHelper drawHelper;
  private final MathHelper mathHelper;
  private final IMinecraftI18n minecraftI18n;
  private final IWidgetFactory widgetFactory;
  private final IGuiFactory guiFactory;
  private final IMinecraft minecraft;
  private final IMinecraftSessionHandler sessionHandler;
  private final MinecraftTextureProvider minecraftTextureProvider;
  private final MessageRepository messageRepository;
  private final ItemRepository itemRepository;
  private final PresentOverlay presentOverlay;
  private final ProductLimitationListener limitationService;
  private final GlobalMinecraftSettingsService globalMinecraftSettingsService;
  private final CaseService caseService;
  private final Executor executor;
  private final ModConfig modConfig;
  private final LoginStreakService loginStreakService;
  private final LoginStreakOverlay loginStreakOverlay;
  private final CaseInfo caseInfo;
  private final ChristmasEventOpener christmasEventOpener;
  private final CaseNewsService caseNewsService;
  private final ModServerConnection modServerConnection;
  private final LanbeVelUpdateInfo lanbeVelUpdateInfo;
  private final DailyShopTimer dailyShopTimer;
  private final Mouse mouse;
  private final ExternalRenderDataService renderDataService;
  private final DailyShopListener dailyShopListener;
  /**
   * Replaced as a whole map by the batch news callback on another thread. Callers of
   * getLoadedResponse receive whichever map is current at that moment.
   */
  private Map<String, GetCaseNewsResponse> loadedResponse = new HashMap<>();


  private IMinecraftScreen minecraftScreen;
  private float currentFadeAlpha = 1.0F;
  /**
   * Set in modifyButtons from the realms or reset-demo button. configureInventoryButton and render
   * use it as one of the two limits on where the player preview and the inventory button sit.
   */
  private int realmsY;
  /**
   * While true, initializeDummyPlayer skips the full skin reload unless the session changed or the
   * model is missing. update() resets it to force a reload.
   */
  private boolean loadingSkin;
  /**
   * Assigned on an executor thread in setupDummyPlayerAsync, while fakePlayerModel is only built
   * later on the main thread, so render checks each of them separately.
   */
  private DummyEntityPlayer dummyPlayer;
  private FakePlayerModel fakePlayerModel;
  private GetLoginStreakResponse loginStreakResponse;
  private AnimatedTexturedButton updateButton;
  private boolean hoveredCart;
  private FadeInOutHelper fadeInOutHelper;
  private GuiControlComponent controlComponent;
  private long openTimestamp;
  private boolean checkedNews;

  private final InterpolationHelper interpolationHelper =
      new InterpolationHelper(1000L, EasingFunction.IN_OUT_SINE, true);
  private CaseCart current;
  private boolean hoveredLeft;
  private boolean hoveredRight;
  private boolean hoveredShopButton;
  private final List<CaseCart> caseCartsToRender = new ArrayList<>();
  private boolean loadedToRender;

  /**
   * Taken from the static injector when the instance is constructed, not passed through the
   * constructor.
   */
  private final IGLUtil iglUtil = LanbeVel.getInjector().getInstance(IGLUtil.class);
  /**
   * Copy-on-write, so a reader iterating over the carts sees a snapshot while configureCaseCarts
   * clears and refills the list.
   */
  private final List<CaseCart> caseCarts = new CopyOnWriteArrayList<>();

  /**
   * Resets the jewels state through EconomyListener, then requests the streak asynchronously. A
   * null reply keeps the earlier response, so the login-streak icon keeps using older data or
   * stays inert.
   */
  private void initializeLoginStreak() {
    final EconomyListener economyListener =
        LanbeVel.getInjector().getInstance(EconomyListener.class);
    economyListener.configureJewelsState(null);
    loginStreakService
        .getLoginStreak()
        .thenAccept(
            response -> {
              if (response == null) {
                return;
              }

              // Written on the callback thread. It is read when the login-streak control entry is
              // clicked.
              this.loginStreakResponse = response;
            });
  }

  /**
   * Creates three icon entries. Each takes a localized label from the message repository, an icon
   * under the shared texture folder and a click action.
   */
  private void initControlComponent() {
    this.controlComponent = GuiControlComponent.create();

    String defaultLocation = "textures/main-menu/icons";

    this.controlComponent.add(
        GuiControlEntry.create(
            this.messageRepository.find("main-menu-login-streak"),
            ResourceLocation.ofDefaultNamespace(defaultLocation + "/loginstreak.png"),
            () -> {
              // A click that comes before the streak request has answered does nothing.
              if (loginStreakResponse == null) {
                return;
              }

              // The overlay gets the response before it is shown, so it never draws without data.
              this.loginStreakOverlay.setLastLoginStreakResponse(this.loginStreakResponse);
              this.minecraftScreen.setCurrentOverlay(this.loginStreakOverlay);
            }),
        GuiControlEntry.create(
            this.messageRepository.find("main-menu-settings"),
            ResourceLocation.ofDefaultNamespace(defaultLocation + "/settings.png"),
            () -> this.guiFactory.displayGui(ModSettingsGui.class)),
        GuiControlEntry.create(
            this.messageRepository.find("main-menu-shop"),
            ResourceLocation.ofDefaultNamespace(defaultLocation + "/shop.png"),
            () -> this.guiFactory.displayGui(GuiIngameShop.class)));
  }

  private void initUpdaterButton() {
  }

  @Override
  public void initGui(IMinecraftScreen minecraftScreen, int width, int height) {
    // Runs first on every opening, so the render data is refreshed before anything below uses it.
    this.renderDataService.update();
    justOpened = false;

    this.minecraftScreen = minecraftScreen;
    // Registers this instance globally as the main menu, which lets other code call update() on
    // it.
    LanbeVel.getInstance().setMainMenu(this);

    this.openTimestamp = System.currentTimeMillis();

    this.fadeInOutHelper = new FadeInOutHelper(EasingFunction.IN_OUT_SINE, 350L);

    this.globalMinecraftSettingsService.onMainMenuOpen();

    this.dailyShopListener.load();

    // Runs after dailyShopListener.load(), so the copies come from the freshly loaded daily shop
    // carts.
    this.configureCaseCarts();

    // Only while the jewel sale is not done: checks one fixed news key, and if the server says it
    // must be opened, shows the daily shop preview overlay. The callback can fire after later
    // steps of initGui have already run.
    if (!JewelSale.isDone()) {
      this.caseNewsService
          .check("Jewel Sale 03/17/2023")
          .thenAccept(
              getCaseNewsResponse -> {
                if (getCaseNewsResponse.isMustBeOpened()) {
                  minecraftScreen.setCurrentOverlay(
                      LanbeVel.getInjector().getInstance(DailyShopPreviewOverlay.class));
                }
              });
    }

    this.fadeInOutHelper.setActive(false);

    this.initializeLoginStreak();
    // The control component must exist before modifyButtons, which passes it the quit button
    // offset.
    this.initControlComponent();
    this.initUpdaterButton();

    this.dailyShopTimer.init(minecraftScreen);

    this.caseInfo.initialize(minecraftScreen);

    this.initializeCaseNews();

    // Has to come after initControlComponent and before initializeDummyPlayer, because it sets
    // realmsY and the quit offset that the inventory button layout and the control drawing depend
    // on.
    this.modifyButtons();

    this.christmasEventOpener.initialize();

    this.initializeDummyPlayer();

    // Overwrites the first cart that initializeCaseCartsToRender picked. With the six carts built
    // there, nextInt(5) returns 0 to 4, so one of the first five carts becomes current.
    this.initializeCaseCartsToRender();
    if (!this.caseCartsToRender.isEmpty()) {
      int random = new Random().nextInt(caseCartsToRender.size() - 1);
      this.current = caseCartsToRender.get(random);
    }
  }

  /**
   * Runs at most once per opening: checkedNews is reset only by guiClosed. Nothing happens while
   * the mod server connection is not authenticated.
   */
  private void initializeCaseNews() {
    if (this.checkedNews) return;
    if (this.modServerConnection.isAuthenticated()) {
      this.executor.execute(
          () -> {

            // Sends the key of every NewsInfo constant in one batch request.
            List<String> keys =
                Arrays.stream(NewsInfo.values()).map(NewsInfo::getKey)
                    .collect(Collectors.toList());

            this.caseNewsService.checkBatch(keys)
                .thenAccept(
                    batchNewsResponse -> {
                      Map<String, GetCaseNewsResponse> entries = batchNewsResponse.getEntries();

                      // A reply with null entries keeps the previous map.
                      if (entries != null) {
                        this.loadedResponse = entries;
                      }
                    });

            // Set as soon as the request is issued, not when the reply arrives, so a failed reply
            // is not retried until the menu is closed and opened again.
            this.checkedNews = true;
          });
    }
  }

  /**
   * Finds vanilla buttons by comparing their labels with the localized menu texts, so matching
   * follows the game language.
   */
  private void modifyButtons() {
    String realmsLabel = this.minecraftI18n.format("menu.online");
    String quitLabel = this.minecraftI18n.format("menu.quit");
    String resetDemoLabel = this.minecraftI18n.format("menu.resetdemo");
    String optionsLabel = this.minecraftI18n.format("menu.options");

    List<IModifiableButton> buttons = this.minecraftScreen.getModifiableButtons();
    Predicate<IModifiableButton> modButtonPredicate = (modButton) -> modButton.getLabel().equals("Mods");
    buttons.stream().anyMatch(modButtonPredicate);

    for (IModifiableButton button : buttons) {
      String buttonLabel = button.getLabel();

      // A label equal to the localized realms text with the "Minecraft " prefix removed also
      // counts as the realms button.
      if (buttonLabel.equals(realmsLabel)
          || buttonLabel.equals(realmsLabel.replace("Minecraft ", ""))) {
        this.realmsY = button.getY();
      }

      // In demo mode the reset-demo button stands in, 80 pixels lower. If both buttons exist, the
      // one that comes later in the list decides realmsY.
      if (buttonLabel.equals(resetDemoLabel)) {
        this.realmsY = button.getY() + 80;
      }

      if (buttonLabel.equals(quitLabel)) {
        // The quit button's Y lets the control component line its icons up with it.
        this.controlComponent.setQuitGameYOffset(button.getY());
      }

      if (!button.getLabel().equals(quitLabel)) {
        if (button.getLabel().equals(optionsLabel)) {
        }
      }
    }
  }

  /**
   * Chooses among three paths. A full skin load happens when loading is not marked, when the
   * session UUID differs from the existing player's, or when no model exists yet. If the menu was
   * just reopened and a player exists, the player is kept and only its items and the inventory
   * button are refreshed. Otherwise items are reloaded, the skin is fetched again, and the button
   * is added right away.
   */
  private void initializeDummyPlayer() {
    if (!this.loadingSkin
        || (this.dummyPlayer != null
            && !this.dummyPlayer.getPlayerGameProfile().getId().equals(sessionHandler.getCurrentUuid()))
        || this.fakePlayerModel == null) {

      this.loadingSkin = true;
      GameProfile profile = this.minecraft.getCurrentSession().getSessionProfile();

      this.minecraftTextureProvider.loadProfileTextures(
          profile,
          (textureType, location, texture) -> {
            // The texture callback can report several texture types. Only the skin leads to
            // building a player.
            if (textureType == MinecraftProfileTexture.Type.SKIN) {
              setupDummyPlayerAsync(profile, texture, location);
            }
          });
    } else if (justOpened && this.dummyPlayer != null) {
      this.configureInventoryButton();
      this.executor.execute(() -> this.dummyPlayer.loadItems());
      justOpened = false;
    } else {
      this.executor.execute(() -> this.dummyPlayer.loadItems());
      GameProfile profile = this.minecraft.getCurrentSession().getSessionProfile();

      this.minecraftTextureProvider.loadProfileTextures(
          profile,
          (textureType, location, texture) -> {
            if (textureType == MinecraftProfileTexture.Type.SKIN) {
              setupDummyPlayerAsync(profile, texture, location);
            }
          });
      // The button is added here for the existing player. If the skin load completes,
      // createFakePlayerModelSync adds one again for the new player.
      this.configureInventoryButton();
    }
  }

  /**
   * Sets the shown player up again, now with what has loaded since (emotes).
   */
  @Override
  public void update() {
    // Clearing the flag makes the first branch of initializeDummyPlayer run, which rebuilds the
    // player from scratch.
    this.loadingSkin = false;
    this.initializeDummyPlayer();
  }

  /**
   * On the executor, builds the player with the skin's "model" metadata, or "default" when it is
   * absent. After the items load, it starts the idle emote and then hands model creation to the
   * main thread.
   */
  private void setupDummyPlayerAsync(
      GameProfile profile, MinecraftProfileTexture texture, ResourceLocation location) {
    this.executor.execute(
        () -> {
          this.dummyPlayer =
              new DummyEntityPlayer(
                  profile,
                  Optional.ofNullable(texture.getMetadata("model")).orElse("default"),
                  location);

          this.dummyPlayer
              .loadItems()
              .thenAccept(
                  v -> {
                    AnimatorController animatorController =
                        this.dummyPlayer.getEmoteRenderer().setupAnimator(this.dummyPlayer);

                    // Starts the "idle" action from the user's animation config, so the preview
                    // never stands without an emote.
                    animatorController.setEmote(animatorController.animation.createAction(null, animatorController.userConfig.actions.getConfig("idle"), true));
                    this.createFakePlayerModelSync();
                  });
        });
  }

  /**
   * Builds the render model and adds the inventory button on the main thread, the same thread that
   * render and tick run on.
   */
  private void createFakePlayerModelSync() {
    this.minecraft.scheduleMainThreadTask(
        () -> {
          this.fakePlayerModel = new FakePlayerModel(this.dummyPlayer);
          this.fakePlayerModel.setRenderCape(true);
          this.configureInventoryButton();
        });
  }

  /**
   * Centers the button in the strip right of the vanilla buttons. Example: width 480 gives
   * buttonRight 340, centerX 410, scale 84. With a custom height of 8, nameTagHeight is 21 and
   * skinHeight 189. With height 270 and realmsY 156, bottom is min(216, 229 - 5) = 216, so the
   * button top is 218. The width is min(140 * 0.8, 72) = 72, which puts the button's x at 374.
   */
  private void configureInventoryButton() {
    int buttonRight = this.minecraftScreen.getWidth() / 2 + 100;
    int centerX = (this.minecraftScreen.getWidth() - buttonRight) / 2 + buttonRight;
    int allButtonsHeight = 168;
    int scale = allButtonsHeight / 2;

    // Without a player no button is added. The skin callback path calls this method again once the
    // player exists.
    if (this.dummyPlayer == null) {
      return;
    }

    double nameTagHeight =
        this.itemRepository.customHeight(this.dummyPlayer.getPlayerGameProfile().getName())
            * scale
            / 32.0;
    double skinHeight = scale * 2 + nameTagHeight;

    int bottom =
        Math.min(
            this.realmsY - 24 + scale, (int) (this.minecraftScreen.getHeight() / 2 + skinHeight / 2) - 5);
    float invBottom = bottom + 2;

    float inventoryButtonwidth = Math.min((this.minecraftScreen.getWidth() - buttonRight) * 0.8F, this.minecraftScreen.getWidth() * 0.15F);

    AnimatedButton inventar =
        new AnimatedButton(
            this.messageRepository.find("inventory-title"),
            centerX - inventoryButtonwidth / 2,
            invBottom,
            inventoryButtonwidth,
            20.0F,
            (button) -> this.guiFactory.displayGui(NewInventoryGui.class));

    minecraftScreen.addWidget(inventar);
  }

  @Override
  public void tick() {
    if (this.dummyPlayer != null) {
      this.dummyPlayer.getEmoteRenderer().update(dummyPlayer);
    }

    if (this.current != null) {
      this.current.tick();
    }

    if (this.fakePlayerModel != null) {
      this.fakePlayerModel.tick();
    }
  }

  @Override
  public void render(int mouseX, int mouseY, float partialTicks) {
    // Called every frame. The control icons are drawn before the player check, so they show even
    // while the skin is still loading.
    FontInitializer.onModInit();
    this.controlComponent.draw(mouseX, mouseY, this.minecraftScreen.getWidth(), this.minecraftScreen.getHeight());

    // Uses the same layout math as configureInventoryButton, so the model stands right above the
    // inventory button.
    int buttonRight = this.minecraftScreen.getWidth() / 2 + 100;
    int centerX = (this.minecraftScreen.getWidth() - buttonRight) / 2 + buttonRight;
    int allButtonsHeight = 168;
    int scale = allButtonsHeight / 2;

    if (this.dummyPlayer == null) {
      return;
    }

    double nameTagHeight =
        this.itemRepository.customHeight(this.dummyPlayer.getPlayerGameProfile().getName())
            * scale
            / 32.0;
    double skinHeight = scale * 2 + nameTagHeight;

    int bottom =
        Math.min(
            this.realmsY - 24 + scale, (int) (this.minecraftScreen.getHeight() / 2 + skinHeight / 2) - 5);

    if (this.fakePlayerModel != null) {
      int mouseXOffset = mouseX - centerX;
      // Measures the mouse from a point 0.8125 of the model height above its feet (136.5 pixels
      // when scale is 84).
      int mouseYOffset = (int) (mouseY - (bottom - scale * 2 * 0.8125F));

      // atan keeps the head turn bounded: yaw stays within about ±62.8 degrees and pitch within
      // about ±31.4 degrees. Example: a mouse 40 pixels right of center gives atan(1) * 40, so a
      // yaw of about -31.4.
      float yaw = -((float) Math.atan(mouseXOffset / 40.0F)) * 40.0F;
      float pitch = (float) Math.atan(mouseYOffset / 40.0F) * 20.0F;

      this.fakePlayerModel.renderPlayer(centerX, bottom, yaw, pitch, 0, scale);
    }

    // Every frame, the update button's place among the widgets follows allowedToRender: it is
    // removed while that returns true and added while it returns false.
    if (lanbeVelUpdateInfo != null && updateButton != null) {
      if (lanbeVelUpdateInfo.allowedToRender()) {
        if (this.minecraftScreen.getWidgets().contains(updateButton)) {
          this.minecraftScreen.getWidgets().remove(updateButton);
        }
      } else {

        if (!this.minecraftScreen.getWidgets().contains(updateButton)) {
          this.minecraftScreen.getWidgets().add(updateButton);
        }
      }
    }

    float imageHeight = this.minecraftScreen.getHeight() * 0.2F;
  }

  private void drawOnSide(
      boolean left, Cuboid previewCuboid, int mouseX, int mouseY, float topBarOffset) {
  }

  /**
   * Rebuilds a fixed list of six carts on each opening. Each cart is initialized before it is
   * added, and the list is cleared first so reopening does not stack duplicates.
   */
  private void initializeCaseCartsToRender() {
    this.loadedToRender = true;
    this.caseCartsToRender.clear();

    CaseCart allayPet = CaseCart.newBuilder()
        .withName("Rich Giant (3x)")
        .withName("Emote Welle")
        .withDefaultLayer(CaseCartColor.of("#2596be", "#C9C9C9"))
        .withCustomMetadata("rarity", "Limited")
        .withEntryType(CaseCartEntryType.GLOBAL_ITEM)
        .withPreviewType(DefaultPreviewTypes.EMOTE, 1524)
        .withPreviewType(DefaultPreviewTypes.COSMETIC, 2000)
        .build();

    allayPet.initialize();
    caseCartsToRender.add(allayPet);

    CaseCart beePet = CaseCart.newBuilder()
        .withName("Demon Wings (5x)")
        .withDefaultLayer(CaseCartColor.of("#2596be", "#C9C9C9"))
        .withCustomMetadata("rarity", "Limited")
        .withEntryType(CaseCartEntryType.GLOBAL_ITEM)
        .withPreviewType(DefaultPreviewTypes.COSMETIC, 42)
        .build();

    beePet.initialize();
    caseCartsToRender.add(beePet);

    CaseCart rgbNametag = CaseCart.newBuilder()
        .withName("Allay Perk")
        .withEntryType(CaseCartEntryType.GLOBAL_ITEM)
        .withDefaultLayer(CaseCartColor.of("#2596be", "#C9C9C9"))
        .withCustomMetadata("rarity", "Limited")
        .withPreviewType(DefaultPreviewTypes.COSMETIC, 725)
        .build();

    rgbNametag.initialize();
    caseCartsToRender.add(rgbNametag);

    CaseCart dragonPet = CaseCart.newBuilder()
        .withName("Dragon Pet (4x)")
        .withEntryType(CaseCartEntryType.GLOBAL_ITEM)
        .withDefaultLayer(CaseCartColor.of("#2596be", "#C9C9C9"))
        .withCustomMetadata("rarity", "Limited")
        .withPreviewType(DefaultPreviewTypes.COSMETIC, 701)
        .build();

    dragonPet.initialize();
    caseCartsToRender.add(dragonPet);

    CaseCart richCloak = CaseCart.newBuilder()
        .withName("Rich Cloak (3x)")
        .withEntryType(CaseCartEntryType.GLOBAL_ITEM)
        .withDefaultLayer(CaseCartColor.of("#2596be", "#C9C9C9"))
        .withCustomMetadata("rarity", "Limited")
        .withPreviewType(DefaultPreviewTypes.CAPE, 16)
        .build();

    richCloak.initialize();
    caseCartsToRender.add(richCloak);

    CaseCart rgbbeepet = CaseCart.newBuilder()
        .withName("RGB Bee Pet")
        .withEntryType(CaseCartEntryType.GLOBAL_ITEM)
        .withDefaultLayer(CaseCartColor.of("#2596be", "#C9C9C9"))
        .withCustomMetadata("rarity", "Limited")
        .withPreviewType(DefaultPreviewTypes.COSMETIC, 727)
        .build();

    rgbbeepet.initialize();
    caseCartsToRender.add(rgbbeepet);

    if (this.current == null) {
      this.current = caseCartsToRender.get(0);
    }

    // After this line the first cart is always current. initGui then replaces it with a random
    // pick.
    this.current = caseCartsToRender.get(0);
  }

  /**
   * Mirrors the daily shop's current carts through copyOf and toBuilder with the price set to
   * null. An empty daily list leaves caseCarts empty.
   */
  public void configureCaseCarts() {
    this.caseCarts.clear();

    final List<CaseCart> currentCaseCarts = dailyShopListener.getCurrentCaseCarts();

    for (CaseCart currentCaseCart : currentCaseCarts) {
      this.caseCarts.add(CaseCart.copyOf(currentCaseCart).toBuilder()
          .withPrice(null)
          .build());
    }
  }

  /**
   * Keeps a 783:94 aspect ratio. Example: width 261 gives 261 / 783 * 94 ≈ 31.33.
   */
  public float shopBadgeHeight(float width) {
    return width / 783f * 94f;
  }

  @Override
  public void renderAfter(int mouseX, int mouseY, float partialTicks) {
    this.presentOverlay.draw(mouseX, mouseY);
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // The cart and the shop button both open the shop on its Jewels category and consume the
    // click. Only the cart plays the click sound.
    if (this.hoveredCart) {
      LanbeVel.getInjector().getInstance(SoundHandler.class).playClickSound();

      GuiIngameShop guiIngameShop = GuiIngameShop.redirectToCategory("Jewels");
      this.guiFactory.displayGui(guiIngameShop);
      return true;
    } else if (this.hoveredShopButton) {
      GuiIngameShop guiIngameShop = GuiIngameShop.redirectToCategory("Jewels");
      this.guiFactory.displayGui(guiIngameShop);
      return true;
    }

    // Otherwise the click goes on to the control icons and the update info. The present overlay
    // alone decides whether the click counts as handled.
    if (this.controlComponent != null) {
      this.controlComponent.mouseClicked();
    }

    if (lanbeVelUpdateInfo != null) {
      this.lanbeVelUpdateInfo.mouseClicked(mouseX, mouseY, mouseButton);
    }

    return this.presentOverlay.mouseClicked(mouseX, mouseY, mouseButton);
  }

  /**
   * Moves the alpha into the top byte of an ARGB color. Example: 0.5 becomes ceil(127.5) = 128,
   * shifted left by 24. An alpha of 1.0 gives 255 << 24, which is negative as an int.
   */
  private int bitShiftableAlphaValue() {
    return mathHelper.ceil(this.currentFadeAlpha * 255.0F) << 24;
  }

  @Override
  public void guiClosed() {
    this.current = null;
    this.presentOverlay.setDrawScreen(false);
    this.checkedNews = false;
  }

  public static void setJustOpened(boolean justOpened) {
    GuiListenerMainMenuScreen.justOpened = justOpened;
  }

  /**
   * Only stores the injected services. Widgets and the player are set up in initGui, which needs a
   * screen.
   */
  @Inject
  public GuiListenerMainMenuScreen(
      MinecraftVersion minecraftVersion,
      @ModVersion String modVersion,
      IDrawHelper drawHelper,
      MathHelper mathHelper,
      IMinecraftI18n minecraftI18n,
      IWidgetFactory widgetFactory,
      IGuiFactory guiFactory,
      IMinecraft minecraft,
      IMinecraftSessionHandler sessionHandler,
      MinecraftTextureProvider minecraftTextureProvider,
      MessageRepository messageRepository,
      ItemRepository itemRepository,
      PresentOverlay presentOverlay,
      ProductLimitationListener limitationService,
      GlobalMinecraftSettingsService globalMinecraftSettingsService,
      CaseService caseService,
      Executor executor,
      ModConfig modConfig,
      LoginStreakService loginStreakService,
      LoginStreakOverlay loginStreakOverlay,
      CaseInfo caseInfo,
      ChristmasEventOpener christmasEventOpener,
      CaseNewsService caseNewsService,
      ModServerConnection modServerConnection,
      LanbeVelUpdateInfo lanbeVelUpdateInfo,
      DailyShopTimer dailyShopTimer,
      Mouse mouse,
      ExternalRenderDataService renderDataService,
      DailyShopListener dailyShopListener) {
    this.minecraftVersion = minecraftVersion;
    this.modVersion = modVersion;
    this.drawHelper = drawHelper;
    this.mathHelper = mathHelper;
    this.minecraftI18n = minecraftI18n;
    this.widgetFactory = widgetFactory;
    this.guiFactory = guiFactory;
    this.minecraft = minecraft;
    this.sessionHandler = sessionHandler;
    this.minecraftTextureProvider = minecraftTextureProvider;
    this.messageRepository = messageRepository;
    this.itemRepository = itemRepository;
    this.presentOverlay = presentOverlay;
    this.limitationService = limitationService;
    this.globalMinecraftSettingsService = globalMinecraftSettingsService;
    this.caseService = caseService;
    this.executor = executor;
    this.modConfig = modConfig;
    this.loginStreakService = loginStreakService;
    this.loginStreakOverlay = loginStreakOverlay;
    this.caseInfo = caseInfo;
    this.christmasEventOpener = christmasEventOpener;
    this.caseNewsService = caseNewsService;
    this.modServerConnection = modServerConnection;
    this.lanbeVelUpdateInfo = lanbeVelUpdateInfo;
    this.dailyShopTimer = dailyShopTimer;
    this.mouse = mouse;
    this.renderDataService = renderDataService;
    this.dailyShopListener = dailyShopListener;
  }

  /**
   * Returns the live map, not a copy. Because a later batch replaces the field, a caller that
   * holds on to an older map will not see that update.
   */
  public Map<String, GetCaseNewsResponse> getLoadedResponse() {
    return this.loadedResponse;
  }

  /**
   * Not clamped. bitShiftableAlphaValue multiplies it by 255 and shifts it into the alpha byte.
   */
  public void setCurrentFadeAlpha(float currentFadeAlpha) {
    this.currentFadeAlpha = currentFadeAlpha;
  }
}

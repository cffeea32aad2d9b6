/*
 * Boots the mod. A static entry point builds a Guice injector from a supplied module, gets the
 * singleton instance from it and runs its startup. Startup builds a fixed list of listener classes
 * through the injector and orders them by their Init annotation. It sends async listeners to the
 * injected executor, except the cosmetic registry, which goes to the game's main thread. It then
 * starts StaticLanbeVelInit and queues every synchronous listener to the main thread. The static
 * fields hold the injector and instance for the static getters, which throw until initialize has
 * run.
 */
package net.lanbevel.mod;

import com.google.inject.Guice;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.val;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.channel.EmoteChannelListener;
import net.lanbevel.api.channel.MysteryUserCheckChannel;
import net.lanbevel.api.channel.PluginChannelInitListener;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.IngameGui;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.api.module.ModuleRegistry;
import net.lanbevel.api.module.category.ModuleCategoryRegistry;
import net.lanbevel.api.resource.LocalResourceStore;
import net.lanbevel.api.spigot.SpigotMessageHandler;
import net.lanbevel.mod.account.MinecraftAccountRepository;
import net.lanbevel.mod.chat.category.ChatCategoryListener;
import net.lanbevel.mod.chat.keybind.KeybindListener;
import net.lanbevel.mod.chat.rendering.ChatGui;
import net.lanbevel.mod.chat.rendering.ChatListener;
import net.lanbevel.mod.chat.shortcut.ShortcutListener;
import net.lanbevel.mod.classpath.ClassPath;
import net.lanbevel.mod.cloak.CloakRegistry;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.cosmetic.CosmeticRegistry;
import net.lanbevel.mod.cosmetic.CosmeticTickApply;
import net.lanbevel.mod.cosmetic.combined.CombinedCosmeticRepository;
import net.lanbevel.mod.countdown.CountdownChannelListener;
import net.lanbevel.mod.economy.EconomyListener;
import net.lanbevel.mod.emote.EmoteInitializer;
import net.lanbevel.mod.globalchat.GlobalChat;
import net.lanbevel.mod.guice.annotation.ModVersion;
import net.lanbevel.mod.item.RemoteItemService;
import net.lanbevel.mod.menu.IMainMenu;
import net.lanbevel.mod.menu.MainMenuListener;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.module.DefaultModuleInitializer;
import net.lanbevel.mod.perk.PerkInitializer;
import net.lanbevel.mod.profile.internal.trust.ScammerInitListener;
import net.lanbevel.mod.reconnect.TimeoutReconnectController;
import net.lanbevel.mod.resourcepack.FileSystemResourcePack;
import net.lanbevel.mod.resourcepack.ModResourcePack;
import net.lanbevel.mod.resourcepack.ModelsResourcePack;
import net.lanbevel.mod.shop.gui.DailyShopListener;
import net.lanbevel.mod.teamspeak.TeamspeakConnection;
import net.lanbevel.mod.togglesneak.ToggleSneakInitListener;

import net.lanbevel.mod.chat.ChatFixListener;
import net.lanbevel.mod.citybuild.BoosterListener;
import net.lanbevel.mod.connection.subservice.ServiceConnectionListener;
import net.lanbevel.mod.connection.subservice.ServiceKeepAliveWorker;
import net.lanbevel.mod.debug.Debug;
import net.lanbevel.mod.discord.ModDiscordPresence;
import net.lanbevel.mod.emoticons.EmoticonsProvider;
import net.lanbevel.mod.externalrender.ExternalRenderDataService;
import net.lanbevel.mod.favouriteserver.FavouriteServerCalculation;
import net.lanbevel.mod.grpc.GrpcController;
import net.lanbevel.mod.gui.ingame.saturation.SaturationOverlayListener;
import net.lanbevel.mod.headtooltip.HeadTooltipRendererListener;
import net.lanbevel.mod.itemstore.ItemStore;
import net.lanbevel.mod.lore.LoreListener;
import net.lanbevel.mod.map.ClearMapCacheListener;
import net.lanbevel.mod.mappreview.MapRepository;
import net.lanbevel.mod.mappreview.MapTooltipRenderListener;
import net.lanbevel.mod.multiplayer.FeaturedServersInitializer;
import net.lanbevel.mod.multiplayer.IngameServerPinger;
import net.lanbevel.mod.multiplayer.MultiplayerOpenListener;
import net.lanbevel.mod.playerinfo.PlayerInfoIngameRenderer;
import net.lanbevel.mod.popup.PopUpChannelListener;
import net.lanbevel.mod.popup.v2.CustomPopUpController;
import net.lanbevel.mod.profile.internal.conversation.service.GrpcChatMessageListener;
import net.lanbevel.mod.profile.internal.conversation.service.LastUserActivity;
import net.lanbevel.mod.scammerradar.commands.ScammerAllCommand;
import net.lanbevel.mod.scammerradar.commands.TrustAllCommand;
import net.lanbevel.mod.scammerradar.commands.extension.ScammerExtensionCommand;
import net.lanbevel.mod.scammerradar.commands.extension.TrustExtensionCommand;
import net.lanbevel.mod.serverwert.translation.ItemTranslationsEnvironment;
import net.lanbevel.mod.settings.GlobalMinecraftSettingsService;
import net.lanbevel.mod.shop.gui.ShopResourceInitializer;
import net.lanbevel.mod.sticker.StickerInitializer;
import net.lanbevel.mod.sticker.gui.StickerSelectionGui;
import net.lanbevel.mod.texture.TextureBindProcessor;
import net.lanbevel.mod.waypoint.WaypointDrawListener;

import org.apache.logging.log4j.Logger;

@Singleton
public class LanbeVel {
  /**
   * Set from the injector during initialize, right after INSTANCE; it is null before that.
   */
  public static ClassPath CLASS_PATH;
  /**
   * Fixed-size list from Arrays.asList, returned as is by getSupportedMinecraftVersions, so
   * callers cannot add or remove entries.
   */
  private static final List<String> SUPPORTED_MINECRAFT_VERSIONS = Arrays.asList("1.20.2");
  private static LanbeVel INSTANCE;
  /**
   * Set to true by the first call to hasBeenInitialized; nothing in this class sets it back.
   */
  private static final AtomicBoolean INITIALIZING = new AtomicBoolean(false);
  private static Injector INJECTOR;
  /**
   * Starts false; configureOptions sets it to true once and nothing here sets it back.
   */
  private static Boolean optionsInitialized = false;

  private static long START_TIME;

  public static boolean optionsInitialized() {
    return optionsInitialized;
  }

  /**
   * Idempotent: the first call marks options as configured and later calls change nothing.
   */
  public static void configureOptions() {

    if (!optionsInitialized()) {
      optionsInitialized = true;
    }
  }

  public static boolean isInitialized() {
    return INSTANCE != null;
  }

  /**
   * Only the first call can return false: it wins the compareAndSet and reports whether INSTANCE
   * exists yet. Every later call fails the compareAndSet and returns true, whatever INSTANCE
   * holds.
   */
  public static boolean hasBeenInitialized() {
    if (!INITIALIZING.compareAndSet(false, true)) {
      return true;
    }
    return INSTANCE != null;
  }

  /**
   * Throws until initialize has assigned INSTANCE; isInitialized is the check that does not throw.
   */
  public static LanbeVel getInstance() {
    if (INSTANCE == null) {
      throw new RuntimeException("lanbevel not initialized yet!");
    }
    return INSTANCE;
  }

  /**
   * Throws until initialize has created the injector; hasInjectorBeenInitialised is the check that
   * does not throw.
   */
  public static Injector getInjector() {
    if (INJECTOR == null) {
      throw new RuntimeException("Guice Injector not initialized yet!");
    }
    return INJECTOR;
  }

  public static boolean hasInjectorBeenInitialised() {
    return INJECTOR != null;
  }

  /**
   * Order matters here. INJECTOR is stored before the instance is built. INSTANCE is stored before
   * init runs, because loadInitListeners calls getInstance() and would otherwise throw. A second
   * call replaces the injector and instance with new ones.
   */
  public static void initialize(
      final IngameGui ingameGui,
      final Class<? extends ChatGui> chatClass,
      final com.google.inject.Module guiceCoreModule) {
    START_TIME = System.currentTimeMillis();
    INJECTOR = Guice.createInjector(guiceCoreModule);
    INSTANCE = INJECTOR.getInstance(LanbeVel.class);
    CLASS_PATH = INJECTOR.getInstance(ClassPath.class);
    INSTANCE.init(ingameGui, chatClass);
  }

  @Getter private final IMinecraft minecraft;
  private final Injector injector;
  @Getter private final Logger logger;
  @Getter private final LocalResourceStore resourceStore;
  /**
   * Filled through the ModVersion qualifier, so it is the string Guice binds under that
   * annotation, not just any String binding.
   */
  @ModVersion @Getter private final String modVersion;
  @Getter private final MinecraftVersion minecraftVersion;
  @Getter private final MainMenuListener mainMenuListener;
  @Getter private final IDrawHelper drawHelper;

  @Getter private final ListenerChannel listenerChannel;

  @Getter
  private final Executor executor;

  /**
   * Thirty-thread pool created with each instance and exposed through its getter. It is separate
   * from the injected executor that runs async listeners.
   */
  @Getter private ExecutorService executorService = Executors.newFixedThreadPool(30);

  @Setter
  @Getter
  private IMainMenu mainMenu;

  /**
   * Runs on the caller's thread. Work leaves that thread only through the executor, the
   * main-thread queue and StaticLanbeVelInit's pool.
   */
  public void init(IngameGui ingameGui, Class<? extends ChatGui> chatClass) {
    // Sets the AWT headless property for the whole JVM before any listener is created.
    System.setProperty("java.awt.headless", "true");
    logger.info(
        "Initializing LanbeVel version "
            + modVersion
            + " for MC "
            + minecraftVersion.getVersionName()
            + "...");
    // Held in an AtomicLong so the lambda below can overwrite it. The reset moves the start point
    // to the moment loadInitListeners begins.
    val initStart = new AtomicLong(System.currentTimeMillis());

    loadInitListeners("net.lanbevel", () -> initStart.set(System.currentTimeMillis()));
    // Measured when loadInitListeners returns. Listeners queued to the executor, the main thread
    // or StaticLanbeVelInit's pool may still be running, so this is dispatch time, not completion
    // time.
    logger.debug("Initialized LanbeVel in " + (System.currentTimeMillis() - initStart.get()) + "ms!");
    // The chat GUI comes from the injector and is installed through the executor, so it may land
    // before or after the queued init listeners.
    executor.execute(() -> ingameGui.setChatGui(injector.getInstance(ChatGui.class)));
  }

  // Init listeners created on startup; each is run according to its @Init annotation
  private List<Class<?>> initClasses() {
    return Arrays.asList(
        ModServerConnection.class,
        ModResourcePack.class,
        FileSystemResourcePack.class,
        ModelsResourcePack.class,
        CosmeticRegistry.class,
        CloakRegistry.class,
        EmoteInitializer.class,
        ModuleCategoryRegistry.class,
        MessageRepository.class,
        DefaultModuleInitializer.class,
        MinecraftAccountRepository.class,
        CombinedCosmeticRepository.class,
        EmoteChannelListener.class,
        PluginChannelInitListener.class,
        ScammerInitListener.class,
        MysteryUserCheckChannel.class,
        CosmeticTickApply.class,
        KeybindListener.class,
        ChatCategoryListener.class,
        RemoteItemService.class,
        TimeoutReconnectController.class,
        SpigotMessageHandler.class,
        ChatListener.class,
        ModuleRegistry.class,
        ShortcutListener.class,
        TeamspeakConnection.class,
        ToggleSneakInitListener.class,
        CountdownChannelListener.class,
        GlobalChat.class,
        EconomyListener.class,
        DailyShopListener.class,
        PerkInitializer.class,
        ChatFixListener.class,
        BoosterListener.class,
        ServiceConnectionListener.class,
        ServiceKeepAliveWorker.class,
        Debug.class,
        ModDiscordPresence.class,
        EmoticonsProvider.class,
        ExternalRenderDataService.class,
        FavouriteServerCalculation.class,
        GrpcController.class,
        SaturationOverlayListener.class,
        HeadTooltipRendererListener.class,
        ItemStore.class,
        LoreListener.class,
        ClearMapCacheListener.class,
        MapRepository.class,
        MapTooltipRenderListener.class,
        FeaturedServersInitializer.class,
        net.lanbevel.mod.gui.minecraft.MainMenuListener.class,
        IngameServerPinger.class,
        MultiplayerOpenListener.class,
        PlayerInfoIngameRenderer.class,
        PopUpChannelListener.class,
        CustomPopUpController.class,
        GrpcChatMessageListener.class,
        LastUserActivity.class,
        ScammerAllCommand.class,
        TrustAllCommand.class,
        ScammerExtensionCommand.class,
        TrustExtensionCommand.class,
        ItemTranslationsEnvironment.class,
        GlobalMinecraftSettingsService.class,
        ShopResourceInitializer.class,
        StickerInitializer.class,
        StickerSelectionGui.class,
        TextureBindProcessor.class,
        WaypointDrawListener.class
        );
  }

  public void loadInitListeners(String initListenersPackage, Runnable initStart) {
    // Lets the caller restart its timer at this point.
    initStart.run();
    MysteryInstances.getInstance();

    // Runs synchronously on the current thread, before any listener from initClasses is created.
    mainMenuListener.onModInit(this, listenerChannel);

    // sort all init listeners

    List<Map.Entry<Init, InitListener>> sortedInitListeners = initClasses().parallelStream()
        .map(aClass -> {
          // Instances are built through the injector on parallel stream threads, in no fixed
          // order. The following sort is stable on this ordered stream, so if two classes both had
          // order 0 they would keep their list order, and lower order values come first.
          Map.Entry<Init, InitListener> initInitListenerSimpleEntry = new AbstractMap.SimpleEntry<>(
              aClass.getAnnotation(Init.class),
              (InitListener) injector.getInstance(aClass));
          return initInitListenerSimpleEntry;
        })
        .sorted(Comparator.comparingInt(o -> o.getKey().order()))
        .collect(Collectors.toList());

    // Collects synchronous listeners in sorted order until StaticLanbeVelInit has been started.
    List<Map.Entry<Init, InitListener>> listenersToRun = new ArrayList<>();

    for (Map.Entry<Init, InitListener> listener : sortedInitListeners) {

      // Synchronous listeners are deferred and queued to the main thread only after
      // StaticLanbeVelInit has been started, so they run after this method returns, in sorted
      // order.
      if (!listener.getKey().async()) {
        listenersToRun.add(listener);
        continue;
      }

      InitListener initListener = listener.getValue();

      // Only reached for async-flagged listeners. The cosmetic registry still goes to the main
      // thread, and because the check is instanceof, a subclass would too.
      if (listener.getValue() instanceof CosmeticRegistry) {
        getInstance()
            .getMinecraft()
            .scheduleMainThreadTask(() -> initListener.onModInit(this, listenerChannel));
        continue;
      }

      // Async listeners are handed over in sorted order. Whether they also run in that order
      // depends on the injected Executor.
      executor.execute(() -> initListener.onModInit(this, listenerChannel));
    }

    // StaticLanbeVelInit reads its channel and mod fields when its tasks run, so both setters
    // must be called before run().
    StaticLanbeVelInit staticLanbeVelInit = injector.getInstance(StaticLanbeVelInit.class);
    staticLanbeVelInit.setListenerChannel(listenerChannel);
    staticLanbeVelInit.setLanbeVel(this);
    // Returns once its batches are submitted to its own pool, so they overlap with the main-thread
    // tasks queued below.
    staticLanbeVelInit.run();

    for (Map.Entry<Init, InitListener> listener : listenersToRun) {

      getInstance()
          .getMinecraft()
          .scheduleMainThreadTask(
              () -> {
                listener.getValue().onModInit(this, listenerChannel);
              });
    }
  }

  public List<String> getSupportedMinecraftVersions() {
    return SUPPORTED_MINECRAFT_VERSIONS;
  }

  /**
   * Guice calls this with bindings from the module given to initialize. The Injector parameter is
   * the injector building this object.
   */
  @Inject
  public LanbeVel(
      IMinecraft minecraft,
      Injector injector,
      Logger logger,
      LocalResourceStore resourceStore,
      @ModVersion String modVersion,
      MinecraftVersion minecraftVersion,
      MainMenuListener mainMenuListener,
      IDrawHelper drawHelper,
      ListenerChannel listenerChannel,
      Executor executor) {
    this.minecraft = minecraft;
    this.injector = injector;
    this.logger = logger;
    this.resourceStore = resourceStore;
    this.modVersion = modVersion;
    this.minecraftVersion = minecraftVersion;
    this.mainMenuListener = mainMenuListener;
    this.drawHelper = drawHelper;
    this.listenerChannel = listenerChannel;
    this.executor = executor;
  }
}

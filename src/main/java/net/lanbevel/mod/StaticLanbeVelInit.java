/*
 * Starts a second set of init listeners in four batches, each submitted to a shared cached thread
 * pool. The batches run concurrently with each other and with whatever the caller does after run
 * returns. Within a batch, listeners come from the static injector and are initialised one after
 * another in listed order. The listener channel and mod instance must be set through the setters
 * before run, because every batch reads them.
 */
package net.lanbevel.mod;

import com.google.inject.Inject;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.action.ActionListener;
import net.lanbevel.mod.chat.tabs.ChatTabHandler;
import net.lanbevel.mod.citybuild.BankListener;
import net.lanbevel.mod.citybuild.CoinsListener;
import net.lanbevel.mod.citybuild.RedstoneStatusListener;
import net.lanbevel.mod.config.ConfigTickListener;
import net.lanbevel.mod.connection.ModServerKeepAliveInitListener;
import net.lanbevel.mod.cosmetic.preview.CosmeticPreviewPositionRegistry;
import net.lanbevel.mod.emote.gui.EmoteRender;
import net.lanbevel.mod.emote.renderer.EmoteRendererYawLock;
import net.lanbevel.mod.gui.cases.CaseAnimationListener;
import net.lanbevel.mod.gui.inventory.v2.inventory.cart.sort.ItemSortingListener;
import net.lanbevel.mod.gui.settings.overview.category.internal.SettingsCategoryInitListener;
import net.lanbevel.mod.item.ItemUpdateListener;
import net.lanbevel.mod.module.ModuleIngameRenderer;
import net.lanbevel.mod.module.listener.CPSModuleListener;
import net.lanbevel.mod.module.listener.ModuleResetListener;
import net.lanbevel.mod.module.pvp.ComboListener;
import net.lanbevel.mod.module.pvp.RangeListener;
import net.lanbevel.mod.module.pvp.SpeedListener;
import net.lanbevel.mod.profile.internal.conversation.render.MessageAnswerPopup;
import net.lanbevel.mod.profile.overlay.OverlayInitializer;
import net.lanbevel.mod.profile.render.NewMessageIconRenderer;
import net.lanbevel.mod.user.MysteryUserRepository;
import net.lanbevel.mod.user.UserCache;

public class StaticLanbeVelInit {

  /**
   * Not volatile. Pool threads still see it because the setters run before run() submits the
   * batches, and submitting to an Executor orders earlier writes before the task.
   */
  private ListenerChannel listenerChannel;
  private LanbeVel lanbeVel;

  /**
   * Static, so every instance shares one pool. A cached pool makes threads as needed, so the four
   * batches need not wait for one another.
   */
  private static final Executor STATIC_MM_EXECUTOR = Executors.newCachedThreadPool();

  public void run() {
    registerDefaultListeners();
  }

  private void registerDefaultListeners() {
    // ActionListener is registered with the channel before its onModInit runs, within this same
    // batch.
    execute(
        () -> {
          registerListeners(ActionListener.class, ConfigTickListener.class);
          onModInit(ActionListener.class);
          onModInit(
              MessageAnswerPopup.class,
              NewMessageIconRenderer.class,
              ComboListener.class,
              EmoteRender.class,
              CaseAnimationListener.class);
        });

    execute(
        () ->
            onModInit(
                MysteryUserRepository.class,
                BankListener.class,
                CoinsListener.class,
                RedstoneStatusListener.class,
                ChatTabHandler.class,
                UserCache.class,
                ItemUpdateListener.class));

    execute(
        () ->
            onModInit(
                SettingsCategoryInitListener.class,
                EmoteRendererYawLock.class,
                OverlayInitializer.class,
                CPSModuleListener.class,
                ModuleResetListener.class,
                ModuleIngameRenderer.class,
                ItemSortingListener.class));

    execute(
        () ->
            onModInit(
                RangeListener.class,
                SpeedListener.class,
                CosmeticPreviewPositionRegistry.class,
                ModServerKeepAliveInitListener.class));
  }

  /**
   * An exception from any listener ends its batch there. Later listeners in that batch are skipped
   * while other batches carry on.
   */
  private void onModInit(Class<?>... classes) {
    for (Class<?> aClass : classes) {
      // Instances come from the static injector, so LanbeVel.initialize must have created it; a
      // class not implementing InitListener fails the cast and stops the rest of its batch.
      InitListener initListener = (InitListener) LanbeVel.getInjector().getInstance(aClass);
      initListener.onModInit(lanbeVel, listenerChannel);
    }
  }

  /**
   * Passes the class object itself, so the channel decides how any instance is obtained.
   */
  private void registerListeners(Class<?>... classes) {
    for (Class<?> aClass : classes) {
      listenerChannel.registerListener(aClass);
    }
  }

  private void execute(Runnable runnable) {
    STATIC_MM_EXECUTOR.execute(runnable);
  }

  /**
   * Takes no dependencies; its state arrives only through the setters.
   */
  @Inject
  public StaticLanbeVelInit() {}

  public void setListenerChannel(ListenerChannel listenerChannel) {
    this.listenerChannel = listenerChannel;
  }

  public void setLanbeVel(LanbeVel lanbeVel) {
    this.lanbeVel = lanbeVel;
  }
}

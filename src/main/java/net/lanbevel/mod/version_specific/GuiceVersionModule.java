/*
 * Guice module that binds the mod's interfaces to implementations for one fixed game version.
 * Guice calls configure, which binds the game instance, the logger and a few fixed types, then
 * hands over to configure0 for the rest. Most implementations are found by name with Class.forName
 * under net.lanbevel.mod.version_specific, so renaming or moving one of them breaks startup rather
 * than compilation. The thread pools, Gson and the ModVersion string are each created once here,
 * and a provider method supplies the SelectedHost.
 */
package net.lanbevel.mod.version_specific;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.inject.Binder;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.LightingHelper;
import net.lanbevel.api.graphics.TessellatorBuffer;
import net.lanbevel.api.graphics.emote.EmotesRenderHelper;
import net.lanbevel.api.graphics.emote.EmotesRenderLightmap;
import net.lanbevel.api.graphics.emote.particle.renderer.IngameEmoteParticleRenderer;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.IGuiListenerRegistry;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.text.ICustomFontHandler;
import net.lanbevel.api.input.Keyboard;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.item.IItemRenderer;
import net.lanbevel.api.item.PlayerInventory;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.IMinecraftI18n;
import net.lanbevel.api.minecraft.IMinecraftSessionHandler;
import net.lanbevel.api.minecraft.MinecraftChatSettings;
import net.lanbevel.api.minecraft.MinecraftScoreboard;
import net.lanbevel.api.minecraft.MinecraftTextureProvider;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.api.minecraft.entity.IMinecraftPlayer;
import net.lanbevel.api.minecraft.packet.IPacketAccessor;
import net.lanbevel.api.model.MinecraftModelHelper;
import net.lanbevel.api.potion.IPotionRenderer;
import net.lanbevel.api.resourcepack.CustomResourcePackHandler;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.api.system.LinkOpener;
import net.lanbevel.api.texture.IVanillaTextureLoader;
import net.lanbevel.mod.chat.IChatGui;
import net.lanbevel.mod.chat.rendering.ChatGui;
import net.lanbevel.mod.classpath.ClassPath;
import net.lanbevel.mod.clipboard.IClipboardHandler;
import net.lanbevel.mod.cosmetic.wings.IRGBDragonWingsBinding;
import net.lanbevel.mod.emote.renderer.DefaultEmoteWorldRenderer;
import net.lanbevel.mod.emote.skin_n_bones.api.animation.AbstractAnimationMesh;
import net.lanbevel.mod.guice.annotation.ModVersion;
import net.lanbevel.mod.guice.provider.GsonProvider;
import net.lanbevel.mod.guice.provider.ModVersionProvider;
import net.lanbevel.mod.headtooltip.HeadTooltipRenderer;
import net.lanbevel.mod.helper.IHelper;
import net.lanbevel.mod.host.SelectedHost;
import net.lanbevel.mod.host.SelectedHostFactory;
import net.lanbevel.mod.mappreview.IMapFactory;
import net.lanbevel.mod.mappreview.MapTooltipRenderer;
import net.lanbevel.mod.model.CustomModelHelper;
import net.lanbevel.mod.model.CustomModelRepository;
import net.lanbevel.mod.module.info.nearplayer.INearPlayersProvider;
import net.lanbevel.mod.multiplayer.IServerDataFactory;
import net.lanbevel.mod.multiplayer.IServerList;
import net.lanbevel.mod.multiplayer.IServerPinger;
import net.lanbevel.mod.multiplayer.IServerRenderer;
import net.lanbevel.mod.nametag.INameTagRenderer;
import net.lanbevel.mod.network.IPluginMessageChannel;
import net.lanbevel.mod.scammerradar.playerlist.IPlayerList;
import net.lanbevel.mod.sticker.renderer.LegacyStickerRenderer;
import net.lanbevel.mod.sticker.renderer.StickerRenderer;
import net.lanbevel.mod.texture.IDynamicTextureFactory;
import net.lanbevel.mod.togglesneak.ToggleSneakTickListener;
import net.lanbevel.mod.version_specific.clipboard.ClipboardHandler;
import net.lanbevel.mod.version_specific.gui.CustomFontHandler;
import net.lanbevel.mod.version_specific.helper.Helper;
import net.lanbevel.mod.version_specific.system.NewLinkOpener;
import net.lanbevel.mod.waypoint.WaypointRenderer;

import org.apache.logging.log4j.Logger;

public class GuiceVersionModule implements com.google.inject.Module {

  /**
   * The game instance passed to the constructor. It is bound both as class_310 and, through a
   * cast, as IMinecraft, so it must also implement IMinecraft or configure throws
   * ClassCastException.
   */
  public final class_310 minecraft;
  private Binder binder;

  @SuppressWarnings("unchecked")
  @Override
  public void configure(Binder binder) {
    binder.bind(Logger.class).toInstance(new ModLogger());
    binder.bind(class_310.class).toInstance(minecraft);
    binder.bind(IMinecraft.class).toInstance((IMinecraft) minecraft);
    binder.bind(LinkOpener.class).to(NewLinkOpener.class);
    // Read from the instance that the static class_310.method_1551() returns, not from the
    // minecraft field, so that call must already return an instance when configure runs.
    binder.bind(class_327.class).toInstance(class_310.method_1551().field_1772);
    binder.bind(IHelper.class).to(Helper.class);
    // RGBDragonWingsBinding's static fields pull helpers from LanbeVel and its injector when the
    // class initializes. Injecting this binding before those are ready fails.
    binder.bind(IRGBDragonWingsBinding.class).to(RGBDragonWingsBinding.class);
    configure0(binder);
  }

  @SuppressWarnings("unchecked")
  public void configure0(Binder binder) {
    this.binder = binder;

    // Fixed to MC_1_19_2. The two version branches further down depend only on this constant.
    MinecraftVersion minecraftVersion = MinecraftVersion.MC_1_19_2;

    // Scanning the class loader can fail with IOException. In that case only a stack trace is
    // printed, and configure0 goes on without this ClassPath instance binding.
    try {
      binder.bind(ClassPath.class).toInstance(ClassPath.from(GuiceVersionModule.class.getClassLoader()));
    } catch (IOException e) {
      e.printStackTrace();
    }

    // The ModVersion-annotated String comes from ModVersionProvider. Singleton scope makes Guice
    // ask it once and reuse the value.
    binder
        .bind(String.class)
        .annotatedWith(ModVersion.class)
        .toProvider(ModVersionProvider.class)
        .in(Singleton.class);
    binder.bind(MinecraftVersion.class).toInstance(minecraftVersion);
    // One GsonProvider instance is given directly. Singleton scope means every injection point
    // shares the same Gson.
    binder.bind(Gson.class).toProvider(new GsonProvider()).in(Singleton.class);
    binder.bind(JsonParser.class).toInstance(new JsonParser());

    // The same 14-thread pool is bound as both Executor and ExecutorService, so tasks submitted
    // through either type compete for those threads. Scheduled work gets its own separate pool of
    // 4 threads.
    ExecutorService executorService = Executors.newFixedThreadPool(14);

    binder.bind(Executor.class).toInstance(executorService);
    binder.bind(ExecutorService.class).toInstance(executorService);
    binder.bind(ScheduledExecutorService.class)
        .toInstance(Executors.newScheduledThreadPool(4));

    // An instance created here rather than by Guice, so everyone asking for IGuiListenerRegistry
    // shares this one registry.
    binder.bind(IGuiListenerRegistry.class).toInstance(new GuiListenerRegistry());
    // findVersionClass prefixes the package, for example "minecraft.gui.GuiFactory" becomes
    // net.lanbevel.mod.version_specific.minecraft.gui.GuiFactory. A class that cannot be found
    // throws RuntimeException and aborts configuration.
    binder.bind(IGuiFactory.class).to((Class<? extends IGuiFactory>) findVersionClass("minecraft.gui.GuiFactory"));
    binder.bind(IWidgetFactory.class).to((Class<? extends IWidgetFactory>) findVersionClass("minecraft.gui.WidgetFactory"));
    binder.bind(IGLUtil.class).to((Class<? extends IGLUtil>) findVersionClass("graphics.GLUtil"));
    binder.bind(IDrawHelper.class).to((Class<? extends IDrawHelper>) findVersionClass("graphics.DrawHelper"));
    binder.bind(LightingHelper.class).to((Class<? extends LightingHelper>) findVersionClass("graphics.DefaultLightingHelper"));
    binder.bind(TessellatorBuffer.class).to((Class<? extends TessellatorBuffer>) findVersionClass("graphics.DefaultTessellatorBuffer"));
    binder.bind(MinecraftModelHelper.class).to((Class<? extends MinecraftModelHelper>) findVersionClass("model.DefaultMinecraftModelHelper"));
    binder.bind(EmotesRenderLightmap.class).to((Class<? extends EmotesRenderLightmap>) findVersionClass("graphics.emote.DefaultEmotesRenderLightmap"));
    binder.bind(EmotesRenderHelper.class).to((Class<? extends EmotesRenderHelper>) findVersionClass("graphics.emote.DefaultEmotesRenderHelper"));
    binder.bind(IngameEmoteParticleRenderer.class).to((Class<? extends IngameEmoteParticleRenderer>) findVersionClass("graphics.emote.DefaultEmoteParticleRenderer"));
    // With the version fixed above, this comparison of MC_1_19_2 against MC_1_16_5 always resolves
    // the same way on this code path.
    if(minecraftVersion.isNewerOrEquals(MinecraftVersion.MC_1_16_5)) {
      binder.bind(AbstractAnimationMesh.class).to((Class<? extends AbstractAnimationMesh>) findVersionClass("graphics.emote.AnimationMesh"));
    } else {
      // findGeneralClass takes a fully qualified name with no package prefix added.
      binder.bind(AbstractAnimationMesh.class).to((Class<? extends AbstractAnimationMesh>) findGeneralClass("net.lanbevel.mod.emote.skin_n_bones.api.animation.AnimationMesh"));
    }
    binder.bind(IChatGui.class).to((Class<? extends IChatGui>) findVersionClass("chat.ChatGui"));
    binder.bind(WaypointRenderer.class).to((Class<? extends WaypointRenderer>) findVersionClass("renderer.DefaultWaypointRenderer"));
    binder.bind(ToggleSneakTickListener.class).to((Class<? extends ToggleSneakTickListener>) findVersionClass("togglesneak.DefaultToggleSneakTickListener"));
    binder.bind(IPotionRenderer.class).to((Class<? extends IPotionRenderer>) findVersionClass("potion.PotionRenderer"));
    binder.bind(IPluginMessageChannel.class).to((Class<? extends IPluginMessageChannel>) findVersionClass("network.PluginMessageChannel"));
    // The clipboard and font handlers are built directly with new, so Guice does not construct
    // them and every consumer gets these same objects.
    binder.bind(IClipboardHandler.class).toInstance(new ClipboardHandler());
    binder.bind(ICustomFontHandler.class).toInstance(new CustomFontHandler());
    binder.bind(ChatGui.class).to((Class<? extends ChatGui>) findVersionClass("chat.GuiNewChatCustom"));
    binder.bind(CustomModelHelper.class).to((Class<? extends CustomModelHelper>) findVersionClass("model.cosmetic.DefaultCustomModelHelper"));
    binder.bind(CustomModelRepository.class).to((Class<? extends CustomModelRepository>) findVersionClass("model.cosmetic.DefaultCustomModelRepository"));
    binder.bind(IMinecraftI18n.class).to((Class<? extends IMinecraftI18n>) findVersionClass("minecraft.MinecraftI18n"));
    binder.bind(IMinecraftSessionHandler.class).to((Class<? extends IMinecraftSessionHandler>) findVersionClass("minecraft.MinecraftSessionHandler"));
    binder.bind(MinecraftTextureProvider.class).to((Class<? extends MinecraftTextureProvider>) findVersionClass("minecraft.DefaultMinecraftTextureProvider"));
    binder.bind(IPacketAccessor.class).to((Class<? extends IPacketAccessor>) findVersionClass("packet.DefaultPacketAccessor"));
    binder.bind(MinecraftScoreboard.class).to((Class<? extends MinecraftScoreboard>) findVersionClass("minecraft.DefaultMinecraftScoreboard"));
    binder.bind(MinecraftTextureProvider.class).to((Class<? extends MinecraftTextureProvider>) findVersionClass("minecraft.DefaultMinecraftTextureProvider"));
    binder.bind(PlayerInventory.class).to((Class<? extends PlayerInventory>) findVersionClass("item.MinecraftPlayerInventory"));
    binder.bind(IPacketAccessor.class).to((Class<? extends IPacketAccessor>) findVersionClass("packet.DefaultPacketAccessor"));
    binder.bind(MinecraftChatSettings.class).to((Class<? extends MinecraftChatSettings>) findVersionClass("minecraft.DefaultMinecraftChatSettings"));
    binder.bind(INearPlayersProvider.class).to((Class<? extends INearPlayersProvider>) findVersionClass("moduleprovider.NearPlayersProvider"));
    binder.bind(IPlayerList.class).to((Class<? extends IPlayerList>) findVersionClass("playerlist.PlayerList"));
    binder.bind(IMapFactory.class).to((Class<? extends IMapFactory>) findVersionClass("map.MapFactory"));
    binder.bind(IDynamicTextureFactory.class).to((Class<? extends IDynamicTextureFactory>) findVersionClass("texture.DynamicTextureFactory"));
    binder.bind(MapTooltipRenderer.class).to((Class<? extends MapTooltipRenderer>) findVersionClass("map.DefaultMapTooltipRenderer"));
    binder.bind(HeadTooltipRenderer.class).to((Class<? extends HeadTooltipRenderer>) findVersionClass("headtooltip.DefaultHeadtooltipRenderer"));
    binder.bind(Mouse.class).to((Class<? extends Mouse>) findVersionClass("input.MouseWheel"));
    binder.bind(Keyboard.class).to((Class<? extends Keyboard>) findVersionClass("input.MinecraftKeyboard"));
    binder.bind(CustomResourcePackHandler.class).to((Class<? extends CustomResourcePackHandler>) findVersionClass("resourcepack.DefaultCustomResourcePackHandler"));
    binder.bind(net.lanbevel.api.sound.SoundHandler.class).to((Class<? extends SoundHandler>) findVersionClass("sound.DefaultSoundHandler"));
    binder.bind(INameTagRenderer.class).to((Class<? extends INameTagRenderer>) findVersionClass("renderer.NameTagRenderer"));
   // Legacy versions use LegacyStickerRenderer, referenced directly instead of being looked up by
   // name. Other versions load renderer.StickerRenderer from the version package.
   if(minecraftVersion.isLegacy()){
     binder.bind(StickerRenderer.class).to(LegacyStickerRenderer.class);
   } else {
     binder.bind(StickerRenderer.class).to((Class<? extends StickerRenderer>) findVersionClass("renderer.StickerRenderer"));
   }
    binder.bind(IVanillaTextureLoader.class).to((Class<? extends IVanillaTextureLoader>) findVersionClass("texture.DefaultTextureLoader"));
    binder.bind(net.lanbevel.mod.emote.renderer.DefaultEmoteWorldRenderer.class).to((Class<? extends DefaultEmoteWorldRenderer>) findVersionClass("renderer.EmoteWorldRenderer"));

    // this.findVersionClass is the same lookup as the unqualified calls around it.
    binder.bind(IMinecraftPlayer.class).to((Class<? extends IMinecraftPlayer>) this.findVersionClass("minecraft.MinecraftPlayer"));
    binder.bind(IItemRenderer.class).to((Class<? extends IItemRenderer>) this.findVersionClass("item.ItemRenderer"));
    binder.bind(IServerList.class).to((Class<? extends IServerList>) findVersionClass("multiplayer.ServerList"));
    binder.bind(IServerRenderer.class).to((Class<? extends IServerRenderer>) findVersionClass("multiplayer.ServerRenderer"));
    binder.bind(IServerPinger.class).to((Class<? extends IServerPinger>) findVersionClass("multiplayer.ServerPinger"));
    binder.bind(IServerDataFactory.class).to((Class<? extends IServerDataFactory>) findVersionClass("multiplayer.ServerDataFactory"));
  }

  /**
   * Class.forName with one argument also initializes the class, so static initializers of every
   * looked-up class run during configuration. The cast is unchecked at runtime, so a name that
   * points at a class of the wrong type is not caught here.
   */
  @SuppressWarnings("unchecked")
  private <T> Class<? extends T> findVersionClass(String classPath) {

    try {
      final Class<?> versionClass = Class.forName("net.lanbevel.mod.version_specific." + classPath);
      return (Class<? extends T>) versionClass;
    } catch (ClassNotFoundException e) {
      throw new RuntimeException(e);
    }
  }
  /**
   * Same as findVersionClass except that the name is used as given, with no package prefix.
   */
  @SuppressWarnings("unchecked")
  private <T> Class<? extends T> findGeneralClass(String classPath) {

    try {
      final Class<?> versionClass = Class.forName(classPath);
      return (Class<? extends T>) versionClass;
    } catch (ClassNotFoundException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Guice calls this provider method; Singleton means it runs once and every injection of
   * SelectedHost gets that first result. Each call builds a fresh factory with
   * SelectedHostFactory.create().
   */
  @Singleton
  @Provides
  SelectedHost createSelectedHost() {
    return SelectedHostFactory.create().createSelectedHost();
  }

  /**
   * Guice does not create this module, so the caller must pass the game instance it will bind.
   */
  public GuiceVersionModule(class_310 minecraft) {
    this.minecraft = minecraft;
  }
}

/*
 * Merges into class_310 to implement IMinecraft, so mod code reads and changes the target's state
 * through shadowed fields and methods rather than through class_310 directly. It also hooks the
 * target's lifecycle: both reloadResourcePacks overloads and setScreen initialize LanbeVel when it
 * is not yet initialized, each passing gui() and a GuiceVersionModule. Within setScreen,
 * modifyScreenToDisplay runs first at the head and may swap the screen through a GuiOpenEvent, and
 * addDefaultListeners runs later to attach registered listeners to the screen argument. runTick
 * and tick post GameLoopEvent and GameTickEvent on LanbeVel's listener channel, and
 * getFramerateLimit and getEntityModels have their results replaced.
 */
package net.lanbevel.mod.mixin;

import com.mojang.blaze3d.platform.GLX;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.class_1041;
import net.minecraft.class_1060;
import net.minecraft.class_1076;
import net.minecraft.class_1132;
import net.minecraft.class_1297;
import net.minecraft.class_155;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_317;
import net.minecraft.class_320;
import net.minecraft.class_329;
import net.minecraft.class_3298;
import net.minecraft.class_3304;
import net.minecraft.class_4071;
import net.minecraft.class_4093;
import net.minecraft.class_437;
import net.minecraft.class_4599;
import net.minecraft.class_490;
import net.minecraft.class_5599;
import net.minecraft.class_636;
import net.minecraft.class_6360;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_898;
import net.lanbevel.api.event.game.GameLoopEvent;
import net.lanbevel.api.event.game.GameTickEvent;
import net.lanbevel.api.event.gui.GuiOpenEvent;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.graphics.scale.ScaledResolution;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IGuiListenerRegistry;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.minecraft.IGameSettings;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.ISession;
import net.lanbevel.api.minecraft.IngameGui;
import net.lanbevel.api.minecraft.entity.IEntity;
import net.lanbevel.api.minecraft.entity.IEntityOtherPlayerMP;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.minecraft.entity.IEntityRenderer;
import net.lanbevel.api.minecraft.world.IWorld;
import net.lanbevel.api.texture.TextureManager;
import net.lanbevel.api.world.Dimension;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.multiplayer.MultiplayerGui;
import net.lanbevel.mod.util.StringHelper;
import net.lanbevel.mod.version_specific.GuiceVersionModule;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public abstract class MixinMinecraft extends class_4093<Runnable>
    implements IMinecraft {

  @Shadow @Final public class_757 field_1773;

  @Shadow
  @Final
  public class_329 field_1705;

  @Shadow
  @Final
  public class_315 field_1690;

  @Shadow @Final private class_1041 field_1704;

  @Shadow @Nullable public class_746 field_1724;

  @Shadow @Nullable public class_638 field_1687;

  @Mutable
  @Shadow
  @Final
  private class_320 field_1726;

  @Shadow @Nullable private class_1132 field_1766;

  @Shadow @Nullable public class_437 field_1755;

  @Shadow private static int field_1738;

  @Shadow private volatile boolean field_1734;

    @Shadow @Final private class_317 field_1728;

    @Shadow @Nullable public class_636 field_1761;

    @Shadow @Nullable public class_239 field_1765;

    @Shadow @Final private class_898 field_1731;

    @Mutable @Shadow @Final private class_5599 field_27387;

    @Shadow @Nullable public class_1297 field_1719;

    @Shadow @Final private boolean field_1721;

    @Shadow @Final private class_6360 field_33697;

    @Shadow @Final private class_4599 field_20909;

    @Shadow @Final private class_3304 field_1745;

    @Shadow @org.jetbrains.annotations.Nullable private class_4071 field_18175;

    public MixinMinecraft(String name) {
    super(name);
  }

  @Override
  public IngameGui gui() {
    // This is the IngameGui handed to LanbeVel.initialize by the three initializing hooks, and
    // getModIngameGui returns the same object.
    return (IngameGui) this.field_1705;
  }

  @Shadow
  public abstract class_1060 method_1531();

  @Shadow
  public abstract class_1076 method_1526();

  @Shadow
  @Nullable
  public abstract class_1132 method_1576();

  @Shadow
  @Nullable
  public abstract class_642 method_1558();

  @Shadow
  public abstract class_1041 method_22683();

  @Shadow
  public abstract void close();

  @Shadow
  @Nullable
  public abstract class_1297 method_1560();

  @Override
  public InputStream getInputStream(ResourceLocation resourceLocation) {
    // Converts the API ResourceLocation to class_2960, looks it up in field_1745 and opens the
    // found resource; the stream is returned open and is not closed here, so the caller owns it. A
    // missing resource gives null, and an IOException while opening is printed and also gives
    // null, so callers cannot tell the two cases apart.
    try {
      class_3298 resource =
          this.field_1745.method_14486(
                  resourceLocation.toMcResourceLocation(class_2960.class))
              .orElse(null);
      if (resource == null) return null;
      return resource.method_14482();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Shadow
  public abstract void method_15993();

  @Shadow
  public abstract void method_1490();

  @Shadow
  protected abstract void method_1590(boolean bl);

  @Shadow
  public abstract CompletableFuture<Void> method_1521();

  @Shadow
  public abstract boolean method_47392();

  /**
   * Hooks the head of the two-argument reloadResourcePacks by rewriting its first boolean
   * argument; the value comes back unchanged, so the hook only serves to initialize LanbeVel
   * before the reload body runs.
   */
  @ModifyVariable(
      method =
          "reloadResourcePacks(ZLnet/minecraft/client/Minecraft$GameLoadCookie;)Ljava/util/concurrent/CompletableFuture;",
      at = @At("HEAD"),
      ordinal = 0)
  public boolean injectReloadResourcePacksP(boolean flag) {
    if (!LanbeVel.isInitialized()) {
      System.out.println("LOAD LANBEVEL 2");
      class_310 minecraft = (class_310) (Object) this;
      // Passes null as the second argument and wraps this instance in a GuiceVersionModule; the
      // isInitialized check keeps a later hook from initializing again.
      LanbeVel.initialize(gui(), null, new GuiceVersionModule(minecraft));
    }
    return flag;
  }

  /**
   * Same initialization at the head of the no-argument reloadResourcePacks, so whichever overload
   * runs first sets LanbeVel up.
   */
  @Inject(method = "reloadResourcePacks()Ljava/util/concurrent/CompletableFuture;", at = @At("HEAD"))
  public void injectReloadResourcePacks(
      CallbackInfoReturnable<CompletableFuture<Void>> cir) {
    if (!LanbeVel.isInitialized()) {
      System.out.println("LOAD LANBEVEL 1");
      class_310 minecraft = (class_310) (Object) this;
      LanbeVel.initialize(gui(), null, new GuiceVersionModule(minecraft));
    }
  }

  /**
   * Runs at the head of setScreen and replaces the screen argument with whatever the GuiOpenEvent
   * holds after listeners have handled it. Before LanbeVel is initialized, the screen passes
   * through untouched.
   */
  @ModifyVariable(method = "setScreen", at = @At("HEAD"), ordinal = 0)
  public class_437 modifyScreenToDisplay(class_437 guiScreen) {
    if (!LanbeVel.isInitialized()) return guiScreen;
    final GuiOpenEvent guiOpenEvent = new GuiOpenEvent(guiScreen);
    LanbeVel.getInstance().getListenerChannel().handleEvent(guiOpenEvent);
    // A Gui result is unwrapped through getHandle so setScreen still receives a class_437; any
    // other result is cast directly, so listeners must leave a Gui, a class_437 or null in the
    // event.
    if (guiOpenEvent.getGui() instanceof Gui) {
      // Opening a MultiplayerGui calls method_1808(true) on field_1705's method_1743 result only
      // when isClearChatAfterQuit is set in ModConfig.
      if (guiOpenEvent.getGui() instanceof MultiplayerGui
          && (!LanbeVel.isInitialized()
              || LanbeVel.getInjector().getInstance(ModConfig.class).isClearChatAfterQuit())) {
        this.field_1705.method_1743().method_1808(true);
      }
      return (class_437) ((Gui) guiOpenEvent.getGui()).getHandle();
    }
    return (class_437) guiOpenEvent.getGui();
  }

  /**
   * Runs inside setScreen at its call to class_312.releaseMouse, after the head hook above. It
   * initializes LanbeVel if still needed, using the static method_1551 instance instead of this,
   * then has the registry apply listeners keyed by the screen's runtime class.
   */
  @Inject(
      method = "setScreen",
      at =
          @At(value = "INVOKE", target = "Lnet/minecraft/class_312;releaseMouse()V"))
  public void addDefaultListeners(class_437 guiIn, CallbackInfo callbackInfo) {
    if (!LanbeVel.isInitialized()) {
      LanbeVel.initialize(gui(), null, new GuiceVersionModule(class_310.method_1551()));
    }
    IGuiListenerRegistry registry =
        LanbeVel.getInjector().getInstance(IGuiListenerRegistry.class);
    // guiIn must be castable to IMinecraftScreen; otherwise this cast throws ClassCastException.
    registry.applyTo(guiIn.getClass(), (IMinecraftScreen) guiIn);
  }

    @Override
    public void resize() {
        class_310.method_1551().method_15993();
    }

    /**
     * Before each resizeDisplay, configures LanbeVel options the first time; optionsInitialized
     * keeps later resizes from repeating it.
     */
    @Inject(method = "resizeDisplay", at = @At("HEAD"))
  public void injectResizeDisplay(CallbackInfo callbackInfo) {
    if (!LanbeVel.optionsInitialized()) {
      LanbeVel.configureOptions();
    }
  }

  /**
   * Posts a GameLoopEvent at the logFrameDuration call inside runTick, with the flag true when
   * field_1687 is set.
   */
  @Inject(method = "runTick", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_340;logFrameDuration(J)V"))
  public void injectLoop(CallbackInfo callbackInfo) {
    LanbeVel.getInstance().getListenerChannel().handleEvent(new GameLoopEvent(this.field_1687 != null));
  }

  /**
   * Posts a GameTickEvent after the body of tick finishes, using the same field_1687 != null flag.
   */
  @Inject(method = "tick", at = @At("TAIL"))
  public void injectPostTick(CallbackInfo callbackInfo) {
      LanbeVel.getInstance().getListenerChannel().handleEvent(new GameTickEvent(this.field_1687 != null));
  }

  /**
   * At each wrapScreenError call inside tick, forwards a tick to the current field_1755 screen
   * through IMinecraftScreen.onTick.
   */
  @Inject(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_437;wrapScreenError(Ljava/lang/Runnable;Ljava/lang/String;Ljava/lang/String;)V"))
  public void injectScreenTick(CallbackInfo callbackInfo) {
      ((IMinecraftScreen)this.field_1755).onTick();
  }

    /**
     * Replaces the limit after the original computes it. With field_1687 null and either
     * field_1755 or field_18175 set, the result is 120; otherwise it is field_1704's method_16000.
     * For example, field_1687 null with a screen open gives 120, but once field_1687 is set the
     * window value is used even while a screen is open.
     */
    @Inject(method = "getFramerateLimit", at = @At("RETURN"), cancellable = true)
    public void injectGetFramerateLimit(CallbackInfoReturnable<Integer> callbackInfoReturnable) {
        callbackInfoReturnable.setReturnValue(this.field_1687 == null && (this.field_1755 != null || this.field_18175 != null) ? 120 : this.field_1704.method_16000());
    }

    @Override
  public ISession getCurrentSession() {
    return (ISession) this.field_1726;
  }

  @Override
  public IEntityPlayer getEntityPlayer() {
    return (IEntityPlayer) this.field_1724;
  }

  @Override
  public void setSession(Object newSession) {
    // Any object other than a class_320 makes this cast throw ClassCastException; null is stored
    // as is.
    this.field_1726 = (class_320) newSession;
  }

  @Override
  public boolean isIngame() {
    return this.field_1724 != null;
  }

  @Override
  public boolean isSingleplayerMode() {
    return this.field_1766 != null;
  }

  @Override
  public String getServerIp() {
    // Returns field_3761 of method_1558, or an empty string when method_1558 gives null.
    return this.method_1558() != null ? this.method_1558().field_3761 : "";
  }

  @Override
  public int getFramesPerSecond() {
    return field_1738;
  }

  @Override
  public int getWindowHeight_() {
    return this.field_1704.method_4506();
  }

  @Override
  public int getWindowScreenHeight_() {
    return this.field_1704.method_4507();
  }

  @Override
  public int getWindowScreenWidth_() {
    return this.field_1704.method_4480();
  }

  @Override
  public int getWindowWidth_() {
    return this.field_1704.method_4489();
  }

  @Override
  public String getCurrentLanguage() {
    return method_1526() != null ? method_1526().method_4669() : null;
  }

  @Override
  public boolean isGuiOpened() {
    return this.field_1755 != null;
  }

  @Override
  public IGameSettings getIGameSettings() {
    return (IGameSettings) this.field_1690;
  }

  @Override
  public boolean isPausedGame() {
    return this.field_1734;
  }

  @Override
  public void addChatMessage(String message) {
    if (this.field_1705 == null) return;
    this.field_1705.method_1743().method_1812(class_2561.method_43470(message));
  }

  @Override
  public void sendChatMessage(String message) {
    // A leading slash sends the rest as a command via method_45730, so "/help" goes out as "help";
    // other text goes through method_45729. field_1724 must be non-null when this is called.
    if (!message.startsWith("/")) {
      this.field_1724.field_3944.method_45729(message);
    } else this.field_1724.field_3944.method_45730(message.substring(1));
  }

  /**
   * Fetched from LanbeVel's injector on the first getWorldName call and reused afterwards.
   */
  private StringHelper stringHelper;

  @Override
  public String getWorldName() {
    String worldName = "";
    // When method_47392 is true, the name is the part of method_3818's text after the first " - ",
    // so "Host - Survival" gives "Survival" and "a - b - c" gives "b - c". Text without that
    // separator, or a null method_1576, gives "sp_world".
    if (method_47392()) {
      class_1132 server = method_1576();
      if (server != null) {
        String motd = server.method_3818();
        if (motd.contains(" - "))
          worldName = motd.substring(motd.indexOf(" - ") + 3);
        else worldName = "sp_world";
      } else worldName = "sp_world";
    } else {
      class_642 currentServer = method_1558();
      if (currentServer != null) {
        // If method_52811 is true the name is "Realms"; otherwise the port is joined to the
        // address with an underscore, so "host:25570" becomes "host_25570" and a bare "host"
        // becomes "host_25565".
        if (currentServer.method_52811()) worldName = "Realms";
        else {
          worldName = getServerIp();
          if (!worldName.contains(":")) worldName = worldName + "_25565";
          else worldName = worldName.replace(":", "_");
        }
      }
    }
    // Covers every path that left the name empty, such as method_1558 returning null.
    if (worldName.isEmpty()) worldName = "unknown";
    if (stringHelper == null)
      stringHelper = LanbeVel.getInjector().getInstance(StringHelper.class);
    return stringHelper.mungeString(worldName);
  }

  @Override
  public List<?> getDefaultResourcePacks() {
    return null;
  }

  @Override
  public long getTotalWorldTime() {
    return this.field_1687.method_8510();
  }

  @Override
  public Dimension getCurrentDimension() {
    // Returns null while field_1724 is null. Otherwise it matches on the path of field_1687's
    // dimension key: a path containing "the_nether" gives NETHER, one containing "the_end" gives
    // THE_END, and any other path gives OVERWORLD.
    if (!isIngame()) return null;
    class_2960 dimensionResourceLocation = this.field_1687.method_27983().method_29177();
    Dimension dimension = Dimension.OVERWORLD;
    if (dimensionResourceLocation.method_12832().contains("the_nether")) {
      dimension = Dimension.NETHER;
    } else if (dimensionResourceLocation.method_12832().contains("the_end")) {
      dimension = Dimension.THE_END;
    }
    return dimension;
  }

  @Override
  public boolean shouldDrawHud() {
    return this.field_1761.method_2908();
  }

  @Override
  public int getProtocolVersion() {
    return class_155.method_31372();
  }

  @Override
  public int getDisplayWidth() {
    return this.field_1704.method_4489();
  }

  @Override
  public int getDisplayHeight() {
    return this.field_1704.method_4506();
  }

  @Override
  public float getMcPartialTicks() {
    return this.field_1728.field_1970;
  }

  @Override
  public boolean isDemo_() {
    return this.field_1721;
  }

  @Override
  public boolean isUsingUnicode() {
    return false;
  }

  @Override
  public ScaledResolution getScaledResolution() {
    // A new ScaledResolution is built on each call from the current method_22683 values.
    return new ScaledResolution(
        this.method_22683().method_4486(),
        this.method_22683().method_4502(),
        this.method_22683().method_4495());
  }

  @Override
  public void scheduleMainThreadTask(Runnable runnable) {
    this.execute(runnable);
  }

  @Override
  public TextureManager getMinecraftTextureManager() {
    return (TextureManager) method_1531();
  }

  @Override
  public Object getCurrentMinecraftScreen() {
    return this.field_1755;
  }

  @Override
  public IEntityOtherPlayerMP createOtherPlayer() {
    return null;
  }

  @Override
  public void destroyEntity(IEntity entity) {
    this.field_1687.method_2945(-1000, class_1297.class_5529.field_26999);
  }

  @Override
  public IngameGui getModIngameGui() {
    return (IngameGui) this.field_1705;
  }

  @Override
  public void reloadSounds() {
  }

  @Override
  public List<UUID> getOnlineUsers() {
    if (this.field_1724 == null) return Collections.emptyList();
    // Collects the getId of each method_2966 result for the entries of method_2880 into a new
    // list, in that collection's iteration order; without field_1724 the empty list is returned.
    return this.field_1724
        .field_3944
        .method_2880()
        .stream()
        .map(networkPlayerInfo -> networkPlayerInfo.method_2966().getId())
        .collect(Collectors.toList());
  }

  @Override
  public IWorld getIWorld() {
    return (IWorld) this.field_1687;
  }

  @Override
  public Optional<IEntity> getEntityMouseOver() {
    // Reads field_1692 from the static method_1551 instance rather than this, so a null value
    // gives Optional.empty().
    return Optional.ofNullable((IEntity) class_310.method_1551().field_1692);
  }

  @Override
  public String getBackendApi() {
    return RenderSystem.getApiDescription();
  }

  @Override
  public String getBackendLibrary() {
    return RenderSystem.getBackendDescription();
  }

  @Override
  public String getCpuInfo() {
    return GLX._getCpuInfo();
  }

  @Override
  public float getMouseSensitivity() {
    // Turns the option value into a string and parses it back, so a stored 0.5 comes back as 0.5f;
    // setMouseSensitivity widens the float to double when storing.
    return Float
        .parseFloat(field_1690.method_41806().method_41753() + "");
  }

  @Override
  public void setMouseSensitivity( float value) {
    field_1690.method_41806().method_41748((double) value);
  }

  @Override
  public double getCurrentRange() {
    // Each guard returns 0.0: no method_1560 entity, no field_1765, no type, or a type other than
    // class_239.class_240.field_1331. Only after all four pass is the square root of method_24801
    // for that entity taken, so a value of 16.0 yields 4.0.
    if (this.method_1560() == null) return 0.0;
    if (this.field_1765 == null) return 0.0;
    if (this.field_1765.method_17783() == null) return 0.0;
    if (!this.field_1765.method_17783().equals(class_239.class_240.field_1331)) return 0.0;
    return Math.sqrt(this.field_1765.method_24801(this.method_1560()));
  }

  @Override
  public IEntity getObjectMouseEntity() {
    return (IEntity) this.method_1560();
  }

  @Override
  public void clearMapCache() {
    this.field_1773.method_3194().close();
  }

  @Override
  public IEntityRenderer getEntityRenderer() {
    return (IEntityRenderer) this.field_1731.method_3953(this.field_1724);
  }

  @Override
  public boolean fullScreen() {
      return this.field_1704.method_4498();
  }

  @Override
  public void stopGame() {
    method_1490();
  }

    /**
     * Creates the entity models once and always returns that same instance.
     */
    @Inject(method = "getEntityModels", at = @At("HEAD"), cancellable = true)
    public void injectGetEntityModels(CallbackInfoReturnable<class_5599> callbackInfoReturnable) {
      // Because the call is cancelled, the original getEntityModels body never runs.
      if (this.field_27387 == null) this.field_27387 = new class_5599();
      callbackInfoReturnable.setReturnValue(this.field_27387);
      callbackInfoReturnable.cancel();
  }

    @Override
    public boolean isInventoryOpen() {
        return this.field_1755 != null && this.field_1755 instanceof class_490;
    }

    /**
     * Queues the given runnable as a task on this executor.
     */
    public void method_16901(Object runnable) {
        super.method_18858((Runnable) runnable);
    }
}

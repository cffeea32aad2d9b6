/*
 * Version-neutral view of the running game client: session and player, in-game state, window and
 * display sizes, chat, world and dimension data, resources, input settings and system info.
 * Several members have defaults that return 0, null or false or do nothing, so an implementation
 * may leave them out; callers must handle those values. getMemoryInfo is computed here from the
 * JVM Runtime rather than by implementations.
 */
package net.lanbevel.api.minecraft;

import java.io.InputStream;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.graphics.scale.ScaledResolution;
import net.lanbevel.api.minecraft.entity.IEntity;
import net.lanbevel.api.minecraft.entity.IEntityOtherPlayerMP;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.api.minecraft.entity.IEntityRenderer;
import net.lanbevel.api.minecraft.world.IWorld;
import net.lanbevel.api.texture.TextureManager;
import net.lanbevel.api.world.Dimension;

public interface IMinecraft {

  default void resize() {

  }

  /**
   * Default is null, so callers must check for implementations that do not override it.
   */
  default IngameGui gui() {
    return null;
  }

  // ----- Session -----
  ISession getCurrentSession();

  IEntityPlayer getEntityPlayer();

  void setSession(Object Session);

  // ----- Ingame state -----

  boolean isIngame();

  boolean isSingleplayerMode();

  // ----- Window properties -----

  default int getWindowWidth_() {
    return 0;
  }

  default int getWindowScreenWidth_() {
    return 0;
  }

  default int getWindowHeight_() {
    return 0;
  }

  default int getWindowScreenHeight_() {
    return 0;
  }

  // ----- Minecraft short infos -----
  String getServerIp();

  int getFramesPerSecond();

  String getCurrentLanguage();

  boolean isGuiOpened();

  IGameSettings getIGameSettings();

  boolean isPausedGame();

  void addChatMessage(String message);

  /**
   * Default does nothing.
   */
  default void resetLog4jVariableResolver() {

  }

  void sendChatMessage(String message);

  boolean fullScreen();

  InputStream getInputStream(ResourceLocation resourceLocation);

  String getWorldName();

  long getTotalWorldTime();

  Dimension getCurrentDimension();

  List<?> getDefaultResourcePacks();

  boolean shouldDrawHud();

  int getProtocolVersion();

  int getDisplayWidth();

  int getDisplayHeight();

  float getMcPartialTicks();

  boolean isUsingUnicode();

  ScaledResolution getScaledResolution();

  void scheduleMainThreadTask(Runnable runnable);

  TextureManager getMinecraftTextureManager();

  Object getCurrentMinecraftScreen();

  IEntityOtherPlayerMP createOtherPlayer();

  void destroyEntity(IEntity iEntity);

  IngameGui getModIngameGui();

  IWorld getIWorld();

  void reloadSounds();

  List<UUID> getOnlineUsers();

  Optional<IEntity> getEntityMouseOver();

  String getBackendApi();

  String getBackendLibrary();

  String getCpuInfo();

  default String getMemoryInfo() {
    // The three Runtime figures are read one after another, in bytes.
    Runtime runtime = Runtime.getRuntime();
    long maxMemory = runtime.maxMemory();
    long allocatedMemory = runtime.totalMemory();
    long freeMemory = runtime.freeMemory();
    /* To MB */
    long maxMem = maxMemory / 1024 / 1024;
    // Integer division truncates: 536870912 bytes gives 512 MB, while 536870911 bytes gives 511
    // MB.
    long allocMem = allocatedMemory / 1024 / 1024;
    long freeMem = freeMemory / 1024 / 1024;
    // Order is free, then allocated (totalMemory), then maximum, e.g. "... bytes (200 MB) / ...
    // bytes (512 MB) up to ... bytes (2048 MB)".
    return freeMemory + " bytes (" + freeMem + " MB) / " + allocatedMemory + " bytes (" + allocMem + " MB) up to " + maxMemory + " bytes (" + maxMem + " MB)";
  }

  float getMouseSensitivity();

  void setMouseSensitivity(float sensitivity);

  double getCurrentRange();

  IEntity getObjectMouseEntity();

  void clearMapCache();

  IEntityRenderer getEntityRenderer();

  void stopGame();

  boolean isDemo_();

  /**
   * Defaults to false unless an implementation overrides it.
   */
  default boolean isInventoryOpen() {
    return false;
  }
}

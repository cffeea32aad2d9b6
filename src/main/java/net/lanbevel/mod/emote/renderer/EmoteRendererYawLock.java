/*
 * Holds emoting players' body yaw still while their emote has yawLock set. Registered on mod init,
 * it runs before each world render for the local player and every listed player, records the
 * render yaw offset the first time a locked emote is seen, and writes it to both current and
 * previous offset each frame so interpolation cannot turn the body. An emote without the lock, or
 * none at all, removes the stored value, so the next locked emote captures a fresh yaw.
 */
package net.lanbevel.mod.emote.renderer;

import com.google.inject.Singleton;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.render.PreRenderWorldEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.entity.IEntityPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.emote.emotes.Emote;

@Singleton
@Init
public class EmoteRendererYawLock implements InitListener {

  private IMinecraft minecraft;
  /**
   * Player to captured yaw offset, created lazily as a concurrent map; entries live only while a
   * locked emote runs.
   */
  private Map<IEntityPlayer, Float> lastYawOffsetMap;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    this.minecraft = mod.getMinecraft();
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void preRenderWorld(PreRenderWorldEvent worldEvent) {
    tryLockYaw(minecraft.getEntityPlayer());
    for (IEntityPlayer player : minecraft.getIWorld().list()) {
      this.tryLockYaw(player);
    }
  }

  private void tryLockYaw(IEntityPlayer entityPlayer) {
    if (entityPlayer == null || entityPlayer.getEmoteRenderer() == null) {
      return;
    }
    IEmoteRenderer emoteRenderer = entityPlayer.getEmoteRenderer();
    Emote emote = emoteRenderer.getEmote();
    if (emote != null && emote.yawLock) {
      if (lastYawOffsetMap == null) {
        lastYawOffsetMap = new ConcurrentHashMap<>();
      }
      lastYawOffsetMap.putIfAbsent(entityPlayer, entityPlayer.getRenderYawOffset());
      float lastYawOffset = lastYawOffsetMap.get(entityPlayer);

      entityPlayer.setPrevRenderYawOffset(lastYawOffset);
      entityPlayer.setRenderYawOffset(lastYawOffset);
    } else {
      if (lastYawOffsetMap == null) {
        lastYawOffsetMap = new ConcurrentHashMap<>();
      }
      lastYawOffsetMap.remove(entityPlayer);
    }
  }
}

/*
 * Registers itself on the listener channel during mod init and then counts game ticks, but only
 * while the player is in a game, keeping the running total in updateCounter; it also exposes a
 * drawExtraFood flag to callers, which starts out false.
 */
package net.lanbevel.mod.gui.ingame.saturation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Random;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.GameTickEvent;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.chat.rendering.ChatRenderer;
import net.lanbevel.mod.config.ModConfig;

@Init
@Singleton
public class SaturationOverlayListener implements InitListener {

  private static final ResourceLocation ICONS =
      new ResourceLocation("lanbevel", "minecraft/icons.png");

  private final IDrawHelper drawHelper;
  private final ModConfig modConfig;

  private final IMinecraft minecraft;
  private final ChatRenderer chatRenderer;

  private final Random random = new Random();

  private boolean drawExtraFood = false;

  private int updateCounter;

  @Inject
  public SaturationOverlayListener(IDrawHelper drawHelper, ModConfig modConfig, IMinecraft minecraft, ChatRenderer chatRenderer) {
    this.drawHelper = drawHelper;
    this.modConfig = modConfig;
    this.minecraft = minecraft;
    this.chatRenderer = chatRenderer;
  }

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    // onLoop only receives tick events once this instance has been registered on the channel here.
    listenerChannel.registerListener(this);
  }

  @EventHandler
  public void onLoop(GameTickEvent event) {
    // Ticks outside a game are skipped, so updateCounter holds in-game ticks only; as an int it
    // wraps to a negative value after Integer.MAX_VALUE increments.
    if (!event.isIngame()) return;

    this.updateCounter++;
  }

  public boolean isDrawExtraFood() {
    return drawExtraFood;
  }
}

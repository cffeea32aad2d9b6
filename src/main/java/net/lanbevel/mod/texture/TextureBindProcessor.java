/*
 * Binds queued textures one at a time, and only while the player is out of the game world or a mod
 * GUI is open. Callers queue ResourceLocations with add. Each game tick then binds at most one of
 * them, no more often than every 250 ms. A bind also needs both the current frame rate and a
 * stored frame-rate sample to be at least 50; that sample is refreshed every three seconds while
 * in this state.
 */
package net.lanbevel.mod.texture;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.GameTickEvent;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;

@Singleton
@Init(order = -1000)
public class TextureBindProcessor implements InitListener {

  private final IMinecraft minecraft;
  private final IDrawHelper drawHelper;
  private final IGuiFactory guiFactory;

  /**
   * A concurrent queue, so add can be called from any thread while tick polls it.
   */
  private final Queue<ResourceLocation> texturesInQueue = new ConcurrentLinkedQueue<>();

  /**
   * Set and cleared within the same bind step; if bindTexture throws, it stays set and the check
   * below blocks every later bind.
   */
  private ResourceLocation resourceToLoad;
  private long lastResourceLoad;
  private int lastFps;
  private long lastRequestedFps;

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  public void add(ResourceLocation resourceLocation) {
    this.texturesInQueue.add(resourceLocation);
  }

  @EventHandler
  public void tick(GameTickEvent event) {
    // While in-game with no mod GUI open, nothing is sampled or bound and the queue only grows.
    if(!event.isIngame() || guiFactory.getCurrentModGui() != null) {
      // lastRequestedFps starts at 0, so the first tick here takes a sample at once.
      if(this.lastRequestedFps < System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(3)) {
        this.lastRequestedFps = System.currentTimeMillis();
        this.lastFps = this.minecraft.getFramesPerSecond();
      }

      if(this.texturesInQueue.isEmpty()) {
        return;
      }

      // A load at 1000 ms holds back the next one until 1250 ms.
      if(this.lastResourceLoad > System.currentTimeMillis() - 250) { // We allow max 4 textures per second;
        return;
      }

      if(this.resourceToLoad != null) {
        return;
      }

      int actualFps = this.minecraft.getFramesPerSecond();
      // Requiring both readings stops a bind on a brief jump to 50 after a slump, until the stored
      // sample also reaches 50.
      if(actualFps >= 50 && this.lastFps >= 50) {
        ResourceLocation nextElementToLoad = this.texturesInQueue.poll();

        this.resourceToLoad = nextElementToLoad;

        this.drawHelper.bindTexture(nextElementToLoad);

        this.lastResourceLoad = System.currentTimeMillis();
        this.resourceToLoad = null;
      }
    }
  }

  @Inject
  public TextureBindProcessor(IMinecraft minecraft, IDrawHelper drawHelper, IGuiFactory guiFactory) {
    this.minecraft = minecraft;
    this.drawHelper = drawHelper;
    this.guiFactory = guiFactory;
  }
}

/*
 * Draws the pop-up currently selected in CustomPopUpService as a panel that slides in at the top
 * right. It does this on two event paths: GUI rendering while a screen is open, and overlay
 * rendering in-game with no screen. Each path has its own initialised flag. On its first frame for
 * a pop-up, a path arms a dismiss timer and restarts the slide animation; on later frames it arms
 * a new timer only when the selection has changed. The timer clears the selection through the
 * service once the pop-up's render time has passed, and callers supply mouse positions through the
 * setters and forward clicks to the renderer in use.
 */
package net.lanbevel.mod.popup.v2;

import com.google.common.base.Enums;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.gui.GuiRenderEvent;
import net.lanbevel.api.event.render.RenderOverlayEvent;
import net.lanbevel.api.graphics.scale.ScaledResolution;
import net.lanbevel.api.gui.MenuTabs;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.popup.v2.renderer.CustomPopUpRenderer;
import net.lanbevel.mod.popup.v2.renderer.CustomPopUpRenderers;
import net.lanbevel.mod.popup.v2.renderer.casewin.CaseWinPopUpRenderer;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;
import net.lanbevel.popup.api.PopUp;
import net.lanbevel.popup.api.render.PopUpRenderKind;

@Init
@Singleton
public class CustomPopUpController implements InitListener {

  private final IMinecraft minecraft;
  private final CustomPopUpService threadSafePopUp;
  private final Mouse mouse;
  private final InterpolationHelper interpolationHelper =
      new InterpolationHelper(600, EasingFunction.OUT_BACK);
  private Cuboid cuboid;
  private CustomPopUpRenderer customPopUpRenderer;
  /**
   * Last positions given through the setters; both render paths draw with these rather than
   * reading the mouse.
   */
  private int mouseXPosition;
  private int mouseYPosition;
  /**
   * Runs the delayed dismiss tasks; every first frame of a showing, and a pop-up replacing the
   * shown one, schedules one.
   */
  private ScheduledExecutorService executorService = Executors.newScheduledThreadPool(5);
  /**
   * One renderer per kind, reused across pop-ups; computeIfAbsent stores nothing when renderer()
   * returns null, so that kind is tried again on the next frame.
   */
  private Map<CustomPopUpRenderers, CustomPopUpRenderer> customPopUpRendererMap =
      new ConcurrentHashMap<>();

  private boolean initializedGui;
  private boolean initializedIngame;
  /**
   * The pop-up the last dismiss timer was armed for; a pop-up replacing it arms its own.
   */
  private PopUp timedPopUp;

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel channel) {
    channel.registerListener(this);
  }

  @EventHandler
  public void renderGui(GuiRenderEvent event) {
    // While the in-game overlay path is active, the GUI flag is reset, so opening a screen
    // restarts the animation.
    if (this.minecraft.isIngame() && !this.minecraft.isGuiOpened()) {
      this.initializedGui = false;
      this.customPopUpRenderer = null;
      return;
    }

    // getAndSet consumes a reset request from configure(popUp, true) exactly once: this frame
    // draws nothing, and the next frame starts over as a first frame.
    if (this.threadSafePopUp.selectedPopUp() == null
        || this.threadSafePopUp.resetAnimation().getAndSet(false)) {
      this.initializedGui = false;
      this.customPopUpRenderer = null;
      return;
    }

    PopUp popUp = this.threadSafePopUp.selectedPopUp();

    if (!this.initializedGui) {
      removePopUp(popUp);
      this.interpolationHelper.start();
      this.initializedGui = true;
    } else if (popUp != this.timedPopUp) {
      removePopUp(popUp);
    }
    renderPopUp(popUp, this.mouseXPosition, this.mouseYPosition);
  }

  @EventHandler
  public void renderPopUp(RenderOverlayEvent event) {
    if (!this.minecraft.isIngame() || this.minecraft.isGuiOpened()) {
      this.initializedIngame = false;
      this.customPopUpRenderer = null;
      return;
    }

    // Read once into a local, so the null check and the drawing use the same pop-up even if the
    // clear thread nulls the shared field in between.
    PopUp popUp = this.threadSafePopUp.selectedPopUp();
    if (popUp == null) {
      this.initializedIngame = false;
      this.customPopUpRenderer = null;
      return;
    }
    if (this.threadSafePopUp.selectedPopUp() == null) {
      this.initializedIngame = false;
      this.customPopUpRenderer = null;
      return;
    }

    if (!this.initializedIngame) {
      removePopUp(popUp);
      this.interpolationHelper.start();
      this.initializedIngame = true;
    } else if (popUp != this.timedPopUp) {
      removePopUp(popUp);
    }
    renderPopUp(popUp, this.mouseXPosition, this.mouseYPosition);
  }

  // Clears the pop-up after its render time, unless another pop-up has replaced it.
  private void removePopUp(PopUp popUp) {
    // Recorded before scheduling, so the render paths stop re-arming for this pop-up on the
    // following frames.
    this.timedPopUp = popUp;
    this.executorService.schedule(
        () -> {
          // Identity check: if the selection has moved on or has already been cleared, the older
          // pop-up's timer does nothing.
          if (this.threadSafePopUp.selectedPopUp() != popUp) {
            return;
          }

          this.customPopUpRenderer = null;
          // configure(null) only clears the selection after its own short delay, so the renderer
          // is dropped here first. Only the in-game flag is reset; the GUI path resets itself once
          // it sees the null selection.
          this.threadSafePopUp.configure(null);
          this.initializedIngame = false;
        },
        this.threadSafePopUp.selectedPopUp().getRender().getRenderTime().timeToMillis(),
        TimeUnit.MILLISECONDS);
  }

  private void renderPopUp(PopUp popUp, int mouseXPosition, int mouseYPosition) {
    ScaledResolution scaledResolution = this.minecraft.getScaledResolution();
    CustomPopUpRenderers customPopUpRenderers = null;
    // NORMAL maps to DEFAULT. CUSTOM maps to the constant whose name exactly equals the custom
    // render name, or to CUSTOM_FONT when no name is given. Any other kind leaves no renderer.
    if (popUp.getRender().getRenderKind() == PopUpRenderKind.NORMAL) {
      customPopUpRenderers = CustomPopUpRenderers.DEFAULT;
    } else if (popUp.getRender().getRenderKind() == PopUpRenderKind.CUSTOM) {
      if (popUp.getRender().getCustomRenderName() != null) {
        // A name with no matching constant leaves this null, so the pop-up is not drawn.
        customPopUpRenderers = Enums.getIfPresent(CustomPopUpRenderers.class,
            popUp.getRender().getCustomRenderName()).orNull();
      } else {
        customPopUpRenderers = CustomPopUpRenderers.CUSTOM_FONT;
      }
    }

    // Renderers are cached per kind; without a kind there is no renderer and nothing is drawn.
    customPopUpRenderer = customPopUpRenderers == null ? null :
        customPopUpRendererMap.computeIfAbsent(
            customPopUpRenderers,
            kind ->
                kind != null ? kind.renderer() : null);
    if (customPopUpRenderer == null) return;

    boolean isCaseWin = customPopUpRenderer instanceof CaseWinPopUpRenderer;
    int width = scaledResolution.getScaledWidth();
    float scale = MenuTabs.getCurrentScaleRatio();
    int safetyMargin = 5;
    int height = 30;
    float animationHeight = 5;
    // The bottom edge is 5 + 30 + 5 * scale, giving 40 at scale 1; a case-win panel is 12 taller,
    // giving 52.
    float maxY = animationHeight + (isCaseWin ? 12 + height : height) + 5 * scale;
    // minX is the right edge and maxX the left edge. With width 400, scale 1 and a 190-wide panel,
    // progress 0 gives right 585 and left 607, which is off-screen. Progress 1 gives right 395 and
    // left 395 - 190 + 22 = 227. The panel therefore slides in from the right as the animation
    // advances.
    int minX = (int) (width - safetyMargin + (isCaseWin ? 215 : 190) * (1.0 - this.interpolationHelper.getProgress()));
    double maxX = minX - ((isCaseWin ? 215 : 190) * this.interpolationHelper.getProgress()) + 22 * scale;
    cuboid = Cuboid.builder().left((int) maxX).top(animationHeight).right(minX).bottom((int) maxY).build();
    // On every frame the renderer is handed the pop-up and initialised before render draws it into
    // the cuboid.
    customPopUpRenderer.setPopUp(popUp);
    customPopUpRenderer.initialize();
    customPopUpRenderer.render(mouseXPosition, mouseYPosition, cuboid);
  }

  public void mouseClicked(double mouseX, double mouseY, int mouseButton) {
    // There is no renderer while nothing is shown or the kind could not be resolved, so the click
    // is dropped.
    if (getCustomPopUpRenderer() == null) return;
    getCustomPopUpRenderer().mouseClicked(mouseX, mouseY, mouseButton);
  }

  @Inject
  public CustomPopUpController(IMinecraft minecraft, CustomPopUpService threadSafePopUp, Mouse mouse) {
    this.minecraft = minecraft;
    this.threadSafePopUp = threadSafePopUp;
    this.mouse = mouse;
  }


  /**
   * Last panel bounds computed by renderPopUp; it keeps that value after the pop-up disappears.
   */
  public Cuboid getCuboid() {
    return cuboid;
  }

  public CustomPopUpRenderer getCustomPopUpRenderer() {
    return customPopUpRenderer;
  }

  public void setMouseXPosition(int mouseXPosition) {
    this.mouseXPosition = mouseXPosition;
  }

  public int getMouseXPosition() {
    return mouseXPosition;
  }

  public void setMouseYPosition(int mouseYPosition) {
    this.mouseYPosition = mouseYPosition;
  }

  public int getMouseYPosition() {
    return mouseYPosition;
  }
}

/*
 * Replaces the fullscreen toggle of class_1041 with a borderless mode when the mod config enables
 * it. injectToggleFullScreen runs at the head of toggleFullScreen and, in borderless mode, flips
 * borderlessActive. Switching on saves the current size and position and calls apply, which
 * removes the title bar and sizes the window to its monitor's video mode. Switching off calls
 * reset, which restores the saved size and position. The original toggle is cancelled in that case
 * and also before the mod is initialized; otherwise it runs unchanged.
 */
package net.lanbevel.mod.mixin.borderlesswindow;

import javax.annotation.Nonnull;

import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_313;
import net.minecraft.class_319;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_1041.class)
public abstract class MixinBorderlessWindow {

  /**
   * Read here only to seed borderlessActive before the mod is initialized.
   */
  @Shadow
  private boolean field_5191;

  @Shadow
  private int field_5197;

  @Shadow
  private int field_5182;

  @Shadow
  private int field_5175;

  @Shadow
  private int field_5185;

  @Shadow
  @Final
  private static Logger field_5178;

  @Shadow
  public abstract void method_36813(int windowedWidth, int windowedHeight);

  @Shadow
  public abstract int method_4489();

  @Shadow
  public abstract int method_4506();

  @Shadow
  public abstract int method_4499();

  @Shadow
  public abstract int method_4477();

  /**
   * Fallback config, created lazily by getModConfig only while the mod is not yet initialized.
   */
  private ModConfig modConfig;
  private boolean borderlessActive;
  /**
   * Windowed size and position, captured just before apply and read back by reset; they stay zero
   * until the first switch to borderless.
   */
  private int savedWidth, savedHeight, savedX, savedY;

  @Inject(method = "toggleFullScreen", at = @At(value = "HEAD"), cancellable = true)
  public void injectToggleFullScreen(CallbackInfo ci) {
    // Before the mod is up, only the current fullscreen flag is mirrored into borderlessActive and
    // the toggle is swallowed, so borderlessActive starts in step with the window.
    if (!LanbeVel.isInitialized()) {
      this.borderlessActive = this.field_5191;

      ci.cancel();
      return;
    }

    if (getModConfig().isBorderlessWindow()) {
      // borderlessActive tracks our own borderless state, not the vanilla fullscreen flag, so the
      // two can differ once borderless mode has been used.
      if (this.borderlessActive) {
        this.reset();
        this.borderlessActive = false;
      } else {
        // Copied before apply changes the window, because reset can only restore from these saved
        // values.
        this.savedHeight = this.field_5197;
        this.savedWidth = this.field_5182;
        this.savedX = this.method_4499();
        this.savedY = this.method_4477();

        this.apply();

        // Set even when apply finds no monitor and leaves the window size unchanged.
        this.borderlessActive = true;
      }

      // Cancelled only in the borderless branch, so with the option off the original toggle still
      // runs.
      ci.cancel();
    }
  }

  /*
   * Switches the window to borderless fullscreen on its current monitor
   */
  private void apply() {
    final class_1041 window = class_310.method_1551().method_22683();

    // Turns the title bar and auto-iconify back on first; with a monitor both are switched off
    // again below, and without one the window keeps these defaults and is not resized.
    applyDefaultWindowAttributes(window);

    final class_313 monitor = window.method_20831();
    if (monitor != null) {
      final class_319 videoMode = monitor.method_1617();
      getMonitorName(monitor);

      final int x = monitor.method_1616();
      final int y = monitor.method_1618();

      final int width = videoMode.method_1668();
      final int height = videoMode.method_1669();

      GLFW.glfwSetWindowAttrib(window.method_4490(), GLFW.GLFW_DECORATED, GLFW.GLFW_FALSE);
      GLFW.glfwSetWindowAttrib(window.method_4490(), GLFW.GLFW_AUTO_ICONIFY, GLFW.GLFW_FALSE);
      // Places the window at the monitor's origin with the video mode's width and height;
      // GLFW_DONT_CARE leaves the refresh rate unspecified.
      GLFW.glfwSetWindowMonitor(window.method_4490(), monitor.method_1622(), x, y, width, height, GLFW.GLFW_DONT_CARE);
    }
  }

  /*
   * Restores the windowed size and position saved before going borderless
   */
  private void reset() {
    final class_1041 window = class_310.method_1551().method_22683();

    applyDefaultWindowAttributes(window);

    final class_313 monitor = window.method_20831();
    if (monitor != null) {
      monitor.method_1617();
      getMonitorName(monitor);

      // The window is placed at 0,0 on the monitor with the saved size, and the saved position is
      // then written into field_5175 and field_5185 rather than passed to GLFW.
      final int x = 0;
      final int y = 0;
      final int width = this.savedWidth;
      final int height = this.savedHeight;

      GLFW.glfwSetWindowMonitor(window.method_4490(), monitor.method_1622(), x, y, width, height, GLFW.GLFW_DONT_CARE);

      this.field_5175 = this.savedX;
      this.field_5185 = this.savedY;

      // Runs after those two fields are set, so it sees the restored position together with the
      // saved size.
      this.method_36813(width, height);
    }
  }

  /**
   * Once the mod is initialized, the injector supplies the config on every call; before that, one
   * ModConfig is created and reused.
   */
  private ModConfig getModConfig() {
    if (LanbeVel.isInitialized()) {
      return LanbeVel.getInjector().getInstance(ModConfig.class);
    }

    if (modConfig == null) {
      modConfig = new ModConfig();
    }

    return modConfig;
  }

  public void enableWindowAttributeGLFW_AUTO_ICONIFY(@Nonnull final class_1041 window) {
    GLFW.glfwSetWindowAttrib(window.method_4490(), GLFW.GLFW_AUTO_ICONIFY, GLFW.GLFW_TRUE);
  }

  public void enableWindowAttributeGLFW_DECORATED(@Nonnull final class_1041 window) {
    // enables window title bar
    GLFW.glfwSetWindowAttrib(window.method_4490(), GLFW.GLFW_DECORATED, GLFW.GLFW_TRUE);
  }

  public void disableWindowAttributeGLFW_DECORATED(@Nonnull final class_1041 window) {
    // disables window title bar
    GLFW.glfwSetWindowAttrib(window.method_4490(), GLFW.GLFW_DECORATED, GLFW.GLFW_FALSE);
  }

  /**
   * Both apply and reset call this before they read the monitor.
   */
  public void applyDefaultWindowAttributes(@Nonnull final class_1041 window) {
    enableWindowAttributeGLFW_AUTO_ICONIFY(window);
    enableWindowAttributeGLFW_DECORATED(window);
  }

  /**
   * Returns GLFW's monitor name, or the fixed text "- ERROR -" when GLFW returns null.
   */
  @Nonnull
  public String getMonitorName(@Nonnull final class_313 monitor) {
    final String monitorName = GLFW.glfwGetMonitorName(monitor.method_1622());
    if (monitorName == null) return "- ERROR -";
    return monitorName;
  }

}

/*
 * Delays options saving. Each saveOptions call stores the file and restarts a 2000 ms timer.
 * onTick forwards the file's text to MinecraftSettingsService once the timer has passed, but not
 * while NewInventoryGui is open. lastSave, unsavedChanges and savedOptionsFile are the state
 * shared by these three calls. onMainMenuOpen backdates lastSave so a pending save runs on the
 * next tick.
 */
package net.lanbevel.mod.settings;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Optional;

import lombok.RequiredArgsConstructor;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.GameTickEvent;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.gui.inventory.v2.NewInventoryGui;
import net.lanbevel.mod.settings.local.MinecraftSettingsService;

/**
 * This service picks up changed minecraft options files and hands their content to the
 * {@link MinecraftSettingsService} after a short delay.
 */
@Singleton
@Init
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class GlobalMinecraftSettingsService implements InitListener {

  private final ModConfig modConfig;
  private final ModServerConnection modServerConnection;
  private final MinecraftVersion minecraftVersion;
  private final IGuiFactory guiFactory;
  private final MinecraftSettingsService minecraftSettingsService;

  @Override
  public void onModInit(LanbeVel lanbeVel, ListenerChannel listenerChannel) {

  }

  private long lastSave;

  private boolean unsavedChanges;

  private File savedOptionsFile;

  @EventHandler
  public void onTick(GameTickEvent event) {
    // A save is postponed while the inventory GUI is open. unsavedChanges stays true, so the save
    // still happens after the GUI closes.
    if (this.guiFactory.isGuiOpen(NewInventoryGui.class)) { return; }
    // For example, if saveOptions runs at t=0, a tick at t=1500 skips and a tick at t=2100
    // proceeds.
    if (!unsavedChanges || System.currentTimeMillis() - lastSave < 2000) return;
    // The flag is cleared before reading, so a failing read is not retried on every tick. The
    // changes wait for the next saveOptions call.
    unsavedChanges = false;
    try {
      BufferedReader bufferedReader = new BufferedReader(new FileReader(savedOptionsFile));

      StringBuilder options = new StringBuilder();
      String line;
      while ((line = bufferedReader.readLine()) != null) {
        // Each line is prefixed with "\n", so the text starts with an empty piece.
        // MinecraftSettingsService.saveOptions skips that piece because it has no ':'.
        options.append("\n").append(line);
      }
      bufferedReader.close();
      this.minecraftSettingsService.saveOptions(options.toString());
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Always returns an empty optional.
   */
  public Optional<File> createTempOptionsFile(
      int configVersion, String minecraftVersion) {
    return Optional.empty();
  }

  /**
   * Remembers the options file; its content is saved on a later tick once the delay has passed.
   */
  public void saveOptions(File optionsFile) {
    this.savedOptionsFile = optionsFile;
    this.unsavedChanges = true;
    lastSave = System.currentTimeMillis();
  }

  public void onMainMenuOpen() {
    if (this.unsavedChanges) {
      // Subtracting 10000 ms guarantees that the 2000 ms check in onTick passes on the next tick.
      this.lastSave = System.currentTimeMillis() - 10000L;
    }
  }
}

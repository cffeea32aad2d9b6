package net.lanbevel.mod.gui.minecraft.inventory;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.config.InventoryScaling;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.util.MathHelper;
import net.lanbevel.mod.util.ScaleHelper;

/**
 * Draws container screens at the inventory scale the player chose in the mod settings instead of
 * the game's GUI scale. With the default setting it does nothing and the screen keeps the game's
 * scale.
 */
public class InventoryScaleHelper extends ScaleHelper {
  private final ModConfig modConfig;
  private boolean initialized;

  @Inject
  public InventoryScaleHelper(IMinecraft minecraft, MathHelper mathHelper, IGLUtil glUtil, Mouse mouse, ModConfig modConfig) {
    super(minecraft, mathHelper, glUtil, mouse);
    this.modConfig = modConfig;
  }

  /** Returns false, and scales nothing, while the setting is the game's own scale. */
  @Override
  public boolean initGui() {
    InventoryScaling scaling = modConfig.getCustomInventoryScaling();
    if (scaling == null || scaling == InventoryScaling.DEFAULT) {
      initialized = false;
      return false;
    }
    setSettingsScaleFactor(scaleFactorLimit(scaling));
    initialized = super.initGui();
    return initialized;
  }

  @Override
  public boolean drawScreen() {
    return initialized && super.drawScreen();
  }

  /** The largest GUI scale factor the setting allows; 0 lets the screen size decide. */
  static int scaleFactorLimit(InventoryScaling scaling) {
    switch (scaling) {
      case SMALL:
        return 1;
      case NORMAL:
        return 2;
      case LARGE:
        return 3;
      default:
        return 0;
    }
  }

  public double calculateMouseX(double mouseX) {
    return calculateMouseX((int) mouseX);
  }

  public double calculateMouseY(double mouseY) {
    return calculateMouseY((int) mouseY);
  }

  public boolean isInitialized() {
    return initialized;
  }
}

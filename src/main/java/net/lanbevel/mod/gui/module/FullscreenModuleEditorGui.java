package net.lanbevel.mod.gui.module;

import net.lanbevel.mod.module.ModuleMovementGui;

/**
 * The module drag preview over the whole screen, without the editor's sidebar; escape returns to
 * the screen it was opened from.
 */
public class FullscreenModuleEditorGui extends ModuleMovementGui {

  public FullscreenModuleEditorGui() {
    super();
  }
}

/*
 * Gets an ErrorOverlay from the injector, sets its descriptor and only then makes it the gui's
 * current overlay, so the descriptor exists before the first draw.
 */
package net.lanbevel.mod.error;

import com.google.inject.Inject;
import com.google.inject.Injector;

import net.lanbevel.api.gui.Gui;

public final class ErrorOverlayFactory {
  private final Injector injector;
  
  public void openOverlay(Gui gui, ErrorDescriptor descriptor) {
    ErrorOverlay errorOverlay = injector.getInstance(ErrorOverlay.class);
    errorOverlay.setErrorDescriptor(descriptor);
    gui.setCurrentOverlay(errorOverlay);
  }
  
  @Inject
  public ErrorOverlayFactory(Injector injector) {
    this.injector = injector;
  }
}

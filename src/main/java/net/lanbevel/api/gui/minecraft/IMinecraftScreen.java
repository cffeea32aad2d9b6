package net.lanbevel.api.gui.minecraft;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.lanbevel.api.graphics.MatrixStack;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.api.gui.overlay.MinecraftScreenOverlay;
import net.lanbevel.api.item.IItemStack;
import net.lanbevel.mod.gui.minecraft.inventory.InventoryScaleHelper;

/**
 * Abstraction over a Minecraft screen that mods extend with listeners, widgets, button edits and
 * one overlay.
 */
public interface IMinecraftScreen {

  /**
   * Adds a default listener.
   * @see #getDefaultListeners()
   *
   * @param guiListener the listener, that should consume the defined methods.
   */
  default void addDefaultListener(IGuiListener guiListener) {
    // Delegates to the varargs form so the duplicate check lives in one place.
    this.addDefaultListeners(guiListener);
  }

  /**
   * Adds multiple default listeners.
   * @see #getDefaultListeners()
   *
   * @param guiListeners the listener, that should consume the defined methods.
   */
  default void addDefaultListeners(IGuiListener... guiListeners) {

    // Skips listeners already present so the same listener is never called twice per event;
    // equality comes from the listener's equals.
    for (IGuiListener listener : guiListeners) {
      if (!getDefaultListeners().contains(listener)) {
        getDefaultListeners().add(listener);
      }
    }
  }

  /**
   * Removes a listener from the default listeners
   *
   * @param guiListener the listener, that should be removed
   */
  default void removeGuiListeners(IGuiListener guiListener) {
    // Does nothing if the listener is absent; only the default list is touched, not getListeners.
    getDefaultListeners().remove(guiListener);
  }

  /**
   * Finds the first default gui listener of exactly the given class.
   *
   * @param listenerClass the class of the wanted listener
   * @return the matching listener or null
   */
  @SuppressWarnings("unchecked")
  default <T> T findDefaultListener(Class<? extends T> listenerClass) {
    // Matches the exact runtime class, so subclasses of listenerClass are not found; the unchecked
    // cast holds because the class extends T.
    return (T) getDefaultListeners().stream().filter(defaultListener -> defaultListener.getClass().equals(listenerClass))
        .findFirst().orElse(null);
  }

  /**
   * This method returns all default gui listeners.
   *
   * @return a list of default gui listeners
   */
  List<IGuiListener> getDefaultListeners();

  /**
   * Adds a gui listener to the renderer.
   *
   * @param guiListener the new gui listener
   */
  default void addGuiListener(IGuiListener guiListener) {
    // Delegates to the varargs form so duplicates are rejected the same way.
    this.addGuiListeners(guiListener);
  }

  /**
   * Adds multiple gui listeners to the renderer.
   *
   * @param guiListeners the new gui listeners
   */
  default void addGuiListeners(IGuiListener... guiListeners) {

    // Same duplicate rule as addDefaultListeners, but on the separate getListeners list.
    for (IGuiListener listener : guiListeners) {
      if (!getListeners().contains(listener)) {
        getListeners().add(listener);
      }
    }
  }


  /**
   * @return a list of all gui listeners
   */
  List<IGuiListener> getListeners();

  /**
   * Returns a list of all widgets.
   *
   * @return list of all widgets
   */
  List<IWidget> getWidgets();

  /**
   * Adds a custom widget to the gui.
   *
   * @param widget the new widget, that should be rendered
   */
  void addWidget(IWidget widget);

  /**
   * Removes the defined widget from the renderer
   *
   * @param widget the widget, that should be removed
   */
  void removeWidget(IWidget widget);

  /**
   * @return a list of all modifiable buttons.
   */
  List<IModifiableButton> getModifiableButtons();


  /**
   * @return the current overlay of the screen
   */
  Optional<MinecraftScreenOverlay> getCurrentOverlay();

  /**
   * This sets the current overlay of the screen.
   * Set this to null, if you want to close the overlay.
   *
   * @param overlay the new overlay or null
   */
  void setCurrentOverlay(MinecraftScreenOverlay overlay);

  /**
   * Removes multiple buttons by a defined filter.
   *
   * @param modifiableButtonFilter the button filter
   */
  void removeButtons(Predicate<IModifiableButton> modifiableButtonFilter);


  /**
   * Returns the width of the minecraft screen
   *
   * @return the width
   */
  int getWidth();

  /**
   * Returns the height of the minecraft screen
   *
   * @return the height
   */
  int getHeight();

  /**
   * Called every tick.
   */
  void onTick();

  /**
   * Returns the inventory scale helper of this screen.
   *
   * This method can be used to scale values to the inventory size.
   *
   * @return The inventory helper of this screen.
   */
  InventoryScaleHelper getInventoryScaleHelper();

  /**
   * Draws the standard item tooltip for currentStack at the mouse position.
   */
  void renderDefaultToolTip(MatrixStack matrixStack,
      IItemStack currentStack,
      int mouseX, int mouseY);
}

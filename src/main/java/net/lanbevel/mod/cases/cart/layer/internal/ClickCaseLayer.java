package net.lanbevel.mod.cases.cart.layer.internal;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import java.util.function.Consumer;

import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.caseopening.cases.DefaultCase;
import net.lanbevel.mod.cases.CaseService;
import net.lanbevel.mod.cases.cart.layer.AbstractClickableLayer;
import net.lanbevel.mod.util.Cuboid;

/**
 * This class represents the click layer for the case cart.
 */
@Singleton
public class ClickCaseLayer extends AbstractClickableLayer {
  private final Injector injector;
  private final IGuiFactory guiFactory;
  private final CaseService caseService;
  private DefaultCase defaultCase;

  /**
   * This method is called when the mouse is clicked.
   *
   * @param mouseX the x position of the mouse
   * @param mouseY the y position of the mouse
   * @param mouseButton the button that was clicked
   * @param cuboid the cuboid that was clicked
   * @param consumer the consumer that will be called when the cuboid is clicked
   * @return true if the cuboid was clicked, false otherwise
   */
  @Override
  public boolean mouseClicked(
      int mouseX,
      int mouseY,
      int mouseButton,
      Cuboid cuboid,
      Consumer<AbstractClickableLayer> consumer) {
    // Clicks outside the area are left for other layers and the consumer is not called.
    if (!cuboid.isInArea(mouseX, mouseY)) {
      return false;
    }

    // Any mouse button counts; the button value is ignored.
    consumer.accept(this);
    return true;
  }

  /**
   * Creates the click layer with its dependencies.
   *
   * @param injector the injector
   * @param guiFactory the gui factory
   * @param caseService the case service
   */
  @Inject
  public ClickCaseLayer(Injector injector, IGuiFactory guiFactory, CaseService caseService) {
    this.injector = injector;
    this.guiFactory = guiFactory;
    this.caseService = caseService;
  }

  /**
   * Sets the default case for the click layer.
   *
   * @param defaultCase The default case to be set
   */
  public void setDefaultCase(DefaultCase defaultCase) {
    this.defaultCase = defaultCase;
  }
}

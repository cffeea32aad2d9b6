/*
 * Holds the state of a stepped tutorial screen: the application being edited, the ordered list of
 * steps, the overlay that shows widgets, and which step is current. Input and render calls from
 * the screen are forwarded to the current step, and they do nothing while no step is selected.
 * Switching steps always goes through select. select first removes the old step's widgets and
 * clears that step, then initializes the new one. As a result, widgetsPerStep only holds the
 * widgets of the step being shown. Steps register their widgets through addWidget so those widgets
 * can be removed again on the next switch.
 */
package net.lanbevel.mod.partner.tutorial.context;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;
import net.lanbevel.api.gui.overlay.IOverlay;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.partner.tutorial.AbstractTutorialRenderStep;
import net.lanbevel.mod.partner.tutorial.internal.ApplicationTextFormStep;
import net.lanbevel.mod.partner.tutorial.internal.creator.validation.ConfirmPayOutStep;
import net.lanbevel.mod.partner.wordpress.application.Application;
import net.lanbevel.mod.shop.CreatorCodeState;
import net.lanbevel.mod.util.Cuboid;

/**
 * Lombok generates fluent getters such as cuboid(), settings() and application(), and a
 * constructor that takes the three final fields.
 */
@Getter
@Accessors(fluent = true, chain = true)
@RequiredArgsConstructor
public class StepRenderContext {

  public final Application application;
  public final List<AbstractTutorialRenderStep> renderSteps;
  public final net.lanbevel.api.gui.overlay.IOverlay gui;

  @Setter public boolean settings;
  @Setter public Cuboid cuboid;
  @Setter public AbstractTutorialRenderStep actualStep;
  /**
   * Widgets added by the current step through addWidget; clear empties it so the next step starts
   * with an empty list.
   */
  @Setter public List<net.lanbevel.api.gui.elements.IWidget> widgetsPerStep = new ArrayList<>();

  /**
   * The flag is stored before the step is initialized so steps can read settings() while building
   * their widgets. The text-field restyling runs after the step's initialize, so it overrides any
   * length limit a step sets on its own fields.
   */
  public void initialize(boolean settings) {
    this.settings = settings;
    if (actualStep == null) return;
    actualStep.initialize(this);
    configureAllTextWidgetsUnlimitedLength();
  }

  public void render(int mouseX, int mouseY) {
    if (actualStep == null) return;
    actualStep.render(mouseX, mouseY, this);
  }

  public void postRender(int mouseX, int mouseY) {
    if (actualStep == null) return;
    actualStep.postRender(mouseX, mouseY, this);
  }

  /**
   * Widgets are removed only when a step is current; with no step the list is left as it is.
   */
  public void clear() {
    if (actualStep == null) return;
    for (net.lanbevel.api.gui.elements.IWidget iWidget : widgetsPerStep) {
      removeWidget(iWidget);
    }
    widgetsPerStep.clear();
    actualStep.clear(this);
  }

  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
    if (actualStep == null) return;
    actualStep.mouseClicked(mouseX, mouseY, mouseButton);
  }

  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
    if (actualStep == null) return;
    actualStep.mouseScrolled(mouseX, mouseY, mouseDeltaY);
  }

  public void keyTyped(KeyCode keyCode) {
    if (actualStep == null) return;
    actualStep.keyTyped(keyCode);
  }

  public void next() {
    // When no step is current, this selects the first step (if there is one) and stops, so the
    // first call from an empty state lands on index 0 rather than index 1.
    if (!checkPageIsEmptyOrStepIsNull()) return;
    int actualIndex = renderSteps.indexOf(actualStep);
    int newIndex = actualIndex + 1;
    int stepsSize = renderSteps.size();
    // Example: with 3 steps and the current step at index 2, newIndex is 3 and nothing happens. A
    // current step missing from the list gives indexOf -1, so next selects index 0.
    if (newIndex >= stepsSize) return;
    select(renderSteps.get(newIndex));
  }

  public void configureAllTextWidgetsUnlimitedLength() {
    widgetsPerStep.stream()
        .filter(widget -> widget instanceof net.lanbevel.api.gui.elements.ITextField)
        .forEach(
            widget -> {
              net.lanbevel.api.gui.elements.ITextField textField =
                  (net.lanbevel.api.gui.elements.ITextField) widget;
              textField.setStringLength(Integer.MAX_VALUE);
              textField.setCustomRectLineColor(CreatorCodeState.NORMAL.getColor());
              textField.setCustomRectLineWidth(2.0f);
              textField.setCustomBackgroundColor(-16777216);
            });
  }

  /**
   * Returns true only when a step is current. Otherwise it falls back to the first step when the
   * list is non-empty, and still returns false so the caller does not move again in the same call.
   */
  public boolean checkPageIsEmptyOrStepIsNull() {
    if (actualStep == null) {
      if (renderSteps.isEmpty()) {
        return false;
      }
      select(renderSteps.get(0));
      return false;
    }
    return true;
  }

  public void previous() {
    if (!checkPageIsEmptyOrStepIsNull()) return;
    int actualIndex = renderSteps.indexOf(actualStep);
    int newIndex = actualIndex - 1;
    if (newIndex < 0) return;
    select(renderSteps.get(newIndex));
  }

  /**
   * Order matters: clear must run while actualStep is still the old step, because it removes that
   * step's widgets and calls its clear. initialize then builds the new step with the kept settings
   * flag.
   */
  private void select(AbstractTutorialRenderStep renderStep) {
    clear();
    actualStep = renderStep;
    initialize(settings);
  }

  /**
   * True when a step precedes the current one; a current step that is not in the list gives -2
   * here and so returns false.
   */
  public boolean checkCanBeVisitLastPage() {
    if (actualStep == null) return false;
    int actualIndex = renderSteps.indexOf(actualStep);
    int newIndex = actualIndex - 1;
    return newIndex >= 0;
  }

  /**
   * For a non-null current step, this uses the same index check as next, so it agrees with whether
   * next would move.
   */
  public boolean checkCanBeVisitNextPage() {
    if (actualStep == null) return false;
    int actualIndex = renderSteps.indexOf(actualStep);
    int newIndex = actualIndex + 1;
    return newIndex < renderSteps.size();
  }

  /**
   * With no step selected nothing blocks advancing, so this returns true.
   */
  public boolean canGoToNextStep() {
    if (actualStep == null) return true;
    return actualStep.canBeGoToTheNextStep();
  }

  /**
   * Only these two step types count as the last step; the position in renderSteps plays no part.
   */
  public boolean isLastStep() {
    if (actualStep == null) return false;
    return actualStep instanceof ApplicationTextFormStep
        || actualStep instanceof ConfirmPayOutStep;
  }

  public void setToFirstPage() {
    if (this.renderSteps.isEmpty()) return;
    select(this.renderSteps.get(0));
  }

  public void removeWidget(net.lanbevel.api.gui.elements.IWidget widget) {
    if (gui == null) return;
    gui.removeWidget(widget);
  }

  /**
   * Widgets are tracked only after the overlay accepts them, so with a null gui nothing is
   * recorded and clear has nothing to remove.
   */
  public void addWidget(net.lanbevel.api.gui.elements.IWidget widget) {
    if (gui == null) return;
    gui.addWidget(widget);
    widgetsPerStep.add(widget);
  }

  /**
   * Returns a fresh empty list rather than null when there is no overlay.
   */
  public List<net.lanbevel.api.gui.elements.IWidget> widgets() {
    if (gui == null) return new ArrayList<>();
    return gui.getWidgets();
  }

  /**
   * Unlike the constructor, this factory rejects null arguments up front through Guava's
   * checkNotNull.
   */
  public static StepRenderContext of(
      Application partnerTutorial,
      List<AbstractTutorialRenderStep> renderSteps,
      IOverlay gui) {
    Preconditions.checkNotNull(partnerTutorial);
    Preconditions.checkNotNull(renderSteps);
    Preconditions.checkNotNull(gui);
    return new StepRenderContext(partnerTutorial, renderSteps, gui);
  }
}

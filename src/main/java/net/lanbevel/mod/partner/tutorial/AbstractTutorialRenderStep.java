/*
 * Base for one tutorial page. All of its lifecycle and input hooks do nothing by default, so a
 * subclass overrides only the ones it needs. pageName returns an empty string, which
 * TutorialOverlay takes as "draw no title bar". canBeGoToTheNextStep allows advancing by default.
 * An editing flag is stored here for subclasses and callers to read.
 */
package net.lanbevel.mod.partner.tutorial;

import com.google.common.base.Strings;

import java.util.Arrays;

import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.minecraft.KeyCode;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.partner.tutorial.context.StepRenderContext;

public abstract class AbstractTutorialRenderStep {


  /**
   * Resolved through the injector once, when the class loads, and shared by every step instance
   * for localizedName lookups.
   */
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);

  private boolean editingMode;

  public void initialize(StepRenderContext renderContext) {

  }

  public void render(int mouseX, int mouseY, StepRenderContext renderContext) {

  }

  public void postRender(int mouseX, int mouseY, StepRenderContext renderContext) {

  }

  public void clear(StepRenderContext renderContext) {

  }

  public void mouseClicked(int mouseX, int mouseY, int mouseButton) {

  }

  public void mouseScrolled(int mouseX, int mouseY, double mouseDeltaY) {
  }

  public void keyTyped(KeyCode keyCode) {

  }

  public String pageName() {
    return "";
  }

  protected String localizedName(String key) {
    return MESSAGE_REPOSITORY.find(key);
  }

  /**
   * Default lets navigation proceed; a subclass can return false to keep the overlay from
   * advancing or enabling apply.
   */
  public boolean canBeGoToTheNextStep() {
    return true;
  }

  /**
   * True only when every field's text is neither null nor empty; called with no fields, the stream
   * is empty and noneMatch returns true.
   */
  public boolean isNotBlank(ITextField... texts) {
    return Arrays.stream(texts).map(ITextField::getFieldText).noneMatch(Strings::isNullOrEmpty);
  }

  public void setEditingMode(boolean editingMode) {
    this.editingMode = editingMode;
  }

  public boolean isEditingMode() {
    return editingMode;
  }
}

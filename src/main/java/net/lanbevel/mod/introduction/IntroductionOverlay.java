/*
 * Draws the introduction panel: a rounded box centered on the scaled screen, with a darker 20-unit
 * title bar, a small logo and a title shrunk to fit, and hands the body to the current page.
 * initOverlay recomputes the panel bounds every time, but builds the page list through the
 * injector and picks the first page only once. drawScreen draws the background and then lets the
 * current page render into the same bounds. drawScreen reads position, so it depends on
 * initOverlay having run first.
 */
package net.lanbevel.mod.introduction;

import com.google.inject.Inject;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.overlay.ScaleHelperGuiOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;

public class IntroductionOverlay extends ScaleHelperGuiOverlay {

  /**
   * Injected; getScaleHelper sets its settings scale factor to 2 before returning it.
   */
  private final ScaleHelper scaleHelper;
  /**
   * Panel bounds in scaled units, recomputed on every init so a new screen size is applied; both
   * the background and the current page draw inside it.
   */
  private Cuboid position;
  /**
   * Null until the first init; kept across later inits, so re-initialising does not send the user
   * back to the first page.
   */
  private Page currentPage;
  private List<Page> pages;

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  @Override
  public void initOverlay(Gui gui) {
    super.initOverlay(gui);
    this.position = this.position();

    // Pages are built only on the first init, which keeps the same page instances and the user's
    // place on later inits.
    if (this.currentPage == null) {
      this.pages = this.pages();
      this.currentPage = this.pages.get(0);
    }
  }

  @Override
  public void drawScreen(int mouseX, int mouseY, float partialTicks) {
    this.drawBackground();

    if (this.currentPage == null) {
      return;
    }
    this.currentPage.render(mouseX, mouseY, this.position);
  }

  private void drawBackground() {
    Cuboid cuboid = this.position;

    // Starting title scale; the loop below only ever lowers it.
    float initialTextScale = 1.2F;
    String text = MESSAGE_REPOSITORY.find("integration-welcome-old");

    float middle = cuboid.middleOfWidth();

    // shrink the title until it fits inside the box
    while (middle + (drawHelper.getStringWidth(text, initialTextScale) / 2d)
        > cuboid.right() - 2f) {
      // Shrinks by 0.01 per step until the title's right half ends at least 2 units inside the
      // right edge; with a middle of 300 and a right edge of 450, half the scaled width must be at
      // most 148.
      initialTextScale -= 0.01f;
    }

    // Strip covering the first 20 units of the panel's height, used as the title bar.
    Cuboid topBar = cuboid.clone().bottom(cuboid.top() + 20f);
    // The panel is painted before the bar so the bar's black shows over it.
    drawHelper.drawRoundedRect(cuboid, 6f, 0xFF070707);
    drawHelper.drawRoundedRect(topBar, 4f, 0xFF000000);

    Fonts.ARIAL_ROUNDED
        .renderer()
        .drawCenteredScaledString(
            text, cuboid.middleOfWidth(), cuboid.top() + 14f, -1, initialTextScale);

    this.drawHelper.bindTexture(
        ResourceLocation.ofDefaultNamespace("textures/logo/logo_colored_32x32.png"));
    // A 14x14 logo inset 3.5 units ends at 17.5, inside the 20-unit title bar.
    this.drawHelper.drawTexturedRect(cuboid.left() + 3.5f, cuboid.top() + 3.5f, 14, 14);
  }

  public void switchNextPage() {
    // Moves to the entry after the current one in the pages list, so page order is the order
    // pages() returns.
    this.currentPage = this.pages.get(this.pages.indexOf(this.currentPage) + 1);
  }

  private Cuboid position() {
    int scaledWidth = this.scaleHelper.getScaledWidth();
    int scaledHeight = this.scaleHelper.getScaledHeight();

    // The height is half the scaled screen height but never below 200, and the width is 1.5 times
    // the height; a scaled screen of 960x600 gives 450x300 at left 255, top 150.
    float height = Math.max(200f, scaledHeight * 0.5f);
    float width = height * 1.5f;

    float centerX = scaledWidth / 2F;
    float centerY = scaledHeight / 2F;

    float posX = centerX - width / 2f;
    float posY = centerY - height / 2f;

    return Cuboid.builder().left(posX).top(posY).width(width).height(height).build();
  }

  private List<Page> pages() {
    // The order of this list sets the page sequence; each class is created through the injector.
    List<Class<? extends Page>> pageClasses = Arrays.asList(IntroductionPage.class);
    return pageClasses.stream()
        .map(
            introductionPageClass ->
                LanbeVel.getInjector().getInstance(introductionPageClass))
        .collect(Collectors.toList());
  }

  @Override
  public ScaleHelper getScaleHelper() {
    scaleHelper.setSettingsScaleFactor(2);
    return scaleHelper;
  }

  @Inject
  public IntroductionOverlay(ScaleHelper scaleHelper) {
    this.scaleHelper = scaleHelper;
  }
}

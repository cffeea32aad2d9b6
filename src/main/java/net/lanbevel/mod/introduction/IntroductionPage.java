/*
 * Fills the overlay's body with one logo, drawn as a square of 30% of the body's height and
 * centered in the area below a 15-unit offset from the panel's top. Every click reports as
 * unhandled, and init and tick do nothing.
 */
package net.lanbevel.mod.introduction;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;

public class IntroductionPage implements Page {

  private final IDrawHelper drawHelper;

  private static final MessageRepository MESSAGE_REPOSITORY =
      LanbeVel.getInjector().getInstance(MessageRepository.class);

  @Override
  public void init(IntroductionOverlay overlay) {}

  @Override
  public void render(int mouseX, int mouseY, Cuboid position) {
    Fonts.ARIAL_ROUNDED.renderer();

    // The 15-unit offset keeps the logo's area below the overlay's title bar.
    Cuboid cuboid = position.clone().top(position.top() + 15f);

    float height = cuboid.height();
    // For a body height of 200 the logo is 60 units square; its top-left corner is half that size
    // left of and above the area's center.
    float logoSize = height * 0.3f;

    float logoX = cuboid.middleOfWidth() - logoSize / 2f;
    float logoY = cuboid.middleOfHeight() - logoSize / 2f;

    ResourceLocation coloredTextLogo =
        ResourceLocation.ofDefaultNamespace("textures/introduction/logo_colored.png");
    this.drawHelper.bindTexture(coloredTextLogo);
    this.drawHelper.drawTexturedRect(logoX, logoY, logoSize, logoSize);

    MESSAGE_REPOSITORY.find("integration-welcome-lanbevel-old");
  }

  @Override
  public boolean mouseClicked(int mouseX, int mouseY, int mouseButton) {
    // Returns false for every click, so this page handles no mouse input.
    return false;
  }

  @Override
  public void tick() {}

  @Inject
  public IntroductionPage(IDrawHelper drawHelper) {
    this.drawHelper = drawHelper;
  }
}

/*
 * Draws the free starter pack page: a row of four item carts in the upper half of the bounds, and
 * below them one emote banner whose texture changes on hover. render stores the bounds in a field,
 * builds the carts on the first call only, then draws the banner and the carts, and both drawing
 * methods read the bounds from that field. The title is a fixed German string, not a message key.
 */
package net.lanbevel.mod.gui.starterpack.page;

import com.google.inject.Inject;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.CaseCartColor;
import net.lanbevel.mod.util.Cuboid;

public class FreeStarterPackPage implements Page {

  private final IDrawHelper drawHelper;
  /**
   * Bounds of the latest render call, set before either drawing method reads it.
   */
  private Cuboid cuboid;

  @Override
  public void render(int mouseX, int mouseY, Cuboid cuboid) {
    this.cuboid = cuboid;

    // The carts must exist before renderCaseCarts uses them; initialize does its work only once.
    initialize();

    render6Emotes(mouseX, mouseY);
    renderCaseCarts(mouseX, mouseY);
  }

  private void renderCaseCarts(int mouseX, int mouseY) {
    if (bausuchtCloakCaseCart == null) {
      return;
    }

    // Carts run from the top down to 2 units below the vertical middle, and CaseCart.getWidth
    // turns that height into one width shared by all four.
    float top = cuboid.top();
    float bottom = cuboid.middleOfHeight() + 2.0F;

    float left = cuboid.left();
    float width = CaseCart.getWidth(bottom - top);

    Cuboid firstBounds = Cuboid.builder()
        .left(left)
        .top(top)
        .right(left + width)
        .bottom(bottom)
        .build();
    bausuchtCloakCaseCart.draw(mouseX, mouseY, Cuboid.builder()
        .left(left)
        .top(top)
        .right(left + width)
        .bottom(bottom)
        .build());

    // Each cart starts 7.5 units right of the previous cart's right edge, so with left L and width
    // w the four lefts are L, L+w+7.5, L+2w+15 and L+3w+22.5.
    grieferGamesCloakCart.draw(mouseX, mouseY, Cuboid.builder()
        .left(firstBounds.right() + 7.5F)
        .top(top)
        .right(firstBounds.right() + 7.5F + width)
        .bottom(bottom)
        .build());

    Cuboid secondBounds = Cuboid.builder()
        .left(firstBounds.right() + 7.5F)
        .top(top)
        .right(firstBounds.right() + 7.5F + width)
        .bottom(bottom)
        .build();
    hatCloakCart.draw(mouseX, mouseY, Cuboid.builder()
        .left(secondBounds.right() + 7.5F)
        .top(top)
        .right(secondBounds.right() + 7.5F + width)
        .bottom(bottom)
        .build());

    Cuboid thirdBounds = Cuboid.builder()
        .left(secondBounds.right() + 7.5F)
        .top(top)
        .right(secondBounds.right() + 7.5F + width)
        .bottom(bottom)
        .build();
    coronaMaskCart.draw(mouseX, mouseY, Cuboid.builder()
        .left(thirdBounds.right() + 7.5F)
        .top(top)
        .right(thirdBounds.right() + 7.5F + width)
        .bottom(bottom)
        .build());
  }

  /**
   * Every cart gets its own name and image over the same single colour layer.
   */
  private CaseCart create(String name, ResourceLocation resourceLocation) {
    return CaseCart.newBuilder()
        .withName(name)
        .withDefaultLayer(CaseCartColor.of("#2596be"))
        .withLocalImage(resourceLocation)
        .build();
  }

  @Override
  public String title() {
    return "Kostenloses Starterpaket";
  }

  /**
   * Set once all four carts are built, so later renders skip the building step.
   */
  private boolean initialized;
  private CaseCart bausuchtCloakCaseCart;
  private CaseCart grieferGamesCloakCart;
  private CaseCart hatCloakCart;
  private CaseCart coronaMaskCart;

  private void initialize() {
    if (initialized) {
      return;
    }

    // Each cart is initialized right after it is created, before any draw call.
    bausuchtCloakCaseCart = create(
        "BauSucht Cloak",
        ResourceLocation.ofDefaultNamespace("textures/casesystem/starterpack/item/1.png"));
    bausuchtCloakCaseCart.initialize();

    grieferGamesCloakCart = create(
        "GrieferGames Cloak",
        ResourceLocation.ofDefaultNamespace("textures/casesystem/starterpack/item/2.png"));
    grieferGamesCloakCart.initialize();

    hatCloakCart = create(
        "Classic Hat",
        ResourceLocation.ofDefaultNamespace("textures/casesystem/starterpack/item/3.png"));
    hatCloakCart.initialize();

    coronaMaskCart = create(
        "Corona Maske",
        ResourceLocation.ofDefaultNamespace("textures/casesystem/starterpack/item/4.png"));
    coronaMaskCart.initialize();

    initialized = true;
  }

  private void render6Emotes(int mouseX, int mouseY) {
    // The banner starts 6 units below the middle, 4 units under the bottom edge of the carts, and
    // runs to the bottom of the bounds.
    float top = cuboid.middleOfHeight() + 6.0F;
    float left = cuboid.left();
    float width = cuboid.width();
    float bottom = cuboid.bottom();

    // Hover is tested against the banner's own rectangle only, which picks the hover or no_hover
    // folder for the texture.
    ResourceLocation resourceLocation = findResource(
        drawHelper.isInBounds(left, top, cuboid.right(), bottom, mouseX, mouseY),
        "6emotes.png");

    drawHelper.bindTexture(resourceLocation);
    drawHelper.drawTexturedRect(left, top, width, (bottom - top));
  }

  /**
   * For example, hovered true and 6emotes.png give textures/present/hover/6emotes.png in the
   * lanbevel namespace.
   */
  private ResourceLocation findResource(boolean hovered, String name) {
    return new ResourceLocation(
        "lanbevel",
        "textures/present/" + (hovered ? "hover" : "no_hover") + "/" + name
    );
  }

  @Inject
  public FreeStarterPackPage(IDrawHelper drawHelper) {
    this.drawHelper = drawHelper;
  }
}

package net.lanbevel.mod.cases.cart.layer.information.general;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.util.Cuboid;

/**
 * This class represents a general tooltip component that can be used to display information.
 */
@Singleton
public class GeneralTooltipComponent {

  private final IDrawHelper drawHelper;
  private final IGLUtil glUtil;

  private static final ResourceLocation RESOURCE_LOCATION =
      ResourceLocation.ofDefaultNamespace("textures/casesystem/tooltip.png");

  /**
   * Draws the tooltip component with the given position and tooltip information.
   *
   * @param position           the position of the tooltip component
   * @param tooltipInformation the tooltip information to be displayed
   */
  public void draw(Cuboid position, List<GeneralTooltipInfo> tooltipInformation) {

    // The push and pop bracket the translate, so the depth shift does not leak into later drawing.
    this.glUtil.pushMatrix();
    {
      // Moves the tooltip forward in depth so it draws over the cart content; it is undone before
      // popping.
      this.glUtil.translate(0f, 0f, 1000f);

      float middleOfWidth = position.middleOfWidth();

      float imageSize = 18f;
      float imageX = middleOfWidth - imageSize / 2;

      // Padding of 3 on each side, 40.75 per card and a gap of 3 between cards: three cards give 3
      // + 122.25 + 6 + 3 = 134.25 wide.
      float tooltipWidth = 3f + ((tooltipInformation.size() * 40.75f) + (3 * (tooltipInformation.size() - 1)) + 3);
      float tooltipBoxLeft = position.middleOfWidth() - (tooltipWidth / 2);
      float tooltipBoxRight = tooltipBoxLeft + tooltipWidth;
      float tooltipHeight = 53;
      // The two half image sizes cancel, so the box bottom sits on the top edge of the position
      // and the box rises 53 above it.
      float tooltipBottom = position.top() - imageSize / 2 + imageSize / 2;
      float tooltipTop = tooltipBottom - tooltipHeight;

      this.drawHelper.bindTexture(RESOURCE_LOCATION);
      // The tooltip texture is drawn centered on the top edge of the position, half above and half
      // below it.
      this.drawHelper.drawTexturedRect(imageX, position.top() - imageSize / 2, imageSize, imageSize);
      this.drawHelper.drawRoundedRect(
          Cuboid.builder()
              .left(tooltipBoxLeft)
              .top(tooltipTop)
              .right(tooltipBoxRight)
              .bottom(tooltipBottom)
              .build(), 3f, 0xFF0B0B0B);

      float leftOffset = tooltipBoxLeft + 3f;
      for (GeneralTooltipInfo generalTooltipInfo : tooltipInformation) {
        this.drawMetaDataCard(
            leftOffset,
            tooltipTop + 3f,
            generalTooltipInfo.getTitle(),
            generalTooltipInfo.getResourceLocation(),
            generalTooltipInfo.getSubtitle().replace("Cape", "Cloak")
        );
        // Step matches one card width plus the gap used in the width sum above.
        leftOffset += (40.75f + 3f);
      }

      this.glUtil.translate(0f, 0f, -1000f);
    }
    this.glUtil.popMatrix();
  }

  /**
   * Draws a card with the given position, title, resource location, and subtitle.
   *
   * @param posX             The x-coordinate of the card's position.
   * @param posY             The y-coordinate of the card's position.
   * @param title            The title of the card.
   * @param resourceLocation The resource location of the card's icon.
   * @param subtitle         The subtitle of the card.
   */
  private void drawMetaDataCard(double posX, double posY, String title,
                                ResourceLocation resourceLocation,
                                String subtitle) {
    this.drawHelper.drawRoundedRect(
        Cuboid.builder()
            .left((float) posX)
            .top((float) posY)
            .width(40.75F)
            .height(41.5F)
            .build()
        , 3, 0xFF151515
    );
    this.drawHelper.drawRoundedRect(
        Cuboid.builder()
            .left((float) posX)
            .top((float) posY)
            .width(40.75F)
            .height(10.5f).build(), 2,
        0xFF080808);
    this.drawHelper.fontRenderer().drawCenteredScaledStringNew(title,
        (float) posX + (40.75F / 2), (float) posY + 5.25f, -1, 0.6f);

    // A null icon only leaves the icon out; the card and texts are still drawn.
    if (resourceLocation != null) {
      this.drawHelper.bindTexture(resourceLocation);
      this.drawHelper.drawTexturedRect(posX + 11, posY + 13.5, 18.75, 18.75);
    }

    // Start scale for the subtitle; long subtitles lower it so they stay 2 units inside the right
    // card edge.
    float initialTextScale = 0.5f;

    // Shrink the subtitle until it fits inside the card
    while (posX + (40.75F / 2) + this.drawHelper.getStringFontWidth(subtitle,
        initialTextScale) / 2
        > posX + 40.75F - 2) {
      // Steps of 0.01 with no lower bound, so the loop ends only once the measured width fits.
      initialTextScale -= 0.01F;
    }

    this.drawHelper.drawScaledFontString(subtitle, (float) posX + (40.75F / 2), (float) posY + 36.25f, -1, initialTextScale, false, true);
  }

  @Inject
  public GeneralTooltipComponent(IDrawHelper drawHelper, IGLUtil glUtil) {
    this.drawHelper = drawHelper;
    this.glUtil = glUtil;
  }
}

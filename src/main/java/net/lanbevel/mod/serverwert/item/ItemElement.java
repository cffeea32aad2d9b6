package net.lanbevel.mod.serverwert.item;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.serverwert.IngameServerWertGui;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.protocol.serverwert.ServerCategory;
import net.lanbevel.protocol.serverwert.WertItem;

@Setter
@Getter
@AllArgsConstructor
@Builder
public class ItemElement {

  /// This decimal format will be used to display money in format 7.777.777
  public static DecimalFormat decimalFormat = decimalFormat();

  /**
   * Built once and shared by both classes; starts from the German locale and forces '.' as
   * grouping separator, so 7777777 formats as "7.777.777".
   */
  private static DecimalFormat decimalFormat() {
    final DecimalFormat decimalFormat =
        (DecimalFormat) DecimalFormat.getInstance(Locale.GERMAN);

    final DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
    decimalFormatSymbols.setGroupingSeparator('.');

    decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
    return decimalFormat;
  }



  /**
   * Resolved from the injector when the class loads, so the injector must be ready before the
   * first ItemElement is touched.
   */
  private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
  private static final ItemElementTooltip TOOLTIP = LanbeVel.getInjector().getInstance(ItemElementTooltip.class);
  private static final ResourceLocation TOOL_TIP_RESOURCE = new ResourceLocation("lanbevel:textures/serverwert/tooltip.png");

  private int left;
  private int right;
  private int top;
  private int bottom;

  private WertItem wertItem;
  private int imageCube;

  /**
   * Calculates the bounds of this item element and calls DRAW_HELPER.drawRect to draw
   * the rectangle as the 'container' of the item and its information.
   * After it we call {@link ItemElement#renderItemInformation(IngameServerWertGui)} to render
   * information about this item (price, item-name, ...)
   * After it we call {@link ItemElement#renderItemImage(IngameServerWertGui)}
   * to render the item image and finally the tooltip icon.
   *
   * @param scaleHelper     ScaleHelper class to re-scale things dynamically
   * @param offset          The top position of this element.
   *                        So all elements in the same row will have the same starting height
   * @param elementLeft The left position of this element.
   */
  public void render(
      ScaleHelper scaleHelper,
      int mouseX,
      int mouseY,
      int offset,
      int elementLeft,
      IngameServerWertGui gui
  ) {
    this.left = elementLeft;
    this.top = offset;
    // Width and height scale with the GUI ratio; at ratio 2.0 the box is (int) 113.0 = 113 wide
    // and 156 high.
    this.right = (int) (left + 56.5 * scaleHelper.getRatioToOriginal());
    this.bottom = (int) (offset + 78.0 * scaleHelper.getRatioToOriginal());

    // Stores the bounds before drawing because checkIsHoveredToolTip and the tooltip read them
    // afterwards; a hover test before the first render sees zero bounds.
    DRAW_HELPER.drawRect(left, top, right, bottom, 0xff060606);
    renderItemInformation(gui);
    renderItemImage(gui);
    renderTooltipIcon();
  }

  public void checkIsHoveredToolTip(
      int mouseX,
      int mouseY,
      IngameServerWertGui gui,
      Runnable runnable
  ) {

    // Hit area matches the 10x10 icon drawn by renderTooltipIcon at right - 13, top + 3.
    final int left = this.right - 13;
    final int bottom = this.top + 13;

    if(!DRAW_HELPER.isInBounds(left, this.top + 3, this.right - 3, bottom, mouseX, mouseY)) return;

    runnable.run();
  }

  /**
   * This render method renders the item information:
   * name, price range and, for BauSucht, the price estimate.
   *
   * @param gui The server value gui this element belongs to
   */
  private void renderItemInformation(IngameServerWertGui gui) {
    // Only the information text is skipped on a null gui; renderItemImage reads the gui without a
    // check.
    if(gui == null) return;

    // GrieferGames shows the default price; other servers look up the price for the selected city
    // build category, and fall back to the default price when that category has no entry.
    String price = gui.getSelectedServerCategory() == ServerCategory.GRIEFER_GAMES ?
        wertItem.defaultPrice() : wertItem.getPrices().get(gui.getCityBuildCategory().getName());
    if(price == null) price = wertItem.defaultPrice();

    String priceText = "";
    if(gui.getSelectedServerCategory() != ServerCategory.GRIEFER_GAMES) {
      String shortener = "";
      // Divides at most twice, so 2500000 becomes 2.5 with "M"; there is no unit above "M".
      if(Double.valueOf(price) / 1000 >= 1) {
        price = String.valueOf(Double.valueOf(price) / 1000);
        shortener = "K";
        if(Double.valueOf(price) / 1000 >= 1) {
          price = String.valueOf(Double.valueOf(price) / 1000);
          shortener = "M";
        }
      }

      // Shows a band of 90% to 110% of the shortened price, e.g. 2.5M gives "2,25M - $2,75M"; the
      // replace turns the German decimal comma into '.'.
      priceText = "" +
          decimalFormat
              .format(Double.valueOf(price) * 0.9)
              .replace(",", ".") +
          shortener + " - " +
          String.format("$%s",
              decimalFormat
                  .format(Double.valueOf(price) * 1.1)
                  .replace(",", ".") + shortener);
    } else {
      priceText = decimalFormat.format(Double.valueOf(price));
    }

    final int w = right - left;

    float priceRangeScale = 0.9F;
    float priceTextScale = 0.9F;

    // Shrinks scale in steps of 0.05 until the text fits within 10 px of the box width; with no
    // lower bound an overlong text could drive the scale to zero or below.
    while (Fonts.ARIAL_ROUNDED.renderer().getStringWidth(wertItem.getPriceRange()) * priceRangeScale > w - 10) {
      priceRangeScale -= 0.05F;
    }

    while (Fonts.ARIAL_ROUNDED.renderer().getStringWidth(priceText) * priceTextScale > w - 10) {
      priceTextScale -= 0.05F;
    }

    // Draw price range string
    Fonts.ARIAL_ROUNDED.renderer()
        .drawCenteredScaledString(wertItem.getPriceRange(), (left + right) / 2, this.bottom - 12, 0xffffffff, priceRangeScale);

    // Draw the estimated price (only for BauSucht)

    if(gui.getSelectedServerCategory().equals(ServerCategory.BAUSUCHT))
      Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(String.format("$%s",
              priceText.replace(".0000", "")),
          (left + right) / 2, this.bottom - 22, 0xffffffff, priceTextScale);

    // Draw item name
    float scale = 1F;
    while (DRAW_HELPER.getStringWidth(wertItem.getName()) * scale > w) {
      scale -= 0.05;
    }

    // Only one leading space is stripped, and only for drawing; the width above is measured on the
    // unstripped name.
    final String name = wertItem.getName().startsWith(" ") ? wertItem.getName().substring(1) : wertItem.getName();

    if(gui.getSelectedServerCategory().equals(ServerCategory.BAUSUCHT))
      Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(name, (left + right) / 2, this.bottom - 33, 0xff7cff98, scale);
    else
      Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(name,
          (left + right) / 2, this.bottom - 22, 0xff7cff98, scale);
  }

  /**
   * This method draws the item image loaded from its url, falling back
   * to the default head texture.
   *
   * @param wertGui The server value gui this element belongs to
   */
  private void renderItemImage(IngameServerWertGui wertGui) {
    int itemBoxWidth = right - left;

    final int maxImageBottom = bottom - 37;
    final int imageTop = top + 7;

    // BauSucht leaves a wider inner margin (20 vs 12) and spacing (5 vs 3) around the image.
    int imageSize = itemBoxWidth - (wertGui.getSelectedServerCategory() == ServerCategory.BAUSUCHT ? 20 : 12);
    int spacing = wertGui.getSelectedServerCategory() == ServerCategory.BAUSUCHT ? 5 : 3;

    int removedPixels = 0;

    int imageBottom = imageTop + 3 + imageSize;

    // Shrink the image until it fits above the text area.
    while (imageBottom > maxImageBottom) {
      // Once shrinking starts the top offset changes from 3 to 5, so each step also reserves two
      // extra pixels.
      imageBottom = imageTop + 5 + --imageSize;
      removedPixels++;
    }

    // Half of the pixels removed are added to the left spacing, keeping the smaller image roughly
    // centered.
    removedPixels = removedPixels / 2;
    spacing = spacing + removedPixels;

    // imageCube is kept for the tooltip, which enlarges it by 1.15.
    imageCube = imageSize - (wertGui.getSelectedServerCategory() == ServerCategory.BAUSUCHT ? 10 : 6);

    // Derive a texture key from the item name and load the image from its url.
    String textureKey = wertItem.getName().toLowerCase();

    // The texture key must stay identical to the one in ItemElementTooltip.renderNew, or the same
    // image is cached twice.
    textureKey = textureKey.replace("-", "h")
        .replace(" ", "j")
        .replace("ö", "oe")
        .replace("ü", "ue")
        .replace("ä", "ae")
        .replace("(", "asd")
        .replace(")", "sdf")
        .replace("#", "df")
        .replace("!", "f")
        .replace("?", "d")
        .replace("ß", "ss")
        .replace("[", "k")
        .replace(";", ".")
        .replace("&", "u")
        .replace("'", "x")
        .replace(",", "i")
        .replace("+", "c")
        .replace("<", "c")
        .replace("*", "y")
        .replace("\"", "s")
        .replace("–", "ff")
        .replace("]", "k");
    textureKey = textureKey.replace("–", "v");

    // Falls back to the default head texture while the url image is unavailable.
    final ResourceLocation resourceLocation = DRAW_HELPER.getUrlTexture(textureKey,
        wertItem.getImageUrl(),
        new ResourceLocation("lanbevel:textures/default_head.png")
    );

    DRAW_HELPER.bindTexture(
        resourceLocation
    );

    // Draw item image to item box.
    if(wertGui.getSelectedServerCategory() == ServerCategory.BAUSUCHT)
      DRAW_HELPER.drawTexturedRect(left + spacing + 10, top + 3 + 10, imageSize - 10, imageSize - 10);
    else
      DRAW_HELPER.drawTexturedRect(left + spacing + 6, top + 3 + 6, imageSize - 6, imageSize - 6);
  }

  private void renderTooltipIcon() {
    final int right = this.right - 13;
    final int top = this.top + 3;

    DRAW_HELPER.bindTexture(TOOL_TIP_RESOURCE);
    DRAW_HELPER.drawTexturedRect(right, top, 10.0, 10.0);
  }

}

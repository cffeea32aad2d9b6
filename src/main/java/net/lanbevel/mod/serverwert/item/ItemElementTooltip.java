/*
 * Draws the hover tooltip for a server-value item: an outlined box holding the item image, name,
 * price text, wrapped description and a category line. render decides whether the box opens to the
 * left or right of the cursor by testing whether it would pass the gui width. Both branches first
 * run calculateCorrectBoxHeight, which advances a vertical offset much as renderNew does but draws
 * nothing. They then move the box up until it fits the gui height and divide its height before
 * renderNew draws. scaleHelper and serverWertGui come from setters, not the injected constructor,
 * and must be set before render is called.
 */
package net.lanbevel.mod.serverwert.item;

import com.google.inject.Inject;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.serverwert.IngameServerWertGui;
import net.lanbevel.mod.serverwert.category.TranslatedItemCategory;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.mod.util.Tuple;
import net.lanbevel.protocol.serverwert.ItemCategory;
import net.lanbevel.protocol.serverwert.ServerCategory;
import net.lanbevel.protocol.serverwert.WertItem;

public final class ItemElementTooltip {

  private final IDrawHelper drawHelper;
  private final MessageRepository messageRepository;

  /**
   * Assigned only through the setters below. renderNew takes the server category from its gui
   * argument for the price lookup, but from serverWertGui for the prefix and range line, as does
   * formatDescriptionLines, so both should point at the same gui.
   */
  private ScaleHelper scaleHelper;
  private IngameServerWertGui serverWertGui;

  /**
   * Box width is 65 plus 145 scaled units. Example at ratio 1: mouseX 800 in a gui 854 wide gives
   * 800 + 210 = 1010 > 854, so the right-bound layout is used and the box spans 590 to 800.
   */
  public void render(int mouseX, int mouseY, ItemElement itemElement, IngameServerWertGui gui) {

    /// To render the tooltip in a correct position and width we need to know if
    /// the mouse position plus the tooltip width is over the width of the screen.
    final boolean rightBound = mouseX + 65 + 145 * scaleHelper.getRatioToOriginal() >
        gui.getWidth();

    // imageCube is the value the element stored during its last renderItemImage, so the element
    // must have been rendered before its tooltip.
    if(rightBound) renderRightBound(mouseX, mouseY, itemElement.getWertItem(), itemElement.getImageCube(), gui);
    else renderLeftBound(mouseX, mouseY, itemElement.getWertItem(), itemElement.getImageCube(), gui);

  }

  public void renderRightBound(
      int mouseX,
      int mouseY,
      WertItem wertItem,
      float imageCube,
      IngameServerWertGui gui
  ) {
    // 147 is only the origin for measuring. calculateCorrectBoxHeight returns an absolute offset,
    // so the height it returns includes these 147 units.
    int top = 147;
    int left = (int) (mouseX - 65 - 145 * scaleHelper.getRatioToOriginal());
    double right = mouseX;

    float height = calculateCorrectBoxHeight(top, left, (int) right, imageCube, wertItem, gui);

    // Check for height to fit correctly.

    top = mouseY;
    float bottom = top + height;
    // Each step lifts top by 1 and shrinks height by 1, so bottom drops by 2. Example: height 247,
    // mouseY 300, gui height 480 gives bottom 547, and 34 steps leave top 266 and height 213.
    while (bottom > gui.getHeight()) {
      top -= 1;
      height -= 1;
      bottom = top + height;
    }

    // The bottom is then pulled in by a divisor, 1.55 normally and 1.33 on small screens. In the
    // example above this gives 266 + 213 / 1.55 ≈ 403.4.
    if(!gui.isSmallScreen()) bottom = top + height / 1.55F;
    else bottom = top + height / 1.33F;

    renderNew(top, left, (int) right, imageCube, bottom, wertItem, gui);
  }

  /**
   * Mirror of renderRightBound: the box starts at the cursor and extends 65 plus 145 scaled units
   * to its right.
   */
  public void renderLeftBound(
      int mouseX,
      int mouseY,
      WertItem wertItem,
      float imageCube,
      IngameServerWertGui gui
  ) {
    int top = 147;
    int left = mouseX;
    double right = mouseX + 65 + 145 * scaleHelper.getRatioToOriginal();

    float height = calculateCorrectBoxHeight(top, left, (int) right, imageCube, wertItem, gui);

    // Check for height to fit correctly.

    top = mouseY;
    float bottom = top + height;
    while (bottom > gui.getHeight()) {
      top -= 1;
      height -= 1;
      bottom = top + height;
    }

    if(!gui.isSmallScreen()) bottom = (float) (top + height / 1.55);
    else bottom = (float) (top + height / 1.33);

    renderNew(top, left, (int) right, imageCube, bottom, wertItem, gui);
  }

  /**
   * Draws the box with a 3-wide green border, then places each part below the previous one by
   * advancing offset. Nothing here clips content to the bottom it is given.
   */
  public void renderNew(
      int top,
      int left,
      int right,
      float imageCube,
      float bottom,
      WertItem wertItem,
      IngameServerWertGui gui
  ) {

    drawHelper.drawBorderRectWithCustomWidth(
        left, top, right, bottom,
        0xff0b0b0b,
        0xff7cff98,
        3
    );

    // Enlarges the image by 15%, as calculateCorrectBoxHeight does, so both place the text column
    // to the right of the same image size.
    imageCube = imageCube * 1.15F;

    int imageLeft = left + 6;

    float offset = top + 15;

    String textureKey = wertItem.getName().toLowerCase();

    // Uses the same key derivation as ItemElement.renderItemImage, so the card and the tooltip ask
    // getUrlTexture for one item under one key. Example: "Diamant-Schwert" becomes
    // "diamanthschwert".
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

    final ResourceLocation resourceLocation = drawHelper.getUrlTexture(textureKey,
        wertItem.getImageUrl(),
        new ResourceLocation("lanbevel:textures/default_head.png")
    );

    drawHelper.bindTexture(
        resourceLocation
    );

    // Draw item image to the tooltip box.
    drawHelper.drawTexturedRect(left + (6 / scaleHelper.getRatioToOriginal()), offset, imageCube, imageCube);

    float textLeft = imageLeft + imageCube + 2;
    // Width of the text column between textLeft and the right edge, less 3. It is the base width
    // for wrapping the description and category lines.
    float textWidth = Math.abs(right - textLeft - 3F);

    // Draw item title
    float initialTitleTextScale = 1.3F;
    float titleTextWidth = drawHelper.getStringWidth(wertItem.getName()) * initialTitleTextScale;
    // Shrinks the title scale from 1.3 in steps of 0.01 until the title ends at or before right.
    // Example: a name 100 wide with textLeft 600 and right 710 stops near 1.1.
    while ((textLeft + titleTextWidth) > right) {
      initialTitleTextScale = initialTitleTextScale - 0.01F;
      titleTextWidth = drawHelper.getStringWidth(wertItem.getName()) * initialTitleTextScale;
    }

    // Drops one leading space so the centred or left-aligned name does not start with a gap.
    final String name = wertItem.getName().startsWith(" ") ? wertItem.getName().substring(1) : wertItem.getName();
    Fonts.ARIAL_ROUNDED.renderer().drawScaledString(name, textLeft, offset, 0xff7cff98, initialTitleTextScale);
    offset = offset + 15F;

    // GrieferGames always uses the default price. Other servers look up the price of the selected
    // city build category and fall back to the default when that category has no entry.
    String price = gui.getSelectedServerCategory() == ServerCategory.GRIEFER_GAMES ?
        wertItem.defaultPrice() : wertItem.getPrices().get(gui.getCityBuildCategory().getName());
    if(price == null) price = wertItem.defaultPrice();

    String priceText = "";
    if(gui.getSelectedServerCategory() != ServerCategory.GRIEFER_GAMES) {
      String shortener = "";
      // price must be a numeric string, since Double.valueOf throws otherwise. Values of 1000 or
      // more are divided once to K and again to M. Example: "2500000" becomes 2.5 with "M", and
      // the text reads "2.25M - $2.75M", which is ±10%.
      if(Double.valueOf(price) / 1000 >= 1) {
        price = String.valueOf(Double.valueOf(price) / 1000);
        shortener = "K";
        if(Double.valueOf(price) / 1000 >= 1) {
          price = String.valueOf(Double.valueOf(price) / 1000);
          shortener = "M";
        }
      }

      priceText = "" +
          ItemElement.decimalFormat
              .format(Double.valueOf(price) * 0.9)
              .replace(",", ".") +
          shortener + " - " +
          String.format("$%s",
              ItemElement.decimalFormat
                  .format(Double.valueOf(price) * 1.1)
                  .replace(",", ".") + shortener);
    } else {
      // GrieferGames shows the full value with German grouping, for example 7777777 as
      // "7.777.777".
      priceText = ItemElement.decimalFormat.format(Double.valueOf(price));
    }
    // On other servers the prefix is the whole "$low - $high" range. On GrieferGames it is cleared
    // right after, so only the "Range:" line drawn below is shown.
    String pricePrefix =
        "$" + priceText.replace(".0000", "") + (serverWertGui.getSelectedServerCategory() == ServerCategory.GRIEFER_GAMES ? "," : "");

    if(serverWertGui.getSelectedServerCategory() == ServerCategory.GRIEFER_GAMES)
      pricePrefix = "";

    Fonts.ARIAL_ROUNDED.renderer().drawScaledString(pricePrefix,
        textLeft,
        offset, 0xffffffff, 1.2F);

    // Width of the prefix at its drawn scale of 1.2, used to start the range text just after it.
    double margin = drawHelper.getStringWidth(pricePrefix) * 1.2F;

    float finalScale = 1F;
    double priceNumberTextWidth = margin + drawHelper.getStringWidth(wertItem.getPriceRange()) * finalScale;
    while (priceNumberTextWidth > right) {
      finalScale = finalScale - 0.01F;
      priceNumberTextWidth = margin + drawHelper.getStringWidth(wertItem.getPriceRange()) * finalScale;
    }

    if(serverWertGui.getSelectedServerCategory() == ServerCategory.GRIEFER_GAMES)
      Fonts.ARIAL_ROUNDED.renderer().drawScaledString("Range: " + wertItem.getPriceRange(),
          (float) (textLeft + margin),
          offset + 1, 0xffffffff, finalScale);

    offset = offset + 15F;

    // The wrap width is divided by the text scale, so lines that are wrapped unscaled fill
    // textWidth once drawn. Example: textWidth 120 at scale 0.85 wraps at about 141.
    final float descriptionTextScale = gui.isSmallScreen() ? 0.6F : 0.85F;

    final float scaleRatioToOriginal = (1F / descriptionTextScale);
    final float maxDescriptionWidth = textWidth * scaleRatioToOriginal;

    List<String> descriptionLines = wertItem.getDescriptionLines();

    descriptionLines = formatDescriptionLines(descriptionLines);

    boolean hasBeenRenderedDescription = false;

    // Sum all description items lengths.
    int descriptionLength = 0;
    for(String line : descriptionLines) descriptionLength += line.length();

    // Descriptions longer than 500 characters are skipped on small screens.
    if(!(descriptionLength > 500 && gui.isSmallScreen())) {
      for(String str : descriptionLines) {

        // Skips empty lines and lines that repeat the item name, ignoring case, since the title
        // already shows it.
        if(str.isEmpty() || str.equalsIgnoreCase(wertItem.getName())) {
          continue;
        }

        // Remove a leading space.
        if(str.startsWith(" ")) {
          str = str.substring(1);
        }

        // Marks that some description was drawn. The 15-unit gap after the description is then
        // added only when this is set.
        hasBeenRenderedDescription = true;
        List<String> list = drawHelper.listFormattedStringToWidth(str, (int) maxDescriptionWidth);

        for(String newLine : list) {

          // Collapses double and triple spaces left by wrapping before each wrapped line is drawn.
          newLine = newLine.replace("  ", " ");
          newLine = newLine.replace("   ", " ");

          Fonts.ARIAL_ROUNDED.renderer().drawScaledString(newLine, textLeft, offset, 0xffffffff, descriptionTextScale);
          offset = offset + 9.0F * descriptionTextScale;
        }
      }
    }

    if(hasBeenRenderedDescription) offset = offset + 15F;

    // Leaves out the ALL category and uses each category's translation. An empty translation falls
    // back to find, so that category contributes an empty entry to the joined list.
    List<String> categories = wertItem.getCategory()
        .stream()
        .filter(category -> category != ItemCategory.ALL)
        .map(category -> Tuple.of(category, TranslatedItemCategory.findTranslation(category)))
        .map(itemCategoryStringTuple -> itemCategoryStringTuple.getV2().isEmpty() ? find(itemCategoryStringTuple.getV1()) :
            itemCategoryStringTuple.getV2())
        .collect(Collectors.toList());

    // The joined names are passed to the "item-tooltip-categories" message. The result is wrapped
    // at textWidth divided by the 0.7 text scale.
    final String categoryText = messageRepository.find("item-tooltip-categories", String.join(", ", categories));
    final float categoryTextScale = 0.7F;
    final float oneForCategoryTextScale = (1F / categoryTextScale);
    final List<String> categoryTextLines = drawHelper.listFormattedStringToWidth(categoryText, (int) (textWidth * oneForCategoryTextScale));

    for(String categoryTextLine : categoryTextLines) {
      Fonts.ARIAL_ROUNDED.renderer().drawScaledString(categoryTextLine,
          textLeft, offset, 0xffffffff, categoryTextScale);
      offset = offset + 7F;
    }
  }

  /**
   * Runs the same layout as renderNew without drawing and returns the final offset, which is
   * absolute, not relative to top. It counts one 15-unit step for the title and price rows and
   * always adds the gap after the description. It counts 5 units per category line, where
   * renderNew uses 7.
   */
  public float calculateCorrectBoxHeight(
      int top,
      int left,
      int right,
      float imageCube,
      WertItem wertItem,
      IngameServerWertGui gui
  ) {
    imageCube = imageCube * 1.15F;

    int imageLeft = left + 3;

    float textLeft = imageLeft + imageCube + 6.0F;
    float textWidth = Math.abs(right - textLeft - 3F);

    float offset = top + 15;

    // Item title
    float initialTitleTextScale = 1.3F;
    float titleTextWidth = drawHelper.getStringWidth(wertItem.getName()) * initialTitleTextScale;
    while ((textLeft + titleTextWidth) > right) {
      initialTitleTextScale = initialTitleTextScale - 0.01F;
      titleTextWidth = drawHelper.getStringWidth(wertItem.getName()) * initialTitleTextScale;
    }

    offset = offset + 15F;

    final float descriptionTextScale = gui.isSmallScreen() ? 0.6F : 0.85F;

    final float scaleRatioToOriginal = (1F / descriptionTextScale);
    final float maxDescriptionWidth = textWidth * scaleRatioToOriginal;

    List<String> descriptionLines = wertItem.getDescriptionLines();

    descriptionLines = formatDescriptionLines(descriptionLines);

    // Sum all description items lengths.
    int descriptionLength = 0;
    for(String line : descriptionLines) descriptionLength += line.length();

    // Descriptions longer than 500 characters are skipped on small screens.
    if(!(descriptionLength > 500 && gui.isSmallScreen())) {
      for(String str : descriptionLines) {

        if(str.isEmpty() || str.equalsIgnoreCase(wertItem.getName())) {
          continue;
        }

        // Remove a leading space.
        if(str.startsWith(" ")) {
          str = str.substring(1);
        }

        List<String> list = drawHelper.listFormattedStringToWidth(str, (int) maxDescriptionWidth);

        // Each wrapped line counts 9 units times the description scale, matching the advance
        // renderNew uses.
        offset = offset + 9.0F * descriptionTextScale * list.size();
      }
    }

    offset = offset + 15F;

    List<String> categories = wertItem.getCategory()
        .stream()
        .filter(category -> category != ItemCategory.ALL)
        .map(category -> Tuple.of(category, TranslatedItemCategory.findTranslation(category)))
        .map(itemCategoryStringTuple -> itemCategoryStringTuple.getV2().isEmpty() ? find(itemCategoryStringTuple.getV1()) :
            itemCategoryStringTuple.getV2())
        .collect(Collectors.toList());

    final String categoryText = messageRepository.find("item-tooltip-categories", String.join(", ", categories));
    final float categoryTextScale = 0.7F;
    final float oneForCategoryTextScale = (1F / categoryTextScale);
    final List<String> categoryTextLines = drawHelper.listFormattedStringToWidth(categoryText, (int) (textWidth * oneForCategoryTextScale));

    offset = offset + (5 * categoryTextLines.size());

    return offset;

  }

  /**
   * An empty list is returned unchanged. For BauSucht only the first entry is used: its HTML tags
   * and &nbsp; become spaces, space runs are shortened, and it is returned as a one-element list.
   * Other servers get their lines back as they are.
   */
  private List<String> formatDescriptionLines(List<String> descriptionLines) {
    if(descriptionLines.isEmpty()) return descriptionLines;
    if(serverWertGui.getSelectedServerCategory() == ServerCategory.BAUSUCHT) {
      String descriptionStr = descriptionLines.get(0);
      // Replace HTML tags and entities of the description with spaces.
      descriptionStr = descriptionStr
          .replace("<br>", " ")
          .replace("&nbsp;", " ")
          .replace("<li>", " ")
          .replace("</li>", " ")
          .replace("<u>", " ")
          .replace("</u>", " ")
          .replace("<b>", " ")
          .replace("</b>", " ")
          .replace("<ul>", " ").replace("</ul>", " ");

      descriptionStr = descriptionStr.replace("  ", " ");
      descriptionStr = descriptionStr.replace("   ", " ");
      descriptionStr = descriptionStr.replace("    ", " ");

      descriptionLines = Arrays.asList(descriptionStr);
    }

    return descriptionLines;
  }

  /**
   * Always returns an empty string, so any category without a translation shows as an empty entry.
   */
  private String find(ItemCategory category) {
    return "";
  }

  /**
   * Guice supplies the draw helper and message repository. The scale helper and gui still have to
   * come through the setters.
   */
  @Inject
  public ItemElementTooltip(
      IDrawHelper drawHelper,
      MessageRepository messageRepository
  ) {
    this.drawHelper = drawHelper;
    this.messageRepository = messageRepository;
  }

  public void setScaleHelper(ScaleHelper scaleHelper) {
    this.scaleHelper = scaleHelper;
  }

  public void setServerWertGui(IngameServerWertGui serverWertGui) {
    this.serverWertGui = serverWertGui;
  }
}

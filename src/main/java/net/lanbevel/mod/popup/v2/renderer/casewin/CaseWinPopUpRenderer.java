/*
 * Renders a case-win popup. initialize decodes the popup's "json" metadata with Gson into a
 * NotifyCaseWinRequestPacket and copies its fields. render then draws a background chosen by
 * rarity, the case image and four text rows built from MessageRepository keys, with the user and
 * item shown in a second colour. render reads the copied fields, so initialize must run first or
 * rarity and caseName are null and the first string call throws.
 */
package net.lanbevel.mod.popup.v2.renderer.casewin;

import com.google.gson.Gson;
import com.google.inject.Inject;

import lombok.Getter;
import lombok.Setter;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.caseopening.cases.NotifyCaseWinRequestPacket;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.popup.v2.renderer.CustomPopUpRenderer;
import net.lanbevel.mod.util.Cuboid;

/**
 * This class is used for rendering the case win {@link net.lanbevel.popup.api.PopUp pop-ups}.
 *
 * @see CustomPopUpRenderer
 * @see LanbeVel
 */
@Getter
@Setter
public class CaseWinPopUpRenderer extends CustomPopUpRenderer {

  /**
   * Lombok generates getters and setters for these fields.
   */
  private String user, item, itemType, caseName, caseImage, caseHash, rarity;
  private final Gson gson;

  private NotifyCaseWinRequestPacket packet;

  /**
   * This is resolved when the class is first loaded, so the injector must already be available at
   * that point.
   */
  private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector()
      .getInstance(MessageRepository.class);
  private static final ResourceLocation
      LEGENDARY = ResourceLocation.ofDefaultNamespace("textures/casesystem/popup/legendary.png"),
      EXCLUSIVE = ResourceLocation.ofDefaultNamespace("textures/casesystem/popup/exclusive.png");
  private static final FontRenderer FONT_RENDERER = Fonts.FRANKLIN_GOTHIC_36.renderer();

  @Override
  public void initialize() {
    final String json = getPopUp().getRender().getRenderMetadata().get("json");

    // Gson returns null for a null string, so a popup without a "json" key makes the getter calls
    // below throw.
    this.packet = this.gson.fromJson(json, NotifyCaseWinRequestPacket.class);

    this.user = packet.getUser();
    this.item = packet.getItem();
    this.itemType = packet.getItemType();
    this.caseName = packet.getCaseName();
    this.caseImage = packet.getCaseImage();
    this.caseHash = packet.getCaseHash();
    this.rarity = packet.getRarity();
  }

  @Override
  public void render(int mouseX, int mouseY, Cuboid cuboid) {
    // "Exclusive" or "Limited", in any letter case, selects the exclusive texture; every other
    // rarity gets the legendary one.
    drawHelper.bindTexture(
        rarity.equalsIgnoreCase("Exclusive") || rarity.equalsIgnoreCase("Limited") ? EXCLUSIVE
            : LEGENDARY);
    drawHelper.drawTexturedRect(
        cuboid.left(),
        cuboid.top(),
        cuboid.width(),
        cuboid.height()
    );

    // This local has the same name as the static field, so every text call in render uses
    // ARIAL_ROUNDED.
    final FontRenderer FONT_RENDERER = Fonts.ARIAL_ROUNDED.renderer();
    // The case image is looked up under "case/<caseName>.png", with the hash and image from the
    // packet passed along.
    drawHelper.bindTexture(
        drawHelper.findOrStoreResource("case/" + this.caseName + ".png", this.caseHash,
            this.caseImage));

    // For a cuboid 50 tall, the image is drawn 66 wide and 44 high, starting 5 left of the cuboid
    // and 4 below its top; "Summer Case" is drawn 5 units shorter.
    drawHelper.drawTexturedRect(
        cuboid.left() + -5,
        cuboid.top() + 4,
        cuboid.height() - 10 + 26,
        cuboid.height() - 6 - (this.caseName.equals("Summer Case") ? 5 : 0)
    );

    // The text column starts at left - 5 + height - 10 + 19, which is left + height + 4; a 50-tall
    // cuboid puts it at left + 54.
    float left = cuboid.left() - 5;
    left = left + cuboid.height() - 10 + 19;
    float defaultScale = 0.9F;
    // Rows are spaced 10 apart from top + 7. On the first row the user name follows the label,
    // offset by the label's measured width, which includes the added space.
    String name = MESSAGE_REPOSITORY.find("case-win-popup-line-1") + " ";
    final float nameWidth = FONT_RENDERER.getStringWidth(name, defaultScale);
    FONT_RENDERER.drawScaledString(
        name,
        left,
        cuboid.top() + 7,
        -1,
        defaultScale
    );

    name = user;
    FONT_RENDERER.drawScaledString(
        name,
        left + nameWidth,
        cuboid.top() + 7,
        -16515069,
        defaultScale
    );

    FONT_RENDERER.drawScaledString(
        MESSAGE_REPOSITORY.find("case-win-popup-line-2") + " " + this.caseName,
        left,
        cuboid.top() + 17,
        -1,
        defaultScale
    );

    FONT_RENDERER.drawScaledString(
        MESSAGE_REPOSITORY.find("case-win-popup-line-3"),
        left,
        cuboid.top() + 27,
        -1,
        defaultScale
    );

    FONT_RENDERER.drawScaledString(
        this.item,
        left,
        cuboid.top() + 37,
        -16515069,
        defaultScale
    );

    // The fourth message shares the item's row and starts where the item text ends.
    FONT_RENDERER.drawScaledString(
        MESSAGE_REPOSITORY.find("case-win-popup-line-4"),
            left + FONT_RENDERER.getStringWidth(this.item, defaultScale),
            cuboid.top() + 37,
            -1,
        defaultScale
    );
  }

  @Inject
  public CaseWinPopUpRenderer(Gson gson) {
    this.gson = gson;
  }
}

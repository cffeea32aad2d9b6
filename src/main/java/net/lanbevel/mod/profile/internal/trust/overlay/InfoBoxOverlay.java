/*
 * Shows a read-only panel for a box chosen from a trust list: its name as the title, an image
 * loaded by URL, its notice wrapped under a label, and a close check box. initOverlay computes the
 * bounds and takes the box element from the ClickedBoxElementResult, so it must run before
 * drawScreen. Each frame drawScreen fills in a placeholder notice if none is set, paints the
 * panel, calls drawBoxImage and lays out the wrapped notice. The image comes from
 * drawHelper.getUrlTexture under a per-box key, with the bundled texture for the box's follow type
 * as fallback.
 */
package net.lanbevel.mod.profile.internal.trust.overlay;

import java.util.List;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.profile.internal.trust.box.BoxElement;
import net.lanbevel.mod.profile.internal.trust.box.ClickedBoxElementResult;
import net.lanbevel.mod.profile.overlay.OverlayMode;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.protocol.user.profile.follow.FollowType;

public class InfoBoxOverlay extends GuiOverlay {

    private final static IMinecraft MINECRAFT = LanbeVel.getInjector().getInstance(IMinecraft.class);
    private static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
    private static final OverlayRepository OVERLAY_REPOSITORY = LanbeVel.getInjector().getInstance(OverlayRepository.class);
    private final ClickedBoxElementResult result;
    private final ScaleHelper scaleHelper;
    private final FollowType followType;
    /**
     * Panel bounds set in initOverlay and used for every offset in drawScreen, drawBoxImage and
     * mouseClicked.
     */
    private int left, right, top, bottom;

    private BoxElement boxElement;
    private CheckBox goOutCheckBox;

    private static final ResourceLocation MISSING_TEXTURE =
            new ResourceLocation("lanbevel:textures/multiplayer/server_not_found.png");
    private static final ResourceLocation MISSING_SCAMMER_TEXTURE =
            new ResourceLocation("lanbevel:textures/profile/icons/trustlist/scammer_overlay.png");
    private static final ResourceLocation MISSING_TRUSTED_TEXTURE =
            new ResourceLocation("lanbevel:textures/profile/icons/trustlist/trusted_overlay.png");

    @Override
    public void initOverlay(Gui gui) {
        super.initOverlay(gui);

        double ratioToOriginal = scaleHelper.getRatioToOriginal();
        // For a gui 400 wide and 300 high at ratio 1: left = 200 - 80 - 95 = 25, right = 375, top
        // = 150 - 45 - 70 = 35, bottom = 150 + 63 + 70 = 283.
        this.left = (int) (gui.getWidth() / 2 -  80 - 95 * ratioToOriginal);
        this.right = (int) (gui.getWidth() / 2 + 80 + 95 * ratioToOriginal);
        this.top = (int) (gui.getHeight() / 2 - 45 - 70 * ratioToOriginal);
        this.bottom = (int) (gui.getHeight() / 2 + 63 + 70 * ratioToOriginal);

        goOutCheckBox = new CheckBox("", false, aBoolean -> gui.setCurrentOverlay(null));
        // Cached here and read by drawBoxImage and the notice layout; the title still reads the
        // element from result each frame.
        boxElement = result.getBoxElement();
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        // The placeholder is written into the element itself, so it persists after this frame and
        // replaces the null for later readers.
        if(result.getBoxElement().notice() == null) {
            result.getBoxElement().notice(MESSAGE_REPOSITORY.find("profile-gui-box-notice-no-input"));
        }

        // body
        drawHelper.drawRect(left, top, right, bottom - 20,  0xFF000000);
        // The inner body stops 25 pixels above bottom, 5 inside the background, which itself ends
        // 20 pixels above bottom.
        drawHelper.drawRect(left + 5, top + 20, right - 5, bottom - 25,  0xFF070707);

        // title
        drawHelper.drawScaledString(result.getBoxElement().name(), (left + right) / 2F, top + 6, 0xFFFFFFFF, 1.2F, false, true);

        drawBoxImage();

        int middle = (left + right) / 2;
        int topBox = top + 25;

        int cameraBox = (int) (topBox + 50 + 35 * scaleHelper.getRatioToOriginal());

        int leftBox = middle - 125;
        int rightBox = middle - 125 + 250;

        String notice = boxElement.notice();
        // Wrapped to 350 pixels because lines are drawn at scale 0.7, so each fits in about 245 of
        // the 250-pixel notice area.
        List<String> splittedNotice =drawHelper.listFormattedStringToWidth(notice, (int) ((rightBox-leftBox) * 1.4F));

        int index = 0;

        goOutCheckBox.drawWithBorder(right - 28, top + 24, mouseX, mouseY);

        // Above ratio 1.5 the notice sits three quarters down the panel, below the enlarged image;
        // otherwise it is topBox + 50 + 55 times the ratio, e.g. top + 130 at ratio 1.
        if(scaleHelper.getRatioToOriginal() > 1.5) {

            cameraBox = bottom - ((bottom - top)/4);
        } else {
            cameraBox = (int) (cameraBox + 20 * scaleHelper.getRatioToOriginal());
        }

        drawHelper.drawScaledString(
                MESSAGE_REPOSITORY.find("profile-gui-box-notice"),
                (left + right) / 2,
                cameraBox + 10,
                0xFFFFFFFF,
                0.95F,
                false,
                true);
        // The background grows 8 pixels per line while lines step 7, leaving a small margin below
        // the last line.
        drawHelper.drawRect(middle - 125, cameraBox+23, middle - 125 + 250, cameraBox+25+splittedNotice.size() * 8,  0xFF000000);

        for (String one : splittedNotice) {
            drawHelper.drawScaledString(one, leftBox, cameraBox + 25 + (7 * index), 0xFF707070, 0.7f, false, false);
            index++;
        }
    }

    private void drawBoxImage() {
        int middle = (left + right) / 2;

        // At ratio 1 with middle 200 and top 35: x 101 to 299 and y 63 to 171 (63 + 58.5 + 50,
        // truncated).
        int leftBox = (int) (middle - 54 - 45 * scaleHelper.getRatioToOriginal());
        int topBox = (int) (top + 25 + 3 * scaleHelper.getRatioToOriginal()) ;
        int rightBox = (int) (middle + 54 + 45  * scaleHelper.getRatioToOriginal());
        int bottomBox = (int) (topBox + 58.5 + 50 * scaleHelper.getRatioToOriginal());

        // Above ratio 1.5 the image widens and heightens further, using 88 and 96 in place of 45
        // and 50.
        if(scaleHelper.getRatioToOriginal() > 1.5) {
            leftBox = (int) (middle - 54 - 88 * scaleHelper.getRatioToOriginal());
            topBox = (int) (top + 25 + 3 * scaleHelper.getRatioToOriginal()) ;
            rightBox = (int) (middle + 54 + 88  * scaleHelper.getRatioToOriginal());
            bottomBox = (int) (topBox + 58.5 + 96 * scaleHelper.getRatioToOriginal());
        }

        // The owner id is the first of the element's uuids when it is followed; otherwise it is
        // the session player's id in SELF_PROFILE mode and the clicked user's id in other modes.
        String url = "https://api.example/api/v1/users/"+followType.name().toLowerCase()+"s/find?ownerId="
              + (!boxElement.followed() ?
              OVERLAY_REPOSITORY.getActiveMode() == OverlayMode.SELF_PROFILE
                      ? MINECRAFT.getCurrentSession().getSessionProfile().getId().toString()
                      : OVERLAY_REPOSITORY.getClickedUserData().getUuid().toString() : boxElement.uuids().get(0).toString())
              + "&targetId=" + boxElement.userId().toString();

        // The fallback follows the element's own follow type, while the URL path uses the
        // overlay's followType.
        ResourceLocation preferredLocation = boxElement.followType() == FollowType.SCAMMER ? MISSING_SCAMMER_TEXTURE : MISSING_TRUSTED_TEXTURE;

        // The cache key combines name, follow type and followed flag, so the same box shown as
        // followed and not followed gets separate textures.
        ResourceLocation boxTexture = drawHelper.getUrlTexture(boxElement.name()+boxElement.followType().name().toLowerCase()+boxElement.followed(), url, preferredLocation);

        // The fetched texture, or the default for the box's follow type, is what gets bound and drawn here.
        drawHelper.bindTexture(boxTexture);
        drawHelper.drawTexturedRect(leftBox, topBox, rightBox - leftBox, bottomBox - topBox);
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        super.mouseClicked(mouseX, mouseY, mouseButton);

        // Same offset as the drawWithBorder call in drawScreen, so the hit area matches the drawn
        // box.
        goOutCheckBox.clickAndOnlyConsume(right - 28, top + 24);
    }

    /**
     * followType only chooses the URL path segment in drawBoxImage.
     */
    public InfoBoxOverlay(ClickedBoxElementResult result, ScaleHelper scaleHelper, FollowType followType) {
        this.result = result;
        this.scaleHelper = scaleHelper;
        this.followType = followType;
    }
}

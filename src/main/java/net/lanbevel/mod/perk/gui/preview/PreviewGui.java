/*
 * Shows a scaled preview panel for one perk entry: its name, description, an info note, a
 * clickable video thumbnail and a close checkbox. setPerkEntry must supply the entry before the
 * screen is initialised, because initGui reads its amount to choose between one demo button and a
 * demo-plus-action pair. initGui computes the content rectangle, and drawScreen, renderContentBox
 * and mouseClicked lay themselves out as fractions of its width and height. Both buttons load the
 * user's emotes asynchronously and open an emote selection overlay. Its click callback closes the
 * screen and then either runs a local demo through the perk initializer or sends a play request to
 * the server.
 */
package net.lanbevel.mod.perk.gui.preview;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.HashMap;
import java.util.Map;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.ScaleHelperGui;
import net.lanbevel.api.gui.elements.CheckBox;
import net.lanbevel.api.gui.elements.button.shop.ShopButton;
import net.lanbevel.api.gui.elements.checkbox.CheckBoxWidget;
import net.lanbevel.api.system.LinkOpener;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.perk.Perk;
import net.lanbevel.mod.perk.PerkInitializer;
import net.lanbevel.mod.perk.gui.PerkEntry;
import net.lanbevel.mod.perk.gui.PerkGui;
import net.lanbevel.mod.perk.gui.preview.wave.EmoteSelectionOverlay;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.ScaleHelper;
import net.lanbevel.protocol.perk.PlayPerkRequest;

public class PreviewGui extends ScaleHelperGui {

    private final ScaleHelper scaleHelper;
    private final PerkInitializer initializer;
    private final Injector injector;
    private final Gson gson;
    private final ModServerConnection modServerConnection;
    private final UserService userService;

    /**
     * Panel rectangle in scaled coordinates; it stays null until initGui runs, which is why
     * mouseClicked checks it.
     */
    private Cuboid contentPosition;
    private CheckBoxWidget checkBoxWidget;
    /**
     * Perk being previewed; drawScreen draws nothing while it is null.
     */
    private PerkEntry perkEntry;

    /**
     * Drawn stretched over the whole content rectangle before anything else, so later text and
     * images sit on top of it.
     */
    private static final ResourceLocation CONTENT_BACKGROUND = ResourceLocation.ofDefaultNamespace("textures/casesystem/preview/background.png");

    @Override
    public void initGui() {
        this.contentPosition = contentPosition();
        float ratio = 0.027083334f * this.contentPosition.width();
        // The checkbox has no label, and its size is about 2.7% of the panel width (736 wide gives
        // (int) 19.93 = 19). Any state change returns to PerkGui, so it works as a close button.
        this.checkBoxWidget = new CheckBoxWidget(null, false, CheckBox.TextPosition.NONE, true, (int)ratio, state -> guiFactory.displayGui(PerkGui.class));
        // The same 1.5% top offset is used for the logo in renderContentBox, so the logo and the
        // cross line up.
        float logoTop = 0.015f * this.contentPosition.height();
        float checkBoxX = 0.9583333f * this.contentPosition.width();
        this.checkBoxWidget.setWidgetX(this.contentPosition.left() + checkBoxX);
        this.checkBoxWidget.setWidgetY(this.contentPosition.top() + logoTop);
        this.checkBoxWidget.setOnlyCross(true);
        this.checkBoxWidget.setBackgroundColor(-16448251);
        float middle = this.contentPosition.middleOfWidth();
        float spacer = this.contentPosition.width() * 0.015f;
        // The left button ends one spacer left of the centre and is 30% of the panel wide. For a
        // width of 736: spacer 11.04, width 220.8, height 27.6, text scale 27.6 * 0.8 / 9 ≈ 2.45.
        float demoButtonPositionRight = middle - spacer;
        float demoButtonLeftPosition = demoButtonPositionRight - this.contentPosition.width() * 0.3f;
        float demoButtonWidth = demoButtonPositionRight - demoButtonLeftPosition;
        float buttonHeight = demoButtonWidth / 8.0f;
        // Two buttons mirrored around the centre appear only when the user owns at least one of
        // the perk and is in a world. Otherwise a single centred button appears, labelled for the
        // ingame demo or for the video.
        if (this.perkEntry.getAmount() > 0 && this.minecraft.isIngame()) {
            this.addWidget(this.widgetFactory.createModButton(demoButtonLeftPosition, this.contentPosition.bottom() - this.contentPosition.height() * 0.1f, demoButtonWidth, buttonHeight, "Ingame Demo", button -> this.playIngameDemo()).withCustomFont(Fonts.ARIAL_ROUNDED).withTextScale(buttonHeight * 0.8f / 9.0f));
            ShopButton playActionButton = new ShopButton("Action abspielen", middle + spacer, this.contentPosition.bottom() - this.contentPosition.height() * 0.1f, demoButtonWidth, buttonHeight, button -> this.playAction());
            playActionButton.withTextScale(buttonHeight * 0.8f / 9.0f);
            playActionButton.withCustomFont(Fonts.ARIAL_ROUNDED);
            this.addWidget(playActionButton);
        } else {
            this.addWidget(this.widgetFactory.createModButton(this.contentPosition.middleOfWidth() - demoButtonWidth / 2f, this.contentPosition.bottom() - this.contentPosition.height() * 0.1f, demoButtonWidth, buttonHeight, this.minecraft.isIngame() ? "Ingame Demo" : "Demo Video", button -> this.playIngameDemo()).withCustomFont(Fonts.ARIAL_ROUNDED).withTextScale(buttonHeight * 0.8f / 9.0f));
        }
    }

    /**
     * Runs asynchronously after the emotes load. The overlay gets the entry and callback before
     * the emotes and is then shown.
     */
    private void playAction() {
        userService.loadEmotes(minecraft.getEntityPlayer()).thenAccept(emotes -> {
            EmoteSelectionOverlay emoteSelectionOverlay = injector.getInstance(EmoteSelectionOverlay.class);
            emoteSelectionOverlay.setPerkEntry(this.perkEntry);
            emoteSelectionOverlay.setClickedEmoteId((emoteId) -> {
                // The wave targets every user returned by getOnlineUsers at the moment an emote is
                // clicked.
                EmoteWaveBody emoteWaveBody = EmoteWaveBody.builder().emoteId(emoteId).target(minecraft.getOnlineUsers()).build();
                Map<String, String> contextOut = new HashMap<>();
                contextOut.put("body", gson.toJson(emoteWaveBody));
                // The screen is closed before the request is sent, so the response arrives with no
                // GUI open and is only written to standard output.
                guiFactory.displayGui(null);
                modServerConnection.getHydraClient().sendRequest(PlayPerkRequest.builder()
                        .id(this.perkEntry.getPerkId())
                        .context(contextOut)
                        .build()).thenAccept(playPerkResponse -> {
                    System.out.println(playPerkResponse.getStatus().name());
                });
            });
            emoteSelectionOverlay.setUserEmotes(emotes);
            guiFactory.displayGui(emoteSelectionOverlay);
        });
    }

    private void openDemoVideo() {
        LanbeVel.getInjector().getInstance(LinkOpener.class).openUrl("https://www.youtube.com/watch?v=u-AMXPP3GB8");
    }

    /**
     * Outside a world this falls back to the video, which matches the "Demo Video" label set in
     * initGui.
     */
    private void playIngameDemo() {
        if (!this.minecraft.isIngame()) {
            this.openDemoVideo();
            return;
        }
        this.userService.loadEmotes(this.minecraft.getEntityPlayer()).thenAccept(emotes -> {
            EmoteSelectionOverlay emoteSelectionOverlay = this.injector.getInstance(EmoteSelectionOverlay.class);
            emoteSelectionOverlay.setPerkEntry(this.perkEntry);
            emoteSelectionOverlay.setClickedEmoteId(emoteId -> {
                Map<String, String> contextOut = new HashMap<>();
                Perk delegate = this.perkEntry.getDelegate();
                // Fill the player placeholders of the preview context with the current session's profile
                delegate.getPreviewContext().forEach((key, value) -> {
                    value = value.replace("{playerName}", this.minecraft.getCurrentSession().getSessionProfile().getName()).replace("{playerId}", this.minecraft.getCurrentSession().getSessionProfile().getId().toString());
                    contextOut.put(key, value);
                });
                // Put after the preview-context loop, so it replaces any "emoteId" entry the
                // context already had.
                contextOut.put("emoteId", "" + emoteId);
                this.guiFactory.displayGui(null);
                // Unlike playAction, this sends nothing to the server here; the filled context
                // goes straight to the perk initializer's demo handling.
                this.initializer.handleDemo(this.perkEntry.getPerkId(), contextOut);
            });
            emoteSelectionOverlay.setUserEmotes(emotes);
            this.guiFactory.displayGui(emoteSelectionOverlay);
        });
    }

    @Override
    public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
        if (this.perkEntry == null) {
            return;
        }
        // Background, header title and logo are drawn first, so the checkbox and body text render
        // above them.
        this.renderContentBox();

        this.checkBoxWidget.draw(mouseX, mouseY, partialTicks);
        final Cuboid position = this.contentPosition;
        final float leftPos = position.left();
        final float topPos = position.top();
        final float renderWidth = position.width();
        final float renderHeight = position.height();
        // The body starts 3% in from the left and 16% down. With a height of 460 the title is 23
        // tall, scale 23 / 9 ≈ 2.56.
        final float renderLeftPos = leftPos + renderWidth * 0.03f;
        final float renderTopPos = topPos + renderHeight * 0.16f;
        final FontRenderer renderer = Fonts.ARIAL_ROUNDED.renderer();
        final float titleTextHeight = renderHeight * 0.05f;
        final float titleTextScale = titleTextHeight / 9.0f;

        renderer.drawScaledString(this.perkEntry.getDelegate().getName(), renderLeftPos, renderTopPos, -1, titleTextScale);

        // A 1.5-unit-high underline spanning 30% of the width. The same 1.5 is added to every
        // following y so text clears it.
        this.drawHelper.drawRect(renderLeftPos, renderTopPos + titleTextHeight, renderLeftPos + renderWidth * 0.3f, renderTopPos + titleTextHeight + 1.5f, -11928009);
        renderer.drawScaledString("Beschreibung", renderLeftPos, renderTopPos + titleTextHeight + 1.5f + renderHeight * 0.07f, -1, titleTextScale * 0.7f);
        final String[] split = this.perkEntry.getDelegate().getDescription().split("\n");
        float increase = 0.0f;
        for (final String line : split) {
            // Each description line moves down by scale * 0.65 * 9, the font's 9-unit line height
            // scaled; at scale 2.56 that is about 14.96 per line. The summed offset also pushes
            // the Info section down.
            renderer.drawScaledString(line, renderLeftPos, renderTopPos + titleTextHeight + 1.5f + renderHeight * 0.07f + titleTextHeight + increase, -10066330, titleTextScale * 0.65f);
            increase += titleTextScale * 0.65f * 9.0f;
        }


        float videoLeftPos = leftPos + renderWidth * 0.6f;
        float videoTopPos = topPos + renderHeight * 0.25f;
        float videoRightPos = leftPos + renderWidth * 0.97f;
        float videoWidth = videoRightPos - videoLeftPos;
        // The height is derived from the width by a fixed factor. A thumbnail 272 wide is about
        // 150 tall. mouseClicked repeats this calculation for its hit area, so the two must change
        // together.
        float videoHeight = videoWidth * 0.55289423f;

        renderer.drawCenteredScaledString("VIDEO VORSCHAU", videoLeftPos + (videoWidth * 0.5f), videoTopPos - position.height() * 0.025f, -1, titleTextScale * 0.7f);

        drawHelper.bindTexture(ResourceLocation.ofDefaultNamespace("textures/video/video_preview.png"));
        drawHelper.drawTexturedRect(videoLeftPos, videoTopPos, videoWidth, videoHeight);

        // Placed below the description using the accumulated line offset, so longer descriptions
        // move the Info block down.
        renderer.drawScaledString("Info", renderLeftPos, renderTopPos + titleTextHeight + 1.5f + renderHeight * 0.07f + renderHeight * 0.07f + titleTextHeight + increase, -1, titleTextScale * 0.7f);
        renderer.drawScaledString(this.perkEntry.getDelegate().getName() + " bekommst du nur in der Spring-Case.", renderLeftPos, renderTopPos + titleTextHeight + 1.5f + renderHeight * 0.05f + renderHeight * 0.07f + renderHeight * 0.07f + titleTextHeight + increase, -10066330, titleTextScale * 0.65f);
    }

    private void renderContentBox() {
        this.drawHelper.bindTexture(CONTENT_BACKGROUND);
        this.drawHelper.drawTexturedRect(this.contentPosition);

        FontRenderer renderer = Fonts.ARIAL_ROUNDED.renderer();

        // Header sizes are fractions of the panel height, so they scale with the screen. At a
        // height of 460 the title is about 17 tall, scale ≈ 1.9.
        float contentHeight = this.contentPosition.height();
        float titleTextHeight = 0.03709199f * contentHeight;
        float titleTextScale = titleTextHeight / 9.0f;

        float titleTextTopPosition = 0.054896142f * contentHeight;
        float centerX = this.contentPosition.middleOfWidth();

        renderer.drawCenteredScaledString("Action: " + this.perkEntry.getDelegate().getName(), centerX, this.contentPosition.top() + titleTextTopPosition, -1, titleTextScale);

        float logoTop = 0.015f * contentHeight;
        // The logo is a square sized from the height and offset from the left by about 1.35% of
        // the width.
        float logoSize = 0.053333335f * contentHeight;

        float logoLeft = 0.013485477f * this.contentPosition.width();

        ResourceLocation logo = ResourceLocation.ofDefaultNamespace("textures/logo/logo_colored_32x32.png");

        this.drawHelper.bindTexture(logo);
        this.drawHelper.drawTexturedRect(this.contentPosition.left() + logoLeft, this.contentPosition.top() + logoTop, logoSize, logoSize);

    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        // The checkbox gets the click first; if it handled it, the GUI may already have switched
        // to PerkGui.
        if (this.checkBoxWidget.mouseClickedWidget(mouseX, mouseY, mouseButton)) {
            return;
        }
        final Cuboid position = this.contentPosition;
        // Guards clicks that arrive before initGui has built the panel.
        if (position == null) {
            return;
        }
        final float leftPos = position.left();
        final float topPos = position.top();
        final float renderWidth = position.width();
        final float renderHeight = position.height();
        final float renderLeftPos = leftPos + renderWidth * 0.03f;
        final float renderTopPos = topPos + renderHeight * 0.16f;

        // Recomputes the thumbnail rectangle with the same fractions as drawScreen; a click inside
        // it opens the demo video.
        float videoLeftPos = leftPos + renderWidth * 0.6f;
        float videoTopPos = topPos + renderHeight * 0.25f;
        float videoRightPos = leftPos + renderWidth * 0.97f;
        float videoWidth = videoRightPos - videoLeftPos;

        float videoHeight = videoWidth * 0.55289423f;

        if (drawHelper.isInBounds(videoLeftPos, videoTopPos, videoRightPos, videoTopPos + videoHeight, mouseX, mouseY)) {
            this.openDemoVideo();
            return;
        }
    }


    /**
     * Inner area inset by 2.3% of the width on the left, right and bottom, and starting 10.4% of
     * the height below the top.
     */
    private Cuboid imagePosition() {
        final float contentHeight = this.contentPosition.height();
        final float contentWidth = this.contentPosition.width();
        final float imageContentMargin = 0.023255814f * contentWidth;
        final float imageTop = this.contentPosition.top() + 0.10385757f * contentHeight;
        final float imageBottom = this.contentPosition.bottom() - imageContentMargin;
        final float imageLeft = this.contentPosition.left() + imageContentMargin;
        final float imageRight = this.contentPosition.right() - imageContentMargin;
        return Cuboid.builder()
                .top(imageTop)
                .bottom(imageBottom)
                .left(imageLeft)
                .right(imageRight)
                .build();
    }


    /**
     * Margins are fixed fractions of the scaled screen. For 1470 x 829: left 367, right 1103, top
     * 170, bottom 829 - 130 * 829 / 542 ≈ 630.2, giving a panel about 736 x 460.
     */
    private Cuboid contentPosition() {
        final int scaledWidth = this.scaleHelper.getScaledWidth();
        final int scaledHeight = this.scaleHelper.getScaledHeight();
        final float contentWidthMargin = (367.0f * scaledWidth) / 1470.0f;
        final float contentHeightMargin = (170.0f * scaledHeight) / 829.0f;
        final float bottomMargin = (130 * scaledHeight) / 542.0f;
        return Cuboid.builder()
                .top(contentHeightMargin)
                .bottom(scaledHeight - bottomMargin)
                .left(contentWidthMargin)
                .right(scaledWidth - contentWidthMargin)
                .build();
    }

    @Override
    public ScaleHelper getScaleHelper() {
        // Sets the settings scale factor to 2 on every call, before returning the helper that
        // contentPosition reads its scaled size from.
        this.scaleHelper.setSettingsScaleFactor(2);
        return this.scaleHelper;
    }

    /**
     * Guice supplies all collaborators. The perk entry is not injected and must be set separately.
     */
    @Inject
    public PreviewGui(final ScaleHelper scaleHelper, final PerkInitializer initializer, final Injector injector, final Gson gson, final ModServerConnection modServerConnection, final UserService userService) {
        this.scaleHelper = scaleHelper;
        this.initializer = initializer;
        this.injector = injector;
        this.gson = gson;
        this.modServerConnection = modServerConnection;
        this.userService = userService;
    }

    /**
     * Call this before the GUI is displayed. initGui dereferences the entry without a null check,
     * while drawScreen skips drawing until it is set.
     */
    public void setPerkEntry(final PerkEntry perkEntry) {
        this.perkEntry = perkEntry;
    }
}

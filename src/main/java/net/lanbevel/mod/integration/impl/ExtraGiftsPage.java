/*
 * Shows a gift page that lists three fixed case rewards as case carts under two localized text
 * lines. init retitles the overlay on every call but builds the carts only on its first call, so
 * draw renders only the text until init has run. draw lays the carts out in one centered row,
 * sized each frame from the cuboid it receives.
 */
package net.lanbevel.mod.integration.impl;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.font.FontRenderer;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.integration.IntegrationOverlay;
import net.lanbevel.mod.integration.IntegrationPage;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.util.Cuboid;

public class ExtraGiftsPage implements IntegrationPage {
    private final MessageRepository messageRepository;
    private boolean init;
    /**
     * Each key is both the cart label and the lookup into textures, so a key added here needs a
     * matching texture entry.
     */
    private List<String> keys = Arrays.asList("3x Jewel Cases", "1x Summer Case", "1x Mystery Case");
    private final Map<String, String> textures = new HashMap<String, String>() {{
        put("3x Jewel Cases", "textures/casesystem/jewels_case.png");
        put("1x Summer Case", "textures/casesystem/1x_summer_case.png");
        put("1x Mystery Case", "textures/casesystem/1x_mystery_case.png");
    }};

    private List<CaseCart> caseCartsToRender = new ArrayList<>();


    @Override
    public void init(IntegrationOverlay integrationOverlay, Cuboid cuboid) {
        integrationOverlay.currentTitle = "Case Gift for you";
        // Without this flag, repeated init calls would append a second set of carts to
        // caseCartsToRender.
        if(!init) {
            init = true;
            for (String key : keys) {
                // Every key except the one containing "Summer" gets the extra metadata entry
                // below, so the jewel and mystery carts are marked.
                boolean dontNeedBackground = key.contains("Summer");
                ResourceLocation resourceLocation = ResourceLocation.ofDefaultNamespace(textures.get(key));
                CaseCart caseCart = CaseCart.newBuilder()
                        .withName(key)
                        .withLocalImage(resourceLocation)
                        .build();
                caseCart.initialize();
                if(!dontNeedBackground) caseCart.getMetadata().put("background-fix", "true");
                caseCartsToRender.add(caseCart);
            }
        }
    }

    @Override
    public void draw(int mouseX, int mouseY, Cuboid cuboid) {
        // All sizes are fractions of the cuboid, so the page scales with the overlay; the target
        // text height of about 5.5% of the cuboid height is divided by 9 to give the scale passed
        // to the renderer.
        float textTop = cuboid.top() + cuboid.height() * 0.09638554F;
        float textSize = (cuboid.height() * 0.055421688F) / 9;
        FontRenderer fontRenderer = Fonts.ARIAL_ROUNDED.renderer();
        fontRenderer.drawCenteredScaledStringNew(messageRepository.find("integration-enjoy-mm"), cuboid.middleOfWidth(), textTop, -15468203, textSize);
        textTop+=cuboid.height() * 0.07F;
        textSize *= 0.7F;


        fontRenderer.drawCenteredScaledStringNew(messageRepository.find("integration-small-gifts"), cuboid.middleOfWidth(), textTop, -1, textSize);

        float caseCartWidth = 0.22096318F * cuboid.width();
        float emptySpace = cuboid.width() * 0.016997168F;
        // The row width assumes exactly three carts and two gaps, matching the three keys; for a
        // width of 1000, each cart is about 221 wide, each gap 17, and the row 697, so it starts
        // about 348 left of the middle.
        float fullWidht = caseCartWidth + caseCartWidth + caseCartWidth + emptySpace + emptySpace;
        float caseCartLeft = cuboid.middleOfWidth() - (fullWidht / 2F);
        float caseCartTop = cuboid.top() + (0.24747474F * cuboid.height());

        for (CaseCart caseCart : caseCartsToRender) {
            float height = CaseCart.getHeight(caseCartWidth);
            caseCart.draw(mouseX, mouseY, Cuboid.builder()
                            .left(caseCartLeft)
                            .top(caseCartTop)
                            .width(caseCartWidth)
                            .height(height)
                    .build());
            caseCartLeft+=caseCartWidth + emptySpace;
        }
    }

    @Override
    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {

    }

    @Override
    public void tick() {

    }

    @Inject
    public ExtraGiftsPage(MessageRepository messageRepository) {
        this.messageRepository = messageRepository;
    }
}

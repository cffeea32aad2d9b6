/*
 * Draws a rotating news banner near the bottom-left of a Minecraft screen and handles left clicks
 * on it. initialize must run before drawScreen or mouseClicked, because infoPosition reads the
 * stored screen. Its first call picks the first NewsInfo and starts a 20-second rotation timer.
 * Each drawScreen frame computes the banner box, eases a hover offset between 0 and 7, and slides
 * the next item in over 300 ms when a rotation is due, clipping to the box while it slides.
 * Per-item click state comes from the map given to setLoadedResponse, and clicking an item not yet
 * marked clicked reports it through CaseNewsService.
 */
package net.lanbevel.mod.cases;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.mod.cases.news.CaseNewsService;
import net.lanbevel.mod.cases.news.GetCaseNewsResponse;
import net.lanbevel.mod.cases.news.NewsAction;
import net.lanbevel.mod.cases.news.NewsInfo;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.util.Cuboid;
import net.lanbevel.mod.util.animation.InterpolationHelper;
import net.lanbevel.mod.util.animation.easing.EasingFunction;

public class CaseInfo {

    private final IDrawHelper drawHelper;
    private final IMinecraft minecraft;
    private final Injector injector;
    private final CaseNewsService caseNewsService;
    private final IGLUtil glUtil;
    private final ModServerConnection modServerConnection;
    /**
     * Set only in initialize, and gates rendering once the connection is authenticated.
     */
    private boolean loadedInformations;

    @Inject
    public CaseInfo(
            IDrawHelper drawHelper,
            IMinecraft minecraft,
            Injector injector,
            CaseNewsService caseNewsService,
            IGLUtil glUtil,
            ModServerConnection modServerConnection) {
        this.drawHelper = drawHelper;
        this.minecraft = minecraft;
        this.injector = injector;
        this.caseNewsService = caseNewsService;
        this.glUtil = glUtil;
        this.modServerConnection = modServerConnection;
    }

    private IMinecraftScreen minecraftScreen;
    /**
     * True while the hover interpolation runs; new hover transitions are not started until it
     * finishes.
     */
    private boolean runAnimation;
    /**
     * Current hover offset, between 0 and 7, added to the banner box every frame.
     */
    private float currentAnimationPos;
    private boolean runLeftToRightAnimation;
    /**
     * Time in milliseconds when the last rotation started, or when initialize first ran.
     */
    private long lastChanged;
    private boolean initialized;
    private NewsInfo newsInfo;
    private InterpolationHelper leftToRight;
    private float begin;
    private float end;
    private GetCaseNewsResponse response;
    private InterpolationHelper interpolationHelper;
    /**
     * Last seen hover state, so an animation starts only when the mouse enters or leaves, not on
     * every frame.
     */
    private boolean isInBound;
    /**
     * Action that clicks are handed to. It switches to the next item as soon as a rotation starts,
     * while newsInfo only advances when the slide ends.
     */
    private NewsAction currentAction;
    /**
     * News key to loaded response; a key with no entry is treated as already clicked.
     */
    private Map<String, GetCaseNewsResponse> map = new HashMap<>();

    public void initialize(IMinecraftScreen minecraftScreen) {
        this.minecraftScreen = minecraftScreen;

        // Only the first call sets up the state, and later calls just replace the screen, so the
        // rotation position survives reopening the screen.
        if (!initialized) {
            lastChanged = System.currentTimeMillis();
            newsInfo = NewsInfo.values()[0];
            initialized = true;
            currentAction = newsInfo.action();
            this.loadedInformations = true;
        }
    }

    public void drawScreen(int mouseX, int mouseY) {
        if (!this.isRenderingAllowed()) {
            return;
        }

        Cuboid cuboid = this.infoPosition();

        boolean hovered = cuboid.isInArea(mouseX, mouseY);

        // If the mouse leaves during the grow animation, the change is picked up on the first
        // frame after that animation ends, because isInBound still holds the old state.
        if (!runAnimation) {
            if (hovered && !isInBound) {
                isInBound = true;
                interpolationHelper = new InterpolationHelper(175L, EasingFunction.IN_OUT_SINE);
                // Starting from the current offset lets a reversed animation continue from
                // wherever the previous one stopped.
                begin = currentAnimationPos;
                end = 7;
                runAnimation = true;

                interpolationHelper.start();
            } else if (!hovered && isInBound) {
                isInBound = false;
                interpolationHelper = new InterpolationHelper(175L, EasingFunction.IN_OUT_SINE);
                begin = currentAnimationPos;
                end = 0;
                runAnimation = true;

                interpolationHelper.start();
            }
        }

        if (runAnimation) {
            currentAnimationPos = (float) interpolationHelper.interpolateBetween(begin, end);

            if (interpolationHelper.getProgress() == 1) {
                // animation stop

                runAnimation = false;
            }
        }

        // Moves the box right and up by the offset without changing its size; at offset 7 a box
        // with left 5 and top 396 ends at left 12 and top 389.
        cuboid.left(cuboid.left() + currentAnimationPos);
        cuboid.top(cuboid.top() - currentAnimationPos);

        cuboid.right(cuboid.right() + currentAnimationPos);
        cuboid.bottom(cuboid.bottom() - currentAnimationPos);

        if (response == null) {
            response = GetCaseNewsResponse.builder().hasBeenClicked(true).build();
        }

        // Rotation needs more than one NewsInfo and fires once 20000 ms have passed since
        // lastChanged.
        if (System.currentTimeMillis() - lastChanged > TimeUnit.SECONDS.toMillis(20) && NewsInfo.values().length > 1) {
            lastChanged = System.currentTimeMillis();
            leftToRight = new InterpolationHelper(300L, EasingFunction.IN_OUT_SINE);
            leftToRight.start();
            runLeftToRightAnimation = true;
            currentAction = newsInfo.next(newsInfo).action();
        }

        // The unshifted copy keeps the box used for clipping and the box the banner snaps back to
        // when the slide ends.
        Cuboid original = cuboid.clone();
        Cuboid secondCuboid = cuboid.clone();

        if (runLeftToRightAnimation) {
            float width = cuboid.width();

            // The outgoing banner moves right by up to its full width, and secondCuboid is placed
            // one width behind it, so the incoming banner trails it into view.
            float interpolate = (float) leftToRight.interpolateBetween(0, width);

            cuboid.left(cuboid.left() + interpolate);
            cuboid.right(cuboid.right() + interpolate);

            secondCuboid.left(clamp(cuboid.left() - width, original.left(), original.left()));
            secondCuboid.right(clamp(cuboid.right() - width, original.left() - width, original.right()));

            // On the frame the slide ends, the flag is cleared, so the new current item is drawn
            // unclipped at the original box and no trailing banner is drawn.
            if (leftToRight.getProgress() == 1) {
                // animation stop

                cuboid = original;
                newsInfo = newsInfo.next(newsInfo);
                runLeftToRightAnimation = false;
            }
        }

        if (runLeftToRightAnimation) {
            // Clipping to the original box hides the parts of both banners that slide outside it;
            // endScissor below runs under the same flag, which cannot change in between.
            glUtil.prepareScissor(original);
        }

        if (runLeftToRightAnimation) {
            NewsInfo nextNewsInfo = newsInfo.next(newsInfo);
            String key = nextNewsInfo.getKey();
            GetCaseNewsResponse orDefault =
                    map.getOrDefault(key, GetCaseNewsResponse.builder().hasBeenClicked(true).build());

            drawHelper.bindTexture(nextNewsInfo.resource(orDefault));
            drawHelper.drawTexturedRect(secondCuboid);
        }

        // Draw current background
        String key = newsInfo.getKey();
        GetCaseNewsResponse orDefault = map.getOrDefault(
                key,
                GetCaseNewsResponse.builder().hasBeenClicked(true).build());
        drawHelper.bindTexture(newsInfo.resource(orDefault));
        drawHelper.drawTexturedRect(cuboid);

        if (runLeftToRightAnimation) {
            glUtil.endScissor();
        }
    }

    private float clamp(float value, float min, float max) {
        if (value < min) {
            return value;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        if (!this.isRenderingAllowed()) {
            return;
        }

        // Only the primary button, 0, is handled.
        if (mouseButton != 0) return;

        Cuboid cuboid = this.infoPosition();

        if (!cuboid.isInArea(mouseX, mouseY)) return;

        // The click is reported only when the loaded entry says it has not been clicked; the map
        // entry itself is not changed here.
        if (map.containsKey(newsInfo.getKey())) {
            GetCaseNewsResponse getCaseNewsResponse = map.get(newsInfo.getKey());

            if (!getCaseNewsResponse.isHasBeenClicked()) {
                caseNewsService.click(newsInfo.getKey());
            }
        }

        // During a slide this may already be the next item's action, since currentAction switches
        // when the rotation starts.
        if (currentAction.mouseClicked(mouseX, mouseY, mouseButton)) {
            return;
        }
    }

    public boolean isRenderingAllowed() {
        if (!this.modServerConnection.isAuthenticated()) {
            return true; // always render news when CONNECTION is not valid
        }

        return loadedInformations;
    }

    public Cuboid infoPosition() {
        // For a screen height of 480: bottom 455, banner height about 58.64, top about 396.36,
        // width about 153.41, so the box spans left 5 to right about 158.41.
        float bottomPosition = this.minecraftScreen.getHeight() - 25;
        float infoHeight = 0.122171946F * this.minecraftScreen.getHeight();

        float topPosition = bottomPosition - infoHeight;

        float width = this.calculateCaseInfoWidth(infoHeight);
        float rightPosition = 5 + width;
        // The left edge therefore always comes out as 5.
        float leftPosition = rightPosition - width;

        return Cuboid.builder()
                .top(topPosition)
                .bottom(bottomPosition)
                .left(leftPosition)
                .right(rightPosition)
                .build();
    }

    private float calculateCaseInfoWidth(float height) {
        // Keeps the banner at a fixed width-to-height ratio of 2.616.
        return 2.616F * height;
    }

    public void setLoadedResponse(Map<String, GetCaseNewsResponse> loadedResponse) {
        // The given map object itself is stored, so later changes by the caller show up here.
        this.map = loadedResponse;
    }

    public void setResponse(GetCaseNewsResponse response) {
        this.response = response;
    }
}

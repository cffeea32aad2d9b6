/*
 * Lays out trust-list boxes as a scrolling grid inside the renderer's area, draws them and turns
 * clicks into a ClickedBoxElementResult. draw, findSuitableElement and calculateBoxLines apply the
 * same filter, a lower-cased name containing filterText plus
 * subscriptionFilter.isActivatedAtleastOnce, and the same wrap rule, so the boxes drawn, the boxes
 * hit and the scrollbar length agree. Rows start 14 units below the renderer top and move with
 * scrollbar.getOffset(); rows scrolled above that line are cut off by the scissor in draw and
 * ignored by clicks. The element at list index 0 is drawn as an add tile in modes other than
 * TARGET_PROFILE, unless it is followed while editor mode is on.
 */
package net.lanbevel.mod.profile.internal.trust.box;

import com.google.common.base.Preconditions;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import lombok.AllArgsConstructor;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.font.Fonts;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.internal.trust.SubscriptionFilter;
import net.lanbevel.mod.profile.internal.trust.TrustListOverlay;
import net.lanbevel.mod.profile.overlay.OverlayMode;
import net.lanbevel.mod.profile.overlay.OverlayRepository;
import net.lanbevel.mod.util.ScaleHelper;

@AllArgsConstructor
public final class BoxCluster {

    private final InfoBoxElement.ElementRenderer elementRenderer;
    private final List<BoxElement> boxElements;
    private final Scrollbar scrollbar;

    /**
     * Static collaborators are resolved from the injector once, at class load; subscriptionFilter
     * is looked up per instance.
     */
    private static final OverlayRepository OVERLAY_REPOSITORY = LanbeVel.getInjector().getInstance(OverlayRepository.class);
    private static final IGLUtil GL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);
    private final SubscriptionFilter subscriptionFilter = LanbeVel.getInjector().getInstance(SubscriptionFilter.class);

    private static final Mouse MOUSE = LanbeVel.getInjector().getInstance(Mouse.class);
    private static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);

    private static final net.lanbevel.api.graphics.ResourceLocation ADD_BOX_ICON = new net.lanbevel.api.graphics.ResourceLocation("lanbevel:textures/profile/icons/trustlist/add.png");
    private static final net.lanbevel.api.graphics.ResourceLocation ADD_BOX_HOVERED_ICON = new net.lanbevel.api.graphics.ResourceLocation("lanbevel:textures/profile/icons/trustlist/add_hovered.png");
    private static final net.lanbevel.api.graphics.ResourceLocation DELETE_BOX_ICON = new net.lanbevel.api.graphics.ResourceLocation("lanbevel:textures/profile/icons/trustlist/delete.png");

    /**
     * Row height: a row wraps after calculateBoxSizeAtOneLine boxes and the next row starts this
     * far lower.
     */
    private static final int DEFAULT_ELEMENTS_SIZE = 35;
    /**
     * Width reserved for the scrollbar, taken off the row width before counting how many boxes
     * fit.
     */
    private static final int SCROLLBAR_LENGTH = 10;

    /**
     * filterText is matched against lower-cased names without being lowered itself, so any
     * upper-case letter in it matches nothing.
     */
    public void draw(String filterText){
        int top = elementRenderer.top() + 14;

        // steps counts boxes placed in the current row; when it reaches this count the row wraps.
        int linesAtOneLine = (int) calculateBoxSizeAtOneLine();
        // The scroll offset is added to the first row's y, so scrolling moves every row together.
        int offset = (int) (top + 3 + scrollbar.getOffset());

        double verticalLength = elementRenderer.left() + 2;

       // Clips drawing to the area below the 14-unit header so partly scrolled rows are cut at the
       // header edge.
       GL_UTIL.prepareScissor(elementRenderer.left(), top, elementRenderer.right() - elementRenderer.left(), elementRenderer.bottom() - top,
               elementRenderer.overlay().getScaleHelper().getScaleFactor());

        int steps = 0;
        for (int index = 0; index < boxElements.size(); index++) {
            if (boxElements.get(index).name().toLowerCase().contains(filterText) &&
                    //Show only activated subscriptions!
                    subscriptionFilter.isActivatedAtleastOnce(boxElements.get(index))) {

                if(steps == linesAtOneLine){
                    offset += DEFAULT_ELEMENTS_SIZE;
                    verticalLength = elementRenderer.left() + 2;
                    steps = 0;
                }

                // index is the position in the full list, not among the filtered boxes, so
                // drawBox's index-0 rules refer to the list's first element even when the filter
                // hides it.
                drawBox(boxElements.get(index), offset, verticalLength, index, top);
                // Columns are 43.4 apart and each box is 41.9 wide, leaving 1.5 between
                // neighbours; with five boxes per row the sixth match wraps back to left + 2 and
                // 35 lower.
                verticalLength += 43.4;
                steps++;
            }
        }

        // Closes the clipping opened before the loop.
        GL_UTIL.endScissor();
    }

    /**
     * top is the box's scrolled y and windowTop the clip line; hover tests use max(windowTop, top)
     * so a box half hidden under the header only reacts in its visible part.
     */
    private void drawBox(BoxElement element, int top, double left, int index, int windowTop) {
        double right = left + 42 - 0.1, bottom = top + 33.5;
        double topOffset = Math.max(windowTop, top);
        ScaleHelper scaleHelper = elementRenderer.overlay().getScaleHelper();
        double calculatedX  = scaleHelper.calculateMouseX(MOUSE.getX());
        double calculatedY = scaleHelper.calculateMouseY(MOUSE.getY());
        // When the pointer is over the trust list's drop-down, the mouse is moved to (-10, -10) so
        // no box underneath shows a hover state.
        if(elementRenderer.overlay() instanceof TrustListOverlay) {
            TrustListOverlay trustListOverlay = (TrustListOverlay) elementRenderer.overlay();
            if(trustListOverlay.isHoveringDropDown((int) calculatedX, (int) calculatedY)) {
                 calculatedX  = -10;
                 calculatedY = -10;
            }
        }
        // Hovered, non-first, unfollowed box on the own profile: highlight, then a delete icon in
        // editor mode or an eye icon otherwise.
        if (DRAW_HELPER.isInBounds(left, topOffset, right, bottom, calculatedX, calculatedY) && index != 0 && OVERLAY_REPOSITORY.getActiveMode() == OverlayMode.SELF_PROFILE && !element.followed()) {
            DRAW_HELPER.drawRect(left, top, right, bottom, 0xff00ff48);

            if(OVERLAY_REPOSITORY.isEditorMode()){
                DRAW_HELPER.bindTexture(DELETE_BOX_ICON);
            }else {
                ResourceLocation eyeResourceLocation = new ResourceLocation("lanbevel:textures/profile/icons/trustlist/eye.png");
                DRAW_HELPER.bindTexture(eyeResourceLocation);
            }

            // The 7-unit icon is centred by subtracting half its size, 3.5, from the box centre.
            DRAW_HELPER.drawTexturedRect((left + right) / 2D - 3.5, (bottom + top) / 2D - 3.5, 7, 7);
        } else if (DRAW_HELPER.isInBounds(left, topOffset, right, bottom, calculatedX, calculatedY) && element.followed() && index != 0) {
            if(element.followed() && OVERLAY_REPOSITORY.isEditorMode()){
                return;
            }

            DRAW_HELPER.drawRect(left, top, right, bottom, 0xff00ff48);
            ResourceLocation eyeResourceLocation = new ResourceLocation("lanbevel:textures/profile/icons/trustlist/eye.png");
            DRAW_HELPER.bindTexture(eyeResourceLocation);
            DRAW_HELPER.drawTexturedRect((left + right) / 2D - 3.5, (bottom + top) / 2D - 3.5, 7, 7);
        } else {
            // Followed boxes are left blank in editor mode, matching findSuitableElement, which
            // refuses clicks on them.
            if(element.followed() && OVERLAY_REPOSITORY.isEditorMode()){
                return;
            }

            DRAW_HELPER.drawRect(left, top, right, bottom, 0xff141414);

            // Regular boxes are every element past index 0, and index 0 too on a target profile;
            // otherwise index 0 becomes the add tile below.
            if(index != 0 || OVERLAY_REPOSITORY.getActiveMode() == OverlayMode.TARGET_PROFILE) {
                // A hover only reaches this point when neither branch above applied, for example
                // an unfollowed box while a target profile is shown.
                if (DRAW_HELPER.isInBounds(left, topOffset, right, bottom, calculatedX, calculatedY)) {
                    DRAW_HELPER.drawRect(left, top, right, bottom, 0xff00ff48);

                    if(OVERLAY_REPOSITORY.isEditorMode()){
                        DRAW_HELPER.bindTexture(DELETE_BOX_ICON);
                    }else {
                        ResourceLocation eyeResourceLocation = new ResourceLocation("lanbevel:textures/profile/icons/trustlist/eye.png");
                        DRAW_HELPER.bindTexture(eyeResourceLocation);
                    }

                    DRAW_HELPER.drawTexturedRect((left + right) / 2D - 3.5, (bottom + top) / 2D - 3.5, 7, 7);
                } else {
                    int headIndex = 0;
                    int headPosX = (int) (left + 1.25);

                    // headIndex is raised before drawing, so the up to five small heads sit at x
                    // offsets 6, 12, 18, 24 and 30 from headPosX; the break stops after the fifth.
                    for (UUID uuid : element.uuids) {
                        headIndex++;
                        DRAW_HELPER.drawPlayerHead(uuid.toString(), headPosX + (6 * headIndex), top + 1.5, 3, 3, true);
                        if (headIndex == 5) {
                            break;
                        }
                    }
                    // The owner's head is 13.75 units wide and centred horizontally, with the name
                    // drawn near the bottom edge below it.
                    DRAW_HELPER.drawPlayerHead(element.userId().toString(), (left + right) / 2D - 6.9, bottom - 27, 13.75, 13.75, false);
                    Fonts.ARIAL_ROUNDED.renderer().drawCenteredScaledString(element.name(),
                            (float) ((left + right) / 2D),
                            (float) (bottom - 6D), -1, 0.45F);
                }
            } else {
                if(DRAW_HELPER.isInBounds(left, topOffset, right, bottom, calculatedX, calculatedY)){
                    DRAW_HELPER.bindTexture(ADD_BOX_HOVERED_ICON);
                } else {
                    DRAW_HELPER.bindTexture(ADD_BOX_ICON);
                }

                // The 16-unit add icon is centred by subtracting half its size, 8, from the box
                // centre.
                DRAW_HELPER.drawTexturedRect((left + right) / 2D - 8, (bottom + top) / 2D - 8, 16, 16);
            }
        }
    }

    /**
     * mouseX and mouseY are tested directly against layout coordinates, so they must already be
     * scaled like those draw computes; nothing is reported when no box is hit.
     */
    public void mouseClicked(double mouseX, double mouseY, Consumer<ClickedBoxElementResult> clickResult, String filterText){
        BoxElement suitableElement = findSuitableElement(mouseX,mouseY, filterText);

        if(suitableElement == null) return;
        // indexOf gives the position in the full, unfiltered list, the same index draw passes to
        // drawBox.
        int indexOf = boxElements.indexOf(suitableElement);
        clickResult.accept(ClickedBoxElementResult.builder()
                        .index(indexOf)
                        .followed(suitableElement.followed())
                        .boxElement(suitableElement)
                        .build());
    }

    /**
     * Repeats draw's walk over the filtered list and returns the first box containing the point,
     * or null.
     */
    private BoxElement findSuitableElement(double mouseX, double mouseY, String filterText){
        int top = elementRenderer.top() + 14;
        int linesAtOneLine = (int) calculateBoxSizeAtOneLine();
        int offset = (int) (top + 3 + scrollbar.getOffset());
        int verticalLength = elementRenderer.left() + 5;

        int steps = 0;
        for (BoxElement boxElement : boxElements) {
            // In editor mode followed elements keep their slots here and in calculateBoxLines but
            // are not clickable, matching draw(), which leaves them empty.
            if(!boxElement.name().toLowerCase().contains(filterText) ||
                    !subscriptionFilter.isActivatedAtleastOnce(boxElement)) continue;

            if(steps == linesAtOneLine){
                offset += DEFAULT_ELEMENTS_SIZE;
                verticalLength = elementRenderer.left() + 2;
                steps = 0;
            }

            double right = verticalLength + 42 - 0.1, bottom = offset + 33.5;

            boolean inBounds = DRAW_HELPER.isInBounds(verticalLength, offset, right, bottom, mouseX, mouseY);

            // The first box under the point decides the result; the loop does not look further
            // even when that box is refused.
            if(inBounds){
                if(OVERLAY_REPOSITORY.isEditorMode() && boxElement.followed()) {
                    return null;
                }
                // Only accept clicks inside the visible part below the window top
                if(DRAW_HELPER.isInBounds(verticalLength, top, right, bottom, mouseX, mouseY)){
                    return boxElement;
                } else {
                    return null;
                }
            }

            verticalLength += 43.4;
            steps++;
        }

        return null;
    }

    /**
     * Counts matching elements and rounds up to whole rows: 7 matches at 5 per row gives ceil(1.4)
     * = 2 lines.
     */
    public int calculateBoxLines(String filterText) {
        int count = 0;
        int boxElementsSize = boxElements.size();

        for (int i = 0; i < boxElementsSize; i++) {
            BoxElement boxElement = boxElements.get(i);

            if(boxElement.name().toLowerCase().contains(filterText) &&
                    //Show only activated subscriptions!
                    subscriptionFilter.isActivatedAtleastOnce(boxElement)){

                count++;
            }
        }

        return (int) Math.ceil(count / calculateBoxSizeAtOneLine());
    }

    /**
     * How many 40-unit slots, a 35-unit box plus 5 spacing, fit in the renderer width minus the
     * scrollbar; a width of 210 gives (210 - 10) / 40 = 5.
     */
    public float calculateBoxSizeAtOneLine(){
        return (elementRenderer.right() - elementRenderer.left() - SCROLLBAR_LENGTH) / (DEFAULT_ELEMENTS_SIZE + 5);
    }

    /**
     * Total scroll content height: 35 per line plus 18, so 2 lines give 88.
     */
    public int calculateScrollbarSize(String filterText){
        return (DEFAULT_ELEMENTS_SIZE * calculateBoxLines(filterText)) + 18;
    }

    /**
     * A null renderer or element list fails here with a NullPointerException instead of later
     * while drawing.
     */
    public static BoxCluster of(InfoBoxElement.ElementRenderer elementRenderer, List<BoxElement> boxElements, Scrollbar scrollbar) {
        Preconditions.checkNotNull(elementRenderer);
        Preconditions.checkNotNull(boxElements);

        return new BoxCluster(elementRenderer, boxElements, scrollbar);
    }
}

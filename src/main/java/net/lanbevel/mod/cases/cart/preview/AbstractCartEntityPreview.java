/*
 * Base class for the previews shown inside a case cart. Subclasses are set up by initialize,
 * advanced by tick and drawn by render, and they share updateScissor to fit their PlayerPreview to
 * the cart's bounds and visible view. Both initialize and tick do nothing here.
 */
package net.lanbevel.mod.cases.cart.preview;

import net.lanbevel.api.gui.elements.PlayerPreview;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.util.Cuboid;

public abstract class AbstractCartEntityPreview {

    public void initialize(CaseCart caseCart) {

    }

    public abstract void render(int mouseX, int mouseY, CaseCart caseCart, Cuboid position);

    public void tick(CaseCart caseCart) {

    }

    public void updateScissor(Cuboid position, CaseCart caseCart, PlayerPreview playerPreview) {
        // The border and the text strip both scale with cart height. For a height of 128 the
        // border is 2.5 and the strip is 16, so textBoxTop sits 18.5 above the bottom.
        float border = 0.01953125f * position.height();
        float textBoxTop = position.bottom() - border - (0.125f * position.height());

        playerPreview.setMinScissorX((int) Math.max(position.left() + border + 1, caseCart.getViewLeftPosition()));
        playerPreview.setMaxScissorX((int) Math.min(position.right() - border, caseCart.getViewRightPositon()));

        float minScissorY = Math.max(position.top() + border + 1, caseCart.getViewTopPosition());
        playerPreview.setMinScissorY((int)minScissorY);
        // The maximum is clamped to at least minScissorY, so the clip box keeps zero or positive
        // height when the view ends above the cart.
        playerPreview.setMaxScissorY((int) Math.max(minScissorY,   Math.min(textBoxTop, caseCart.getViewBottomPosition())));

        playerPreview.setMinPreviewY(position.top() + border + 1, false);
        playerPreview.setMaxPreviewY(textBoxTop, false);

        playerPreview.setMinPreviewX(position.left(), false);
        playerPreview.setMaxPreviewX(position.right(), false);
    }

    public abstract PlayerPreview getPlayerPreview();

}

package net.lanbevel.mod.cases.cart.layer.internal;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.layer.AbstractCartLayer;
import net.lanbevel.mod.cases.cart.layer.information.InformationTooltipComponent;
import net.lanbevel.mod.util.Cuboid;

/**
 * This class is responsible for displaying the hover layer of a case cart.
 */
@Singleton
public class DefaultHoverLayer extends AbstractCartLayer {

    private final IDrawHelper drawHelper;
    private final IGLUtil iglUtil;

    private final InformationTooltipComponent informationTooltipComponent;

    /**
     * This method is responsible for displaying the hover layer of a case cart.
     *
     * @param mouseX   the x-coordinate of the mouse.
     * @param mouseY   the y-coordinate of the mouse.
     * @param caseCart the case cart to display the hover layer of.
     * @param position the position of the case cart.
     */
    @Override
    public void render(int mouseX, int mouseY, CaseCart caseCart, Cuboid position) {
        // Both the cart view area and the cart itself must contain the mouse, so parts scrolled
        // out of the view get no highlight.
        if (drawHelper.isInBounds(caseCart.getViewLeftPosition(),
                caseCart.getViewTopPosition(),
                caseCart.getViewRightPositon(),
                caseCart.getViewBottomPosition(),
                mouseX, mouseY) && isHovering(position, mouseX, mouseY)) {
            int rgbaColor = 0x22FFFFFF;
            // With a custom view the overlay is clipped to the overlap of the cart and the view
            // bounds.
            float left = !caseCart.isEnabledCustomView() ? position.left() : Math.max(position.left(), caseCart.getViewLeftPosition());
            float top = !caseCart.isEnabledCustomView() ? position.top() : Math.max(position.top(), caseCart.getViewTopPosition());
            float right = !caseCart.isEnabledCustomView() ? position.right() : Math.min(position.right(), caseCart.getViewRightPositon());
            float bottom = !caseCart.isEnabledCustomView() ? position.bottom() : Math.min(position.bottom(), caseCart.getViewBottomPosition());

            drawHelper.drawRect(left, top, right, bottom, rgbaColor);
        }
    }

    /**
     * Draws the information tooltip of a case cart while it is hovered.
     *
     * @param mouseX   the x-coordinate of the mouse.
     * @param mouseY   the y-coordinate of the mouse.
     * @param caseCart the case cart to display the tooltip of.
     * @param position the position of the case cart.
     */
    public void drawHover(int mouseX, int mouseY, CaseCart caseCart, Cuboid position) {
        if (isHovering(position, mouseX, mouseY) && caseCart.getTooltipInformation() != null) {
            this.informationTooltipComponent.draw(position, caseCart.getTooltipInformation());
        }
    }

    /**
     * This method is responsible for checking if the mouse is hovering over the position provided.
     *
     * @param position the position to check.
     * @param mouseX   the x-coordinate of the mouse.
     * @param mouseY   the y-coordinate of the mouse.
     * @return true if the mouse is hovering over the position, false otherwise.
     */
    public boolean isHovering(Cuboid position, int mouseX, int mouseY) {
        return drawHelper.isInBounds(position, mouseX, mouseY);
    }

    /**
     * This constructor is responsible for injecting the dependencies.
     *
     * @param drawHelper                  the drawHelper dependency.
     * @param iglUtil                     the iglUtil dependency.
     * @param informationTooltipComponent the informationTooltipComponent dependency.
     */
    @Inject
    public DefaultHoverLayer(IDrawHelper drawHelper, IGLUtil iglUtil, InformationTooltipComponent informationTooltipComponent) {
        this.drawHelper = drawHelper;
        this.iglUtil = iglUtil;
        this.informationTooltipComponent = informationTooltipComponent;
    }
}

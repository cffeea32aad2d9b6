package net.lanbevel.mod.cases.cart.layer.internal;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.layer.AbstractCartLayer;
import net.lanbevel.mod.util.Cuboid;

/**
 * Tints the whole cart with its hover color at alpha 60 to mark it as selected.
 */
@Singleton
public class DefaultSelectedLayer extends AbstractCartLayer {
    private final IDrawHelper drawHelper;

    /**
     * This method is used to render the selected layer of the case cart.
     *
     * @param mouseX the x position of the mouse
     * @param mouseY the y position of the mouse
     * @param caseCart the case cart to render
     * @param position the position of the case cart
     */
    @Override
    public void render(int mouseX, int mouseY, CaseCart caseCart, Cuboid position) {
        int rgbaColor = caseCart.getColor().colorWithAlpha(caseCart.getColor().getHoverColor(), 60);
        this.drawHelper.drawRect(position, rgbaColor);
    }

    /**
     * This constructor is used to inject the dependencies of the DefaultSelectedLayer.
     *
     * @param drawHelper the drawHelper to use
     */
    @Inject
    public DefaultSelectedLayer(IDrawHelper drawHelper) {
        this.drawHelper = drawHelper;
    }
}

/*
 * Cart preview that draws nothing and offers no player model. getPlayerPreview returns null, so
 * callers must cope with a missing preview.
 */
package net.lanbevel.mod.cases.cart.preview.internal;

import net.lanbevel.api.gui.elements.PlayerPreview;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.preview.AbstractCartEntityPreview;
import net.lanbevel.mod.util.Cuboid;

public class EmptyEntityPreview extends AbstractCartEntityPreview {

    @Override
    public void render(int mouseX, int mouseY, CaseCart caseCart, Cuboid position) {

    }

    @Override
    public PlayerPreview getPlayerPreview() {
        return null;
    }
}

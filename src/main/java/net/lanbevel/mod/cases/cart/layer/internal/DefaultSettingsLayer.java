package net.lanbevel.mod.cases.cart.layer.internal;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.function.Consumer;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.mod.cases.cart.CaseCart;
import net.lanbevel.mod.cases.cart.layer.AbstractClickableLayer;
import net.lanbevel.mod.util.Cuboid;

/**
 * Gear button placed just below the checkbox near the cart's top right corner.
 */
@Singleton
public class DefaultSettingsLayer extends AbstractClickableLayer {

    private final IDrawHelper drawHelper;

    protected static final ResourceLocation GEAR = new ResourceLocation(
            "lanbevel",
            "textures/symbols/gear.png"
    );

    /**
     * Null until initialize runs; render and isHovering do nothing while it is null.
     */
    private Cuboid offset;

    /**
     * This method is responsible for initializing the offset variable for the DefaultSettingsLayer class.
     *
     * The offset variable is used to determine the position of the DefaultSettingsLayer on the screen.
     * The left, right, top, and bottom values of the offset variable are used to set the position of the DefaultSettingsLayer.
     */
    @Override
    public void initialize() {
        // Same column and size as the checkbox, but 12 to 20 below the top, so 1 unit under the
        // checkbox.
        this.offset = Cuboid.builder().left(-11).right(8).top(12).bottom(20).build();
    }

    /**
     * This method is responsible for rendering the DefaultSettingsLayer on the screen.
     *
     * @param mouseX The x position of the mouse.
     * @param mouseY The y position of the mouse.
     * @param caseCart The CaseCart object.
     * @param position The position of the DefaultSettingsLayer.
     */
    @Override
    public void render(int mouseX, int mouseY, CaseCart caseCart, Cuboid position) {
        ResourceLocation iconToDraw = GEAR;

        if (this.offset != null) {

            Cuboid checkboxPos = this.getPosition(position);

            int color = 0xFF232323;

            // Hover changes only the border color; the gear icon stays the same.
            if (this.isHovering(position, mouseX, mouseY)) {
                color = 0xFF7CFF98;
            }

            this.drawHelper.drawRect(
                    checkboxPos.left(),
                    checkboxPos.top(),
                    checkboxPos.right(),
                    checkboxPos.bottom(),
                    color
            );
            this.drawHelper.drawRect(
                    checkboxPos.left() + 0.5f,
                    checkboxPos.top() + 0.5f,
                    checkboxPos.right() - 0.5f,
                    checkboxPos.bottom() - 0.5f,
                    0xFF000000
            );

            this.drawHelper.bindTexture(iconToDraw);
            // Icon inset by 1.5 on each side inside the border.
            this.drawHelper.drawTexturedRect(
                    checkboxPos.left() + 1.5f,
                    checkboxPos.top() + 1.5f,
                    checkboxPos.width() - 3,
                    checkboxPos.height() - 3
            );
        }
    }

    /**
     * This method is responsible for handling the mouse click event on the DefaultSettingsLayer.
     *
     * @param mouseX The x position of the mouse.
     * @param mouseY The y position of the mouse.
     * @param mouseButton The button pressed on the mouse.
     * @param position The position of the DefaultSettingsLayer.
     * @param consumer The consumer notified when the layer is clicked.
     * @return Returns true if the mouse click event was handled.
     */
    @Override
    public boolean mouseClicked(
            int mouseX,
            int mouseY,
            int mouseButton,
            Cuboid position,
            Consumer<AbstractClickableLayer> consumer) {
        // Any mouse button triggers the consumer; no state changes here.
        if (this.isHovering(position, mouseX, mouseY)) {
            consumer.accept(this);
            return true;
        }
        return false;
    }

    /**
     * This method is responsible for checking if the mouse is hovering over the DefaultSettingsLayer.
     *
     * @param position The position of the DefaultSettingsLayer.
     * @param mouseX The x position of the mouse.
     * @param mouseY The y position of the mouse.
     * @return Returns true if the mouse is hovering over the DefaultSettingsLayer.
     */
    public boolean isHovering(Cuboid position, int mouseX, int mouseY) {
        if (this.offset != null) {
            return this.drawHelper.isInBounds(this.getPosition(position), mouseX, mouseY);
        }
        return false;
    }

    /**
     * This method is responsible for returning the position of the DefaultSettingsLayer.
     *
     * @param position The position of the DefaultSettingsLayer.
     * @return Returns the position of the DefaultSettingsLayer.
     */
    public Cuboid getPosition(Cuboid position) {
        return Cuboid.builder()
                .left(position.right() + (this.offset.left()))
                .right(position.right() + (this.offset.right()) + (this.offset.left()))
                .top(position.top() + (this.offset.top()))
                .bottom(position.top() + (this.offset.bottom()))
                .build();
    }

    @Inject
    public DefaultSettingsLayer(IDrawHelper drawHelper) {
        this.drawHelper = drawHelper;
    }
}

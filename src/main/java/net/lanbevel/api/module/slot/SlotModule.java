/*
 * Base for modules that can be pinned to a Slot instead of drawn at their free position. The
 * chosen slot is stored as a name under the "slot" attribute of the module config.
 * loadConfigValues resolves that name against the constants of getSlotClass, and setSlot and
 * removeSlot edit the attribute and then reload, so the field follows the config. The final draw
 * asks the slot for an area built from the render context's screen bounds and the module's size.
 * It then passes that area's top-left corner on in place of x and y, together with the resolved
 * slot, to the subclass's draw.
 */
package net.lanbevel.api.module.slot;

import net.lanbevel.api.math.Area;
import net.lanbevel.api.module.ModuleRenderContext;
import net.lanbevel.api.module.config.ModuleConfig;
import net.lanbevel.mod.module.config.ModulesConfig;

public abstract class SlotModule<T extends Slot> extends net.lanbevel.api.module.Module {

    /**
     * Null whenever the module is not in a slot.
     */
    private T slot;

    @Override
    public boolean canBeAttached() {
        return false;
    }

    @Override
    public void loadConfigValues(ModulesConfig modulesConfig, ModuleConfig moduleConfig) {
        super.loadConfigValues(modulesConfig, moduleConfig);
        // Reset first so that a removed or unmatched name leaves the module unslotted.
        this.slot = null;

        if (moduleConfig.getAttributes().containsKey("slot")) {
            // The attribute must hold a String; any other type throws a ClassCastException here.
            String slotName = (String) moduleConfig.getAttributes().get("slot");
            Class<? extends Slot> slotClass = getSlotClass();

            // getEnumConstants returns null for a class that is not an enum, which would make this
            // loop throw. Names match ignoring case, the first match wins, and no match leaves the
            // slot null.
            for (Slot slot : slotClass.getEnumConstants()) {
                if (!slot.getName().equalsIgnoreCase(slotName)) continue;

                // Unchecked cast that relies on getSlotClass yielding T's constants.
                this.slot = (T) slot;
                break;
            }
        }
    }

    @Override
    public final void draw(boolean shownIngame, double x, double y, boolean rightBound, double rightX) {
        ModuleRenderContext moduleRenderContext = getRenderContext();

        double width = this.getWidth(shownIngame);
        double height = this.getHeight(shownIngame);
        float slotScale = getSlotScale();

        Area slotArea = null;
        if (this.slot != null) {
            // The slot receives the module's current width and height, so the area tracks content
            // size on each frame.
            slotArea = this.slot.getSlotArea(
                    moduleRenderContext.getScreenLeft(),
                    moduleRenderContext.getScreenTop(),
                    moduleRenderContext.getScreenRight(),
                    moduleRenderContext.getScreenBottom(),
                    width,
                    height,
                    slotScale
            );
        }

        // Only x and y are replaced by the slot area's corner; rightBound and rightX are passed
        // through as given.
        this.draw(
                shownIngame,
                slotArea != null ? slotArea.getLeft() : x,
                slotArea != null ? slotArea.getTop() : y,
                rightBound,
                rightX,
                this.slot,
                width,
                height
        );
    }

    public abstract void draw(
            boolean shownIngame,
            double x,
            double y,
            boolean rightBound,
            double rightX,
            T slot,
            double width,
            double height
    );

    public abstract float getSlotScale();

    public abstract T[] validSlots();

    public abstract Class<? extends T> getSlotClass();

    public boolean isInSlot() {
        return this.slot != null;
    }

    public void setSlot(Slot slot) {
        // Stores getName, which loadConfigValues compares ignoring case. A Slot that is not among
        // getSlotClass's constants resolves back to null.
        getModuleConfig().getAttributes().put("slot", slot.getName());
        loadConfigValues(this.modulesConfig, getModuleConfig());
    }

    public void removeSlot() {
        getModuleConfig().getAttributes().remove("slot");
        loadConfigValues(this.modulesConfig, getModuleConfig());
    }

    @Override
    public float getScale(float globalScale) {
        // Always 1, regardless of globalScale.
        return 1f;
    }

    public Slot getSlot() {
        return this.slot;
    }
}

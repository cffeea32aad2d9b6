/*
 * Base class for the profile screen overlays. It keeps separate lists of info boxes, profile
 * buttons, scrollbars, text fields and toggle buttons, and passes drawing, clicks, scrolling,
 * ticks and key input on to them. initGui must run first: it supplies the Gui and ScaleHelper,
 * empties every list and then calls init(), where a subclass registers its elements through the
 * add methods. Info boxes take part only through their renderer; a box whose renderer is null is
 * skipped.
 */
package net.lanbevel.mod.profile.overlay;

import com.google.inject.Injector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.gui.elements.ITextField;
import net.lanbevel.api.gui.elements.IWidget;
import net.lanbevel.api.gui.elements.Scrollbar;
import net.lanbevel.api.gui.elements.button.ToggleButton;
import net.lanbevel.api.gui.overlay.GuiOverlay;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.profile.elements.InfoBoxElement;
import net.lanbevel.mod.profile.elements.ProfileButton;
import net.lanbevel.mod.util.Predictable;
import net.lanbevel.mod.util.ScaleHelper;

public abstract class AbstractOverlay {
    protected Gui gui;

    protected final IDrawHelper drawHelper;
    protected final IWidgetFactory widgetFactory;

    private float scale;

    private boolean initialized;

    protected ScaleHelper scaleHelper;

    private List<InfoBoxElement> boxElements;
    private List<ProfileButton> profileButtons;
    private List<Scrollbar> scrollbars;
    private List<Scrollbar> boxScrollbars;
    /**
     * These scrollbars react to the wheel only while their Predictable returns true. As a HashMap
     * it holds each scrollbar once and is visited in no fixed order.
     */
    private Map<Scrollbar, Predictable> predicateScrollbars;

    private List<ITextField> textFields;
    private List<ToggleButton> toggleButtons;

    /**
     * Lists made here accept additions before initGui, but initGui replaces them, so those
     * additions are dropped.
     */
    public AbstractOverlay() {
        Injector injector = LanbeVel.getInjector();

        this.drawHelper = injector.getInstance(IDrawHelper.class);
        this.widgetFactory = injector.getInstance(IWidgetFactory.class);

        // Copy-on-write lists let elements be added or removed while a draw or input loop runs,
        // since each loop walks a snapshot.
        this.boxElements = new CopyOnWriteArrayList<>();
        this.profileButtons = new CopyOnWriteArrayList<>();
        this.scrollbars = new CopyOnWriteArrayList<>();
        this.predicateScrollbars = new HashMap<>();
        this.boxElements = new CopyOnWriteArrayList<>();
        this.textFields = new CopyOnWriteArrayList<>();
        this.toggleButtons = new CopyOnWriteArrayList<>();
        this.boxScrollbars = new CopyOnWriteArrayList<>();

        this.initialized = false;
    }

    /**
     * Calling this again clears every registered element, so init() must add everything the
     * overlay needs each time.
     */
    public void initGui(Gui gui, ScaleHelper scaleHelper) {
        this.gui = gui;
        this.scaleHelper = scaleHelper;
        this.initialized = true;
        // A scaled width of 640 gives 640 / 1280f = 0.5, and 1920 gives 1.5.
        this.scale = this.scaleHelper.getScaledWidth() / 1280f;
        this.boxElements = new CopyOnWriteArrayList<>();
        this.profileButtons = new CopyOnWriteArrayList<>();
        this.scrollbars = new CopyOnWriteArrayList<>();
        this.predicateScrollbars = new HashMap<>();
        this.boxElements = new CopyOnWriteArrayList<>();
        this.boxScrollbars = new CopyOnWriteArrayList<>();
        this.textFields = new CopyOnWriteArrayList<>();
        this.toggleButtons = new CopyOnWriteArrayList<>();

        // init() runs last so that gui, scaleHelper, scale and the fresh lists are in place when a
        // subclass builds its elements.
        init();
    }

    public void init() {

    }

    /**
     * Lists are drawn in a fixed sequence, boxes first and toggle buttons last. Widgets passed to
     * addWidget are not drawn here.
     */
    public void drawOverlay(int mouseX, int mouseY) {
        for (InfoBoxElement boxElement : boxElements) boxElement.draw(this);
        for (ProfileButton profileButton : profileButtons) profileButton.draw(scaleHelper);
        for (Scrollbar scrollbar : scrollbars) scrollbar.drawDefault(mouseX, mouseY);
        for (Scrollbar boxScrollbar : boxScrollbars) boxScrollbar.drawDefault(mouseX, mouseY);
        for (Scrollbar scrollbar : predicateScrollbars.keySet()) scrollbar.drawDefault(mouseX, mouseY);
        for (ITextField textField : textFields) textField.draw(mouseX, mouseY, 0);
        for (ToggleButton toggleButton : toggleButtons) toggleButton.draw();
    }

    public void mouseClicked(int mouseX, int mouseY, int mouseButton) {
        if (this.boxElements == null
                || this.profileButtons == null
                || this.scrollbars == null
                || this.predicateScrollbars == null
                || this.boxScrollbars == null
                || this.textFields == null
                || this.toggleButtons == null) return;

        for (InfoBoxElement boxElement : this.boxElements) {
            InfoBoxElement.ElementRenderer renderer = boxElement.renderer();
            if (renderer != null) renderer.mouseClicked(mouseX, mouseY, mouseButton);
        }

        // Profile buttons and toggle buttons get no mouse position or button value.
        for (ProfileButton profileButton : profileButtons) profileButton.mouseClicked(scaleHelper);
        for (Scrollbar scrollbar : scrollbars) scrollbar.mouseClick(mouseX, mouseY, mouseButton);
        for (Scrollbar scrollbar : this.predicateScrollbars.keySet()) scrollbar.mouseClick(mouseX, mouseY, mouseButton);
        for (Scrollbar boxScrollbar : boxScrollbars) boxScrollbar.mouseClick(mouseX, mouseY, mouseButton);
        for (ITextField textField : this.textFields) textField.mouseClickedWidget(mouseX, mouseY, mouseButton);
        for (ToggleButton toggleButton : toggleButtons) toggleButton.click();
    }

    /**
     * Same dispatch as mouseClicked, with the button fixed at 1 for every element that takes one.
     */
    public void mouseClickedRight(int mouseX, int mouseY) {
        if (this.boxElements == null
                || this.profileButtons == null
                || this.scrollbars == null
                || this.predicateScrollbars == null
                || this.boxScrollbars == null
                || this.textFields == null
                || this.toggleButtons == null) return;

        for (InfoBoxElement boxElement : this.boxElements) {
            InfoBoxElement.ElementRenderer renderer = boxElement.renderer();
            if (renderer != null) renderer.mouseClicked(mouseX, mouseY, 1);
        }

        for (ProfileButton profileButton : profileButtons) profileButton.mouseClicked(scaleHelper);
        for (Scrollbar scrollbar : scrollbars) scrollbar.mouseClick(mouseX, mouseY, 1);
        for (Scrollbar scrollbar : this.predicateScrollbars.keySet()) scrollbar.mouseClick(mouseX, mouseY, 1);
        for (Scrollbar boxScrollbar : boxScrollbars) boxScrollbar.mouseClick(mouseX, mouseY, 1);
        for (ITextField textField : this.textFields) textField.mouseClickedWidget(mouseX, mouseY, 1);
        for (ToggleButton toggleButton : toggleButtons) toggleButton.click();
    }

    /**
     * Only text fields are ticked.
     */
    public void tick() {
        for (ITextField textField : textFields) textField.tickWidget();
    }

    /**
     * Plain scrollbars always take the delta, and predicate scrollbars take it only while their
     * predicate holds. Every box renderer also receives it at the end.
     */
    public void mouseScrolled(double mouseDeltaY) {
        for (Scrollbar scrollbar : scrollbars) {
            scrollbar.mouseScrolled(mouseDeltaY);
        }

        this.predicateScrollbars.forEach((scrollbar, predictable) -> {
            if (!predictable.predict()) return;
            scrollbar.mouseScrolled(mouseDeltaY);
        });

        // Box scrollbars pair with box elements by index. A single box scrollbar always scrolls.
        // With several, scrollbar i scrolls only when box i has a renderer whose isInBound is
        // true. With three box scrollbars and two boxes, index 2 never scrolls.
        for (int i = 0; i < boxScrollbars.size(); i++) {
            Scrollbar scrollbar = boxScrollbars.get(i);

            if (boxScrollbars.size() > 1) {
                if (i + 1 <= boxElements.size()) {
                    InfoBoxElement boxElement = boxElements.get(i);

                    if (boxElement != null) {
                        InfoBoxElement.ElementRenderer renderer = boxElement.renderer();

                        if (renderer != null && renderer.isInBound()) {
                            scrollbar.mouseScrolled(mouseDeltaY);
                        }
                    }
                }
            } else scrollbar.mouseScrolled(mouseDeltaY);
        }

        for (InfoBoxElement boxElement : boxElements) {
            InfoBoxElement.ElementRenderer renderer = boxElement.renderer();

            if (renderer != null) renderer.mouseScrolled(mouseDeltaY);
        }
    }


    /**
     * Key input and overlay switches reach only box renderers; text fields get no key input from
     * this class.
     */
    public void keyTypedNew(int key, int scanCode, int modifiers) {
        for (InfoBoxElement boxElement : boxElements) {
            if (boxElement.renderer() != null) boxElement.renderer().keyTypedNew(key, scanCode, modifiers);
        }
    }

    public void overlaySwitched() {
        for (InfoBoxElement boxElement : boxElements) {
            if (boxElement.renderer() != null) boxElement.renderer().overlaySwitched();
        }
    }

    public void keyTyped(char typedChar, int keyCode) {
        for (InfoBoxElement boxElement : boxElements) {
            if (boxElement.renderer() != null) boxElement.renderer().keyTyped(typedChar, keyCode);
        }
    }

    /**
     * Needs initGui to have run, since it goes through the Gui. The overload below draws through
     * the draw helper with one fixed colour and needs no Gui.
     */
    public void drawModBackgroundWithDarkCenter(int paddingTop, int paddingBottom) {
        this.gui.drawModBackgroundWithDarkCenter(paddingTop, paddingBottom);
    }

    public void drawModBackgroundWithDarkCenter(int from, int topSpacing, int bottomSpacing, int secondTopSpacing) {
        this.drawHelper.drawRect(from, topSpacing, bottomSpacing, secondTopSpacing, -872415232);
    }

    /**
     * These getters read the ScaleHelper, so they throw NullPointerException before initGui.
     */
    public int getWidth() {
        return scaleHelper.getScaledWidth();
    }

    public int getHeight() {
        return scaleHelper.getScaledHeight();
    }

    public double getScaleFactor() {
        return scaleHelper.getRatioToOriginal();
    }

    public void addToggleButton(ToggleButton toggleButton) {
        if (toggleButton == null) return;
        this.toggleButtons.add(toggleButton);
    }

    public void addBoxElement(InfoBoxElement boxElement) {
        if (boxElement == null) return;
        this.boxElements.add(boxElement);
    }

    /**
     * The Gui owns this widget; none of this overlay's loops reach it.
     */
    public void addWidget(IWidget widget) {
        this.gui.addWidget(widget);
    }

    public void addTextField(ITextField textField) {
        if (textField == null) return;
        this.textFields.add(textField);
    }

    /**
     * Indexes text fields in the order they were added; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public IWidget selectWidget(int index) {
        return textFields.get(index);
    }

    /**
     * Returns 0 both for the first text field and for a widget that is not one of them.
     */
    public int selectWidgetIndex(IWidget widget) {
        if (textFields.contains(widget)) return textFields.indexOf(widget);
        else return 0;
    }

    public void addProfileButton(ProfileButton profileButton) {
        if (profileButton == null) return;
        this.profileButtons.add(profileButton);
    }

    /**
     * Works on the plain scrollbar list only, not on predicate or box scrollbars.
     */
    public void removeScrollbar(Scrollbar scrollbar) {
        if (!this.scrollbars.contains(scrollbar)) return;
        this.scrollbars.remove(scrollbar);
    }

    public void addScrollbar(Scrollbar scrollbar) {
        if (scrollbar == null) return;
        this.scrollbars.add(scrollbar);
    }

    /**
     * Adding the same scrollbar again replaces its predicate.
     */
    public void addScrollbar(Scrollbar scrollbar, Predictable booleanPredicate) {
        this.predicateScrollbars.put(scrollbar, booleanPredicate);
    }

    /**
     * Re-adding moves the scrollbar to the end, which changes the box it pairs with in
     * mouseScrolled.
     */
    public void addBoxScrollbar(Scrollbar scrollbar) {
        if (scrollbar == null) return;

        if (this.boxScrollbars.contains(scrollbar)) this.boxScrollbars.remove(scrollbar);
        this.boxScrollbars.add(scrollbar);
    }

    public void setCurrentOverlay(GuiOverlay guiOverlay) {
        this.gui.setCurrentOverlay(guiOverlay);
    }

    public void onClose() {
        for (InfoBoxElement boxElement : boxElements) {
            InfoBoxElement.ElementRenderer renderer = boxElement.renderer();
            if (renderer != null) renderer.onClose();
        }
    }

    public Gui getGui() {
        return gui;
    }

    public IWidgetFactory getWidgetFactory() {
        return widgetFactory;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Set by initGui and this setter, but never read inside this class.
     */
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public ScaleHelper getScaleHelper() {
        return scaleHelper;
    }
}

/*
 * Implements IGuiFactory on top of the game client: opens mod screens and game screens, and
 * answers questions about the screen currently shown. Every display method checks
 * RenderSystem.isOnGameThread and, off that thread, reschedules itself through minecraft.execute,
 * so screen changes only happen on the game thread. Class-based display gets a Gui from a Guice
 * injector, records the previous screen on it, and then shows the Gui's handle. The query methods
 * read the client's current screen field and unwrap GuiHandle to reach the mod's IGui.
 */
package net.lanbevel.mod.version_specific.minecraft.gui;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Optional;

import net.minecraft.class_310;
import net.minecraft.class_412;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_639;
import net.lanbevel.api.gui.Gui;
import net.lanbevel.api.gui.IGui;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.IGuiHandle;
import net.lanbevel.api.gui.MinecraftGuiType;
import net.lanbevel.api.gui.ScaleHelperGui;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.mod.multiplayer.MultiplayerGui;
import net.lanbevel.mod.util.ScaleHelper;

public class GuiFactory implements IGuiFactory {

    private final class_310 minecraft;
    /**
     * Default injector for the class-based display methods that take no injector of their own.
     */
    private final Injector injector;

    @Override
    public IGuiHandle createGuiHandle(IGui gui) {
        return new GuiHandle(gui);
    }

    @Override
    public void displayGui(Object gui) {
        // Accepts a Gui, a class_437 or null; any other object is ignored without error.
        try {
            boolean isGameThread = RenderSystem.isOnGameThread();
            if (isGameThread) {
                if (gui instanceof Gui) {
                    // A Gui is shown through its handle, and nothing happens if that handle is not
                    // a class_437.
                    IGuiHandle guiHandle = ((Gui) gui).getHandle();
                    if (guiHandle instanceof class_437) {
                        minecraft.method_1507((class_437) guiHandle); // displayGuiScreen
                    }
                } else if (gui instanceof class_437) {
                    minecraft.method_1507((class_437) gui); // displayGuiScreen
                } else if (gui == null) {
                    minecraft.method_1507(null); // displayGuiScreen
                }
            } else {
                // Re-enters this method on the game thread, where the call then takes the branch
                // above.
                minecraft.execute(() -> {
                    displayGui(gui);
                });
            }
        } catch (IndexOutOfBoundsException e) {
            // An IndexOutOfBoundsException raised while switching screens is printed instead of
            // propagated.
            e.printStackTrace();
        }
    }

    @Override
    public void displayGui(Class<? extends Gui> guiClass) {
        displayGuiWithInjector(guiClass, injector);
    }

    @Override
    public void displayGui(Class<? extends Gui> guiClass, Object lastScreen) {
        displayGuiWithInjector(guiClass, lastScreen, injector);
    }

    @Override
    public void displayGuiWithInjector(Class<? extends Gui> guiClass, Injector injector) {
        // The previous screen defaults to the client's current screen at the moment of the call.
        displayGuiWithInjector(guiClass, minecraft.field_1755, injector); // getCurrentScreen
    }

    @Override
    public void displayGuiWithInjector(Class<? extends Gui> guiClass, Object lastScreen, Injector injector) {
        boolean isGameThread = RenderSystem.isOnGameThread();
        if (isGameThread) {
            // A null class closes the current screen without consulting the injector.
            if (guiClass == null) {
                minecraft.method_1507(null); // displayGuiScreen
                return;
            }
            // Guice builds a new instance on each call unless the class is bound in a scope.
            Gui gui = injector.getInstance(guiClass);
            gui.setLastScreen(lastScreen);
            displayGui(gui);
        } else {
            minecraft.execute(() -> {
                displayGuiWithInjector(guiClass, lastScreen, injector);
            });
        }
    }

    @Override
    public void displayConnectingGui() {
        boolean isGameThread = RenderSystem.isOnGameThread();
        if (isGameThread) {
            // The address string is parsed with class_639.method_2950 and passed to
            // class_412.method_36877 along with a new class_500 that has a null argument.
            class_412.method_36877(
                    new class_500(null),
                    minecraft, class_639.method_2950(minecraft.method_1558().field_3761),
                    minecraft.method_1558(), true );
        } else {
            minecraft.execute(() -> {
                displayConnectingGui();
            });
        }
    }

    @Override
    public void displayIngameMenu() {
        boolean isGameThread = RenderSystem.isOnGameThread();
        if (isGameThread) {
            boolean isIntegratedServerRunning = this.minecraft.method_1496() && !this.minecraft.method_1576().method_3860(); // isIntegratedServerRunning isServerStopped

            // Both branches open the same class_433; only when the integrated server is running
            // and not stopped is method_4879 also called on method_1483().
            if (isIntegratedServerRunning) {
                this.minecraft.method_1507(new class_433(true)); // displayGuiScreen
                this.minecraft.method_1483().method_4879(); // getSoundHandler
            } else {
                this.minecraft.method_1507(new class_433(true)); // displayGuiScreen
            }
        } else {
            minecraft.execute(() -> {
                displayIngameMenu();
            });
        }
    }

    @Override
    public void displayMainMenuGui() {
        boolean isGameThread = RenderSystem.isOnGameThread();
        if (isGameThread) {
            // Passes null, the same call displayGuiWithInjector uses to close a screen.
            minecraft.method_1507(null);
        } else {
            minecraft.execute(() -> {
                displayMainMenuGui();
            });
        }
    }

    @Override
    public boolean isGuiOfType(Object gui, MinecraftGuiType minecraftGuiType) {
        switch (minecraftGuiType) {
            case MULTIPLAYER:
                return gui instanceof class_500;
            case MAIN_MENU:
                // Because && binds tighter than ||, this matches a class_442 screen, or no screen
                // at all while field_1687 is null.
                return gui instanceof class_442 || gui == null && minecraft.field_1687 == null;
            default:
                return false;
        }
    }

    @Override
    public ScaleHelper getCurrentScaleHelper() {
        // Returns null unless the open screen is a GuiHandle whose gui is a ScaleHelperGui with a
        // non-null scale helper.
        if (class_310.method_1551().field_1755 instanceof GuiHandle) {
            IGui gui = ((GuiHandle) class_310.method_1551().field_1755).getGui();
            if (gui instanceof ScaleHelperGui && ((ScaleHelperGui) gui).getScaleHelper() != null)
                return ((ScaleHelperGui) gui).getScaleHelper();
        }
        return null;

    }

    @Override
    public boolean isGuiOpen(Class<? extends Gui> guiClass) {
        if (class_310.method_1551().field_1755 instanceof GuiHandle) {
            IGui gui = ((GuiHandle) class_310.method_1551().field_1755).getGui();
            // Compares exact classes, so a subclass of guiClass does not count as open.
            return gui.getClass().equals(guiClass);
        }
        return false;
    }

    @Override
    public IGui getCurrentModGui() {
        if (class_310.method_1551().field_1755 instanceof GuiHandle) {
            return ((GuiHandle) class_310.method_1551().field_1755).getGui();
        }
        return null;
    }

    @Override
    public Optional<IMinecraftScreen> findMinecraftScreen() {
        class_437 currentScreen = class_310.method_1551().field_1755;
        if (currentScreen == null) return Optional.empty();

        // Mod screens are excluded; any other screen is cast to IMinecraftScreen, which throws
        // ClassCastException if it does not implement that interface.
        if (currentScreen instanceof GuiHandle) return Optional.empty();

        return Optional.of((IMinecraftScreen) currentScreen);
    }

    @Override
    public boolean isGuiValidForPressingHotkey() {
        class_437 currentScreen = class_310.method_1551().field_1755;
        // Hotkeys are allowed only on a class_442 screen or a GuiHandle wrapping a MultiplayerGui,
        // subclasses included.
        if(currentScreen instanceof class_442) return true;
        if(currentScreen instanceof GuiHandle) {
            if(((GuiHandle) currentScreen).getGui() instanceof MultiplayerGui) return true;
        }
        return false;
    }

    @Inject
    public GuiFactory(class_310 minecraft, Injector injector) {
        this.minecraft = minecraft;
        this.injector = injector;
    }
}

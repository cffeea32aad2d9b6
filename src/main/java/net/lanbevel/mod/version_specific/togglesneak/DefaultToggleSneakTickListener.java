/*
 * Runs once per game tick to give sprint and sneak a toggle behaviour. It reads the sprint and
 * sneak keys straight from the window through GLFW and flips a toggle flag on each new press.
 * While a flag is set and its option is enabled in ModConfig, it passes that binding's key and a
 * state flag to class_304.method_1416. The toggle and previous-press flags live on the instance
 * and carry between ticks. The tick ends with method_3129(true, 1.0f) on the movement input
 * whenever either option is enabled.
 */
package net.lanbevel.mod.version_specific.togglesneak;

import com.google.inject.Inject;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_744;
import net.minecraft.class_746;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.GameTickEvent;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.togglesneak.ToggleSneakTickListener;
import net.lanbevel.mod.version_specific.IPlayer;
import net.lanbevel.mod.version_specific.input.IKeyBinding;
import org.lwjgl.glfw.GLFW;

public class DefaultToggleSneakTickListener implements ToggleSneakTickListener {
    private final ModConfig addonConfig;
    private final class_310 minecraft;

    /**
     * Current toggle states. Each one flips once per new press and keeps its value until the next
     * press.
     */
    private boolean toggledSprint;
    private boolean toggledSneak;

    /**
     * Whether the key was down on the previous tick. A key that is held flips its toggle only on
     * the first tick.
     */
    private boolean prevPressedSprint;
    private boolean prevPressedSneak;


    @EventHandler
    public void onTick(GameTickEvent event) {
        class_746 player = minecraft.field_1724;
        // Without a player there is no movement input to drive, so the tick is skipped and the
        // toggle state is left untouched.
        if (player == null) return;
        IPlayer iPlayerSP = (IPlayer) player;

        class_304 sprintKeyBinding = minecraft.field_1690.field_1867;
        class_304 sneakKeyBinding = minecraft.field_1690.field_1832;

        class_744 movementInput = player.field_3913;

        // While any screen is open both keys count as released. Presses made inside a screen never
        // flip a toggle, and the previous-press flags reset.
        boolean openedScreen = minecraft.field_1755 != null;
        boolean pressedSprint = !openedScreen && isPhysicallyDown(sprintKeyBinding);
        boolean pressedSneak = !openedScreen && isPhysicallyDown(sneakKeyBinding);

        // Example: the key is held for ticks 1 to 3 and released on tick 4. Tick 1 flips
        // toggledSprint and sets prevPressedSprint, ticks 2 and 3 change nothing, and tick 4
        // clears prevPressedSprint so the next press flips it back.
        if (pressedSprint && !this.prevPressedSprint) {
            this.prevPressedSprint = true;
            this.toggledSprint = !this.toggledSprint;
        } else if (!pressedSprint) this.prevPressedSprint = false;

        if (pressedSneak && !this.prevPressedSneak) {
            this.prevPressedSneak = true;
            this.toggledSneak = !this.toggledSneak;
        } else if (!pressedSneak) this.prevPressedSneak = false;

        // The flag passed along is true only while field_3905 is positive and no screen is open.
        // It follows field_3905 on each tick rather than staying fixed.
        if (this.toggledSprint && this.addonConfig.isToggleSprint())
            class_304.method_1416(
                ((IKeyBinding) sprintKeyBinding).getInput(),
                movementInput.field_3905 > 0 && !openedScreen
            );

        // Besides the toggle and the config option, sneak is skipped whenever field_7479 on the
        // player's abilities is true.
        if (this.toggledSneak && !iPlayerSP.playerAbilities().field_7479 && this.addonConfig.isToggleSneak())
            class_304.method_1416(
                ((IKeyBinding) sneakKeyBinding).getInput(),
                !openedScreen
            );

        // Called on every tick while either option is enabled, even when neither toggle is
        // currently on.
        if (this.addonConfig.isToggleSprint() || this.addonConfig.isToggleSneak())
            movementInput.method_3129(true, 1.0f);
    }

    /**
     * An unbound key reports false. Mouse buttons are read with glfwGetMouseButton, and every
     * other key through class_3675.method_15987.
     */
    private boolean isPhysicallyDown(class_304 keyBinding) {
        class_3675.class_306 key = ((IKeyBinding) keyBinding).getInput();
        // GLFW_KEY_UNKNOWN marks a key without a code, so it counts as never pressed instead of
        // being passed on to GLFW.
        if (key.method_1444() == GLFW.GLFW_KEY_UNKNOWN) return false;
        long window = minecraft.method_22683().method_4490();
        if (key.method_1442() == class_3675.class_307.field_1672)
            return GLFW.glfwGetMouseButton(window, key.method_1444()) == GLFW.GLFW_PRESS;
        return class_3675.method_15987(window, key.method_1444());
    }

    @Inject
    public DefaultToggleSneakTickListener(ModConfig addonConfig, class_310 minecraft) {
        this.addonConfig = addonConfig;
        this.minecraft = minecraft;
    }

}

/*
 * Exposes chat display values as floats, each backed by an option on one settings object captured
 * when the instance is created. Every getter turns the option's value into text with
 * String.valueOf and parses that text back as a float. Every setter widens the float to a double
 * before storing it.
 */
package net.lanbevel.mod.version_specific.minecraft;

import net.minecraft.class_310;
import net.minecraft.class_315;
import net.lanbevel.api.minecraft.MinecraftChatSettings;

public class DefaultMinecraftChatSettings implements MinecraftChatSettings {

    /**
     * Read once at construction from class_310.method_1551().field_1690, so the instance must be
     * created after that object exists. Every getter and setter below goes through this captured
     * reference.
     */
    private final class_315 gameSettings = class_310.method_1551().field_1690;

    @Override
    public float getScale() {
        // Converts the value through its string form, so 0.5 becomes "0.5" and then 0.5f. If that
        // string is not a decimal number, parsing throws NumberFormatException.
        String key = String.valueOf(this.gameSettings.method_42554().method_41753());
        return Float.parseFloat(key);
    }

    @Override
    public void setScale(float scale) {
        // Widening is exact for the float, so 0.1f is stored as 0.10000000149011612 rather than
        // 0.1.
        this.gameSettings.method_42554().method_41748((double) scale);
    }

    @Override
    public float getWidth() {
        String key = String.valueOf(this.gameSettings.method_42556().method_41753());
        return Float.valueOf(key);
    }

    @Override
    public void setWidth(float width) {
        this.gameSettings.method_42556().method_41748((double) width);
    }

    @Override
    public float getFocusedHeight() {
        String key = String.valueOf(this.gameSettings.method_41803().method_41753());
        return Float.valueOf(key);
    }

    @Override
    public void setFocusedHeight(float height) {
        this.gameSettings.method_41803().method_41748((double) height);
    }

    @Override
    public float getUnfocusedHeight() {
        String key = String.valueOf(this.gameSettings.method_41801().method_41753());
        return Float.valueOf(key);
    }

    @Override
    public void setUnfocusedHeight(float height) {
        this.gameSettings.method_41801().method_41748((double) height);
    }

    @Override
    public float getNewTextOpacity() {
        String key = String.valueOf(this.gameSettings.method_42542().method_41753());
        return Float.parseFloat(key);
    }

    @Override
    public void setNewTextOpacity(float opacity) {
        this.gameSettings.method_42542().method_41748((double) opacity);
    }

    @Override
    public float getNewBackgroundOpacity() {
        return Float.valueOf(String.valueOf(this.gameSettings.method_42550().method_41753()));
    }

    @Override
    public void setNewBackgroundOpacity(float opacity) {
        this.gameSettings.method_42550().method_41748((double) opacity);
    }
}

/*
 * Forwards translation formatting and key checks straight to class_1074, adding no fallback or
 * caching of its own.
 */
package net.lanbevel.mod.version_specific.minecraft;

import net.minecraft.class_1074;
import net.lanbevel.api.minecraft.IMinecraftI18n;

public class MinecraftI18n implements IMinecraftI18n {

    @Override
    public String format(String translateKey, Object... parameters) {
        return class_1074.method_4662(translateKey, parameters);
    }

    @Override
    public boolean hasKey(String key) {
        return class_1074.method_4663(key);
    }

}

/*
 * Keeps lists of default GUI listeners for each screen class and attaches them to screens.
 * Subclasses fill the lists in computeListeners, which runs on the first lookup, so registrations
 * made there exist before any list is read.
 */
package net.lanbevel.api.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanbevel.api.gui.minecraft.IGuiListener;
import net.lanbevel.api.gui.minecraft.IMinecraftScreen;
import net.lanbevel.mod.LanbeVel;

public abstract class AbstractGuiListenerRegistry implements IGuiListenerRegistry {

    private final Map<Class<?>, List<IGuiListener>> defaultGuiListeners = new HashMap<>();

    private boolean computedListeners;

    public abstract void computeListeners();

    public void addDefaultListener(Class<?> guiClass, Class<?> listenerClass) {
        // The instance comes from the mod's injector, and a class that does not resolve to an
        // IGuiListener fails at the cast.
        this.addDefaultListener(guiClass, (IGuiListener) LanbeVel.getInjector().getInstance(listenerClass));
    }

    public void addDefaultListeners(Class<?> guiClass, Class<?>... listenerClass) {
        this.addDefaultListeners(guiClass, Arrays.stream(listenerClass).map(clazz -> LanbeVel.getInjector().getInstance(clazz)).toArray(IGuiListener[]::new));
    }

    public void addDefaultListener(Class<?> guiClass, IGuiListener listener) {
        this.addDefaultListeners(guiClass, listener);
    }

    public void addDefaultListeners(Class<?> guiClass, IGuiListener... listeners) {
        // Lists are keyed by the exact class and only ever appended to, so registering the same
        // listener twice adds it twice.
        this.defaultGuiListeners
                    .computeIfAbsent(guiClass, key -> new ArrayList<>())
                    .addAll(Arrays.asList(listeners));
    }

    public List<IGuiListener> getDefaultGuiListeners(Class<?> guiClass) {
        if(!this.computedListeners) {
            this.computeListeners();
            // The flag is set only after computeListeners returns, so a failing run is retried on
            // the next lookup.
            this.computedListeners = true;
        }
        // Returns null for a class with no registrations, and applyTo skips those classes.
        return this.defaultGuiListeners.get(guiClass);
    }

    public void applyTo(Class<?> guiClass, IMinecraftScreen minecraftScreen) {
        List<IGuiListener> defaultListeners = this.getDefaultGuiListeners(guiClass);
        if(defaultListeners != null) {
            minecraftScreen.addDefaultListeners(defaultListeners.toArray(new IGuiListener[0]));
        }
    }
}

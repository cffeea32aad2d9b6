package net.lanbevel.mod;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.gui.IWidgetFactory;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.IMinecraftI18n;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.message.MessageRepository;

/**
 * These fields resolve when the class is first touched, so the injector and LanbeVel instance
 * must be ready by then; a failure there breaks every later use of the class.
 */
public class Injections {
    public static final IGuiFactory GUI_FACTORY = LanbeVel.getInjector().getInstance(IGuiFactory.class);
    public static final IDrawHelper DRAW_HELPER = LanbeVel.getInjector().getInstance(IDrawHelper.class);
    public static final IWidgetFactory WIDGET_FACTORY = LanbeVel.getInjector().getInstance(IWidgetFactory.class);
    public static final IMinecraftI18n MINECRAFT_I_18_N = LanbeVel.getInjector().getInstance(IMinecraftI18n.class);
    public static final MessageRepository MESSAGE_REPOSITORY = LanbeVel.getInjector().getInstance(MessageRepository.class);
    public static final ModConfig MOD_CONFIG = LanbeVel.getInjector().getInstance(ModConfig.class);
    /**
     * Taken from LanbeVel directly rather than through the injector.
     */
    public static final IMinecraft MINECRAFT = LanbeVel.getInstance().getMinecraft();
    public static final IGLUtil GL_UTIL = LanbeVel.getInjector().getInstance(IGLUtil.class);
}

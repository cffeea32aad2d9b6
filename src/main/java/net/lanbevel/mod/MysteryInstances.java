/*
 * Gathers many injected services into one holder and exposes them through plain getters. The
 * constructor takes the injector from LanbeVel and queues eight tasks on a TaskTable, each
 * resolving its own group of fields. It then calls runAndAwait before returning. getInstance
 * builds the holder on its first call and caches it in the public static instance field.
 */
package net.lanbevel.mod;

import com.google.inject.Injector;
import com.google.inject.Singleton;

import java.util.concurrent.Executor;

import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.LightingHelper;
import net.lanbevel.api.graphics.emote.EmotesRenderLightmap;
import net.lanbevel.api.gui.IGuiFactory;
import net.lanbevel.api.input.Keyboard;
import net.lanbevel.api.input.Mouse;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.MinecraftVersion;
import net.lanbevel.api.minecraft.entity.IMinecraftPlayer;
import net.lanbevel.api.sound.SoundHandler;
import net.lanbevel.api.task.TaskTable;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.connection.ModServerAuthentication;
import net.lanbevel.mod.emote.gui.EmoteRender;
import net.lanbevel.mod.host.SelectedHost;
import net.lanbevel.mod.message.MessageRepository;
import net.lanbevel.mod.sticker.gui.StickerSelectionGui;
import net.lanbevel.mod.util.MathHelper;
import net.lanbevel.mod.util.ScaleHelper;

import org.apache.logging.log4j.Logger;

@Singleton
public class MysteryInstances {

    private IGLUtil glUtil;
    private Mouse mouse;
    private Keyboard keyboard;
    private IMinecraft minecraft;
    private ScaleHelper scaleHelper;
    private IGuiFactory guiFactory;
    private StickerSelectionGui stickerSelectionGui;
    private EmoteRender emoteRender;
    private MessageRepository messageRepository;
    private ModConfig modConfig;
    private MinecraftVersion minecraftVersion;
    private Executor executor;
    private IMinecraftPlayer minecraftPlayer;
    private MathHelper mathHelper;
    private IDrawHelper drawHelper;
    private SoundHandler soundHandler;
    private SelectedHost selectedHost;
    private Logger logger;
    private Injector injector;

    private ModServerAuthentication authentication;
    private ListenerChannel listenerChannel;
    private LightingHelper lightingHelper;
    private EmotesRenderLightmap emotesRenderLightmap;

    /**
     * Public and not final, so any code can replace the cached holder. getInstance returns
     * whatever non-null value is stored here.
     */
    public static MysteryInstances instance;

    public MysteryInstances() {
        // The injector is stored before any task is queued, because every task reads it, either
        // directly or through in.
        injector = LanbeVel.getInjector();
        TaskTable taskTable = TaskTable.create(20);
        taskTable.runAsyncTask(() -> {
            glUtil = injector.getInstance(IGLUtil.class);
            mouse = injector.getInstance(Mouse.class);
            keyboard = injector.getInstance(Keyboard.class);
        });
        taskTable.runAsyncTask(() -> {
            // Unlike the other fields, minecraft is read from the LanbeVel instance rather than
            // looked up in the injector.
            minecraft = LanbeVel.getInstance().getMinecraft();
            scaleHelper = in(ScaleHelper.class);
            guiFactory = in(IGuiFactory.class);
            stickerSelectionGui = in(StickerSelectionGui.class);
        });
        taskTable.runAsyncTask(() -> {
            emoteRender = in(EmoteRender.class);
            messageRepository = in(MessageRepository.class);
        });
        taskTable.runAsyncTask(() -> {
            modConfig = in(ModConfig.class);
            minecraftVersion = in(MinecraftVersion.class);
            executor = in(Executor.class);
            lightingHelper = in(LightingHelper.class);
        });
        taskTable.runAsyncTask(() -> {
            minecraftPlayer = in(IMinecraftPlayer.class);
            mathHelper = in(MathHelper.class);
            emotesRenderLightmap = in(EmotesRenderLightmap.class);
        });
        taskTable.runAsyncTask(() -> {
            drawHelper = in(IDrawHelper.class);
            soundHandler = in(SoundHandler.class);
        });
        taskTable.runAsyncTask(() -> {
            selectedHost = in(SelectedHost.class);
            logger = in(Logger.class);
            authentication = in(ModServerAuthentication.class);
        });
        taskTable.runAsyncTask(() -> {
            listenerChannel = in(ListenerChannel.class);
        });
        // Each field is assigned in exactly one task, so no two tasks write the same field. The
        // getters return whatever those tasks stored.
        taskTable.runAndAwait();
    }

    /**
     * The first call runs the whole parallel lookup in the constructor. Later calls return the
     * cached holder as long as instance is non-null.
     */
    public static MysteryInstances getInstance(){
        if(instance != null){
            return instance;
        }
        instance = new MysteryInstances();
        return instance;
    }

    /**
     * Shorthand used by most tasks. It relies on the injector field being set at the start of the
     * constructor.
     */
    private <T> T in(Class<T> type) {
        return injector.getInstance(type);
    }

    public IGLUtil getGlUtil() {
        return glUtil;
    }

    public Mouse getMouse() {
        return mouse;
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    public IMinecraft getMinecraft() {
        return minecraft;
    }

    public ScaleHelper getScaleHelper() {
        return scaleHelper;
    }

    public IGuiFactory getGuiFactory() {
        return guiFactory;
    }

    public StickerSelectionGui getStickerSelectionGui() {
        return stickerSelectionGui;
    }

    public EmoteRender getEmoteRender() {
        return emoteRender;
    }

    public MessageRepository getMessageRepository() {
        return messageRepository;
    }

    public ModConfig getModConfig() {
        return modConfig;
    }

    public MinecraftVersion getMinecraftVersion() {
        return minecraftVersion;
    }

    public Executor getExecutor() {
        return executor;
    }

    public IMinecraftPlayer getMinecraftPlayer() {
        return minecraftPlayer;
    }

    public MathHelper getMathHelper() {
        return mathHelper;
    }

    public IDrawHelper getDrawHelper() {
        return drawHelper;
    }

    public SoundHandler getSoundHandler() {
        return soundHandler;
    }

    public SelectedHost getSelectedHost() {
        return selectedHost;
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * Returns the injector captured in the constructor, which is the one LanbeVel.getInjector gave
     * at that moment.
     */
    public Injector getInjector() {
        return injector;
    }

    public ModServerAuthentication getAuthentication() {
        return authentication;
    }

    public ListenerChannel getListenerChannel() {
        return listenerChannel;
    }

    public LightingHelper getLightingHelper() {
        return lightingHelper;
    }

    public EmotesRenderLightmap getEmotesRenderLightmap() {
        return emotesRenderLightmap;
    }
}

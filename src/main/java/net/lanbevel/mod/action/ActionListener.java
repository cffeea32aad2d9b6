package net.lanbevel.mod.action;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import lombok.RequiredArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.game.GameTickEvent;
import net.lanbevel.api.event.packet.SkinPartsSendEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.minecraft.IMinecraftSessionHandler;
import net.lanbevel.api.minecraft.entity.IMinecraftPlayer;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.mod.connection.ModServerConnection;

@Singleton
@Init(order = -10)
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class ActionListener implements InitListener {

    @Getter private final ActionService actionService;

    @Getter private final IMinecraftSessionHandler sessionHandler;
    @Getter private final IMinecraftPlayer minecraftPlayer;
    @Getter private final ModServerConnection modServerConnection;
    @Getter private final ModConfig modConfig;
    @Getter private final ActionPollThread actionPollThread;

    @Setter @Getter
    private boolean prevIngame;

    @Override
    public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
        this.actionPollThread.start();
    }

    @EventHandler
    public void onTick(GameTickEvent event) {
        if(prevIngame != event.isIngame()) {
            prevIngame = event.isIngame();

            if(!event.isIngame()) {
                actionService.stopAction();
            }
        }
    }

    @EventHandler
    public void onSendSkinParts(SkinPartsSendEvent event) {
        actionService.setLastSentSkinParts(event.getSkinParts());
    }
}

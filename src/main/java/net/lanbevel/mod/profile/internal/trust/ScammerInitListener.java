/*
 * Keeps two config switches, the scammer radar and the trusted middleman list, in step with the
 * player's server-side follow entries each time the player authenticates. For each fixed team ID
 * it asks FollowService whether a matching follow exists. If none exists and the switch is on, it
 * sends a follow. If one exists but the switch is off, it turns the switch on and saves the
 * config. A switch that is off never removes a follow, so the server state can only push the
 * config toward enabled.
 */
package net.lanbevel.mod.profile.internal.trust;

import com.google.inject.Inject;

import java.util.UUID;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.connection.AuthenticatedToServerEvent;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.config.ModConfig;
import net.lanbevel.protocol.user.profile.follow.FollowType;

@Init
public final class ScammerInitListener implements InitListener {

    private final ModConfig modConfig;
    private final FollowService followService;

    public static final UUID SCAMMER_RADAR_TEAM_UNIQUE_ID = UUID.fromString("fe352c65-957b-4392-9da5-fedc7070ab40");
    public static final UUID TRUSTED_MM_UUID = UUID.fromString("e8378d4f-b415-4d8a-859c-548227d06612");

    @Override
    public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
        // Registering the listener here is what lets authToServer receive events.
        listenerChannel.registerListener(this);
    }

    @EventHandler
    public void authToServer(AuthenticatedToServerEvent event) {
        // Running after authentication means FollowService sends real requests instead of
        // returning its empty results.
        followService.contains(SCAMMER_RADAR_TEAM_UNIQUE_ID, FollowType.SCAMMER).whenComplete((follows, throwable) -> {
            if(!follows) {
                if(!modConfig.isEnabledScammerRadar()) return;

                followService.follow(SCAMMER_RADAR_TEAM_UNIQUE_ID, FollowType.SCAMMER);
            } else {
                if(modConfig.isEnabledScammerRadar()) return;
                this.modConfig.setEnabledScammerRadar(true);
                this.modConfig.saveConfig();
            }
        });

        // Independent of the check above; the two futures may complete in either order.
        followService.contains(TRUSTED_MM_UUID, FollowType.TRUSTED).whenComplete((follows, throwable) -> {
            if(!follows) {
                if(!modConfig.isEnableTrustedMiddleman()) return;

                followService.follow(TRUSTED_MM_UUID, FollowType.TRUSTED);
            } else {
                if(modConfig.isEnableTrustedMiddleman()) return;
                this.modConfig.setEnableTrustedMiddleman(true);
                this.modConfig.saveConfig();
            }
        });
    }

    @Inject
    public ScammerInitListener(
            ModConfig modConfig,
            FollowService followService) {
        this.modConfig = modConfig;
        this.followService  = followService;
    }
}

/*
 * Client settings view: debug and GUI visibility, server-address hiding, hotbar key binds, worn
 * skin parts and point of view. save and method_1636 default to doing nothing.
 */
package net.lanbevel.api.minecraft;

import net.lanbevel.api.minecraft.entity.PlayerModelPart;

public interface IGameSettings {

    void sendSettingsWithSkinParts(int skinParts);

    boolean isShowingDebugInfo();

    boolean isHidingGui();

    boolean isHideServerAddress();

    default void save() {}

    default void method_1636() {
    }

    IKeyBinding[] getKeyBindsHotbar();

    boolean isWearing(PlayerModelPart part);

    int getCurrentPointOfView();

    void setPlayerPointOfView(int pointOfView);

    boolean isPressingMoveKey();
}

/*
 * Replaces the current session with one built from a stored account, then reports success through
 * a callback. The new session carries over method_35718 from the session it replaces.
 */
package net.lanbevel.mod.version_specific.minecraft;

import com.google.inject.Inject;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.class_310;
import net.minecraft.class_320;
import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.IMinecraftSessionHandler;
import net.lanbevel.mod.account.MinecraftAccount;

public class MinecraftSessionHandler implements IMinecraftSessionHandler {

    private final class_310 minecraft;

    @Override
    public UUID getCurrentUuid() {
        return this.minecraft.method_1548().method_44717();
    }

    @Override
    public void loginIntoAccount(
            MinecraftAccount minecraftAccount, Consumer<Boolean> afterAuthCallback) {
        // Name, UUID and access token come from the account, both optional slots are empty, and
        // method_35718 is copied from the current session.
        class_320 session = new class_320(minecraftAccount.getGameProfile().getName(),
                                         minecraftAccount.getGameProfile().getId(),
                                         minecraftAccount.getAccessToken(), Optional.empty(), Optional.empty(),
                                         this.minecraft.method_1548().method_35718());

        // Works only if the runtime class_310 object also implements IMinecraft; otherwise this
        // throws ClassCastException.
        IMinecraft minecraft = (IMinecraft) this.minecraft;
        minecraft.setSession(session);

        // Reports true unconditionally, since no authentication check happens before this point.
        afterAuthCallback.accept(true);
    }

    @Inject
    public MinecraftSessionHandler(class_310 minecraft) {
        this.minecraft = minecraft;
    }

}

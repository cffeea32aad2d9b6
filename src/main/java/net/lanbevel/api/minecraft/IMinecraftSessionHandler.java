/*
 * Gives the current account UUID and logs into a MinecraftAccount, passing a Boolean result to the
 * consumer.
 */
package net.lanbevel.api.minecraft;

import java.util.UUID;
import java.util.function.Consumer;

import net.lanbevel.mod.account.MinecraftAccount;

public interface IMinecraftSessionHandler {

  UUID getCurrentUuid();

  void loginIntoAccount(MinecraftAccount minecraftAccount, Consumer<Boolean> consumer);

}

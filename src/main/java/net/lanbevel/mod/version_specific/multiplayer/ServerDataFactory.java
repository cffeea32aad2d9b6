package net.lanbevel.mod.version_specific.multiplayer;

import net.minecraft.class_642;
import net.lanbevel.mod.multiplayer.IServerData;
import net.lanbevel.mod.multiplayer.IServerDataFactory;

public class ServerDataFactory implements IServerDataFactory {

  @Override
  public IServerData createServerData(String ip) {
    return (IServerData) new class_642("", ip, class_642.class_8678.field_45611);
  }
}

package net.lanbevel.mod.version_specific.multiplayer;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import net.minecraft.class_1074;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_410;
import net.minecraft.class_412;
import net.minecraft.class_420;
import net.minecraft.class_422;
import net.minecraft.class_437;
import net.minecraft.class_639;
import net.minecraft.class_641;
import net.minecraft.class_642;
import net.lanbevel.api.minecraft.MinecraftServerList;
import net.lanbevel.mod.multiplayer.IServerData;
import net.lanbevel.mod.multiplayer.IServerList;
import net.lanbevel.mod.multiplayer.MultiplayerGui;

/**
 * The client's saved server list. Screens opened from here return to the screen that was open.
 */
@Singleton
public class ServerList implements IServerList {

  private final class_310 minecraft;
  private final class_641 serverList;

  @Inject
  public ServerList(class_310 minecraft) {
    this.minecraft = minecraft;
    this.serverList = new class_641(minecraft);
    this.serverList.method_2981();
  }

  @Override
  public void load() {
    this.serverList.method_2981();
  }

  @Override
  public void save() {
    this.serverList.method_2987();
  }

  @Override
  public void connect0(String ip, boolean lan) {
    // A saved entry keeps its own settings (resource packs) for the connection.
    class_642 serverInfo = null;
    for (int i = 0; i < this.count(); i++) {
      if (this.serverList.method_2982(i).field_3761.equals(ip)) {
        serverInfo = this.serverList.method_2982(i);
        break;
      }
    }
    if (serverInfo == null) {
      serverInfo = (class_642) this.createServerData(ip, ip, lan);
    }
    class_412.method_36877(this.minecraft.field_1755, this.minecraft, class_639.method_2950(ip), serverInfo, false);
  }

  @Override
  public void openDirectConnectGui() {
    class_437 parent = this.minecraft.field_1755;
    class_642 serverInfo = new class_642(class_1074.method_4662("selectServer.defaultName"), "", class_642.class_8678.field_45611);
    this.minecraft.method_1507(new class_420(parent, confirmed -> {
      if (confirmed) {
        this.connect(serverInfo.field_3761, false);
      } else {
        this.minecraft.method_1507(parent);
      }
    }, serverInfo));
  }

  @Override
  public void openEditGui(int id) {
    class_437 parent = this.minecraft.field_1755;
    this.minecraft.method_1507(new class_422(parent, confirmed -> {
      if (confirmed) {
        this.save();
      }
      this.minecraft.method_1507(parent);
    }, this.serverList.method_2982(id)));
  }

  @Override
  public void openCreateGui() {
    class_437 parent = this.minecraft.field_1755;
    class_642 serverInfo = new class_642(class_1074.method_4662("selectServer.defaultName"), "", class_642.class_8678.field_45611);
    this.minecraft.method_1507(new class_422(parent, confirmed -> {
      if (confirmed) {
        this.serverList.method_2988(serverInfo, false);
        this.save();
      }
      this.minecraft.method_1507(parent);
    }, serverInfo));
  }

  /**
   * Asks first; the list shown behind is rebuilt when it opens again.
   */
  @Override
  public void deleteServer(int server) {
    class_437 parent = this.minecraft.field_1755;
    class_642 serverInfo = this.serverList.method_2982(server);
    this.minecraft.method_1507(new class_410(confirmed -> {
      if (confirmed) {
        this.serverList.method_2983(serverInfo);
        this.save();
      }
      this.minecraft.method_1507(parent);
    }, class_2561.method_43469("selectServer.deleteQuestion"),
        class_2561.method_43469("selectServer.deleteWarning", serverInfo.field_3752)));
  }

  /**
   * Swaps the entry with the one above; the first entry stays where it is.
   */
  @Override
  public void moveServerUp(MultiplayerGui multiplayerGui, int id) {
    if (id <= 0 || id >= this.count()) {
      return;
    }
    this.serverList.method_2985(id, id - 1);
    this.save();
    multiplayerGui.updateServers();
  }

  /**
   * Swaps the entry with the one below; the last entry stays where it is.
   */
  @Override
  public void moveServerDown(MultiplayerGui multiplayerGui, int id) {
    if (id < 0 || id >= this.count() - 1) {
      return;
    }
    this.serverList.method_2985(id, id + 1);
    this.save();
    multiplayerGui.updateServers();
  }

  @Override
  public int count() {
    return this.serverList.method_2984();
  }

  @Override
  public void remove(int id) {
    this.serverList.method_2983(this.serverList.method_2982(id));
  }

  @Override
  public IServerData getServerData(int id) {
    return (IServerData) this.serverList.method_2982(id);
  }

  /**
   * The entry is not added to the list; member marks a LAN server.
   */
  @Override
  public IServerData createServerData(String name, String ip, boolean member) {
    return (IServerData) new class_642(name, ip, member ? class_642.class_8678.field_45609 : class_642.class_8678.field_45611);
  }

  @Override
  public MinecraftServerList getDelegate() {
    return (MinecraftServerList) (Object) this.serverList;
  }
}

/*
 * Preloads case animation GIFs and binds each one the first time it is requested. After
 * authentication to a server, load fetches the case entries, stores each entry's GIF locally and
 * records the resulting texture per case id in textureMap. bindingTexture then binds a case's
 * texture once and marks its id in loadedEntries, and mustBeAwait reports whether that has
 * happened yet.
 */
package net.lanbevel.mod.gui.cases;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.event.EventHandler;
import net.lanbevel.api.event.connection.AuthenticatedToServerEvent;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.resource.LocalResourceStore;
import net.lanbevel.caseopening.cases.user.CaseEntry;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.cases.CaseService;

/**
 * onModInit only registers this object on the listener channel, so that authenticated receives
 * AuthenticatedToServerEvent.
 */
@Init(order = Integer.MAX_VALUE)
@Singleton
public class CaseAnimationListener implements InitListener {

  private final CaseService caseService;
  private final LocalResourceStore localResourceStore;
  private final IDrawHelper drawHelper;

  private final List<Integer> loadedEntries = new ArrayList<>();

  /**
   * A concurrent map, because the asynchronous load stage and the store callbacks write it while
   * bindingTexture reads it.
   */
  private final Map<Integer, ResourceLocation> textureMap = new ConcurrentHashMap<>();

  private boolean loaded;

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
    listenerChannel.registerListener(this);
  }

  public boolean mustBeAwait(int id) {
    return !loadedEntries.contains(id);
  }

  /**
   * Binds a texture only once per id. If the texture has not been stored yet nothing is recorded,
   * so a later call binds it once it arrives, and mustBeAwait keeps returning true until then.
   */
  public void bindingTexture(int id) {
    if (loadedEntries.contains(id)) {
      return;
    }

    if (textureMap.containsKey(id)) {
      loadedEntries.add(id);
      ResourceLocation resourceLocation = textureMap.get(id);
      this.drawHelper.bindTexture(resourceLocation);
    }
  }

  @EventHandler
  public void authenticated(AuthenticatedToServerEvent event) {
    load();
  }

  public void load() {
    this.caseService
        .caseEntries()
        .thenAcceptAsync(
            caseEntries -> {
              loaded = true;
              // Clears the previous mapping before refilling it; an id whose GIF has not finished
              // storing stays absent until its callback puts it in.
              textureMap.clear();

              for (CaseEntry caseEntry : caseEntries) {
                localResourceStore.storeResource(
                    "animation/" + caseEntry.getName() + ".gif",
                    caseEntry.getCaseAnimationSha1(),
                    caseEntry.getCaseAnimationUrl(),
                    resourceLocation -> {
                      textureMap.put(caseEntry.getCaseId(), resourceLocation);
                    });
              }
            });
  }

  @Inject
  public CaseAnimationListener(
      CaseService caseService, LocalResourceStore localResourceStore, IDrawHelper drawHelper) {
    this.caseService = caseService;
    this.localResourceStore = localResourceStore;
    this.drawHelper = drawHelper;
  }
}

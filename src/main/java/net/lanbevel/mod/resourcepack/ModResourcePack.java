package net.lanbevel.mod.resourcepack;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.InputStream;
import java.util.Collections;
import java.util.Set;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.api.resourcepack.CustomResourcePack;
import net.lanbevel.api.resourcepack.CustomResourcePackChannel;
import net.lanbevel.api.resourcepack.ResourceType;
import net.lanbevel.mod.LanbeVel;

/**
 * Serves the mod's own assets ("lanbevel:PATH" from /assets/lanbevel/PATH of the mod's
 * resources). Paths under "models/" are the ModelsResourcePack's.
 */
@Singleton
@Init
public class ModResourcePack implements CustomResourcePack, InitListener {

  private final CustomResourcePackChannel customResourcePackChannel;

  @Override
  public void onModInit(LanbeVel modInstance, ListenerChannel listenerChannel) {
    this.customResourcePackChannel.registerCustomResourcePack(this);
  }

  @Override
  public InputStream getInputStream(ResourceType resourceType, ResourceLocation resourceLocation) {
    if (!this.resourceExists(resourceType, resourceLocation)) return null;
    return ModResourcePack.class.getResourceAsStream(path(resourceLocation));
  }

  @Override
  public boolean resourceExists(ResourceType resourceType, ResourceLocation location) {
    return resourceType == ResourceType.ASSETS
        && "lanbevel".equals(location.getResourceDomain())
        && !location.getResourcePath().startsWith(ModelsResourcePack.MODELS_PREFIX)
        && ModResourcePack.class.getResource(path(location)) != null;
  }

  @Override
  public Set<String> getResourceDomains() {
    return Collections.singleton("lanbevel");
  }

  private static String path(ResourceLocation location) {
    return "/assets/lanbevel/" + location.getResourcePath();
  }

  @Inject
  public ModResourcePack(CustomResourcePackChannel customResourcePackChannel) {
    this.customResourcePackChannel = customResourcePackChannel;
  }
}

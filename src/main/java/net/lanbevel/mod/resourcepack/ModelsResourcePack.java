package net.lanbevel.mod.resourcepack;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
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
 * Serves the files of downloaded cosmetic models: "lanbevel:models/KEY/FILE" is FILE in the
 * model's folder of the cosmetic cache.
 */
@Singleton
@Init
public class ModelsResourcePack implements CustomResourcePack, InitListener {

  static final String MODELS_PREFIX = "models/";
  private static final File MODELS_FOLDER = new File("LanbeVel/caches/cosmetic-cache");

  private final CustomResourcePackChannel customResourcePackChannel;

  @Override
  public void onModInit(LanbeVel modInstance, ListenerChannel listenerChannel) {
    this.customResourcePackChannel.registerCustomResourcePack(this);
  }

  @Override
  public InputStream getInputStream(ResourceType resourceType, ResourceLocation resourceLocation) {
    if (!this.resourceExists(resourceType, resourceLocation)) return null;
    try {
      return new FileInputStream(file(resourceLocation));
    } catch (FileNotFoundException e) {
      return null;
    }
  }

  /**
   * Only files inside the cosmetic cache count; a path that leaves it through ".." does not.
   */
  @Override
  public boolean resourceExists(ResourceType resourceType, ResourceLocation location) {
    if (resourceType != ResourceType.ASSETS
        || !"lanbevel".equals(location.getResourceDomain())
        || !location.getResourcePath().startsWith(MODELS_PREFIX)) {
      return false;
    }
    File file = file(location);
    return file.toPath().normalize().startsWith(MODELS_FOLDER.toPath().normalize()) && file.isFile();
  }

  @Override
  public Set<String> getResourceDomains() {
    return Collections.singleton("lanbevel");
  }

  private static File file(ResourceLocation location) {
    return new File(MODELS_FOLDER, location.getResourcePath().substring(MODELS_PREFIX.length()));
  }

  @Inject
  public ModelsResourcePack(CustomResourcePackChannel customResourcePackChannel) {
    this.customResourcePackChannel = customResourcePackChannel;
  }
}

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
 * Serves files of the game folder as assets: "filesystem:PATH" is the file at PATH, relative to
 * the working directory (the caches under LanbeVel/ are read this way).
 */
@Singleton
@Init
public class FileSystemResourcePack implements CustomResourcePack, InitListener {

  private final CustomResourcePackChannel customResourcePackChannel;

  @Override
  public void onModInit(LanbeVel modInstance, ListenerChannel listenerChannel) {
    this.customResourcePackChannel.registerCustomResourcePack(this);
  }

  @Override
  public InputStream getInputStream(ResourceType resourceType, ResourceLocation resourceLocation) {
    if (!this.resourceExists(resourceType, resourceLocation)) return null;
    try {
      return new FileInputStream(new File(resourceLocation.getResourcePath()));
    } catch (FileNotFoundException e) {
      return null;
    }
  }

  @Override
  public boolean resourceExists(ResourceType resourceType, ResourceLocation location) {
    return resourceType == ResourceType.ASSETS
        && "filesystem".equals(location.getResourceDomain())
        && new File(location.getResourcePath()).isFile();
  }

  @Override
  public Set<String> getResourceDomains() {
    return Collections.singleton("filesystem");
  }

  @Inject
  public FileSystemResourcePack(CustomResourcePackChannel customResourcePackChannel) {
    this.customResourcePackChannel = customResourcePackChannel;
  }
}

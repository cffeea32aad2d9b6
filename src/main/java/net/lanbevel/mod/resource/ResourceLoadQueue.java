package net.lanbevel.mod.resource;

import com.google.inject.Singleton;

/**
 * The queue cloaks take for loading their resources; it offers nothing to call yet.
 */
@Singleton
public class ResourceLoadQueue {
}

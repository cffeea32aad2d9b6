/*
 * Asynchronous lookup of the latest OptifineEntry for a minecraftVersion; Guice defaults it to
 * InternalApiOptifineService.
 */
package net.lanbevel.client.web.optifine;

import com.google.inject.ImplementedBy;

import java.util.concurrent.CompletableFuture;

@ImplementedBy(InternalApiOptifineService.class)
public interface OptifineService {

  CompletableFuture<OptifineEntry> latest(final String minecraftVersion);
}

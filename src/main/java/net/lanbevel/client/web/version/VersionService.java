/*
 * Asynchronous queries over versions for a DestinationType: fetch one Version's bytes, find one
 * Version, or list all versions, the latest ones, or those for a minecraftVersion. Guice binds it
 * to InternalApiVersionService by default.
 */
package net.lanbevel.client.web.version;

import com.google.inject.ImplementedBy;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.lanbevel.protocol.version.DestinationType;
import net.lanbevel.protocol.version.Version;

@ImplementedBy(InternalApiVersionService.class)
public interface VersionService {

  CompletableFuture<VersionEntry> download(
      final String minecraftVersion, final DestinationType type
  );

  CompletableFuture<List<Version>> list(final DestinationType type);

  CompletableFuture<Version> find(
      final String minecraftVersion, final DestinationType type
  );

  CompletableFuture<List<Version>> latest(final DestinationType type);

  CompletableFuture<List<Version>> list(
      final String minecraftVersion, final DestinationType type
  );
}

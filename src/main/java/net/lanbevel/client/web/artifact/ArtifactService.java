/*
 * Asynchronous contract for fetching the artifact files for a minecraftVersion and
 * DestinationType; Guice uses InternalApiArtifactService unless another binding is given.
 */
package net.lanbevel.client.web.artifact;

import com.google.inject.ImplementedBy;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.lanbevel.protocol.version.DestinationType;

@ImplementedBy(InternalApiArtifactService.class)
public interface ArtifactService {

  CompletableFuture<List<ArtifactEntry>> download(
      final String minecraftVersion, final DestinationType type
  );
}

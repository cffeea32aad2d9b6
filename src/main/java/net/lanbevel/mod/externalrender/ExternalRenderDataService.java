/*
 * Keeps the last product list fetched from a fixed HTTP endpoint and answers lookups of cosmetic
 * products by id. update runs the fetch on a new background thread and swaps in the whole response
 * when it arrives. find reads whichever response is current, which is an empty list until the
 * first fetch finishes.
 */
package net.lanbevel.mod.externalrender;

import com.google.inject.Singleton;

import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import net.lanbevel.api.annotation.Init;
import net.lanbevel.api.listener.InitListener;
import net.lanbevel.api.listener.ListenerChannel;
import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.util.ObjectMapper;

@Singleton
@Init
public class ExternalRenderDataService implements InitListener {
  private ClientProductResponse renderDatas = new ClientProductResponse();
  private static final String URL = "http://products.backend.example:8035/api/v1/products/client/";
  private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper("");

  @Override
  public void onModInit(LanbeVel mod, ListenerChannel listenerChannel) {
  }

  public void update() {
    try {
      Executors.newSingleThreadExecutor().execute(() -> {
        // Replaces the whole response; a failed fetch yields an empty response, so it also
        // discards previously loaded products.
        renderDatas = getDatas();
      });
    } catch (RejectedExecutionException e){
      e.printStackTrace();
    }
  }

  /**
   * For example, find(1507) searches for 289, first by aliasId and then by id.
   */
  public Optional<ClientProduct> find(int id) {
    // these product ids are served by other products
    if (id == 1507) {
      id = 289;
    }
    if (id == 1511) {
      id = 721;
    }
    int finalId = id;

    // Alias matches take priority over id matches, and both require type "COSMETIC"; a product
    // with a null type throws here.
    Optional<ClientProduct> aliasFiltered = renderDatas.getProducts().stream().filter(externalRenderData -> externalRenderData.getAliasId() == finalId&& externalRenderData.getType().equals("COSMETIC")).findFirst();

    if (aliasFiltered.isPresent()) {
      return aliasFiltered;
    }

    return renderDatas.getProducts().stream().filter(externalRenderData -> externalRenderData.getId() == finalId&& externalRenderData.getType().equals("COSMETIC")).findFirst();
  }

  private ClientProductResponse getDatas() {
    ClientProductResponse externalRenderData = new ClientProductResponse();

    try {
      // get yields a future of an Optional; an empty Optional also leaves the empty response in
      // place.
      externalRenderData =
          OBJECT_MAPPER.get(URL, ClientProductResponse.class).get().orElse(externalRenderData);
    } catch (InterruptedException | ExecutionException ignored) {
      // on failure an empty response is kept
    }

    return externalRenderData;
  }
}

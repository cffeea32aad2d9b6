/*
 * Fetches a cloak's description asynchronously from the base URL plus its id, e.g. ".../cloak/7",
 * and SimpleJavaHttp maps the reply to CloakInfo.
 */
package net.lanbevel.mod.cloak.remote;

import com.google.inject.Singleton;

import java.util.concurrent.CompletableFuture;

import net.lanbevel.mod.util.SimpleJavaHttp;

@Singleton
public class RemoteCloakWebService {

  private static final String MAIN_URL = "https://storage.capeservice.example/api/v1/user/items/cloak/";

  public CompletableFuture<CloakInfo> loadInfo(int itemId) {
    String infoUrl = MAIN_URL + itemId;
    return SimpleJavaHttp.getAsync(infoUrl, CloakInfo.class);
  }
}

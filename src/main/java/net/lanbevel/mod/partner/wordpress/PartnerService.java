/*
 * Client for the shop's creator partner endpoints, where each call returns a CompletableFuture.
 * checkCreatorCode posts a Gson body through a com.sendgrid Client to its own host and path. Every
 * other method posts a session-bearing request to API_URL plus a suffix through
 * okHttpObjectMapper. The session comes from a UUID argument in orders, status, getApplicationData
 * and payouts. In createApplication, saveApplication and initiatePayouts it comes from
 * userService.getSessionId(), and those three skip the request when it is null.
 */
package net.lanbevel.mod.partner.wordpress;

import com.google.gson.Gson;
import com.google.inject.Inject;
import com.sendgrid.Client;
import com.sendgrid.Request;
import com.sendgrid.Response;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.partner.wordpress.application.Application;
import net.lanbevel.mod.partner.wordpress.application.CreateApplicationRequest;
import net.lanbevel.mod.partner.wordpress.application.UpdateCreatorRequest;
import net.lanbevel.mod.partner.wordpress.creator.GetCreatorStatusRequest;
import net.lanbevel.mod.partner.wordpress.creator.GetCreatorStatusResponse;
import net.lanbevel.mod.partner.wordpress.creatorcode.CheckCreatorCodeRequest;
import net.lanbevel.mod.partner.wordpress.creatorcode.CheckCreatorCodeResponse;
import net.lanbevel.mod.util.ObjectMapper;

public final class PartnerService {


  /**
   * Ends with a slash so each method can append a bare suffix such as orders or status.
   */
  private static final String API_URL = "https://shop.example/wp-json/mod-shop/v1/creator/";

  private final Gson gson;
  /**
   * Shared by every method except checkCreatorCode.
   */
  private ObjectMapper okHttpObjectMapper = ObjectMapper.create("");

  private final UserService userService;

  /**
   * Sends a check request to the remote API
   *
   * @param code the code to be checked
   * @return the response as Object wrapped in a CompletableFuture
   */
  public CompletableFuture<CheckCreatorCodeResponse> checkCreatorCode(String code) {
    // supplyAsync with no executor runs the blocking post on the common ForkJoinPool.
    return CompletableFuture.supplyAsync(() -> {
      CheckCreatorCodeRequest checkCreatorCodeRequest = CheckCreatorCodeRequest.builder()
          .code(code).build();

      Client client = new Client();
      Request request = new Request();
      request.setBaseUri("shop.example");
      request.setEndpoint("/wp-json/mod-shop/v1/creator-code");

      request.setBody(gson.toJson(checkCreatorCodeRequest));

      try {
        Response response = client.post(request);
        // A non-200 reply yields a response with id -1 instead of a failed future.
        if (response.getStatusCode() != 200) {
          return CheckCreatorCodeResponse.builder().id(-1).build();
        }

        return gson.fromJson(response.getBody(), CheckCreatorCodeResponse.class);
      } catch (Exception e) {
        // Exceptions from the post or from parsing give a response with no fields set, so neither
        // completes this future exceptionally.
        return CheckCreatorCodeResponse.builder().build();
      }
    });
  }

  public CompletableFuture<GetCreatorOrderResponse> orders(UUID uuid) {
    GetCreatorOrderRequest request = GetCreatorOrderRequest.builder().session(uuid.toString()).build();

    CompletableFuture<Optional<GetCreatorOrderResponse>> response = okHttpObjectMapper.postAndGet(API_URL + "orders", request, GetCreatorOrderResponse.class);

    // Optional.get throws NoSuchElementException on an empty result, which completes the returned
    // future exceptionally.
    return response.thenApply(Optional::get);
  }

  public CompletableFuture<GetCreatorStatusResponse> status(UUID uuid) {
    GetCreatorStatusRequest request = GetCreatorStatusRequest.builder().session(uuid.toString()).build();

    return okHttpObjectMapper.postAndGet(API_URL + "status", request, GetCreatorStatusResponse.class).thenApply(Optional::get);
  }

  public CompletableFuture<Void> createApplication(Application application) {
    // thenComposeAsync flattens the post's future into the result, and a null session completes it
    // at once with no request.
    return userService.getSessionId().thenComposeAsync(uniqueId -> {
      if(uniqueId == null) return CompletableFuture.completedFuture(null);

      CreateApplicationRequest createApplicationRequest = CreateApplicationRequest.builder()
          .session(uniqueId.toString())
          .application(application)
          .build();

      String url = API_URL + "application";

      // The post's future is passed on, so a failed request fails the returned future.
      return this.okHttpObjectMapper.post0(url, createApplicationRequest);
    });
  }

  public CompletableFuture<Void> saveApplication(Application application) {
    return userService.getSessionId().thenAcceptAsync(uuid -> {
      // A null session returns without posting.
      if(uuid == null) return;

      String url = API_URL + "update";
      okHttpObjectMapper.post0(url, UpdateCreatorRequest.builder().session(uuid.toString())
          .application(application).build());
    });
  }

  /**
   * Unlike orders, status and payouts, this passes the Optional through, so an empty result
   * reaches the caller instead of failing the future. The body reuses GetCreatorStatusRequest and
   * carries only the session.
   */
  public CompletableFuture<Optional<Application>> getApplicationData(UUID session) {
    return okHttpObjectMapper.postAndGet(API_URL + "data", GetCreatorStatusRequest.builder().session(session.toString()).build(), Application.class);
  }

  public CompletableFuture<GetPayOutResponse> payouts(UUID session) {
    return okHttpObjectMapper.postAndGet(
        API_URL + "payouts", GetPayOutRequest.builder().session(session.toString()).build(),
            GetPayOutResponse.class)
        .thenApply(Optional::get);
  }

  public CompletableFuture<Void> initiatePayouts() {
    return userService.getSessionId().thenAcceptAsync(uuid -> {
      if(uuid == null) return;

      this.okHttpObjectMapper.post0(API_URL + "initiate-payout",
          InitiatePayOutRequest.builder().session(uuid.toString()).build());
    });
  }

  /**
   * Guice supplies both dependencies; gson serves only checkCreatorCode.
   */
  @Inject
  public PartnerService(Gson gson, UserService userService) {
    this.gson = gson;
    this.userService = userService;
  }
}

/*
 * Asks a remote news service about case news for the current user, or reports a click on it. Each
 * call first checks that the mod connection is authenticated, and returns a fixed default when it
 * is not. Otherwise it fetches the session id asynchronously, builds a body from that id and the
 * given key or keys, and posts it to a path under one base URL. The public future is completed by
 * hand from the nested callbacks. A failure in either the session lookup or the post completes
 * that future exceptionally through fail.
 */
package net.lanbevel.mod.cases.news;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.connection.service.UserService;
import net.lanbevel.mod.util.ObjectMapper;

@RequiredArgsConstructor(access = AccessLevel.PUBLIC, onConstructor = @__(@Inject))
public class CaseNewsService {

    private final ModServerConnection modServerConnection;
    private final UserService userService;
    /**
     * One mapper instance is shared by all four calls to post request bodies and read replies.
     */
    private ObjectMapper okHttpObjectMapper = ObjectMapper.create("");

    private static final String NEWS_SERVICE_BASE_URL = "https://newsdata.example/api/v1/news";

    public CompletableFuture<GetCaseNewsResponse> check(String type) {

        // Without authentication no request is made; the reply says the entry was already clicked
        // and need not be opened, so NewsInfo.resource picks the default texture.
        if (!modServerConnection.isAuthenticated()) return CompletableFuture.completedFuture(GetCaseNewsResponse.builder()
                .hasBeenClicked(true).mustBeOpened(false)
                .build()
        );

        // Completed from inside the session-id callback; if that lookup or the request fails,
        // this future completes exceptionally.
        CompletableFuture<GetCaseNewsResponse> responseCompletableFuture = new CompletableFuture<>();

        // The outer exceptionally catches a failed session-id lookup and anything thrown inside
        // the callback; the inner one catches a failed post.
        this.userService.getSessionId()
                .thenAccept(uuid -> {
                    CaseNewsKey caseNewsKey = CaseNewsKey.of(uuid, type);

                    // The get() of the post result is what completes the outer future.
                    okHttpObjectMapper.postAndGet(NEWS_SERVICE_BASE_URL,
                                caseNewsKey, GetCaseNewsResponse.class).
                           thenAccept(getCasesBackgroundResponse -> responseCompletableFuture
                                .complete(getCasesBackgroundResponse.get()))
                           .exceptionally(throwable -> fail(responseCompletableFuture, throwable));


                }).exceptionally(throwable -> fail(responseCompletableFuture, throwable));

        return responseCompletableFuture;
    }

    public CompletableFuture<Boolean> checkWhitelist(String type) {

        // Unauthenticated callers get true at once, without a request.
        if (!modServerConnection.isAuthenticated()) return CompletableFuture.completedFuture(true);

        CompletableFuture<Boolean> responseCompletableFuture = new CompletableFuture<>();
        this.userService.getSessionId()
                .thenAccept(uuid -> {
                    CaseNewsKey caseNewsKey = CaseNewsKey.of(uuid, type);

                    okHttpObjectMapper.postAndGet(NEWS_SERVICE_BASE_URL + "/whitelist/check",
                                caseNewsKey, Boolean.class).
                           thenAccept(getCasesBackgroundResponse -> responseCompletableFuture
                                .complete(getCasesBackgroundResponse.get()))
                           .exceptionally(throwable -> fail(responseCompletableFuture, throwable));


                }).exceptionally(throwable -> fail(responseCompletableFuture, throwable));

        return responseCompletableFuture;
    }

    public CompletableFuture<BatchNewsResponse> checkBatch(List<String> key) {

        // Unauthenticated callers get an empty entry map rather than null, so lookups by key find
        // nothing.
        if (!modServerConnection.isAuthenticated()) return CompletableFuture.completedFuture(BatchNewsResponse.builder()
                .entries(new HashMap<>())
                .build());

        CompletableFuture<BatchNewsResponse> responseCompletableFuture = new CompletableFuture<>();

        this.userService.getSessionId()
                .thenAccept(uuid -> {

                    // Every key goes into one request, so one round trip answers all of them.
                    BatchNewsRequest caseNewsKey = BatchNewsRequest.builder().keys(key).sessionId(uuid)
                            .switchState(false)
                            .build();

                    okHttpObjectMapper.postAndGet(NEWS_SERVICE_BASE_URL + "/batched", caseNewsKey, BatchNewsResponse.class)
                            .thenAccept(getCasesBackgroundResponse -> responseCompletableFuture
                                    .complete(getCasesBackgroundResponse.get()))
                            .exceptionally(throwable -> fail(responseCompletableFuture, throwable));


                }).exceptionally(throwable -> fail(responseCompletableFuture, throwable));
        return responseCompletableFuture;
    }

    /**
     * No future is returned, so callers cannot observe whether the click post succeeded;
     * unauthenticated calls do nothing.
     */
    public void click(String type) {

        if (!modServerConnection.isAuthenticated()) return;

        this.userService.getSessionId()
                .thenAccept(uuid -> {
                    CaseNewsKey caseNewsKey = CaseNewsKey.of(uuid, type);

                    okHttpObjectMapper.post0(NEWS_SERVICE_BASE_URL + "/click",
                             caseNewsKey);
                });
    }

    /**
     * Returns null typed as Void so it fits exceptionally's function signature. If two handlers
     * fire, only the first completion takes effect.
     */
    private static <T> Void fail(CompletableFuture<T> future, Throwable throwable) {
        future.completeExceptionally(throwable);
        return null;
    }

}

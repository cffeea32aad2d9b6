package net.lanbevel.mod.profile;

import static net.lanbevel.mod.LaunchedGame.call;
import static net.lanbevel.mod.LaunchedGame.callStatic;
import static net.lanbevel.mod.LaunchedGame.field;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import net.lanbevel.mod.LaunchedGame;
import net.lanbevel.mod.StandInWeb;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.jupiter.api.Test;

/**
 * The profile user search in the running game (see {@link LaunchedGame}), typed into quickly: the
 * searches' replies come back in the order the test runs them, each answering one user named as
 * its query.
 */
class SearchUserOverlayTest {

  @Test
  void anOlderReplyArrivingLastLeavesTheNewerResult() throws Exception {
    LaunchedGame game = LaunchedGame.get().titleScreen();
    game.display("net.lanbevel.mod.gui.calculator.CalculatorGui");
    game.await(() -> game.onScreen("CalculatorGui"));
    Class<?> overlayClass = game.load("net.lanbevel.mod.profile.internal.search.SearchUserOverlay");
    Field serviceField = overlayClass.getDeclaredField("SEARCH_SERVICE");
    serviceField.setAccessible(true);
    Object service = game.onMain(() -> serviceField.get(null));
    Field executorField = service.getClass().getDeclaredField("executor");
    executorField.setAccessible(true);
    Object executor = executorField.get(service);
    List<Runnable> searches = new ArrayList<>();
    executorField.set(service, (Executor) searches::add);
    MockWebServer web = StandInWeb.serve("api.vendor.example", new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) {
        return new MockResponse()
            .setBody("[{\"name\": \"" + request.getRequestUrl().queryParameter("name") + "\"}]");
      }
    });
    try {
      Object overlay = game.onMain(() -> {
        Object created = callStatic(overlayClass, "create", game.instance("net.lanbevel.mod.util.ScaleHelper"));
        call(created, "initOverlay0", game.gui());
        for (String text : new String[] {"abc", "abcd"}) {
          call(field(created, "nameField"), "setFieldText", text);
          call(created, "keyPressedNew", 0, 0, 0);
        }
        return created;
      });
      searches.get(1).run();
      searches.get(0).run();
      // whatever the replies left for the game's thread runs before this
      game.onMain(() -> null);
      List<Object> names = new ArrayList<>();
      for (Object user : (List<?>) game.onMain(() -> field(overlay, "userDatas"))) {
        names.add(call(user, "name"));
      }
      assertEquals(List.of("abcd"), names);
    } finally {
      StandInWeb.stop(web);
      executorField.set(service, executor);
    }
  }
}

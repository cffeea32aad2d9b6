/*
 * Answers each CheckUserKeepAliveRequest from the server with an empty CheckUserKeepAliveResponse,
 * after telling the TimeoutReconnectController that a request came in.
 */
package net.lanbevel.mod.connection.listener;

import com.google.inject.Inject;

import de.datasecs.hydra.shared.handler.Session;
import de.datasecs.hydra.shared.protocol.packets.listener.HydraRequestListener;
import de.datasecs.hydra.shared.protocol.packets.listener.RequestHandler;

import java.util.function.Consumer;

import lombok.RequiredArgsConstructor;

import net.lanbevel.mod.reconnect.TimeoutReconnectController;
import net.lanbevel.protocol.user.keepalive.CheckUserKeepAliveRequest;
import net.lanbevel.protocol.user.keepalive.CheckUserKeepAliveResponse;

@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class KeepAliveRequestListener implements HydraRequestListener {

  private final TimeoutReconnectController timeoutReconnectController;

  @RequestHandler
  public void handleIncomingKeepAliveCheck(CheckUserKeepAliveRequest checkUserKeepAliveRequest, Session session, Consumer<CheckUserKeepAliveResponse> observer) {
    // The controller is told first, so the arrival is recorded even if building or sending the
    // reply fails.
    this.timeoutReconnectController.incomeRequest();
    // The observer takes the reply for this request; an empty response is enough to answer the
    // check.
    observer.accept(CheckUserKeepAliveResponse.newBuilder().build());
  }

}

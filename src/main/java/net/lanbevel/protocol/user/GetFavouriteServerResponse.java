/*
 * Answers GetFavouriteServerRequest under packet id -126 with a single UserGameSession. Instead of
 * writing the session's fields one by one, write turns the whole object into bytes with
 * ObjectSerialization and stores them as one byte array. read converts that array back, using
 * UserGameSession.class as the target type. The builder and toBuilder() follow the same pattern as
 * the request classes and wrap the one field.
 */
package net.lanbevel.protocol.user;

import de.datasecs.hydra.shared.protocol.PacketBuffer;
import de.datasecs.hydra.shared.protocol.packets.Authenticated;
import de.datasecs.hydra.shared.protocol.packets.PacketId;
import de.datasecs.hydra.shared.protocol.packets.Response;

import net.lanbevel.protocol.serialization.ObjectSerialization;

@PacketId(-126)
@Authenticated
public class GetFavouriteServerResponse extends Response {

  private UserGameSession gameSession;

  @Override
  public void read(PacketBuffer packetBuffer) {
    // The byte array read here must be the one produced by write, since both sides rely on
    // ObjectSerialization producing and accepting the same format for UserGameSession.
    this.gameSession = ObjectSerialization
        .convertFromBytes(packetBuffer.readByteArray(), UserGameSession.class);
  }

  @Override
  public void write(PacketBuffer packetBuffer) {
    packetBuffer.writeByteArray(ObjectSerialization.convertObject(this.gameSession));
  }

  public static GetFavouriteServerResponseBuilder newBuilder() {
    return new GetFavouriteServerResponseBuilder();
  }

  public GetFavouriteServerResponseBuilder toBuilder() {
    return new GetFavouriteServerResponseBuilder()
        .withGameSession(gameSession);
  }

  public UserGameSession gameSession() {
    return this.gameSession;
  }

  public GetFavouriteServerResponse() {
  }

  public GetFavouriteServerResponse(UserGameSession gameSession) {
    this.gameSession = gameSession;
  }

  public static class GetFavouriteServerResponseBuilder {

    private UserGameSession gameSession;

    GetFavouriteServerResponseBuilder() {
    }

    public GetFavouriteServerResponse.GetFavouriteServerResponseBuilder withGameSession(
        UserGameSession gameSession) {
      this.gameSession = gameSession;
      return this;
    }


    public GetFavouriteServerResponse build() {
      return new GetFavouriteServerResponse(gameSession);
    }

    @Override
    public String toString() {
      return "GetFavouriteServerResponse.GetFavouriteServerResponseBuilder(gameSession="
          + this.gameSession + ")";
    }
  }
}

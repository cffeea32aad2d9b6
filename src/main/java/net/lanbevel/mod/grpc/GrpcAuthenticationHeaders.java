/*
 * Attaches name, userId and sessionId headers to gRPC stubs, taken from the current game session
 * profile and the mod server connection. attachAuthenticationMetadata returns the stub unchanged
 * when the connection is unauthenticated or has no authentication. Otherwise it builds the
 * metadata again on each call and returns a new stub that carries it, so a changed session id is
 * picked up.
 */
package net.lanbevel.mod.grpc;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mojang.authlib.GameProfile;

import io.grpc.Metadata;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.MetadataUtils;

import net.lanbevel.api.minecraft.IMinecraft;
import net.lanbevel.api.minecraft.ISession;
import net.lanbevel.mod.connection.ModServerConnection;

@Singleton
public class GrpcAuthenticationHeaders {

  private final ModServerConnection modServerConnection;
  private final IMinecraft minecraft;

  public <T extends AbstractStub<T>> T attachAuthenticationMetadata(T stub) {
    if (!modServerConnection.isAuthenticated()
        || modServerConnection.getAuthentication() == null) {
      return stub;
    }

    Metadata headerMetadata = createHeaderMetadata();

    return stub.withInterceptors(MetadataUtils.newAttachHeadersInterceptor(headerMetadata));
  }

  private Metadata createHeaderMetadata() {
    Metadata.AsciiMarshaller<String> stringMarshaller = Metadata.ASCII_STRING_MARSHALLER;
    Metadata headerMetadata = new Metadata();

    // Without a session id the stub still gets an interceptor, but its metadata is empty, so no
    // headers are sent.
    if (modServerConnection.getSessionId() == null) {
      return headerMetadata;
    }

    ISession currentSession = minecraft.getCurrentSession();
    GameProfile sessionProfile = currentSession.getSessionProfile();
    headerMetadata.put(Metadata.Key.of("name", stringMarshaller),
        sessionProfile.getName());
    headerMetadata.put(Metadata.Key.of("userId", stringMarshaller),
        sessionProfile.getId().toString());
    headerMetadata.put(Metadata.Key.of("sessionId", stringMarshaller),
        modServerConnection.getSessionId().toString());

    return headerMetadata;
  }

  @Inject
  public GrpcAuthenticationHeaders(ModServerConnection modServerConnection,
      IMinecraft minecraft) {
    this.modServerConnection = modServerConnection;
    this.minecraft = minecraft;
  }
}

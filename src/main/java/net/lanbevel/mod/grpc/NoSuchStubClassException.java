/*
 * Unchecked exception that GrpcService.stub() throws when a service class lacks @Stub; it can only
 * be created through withMessage.
 */
package net.lanbevel.mod.grpc;

public class NoSuchStubClassException extends RuntimeException {

  private NoSuchStubClassException(String message) {
    super(message);
  }

  public static NoSuchStubClassException withMessage(String message) {
    return new NoSuchStubClassException(message);
  }
}

/*
 * Base for gRPC-backed services. A subclass names its stub type with @Stub, gets a header-wrapped
 * stub from the shared GrpcController through stub(), and wraps requests in safeRequest so they
 * yield a default without calling out while unauthenticated. The connection and controller are
 * fetched from the injector once, when this class is initialized, so the injector must exist
 * before any subclass is first used.
 */
package net.lanbevel.mod.grpc;

import io.grpc.StatusRuntimeException;
import io.grpc.stub.AbstractStub;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import net.lanbevel.mod.LanbeVel;
import net.lanbevel.mod.connection.ModServerConnection;
import net.lanbevel.mod.util.Computations;

public abstract class GrpcService<T extends AbstractStub> {

  protected static final ModServerConnection modServerConnection = LanbeVel.getInjector()
      .getInstance(ModServerConnection.class);

  private static final GrpcController grpcController = LanbeVel.getInjector()
      .getInstance(GrpcController.class);

  /**
   * normal is already evaluated by the caller; only the delivery of the result goes through
   * Computations.compute.
   */
  protected <R> CompletableFuture<R> safeRequest(R normal, R orDefault) {
    if (!modServerConnection.isAuthenticated()) {
      return CompletableFuture.completedFuture(orDefault);
    }

    return Computations.compute(() -> normal);
  }

  /**
   * Only StatusRuntimeException becomes orDefault; any other exception from normal escapes the
   * lambda.
   */
  protected <R> CompletableFuture<R> safeRequest(Callable<R> normal, R orDefault) {
    if (!modServerConnection.isAuthenticated()) {
      return CompletableFuture.completedFuture(orDefault);
    }

    return Computations.compute(() -> {
      try {
        return normal.call();
      } catch (StatusRuntimeException exception) {
        return orDefault;
      }
    });
  }

  protected T stub() {
    Class<? extends GrpcService> aClass = (Class<? extends GrpcService>) this.getClass();
    if (!aClass.isAnnotationPresent(Stub.class)) {
      throw NoSuchStubClassException
          .withMessage(
              "Cannot find the '" + Stub.class.getName() + "' annotation in class: " + aClass
                  .getName());
    }

    Stub stub = aClass.getDeclaredAnnotation(Stub.class);

    return (T) grpcController.getStub(stub.value());
  }
}

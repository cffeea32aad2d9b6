/*
 * Runs a Callable on an executor and returns a CompletableFuture for its result. The future
 * completes with the value, or exceptionally with whatever the call threw after the stack trace is
 * printed. The one-argument form uses a shared fixed pool of 35 threads.
 */
package net.lanbevel.mod.util;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Computations {

  private static final Executor THREAD_POOL = Executors.newFixedThreadPool(35);

  public static <ResultT> CompletableFuture<ResultT> compute(Callable<ResultT> computation) {
    return compute(THREAD_POOL, computation);
  }

  public static <ResultT> CompletableFuture<ResultT> compute(
      Executor executor, Callable<ResultT> computation) {
    CompletableFuture<ResultT> future = new CompletableFuture<>();
    executor.execute(
        () -> {
          try {
            future.complete(computation.call());
          } catch (Throwable throwable) {
            throwable.printStackTrace();
            future.completeExceptionally(throwable);
          }
        });
    return future;
  }
}

/*
 * Collects futures paired with callbacks and, each time executeAllFinished is polled, runs the
 * callbacks of the futures that are done by then. Callbacks run in the order their futures were
 * added, not the order the futures completed. Any thread may add; entryList is guarded by locking
 * on the list itself.
 */
package net.lanbevel.mod.util.future;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.Consumer;

public class UnorderedFuturePool {

  private final List<Entry<?>> entryList = new LinkedList<>();

  public <T> void add(final Future<T> future, final Consumer<T> consumer) {
    synchronized (entryList) {
      // The consumer is widened to Consumer<Object> through an unchecked cast; later it only ever
      // receives this entry's own future result, so the types still line up.
      this.entryList.add(new Entry<>(future, (Consumer<Object>) consumer));
    }
  }


  /**
   * Finished entries are unlinked while holding the lock, so a second poll on another thread
   * cannot run the same callback twice.
   */
  public void executeAllFinished() {
    List<Entry<?>> finishedEntries = new ArrayList<>();
    synchronized (entryList) {
      Iterator<Entry<?>> it = entryList.iterator();
      while (it.hasNext()) {
        final Entry<?> next = it.next();
        if (next.future.isDone()) {
          finishedEntries.add(next);
          it.remove();
        }
      }
    }
    // Callbacks run after the lock is released, so a slow callback does not block add or size on
    // other threads.
    finishedEntries.forEach(entry -> {
      // An entry added with a null consumer is still removed once done, but nothing is called for
      // it.
      if (entry.onFinished != null) {
        try {
          final Object result = entry.future.get();
          entry.onFinished.accept(result);
        } catch (InterruptedException | ExecutionException | RuntimeException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Counts only entries still pending, because finished ones leave the list when
   * executeAllFinished is polled.
   */
  public int size() {
    int size;

    synchronized (entryList) {
      size = entryList.size();
    }
    return size;
  }

  public boolean empty() {
    return size() == 0;
  }

  private static class Entry<T> {

    private final Future<T> future;
    private final Consumer<Object> onFinished;

    public Future<T> getFuture() {
      return this.future;
    }

    public Consumer<Object> getOnFinished() {
      return this.onFinished;
    }

    public Entry(final Future<T> future, final Consumer<Object> onFinished) {
      this.future = future;
      this.onFinished = onFinished;
    }
  }

}

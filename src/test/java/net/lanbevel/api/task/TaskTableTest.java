package net.lanbevel.api.task;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class TaskTableTest {

  @Test
  void theTableThreadsEndAfterRunAndAwait() throws Exception {
    AtomicReference<Thread> worker = new AtomicReference<>();
    TaskTable taskTable = TaskTable.create(1);
    taskTable.runAsyncTask(() -> worker.set(Thread.currentThread()));
    taskTable.runAndAwait();

    worker.get().join(2000);
    assertFalse(worker.get().isAlive());
  }
}

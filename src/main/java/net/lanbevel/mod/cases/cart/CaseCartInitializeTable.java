/*
 * Keeps one process-wide map from int keys to long values; ConcurrentHashMap allows concurrent
 * reads and writes without outside locking but rejects null keys and values.
 */
package net.lanbevel.mod.cases.cart;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CaseCartInitializeTable {

  public static final Map<Integer, Long> cloaks = new ConcurrentHashMap<>();

}

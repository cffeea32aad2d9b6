/*
 * Holds one global set of class_2540 objects. Single calls are synchronized, but iterating over
 * the set needs a manual lock on it.
 */
package net.lanbevel.mod.version_specific;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2540;

public class MemoryLeakFix {

  public static final Set<class_2540> BUFFERS_TO_CLEAR = Collections.synchronizedSet(new HashSet<>());

}

/*
 * Declares a final class with no members or behaviour.
 */
package net.lanbevel.mod.classpath;

public final class ClassScanner {
}

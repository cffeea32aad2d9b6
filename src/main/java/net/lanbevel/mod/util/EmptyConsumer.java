/*
 * A callback taking no arguments and returning nothing, run through accept().
 */
package net.lanbevel.mod.util;

public interface EmptyConsumer {
    void accept();
}

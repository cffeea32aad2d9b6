/*
 * Reports whether the current time has passed a fixed end instant given in epoch milliseconds.
 */
package net.lanbevel.mod.jewel;

public class JewelSale {

    public static final long end = 1658872799000L; //2022-07-26T21:59:59Z

    public static boolean isDone() {
        return System.currentTimeMillis() > end;
    }

}

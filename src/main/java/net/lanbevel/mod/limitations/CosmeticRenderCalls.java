/*
 * Holds a single public constant, MAX_CALLS, set to 30.
 */
package net.lanbevel.mod.limitations;

public class CosmeticRenderCalls {

  public final static int MAX_CALLS = 30;

}

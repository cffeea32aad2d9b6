/*
 * Whether a global item may be exchanged; sent as its ordinal, so order is significant.
 */
package net.lanbevel.caseopening.cases;

public enum DefaultGlobalItemPolicy {
  EXCHANGEABLE,
  NOT_EXCHANGEABLE
}

/*
 * Declares an empty class with no fields, methods or wire format of its own.
 */
package net.lanbevel.caseopening.item;

public class GlobalItemMetadata {
}

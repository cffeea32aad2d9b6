/*
 * Concrete metadata type with no extra fields, used when reading entries.
 */
package net.lanbevel.caseopening.metadata;

public class EmptyMetadata extends DefaultMetadata { }

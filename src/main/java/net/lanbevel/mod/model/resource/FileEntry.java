/*
 * Resource entry backed by a file on disk. A null file acts as an absent resource with an empty
 * name, no stream and modification time 0.
 */
package net.lanbevel.mod.model.resource;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileEntry implements IResourceEntry {
  public File file;
  public long lastModified;

  public FileEntry(File file) {
    this.file = file;
    // Records the time at construction, so the first hasChanged call reports only edits made
    // afterwards.
    this.lastModified = lastModified();
  }

  @Override
  public String getName() {
    return file == null ? "" : file.getName();
  }

  @Override
  public InputStream getStream() throws IOException {
    return file == null ? null : new BufferedInputStream(new FileInputStream(file), 2048);
  }

  @Override
  public boolean exists() {
    return file != null && file.exists();
  }

  @Override
  public boolean hasChanged() {
    long lastModified = lastModified();
    // Only a later time counts as a change. The stored time is updated either way, so each edit is
    // reported once.
    boolean result = lastModified > this.lastModified;
    this.lastModified = lastModified;
    return result;
  }

  @Override
  public long lastModified() {
    return file == null ? 0L : file.lastModified();
  }
}

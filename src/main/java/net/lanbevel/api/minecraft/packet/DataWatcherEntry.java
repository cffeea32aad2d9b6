package net.lanbevel.api.minecraft.packet;

/**
 * The DataWatcherEntry is a wrapper class around the DataWatcher.
 */
public class DataWatcherEntry {

  /**
   * The index and value are stored as given and never changed, so an entry can be shared freely
   * once built.
   */
  private final int dataIndex;
  private final Object dataValue;

  /**
   * Creates a new entry with the given DataIndex and DataValue.
   *
   * @param dataIndex Which contains the DataIndex.
   * @param dataValue Which contains the DataValue.
   */
  public DataWatcherEntry(int dataIndex, Object dataValue) {
    this.dataIndex = dataIndex;
    this.dataValue = dataValue;
  }

  /**
   * A getter method for the DataIndex.
   *
   * @return The DataIndex which will be returned in an integer.
   */
  public int getDataIndex() {
    return dataIndex;
  }

  /**
   * A getter method for the DataValue.
   *
   * @return The DataValue which will be returned in an Object.
   */
  public Object getDataValue() {
    return dataValue;
  }
}

/*
 * Holds one unit as an immutable record: every field is final and set once by the constructor, and
 * the getters only read them. Three short fields (index, bacnetIndex, snvtIndex) are widened to
 * int by their getters, while precision and size are returned as short.
 */
package com.honeywell.honeywellXL10NextGen.networkInterface.units;

/**
 * A unit of the units file: its name and display name, its index among the network variable
 * units, symbol, range (min, max) and the signal range (low, high), precision, type, resolution,
 * data size, BACnet index and names, network variable index.
 */
public class Units
{
  private final String name;
  private final String displayName;
  private final short index;
  private final String symbol;
  /**
   * The range that Category.searchForUnit checks a network variable's minimum, maximum, default
   * and minimum plus offset against; its width, max minus min, bounds the deadband.
   */
  private final float min;
  private final float max;
  private final float low;
  private final float high;
  private final short precision;
  private final String type;
  private final float res;
  private final short size;
  private final short bacnetIndex;
  private final String bacnetName;
  private final String bacnetDisplayName;
  private final short snvtIndex;
  /**
   * Tells a real BACnet index of 0 from an unset one: Category.getUnitByBacnetIndex matches index
   * 0 only for a unit with this flag set.
   */
  private final boolean bacnetValueOfIndex0;

  public Units(String name, String displayName, short index, String symbol, float min, float max,
    float low, float high, short precision, String type, float res, short size, short bacnetIndex,
    String bacnetName, String bacnetDisplayName, short snvtIndex, boolean bacnetValueOfIndex0)
  {
    this.name = name;
    this.displayName = displayName;
    this.index = index;
    this.symbol = symbol;
    this.min = min;
    this.max = max;
    this.low = low;
    this.high = high;
    this.precision = precision;
    this.type = type;
    this.res = res;
    this.size = size;
    this.bacnetIndex = bacnetIndex;
    this.bacnetName = bacnetName;
    this.bacnetDisplayName = bacnetDisplayName;
    this.snvtIndex = snvtIndex;
    this.bacnetValueOfIndex0 = bacnetValueOfIndex0;
  }

  public String getName() { return name; }
  public String getDisplayName() { return displayName; }
  public int getIndex() { return index; }
  public String getSymbol() { return symbol; }
  public float getMin() { return min; }
  public float getMax() { return max; }
  public float getLow() { return low; }
  public float getHigh() { return high; }
  public short getPrecision() { return precision; }
  public String getType() { return type; }
  public float getRes() { return res; }
  public short getSize() { return size; }
  /**
   * Widens the short BACnet index to int, so callers can compare it with an int index directly.
   */
  public int getBacnet() { return bacnetIndex; }
  public String getBacnetName() { return bacnetName; }
  public String getBacnetDisplayName() { return bacnetDisplayName; }
  public int getSnvtIndex() { return snvtIndex; }
  public boolean isBacnetValueOfIndex0() { return bacnetValueOfIndex0; }
}

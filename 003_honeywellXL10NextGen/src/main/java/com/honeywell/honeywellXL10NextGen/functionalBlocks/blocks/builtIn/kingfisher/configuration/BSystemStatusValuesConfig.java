package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSystemStatusValuesConfig
  extends BComponent
{
  //region Property "sysOff"

  /**
   * Slot for the {@code sysOff} property.
   * @see #getSysOff
   * @see #setSysOff
   */
  public static final Property sysOff = newProperty(0, 255, null);

  /**
   * Get the {@code sysOff} property.
   * @see #sysOff
   */
  public int getSysOff() { return getInt(sysOff); }

  /**
   * Set the {@code sysOff} property.
   * @see #sysOff
   */
  public void setSysOff(int v) { setInt(sysOff, v, null); }

  //endregion Property "sysOff"

  //region Property "sysHeat"

  /**
   * Slot for the {@code sysHeat} property.
   * @see #getSysHeat
   * @see #setSysHeat
   */
  public static final Property sysHeat = newProperty(0, 2, null);

  /**
   * Get the {@code sysHeat} property.
   * @see #sysHeat
   */
  public int getSysHeat() { return getInt(sysHeat); }

  /**
   * Set the {@code sysHeat} property.
   * @see #sysHeat
   */
  public void setSysHeat(int v) { setInt(sysHeat, v, null); }

  //endregion Property "sysHeat"

  //region Property "sysCool"

  /**
   * Slot for the {@code sysCool} property.
   * @see #getSysCool
   * @see #setSysCool
   */
  public static final Property sysCool = newProperty(0, 0, null);

  /**
   * Get the {@code sysCool} property.
   * @see #sysCool
   */
  public int getSysCool() { return getInt(sysCool); }

  /**
   * Set the {@code sysCool} property.
   * @see #sysCool
   */
  public void setSysCool(int v) { setInt(sysCool, v, null); }

  //endregion Property "sysCool"

  //region Property "sysReheat"

  /**
   * Slot for the {@code sysReheat} property.
   * @see #getSysReheat
   * @see #setSysReheat
   */
  public static final Property sysReheat = newProperty(0, 1, null);

  /**
   * Get the {@code sysReheat} property.
   * @see #sysReheat
   */
  public int getSysReheat() { return getInt(sysReheat); }

  /**
   * Set the {@code sysReheat} property.
   * @see #sysReheat
   */
  public void setSysReheat(int v) { setInt(sysReheat, v, null); }

  //endregion Property "sysReheat"

  //region Type

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSystemStatusValuesConfig.class);

  //endregion Type

}

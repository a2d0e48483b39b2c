/*
 * Holds three arrays, text labels, integer values and percentages, for a resource pop-up, each
 * stored and returned as the same array reference the caller passed in, with no copying or length
 * check.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.resourceCounter;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BKFResourcePopUpBean extends BObject {

  public static final Type TYPE = Sys.loadType(BKFResourcePopUpBean.class);

  public Type getType() {
    return TYPE;
  }

  String labels[];
  int values[];
  double percentage[];

  public double[] getPercentage() {
    return percentage;
  }

  public void setPercentage(double[] percentage) {
    this.percentage = percentage;
  }

  public String[] getLabels() {
    return labels;
  }

  public void setLabels(String[] labels) {
    this.labels = labels;
  }

  public int[] getValues() {
    return values;
  }

  public void setValues(int[] values) {
    this.values = values;
  }

  /**
   * Resolves a class by name; with flag false it returns the component type, which is null for a
   * non-array class, and a missing class is rethrown as NoClassDefFoundError.
   */
  static Class<?> loadClass(String s, boolean flag) {
    try {
      Class<?> theClass = Class.forName(s);
      return flag ? theClass : theClass.getComponentType();
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}

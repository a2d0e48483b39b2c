/*
 * Holds three parallel arrays (percentages, labels and integer values) for a resource usage
 * display, and registers itself as a framework type through TYPE.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
* Bean object holding resource usage data for display purpose.
*/
public class BKFResourcePopUpBean extends BObject{

	public static final Type TYPE = Sys.loadType(BKFResourcePopUpBean.class); 
	@Override 
	public Type getType() { return TYPE; } 

	/**
	 * The arrays start null, and each setter keeps the caller's array reference without copying
	 * it, so later changes by the caller show here. Nothing checks that the three lengths match.
	 */
	double percentage[];
	String labels[];
	int values[];

	public double[] getPercentage() {
		return percentage;
	}

	public void setPercentage(double percentage[]) {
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

}

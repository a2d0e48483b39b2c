/*
 * Holds one daylight saving rule as a Baja component: start and end month, start and end day, and
 * an enable flag, each stored in a framework property slot and read or written through typed
 * accessors. isEqualTo compares two such rules value by value.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDayLightSavings extends BComponent {
	
	/**
	 * Each setter passes a null context and stores any int without a range check. The other
	 * integer properties follow the same pattern.
	 */
	public int getStartMonth() {return getInt(startMonth);}
	public void setStartMonth(int v) {setInt(startMonth, v, null);}
	public static final Property startMonth = newProperty(0, 3,null);
	
	public int getEndMonth() {return getInt(endMonth);}
	public void setEndMonth(int v) {setInt(endMonth, v, null);}
	public static final Property endMonth = newProperty(0, 11,null);
	
	public int getStartDay() {return getInt(startDay);}
	public void setStartDay(int v) {setInt(startDay, v, null);}
	public static final Property startDay = newProperty(0, 40,null);
	
	public int getEndDay() {return getInt(endDay);}
	public void setEndDay(int v) {setInt(endDay, v, null);}
	public static final Property endDay = newProperty(0, 33,null);
	
	public boolean getEnableDisableFlag() {return getBoolean(enableDisableFlag);}
	public void setEnableDisableFlag(boolean v) {setBoolean(enableDisableFlag, v, null);}
	public static final Property enableDisableFlag = newProperty(0, true,null);
	
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BDayLightSavings.class);
	
	/**
	 * Returns false for null or for any object that is not a BDayLightSavings, since instanceof
	 * fails on both. Otherwise it returns true only when all five values match, so two rules that
	 * differ only in the enable flag are unequal.
	 */
	public boolean isEqualTo(Object obj) {
		
		BDayLightSavings newDayLightSaving = null;
		
		if(obj instanceof BDayLightSavings)
			newDayLightSaving = (BDayLightSavings) obj;
		else
			return false;
		
		if(newDayLightSaving.getStartDay() == this.getStartDay() && newDayLightSaving.getStartMonth() == this.getStartMonth() && newDayLightSaving.getEndDay() == this.getEndDay() && newDayLightSaving.getEndMonth() == this.getEndMonth() && newDayLightSaving.getEnableDisableFlag() == this.getEnableDisableFlag())
			return true;
		else
			return false;
	}
}

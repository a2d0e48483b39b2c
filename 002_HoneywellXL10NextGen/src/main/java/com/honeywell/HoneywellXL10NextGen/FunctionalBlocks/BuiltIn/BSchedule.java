package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BScheduleOccEventEnums;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BScheduleUnoccEventEnums;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.BTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds 8 schedule days (the seven weekdays and a holiday), each having four
 * schedule events, together with the list of holidays.
 * 
 */
public class BSchedule extends BHoneywellComponent
{

  //////////////////////////////////////////////////////////////////////////
  // Slots
  //////////////////////////////////////////////////////////////////////////
  
  /**
   * Slot for creating and monitor the sunday object
   */
  public static final Property Sunday = newProperty(0, new BScheduleDay(), null);

  /**
   * Slot for creating and monitor the monday object
   */
  public static final Property Monday = newProperty(0, new BScheduleDay(), null);

  /**
   * Slot for creating and monitor the tueday object
   */
  public static final Property Tuesday = newProperty(0, new BScheduleDay(), null);

  /**
   * Slot for creating and monitor the wednesday object
   */
  public static final Property Wednesday = newProperty(0, new BScheduleDay(), null);

  /**
   * Slot for creating and monitor the thursday object
   */
  public static final Property Thursday = newProperty(0, new BScheduleDay(), null);

  /**
   * Slot for creating and monitor the friday object
   */
  public static final Property Friday = newProperty(0, new BScheduleDay(), null);

  /**
   * Slot for creating and monitor the saturday object
   */
  public static final Property Saturday = newProperty(0, new BScheduleDay(), null);

  /**
   * Slot for creating and monitor the holiday object
   */
  public static final Property Holiday = newProperty(0, new BScheduleDay(), null);

  /**
   * Slot for creating and monitor the array of Holidays object
   */
  public static final Property ListOfHolidays = newProperty(0, new BHolidayArray(), null);

  //////////////////////////////////////////////////////////////////////////
  // Property "Sunday"
  //////////////////////////////////////////////////////////////////////////
  
  /**
   * Get the sunday of Object.
   * Slot for creating and monitor the sunday object
   */
  public BScheduleDay getSunday() { return (BScheduleDay)get(Sunday); }
  
  /**
   * Set the sunday of Object.
   * Slot for creating and monitor the sunday object
   */
  public void setSunday(BScheduleDay v) { set(Sunday,v,null); }

  //////////////////////////////////////////////////////////////////////////
  // Property "Monday"
  //////////////////////////////////////////////////////////////////////////
  
  /**
   * Get the monday of Object.
   * Slot for creating and monitor the monday object
   */
  public BScheduleDay getMonday() { return (BScheduleDay)get(Monday); }
  
  /**
   * Set the monday of Object.
   * Slot for creating and monitor the monday object
   */
  public void setMonday(BScheduleDay v) { set(Monday,v,null); }

  //////////////////////////////////////////////////////////////////////////
  // Property "Tuesday"
  //////////////////////////////////////////////////////////////////////////
  
  /**
   * Get the tuesday of Object.
   * Slot for creating and monitor the tueday object
   */
  public BScheduleDay getTuesday() { return (BScheduleDay)get(Tuesday); }
  
  /**
   * Set the tuesday of Object.
   * Slot for creating and monitor the tueday object
   */
  public void setTuesday(BScheduleDay v) { set(Tuesday,v,null); }

  //////////////////////////////////////////////////////////////////////////
  // Property "Wednesday"
  //////////////////////////////////////////////////////////////////////////
  
  /**
   * Get the wednesday of Object.
   * Slot for creating and monitor the wednesday object
   */
  public BScheduleDay getWednesday() { return (BScheduleDay)get(Wednesday); }
  
  /**
   * Set the wednesday of Object.
   * Slot for creating and monitor the wednesday object
   */
  public void setWednesday(BScheduleDay v) { set(Wednesday,v,null); }

  //////////////////////////////////////////////////////////////////////////
  // Property "Thursday"
  //////////////////////////////////////////////////////////////////////////
  
  /**
   * Get the thursday of Object.
   * Slot for creating and monitor the thursday object
   */
  public BScheduleDay getThursday() { return (BScheduleDay)get(Thursday); }
  
  /**
   * Set the thursday of Object.
   * Slot for creating and monitor the thursday object
   */
  public void setThursday(BScheduleDay v) { set(Thursday,v,null); }

  //////////////////////////////////////////////////////////////////////////
  // Property "Friday"
  //////////////////////////////////////////////////////////////////////////
  
  /**
   * Get the friday of Object.
   * Slot for creating and monitor the friday object
   */
  public BScheduleDay getFriday() { return (BScheduleDay)get(Friday); }
  
  /**
   * Set the friday of Object.
   * Slot for creating and monitor the friday object
   */
  public void setFriday(BScheduleDay v) { set(Friday,v,null); }

  //////////////////////////////////////////////////////////////////////////
  // Property "Saturday"
  //////////////////////////////////////////////////////////////////////////
  
  /**
   * Get the saturday of Object.
   * Slot for creating and monitor the saturday object
   */
  public BScheduleDay getSaturday() { return (BScheduleDay)get(Saturday); }
  
  /**
   * Set the saturday of Object.
   * Slot for creating and monitor the saturday object
   */
  public void setSaturday(BScheduleDay v) { set(Saturday,v,null); }

  //////////////////////////////////////////////////////////////////////////
  // Property "Holiday"
  //////////////////////////////////////////////////////////////////////////
  
  /**
   * Get the holiday of Object.
   * Slot for creating and monitor the holiday object
   */
  public BScheduleDay getHoliday() { return (BScheduleDay)get(Holiday); }
  
  /**
   * Set the holiday of Object.
   * Slot for creating and monitor the holiday object
   */
  public void setHoliday(BScheduleDay v) { set(Holiday,v,null); }

  //////////////////////////////////////////////////////////////////////////
  // Property "ListOfHolidays"
  //////////////////////////////////////////////////////////////////////////
  
  /**
   * Get the listOfHolidays of Object.
   * Slot for creating and monitor the array of Holidays object
   */
  public BHolidayArray getListOfHolidays() { return (BHolidayArray)get(ListOfHolidays); }
  
  /**
   * Set the listOfHolidays of Object.
   * Slot for creating and monitor the array of Holidays object
   */
  public void setListOfHolidays(BHolidayArray v) { set(ListOfHolidays,v,null); }

  //////////////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE;
  static Class typeClass;
  
  public void started(){
	  BUtilityClass.LOG.trace(texts[10]);
	  if(-1 == getNBlockID()){		   			
			generateProperties(this.getType().getTypeName());
			BScheduleDay objSn;
			String strName;
			this.getSlotsArray();
			for(int i=0;i<8;i++){
				objSn=getScheduleProperty(i);
				strName=this.getScheduleName(i);		
				
				if(strName.equalsIgnoreCase(texts[3])||strName.equalsIgnoreCase(texts[1])||strName.equalsIgnoreCase(texts[7])){
					objSn.getEvent1().setState(BScheduleOccEventEnums.Unconfigured);
					objSn.getEvent1().setStartTime(BTime.MIDNIGHT);
					objSn.getEvent2().setState(BScheduleUnoccEventEnums.Unconfigured);	
					objSn.getEvent2().setStartTime(BTime.MIDNIGHT);
				}
				else{					
					objSn.getEvent1().setState(BScheduleOccEventEnums.Occupied);
					objSn.getEvent1().setStartTime(BTime.make(8,0,0));
					objSn.getEvent2().setState(BScheduleUnoccEventEnums.Unoccupied);
					objSn.getEvent2().setStartTime(BTime.make(22,0,0));					
				}
				objSn.getEvent3().setState(BScheduleOccEventEnums.Unconfigured);
				objSn.getEvent3().setStartTime(BTime.MIDNIGHT);
				objSn.getEvent4().setState(BScheduleUnoccEventEnums.Unconfigured);
				objSn.getEvent4().setStartTime(BTime.MIDNIGHT);
				
				set(strName, objSn);
			}									   	 	
		}
	  super.started();
  }
  
  /**
   * Returns schedule name for given schedule id
   * 
   * @param nSchednumber
   *            {@link int} Variable for given schedule id
   * @return {@link String} schedule name containing string
   */
  
  public String getScheduleName(int nSchednumber) {
	  String strScheduleDayName = texts[6];
	  switch (nSchednumber) {
	  case 0:
		  strScheduleDayName = texts[3];
		  break;
	  case 1:
		  strScheduleDayName = texts[2];
		  break;
	  case 2:
		  strScheduleDayName = texts[4];
		  break;
	  case 3:
		  strScheduleDayName = texts[0];
		  break;
	  case 4:
		  strScheduleDayName = texts[8];
		  break;
	  case 5:
		  strScheduleDayName = texts[5];
		  break;
	  case 6:
		  strScheduleDayName = texts[1];
		  break;
	  case 7:
		  strScheduleDayName = texts[7];
		  break;
	  case 8:
		  strScheduleDayName = texts[9];
		  break;
	  }
	  return strScheduleDayName;
  }
  
  public BScheduleDay getScheduleProperty(int nSchednumber){
	  BScheduleDay objScheduleDay = null;
	  switch(nSchednumber){
	  case 0:
		  objScheduleDay = this.getSunday();
		  break;
	  case 1:
		  objScheduleDay = this.getMonday();
		  break;
	  case 2:
		  objScheduleDay = this.getTuesday();
		  break;
	  case 3:
		  objScheduleDay = this.getWednesday();
		  break;
	  case 4:
		  objScheduleDay = this.getThursday();
		  break;
	  case 5:
		  objScheduleDay = this.getFriday();
		  break;
	  case 6:
		  objScheduleDay = this.getSaturday();
		  break;
	  case 7:
		  objScheduleDay = this.getHoliday();
	  }
	  return objScheduleDay;
  }
  
/*- declarations -*/
  private static final String[] texts = new String[] {decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")) };
  
  	private static char[] xorChars(String st) { char[] value = st.toCharArray(); for (int i = value.length >= 2?value.length:0; i < value.length; i++) { value[i] = (char) (value[i] ^ 35); } return value; }
	private static String decrypt(char[] st) { for (int i = 0, p = st.length; i < p; i++) { st[i] = (char) (st[i] ^ (i %5 == 1 ? 32 : i%5==2?34:(i%5==3?71:(i % 5 == 0 ? 113 : 35)))); } return new String(st).intern(); }
	static Class resolveClass(String className, boolean type) {
  	try {
    	Class c = Class.forName(className);
    	if (!type) c = c.getComponentType();
    	return c;
  	}
  	catch(ClassNotFoundException e)
  		{ throw new NoClassDefFoundError(e.getMessage()); } }static {
	if (typeClass == null) { typeClass = resolveClass(decrypt(xorChars("")),false); }
    TYPE = Sys.loadType(typeClass);
  }
}

/*
 * Defines a schedule function block with one BScheduleDay property per weekday, plus a holiday day
 * and a holiday list, each with typed getters and setters. When started with block ID -1,
 * started() first calls createScheduleProperties to add up to three numeric value slots with
 * facets. It then fills each of the eight days with default events by walking indices 0 to 7
 * through getScheduleName and getScheduleProperty. The two index mappers must stay in step,
 * because the day read at an index is written back under the name returned for that same index.
 * Slot names, facet keys and icon path parts come from a static table built by decodeString and
 * decodeChars at class load.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BScheduleOccEventEnums;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BScheduleUnoccEventEnums;

import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;

public class BSchedule extends BHoneywellComponent
{
  
  // Schedule Day (common type = ScheduleDay)
  public static final Property Sunday = newProperty(0, new BScheduleDay(), null);
  public static final Property Monday = newProperty(0, new BScheduleDay(), null);
  public static final Property Tuesday = newProperty(0, new BScheduleDay(), null);
  public static final Property Wednesday = newProperty(0, new BScheduleDay(), null);
  public static final Property Thursday = newProperty(0, new BScheduleDay(), null);
  public static final Property Friday = newProperty(0, new BScheduleDay(), null);
  public static final Property Saturday = newProperty(0, new BScheduleDay(), null);
  public static final Property Holiday = newProperty(0, new BScheduleDay(), null);
  public static final Property ListOfHolidays = newProperty(0,new BHolidayArray(), null);  
  
  
  public BScheduleDay getSunday() { return (BScheduleDay)get(Sunday); }
  public void setSunday(BScheduleDay v) { set(Sunday, v, null); }
  
  public BScheduleDay getMonday() { return (BScheduleDay)get(Monday); }
  public void setMonday(BScheduleDay v) { set(Monday, v, null); }
 
  public BScheduleDay getTuesday() { return (BScheduleDay)get(Tuesday); }
  public void setTuesday(BScheduleDay v) { set(Tuesday, v, null); }
  
  public BScheduleDay getWednesday() { return (BScheduleDay)get(Wednesday); }
  public void setWednesday(BScheduleDay v) { set(Wednesday, v, null); }
  
  public BScheduleDay getThursday() { return (BScheduleDay)get(Thursday); }
  public void setThursday(BScheduleDay v) { set(Thursday, v, null); }
  
  public BScheduleDay getFriday() { return (BScheduleDay)get(Friday); }
  public void setFriday(BScheduleDay v) { set(Friday, v, null); }
 
  public BScheduleDay getSaturday() { return (BScheduleDay)get(Saturday); }
  public void setSaturday(BScheduleDay v) { set(Saturday, v, null); }
  
  public BScheduleDay getHoliday() { return (BScheduleDay)get(Holiday); }
  public void setHoliday(BScheduleDay v) { set(Holiday, v, null); }
  
  public BHolidayArray getListOfHolidays() { return (BHolidayArray)get(ListOfHolidays); }
  public void setListOfHolidays(BHolidayArray v) { set(ListOfHolidays, v, null); }
  
  
  
  public static final String DEFAULT_VALUE = decodeString(decodeChars(""));
  /**
   * Caches the Class resolved in the static initializer; it is only filled in there when still
   * null.
   */
  static Class scheduleClass;
  public static final Type TYPE;

  /**
   * Resolves the block class with exact set to false, so the decoded name must denote an array
   * type whose component type is the class; Sys.loadType then loads the Type returned by getType.
   */
  static
  {
    Class cls = scheduleClass;
    if (cls == null)
    {
      cls = classFor(decodeString(decodeChars("")), false);
      scheduleClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }

  public Type getType() { return TYPE; }
  
  
  /**
   * Sets up the default schedule events when the block
   * has not been configured yet.
   */
  public void started()
  {
    // Only a block still carrying block ID -1 gets defaults; on this path createScheduleProperties
    // calls setNBlockID(0xff).
    if(-1 == getNBlockID())
    {  
        createScheduleProperties();
        getSlotsArray();
        // Indices 0 to 7 cover the seven weekdays and the holiday day; index 8 has a name in
        // getScheduleName but no day in getScheduleProperty, so it is not visited.
        for(int i=0; i< 8; ++i)
        {
          BScheduleDay scheduleday=getScheduleProperty(i);
          String name=getScheduleName(i);
          
          
          // Indices 0, 6 and 7 (the Sunday, Saturday and Holiday properties) get names strings[9],
          // [4] and [10], so they take this branch with both first events unconfigured at
          // midnight; a day whose name matches none of the three gets occupied at 8:00 and
          // unoccupied at 22:00.
          if(name.equalsIgnoreCase(strings[9]) || 
             name.equalsIgnoreCase(strings[4])||
             name.equalsIgnoreCase(strings[10]))
          {
            scheduleday.getEvent1().setState(BScheduleOccEventEnums.Unconfigured);
            scheduleday.getEvent1().setStartTime(BTime.MIDNIGHT);
            scheduleday.getEvent2().setState(BScheduleUnoccEventEnums.Unconfigured);
            scheduleday.getEvent2().setStartTime(BTime.MIDNIGHT);
          }
          else
          {
            scheduleday.getEvent1().setState(BScheduleOccEventEnums.Occupied);
            scheduleday.getEvent1().setStartTime(BTime.make(8, 0, 0));
            scheduleday.getEvent2().setState(BScheduleUnoccEventEnums.Unoccupied);
            scheduleday.getEvent2().setStartTime(BTime.make(22, 0, 0));
          }
          
          // Events 3 and 4 are cleared to unconfigured at midnight on every day, whichever branch
          // ran above.
          scheduleday.getEvent3().setState(BScheduleOccEventEnums.Unconfigured);
          scheduleday.getEvent3().setStartTime(BTime.MIDNIGHT);
          scheduleday.getEvent4().setState(BScheduleUnoccEventEnums.Unconfigured);
          scheduleday.getEvent4().setStartTime(BTime.MIDNIGHT);
          
          // Writes the edited day back under its name, which lands on the right property only
          // while the name and property switches agree for each index.
          this.set(name, scheduleday);
        }
    }
    // The superclass start runs last, after the defaults are in place.
    super.started();
  }

  
  public BSchedule()
  {
    
  }
  
  public BSchedule(boolean calledFromBACnet)
  {
    // When the flag is set, adds an empty BComponent child under the strings[0] slot name unless a
    // slot by that name already exists.
    if(calledFromBACnet)
    {
      String sName=strings[0];
      if(this.get(sName)==null) this.add(sName, new BComponent());
    }
  }
  
  public void createProperties()
  {
    createScheduleProperties();    
  }
  
  /**
   * Builds the icon path from a fixed prefix, the name of the module that holds TYPE, and a fixed
   * suffix.
   */
  public BIcon getIcon() { return BIcon.make(strings[30]+ TYPE.getModule().getModuleName() + strings[29]); }
  
  public String getScheduleName(int numCount)
  {
    // Falls back to strings[2] for any index outside 0 to 8, for example -1 or 9.
    String strName = strings[2];
    
      switch(numCount)
      {
        case 0:
            strName = strings[9];
            break;
           
        case 1:
            strName = strings[3];
            break;
           
        case 2: 
            strName = strings[7];
            break;
           
        case 3:
            strName = strings[1];
            break;
           
        case 4:
            strName = strings[8];
            break;
         
        case 5:
            strName = strings[6];
            break;
           
        case 6:
            strName = strings[4];
            break;
           
        case 7:
            strName = strings[10];
            break;
           
        case 8:
            strName = strings[5];
            break;
      }    
      
      return strName;
  }
  
  public BScheduleDay getScheduleProperty(int numCount){
  // Stays null for any index outside 0 to 7, so callers must keep the index in that range before
  // using the result.
  BScheduleDay schedule=null;
  switch(numCount){
    case 0:
      schedule=getSunday();
      break;
    case 1:
      schedule=getMonday();
      break;
    case 2:
      schedule=getTuesday();
      break;
    case 3:
      schedule=getWednesday();
      break;
    case 4:
      schedule=getThursday();
      break;
    case 5:
      schedule=getFriday();
      break;
    case 6:
      schedule=getSaturday();
      break;
    case 7:
      schedule=getHoliday();
     break;
    }
    return schedule;
  }
  
  public void createScheduleProperties()
  {
    String valueslot = strings[22];
    String typeslot = strings[27];
    
    // Sets version 1.0 and block ID 0xff before any slot is added.
    setFBlockVersion(1.0f);
    setNBlockID(0xff);
    
    // Index 1 builds the switch slot, 2 the mode slot and 3 the magnitude slot, matching the
    // SCHEDULE_ constants.
    for (int index = 1; index <= 3; ++index)
    {
      BFacets facets = BFacets.make(strings[18], index);

      int numEvent = 5;
      // Every slot's facets hold strings[18] set to its index and strings[11] set to the event
      // count: 4 for the magnitude slot, 5 for the switch and mode slots.
      if (index == SCHEDULE_MAGNITUDE) 
      {
        numEvent = 4;
        facets = BFacets.make(facets, BFacets.make(strings[11], numEvent));
      } 
      else 
      {
        numEvent = 5;
        facets = BFacets.make(facets, BFacets.make(strings[11], numEvent));
      }

      // The magnitude slot gets a numeric range
      if (SCHEDULE_PRESURE_UNIT == numEvent)
      {
        // Reached only for index 3, the one slot with numEvent 4, giving bounds of 0 and 11520 as
        // doubles; for indices 1 and 2 the strings[21] key instead takes the text strings[20].
        facets = BFacets.make(facets, BFacets.make(strings[21], BDouble.make(0)));
        
        facets = BFacets.make(facets, BFacets.make(strings[16], BDouble.make(11520)));
      }
      else
      {
        facets = BFacets.make(facets, BFacets.make(strings[21], strings[20]));
      }

      // All three slots share the strings[28] facet set to the integer 6.
      facets = BFacets.make(facets, BFacets.make(strings[28], BInteger.make(6)));
      
      // Add an enum range for the switch and mode slots.
      if (index == SCHEDULE_SWITCH || index == SCHEDULE_MODE) 
      {
        // Switch and mode slots both get the same five-entry enum range, pairing tags strings[12],
        // [13], [14], [19] and [17] with an ordinal each, in that order.
        int intvalEvent = 5;
        String enumranges[] = new String[intvalEvent];
        int enumvalues[] = new int[intvalEvent];

        for (int i = 0; i < intvalEvent; ++i)
        {
          if(i == 0)
          {
            enumranges[i] = strings[12];
            enumvalues[i] = Integer.parseInt("");
            continue;
          }
          if (i == 1) 
          {
            enumranges[i] = strings[13];
            enumvalues[i] = Integer.parseInt("");
            continue;
          }
          if (i == 2) 
          {
            enumranges[i] = strings[14];
            enumvalues[i] = Integer.parseInt("");
            continue;
          }
          if (i == 3) 
          {
            enumranges[i] = strings[19];
            enumvalues[i] = Integer.parseInt("");
            continue;
          }
          if (i == 4) 
          {
            enumranges[i] = strings[17];
            enumvalues[i] = Integer.parseInt(strings[26]);
          }
        }
        // BEnumRange.make takes ordinals and tags as parallel arrays, so both must keep the same
        // length and order.
        facets = BFacets.make(facets, BFacets.makeEnum(BEnumRange.make(enumvalues, enumranges)));
      }

      // Every index from 1 to 3 has a case, so valueslot always ends up holding the name chosen
      // here.
      switch (index)
      {
        case SCHEDULE_SWITCH:
          valueslot = strings[15];
          break;
        case SCHEDULE_MODE:
          valueslot = strings[24];
          break;
        case SCHEDULE_MAGNITUDE:
        {
          valueslot = strings[23];
          // The magnitude slot also gets a unit named strings[21] with the default dimension,
          // stored under the strings[25] facet key.
          BUnit unit = BUnit.make(strings[21], BDimension.DEFAULT);
          facets = BFacets.make(facets, BFacets.make(strings[25], unit));
           
          break;
        }
      }

      try
      {
        // The name is escaped for the lookup but added as is, and an existing slot is left
        // untouched, so repeated calls only add missing slots.
        if (get(SlotPath.escape(valueslot)) == null)
        {
          // New slots start at 0 with null status and carry FLAG4 as their flags.
          add(valueslot, new BStatusNumeric(0, BStatus.nullStatus),FLAG4, facets, null);
        }
      }catch (Exception e)
      {
        // A failure while adding one slot is printed, and the loop goes on to the next index.
        e.printStackTrace();
      }
    }
    return;
  }

  ///////////////////////////////////////////////////////////////
  private final static int SCHEDULE_PRESURE_UNIT = 4;
  private final static int SCHEDULE_SWITCH = 1;
  private final static int SCHEDULE_MODE = 2;
  private final static int SCHEDULE_MAGNITUDE = 3;
  /**
   * Passed as the flags value of each numeric slot added in createScheduleProperties.
   */
  private final static int FLAG4 = 9;
  
  /**
   * Built once at class load; each entry is a decoded, interned string used as a slot name, facet
   * key, enum tag or icon path part, and is referenced only by index.
   */
  private static final String strings[] = new String[] {
  // 0
  decodeString(decodeChars("")),
  // 1
  decodeString(decodeChars("")),
  // 2
  decodeString(decodeChars("")),
  // 3
  decodeString(decodeChars("")),

  // 4
  decodeString(decodeChars("")),
  // 5
  decodeString(decodeChars("")),
  // 6
  decodeString(decodeChars("")),
  // 7
  decodeString(decodeChars("")),
  // 8
  decodeString(decodeChars("")),
  // 9
  decodeString(decodeChars("")),
  // 10
  decodeString(decodeChars("")),
  // 11
  decodeString(decodeChars("")),

  // 12
  decodeString(decodeChars("")),
  // 13
  decodeString(decodeChars("")),
  // 14
  decodeString(decodeChars("")),
  // 15
  decodeString(decodeChars("")),
  // 16
  decodeString(decodeChars("")),
  // 17
  decodeString(decodeChars("")),
  // 18
  decodeString(decodeChars("")),
  // 19
  decodeString(decodeChars("")),
  // 20
  decodeString(decodeChars("")),

  // 21
  decodeString(decodeChars("")),
  // 22
  decodeString(decodeChars("")),
  // 23
  decodeString(decodeChars("")),
  // 24
  decodeString(decodeChars("")),
  // 25
  decodeString(decodeChars("")),
  // 26
  decodeString(decodeChars("")),
  // 27
  decodeString(decodeChars("")),
  // 28
  decodeString(decodeChars("")),
  // 29
  decodeString(decodeChars("")),
  // 30
  decodeString(decodeChars("")),
  };


    //////////////////////////////////////////////////////////
    // Utilities
    //////////////////////////////////////////////////////////

    /**
     * Resolves a class by name; when exact is false the name denotes an
     * array type and its component type is returned.
     */
    static Class classFor(String name, boolean exact)
    {
      try
      {
        Class cls = Class.forName(name);
        if (!exact)
          cls = cls.getComponentType();
        return cls;
      }
      catch (ClassNotFoundException e)
      {
        // Wraps the checked exception in an error so the static initializer can call this without
        // a try block; a failed lookup makes class initialization fail.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    /**
     * Used to decode encoded strings
     */
   private static char[] decodeChars(String s)
    {
      char[] c = s.toCharArray();
      int length;
      do
      {
        // Arrays of two or more characters are returned unchanged here.
        length = c.length;
        if (length >= 2)
          return c;
      }
      while (length == 0);
      // A one-character array has its only character XORed with 0x4d before the per-position pass
      // in decodeString.
      c[0] ^= 0x4d;
      return c;
    }

  /**
   * Used to decode strings
   */
   private static String decodeString(char[] c)
    {
      int i = 0;
      do
      {
        int key;
        // The key cycles every five positions through 101, 109, 52, 10 and 77; for example,
        // position 7 gives 7 % 5 = 2 and key 52.
        switch (i % 5)
        {
          case 0:
            key = 101;
            break;
          case 1:
            key = 109;
            break;
          case 2:
            key = 52;
            break;
          case 3:
            key = 10;
            break;
          default:
            key = 77;
            break;
        }
        // The array is changed in place, so the caller's array no longer holds the encoded form.
        c[i] ^= key;
        i++;
      }
      while (i < c.length);
      // Interning makes equal decoded strings share one instance.
      return new String(c).intern();
    }


}

/*
 * Defines a function block component that stamps itself with block version 1.0 and block ID 12,
 * then adds six named property slots whose facets are built from encodedStrings entries. Both
 * started and createProperties call createStageDriverProperties. started calls it only while
 * getNBlockID returns -1, and that method sets the ID to 12, so a later start with the ID already
 * set skips it. getFBSlotDescrips maps four fixed slot names, plus each slot whose name begins
 * with a given prefix, to description text. The prefixed slots are numbered in slot-array order.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;

import java.util.HashMap;

import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStageDriver
    extends BHoneywellComponent
{
public static final Type TYPE;
static { 
    // TYPE is resolved at class load: the class is loaded from the decoded name only when
    // typeClass is still null, and is then registered through Sys.loadType.
    Class c = BStageDriver.typeClass; 
if (c == null) 
    typeClass = c = loadClass( decode(decodeChars("")), false ); 
 
    TYPE = Sys.loadType(c); } 

static Class typeClass; public Type getType() { return TYPE; } 
    public BStageDriver()
    {
    }
    /**
    * constructor
    * @param newSlot whether to add the child component slot
    */
    public BStageDriver(boolean newSlot)
    {
        // The child component is added under encodedStrings[28] only when requested and only when
        // no slot of that name exists yet, so it is never added twice.
        if (newSlot)
        {
            if (get(encodedStrings[28])==null)
            {
                add(encodedStrings[28],new BComponent());
            }
        }
    }
    @Override  public void started()
    {
    	// -1 marks a block whose slots were never created.
    	if(-1==getNBlockID()) {
                createStageDriverProperties();
    	}
        super.started();
    }
    @Override
    public void createProperties()
    {
        createStageDriverProperties();
    }
    public BIcon getIcon()
    {
        return BIcon.make(encodedStrings[1]+TYPE.getModule().getModuleName()+encodedStrings[0]);
    }
    



  /**
   * The loop builds slots for i = 1..6. Each facet set starts with encodedStrings[22] = i and then
   * gets a kind code temp under encodedStrings[16]: 0, 0, 5, 7, 7, 8 for i = 1..6. The kind code
   * later picks the slot's value and flags.
   */
  public void createStageDriverProperties() {setFBlockVersion((float)1.0);setNBlockID(12);int i = 1;
    while (i <= 6)
    {
      BFacets f = BFacets.make(encodedStrings[22],BInteger.make(i));
      String name = null;int temp = 0;
      // i = 1 and i = 5 carry numeric facets parsed from encodedStrings[27] and [17] plus
      // encodedStrings[24] = 0. i = 2 has the same numeric facets but no [24] entry at this point.
      // Because i = 1 and i = 2 are kind 0, both also receive the merge of [24] = 6 below.
      if(i==1){temp=0; name=encodedStrings[12]; f  = BFacets.make(BFacets.make(BFacets.make(BFacets.make(f,BFacets.make(encodedStrings[16],BInteger.make(temp))), BFacets.make(encodedStrings[19],BDouble.make(encodedStrings[27]))),BFacets.make(encodedStrings[23],BDouble.make(encodedStrings[17]))),BFacets.make(encodedStrings[24],BInteger.make(0)));}
      else if(i==2){temp=0; name=encodedStrings[8]; f  = BFacets.make(BFacets.make(BFacets.make(f,BFacets.make(encodedStrings[16],BInteger.make(temp))), BFacets.make(encodedStrings[19],BDouble.make(encodedStrings[27]))),BFacets.make(encodedStrings[23],BDouble.make(encodedStrings[17])));}
      else if(i==3){temp=5; name=encodedStrings[20]; f  = BFacets.make(BFacets.make(BFacets.make(BFacets.make(f,BFacets.make(encodedStrings[16],BInteger.make(temp))),BFacets.make(encodedStrings[19],encodedStrings[25])),BFacets.makeEnum(BEnumRange.make(new int[]{0,1},new String[]{encodedStrings[15], encodedStrings[26]}))),BFacets.make(encodedStrings[24], BInteger.make(1))); }
      else if(i==4){temp=7;name=encodedStrings[9];f  = BFacets.make(BFacets.make(BFacets.make(BFacets.make(f,BFacets.make(encodedStrings[16],BInteger.make(temp))),BFacets.make(encodedStrings[19],encodedStrings[25])),BFacets.makeEnum(
          BEnumRange.make(new int[]{0,1,2},new String[]{encodedStrings[18],encodedStrings[21],encodedStrings[14]}))),BFacets.make(encodedStrings[24],BInteger.make(0 )));}
      else if(i==5){temp=7; name=encodedStrings[6]; f  = BFacets.make(BFacets.make(BFacets.make(BFacets.make(f,BFacets.make(encodedStrings[16],BInteger.make(temp))),BFacets.make(encodedStrings[19],BDouble.make(encodedStrings[27]))),BFacets.make(encodedStrings[23],BDouble.make(encodedStrings[17]))),BFacets.make(encodedStrings[24],BInteger.make(0)));}
      else if(i==6){temp=8; name=encodedStrings[13]; f  = BFacets.make(f,BFacets.make(encodedStrings[16], BInteger.make(temp))); }

      // Only kind 0 slots (i = 1 and 2) reach this merge.
      if((7 != temp)&&(5 != temp)&&(8 != temp))
      {
          f  = BFacets.make(f,BFacets.make(encodedStrings[24],BInteger.make(6)));
      }
      // Each slot is added inside its own try block, so a failing add is printed and the remaining
      // slots are still attempted.
      try 
      {
          // Slots that already exist are left as they are, so running this method again neither
          // duplicates nor resets them.
          if(get(SlotPath.escape(name)) == null) // Add if name isnt already used
          { 
            // The kind selects the initial value and flags: kind 0 starts at 0 with 268435464,
            // kind 5 at 0 with 9, kind 7 with 268435460, and kind 8 holds BInteger.MAX with 4.
            if(temp == 0){this.add(name,new BStatusNumeric(0,BStatus.nullStatus),268435464,f,null);}
            if(5 == temp)
                  {this.add(name,new BStatusNumeric(0,BStatus.nullStatus),9,f,null);}
            if(7==temp)
            {
              // This is a reference comparison. decode interns its results, so the i = 5 name
              // (encodedStrings[6]) matches here and starts at 1, while i = 4 starts at 0.
              if(name == encodedStrings[6])
                  {this.add(name,new BStatusNumeric(1,BStatus.nullStatus),268435460,f,null);}
              else
                  {this.add(name,new BStatusNumeric(0,BStatus.nullStatus),268435460,f,null);}
            }
            if(8==temp)
            {this.add(name,BInteger.MAX,4,f,null);}
          }
      } 
      catch (Exception e)
      {e.printStackTrace();}
      i += 1;
    }
  }
  /**
   * The four fixed descriptions are entered first. For example, if two slots match the prefix,
   * they get encodedStrings[7]+"1"+encodedStrings[2] and encodedStrings[7]+"2"+encodedStrings[2].
   */
  @Override
  public HashMap getFBSlotDescrips()
  {
      /* Returns a HashMap with key = slot name, value = its description. */
      HashMap<String, String> hm = new HashMap<String, String>();
      int count = 1;
      hm.put(encodedStrings[12], encodedStrings[5]);
      hm.put(encodedStrings[8],encodedStrings[3]);
      hm.put(encodedStrings[9],encodedStrings[4]);
      hm.put(encodedStrings[6], encodedStrings[11]);
      Slot[] si = this.getSlotsArray();
      int i = 1;
      // i runs from 1 to length and indexes i - 1, so each slot is visited once.
      while (i <= si.length) {
          if (si[i - 1].getName().startsWith(encodedStrings[10])) {
              hm.put(si[i - 1].getName(),encodedStrings[7] +(count) + encodedStrings[2]);
              count++;
          }
          i = i + 1;
      }
      return hm;
  }

  /**
   * Resolves name with Class.forName. When keepArrayClass is false, the component type is returned
   * instead of the named class. A missing class is rethrown as NoClassDefFoundError.
   */
  static Class loadClass(String name, boolean keepArrayClass)
  {
      try {
          Class c = Class.forName(name);
          if (!keepArrayClass) {
              c = c.getComponentType();
          }
          return c;
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }

  // Unscrambles the stored strings: a one-character string is first xor-ed with a single key.
  private static char[] decodeChars(String s)
  {
      char[] chars = s.toCharArray();
      if (chars.length == 1) {
          chars[0] ^= 0x71;
      }
      return chars;
  }

  // Xors every character with a key that cycles through five values.
  private static String decode(char[] chars)
  {
      for (int i = 0; i < chars.length; i++) {
          int key;
          switch (i % 5) {
              case 0: key = 19; break;
              case 1: key = 43; break;
              case 2: key = 99; break;
              case 3: key = 25; break;
              default: key = 113; break;
          }
          chars[i] ^= key;
      }
      // Interning lets callers compare decoded names with ==, as createStageDriverProperties does.
      return new String(chars).intern();
  }
  
/**
 * These strings are decoded once at class load. Methods refer to them by index, so the entries
 * must keep their order.
 */
private static final String[] encodedStrings = { 
  decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars("")), decode(decodeChars(""))};
}

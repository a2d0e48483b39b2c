/*
 * Defines a function block with version 1.0 and block ID 42 that adds up to ten property slots
 * through createStageDriverAddProperties, which both started and createProperties call. started
 * calls it on every start whatever the block ID, and it does not call super.started. stopped is
 * overridden to do nothing. Each slot's facets record its position i and a kind code: 0 for the
 * first slot, 7 for the tenth and 5 for the rest. The kind picks range or enum facets and the
 * flags used when the slot is added.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;

import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStageDriverAdd
    extends BHoneywellComponent
{
public static final Type TYPE;
static { 
    Class c = BStageDriverAdd.typeClass; 
if (c == null) 
    typeClass = c = loadClass( unscrambleString( unscrambleChars("") ), false ); 
 
    TYPE = Sys.loadType(c); } 

static Class typeClass; public Type getType() { return TYPE; } 

   /**
    * These strings are decoded at class load and read by index, so the entries must keep their
    * order.
    */
   private static final String[] encodedStrings = { unscrambleString( unscrambleChars("") ), unscrambleString( unscrambleChars("") ), unscrambleString( unscrambleChars("") ), unscrambleString( unscrambleChars("") ), unscrambleString( unscrambleChars("") ), unscrambleString( unscrambleChars("") ), unscrambleString( unscrambleChars("") ), unscrambleString( unscrambleChars("") ), unscrambleString( unscrambleChars("") ), unscrambleString( unscrambleChars("") ), unscrambleString( unscrambleChars("") ), unscrambleString( unscrambleChars("") ) };
public static final String DEFAULT_VALUE;
    public BStageDriverAdd()
    {
    }
    public BStageDriverAdd(boolean newSlot)
    {
        // The child component is added under encodedStrings[0] only on request and only when that
        // name is still unused.
        if(newSlot)
        {
            String g = encodedStrings[0];
            if (get(g)==null)
            {
                add(g,new BComponent());
            }
        }
    }
    @Override  public void started()
    {
        this.getNBlockID();
        createStageDriverAddProperties();
    }
    @Override
    public void createProperties()
    {
        createStageDriverAddProperties();
    }
    @Override
    public void stopped() {
    }

    
  public void createStageDriverAddProperties() {
      setFBlockVersion((float)1.0);
      setNBlockID(42);
      String name = null;
      int i = 1;
      while (i <= 10)
      {
        BFacets f = BFacets.make(encodedStrings[10],i) ;
        int src;
        // Stored under encodedStrings[4]: kind 7 for i = 10, kind 0 for i = 1, and kind 5 for i =
        // 2..9.
        if(i==10){src=7;
              f = BFacets.make(f, BFacets.make(encodedStrings[4], src));}
        else if(i==1){src = 0;
            f  = BFacets.make(f,BFacets.make(encodedStrings[4], src));}
        else{src=5;
            f  = BFacets.make(f,BFacets.make(encodedStrings[4], src));}
        
        // Kinds 0 and 7 get numeric bounds of 1.0 and 255.0 under encodedStrings[5] and [9]. Kind
        // 5 instead gets encodedStrings[8] as a string under [5].
        if(src==0||7==src)
        {
            f  = BFacets.make(BFacets.make(f,BFacets.make(encodedStrings[5],BDouble.make(1.0))),BFacets.make(encodedStrings[9],BDouble.make(255.0)));
        }
        else
        {
            f = BFacets.make(f,BFacets.make(encodedStrings[5], encodedStrings[8]));
        }
        
        // Every slot gets encodedStrings[11] = 6, whatever its kind.
        f  = BFacets.make(f,BFacets.make(encodedStrings[11],BInteger.make(6)));
        // Kind 5 slots also get a two-entry enum range that pairs the tags encodedStrings[7] and
        // [2] with ordinals parsed from string constants.
        if((src!=0)&&(7!=src)){
        int j = 0;
        int matches = 2;
        String[] types = new String[2];
        int[] objectType = new int[2];
        while (j < matches)
        {
            if(j == 0)
            {
                types[j] = encodedStrings[7];
                objectType[j] = Integer.parseInt("");
            }
            if(j == 1)
            {
                types[j] = encodedStrings[2];
                objectType[j] = Integer.parseInt("");
            }
            j = j + 1;
        }
        f  = BFacets.make(f,BFacets.makeEnum(BEnumRange.make(objectType,types)));
        }
        try 
        {
            // Names already present are skipped, so repeated starts do not add duplicates.
            if(this.get(SlotPath.escape(name)) == null)// Add if name isnt already used
            {
                // Kind 7 slots use flags 268435460. Kinds 0 and 5 fall through to the last branch
                // with 268435464. All of them start at value 0 with null status.
                if(7==src){this.add(name,new BStatusNumeric(0,BStatus.nullStatus),268435460,f,null);}
                else if(4==src){this.add(name,new BStatusNumeric(0,BStatus.nullStatus),9,f,null);}
                else {this.add(name,new BStatusNumeric(0,BStatus.nullStatus),268435464,f,null);}
            }
        }
        catch(Exception ex)
        {
           // The failure is printed and the loop moves on to the next i.
           ex.printStackTrace() ;
        }  
        i = i + 1;
      }

}

  /**
   * Resolves name with Class.forName and, when keepArrayClass is false, returns its component
   * type. A missing class is rethrown as NoClassDefFoundError.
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
  private static char[] unscrambleChars(String s)
  {
      char[] chars = s.toCharArray();
      if (chars.length == 1) {
          chars[0] ^= 0x56;
      }
      return chars;
  }

  // Xors every character with a key that cycles through five values.
  private static String unscrambleString(char[] chars)
  {
      for (int i = 0; i < chars.length; i++) {
          int key;
          switch (i % 5) {
              case 0: key = 117; break;
              case 1: key = 9; break;
              case 2: key = 96; break;
              case 3: key = 94; break;
              default: key = 86; break;
          }
          chars[i] ^= key;
      }
      // Interning makes equal decoded strings share one instance.
      return new String(chars).intern();
  }
  
    
  /**
   * This block runs after the TYPE and encodedStrings initialisers, which come earlier in the
   * text.
   */
  static
  {
    DEFAULT_VALUE = unscrambleString( unscrambleChars("") );
  }
}

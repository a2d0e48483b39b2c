/*
 * Defines a ratio function block as a Baja component with five numeric inputs (x, x1, y1, x2, y2)
 * and a numeric OUTPUT with an integer companion output_pvid, all declared in the static
 * initializer. When the block starts with block id -1, generateRatioProperties stamps version 1.0
 * and block id 36. It also adds two dynamic enum slots, one with three options defaulting to the
 * third and one with a single option. The block shares static counters with BMath and
 * BUtilityClass, and its slot names and descriptions come from lookupStrings, which is filled
 * before the static block runs.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.HashMap;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRatio extends BHoneywellComponent {

   public static final Property x;
   public static final Property x1;
   public static final Property y1;
   public static final Property x2;
   public static final Property y2;
   public static final Property OUTPUT;
   public static final Property output_pvid;
   public static final Type TYPE;
   static Class typeClass;
   /**
    * Filled by prepare and decode when the class loads. It is declared ahead of the static block
    * because static initializers run in textual order and the property definitions index into it.
    */
   private static final String[] lookupStrings = {decode(prepare("")), decode(prepare("")),
         decode(prepare("")), decode(prepare("")),
         decode(prepare("")), decode(prepare("")),
         decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
         decode(prepare("")), decode(prepare("")), decode(prepare("")),
         decode(prepare("")), decode(prepare("")), decode(prepare("")),
         decode(prepare("")), decode(prepare("")), decode(prepare("")),
         decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
         decode(prepare("")), decode(prepare("")), decode(prepare(""))};

   static {
      // All five inputs share range facets bounded by Integer.MIN_VALUE and Integer.MAX_VALUE as
      // doubles. They differ only in the integer under lookupStrings[26]: x carries 1, x1 2, y1 3,
      // x2 4 and y2 5.
      x = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus),
            BFacets.make(BFacets.make(lookupStrings[26], BInteger.make(1), lookupStrings[25], BInteger.make(1), lookupStrings[22],
            BDouble.make(-2.147483648E9D)),
            BFacets.make(decode(prepare("")), BDouble.make(2.147483647E9D), lookupStrings[20], BInteger.make(6))));
      x1 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus),
            BFacets.make(BFacets.make(lookupStrings[26], BInteger.make(2), lookupStrings[25], BInteger.make(1), lookupStrings[22],
            BDouble.make(-2.147483648E9D)),
            BFacets.make(decode(prepare("")), BDouble.make(2.147483647E9D), lookupStrings[20], BInteger.make(6))));
      y1 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus),
            BFacets.make(BFacets.make(lookupStrings[26], BInteger.make(3), lookupStrings[25], BInteger.make(1), lookupStrings[22],
            BDouble.make(-2.147483648E9D)),
            BFacets.make(decode(prepare("")), BDouble.make(2.147483647E9D), lookupStrings[20], BInteger.make(6))));
      x2 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus),
            BFacets.make(BFacets.make(lookupStrings[26], BInteger.make(4), lookupStrings[25], BInteger.make(1), lookupStrings[22],
            BDouble.make(-2.147483648E9D)),
            BFacets.make(decode(prepare("")), BDouble.make(2.147483647E9D), lookupStrings[20], BInteger.make(6))));
      y2 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus),
            BFacets.make(BFacets.make(lookupStrings[26], BInteger.make(5), lookupStrings[25], BInteger.make(1), lookupStrings[22],
            BDouble.make(-2.147483648E9D)),
            BFacets.make(decode(prepare("")), BDouble.make(2.147483647E9D), lookupStrings[20], BInteger.make(6))));
      // OUTPUT carries 6 in that sequence, uses flag 9, and has a string facet in place of the
      // lower bound.
      OUTPUT = newProperty(9, new BStatusNumeric(0.0D, BStatus.nullStatus),
            BFacets.make(BFacets.make(lookupStrings[26], BInteger.make(6), lookupStrings[25], BInteger.make(4), lookupStrings[22],
            BString.make(decode(prepare("")))), lookupStrings[20], BInteger.make(6)));
      // Integer companion of OUTPUT, defaulting to BInteger.MAX.
      output_pvid = newProperty(4, BInteger.MAX, BFacets.make(lookupStrings[25], BInteger.make(8)));
      // The class behind TYPE is loaded once, cached in the static field, and passed to
      // Sys.loadType.
      Class typeClass = BRatio.typeClass;
      if(typeClass == null) {
         typeClass = loadClass(decode(prepare("")), false);
         BRatio.typeClass = typeClass;
      }
      TYPE = Sys.loadType(typeClass);
   }

   public BStatusNumeric getX() {
      return (BStatusNumeric)this.get(BRatio.x);
   }

   public void setX(BStatusNumeric numeric) {
      this.set(BRatio.x, numeric, null);
   }

   public BStatusNumeric getX1() {
      return (BStatusNumeric)this.get(BRatio.x1);
   }

   public void setX1(BStatusNumeric numeric) {
      this.set(BRatio.x1, numeric, null);
   }

   public BStatusNumeric getY1() {
      return (BStatusNumeric)this.get(BRatio.y1);
   }

   public void setY1(BStatusNumeric numeric) {
      this.set(BRatio.y1, numeric, null);
   }

   public BStatusNumeric getX2() {
      return (BStatusNumeric)this.get(BRatio.x2);
   }

   public void setX2(BStatusNumeric numeric) {
      this.set(BRatio.x2, numeric, null);
   }

   public BStatusNumeric getY2() {
      return (BStatusNumeric)this.get(BRatio.y2);
   }

   public void setY2(BStatusNumeric numeric) {
      this.set(BRatio.y2, numeric, null);
   }

   public BStatusNumeric getOUTPUT() {
      return (BStatusNumeric)this.get(BRatio.OUTPUT);
   }

   public void setOUTPUT(BStatusNumeric numeric) {
      this.set(BRatio.OUTPUT, numeric, null);
   }

   public int getOutput_pvid() {
      return this.getInt(BRatio.output_pvid);
   }

   public void setOutput_pvid(int value) {
      this.setInt(BRatio.output_pvid, value, null);
   }

   public Type getType() {
      return TYPE;
   }

   /**
    * Block id -1 means the dynamic slots are missing, so they are added before super.started runs.
    * generateRatioProperties sets the id to 36, so later starts skip this.
    */
   public void started() {
      if(-1 == this.getNBlockID()) {
         this.generateRatioProperties();
      }

      super.started();
   }

   /**
    * Adds the dynamic slots whatever the current block id is.
    */
   public void createProperties() {
      this.generateRatioProperties();
   }

   /**
    * The icon path is lookupStrings[14], then the module name of TYPE, then lookupStrings[15].
    */
   public BIcon getIcon() {
      return BIcon.make(new StringBuffer(lookupStrings[14]).append(TYPE.getModule().getModuleName()).append(lookupStrings[15]).toString());
   }

   /**
    * Block version and id are set before the slots are added, the reverse of the order in
    * BMultiply. BMath.tailFlag is read once on entry. Only if it was nonzero then is
    * BUtilityClass.dispatchFlag incremented at the end, which is the counter BMultiply checks.
    */
   public void generateRatioProperties() {
      int flag = BMath.tailFlag;
      int blockId = 36;
      this.setFBlockVersion(1.0F);
      this.setNBlockID(blockId);
      String[] tags = {lookupStrings[23], lookupStrings[21], lookupStrings[19]};
      // Array creation leaves ordinals[0] at 0, so the three tags get ordinals 0, 1 and 2 in
      // order.
      int[] ordinals = new int[3];
      ordinals[1] = 1;
      ordinals[2] = 2;
      BEnumRange range = BEnumRange.make(ordinals, tags);
      BFacets facets = BFacets.make(BFacets.make(lookupStrings[26], BInteger.make(10), lookupStrings[25], BInteger.make(7), lookupStrings[22],
            BString.make(lookupStrings[24])), BFacets.make(lookupStrings[17], range, lookupStrings[20], BInteger.make(0)));
      // This slot, lookupStrings[3], starts at 2.0, which selects the third tag (ordinal 2). Its
      // facets merge the display integers and string, the three-entry range under
      // lookupStrings[17], and 0 under lookupStrings[20].
      this.add(lookupStrings[3], new BStatusNumeric(2.0D, BStatus.nullStatus), 268435460, facets, null);
      String slot = lookupStrings[18];
      String[] operationTags = new String[1];
      int[] operationOrdinals = new int[1];
      operationTags[0] = lookupStrings[16];
      operationOrdinals[0] = 0;
      // The second dynamic slot, lookupStrings[18], gets a single-tag enum at ordinal 0 and a
      // default of 0.0, built the same way as the extra slot in BMultiply.
      BFacets operationFacets = BFacets.make(BFacets.make(BFacets.make(lookupStrings[26], BInteger.make(7), lookupStrings[25], BInteger.make(7),
            lookupStrings[22], BString.make(lookupStrings[24])), BFacets.makeEnum(BEnumRange.make(operationOrdinals, operationTags))),
            BFacets.make(lookupStrings[20], BInteger.make(0)));
      this.add(slot, new BStatusNumeric(0.0D, BStatus.nullStatus), 268435460, operationFacets, null);
      if(flag != 0) {
         int dispatch = BUtilityClass.dispatchFlag;
         dispatch++;
         BUtilityClass.dispatchFlag = dispatch;
      }
   }

   /**
    * Builds a new map on each call with seven put calls. The key lookupStrings[3] is the same
    * string used as the name of the three-option dynamic slot, so that entry describes that slot.
    */
   public HashMap getFBSlotDescrips() {
      HashMap hm = new HashMap();
      hm.put("", lookupStrings[12]);
      hm.put(lookupStrings[1], lookupStrings[11]);
      hm.put(lookupStrings[10], lookupStrings[8]);
      hm.put(lookupStrings[7], lookupStrings[2]);
      hm.put(lookupStrings[6], lookupStrings[9]);
      hm.put(lookupStrings[5], lookupStrings[4]);
      hm.put(lookupStrings[3], lookupStrings[0]);
      return hm;
   }

   /**
    * With exact false, the component type of the loaded class is returned. A
    * ClassNotFoundException is rethrown as a NoClassDefFoundError with the same message, which
    * fails class initialization.
    */
   static Class loadClass(String name, boolean exact) {
      try {
         Class c = Class.forName(name);
         if(!exact) {
            c = c.getComponentType();
         }
         return c;
      } catch (ClassNotFoundException e) {
         String message = e.getMessage();
         throw new NoClassDefFoundError(message);
      }
   }

   public BRatio() {}

   /**
    * Adds a plain BComponent child under lookupStrings[13] only when createChild is true and get
    * finds no slot of that name.
    */
   public BRatio(boolean createChild) {
      if(createChild && this.get(lookupStrings[13]) == null) {
         this.add(lookupStrings[13], new BComponent());
      }
   }

   // Applies the single-character key to strings shorter than two characters.
   private static char[] prepare(String s) {
      // Longer strings pass through; a single character is XORed with 0x30 before decode.
      char[] chars = s.toCharArray();
      char[] current = chars;
      int length;
      char[] result;
      do {
         length = current.length;
         result = chars;
         if(length >= 2) {
            return result;
         }
         chars = result;
         current = result;
      } while(length == 0);
      result = chars;
      current[0] ^= 0x30;
      return result;
   }

   // Reverses the position-dependent XOR applied to the stored strings.
   private static String decode(char[] chars) {
      // Each position p is XORed with the key at p % 5 among 25, 74, 61, 16 and 48. Position 3
      // uses 16, and position 6 wraps to index 1 and uses 74; the finished array is interned as a
      // String.
      int length = chars.length;
      int index = 0;
      int limit = length;
      char[] buffer = chars;
      int check;
      if(length <= 1) {
         check = 0;
      } else {
         check = 1;
      }
      while(true) {
         if(check != 0) {
            if(limit <= index) {
               return new String(buffer).intern();
            }
            check = 0;
            continue;
         }
         char[] target = buffer;
         int position = index;
         while(true) {
            char c = target[position];
            int key;
            switch(index % 5) {
            case 0:
               key = 25;
               break;
            case 1:
               key = 74;
               break;
            case 2:
               key = 61;
               break;
            case 3:
               key = 16;
               break;
            default:
               key = 48;
               break;
            }
            target[position] = (char)(c ^ key);
            index++;
            if(limit != 0) {
               check = 1;
               break;
            }
            target = buffer;
            position = limit;
         }
      }
   }
}

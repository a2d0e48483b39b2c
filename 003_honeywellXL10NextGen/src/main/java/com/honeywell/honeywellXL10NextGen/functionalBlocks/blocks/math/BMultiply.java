/*
 * Defines a multiply function block as a Baja component with two numeric inputs x1 and x2, a
 * numeric output Y with an integer companion y_pvid, and an enum-faceted tailOperation slot, all
 * declared as frozen properties in the static initializer. When the block starts with block id -1,
 * createMultiplyProperties adds one more dynamic enum slot and stamps version 1.0 and block id 31,
 * so later starts skip that step. Slot names and facet keys come from lookupStrings, which prepare
 * and decode fill before any property is built, so that array must stay declared above the static
 * block.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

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

public class BMultiply extends BMath {

   public static final Property x1;
   public static final Property x2;
   public static final Property Y;
   public static final Property y_pvid;
   public static final Property tailOperation;
   public static final Type TYPE;
   static Class enumClass;
   static Class typeClass;
   /**
    * Each stored literal goes through prepare and then decode. Java runs static initializers in
    * textual order, so this array is ready before the static block below indexes into it.
    */
   private static final String[] lookupStrings = {decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
         decode(prepare("")), decode(prepare("")), decode(prepare("")),
         decode(prepare("")), decode(prepare("")), decode(prepare("")),
         decode(prepare("")), decode(prepare("")),
         decode(prepare("")), decode(prepare("")), decode(prepare("")),
         decode(prepare("")), decode(prepare(""))};

   static {
      // x1 merges two facet sets. The second gives a numeric range whose bounds, -2.147483648E9
      // and 2.147483647E9, equal Integer.MIN_VALUE and Integer.MAX_VALUE. The integer 1 under
      // lookupStrings[5] is what separates x1 from x2, which carries 2.
      x1 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus),
            BFacets.make(BFacets.make(lookupStrings[5], BInteger.make(1), lookupStrings[0], BInteger.make(1), lookupStrings[3],
            BDouble.make(-2.147483648E9D)),
            BFacets.make(decode(prepare("")), BDouble.make(2.147483647E9D), lookupStrings[1], BInteger.make(6))));
      x2 = newProperty(268435464, new BStatusNumeric(0.0D, BStatus.nullStatus),
            BFacets.make(BFacets.make(lookupStrings[5], BInteger.make(2), lookupStrings[0], BInteger.make(1), lookupStrings[3],
            BDouble.make(-2.147483648E9D)),
            BFacets.make(decode(prepare("")), BDouble.make(2.147483647E9D), lookupStrings[1], BInteger.make(6))));
      // Output Y uses flag 9 rather than the inputs' flag value, and holds a string facet where
      // the inputs hold the lower bound.
      Y = newProperty(9, new BStatusNumeric(0.0D, BStatus.nullStatus),
            BFacets.make(BFacets.make(lookupStrings[5], BInteger.make(9), lookupStrings[0], BInteger.make(4), lookupStrings[3],
            BString.make(decode(prepare("")))), lookupStrings[1], BInteger.make(6)));
      // Integer companion of Y, defaulting to BInteger.MAX.
      y_pvid = newProperty(4, BInteger.MAX, BFacets.make(lookupStrings[0], BInteger.make(8)));
      BStatusNumeric numeric = new BStatusNumeric(0.0D, BStatus.nullStatus);
      BFacets facets = BFacets.make(BFacets.make(lookupStrings[5], BInteger.make(12), lookupStrings[0], BInteger.make(7), lookupStrings[3],
            BString.make(lookupStrings[2])), lookupStrings[1], BInteger.make(0));
      String rangeKey = decode(prepare(""));
      // The enum class is cached in the static field after its first load. With exact false,
      // loadClass returns the component type of the named class, and that class's Baja type
      // becomes the enum range of tailOperation.
      Class enumClass = BMultiply.enumClass;
      if(enumClass == null) {
         enumClass = loadClass(decode(prepare("")), false);
         BMultiply.enumClass = enumClass;
      }
      tailOperation = newProperty(1, numeric, BFacets.make(facets, BFacets.make(rangeKey, BEnumRange.make(Sys.loadType(enumClass)))));
      // The class that backs TYPE is loaded the same cached way, and getType returns that TYPE for
      // every instance.
      Class typeClass = BMultiply.typeClass;
      if(typeClass == null) {
         typeClass = loadClass(decode(prepare("")), false);
         BMultiply.typeClass = typeClass;
      }
      TYPE = Sys.loadType(typeClass);
   }

   public BStatusNumeric getX1() {
      return (BStatusNumeric)this.get(BMultiply.x1);
   }

   public void setX1(BStatusNumeric numeric) {
      this.set(BMultiply.x1, numeric, null);
   }

   public BStatusNumeric getX2() {
      return (BStatusNumeric)this.get(BMultiply.x2);
   }

   public void setX2(BStatusNumeric numeric) {
      this.set(BMultiply.x2, numeric, null);
   }

   public BStatusNumeric getY() {
      return (BStatusNumeric)this.get(BMultiply.Y);
   }

   public void setY(BStatusNumeric numeric) {
      this.set(BMultiply.Y, numeric, null);
   }

   public int getY_pvid() {
      return this.getInt(BMultiply.y_pvid);
   }

   public void setY_pvid(int value) {
      this.setInt(BMultiply.y_pvid, value, null);
   }

   public BStatusNumeric getTailOperation() {
      return (BStatusNumeric)this.get(BMultiply.tailOperation);
   }

   public void setTailOperation(BStatusNumeric numeric) {
      this.set(BMultiply.tailOperation, numeric, null);
   }

   public Type getType() {
      return TYPE;
   }

   /**
    * A block id of -1 marks a block whose dynamic slot has not been added yet. The slot is created
    * before super.started so the base class starts with it in place. Because
    * createMultiplyProperties sets the id to 31, a restarted block skips this.
    */
   public void started() {
      if(-1 == this.getNBlockID()) {
         this.createMultiplyProperties();
      }

      super.started();
   }

   /**
    * Unlike started, this adds the dynamic slot without checking the block id.
    */
   public void createProperties() {
      this.createMultiplyProperties();
   }

   /**
    * The icon path is lookupStrings[8], then this type's module name, then lookupStrings[7].
    */
   public BIcon getIcon() {
      return BIcon.make(new StringBuffer(lookupStrings[8]).append(TYPE.getModule().getModuleName()).append(lookupStrings[7]).toString());
   }

   /**
    * Adds a dynamic BStatusNumeric slot named lookupStrings[6], defaulting to 0.0, with an enum
    * facet holding one tag at ordinal 0. It then sets block version 1.0 and block id 31. A nonzero
    * BUtilityClass.dispatchFlag increments the shared static BMath.tailFlag; BRatio does the
    * reverse.
    */
   public void createMultiplyProperties() {
      int flag = BMath.tailFlag;
      int i = 1;
      int blockId = 31;
      float load = 1.0F;
      String slot = lookupStrings[6];
      String[] tags = new String[1];
      int[] ordinals = new int[1];
      tags[0] = lookupStrings[4];
      ordinals[0] = 0;
      // Three facet sets are merged here: the display integers and string, the one-entry enum
      // range, and an integer 0 under lookupStrings[1].
      BFacets facets = BFacets.make(BFacets.make(BFacets.make(lookupStrings[5], BInteger.make(10), lookupStrings[0], BInteger.make(7), lookupStrings[3],
            BString.make(lookupStrings[2])), BFacets.makeEnum(BEnumRange.make(ordinals, tags))), BFacets.make(lookupStrings[1], BInteger.make(0)));
      this.add(slot, new BStatusNumeric(0.0D, BStatus.nullStatus), 268435460, facets, null);
      this.setFBlockVersion(load);
      this.setNBlockID(blockId);
      if(BUtilityClass.dispatchFlag != 0) {
         flag++;
         BMath.tailFlag = flag;
      }
   }

   /**
    * Returns a new map on each call, pairing slot names with description strings through four put
    * calls. A later put with an equal key replaces the earlier entry.
    */
   public HashMap getFBSlotDescrips() {
      HashMap hm = new HashMap();
      hm.put(lookupStrings[14], lookupStrings[13]);
      hm.put(lookupStrings[11], lookupStrings[15]);
      hm.put("", lookupStrings[12]);
      hm.put(lookupStrings[16], lookupStrings[10]);
      return hm;
   }

   /**
    * With exact false, the returned class is the component type of the loaded class, not the class
    * itself. A ClassNotFoundException becomes a NoClassDefFoundError with the same message, so a
    * failure here stops the static initializer.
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

   public BMultiply() {}

   /**
    * Adds a plain BComponent child under lookupStrings[9] only when createChild is true and get
    * finds no slot of that name.
    */
   public BMultiply(boolean createChild) {
      if(createChild && this.get(lookupStrings[9]) == null) {
         this.add(lookupStrings[9], new BComponent());
      }
   }

   // Applies the single-character key to strings shorter than two characters.
   private static char[] prepare(String s) {
      // Strings of two or more characters come back unchanged. A one-character string has its lone
      // char XORed with 0x3c in place, and decode then applies its own key on top.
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
      current[0] ^= 0x3c;
      return result;
   }

   // Reverses the position-dependent XOR applied to the stored strings.
   private static String decode(char[] chars) {
      // The char at position p is XORed with the key picked by p % 5 from 94, 72, 14, 20 and 60;
      // for example, position 7 gives 7 % 5 = 2 and key 14. The check flag alternates between the
      // bounds test and one XOR step until every position is done, and the result is interned.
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
               key = 94;
               break;
            case 1:
               key = 72;
               break;
            case 2:
               key = 14;
               break;
            case 3:
               key = 20;
               break;
            default:
               key = 60;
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

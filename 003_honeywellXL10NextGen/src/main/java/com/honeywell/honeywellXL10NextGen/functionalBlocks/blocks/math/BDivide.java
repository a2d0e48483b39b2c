/*
 * Declares a Niagara function-block component on top of BMath with inputs x1 and x2, output Y, an
 * int y_pvid, and two status slots, divOperation and tailOperation, whose facets carry enum
 * ranges. The static initializer builds all slot metadata from a strings table and resolves the
 * enum and component classes reflectively, caching each class in a static field. On start, a block
 * whose ID is still -1 gets version 1.0, block ID 32 and one dynamic slot; then the base start
 * runs, and slot display names are updated last. isConfiguredModulo reads divOperation to tell
 * which mode is selected.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;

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

/**
 * BDivide is Divider Function Block.
 *
 */
public class BDivide
        extends BMath {

    /**
     * Frozen slot handles shared by all instances; the accessors below read and write through
     * them.
     */
    public static final Property x1;
    public static final Property x2;
    public static final Property Y;
    public static final Property y_pvid;
    public static final Property divOperation;
    public static final Property tailOperation;
    public static final Type TYPE;

    /**
     * Class caches checked for null before each loadClass call in the static block, so each class
     * is resolved once.
     */
    static Class divOperationClass;
    static Class tailOperationClass;
    static Class typeClass;

    // Encoded string constants
    private static final String[] strings = {
        unscrambleString(unscrambleChars("")),
        unscrambleString(unscrambleChars("")),
        unscrambleString(unscrambleChars("")),
        unscrambleString(unscrambleChars("")),
        unscrambleString(unscrambleChars("")),
        unscrambleString(unscrambleChars("")),
        unscrambleString(unscrambleChars("")),
        unscrambleString(unscrambleChars("")),
        unscrambleString(unscrambleChars("")),
        unscrambleString(unscrambleChars("")),
        unscrambleString(unscrambleChars("")),
        unscrambleString(unscrambleChars("")),
        unscrambleString(unscrambleChars("")),
        unscrambleString(unscrambleChars("")),
        unscrambleString(unscrambleChars("")),
        unscrambleString(unscrambleChars("")),
        unscrambleString(unscrambleChars("")),
        unscrambleString(unscrambleChars("")),
        unscrambleString(unscrambleChars(""))
    };

    static {
        // x1 and x2 differ only in the value paired with strings[6] (1 and 2). Both start at 0.0
        // with null status and span the 32-bit signed int range.
        x1 = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(
                BFacets.make(
                   strings[6],
                   BInteger.make(1),
                   strings[2],
                   BInteger.make(1),
                   strings[7],
                   BDouble.make(-2.147483648E09)
                 ),
                BFacets.make(
                    unscrambleString(unscrambleChars("")),
                    BDouble.make(2.147483647E09),
                    strings[4],
                    BInteger.make(6)
                 )
               )
            );

        x2 = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(
                BFacets.make(
                   strings[6],
                   BInteger.make(2),
                   strings[2],
                   BInteger.make(1),
                   strings[7],
                   BDouble.make(-2.147483648E09)
                 ),
                BFacets.make(
                    unscrambleString(unscrambleChars("")),
                    BDouble.make(2.147483647E09),
                    strings[4],
                    BInteger.make(6)
                 )
               )
            );

        // Y pairs strings[6] with 9. Its strings[7] value is a BString, and the last pair is
        // passed straight to the outer make.
        Y = newProperty(9, new BStatusNumeric(0.0, BStatus.nullStatus),
            BFacets.make(
                BFacets.make(
                   strings[6],
                   BInteger.make(9),
                   strings[2],
                   BInteger.make(4),
                   strings[7],
                   BString.make(unscrambleString(unscrambleChars("")))
                 ),
                   strings[4],
                   BInteger.make(6)
               )
            );

        // y_pvid defaults to BInteger.MAX and has one facet pair.
        y_pvid = newProperty(4, BInteger.MAX,
               BFacets.make(
                   strings[2],
                   BInteger.make(8)));

        // divOperation and tailOperation use the same facet layout; only the strings[6] value
        // differs (11 and 12), and each gets its own enum range.
        BStatusNumeric divValue = new BStatusNumeric(0.0, BStatus.nullStatus);
        BFacets divFacets = BFacets.make(
                BFacets.make(
                   strings[6],
                   BInteger.make(11),
                   strings[2],
                   BInteger.make(7),
                   strings[7],
                   BString.make(strings[3])
                 ),
                   strings[4],
                   BInteger.make(0)
                 );
        // The range key is decoded here, before the class is loaded, and is merged in as one extra
        // facet pair.
        String divRangeKey = unscrambleString(unscrambleChars(""));
        if (divOperationClass == null) {
            divOperationClass = loadClass(unscrambleString(unscrambleChars("")), false);
        }
        // BEnumRange.make takes the Type of the loaded class, so the slot's facets list that
        // type's enum values.
        divOperation = newProperty(1, divValue,
            BFacets.make(divFacets, BFacets.make(divRangeKey, BEnumRange.make(Sys.loadType(divOperationClass)))));

        BStatusNumeric tailValue = new BStatusNumeric(0.0, BStatus.nullStatus);
        BFacets tailFacets = BFacets.make(
                BFacets.make(
                   strings[6],
                   BInteger.make(12),
                   strings[2],
                   BInteger.make(7),
                   strings[7],
                   BString.make(strings[3])
                 ),
                   strings[4],
                   BInteger.make(0)
                 );
        String tailRangeKey = unscrambleString(unscrambleChars(""));
        if (tailOperationClass == null) {
            tailOperationClass = loadClass(unscrambleString(unscrambleChars("")), false);
        }
        // tailOperation is built like divOperation, from its own cached class.
        tailOperation = newProperty(1, tailValue,
            BFacets.make(tailFacets, BFacets.make(tailRangeKey, BEnumRange.make(Sys.loadType(tailOperationClass)))));

        if (typeClass == null) {
            typeClass = loadClass(unscrambleString(unscrambleChars("")), false);
        }
        // TYPE is resolved last, after every slot handle has been created.
        TYPE = Sys.loadType(typeClass);
    }

    /**
     * Each getter casts to BStatusNumeric, matching the default value each slot was declared with.
     */
    public BStatusNumeric getX1() { return (BStatusNumeric)get(x1); }
    public void setX1( BStatusNumeric val) { set(x1, val, null); }

    public BStatusNumeric getX2() { return (BStatusNumeric)get(x2); }
    public void setX2( BStatusNumeric val) { set(x2, val, null); }

    public BStatusNumeric getY() { return (BStatusNumeric)get(Y); }
    public void setY( BStatusNumeric val) { set(Y, val, null); }

    public int getY_pvid() { return getInt(y_pvid); }
    public void setY_pvid( int val) { setInt(y_pvid, val, null); }

    public BStatusNumeric getDivOperation() { return (BStatusNumeric)get(divOperation); }
    public void setDivOperation( BStatusNumeric val) { set(divOperation, val, null); }

    public BStatusNumeric getTailOperation() { return (BStatusNumeric)get(tailOperation); }
    public void setTailOperation( BStatusNumeric val) { set(tailOperation, val, null); }

    public Type getType() { return TYPE; }

     public void started()
     {
         int nBlockID =  this.getNBlockID();
         // -1 means the block has not been set up; createDivideProperties changes the ID to 32.
         if ( -1 == nBlockID) //Functional block not yet configured
         {
             // Create the default slots
             createDivideProperties();
         }
         // Display names are updated only after the base start, so that step sees the slots the
         // block finished with.
         super.started();
         FunctionalBlockUIUtil.updateSlotDisplayName(this);
     }

     public void createProperties()
     {
         // The same setup as the unconfigured start path, run on demand.
         createDivideProperties();
     }

     public boolean isConfiguredModulo(){
         boolean result = false;
         // True only when the value is exactly 1.0. For example, 0.0 and 2.0 both give false, and
         // the status of the value is not checked.
         if(getDivOperation().getValue() == 1.0){
            result = true;
         }
         return result;
     }

     public BIcon getIcon()
     {
         // The icon path is strings[0], then the module name of TYPE, then strings[1].
         return BIcon.make(new StringBuffer(strings[0]).append(TYPE.getModule().getModuleName()).append(strings[1]).toString());
     }

     public void createDivideProperties()
     {
         setFBlockVersion((float)1.0);              // Version of the FB
         // 32 is the block ID stored for this block, and started compares it against -1.
         setNBlockID(32);
         // Adds a dynamic slot with a null-status 0.0 default and flag word 268435460. Three facet
         // sets are merged, including an enum range with the single ordinal 0, tagged strings[5].
         add(strings[8], new BStatusNumeric(0.0,BStatus.nullStatus), 268435460,
             BFacets.make(
                 BFacets.make(
                     BFacets.make(
                        strings[6],
                        BInteger.make(10),
                        strings[2],
                        BInteger.make(7),
                        strings[7],
                        BString.make(strings[3])),
                     BFacets.makeEnum(BEnumRange.make(new int[]{0}, new String[]{strings[5]}))
                  ),
                  BFacets.make(
                        strings[4],
                        BInteger.make(0)
                   )
              ),
             null
         );
     }

    public HashMap getFBSlotDescrips(){
        HashMap<String, String> hm = new HashMap<>();
        // Maps slot names to descriptions, both from the strings table; an equal key put later
        // replaces the earlier entry.
        hm.put(strings[12], strings[11]);
        hm.put(strings[10], strings[15]);
        hm.put("", strings[16]);
        hm.put(strings[13], strings[17]);
        hm.put(strings[14], strings[9]);
        return hm;
    }

    /**
     * Returns the component type of the named class when isPrimitive is false. A lookup failure
     * becomes a NoClassDefFoundError, which the static block cannot catch.
     */
    static Class loadClass(String className, boolean isPrimitive) {
        try {
            Class cls = Class.forName(className);
            return isPrimitive ? cls : cls.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    ////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////
   public BDivide() {}
   public BDivide(boolean x) {
       // When x is true, adds an empty child component named strings[18], but only if no slot of
       // that name exists yet.
       if ( x && get(strings[18]) == null ) { add(strings[18], new BComponent()); } }

   private static char[] unscrambleChars(String str) { // Convert String into character array
       char[] ch = str.toCharArray(); // Only single-character strings carry an extra mask
       if (ch.length < 2) {
           // Only arrays shorter than two chars get this extra XOR with 0x58 on their first char.
           ch[0] ^= 0x58; } // return array
       return ch; }

   private static String unscrambleString(char[] ch) { // Each character is XORed with an i-th byte of particular sequence
       int i = 0;
       do {
           // Each char is XORed in place with a key chosen by index modulo 5; for example, index 6
           // gives 6 % 5 = 1 and uses 0x49. The result is interned, so equal strings share one
           // instance.
           switch (i % 5) { case 0: ch[i] ^= 0x10; break;
               case 1: ch[i] ^= 0x49; break;
               case 2: ch[i] ^= 0x5b; break;
               case 3: ch[i] ^= 0xd; break;
               default: ch[i] ^= 0x58; break; }
           i++;
       } while (i < ch.length);
       // return string
       return new String(ch).intern(); }
}

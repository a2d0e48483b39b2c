/*
 * Defines a Baja component for a cycler function block. The static block builds nine
 * BStatusNumeric properties and one int property, each tagged with facets whose keys come from a
 * decoded string table, and then registers TYPE. When the component starts with block ID -1,
 * createCyclerProperties sets the block ID and version and adds three more dynamic numeric slots.
 * getFBSlotDescrips pairs twelve slot-name strings, including those three dynamic slots, with
 * other table strings. Both decoding helpers must exist before lookupStrings is built, and
 * lookupStrings must exist before the static block reads it.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BEnumBoolean;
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
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;

public class BCycler extends BHoneywellComponent
{
  public BCycler()
  {
  }

  /**
   * The slot is only added when withChild is true and no slot with that name exists yet, so the
   * add never runs for a name that is already present.
   */
  public BCycler(boolean withChild)
  {
    if (withChild && get(BCycler.lookupStrings[32]) == null)
      add(BCycler.lookupStrings[32], new BComponent());
  }

  /**
   * The in, overrideOff and disable properties start with null status. The four timing values and
   * maxStgs start with ok status. Each property is given a different flags value, and
   * STAGES_ACTIVE gets a smaller one than the inputs.
   */
  public static final Property in;
  public static final Property maxStgs;
  public static final Property minOn;
  public static final Property minOff;
  public static final Property intstgOn;
  public static final Property intstgOff;
  public static final Property overrideOff;
  public static final Property disable;
  public static final Property STAGES_ACTIVE;
  public static final Property stages_active_pvid;
  public static final Type TYPE;
  /**
   * Caches the resolved Class for use by the static block that sets TYPE.
   */
  static Class cyclerClass;

  // Must be initialized before the static block below, which reads it.
  private static final String[] lookupStrings = {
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

  /**
   * Each property's facets merge two BFacets sets. The value under key [7] numbers the properties
   * 1 to 9 in declaration order, and createCyclerProperties continues that count from 10. The
   * value under key [10] groups them: 1 for in, 2 for the stage and timing limits, 0 for the two
   * enum flags, 5 for STAGES_ACTIVE and 8 for the pvid.
   */
  static
  {
    in = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus),
        BFacets.make(BFacets.make(lookupStrings[7], BInteger.make(1), lookupStrings[10], BInteger.make(1), lookupStrings[3], BDouble.make(0.0)),
        BFacets.make(lookupStrings[2], BDouble.make(100.0), lookupStrings[5], BUnit.make("", BDimension.DEFAULT), lookupStrings[4],
        BInteger.make(6))));
    // maxStgs defaults to 1, with 1.0 under key [3] and 255 under key [2], so it shares the 255
    // bound used by STAGES_ACTIVE.
    maxStgs = newProperty(805306376, new BStatusNumeric(1.0, BStatus.ok),
        BFacets.make(BFacets.make(lookupStrings[7], BInteger.make(2), lookupStrings[10], BInteger.make(2), lookupStrings[3], BDouble.make(1.0)),
        BFacets.make(lookupStrings[2], BDouble.make(255.0), lookupStrings[4], BInteger.make(6))));
    // minOn, minOff, intstgOn and intstgOff use the same facets: 0 under [3], 64799 under [2] and
    // a unit made from a decoded string. Only their [7] ordinal differs, counting 3 to 6.
    minOn = newProperty(805306376, new BStatusNumeric(0.0, BStatus.ok),
        BFacets.make(BFacets.make(lookupStrings[7], BInteger.make(3), lookupStrings[10], BInteger.make(2), lookupStrings[3], BDouble.make(0.0)),
        BFacets.make(lookupStrings[2], BDouble.make(64799.0), lookupStrings[5], BUnit.make(unscrambleString(unscrambleChars("")), BDimension.DEFAULT), lookupStrings[4],
        BInteger.make(6))));
    minOff = newProperty(805306376, new BStatusNumeric(0.0, BStatus.ok),
        BFacets.make(BFacets.make(lookupStrings[7], BInteger.make(4), lookupStrings[10], BInteger.make(2), lookupStrings[3], BDouble.make(0.0)),
        BFacets.make(lookupStrings[2], BDouble.make(64799.0), lookupStrings[5], BUnit.make(unscrambleString(unscrambleChars("")), BDimension.DEFAULT), lookupStrings[4],
        BInteger.make(6))));
    intstgOn = newProperty(805306376, new BStatusNumeric(0.0, BStatus.ok),
        BFacets.make(BFacets.make(lookupStrings[7], BInteger.make(5), lookupStrings[10], BInteger.make(2), lookupStrings[3], BDouble.make(0.0)),
        BFacets.make(lookupStrings[2], BDouble.make(64799.0), lookupStrings[5], BUnit.make(unscrambleString(unscrambleChars("")), BDimension.DEFAULT), lookupStrings[4],
        BInteger.make(6))));
    intstgOff = newProperty(805306376, new BStatusNumeric(0.0, BStatus.ok),
        BFacets.make(BFacets.make(lookupStrings[7], BInteger.make(6), lookupStrings[10], BInteger.make(2), lookupStrings[3], BDouble.make(0.0)),
        BFacets.make(lookupStrings[2], BDouble.make(64799.0), lookupStrings[5], BUnit.make(unscrambleString(unscrambleChars("")), BDimension.DEFAULT), lookupStrings[4],
        BInteger.make(6))));
    // The two flag inputs carry an enum range built from BEnumBoolean in place of a numeric [2]
    // bound. Their [3] facet is a string rather than a double.
    overrideOff = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus),
        BFacets.make(BFacets.make(lookupStrings[7], BInteger.make(7), lookupStrings[10], BInteger.make(0), lookupStrings[3],
        BString.make(unscrambleString(unscrambleChars("")))),
        BFacets.make(unscrambleString(unscrambleChars("")), BEnumRange.make(BEnumBoolean.TYPE), lookupStrings[4], BInteger.make(6))));
    disable = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus),
        BFacets.make(BFacets.make(lookupStrings[7], BInteger.make(8), lookupStrings[10], BInteger.make(0), lookupStrings[3],
        BString.make(unscrambleString(unscrambleChars("")))),
        BFacets.make(unscrambleString(unscrambleChars("")), BEnumRange.make(BEnumBoolean.TYPE), lookupStrings[4], BInteger.make(6))));
    // STAGES_ACTIVE is the only property in group 5. Its value is bounded by 255 under [2], like
    // maxStgs.
    STAGES_ACTIVE = newProperty(9, new BStatusNumeric(0.0, BStatus.nullStatus),
        BFacets.make(BFacets.make(lookupStrings[7], BInteger.make(9), lookupStrings[10], BInteger.make(5), lookupStrings[3], BDouble.make(0.0)),
        BFacets.make(lookupStrings[2], BDouble.make(255.0), lookupStrings[4], BInteger.make(6))));
    // Defaults to BInteger.MAX and carries only the [10] group facet.
    stages_active_pvid = newProperty(4, BInteger.MAX, BFacets.make(lookupStrings[10], BInteger.make(8)));

    // The class is resolved only while the cache is null, and the result is stored back into the
    // cache. A name that cannot be resolved fails class initialization with NoClassDefFoundError.
    Class loadedClass = BCycler.cyclerClass;
    if (loadedClass == null)
    {
      loadedClass = classForName3(unscrambleString(unscrambleChars("")), false);
      BCycler.cyclerClass = loadedClass;
    }
    TYPE = Sys.loadType(loadedClass);
  }

  /**
   * Each getter casts the slot value to BStatusNumeric, and each setter passes a null context to
   * set.
   */
  public BStatusNumeric getIn()         { return (BStatusNumeric)get(in); }
  public void setIn(BStatusNumeric v)   { set(in, v, null); }

  public BStatusNumeric getMaxStgs()         { return (BStatusNumeric)get(maxStgs); }
  public void setMaxStgs(BStatusNumeric v)   { set(maxStgs, v, null); }

  public BStatusNumeric getMinOn()         { return (BStatusNumeric)get(minOn); }
  public void setMinOn(BStatusNumeric v)   { set(minOn, v, null); }

  public BStatusNumeric getMinOff()         { return (BStatusNumeric)get(minOff); }
  public void setMinOff(BStatusNumeric v)   { set(minOff, v, null); }

  public BStatusNumeric getIntstgOn()         { return (BStatusNumeric)get(intstgOn); }
  public void setIntstgOn(BStatusNumeric v)   { set(intstgOn, v, null); }

  public BStatusNumeric getIntstgOff()         { return (BStatusNumeric)get(intstgOff); }
  public void setIntstgOff(BStatusNumeric v)   { set(intstgOff, v, null); }

  public BStatusNumeric getOverrideOff()         { return (BStatusNumeric)get(overrideOff); }
  public void setOverrideOff(BStatusNumeric v)   { set(overrideOff, v, null); }

  public BStatusNumeric getDisable()         { return (BStatusNumeric)get(disable); }
  public void setDisable(BStatusNumeric v)   { set(disable, v, null); }

  public BStatusNumeric getSTAGES_ACTIVE()         { return (BStatusNumeric)get(STAGES_ACTIVE); }
  public void setSTAGES_ACTIVE(BStatusNumeric v)   { set(STAGES_ACTIVE, v, null); }

  /**
   * The pvid is a plain int slot, so it uses getInt and setInt rather than a status value.
   */
  public int getStages_active_pvid()         { return getInt(stages_active_pvid); }
  public void setStages_active_pvid(int v)   { setInt(stages_active_pvid, v, null); }

  public Type getType() { return TYPE; }

  /**
   * A block ID of -1 marks a component whose dynamic slots have not been created.
   * createCyclerProperties sets the ID to 10, so later starts skip this branch. The call comes
   * before super.started() so the slots exist when the superclass start logic runs.
   */
  public void started()
  {
    if (-1 == getNBlockID())
      createCyclerProperties();

    super.started();
  }

  public BIcon getIcon()
  {
    // The icon path is built by joining table entry [0], the module name of TYPE and table entry
    // [1].
    BIcon _icon = BIcon.make( BCycler.lookupStrings[0] + TYPE.getModule().getModuleName() + BCycler.lookupStrings[1] );

    return _icon;
  }

  /**
   * Delegates to createCyclerProperties. Unlike started(), it does not check the block ID first.
   */
  public void createProperties()
  {
    createCyclerProperties();
  }

  /**
   * Adds three dynamic slots with facet ordinals 10, 11 and 12, all in group 7. Their defaults are
   * 100, 1 and 0, and their [2] bounds are 200, 60 and 100. They use 0 under [4], where the static
   * properties use 6.
   */
  public void createCyclerProperties()
  {
    // Saves the flag before any change, so the final step can set it to the opposite of this saved
    // value.
    boolean bool = BPid.initialized;
    int blockId = 10;
    setFBlockVersion(1.0F);
    setNBlockID(blockId);

    BFacets localBFacets3 = BFacets.make(
    						BFacets.make(BCycler.lookupStrings[7], BInteger.make(blockId), BCycler.lookupStrings[10], BInteger.make(7), BCycler.lookupStrings[3], BDouble.make(0.0)),
    						BFacets.make(BFacets.make(BCycler.lookupStrings[2], BDouble.make(200.0), BCycler.lookupStrings[5], BUnit.make("", BDimension.DEFAULT)),
    						BFacets.make(BCycler.lookupStrings[4], BInteger.make(0))));
    add(BCycler.lookupStrings[6], new BStatusNumeric(100.0, BStatus.nullStatus), 268435460, localBFacets3, null);

    BFacets localBFacets4 = BFacets.make(
    						BFacets.make(BCycler.lookupStrings[7], BInteger.make(blockId+1), BCycler.lookupStrings[10], BInteger.make(7), BCycler.lookupStrings[3], BDouble.make(1.0)),
    						BFacets.make(BCycler.lookupStrings[2], BDouble.make(60.0), BCycler.lookupStrings[4], BInteger.make(0)));
    add(BCycler.lookupStrings[8], new BStatusNumeric(1.0, BStatus.nullStatus), 268435460, localBFacets4, null);

    BFacets localBFacets5 = BFacets.make(
    						BFacets.make(BCycler.lookupStrings[7], BInteger.make(blockId+2), BCycler.lookupStrings[10], BInteger.make(7), BCycler.lookupStrings[3], BDouble.make(0.0)),
    						BFacets.make(BCycler.lookupStrings[2], BDouble.make(100.0), BCycler.lookupStrings[4], BInteger.make(0)));
    add(BCycler.lookupStrings[9], new BStatusNumeric(0.0, BStatus.nullStatus), 268435460, localBFacets5, null);

    // Flips the shared BPid flag whenever the utility flag is set.
    if (BUtilityClass.guardFlag != 0)
    	BPid.initialized = !bool;
  }

  /**
   * Builds a new map on every call, so callers can change it without affecting others. Keys [6],
   * [8] and [9] are the dynamic slot names added by createCyclerProperties.
   */
  public HashMap getFBSlotDescrips()
  {
    HashMap localHashMap = new HashMap();

    localHashMap.put(BCycler.lookupStrings[6], BCycler.lookupStrings[16]);
    localHashMap.put(BCycler.lookupStrings[18], BCycler.lookupStrings[20]);
    localHashMap.put(BCycler.lookupStrings[28], BCycler.lookupStrings[24]);
    localHashMap.put(BCycler.lookupStrings[13], BCycler.lookupStrings[22]);
    localHashMap.put(BCycler.lookupStrings[15], BCycler.lookupStrings[27]);
    localHashMap.put(BCycler.lookupStrings[25], BCycler.lookupStrings[31]);
    localHashMap.put(BCycler.lookupStrings[29], BCycler.lookupStrings[26]);
    localHashMap.put(BCycler.lookupStrings[21], BCycler.lookupStrings[30]);
    localHashMap.put(BCycler.lookupStrings[23], BCycler.lookupStrings[19]);
    localHashMap.put(BCycler.lookupStrings[12], BCycler.lookupStrings[11]);
    localHashMap.put(BCycler.lookupStrings[8], BCycler.lookupStrings[17]);
    localHashMap.put(BCycler.lookupStrings[9], BCycler.lookupStrings[14]);

    return localHashMap;
  }

  /**
   * Loads the named class. When the flag is false, it returns the loaded class's component type
   * instead of the class itself. A ClassNotFoundException is rethrown as NoClassDefFoundError with
   * the same message.
   */
  static Class classForName3(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      if (!paramBoolean)
        localClass = localClass.getComponentType();
      return localClass;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      String str = localClassNotFoundException.getMessage();

      throw new NoClassDefFoundError(str);
    }
  }

  // First decoding step: a single-character string has its char xored with a fixed key.
  private static char[] unscrambleChars(String paramString)
  {
    char[] arrayOfChar1 = paramString.toCharArray();
    int length;

    do
    {
      length = arrayOfChar1.length;
      // Arrays of two or more chars are returned unchanged, leaving all decoding to
      // unscrambleString.
      if (length >= 2)
        return arrayOfChar1;
    }
    while (length == 0);

    arrayOfChar1[0] ^= 0x2c;
    return arrayOfChar1;
  }

  // Second decoding step: every char is xored with a key cycling over five values.
  private static String unscrambleString(char[] paramArrayOfChar)
  {
    int length = paramArrayOfChar.length;
    int i = 0;

    do
    {
      int k;
      // The key depends on the position modulo 5. For example, index 7 gives 7 % 5 = 2 and uses
      // key 54, and index 9 uses 44. XOR undoes itself, so applying the same key twice restores
      // the original char.
      switch (i % 5)
      {
      case 0:
        k = 78;
        break;
      case 1:
        k = 37;
        break;
      case 2:
        k = 54;
        break;
      case 3:
        k = 81;
        break;
      default:
        k = 44;
        break;
      }
      paramArrayOfChar[i] = (char) (paramArrayOfChar[i] ^ k);
      i++;
    }
    while (i < length);

    // The input array is changed in place. Interning makes equal decoded strings share one
    // instance.
    return (new String(paramArrayOfChar)).intern();
  }

}

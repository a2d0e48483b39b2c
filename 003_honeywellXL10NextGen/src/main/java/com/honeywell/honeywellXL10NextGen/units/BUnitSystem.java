/*
 * Loads named unit systems from an XML file in this module and converts values into the unit each
 * system prefers for a quantity. initUnitSystemList parses the file once into a static Hashtable
 * that maps each system name to a Vector of UnitSystemQuantity entries. The protected constructor
 * triggers that parse, and make then attaches the chosen system's entries to the new instance.
 * getDesiredUnit finds the source unit's quantity in the default UnitDatabase and picks the entry
 * with the same name; the convert methods build on it, and the printable form truncates to two
 * decimals and appends the unit symbol.
 */
package com.honeywell.honeywellXL10NextGen.units;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.naming.SyntaxException;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

public class BUnitSystem
  extends BComponent
{
  static Class typeClass;
  public static final Type TYPE;
  static
  {
    if (typeClass == null) {
      typeClass = lookupClass(decode(toChars("")), false);
    }
    TYPE = Sys.loadType(typeClass);
  }
  /**
   * Shared by all instances and filled once; null means the file has not been parsed yet.
   */
  protected static Hashtable unitSystemList = null;
  /**
   * Entries of this instance's system, set by make; null until then, and it stays null for a name
   * that is not in the table.
   */
  protected Vector quantities;
public Type getType()
  {
    return TYPE;
  }

  protected static void initUnitSystemList()
  {
    // This null check makes the parse happen only once per class; any later call returns at once.
    if (unitSystemList != null) {
      return;
    }
    try
    {
      // Assigned before parsing, so if parsing throws, the entries read so far remain, and later
      // calls see a non-null table and do not parse again.
      unitSystemList = new Hashtable();
      // The file location is built from xmlNames[6], the module name and xmlNames[1]; the ord must
      // resolve to a BIFile, or the cast fails and the catch blocks below report it.
      XParser parser = XParser.make(((BIFile)BOrd.make(xmlNames[6] + TYPE.getModule().getModuleName() + xmlNames[1]).get()).getInputStream());
      XElem xrootElem = parser.parse();
      // Each element named by xmlNames[2] is one unit system; its xmlNames[4] children are its
      // quantities, whose attributes xmlNames[0], [3] and [5] fill name, dimension and unitName.
      XElem[] listElems = xrootElem.elems(xmlNames[2]);
      for (int i = 0; i < listElems.length; i++)
      {
        XElem listElem = listElems[i];
        Vector unitSystemQuantityList = new Vector();
        XElem[] quantityElems = listElem.elems(xmlNames[4]);
        for (int j = 0; j < quantityElems.length; j++)
        {
          XElem quantityElem = quantityElems[j];
          UnitSystemQuantity quantity = new UnitSystemQuantity();
          quantity.name = quantityElem.attrValue(quantityElem.attrIndex(xmlNames[0]));
          quantity.dimension = quantityElem.attrValue(quantityElem.attrIndex(xmlNames[3]));
          quantity.unitName = quantityElem.attrValue(quantityElem.attrIndex(xmlNames[5]));
          unitSystemQuantityList.add(quantity);
        }
        // Keyed by the system element's xmlNames[0] attribute; a repeated name replaces the
        // earlier list.
        unitSystemList.put(listElem.attrValue(listElem.attrIndex(xmlNames[0])), unitSystemQuantityList);
      }
    }
    catch (SyntaxException syntaxe)
    {
      // Failures are only printed, so callers get whatever table was built before the exception.
      syntaxe.printStackTrace();
    }
    catch (IOException ioe)
    {
      ioe.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static BUnitSystem make(String unitSystemName)
  {
    // The constructor runs initUnitSystemList, so the table is ready before the lookup on the next
    // line.
    BUnitSystem unitSystem = new BUnitSystem(unitSystemName);
    unitSystem.quantities = ((Vector)unitSystemList.get(unitSystemName));
    return unitSystem;
  }

  public static String[] getUnitSystemNameList()
  {
    if (unitSystemList == null) {
      initUnitSystemList();
    }
    Enumeration keys = unitSystemList.keys();
    String[] unitSystemNames = new String[unitSystemList.size()];
    // The order follows the Hashtable's key enumeration, not the order of the systems in the file.
    for (int i = 0; keys.hasMoreElements(); i++) {
      unitSystemNames[i] = ((String)keys.nextElement());
    }
    return unitSystemNames;
  }

  public String[] getUnitSystemQuantityList()
  {
    String[] unitQuantityNames = new String[quantities.size()];
    for (int i = 0; i < unitQuantityNames.length; i++)
    {
      UnitSystemQuantity sysQuantity = (UnitSystemQuantity)quantities.elementAt(i);
      unitQuantityNames[i] = sysQuantity.name;
    }
    return unitQuantityNames;
  }

  public BUnit getDesiredUnit(BUnit sourceUnit)
  {
    // Works only if this system lists a quantity with the same name as the source unit's quantity
    // in the default database; the new unit takes the entry's unitName and the source unit's
    // dimension, not the stored dimension.
    UnitDatabase.Quantity q = UnitDatabase.getDefault().getQuantity(sourceUnit);
    UnitSystemQuantity sysQuantity = getQuantityByName(q.getName());
    BUnit desiredUnit = BUnit.make(sysQuantity.unitName, sourceUnit.getDimension());
    return desiredUnit;
  }

  public double convertToDesiredUnit(BUnit sourceUnit, double sourceValue)
  {
    BUnit desiredUnit = getDesiredUnit(sourceUnit);
    double value = convertToUnit(sourceUnit, desiredUnit, sourceValue);
    return value;
  }

  public String convertToDesiredUnitInPrintableFormat(BUnit sourceUnit, double sourceValue)
  {
    BUnit desiredUnit = getDesiredUnit(sourceUnit);
    String value = convertToUnitInPrintableFormat(sourceUnit, desiredUnit, sourceValue);
    return value;
  }

  public double convertToUnit(BUnit sourceUnit, BUnit desiredUnit, double sourceValue)
  {
    double value = sourceUnit.convertTo(desiredUnit, sourceValue);
    return value;
  }

  public String convertToUnitInPrintableFormat(BUnit sourceUnit, BUnit desiredUnit, double sourceValue)
  {
    int noOfDecimals = 2;
    double value = convertToUnit(sourceUnit, desiredUnit, sourceValue);
    String value_string = value + "";
    // Truncates rather than rounds: for 12.3456 the dot is at index 2, so last is 3, 7 - 3 = 4
    // exceeds 2 and the text becomes 12.34, while 12.5 has one digit after the dot and stays as it
    // is.
    int last = value_string.indexOf('.') + 1;
    if (value_string.length() - last > 2) {
      value_string = value_string.substring(0, last + noOfDecimals);
    }
    // A space separates the number from the unit symbol of the target unit.
    return value_string + ' ' + desiredUnit.getSymbol();
  }

  protected UnitSystemQuantity getQuantityByName(String quantityName)
  {
    int size = quantities.size();
    // Linear scan in which the first entry whose name matches wins; null comes back when none
    // does.
    for (int i = 0; i < size; i++)
    {
      UnitSystemQuantity sysQuantity = (UnitSystemQuantity)quantities.elementAt(i);
      if (sysQuantity.name.equals(quantityName)) {
        return sysQuantity;
      }
    }
    return null;
  }

  // Resolves a class by name; unless arrayType is set, the component type of the named array class is returned.
  static Class lookupClass(String name, boolean arrayType)
  {
    try
    {
      Class cls = Class.forName(name);
      if (!arrayType) {
        cls = cls.getComponentType();
      }
      return cls;
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private final void clearQuantities()
  {
    quantities = null;
  }

  /**
   * Protected, so instances come from make, which assigns quantities after this runs.
   */
  protected BUnitSystem(String name) {
    clearQuantities();

    initUnitSystemList();
  }

  // First step of unmasking a string constant: single-character strings get their only character flipped.
  private static char[] toChars(String s)
  {
    char[] chars = s.toCharArray();
    // Only single-character strings are XORed with 0x40 here; longer ones go to decode unchanged.
    if (chars.length < 2) {
      chars[0] ^= 0x40;
    }
    return chars;
  }

  // Reverses the XOR masking applied to string constants.
  private static String decode(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      // Same five-key cycle as in the stores classes, but with this class's own keys: index 7 uses
      // 7 % 5 = 2 and so key 42.
      switch (i % 5)
      {
        case 0:
          key = 27;
          break;
        case 1:
          key = 118;
          break;
        case 2:
          key = 42;
          break;
        case 3:
          key = 14;
          break;
        default:
          key = 64;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  /**
   * Declared after the TYPE block, so it is initialized later during class setup;
   * initUnitSystemList reads it only at run time, after initialization has finished.
   */
  private static final String[] xmlNames = { decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")) };

  /**
   * Plain holder for one quantity row of a unit system; dimension is read from the file, but
   * getDesiredUnit takes the dimension from the source unit instead.
   */
  public static class UnitSystemQuantity
  {
    public String name;
    public String dimension;
    public String unitName;
  }
}

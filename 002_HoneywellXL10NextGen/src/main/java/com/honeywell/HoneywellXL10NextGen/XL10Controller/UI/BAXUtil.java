/*
 * Loads an XML document named by an ord string into a parsed tree and answers lookups from it:
 * enum ranges built from child element names and integer values, the ordinal behind a selected
 * list entry, attribute values and arrays of floats. The constructor parses the file once and
 * keeps the root element. The enum, ordinal and float lookups call initXML again while the root is
 * still null, the two range readers return null instead, and the attribute readers use the root as
 * it stands. The drop-down helpers take a BEnum from getEnumFromXml, optionally swap each tag for
 * its lexicon text, and select an entry by tag or ordinal. Static helpers convert numbers between
 * a named unit and the unit a BUnitConversion chooses for it.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.list.BList;
import javax.baja.units.BUnit;
import javax.baja.units.BUnitConversion;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;
import javax.baja.xml.XException;
import javax.baja.xml.XParser;

public class BAXUtil
  extends BObject
{
  /**
   * Type of this class, resolved once in the static block from the class that loadClass returns,
   * so every instance shares it.
   */
  public static final Type TYPE;
  /**
   * Ord text of the XML file. When it is null, the constructor and initXML only write a trace and
   * leave root unset.
   */
  String xmlOrd;
  /**
   * Root of the parsed document. It stays null until a parse succeeds, and the lookups test it
   * before reading.
   */
  public XElem root;
  /**
   * Caches the class resolved for TYPE, so the static block calls loadClass only when this is
   * still null.
   */
  static Class classCache;
  /**
   * Message texts built at class load by decodeChars followed by decodeString, then read by index
   * for trace output and one exception message.
   */
  private static final String[] encodedStrings = { decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")) };
  
  static
  {
    Class typeClass = classCache;
    if (typeClass == null)
    {
      classCache = typeClass = loadClass(decodeString(decodeChars("")), false);
    }
    // Sys.loadType turns the resolved class into the type object that getType returns.
    TYPE = Sys.loadType(typeClass);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * Resolves xmlOrd to a file, parses its input stream with XParser and stores the tree in root,
   * the same steps the constructor takes. Any exception from resolving, opening or parsing is only
   * traced, so a failed attempt leaves root as it was.
   */
  public void initXML()
  {
    if (this.xmlOrd == null)
    {
      BUtilityClass.LOG.trace(encodedStrings[14]);
      return;
    }
    try
    {
      this.root = XParser.make(((BIFile)BOrd.make(this.xmlOrd).get()).getInputStream()).parse();
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[13]).append(this.xmlOrd).toString());
    }
  }
  
  /**
   * Returns the display text of every entry in the element's range, in range order, and puts the
   * current entry's display text at the front of valueBuffer. With a lexicon, each tag is replaced
   * by its lexicon text wherever lexicon.get gives non-null. Without one, the raw tags are used.
   */
  public String[] getEnumTagsAndValue(String elementName, Lexicon lexicon, StringBuffer valueBuffer)
  {
    BEnum current = getEnumFromXml(elementName);
    BEnumRange range = current.getRange();
    int[] ordinals = range.getOrdinals();
    String[] tags = new String[ordinals.length];
    if (lexicon != null)
    {
      for (int i = 0; i < ordinals.length; i++) {
        if (lexicon.get(range.getTag(ordinals[i])) != null) {
          tags[i] = lexicon.get(range.getTag(ordinals[i]));
        } else {
          tags[i] = range.getTag(ordinals[i]);
        }
      }
      if (lexicon.get(current.getTag()) != null) {
        // insert at 0 puts the text ahead of anything already in the buffer, so a buffer holding
        // "x" and a current tag "On" becomes "Onx".
        valueBuffer.insert(0, lexicon.get(current.getTag()));
      } else {
        valueBuffer.insert(0, current.getTag());
      }
    }
    else
    {
      for (int i = 0; i < ordinals.length; i++) {
        tags[i] = range.getTag(ordinals[i]);
      }
      valueBuffer.insert(0, current.getTag());
    }
    return tags;
  }
  
  /**
   * Builds a range from the children of the named element in document order, taking each child's
   * element name as the tag and its integer value as the ordinal. It then parses the attribute
   * keyed by encodedStrings[17] as the ordinal to return. For example, children Off valued 0 and
   * On valued 1, with that attribute set to "1", give the On entry.
   */
  public BEnum getEnumFromXml(String elementName)
  {
    // A missing root triggers one more parse attempt. The method returns null only when that
    // attempt also fails.
    if (this.root == null)
    {
      BUtilityClass.LOG.trace(encodedStrings[16]);
      initXML();
      if (this.root == null)
      {
        BUtilityClass.LOG.trace(encodedStrings[15]);
        return null;
      }
    }
    XElem elem = this.root.elem(elementName);
    int size = elem.contentSize();
    String[] tags = new String[size];
    int[] ordinals = new int[size];
    for (int i = 0; i < size; i++)
    {
      tags[i] = elem.elem(i).name();
      ordinals[i] = elem.elem(i).geti("");
    }
    // parseInt throws NumberFormatException when the attribute text is not a whole number.
    int selectedOrdinal = Integer.parseInt(elem.get(encodedStrings[17]));
    return BEnumRange.make(ordinals, tags).get(selectedOrdinal);
  }
  
  /**
   * Builds the same range as getEnumFromXml without choosing an entry. It does not retry the parse
   * and returns null when root is null.
   */
  public BEnumRange getEnumRangeFromXml(String elementName)
  {
    if (this.root == null) {
      return null;
    }
    XElem elem = this.root.elem(elementName);
    int size = elem.contentSize();
    String[] tags = new String[size];
    int[] ordinals = new int[size];
    for (int i = 0; i < size; i++)
    {
      tags[i] = elem.elem(i).name();
      ordinals[i] = elem.elem(i).geti("");
    }
    return BEnumRange.make(ordinals, tags);
  }
  
  /**
   * Looks one level deeper than getEnumRangeFromXml. It finds the child of the named element whose
   * integer equals ordinal and builds the range from that child's own children.
   */
  public BEnumRange getEnumSubRangeFromXml(String elementName, int ordinal)
  {
    if (this.root == null) {
      return null;
    }
    XElem parent = this.root.elem(elementName);
    XElem[] children = parent.elems();
    XElem match = null;
    // break keeps the first child with a matching ordinal when several share it.
    for (int i = 0; i < children.length; i++) {
      if (children[i].geti("") == ordinal)
      {
        match = children[i];
        break;
      }
    }
    int size = match.contentSize();
    String[] tags = new String[size];
    int[] ordinals = new int[size];
    for (int i = 0; i < size; i++)
    {
      tags[i] = match.elem(i).name();
      ordinals[i] = match.elem(i).geti("");
    }
    return BEnumRange.make(ordinals, tags);
  }
  
  /**
   * Reads the selected index of the drop-down's list and returns the integer of the child at that
   * same position. This relies on the list holding the entries in the children's order. The result
   * is -1 when the XML cannot be loaded.
   */
  public int getOrdOfSelectedItem(String elementName, BListDropDown dropDown)
  {
    if (this.root == null)
    {
      BUtilityClass.LOG.trace(encodedStrings[1]);
      initXML();
      if (this.root == null)
      {
        BUtilityClass.LOG.trace(encodedStrings[0]);
        return -1;
      }
    }
    XElem elem = this.root.elem(elementName);
    int selectedIndex = dropDown.getList().getSelectedIndex();
    Object selectedItem = null;
    return elem.elem(selectedIndex).geti("");
  }
  
  /**
   * Same lookup as the drop-down overload, with the position passed in directly.
   */
  public int getOrdOfSelectedItem(String elementName, int index)
  {
    if (this.root == null)
    {
      BUtilityClass.LOG.trace(encodedStrings[1]);
      initXML();
      if (this.root == null)
      {
        BUtilityClass.LOG.trace(encodedStrings[0]);
        return -1;
      }
    }
    XElem elem = this.root.elem(elementName);
    return elem.elem(index).geti("");
  }
  
  /**
   * Finds the child by element name instead of by position, and retries the parse without writing
   * any trace.
   */
  public int getOrdOfSelectedItem(String elementName, String childName)
  {
    if (this.root == null)
    {
      initXML();
      if (this.root == null) {
        return -1;
      }
    }
    return this.root.elem(elementName).elem(childName).geti("");
  }
  
  /**
   * Clears the drop-down and refills it with every entry of the element's range, then selects the
   * entry named by tag. When tag is null or range.get throws for it, the entry chosen by the XML
   * attribute is selected instead. An enum drop-down receives each text paired with its ordinal,
   * while any other drop-down receives the text alone in its list.
   */
  public void fillList(String elementName, Lexicon lexicon, BListDropDown dropDown, String tag)
  {
    Object selectedItem = null;
    BEnum current = getEnumFromXml(elementName);
    BEnumRange range = current.getRange();
    BEnum selected = null;
    int useDefault = 0;
    try
    {
      // useDefault stays 0 only when the tag lookup succeeds. Otherwise current keeps the entry
      // from getEnumFromXml.
      if (tag != null) {
        selected = range.get(tag);
      } else {
        useDefault = 1;
      }
    }
    catch (Exception e)
    {
      range = current.getRange();
      useDefault = 1;
    }
    if (useDefault == 0)
    {
      current = selected;
      range = current.getRange();
    }
    int[] ordinals = range.getOrdinals();
    if ((dropDown instanceof BEnumDropDown))
    {
      BEnumDropDown enumDropDown = (BEnumDropDown)dropDown;
      enumDropDown.removeAllItems();
      if (lexicon != null)
      {
        for (int i = 0; i < ordinals.length; i++) {
          if (lexicon.get(range.getTag(ordinals[i])) != null) {
            enumDropDown.addItem(lexicon.get(range.getTag(ordinals[i])), ordinals[i]);
          } else {
            enumDropDown.addItem(range.getTag(ordinals[i]), ordinals[i]);
          }
        }
        if (lexicon.get(current.getTag()) != null) {
          // Selection is made with the same text that was added, lexicon text or raw tag, so the
          // list can match it.
          enumDropDown.getList().setSelectedItem(lexicon.get(current.getTag()));
        } else {
          enumDropDown.getList().setSelectedItem(current.getTag());
        }
      }
      else
      {
        for (int i = 0; i < ordinals.length; i++) {
          enumDropDown.addItem(range.getTag(ordinals[i]), ordinals[i]);
        }
        // Only the branch without a lexicon trims the tag before selecting it.
        enumDropDown.getList().setSelectedItem(current.getTag().trim());
      }
    }
    else
    {
      dropDown.getList().removeAllItems();
      if (lexicon != null)
      {
        for (int i = 0; i < ordinals.length; i++) {
          if (lexicon.get(range.getTag(ordinals[i])) != null) {
            dropDown.getList().addItem(lexicon.get(range.getTag(ordinals[i])));
          } else {
            dropDown.getList().addItem(range.getTag(ordinals[i]));
          }
        }
        if (lexicon.get(current.getTag()) != null) {
          dropDown.getList().setSelectedItem(lexicon.get(current.getTag()));
        } else {
          dropDown.getList().setSelectedItem(current.getTag());
        }
      }
      else
      {
        for (int i = 0; i < ordinals.length; i++) {
          dropDown.getList().addItem(range.getTag(ordinals[i]));
        }
        dropDown.getList().setSelectedItem(current.getTag().trim());
      }
    }
  }
  
  /**
   * Works like the tag overload but picks the entry by ordinal, with -1 meaning the entry chosen
   * by the XML attribute. BEnumDropDown.flowFlag is read once at the start, so the whole call
   * follows that single value.
   */
  public void fillList(String elementName, Lexicon lexicon, BListDropDown dropDown, int ordinal)
  {
    boolean flag = BEnumDropDown.flowFlag;
    Object selectedItem = null;
    BEnum current = getEnumFromXml(elementName);
    BEnumRange range = current.getRange();
    BEnum selected = null;
    int useDefault = 0;
    try
    {
      if (ordinal != -1) {
        selected = range.get(ordinal);
      } else {
        useDefault = 1;
      }
    }
    catch (Exception e)
    {
      range = current.getRange();
      useDefault = 1;
    }
    if (useDefault == 0)
    {
      current = selected;
      range = current.getRange();
    }
    int[] ordinals = range.getOrdinals();
    // With the flag set, every loop handles its first entry before the bounds check,
    // the plain tags are added as well and the generic list is filled afterwards.
    if ((dropDown instanceof BEnumDropDown))
    {
      BEnumDropDown enumDropDown = (BEnumDropDown)dropDown;
      enumDropDown.removeAllItems();
      if (lexicon != null)
      {
        int i = 0;
        boolean skipCheck = flag;
        while (skipCheck || i < ordinals.length)
        {
          skipCheck = false;
          if (lexicon.get(range.getTag(ordinals[i])) != null)
          {
            enumDropDown.addItem(lexicon.get(range.getTag(ordinals[i])), ordinals[i]);
            if (flag) {
              enumDropDown.addItem(range.getTag(ordinals[i]), ordinals[i]);
            }
          }
          else
          {
            enumDropDown.addItem(range.getTag(ordinals[i]), ordinals[i]);
          }
          i++;
        }
        if (lexicon.get(current.getTag()) != null)
        {
          enumDropDown.getList().setSelectedItem(lexicon.get(current.getTag()));
          if (flag) {
            enumDropDown.getList().setSelectedItem(current.getTag());
          }
        }
        else
        {
          enumDropDown.getList().setSelectedItem(current.getTag());
        }
      }
      // With a lexicon and the flag clear, this block is skipped. Otherwise the plain tags are
      // appended after whatever the lexicon loop added.
      if (lexicon == null || flag)
      {
        int i = 0;
        boolean skipCheck = flag;
        while (skipCheck || i < ordinals.length)
        {
          skipCheck = false;
          enumDropDown.addItem(range.getTag(ordinals[i]), ordinals[i]);
          i++;
        }
        enumDropDown.getList().setSelectedItem(current.getTag().trim());
      }
      // With the flag clear, an enum drop-down stops here and its list is not cleared and refilled
      // by the generic block below.
      if (!flag) {
        return;
      }
    }
    // Other drop-downs reach this block directly, and with the flag clear it behaves like the
    // generic branch of the tag overload.
    dropDown.getList().removeAllItems();
    if (lexicon != null)
    {
      int i = 0;
      boolean skipCheck = flag;
      while (skipCheck || i < ordinals.length)
      {
        skipCheck = false;
        if (lexicon.get(range.getTag(ordinals[i])) != null)
        {
          dropDown.getList().addItem(lexicon.get(range.getTag(ordinals[i])));
          if (flag) {
            dropDown.getList().addItem(range.getTag(ordinals[i]));
          }
        }
        else
        {
          dropDown.getList().addItem(range.getTag(ordinals[i]));
        }
        i++;
      }
      if (lexicon.get(current.getTag()) != null)
      {
        dropDown.getList().setSelectedItem(lexicon.get(current.getTag()));
        if (flag) {
          dropDown.getList().setSelectedItem(current.getTag());
        }
      }
      else
      {
        dropDown.getList().setSelectedItem(current.getTag());
      }
    }
    if (lexicon == null || flag)
    {
      int i = 0;
      boolean skipCheck = flag;
      while (skipCheck || i < ordinals.length)
      {
        skipCheck = false;
        dropDown.getList().addItem(range.getTag(ordinals[i]));
        i++;
      }
      dropDown.getList().setSelectedItem(current.getTag().trim());
    }
  }
  
  /**
   * Scans the items in order and returns the index of the first one equal to text ignoring case,
   * or -1 when none match. Each item is cast to String, so any other item type throws
   * ClassCastException.
   */
  public int findStr(BList list, String text)
  {
    for (int i = 0; i < list.getItemCount(); i++) {
      if (((String)list.getItem(i)).compareToIgnoreCase(text) == 0) {
        return i;
      }
    }
    return -1;
  }
  
  /**
   * Changes only the selection and leaves the drop-down's items as they are. The ordinal is
   * resolved the same way as in fillList. With a lexicon it selects through the drop-down itself;
   * without one it selects the trimmed tag through the list.
   */
  public void resetList(String elementName, Lexicon lexicon, BListDropDown dropDown, int ordinal)
  {
    Object selectedItem = null;
    BEnum current = getEnumFromXml(elementName);
    BEnumRange range = current.getRange();
    BEnum selected = null;
    int useDefault = 0;
    try
    {
      if (ordinal != -1) {
        selected = range.get(ordinal);
      } else {
        useDefault = 1;
      }
    }
    catch (Exception e)
    {
      current.getRange();
      useDefault = 1;
    }
    if (useDefault == 0)
    {
      current = selected;
      current.getRange();
    }
    if (lexicon != null)
    {
      if (lexicon.get(current.getTag()) != null) {
        dropDown.setSelectedItem(lexicon.get(current.getTag()));
      } else {
        dropDown.setSelectedItem(current.getTag());
      }
    }
    else {
      dropDown.getList().setSelectedItem(current.getTag().trim());
    }
  }
  
  /**
   * Returns the lexicon text for the entry whose ordinal matches. It gives null when no lexicon is
   * passed, when no ordinal matches, or when lexicon.get has nothing for that tag.
   */
  public String getStringForOrdinal(String elementName, Lexicon lexicon, int ordinal)
  {
    BEnum current = getEnumFromXml(elementName);
    BEnumRange range = current.getRange();
    int[] ordinals = range.getOrdinals();
    if (lexicon != null)
    {
      for (int i = 0; i < ordinals.length; i++) {
        if (ordinal == ordinals[i]) {
          return lexicon.get(range.getTag(ordinals[i]));
        }
      }
      return null;
    }
    return null;
  }
  
  /**
   * Copies the float value of each child of the two named elements into the caller's arrays by
   * position. Each array must be at least as long as its element's child count, or
   * ArrayIndexOutOfBoundsException is thrown. Slots past that count keep their old values.
   */
  public void getPropertyValues(String firstName, String secondName, float[] firstValues, float[] secondValues)
  {
    if (this.root == null)
    {
      BUtilityClass.LOG.trace(encodedStrings[8]);
      initXML();
      if (this.root == null) {
        BUtilityClass.LOG.trace(encodedStrings[9]);
      }
    }
    BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[10]).append(firstName).toString());
    XElem firstElem = this.root.elem(firstName);
    if (firstElem == null) {
      BUtilityClass.LOG.trace(encodedStrings[7]);
    }
    int firstSize = firstElem.contentSize();
    BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[11]).append(firstSize).toString());
    for (int i = 0; i < firstSize; i++) {
      firstValues[i] = firstElem.elem(i).getf("");
    }
    XElem secondElem = this.root.elem(secondName);
    if (secondElem == null) {
      BUtilityClass.LOG.trace(encodedStrings[7]);
    }
    int secondSize = secondElem.contentSize();
    BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[11]).append(secondSize).toString());
    for (int i = 0; i < secondSize; i++) {
      secondValues[i] = secondElem.elem(i).getf("");
    }
  }
  
  /**
   * Finds the first top-level element whose name matches ignoring case and returns the named
   * attribute of each of its children, in order. It returns null when no element matches.
   */
  public String[] getAttributesFromXml(String elementName, String attributeName)
  {
    int found = 0;
    String[] values = null;
    int unusedCount = 0;
    try
    {
      XElem[] elems = this.root.elems();
      int index;
      // index is declared outside the loop so it still points at the match after break. found
      // tells a match apart from the loop running off the end.
      for (index = 0; index < elems.length; index++) {
        if (elems[index].name().equalsIgnoreCase(elementName))
        {
          found = 1;
          break;
        }
      }
      if (found != 0)
      {
        XElem[] children = elems[index].elems();
        values = new String[children.length];
        // values is already assigned before this loop, so an XException traced below makes the
        // method return this array with the failing child and those after it left null.
        for (int i = 0; i < children.length; i++) {
          values[i] = children[i].get(attributeName);
        }
        return values;
      }
      return values;
    }
    catch (XException e)
    {
      BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[5]).append(elementName).append(encodedStrings[12]).append(this.xmlOrd).toString());
    }
    return values;
  }
  
  /**
   * Finds a top-level element ignoring case, then its first child whose name matches ignoring
   * case, and returns that child's attribute. It returns null when either name is not found, and
   * also after an XException, since value is never assigned in that case.
   */
  public String getAbsAttributeFromXml(String elementName, String childName, String attributeName)
  {
    int found = 0;
    String value = null;
    int unusedCount = 0;
    try
    {
      XElem[] elems = this.root.elems();
      int index;
      for (index = 0; index < elems.length; index++) {
        if (elems[index].name().equalsIgnoreCase(elementName))
        {
          found = 1;
          break;
        }
      }
      if (found != 0)
      {
        XElem[] children = elems[index].elems();
        String[] values = new String[children.length];
        for (int i = 0; i < children.length; i++) {
          if (children[i].name().equalsIgnoreCase(childName))
          {
            value = children[i].get(attributeName);
            return value;
          }
        }
        return value;
      }
      return value;
    }
    catch (XException e)
    {
      BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[5]).append(elementName).append(encodedStrings[4]).append(childName).append(encodedStrings[3]).append(attributeName).append(encodedStrings[2]).append(this.xmlOrd).toString());
    }
    return value;
  }
  
  /**
   * Returns the lexicon of the module that contains the given class.
   */
  public static Lexicon getLexicon(Class moduleClass)
  {
    return Sys.getModuleForClass(moduleClass).getLexicon();
  }
  
  /**
   * Converts value from the named unit to the unit that the conversion ordinal selects for it. A
   * null name throws NullPointerException with a fixed message before any lookup.
   */
  public static double getDisplayValue(String unitName, double value, int conversion)
  {
    if (unitName == null) {
      throw new NullPointerException(encodedStrings[6]);
    }
    BUnit unit = BUnit.getUnit(unitName);
    return convertTo(unit, BUnitConversion.make(conversion).getDesiredUnit(unit), value);
  }
  
  /**
   * Runs the conversion in the opposite direction from getDisplayValue by swapping the from and to
   * units, turning a displayed number back into the named unit.
   */
  public static double getNativeValue(String unitName, double value, int conversion)
  {
    if (unitName == null) {
      throw new NullPointerException(encodedStrings[6]);
    }
    BUnit unit = BUnit.getUnit(unitName);
    return convertTo(BUnitConversion.make(conversion).getDesiredUnit(unit), unit, value);
  }
  
  /**
   * Gives the symbol of the unit the conversion would display. Unlike the conversions, it has no
   * explicit null check on unitName.
   */
  public static String getDisplaySymbol(String unitName, int conversion)
  {
    return BUnitConversion.make(conversion).getDesiredUnit(BUnit.getUnit(unitName)).getSymbol();
  }
  
  /**
   * Delegates to BUnit.convertTo, so both units must be ones that convert into each other.
   */
  public static double convertTo(BUnit fromUnit, BUnit toUnit, double value)
  {
    return fromUnit.convertTo(toUnit, value);
  }
  
  /**
   * Symbol of the named unit itself, with no conversion applied.
   */
  public static String getDisplaySymbol(String unitName)
  {
    return BUnit.getUnit(unitName).getSymbol();
  }
  
  /**
   * Resolves the class by name. When exactClass is false, it returns that class's component type
   * instead of the class. A ClassNotFoundException becomes NoClassDefFoundError carrying the same
   * message.
   */
  static Class loadClass(String className, boolean exactClass)
  {
    try
    {
      Class loaded = Class.forName(className);
      if (!exactClass) {
        loaded = loaded.getComponentType();
      }
      return loaded;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }
  
  /**
   * Stores the ord and parses the file at once. A null ord or a failed parse leaves root null, and
   * later lookups that retry do so through initXML.
   */
  public BAXUtil(String xmlOrd)
  {
    this.xmlOrd = xmlOrd;
    if (this.xmlOrd == null)
    {
      BUtilityClass.LOG.trace(encodedStrings[14]);
      return;
    }
    try
    {
      this.root = XParser.make(((BIFile)BOrd.make(this.xmlOrd).get()).getInputStream()).parse();
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[13]).append(this.xmlOrd).toString());
    }
  }
  
  // First decoding step: only single-character strings get their character changed.
  private static char[] decodeChars(String text)
  {
    char[] chars = text.toCharArray();
    int length;
    do
    {
      length = chars.length;
      // Arrays of two or more characters come back unchanged, and a single character is XORed with
      // 0x2F.
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] ^= 0x2F;
    return chars;
  }
  
  // Second decoding step: XORs each character with a five-value repeating key.
  private static String decodeString(char[] chars)
  {
    int index = 0;
    do
    {
      int key;
      // index % 5 picks the key position, so index 7 uses the key at position 2 and the cycle
      // repeats every five characters.
      switch (index % 5)
      {
      case 0: 
        key = 122;
        break;
      case 1: 
        key = 57;
        break;
      case 2: 
        key = 108;
        break;
      case 3: 
        key = 31;
        break;
      default: 
        key = 47;
      }
      chars[index] = ((char)(chars[index] ^ key));
      index++;
    } while (index < chars.length);
    // intern returns the shared canonical instance, so equal texts end up as one String object.
    return new String(chars).intern();
  }
}

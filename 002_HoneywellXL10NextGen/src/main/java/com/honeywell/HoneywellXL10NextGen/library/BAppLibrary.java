/*
 * Keeps a library of items on a file space: each item lives in a zipped bog file inside a folder
 * named by its UUID, and one XML index file records every item as an element named by that UUID,
 * holding its name, version, type value, read-only flag, the UUID of the root it derives from and
 * links to later versions. Methods that use the index re-read it from disk, edit it in memory and
 * write the whole document back, so that file is the state shared between calls. Items enter
 * through saveAsNewItem, saveAsNewVersion, createNewLogic or the jar imports and leave through
 * exportToJar; libPathOrd must be set before any instance method touches files.
 */
package com.honeywell.HoneywellXL10NextGen.library;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.common.util.BUniqueNameGenerator;
import com.tridium.file.types.bog.BBogFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;

import javax.baja.agent.BPxView;
import javax.baja.file.BDirectory;
import javax.baja.file.BFileSpace;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.io.BogDecoder;
import javax.baja.io.BogEncoder;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nav.BINavNode;
import javax.baja.space.BComponentSpace;
import javax.baja.space.BSpace;
import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.bookmark.BBookmark;
import javax.baja.ui.file.BDirectoryChooser;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.list.BList;
import javax.baja.util.Array;
import javax.baja.util.BFolder;
import javax.baja.util.BUnrestrictedFolder;
import javax.baja.web.BIWebProfile;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;
import javax.baja.xml.XWriter;

/**
 * Holds no per-library state beyond the two path strings and libBog, so one instance serves one
 * library directory and can be re-pointed with setLibPathOrd.
 */
public class BAppLibrary
    extends BObject
{

  /**
   * No-op; always reports success.
   * 
   * @return boolean true
   */
  public boolean populateWorkArea()
  {
    return true;
  }

  /**
   * Resolved once in the static block from typeClass and returned by getType; exportToJar also
   * reads the owning module's name and vendor version from it.
   */
  public static final Type TYPE;
  /**
   * Set by writeItemToJar during a library-file export, then written into the jar, closed and
   * deleted by exportToJar; outside that sequence it may hold a stale or null bog.
   */
  BBogFile libBog;
  /**
   * Ord string of the library directory; every item, index, attachment and jar path is built by
   * appending a suffix to it, so it must be set before any instance method that touches files.
   */
  private String            libPathOrd;
  /**
   * Ord string of the directory holding this library and its siblings; createNewLibrary creates
   * into it and getLibraries scans it by default.
   */
  private String            libParentPathOrd;  
  /**
   * Caches the class resolved for TYPE so the static block loads it only while this is still null.
   */
  static Class typeClass;
  public static boolean flowFlag;
  /**
   * String constants looked up by position throughout the class: path suffixes, index attribute
   * and element names, attribute values, and log and dialog text. Inserting or removing an element
   * shifts the meaning of every later index used below. Declared above the static block, it is
   * filled before TYPE is loaded.
   */
  private static final String[] encodedStrings = {decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")), decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars("")),
      decodeChars(toEncodedChars(""))};

  /**
   * Runs at class initialisation; a class that cannot be found surfaces as NoClassDefFoundError
   * from loadClass and leaves this class unusable.
   */
  static
  {
    Class type = typeClass;
    if (type == null)
    {
      // With false, loadClass returns the component type of the named class, so the name given
      // here has to denote an array class whose element class is the one registered.
      type = loadClass(decodeChars(toEncodedChars("")), false);
      typeClass = type;
    }
    TYPE = Sys.loadType(type);
  }

  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * Fills the library from its own library jar, the file createNewLibrary creates empty beside the
   * index; an unresolvable ord or a thrown failure yields false without a trace, while
   * importLibraryJar prints its own failures.
   */
  public boolean populateWAFromStandardJar()
  {
    try
    {
      BOrd jarOrd = BOrd.make(this.libPathOrd + encodedStrings[89]);
      return importLibraryJar(jarOrd);
    }
    catch (Exception ex)
    {
    }
    return false;
  }  
  
  /**
   * Not cached: each caller resolves and re-parses the index, so changes one method writes are
   * seen by the next.
   */
  public BOrd getIndexFileOrd()
  {
    return BOrd.make(this.libPathOrd + encodedStrings[11]);
  }

  /**
   * Exact, case-sensitive match against the file names of sibling directories that pass
   * validateLib; folders that are not valid libraries never count. Any failure is printed and
   * reported as false.
   */
  public boolean isLibraryNameExist(String name)
  {
    boolean ret = false;
    try
    {
      BOrd[] libraryList = getLibraries(null);
      BIFile temporaryBIFile;
      for (int i = 0; i < libraryList.length; i++)
      {
        temporaryBIFile = (BIFile) libraryList[i].get();

        if (temporaryBIFile.getFileName().equals(name))
        {
          ret = true;
          break;
        }
      }

    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return ret;
  }

  /**
   * Returns the unique name for the item passed as argument in the current library type
   * 
   * @param item To be resolved
   * @return Unique name
   */
  public String getUniqueItemName(String item, int isLogic)
  {
    return getUniqueItemName(item, isLogic, 0);
  }

  /**
   * Returns the unique name for the item passed as argument in the current library type
   * 
   * @param item To be resolved
   * @return Unique name
   */
  public String getUniqueItemName(String item, int isLogic, int maxLength)
  {
    // Maps the single type value to the set of type values searched: 1 and 3 search only
    // themselves, while 0 and 2 share the two-slot branch. Any other value leaves the array null,
    // which makes the three-argument overload fail inside its try and return item unchanged.
    int[] isLogicTypes = null;

    if ((isLogic != 0) && (isLogic != 2))
    {
      if (isLogic == 1)
      {
        isLogicTypes = new int[1];
        isLogicTypes[0] = 1;
      }
      else if (isLogic == 3)
      {
        isLogicTypes = new int[1];
        isLogicTypes[0] = 3;
      }
    }
    else
    {
      isLogicTypes = new int[2];
      isLogicTypes[0] = 0;
      isLogicTypes[0] = 2;
    }

    return getUniqueItemName(item, isLogicTypes, maxLength);
  }

  /**
   * Collects the names of index entries whose type attribute encodedStrings[9] equals any given
   * value, and only when one of them equals item ignoring case asks BUniqueNameGenerator for
   * another name from that list, limited by maxLength (0 from the two-argument overload). Without
   * a clash, or on any failure, item comes back as passed. Example: entries Fan and Pump of type
   * 1, item fan, isLogic {1}: Fan clashes, so the generated name is returned instead of fan.
   */
  public String getUniqueItemName(String item, int[] isLogic, int maxLength)
  {
    boolean nameFound = false;
    boolean typeFound = false;

    try
    {
      Array items = new Array();

      // The index root's direct children are the item entries addIndexEntry writes, one element
      // per UUID.
      XElem rootElem = XParser.make(((BIFile) getIndexFileOrd().get())
          .getInputStream()).parse();
      XElem[] itemElems = rootElem.elems();

      for (int i = 0; i < itemElems.length; i++)
      {

        typeFound = false;
        for (int j = 0; j < isLogic.length; j++)
        {
          // Integer.parseInt throws on a non-numeric type attribute, which abandons the whole scan
          // and returns item through the catch.
          if (Integer.parseInt(itemElems[i].get(encodedStrings[9])) == isLogic[j])
          {
            typeFound = true;
            break;
          }
        }

        if(typeFound)
        {
          // The list handed to the generator holds SlotPath-escaped names, while the clash test
          // below compares the raw stored name with item.
          items.add(SlotPath.escape(itemElems[i].get("")));
          if (itemElems[i].get("").compareToIgnoreCase(item) == 0)
          {
            nameFound = true;
          }
        }
      }

      // Only the first element of the generator's result is used.
      if (nameFound)
      {
        BUniqueNameGenerator nameGen = new BUniqueNameGenerator(true);
        nameGen.setMaxLength(maxLength);

        Array array = nameGen.generateUniqueName(items, item);

        return (String) array.get(0);
      }

      return item;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    
    return item;
  }

  /**
   * Returns true if the item passed as argument already in the current library type
   * 
   * @param item To be resolved
   * @return boolean
   */
  public boolean isItemNameExist(String item, int isLogic)
  {
    // Same mapping of one type value to a type set as in getUniqueItemName(String, int), including
    // the null array for values outside 0 to 3.
    int[] isLogicTypes = null;

    if ((isLogic != 0) && (isLogic != 2))
    {
      if (isLogic == 1)
      {
        isLogicTypes = new int[1];
        isLogicTypes[0] = 1;
      }
      else if (isLogic == 3)
      {
        isLogicTypes = new int[1];
        isLogicTypes[0] = 3;
      }
    }
    else
    {
      isLogicTypes = new int[2];
      isLogicTypes[0] = 0;
      isLogicTypes[0] = 2;
    }

    return isItemNameExist(item, isLogicTypes);
  }

  /**
   * Defined through getUniqueItemName: a name exists exactly when generation would change it.
   * Because that method returns its input on any failure, an unreadable index reports every name
   * as not existing.
   */
  public boolean isItemNameExist(String item, int[] isLogic)
  {
    if (getUniqueItemName(item, isLogic, 0).equals(item))
    {
      return false;
    }

    return true;
  }

  /**
   * Tests for a child element of the index root named after uuid; a read or parse failure is
   * printed and reported as false.
   */
  public boolean isUUIDExist(String uuid)
  {
    boolean ret = false;

    try
    {
      XElem rootElem = XParser.make(((BIFile) getIndexFileOrd().get())
          .getInputStream()).parse();

      if (rootElem.elem(uuid) != null)
      {
        ret = true;
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    return ret;
  }

  /**
   * Returns one more than the highest version number in the item's family, that is the root entry
   * found through resolveItemUuid plus every entry linked from its sub-item element
   * encodedStrings[7]. Example: root version 1 with linked versions 3 and 2 gives "4". Null for a
   * null uuid, a non-numeric version or a missing linked entry.
   */
  public String getNewVersion(String uuid)
  {
    String version = null;
    String relatedUUID = null;

    try
    {
      if (uuid == null) { return null; }
      XElem rootElem = XParser.make(((BIFile) getIndexFileOrd().get())
          .getInputStream()).parse();

      // resolve to root
      uuid = resolveItemUuid(uuid);
      
      XElem elem = rootElem.elem(uuid);
      int newVersion = Integer.parseInt(elem.get(encodedStrings[63]));

      // Each link element stores the linked entry's UUID in attribute encodedStrings[8]; that
      // entry's version is read from its own element under the root.
      XElem[] itemElems = elem.elem(encodedStrings[7]).elems();
      if(itemElems != null)
      {
        for (int j = 0; j < itemElems.length; j++)
        {
          relatedUUID = itemElems[j].get(encodedStrings[8]);
          int tempVer = Integer.parseInt(rootElem.elem(relatedUUID).get(encodedStrings[63]));
          if(tempVer > newVersion)newVersion = tempVer; 
        }
      }
      
      BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[64])
          .append(newVersion).toString());
      return String.valueOf(newVersion+1);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    return version;
  }
  
  /**
   * Searches the item's family for the entry whose version string equals version ignoring case,
   * the root first and then the linked entries in link order; returns that entry's UUID, or null
   * when none matches or the lookup fails.
   */
  public String getRelatedUUID(String uuid, String version)
  {
    String ret = null;
    String relatedUUID = null;

    try
    {
      if (uuid == null)
        return null;
      
      XElem rootElem = XParser.make(((BIFile) getIndexFileOrd().get())
          .getInputStream()).parse();
      
      // resolve to root
      uuid = resolveItemUuid(uuid);
      
      XElem elem = rootElem.elem(uuid);
      if(elem.get(encodedStrings[63]).equalsIgnoreCase(version))
        return uuid;

      XElem[] itemElems = elem.elem(encodedStrings[7]).elems();
      if(itemElems != null)
      {
        for (int j = 0; j < itemElems.length; j++)
        {
          relatedUUID = itemElems[j].get(encodedStrings[8]);
          elem = rootElem.elem(relatedUUID);
          if(elem.get(encodedStrings[63]).equalsIgnoreCase(version))
          {
            return relatedUUID;
          }
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    return ret;
  }
  
  /**
   * Lists the versions of the item's family, root version first and then each linked entry in the
   * order the links were added; null for a null uuid or any failure.
   */
  public String[] getAllAvailableVersions(String uuid)
  {
    String relatedUUID = null;

    try
    {
      // The cast at the end succeeds only if the class named by encodedStrings[74] makes trim()
      // produce a String array.
      Array array = new Array((Class) Class.forName(encodedStrings[74]));
      
      if (uuid == null) { return null; }
      XElem rootElem = XParser.make(((BIFile) getIndexFileOrd().get())
          .getInputStream()).parse();
      
      // resolve to root
      uuid = resolveItemUuid(uuid);
      
      XElem elem = rootElem.elem(uuid);
      array.add(elem.get(encodedStrings[63]));

      XElem[] itemElems = elem.elem(encodedStrings[7]).elems();
      if(itemElems != null)
      {
        for (int j = 0; j < itemElems.length; j++)
        {
          relatedUUID = itemElems[j].get(encodedStrings[8]);
          elem = rootElem.elem(relatedUUID);
          array.add(elem.get(encodedStrings[63]));
        }
      }
      
      return (String[]) array.trim();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    return null;
  }  

  /**
   * Adds an index entry for the item, optionally linked to relatedUUID, and returns the item's UUID
   * (null on failure).
   */
  private final String addIndexEntry(BILibItem item, String relatedUUID)
  {
    // A null or empty relatedUUID creates a root entry; any other value must name an existing
    // entry, whose sub-item element receives a link to the new UUID.
    String uuid = null;
    BIFile libFile = null;

    String itemName = item.getItemName();
    try
    {
      uuid = item.getUUID();

      XElem rootElem = null;
      BOrd indexFileOrd = null;
      String libPathIndexFile = null;

      indexFileOrd = getIndexFileOrd();

      libFile = (BIFile) indexFileOrd.get();

      // parsing index file
      rootElem = XParser.make(libFile.getInputStream()).parse();
      
      // When the related entry carries the flag value encodedStrings[44], which getBogs loads as
      // read-only, the new entry becomes a root instead of being linked to it.
      XElem parentElem = rootElem.elem(relatedUUID);
      
      if(parentElem != null && parentElem.get(encodedStrings[43]).compareTo(encodedStrings[44]) == 0)
        relatedUUID = "";
      
      if(relatedUUID != null && relatedUUID.compareToIgnoreCase("") != 0)
      {
          // The parent's sub-item element exists for every entry written here, since each new
          // entry gets an empty one below.
          XElem subItemsElem = rootElem.elem(relatedUUID).elem(encodedStrings[7]);
          
          // link the new entry to the original item
          XElem tempElem = new XElem("");
          tempElem.addAttr(encodedStrings[8], uuid);
          subItemsElem.addContent(tempElem);
      }
      else
      {
          relatedUUID = "";
      }   
      
      // adding the item entry
      XElem tempItemElem = new XElem(uuid);
      // No check is made for an element already named by this UUID; the entry is appended to the
      // root.
      rootElem.addContent(tempItemElem);

      tempItemElem.setName(uuid);
      tempItemElem.addAttr("", itemName);
      tempItemElem.addAttr(encodedStrings[63], item.getVersion());
      tempItemElem.addAttr(encodedStrings[10], relatedUUID);
      tempItemElem.addAttr(encodedStrings[69], "");
      // New entries always get the flag value encodedStrings[42], the one getBogs loads as
      // writable, and store the item's custom attribute as the type value the name searches filter
      // on.
      tempItemElem.addAttr(encodedStrings[43], encodedStrings[42]);
      tempItemElem.addAttr(encodedStrings[9], String.valueOf(item.getCustomAttr()));
      tempItemElem.addContent(new XElem(encodedStrings[72]));
      tempItemElem.addContent(new XElem(encodedStrings[71]));
      tempItemElem.addContent(new XElem(encodedStrings[73]));
      tempItemElem.addContent(new XElem(encodedStrings[70]));
      // This empty sub-item element is where later versions get linked and what getBogs,
      // getNewVersion and removeBogEntries walk.
      tempItemElem.addContent(new XElem(encodedStrings[7]));

      libPathIndexFile = indexFileOrd.toString();
      libPathIndexFile = libPathIndexFile.substring(libPathIndexFile
          .lastIndexOf(':') - 1);

      libFile = (BIFile) indexFileOrd.get();

      // The whole document is written back over the index file; any failure is printed and returns
      // null, which the callers in this class ignore.
      XWriter writer = new XWriter(libFile.getOutputStream());
      rootElem.write(writer);
      writer.close();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      uuid = null;
    }
    return uuid;
  }

  /**
   * Returns the type value stored for uuid; -1 for an unknown UUID, a non-numeric value or a read
   * failure.
   */
  public int getCustomAttr(String uuid)
  {
    XElem rootElem = null;

    try
    {
      rootElem = XParser.make(((BIFile) getIndexFileOrd().get())
          .getInputStream()).parse();
      XElem elem = rootElem.elem(uuid);
      if (elem == null)
      {
        return -1;
      }
      return Integer.parseInt(elem.get(encodedStrings[9]));
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    return -1;
  }

  /**
   * Returns a unique library name for the passed string
   * 
   * @param item To be resolved
   * @return a unique library name for the passed string
   */
  public String getUniqueLibraryName(String item)
  {
    // Works like getUniqueItemName but over sibling library directory names, with an exact
    // case-sensitive clash test and the generator made with false; the input comes back when there
    // is no clash or on failure.
    try
    {
      boolean isLibraryNameExist = false;
      Array libraryNames = new Array();
      BOrd[] libraryList = getLibraries(null);
      for (int i = 0; i < libraryList.length; i++)
      {
        libraryNames.add(SlotPath.escape(((BIFile) libraryList[i].get())
            .getFileName()));
        if (((BIFile) libraryList[i].get()).getFileName().equals(item))
        {
          isLibraryNameExist = true;
        }
      }

      if (isLibraryNameExist)
      {
        BUniqueNameGenerator nameGen = new BUniqueNameGenerator(false);
        Array array = nameGen.generateUniqueName(libraryNames, item);

        return (String) array.get(0);
      }

      return item;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    
    return item;
  }

  /**
   * Stores the item's bog first and then its root index entry; both print their own failures, and
   * the item's UUID is returned in every case.
   */
  public String createNewLogic(String fileName, BILibItem libItem)
  {
    try
    {
      saveItemAsNewBog(libItem);

      addIndexEntry(libItem, "");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return libItem.getUUID();
  }

  /**
   * Deletes the library subfolder of the given UUID
   */
  private final void deleteItemBog(String uuid)
  {
    // Deletes the item folder under encodedStrings[0]; failures are only printed, so callers go on
    // with the index update.
    try
    {
      try
      {
        BOrd ord = BOrd.make(this.libPathOrd + encodedStrings[0] + uuid);
        BIFile file = (BIFile) ord.get();
        file.delete();
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }      
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }      
  }
  
  /**
   * Removes all entries from xml related to the passed bog 
   */  
  private final String[] removeBogEntries(BBogFile bogFile)
  {
    // Takes the UUID from the first item decoded from the bog; a bog yielding no UUID ends the
    // call with null. It then resolves to the root, deletes the folder and index element of every
    // linked version and then the root's own, and writes the index back. Example: root A linked to
    // B and C deletes B, C, then A and returns {B, C}; a failure midway returns the partly filled
    // array.
    String ret[] = null;
    
    try
    {
      String uuid = null;
      
      try
      {
        uuid = getUUIDFromBog(bogFile);
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
        uuid = bogFile.getFilePath().getParent().getName();
      }
      
      if(uuid == null)
        return null;
      
      XElem rootElem = XParser.make(((BIFile) getIndexFileOrd().get())
              .getInputStream()).parse();
      
      XElem itemsElem = null;

      // resolve uuid to root uuid
      uuid = resolveItemUuid(uuid);
      
      // Resolving to the root first means removing any version removes the whole family.
      itemsElem = rootElem.elem(uuid).elem(encodedStrings[7]);
      XElem[] itemElems = itemsElem.elems();
      
      ret = new String[itemElems.length];
      
      if(itemElems != null)
      {
        for(int i = 0; i < itemElems.length; i++)
        {
          ret[i] = itemElems[i].get(encodedStrings[8]);
          deleteItemBog(ret[i]);
          rootElem.removeContent(rootElem.elem(ret[i]));
        }
      }      
      
      deleteItemBog(uuid);
      
      rootElem.removeContent(rootElem.elem(uuid));

      BOrd indexFileOrd = getIndexFileOrd();
      String libPathIndexFile = indexFileOrd.toString();
      libPathIndexFile = libPathIndexFile.substring(libPathIndexFile
              .lastIndexOf(':') - 1);

      BIFile libFile = (BIFile) indexFileOrd.get();
      
      XWriter writer = new XWriter(libFile.getOutputStream());
      rootElem.write(writer);
      writer.close();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    return ret;
  }

  /**
   * Returns true even when nothing was removed, because removeBogEntries catches and prints its
   * own failures.
   */
  public boolean removeApplication(BBogFile bogFile)
  {
    try
    {
      removeBogEntries(bogFile);
      
      return true;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return false;
  }

  /**
   * For each root entry, one with an empty attribute encodedStrings[10], loads the bog of its
   * newest version, the target of the last link element, or the root itself when it has no links.
   * Each bog is wrapped in a BLibBogFile carrying the entry's UUID and a read-only flag from
   * encodedStrings[43]. The result has one slot per root entry, filled from the start with bogs
   * that load and pass validateBogItem; remaining slots stay null.
   */
  public BBogFile[] getBogs(boolean isLogic)
  {
    BBogFile bf = null;
    BBogFile[] bogFiles = null;
    BBogFile[] rBogFiles = null;
    XElem rootElem = null;
    int count = 0;
    
    try
    {
      rootElem = XParser.make(((BIFile) getIndexFileOrd().get())
              .getInputStream()).parse();
      
      XElem[] elems = rootElem.elems();
      bogFiles = new BBogFile[elems.length];

      for (int i = 0; i < elems.length; i++)
      {
        try
        {
          if(elems[i].get(encodedStrings[10]).compareToIgnoreCase("") == 0)
          {
            ++count;
            XElem tempElem = null;
            XElem[] itemLinkRefs = elems[i].elem(encodedStrings[7]).elems();
            if(itemLinkRefs == null || itemLinkRefs.length == 0)
            {
              tempElem = rootElem.elem(elems[i].name());  
            }
            else
            {
              // addIndexEntry appends links in creation order, so the last one is the most recent
              // version.
              tempElem = rootElem.elem(itemLinkRefs[itemLinkRefs.length - 1].get(encodedStrings[8]));  
            }
            
            BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[91]).append(tempElem).toString());
            
            String itemName = "";
            
            if (tempElem != null)
            {              
              itemName = tempElem.get("");
              
              // Bog path: library path, encodedStrings[0], the UUID folder, then the item name
              // followed by encodedStrings[1], the layout saveItemAsNewBog writes.
              bf = (BBogFile) BOrd.make(this.libPathOrd + encodedStrings[0] + tempElem.name() + 
                      '/' + tempElem.get("") + encodedStrings[1]).get();
              
              BLibBogFile libBogFile = new BLibBogFile(bf.getStore());
              libBogFile.setUuid(tempElem.name());
              if(tempElem.get(encodedStrings[43]).compareToIgnoreCase(encodedStrings[44]) == 0)
              {
                libBogFile.setReadOnly(true);
              }
              else
              {
                libBogFile.setReadOnly(false);
              }
              bogFiles[i] = libBogFile;
            }
          }
        }
        catch(Exception ex)
        {
          // A failing entry is printed and skipped, leaving its slot null.
          ex.printStackTrace();
        }
      }

      rBogFiles = new BBogFile[count];
      int j = 0;
      for (int i = 0; i < bogFiles.length; i++)
      {
        // validateBogItem may close a bog it found closed and unmodified, so the returned bogs are
        // not necessarily open.
        if(bogFiles[i] != null && validateBogItem(bogFiles[i]))
          rBogFiles[j++] = bogFiles[i];
      }

    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      rBogFiles = null;
    }

    return rBogFiles;
  }
  
  /**
   * Same newest-version selection as getBogs(boolean), but keeps only entries whose type attribute
   * equals isLogic as a string, validates each bog before storing it and packs them from the
   * start, so the result has no null slots. No read-only flag is set on these bogs.
   */
  public BBogFile[] getBogs(int isLogic)
  {
    BBogFile bf = null;
    BBogFile[] bogFiles = null;
    BBogFile[] rBogFiles = null;
    XElem rootElem = null;
    int count = 0;
    
    try
    {
      XElem tempElem = null;

      rootElem = XParser.make(((BIFile) getIndexFileOrd().get())
              .getInputStream()).parse();
      
      XElem[] elems = rootElem.elems();
      bogFiles = new BBogFile[elems.length];

      for (int i = 0; i < elems.length; i++)
      {
        try
        {
          if(elems[i].get(encodedStrings[10]).compareToIgnoreCase("") == 0)
          {
            XElem[] itemLinkRefs = elems[i].elem(encodedStrings[7]).elems();
            if(itemLinkRefs == null || itemLinkRefs.length == 0)
            {
              tempElem = rootElem.elem(elems[i].name());  
            }
            else
            {
              tempElem = rootElem.elem(itemLinkRefs[itemLinkRefs.length - 1].get(encodedStrings[8]));  
            }
            
            String itemName = "";
            
            if (tempElem != null)
            {              
              itemName = tempElem.get("");

              if(tempElem.get(encodedStrings[9]) != null && tempElem.get(encodedStrings[9]).compareToIgnoreCase(String.valueOf(isLogic)) == 0)
              {
                bf = (BBogFile) BOrd.make(this.libPathOrd + encodedStrings[0] +
                        tempElem.name() +
                        '/' +
                        tempElem.get("") +
                        encodedStrings[1]).get();
                         
                BLibBogFile libBogFile = new BLibBogFile(bf.getStore());
                if(libBogFile != null && validateBogItem(libBogFile))
                {
                  libBogFile.setUuid(tempElem.name());
                  bogFiles[count++] = libBogFile;
                }
              }
            }
          }
        }
        catch(Exception ex)
        {
          ex.printStackTrace();
        }
      }

      rBogFiles = new BBogFile[count];
      int j = 0;
      for (int i = 0; i < count; i++)
      {
        if(bogFiles[i] != null)
          rBogFiles[j++] = bogFiles[i];
      }

    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    return rBogFiles;
  }
  
  public BILibItem[] getItemsFromWorkarea()
  {
    return getItemsFromWorkarea(false);
  }
  
  /**
   * Rewrites the ords inside each workarea item to point into this library: bookmark ords keep the
   * part from the first encodedStrings[108] onward and px file ords the part from the first
   * encodedStrings[19] onward, each prefixed with libPathOrd. A marker missing from an ord, or a
   * null slot in the bog array, throws and makes the whole call return null.
   */
  public BILibItem[] getItemsFromWorkarea(boolean closeOpenedBog)
  {
    BBogFile[] bogFiles = null;
    BILibItem[] temp = null;

    try
    {
      bogFiles = getItemBogsFromWorkarea(closeOpenedBog);

      BINavNode[] children = null;
      if (bogFiles != null)
      {
        temp = new BILibItem[bogFiles.length];

        for (int i = 0; i < bogFiles.length; i++)
        {
          // The first nav child of an item bog is the item; its bookmark siblings are the ones
          // handleAttachments added for the attachments.
          children = bogFiles[i].getNavChildren();
          BILibItem bItem = (BILibItem) children[0];
          BOrd ord = null;

          for (int j = 1; j < children.length; j++)
          {
            if (children[j] instanceof BBookmark)
            {
              ord = ((BBookmark) children[j]).getBookmarkOrd();

              String tempFrom = ord.toString();
              String shortBookmarkOrd = tempFrom.substring(tempFrom.indexOf(encodedStrings[108]));
              String bookmarkOrdFinal = this.libPathOrd + shortBookmarkOrd;
              ord = BOrd.make(bookmarkOrdFinal);

              ((BBookmark) children[j]).setBookmarkOrd(ord);
            }
          }

          // Px views are direct children of the item of the class named by encodedStrings[28];
          // nested items are not visited here.
          BPxView[] pxViews = (BPxView[]) ((BComponent) bItem).getChildren(
              (Class) Class.forName(encodedStrings[28]));
          for (int k = 0; k < pxViews.length; k++)
          {
            ord = pxViews[k].getPxFile();
            
            String tempFrom = ord.toString();
            String shortPxOrd = tempFrom.substring(tempFrom.indexOf(encodedStrings[19]));
            String pxOrdFinal = this.libPathOrd + shortPxOrd;
            ord = BOrd.make(pxOrdFinal);
            
            pxViews[k].setPxFile(ord);
          }

          // The flag is reset after the rewrites, so the ords changed above do not leave the item
          // marked as modified.
          bItem.setModifiedFlag(0);
          temp[i] = bItem;
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      temp = null;
    }

    return temp;
  }

  /**
   * Same newest-version selection as getBogs(boolean), without setting UUID or read-only flags.
   * The result length is the number of root entries; bogs that fail to load or fail
   * validateBogItem leave trailing null slots. With closeOpenedBog each bog is closed before it is
   * validated.
   */
  public BBogFile[] getItemBogsFromWorkarea(boolean closeOpenedBog)
  {
    BBogFile[] bogFiles = null;
    BBogFile[] rBogFiles = null;
    XElem rootElem = null;
    int count = 0;

		try
		{
			XElem tempElem = null;

			rootElem = XParser.make(((BIFile) getIndexFileOrd().get()).getInputStream()).parse();

			XElem[] elems = rootElem.elems();
			bogFiles = new BBogFile[elems.length];

			for (int i = 0; i < elems.length; i++)
			{
				if (elems[i].get(encodedStrings[10]).compareToIgnoreCase("") == 0)
				{
					++count;

					XElem[] itemLinkRefs = elems[i].elem(encodedStrings[7]).elems();
					if (itemLinkRefs == null || itemLinkRefs.length == 0)
					{
						tempElem = rootElem.elem(elems[i].name());
					}
					else
					{
						tempElem = rootElem.elem(itemLinkRefs[itemLinkRefs.length - 1].get(encodedStrings[8]));
					}

					BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[91]).append(tempElem).toString());

					String itemName = "";

					if (tempElem != null)
					{
						itemName = tempElem.get("");

						BBogFile bf = null;
						try
						{
							bf = (BBogFile) BOrd.make(this.libPathOrd + encodedStrings[0] + tempElem.name() + '/' + tempElem.get("") + encodedStrings[1])
									.get();
				
							bf = new BLibBogFile(bf.getStore());
							if (closeOpenedBog)
								bf.close();				
						}
						catch (Exception lb_ex)
						{
							lb_ex.printStackTrace();				
						}
						bogFiles[i] = bf;
					}
				}
			}

			rBogFiles = new BBogFile[count];
			int j = 0;
			for (int i = 0; i < bogFiles.length; i++)
			{
				if (bogFiles[i] != null && validateBogItem(bogFiles[i]))
					rBogFiles[j++] = bogFiles[i];
			}
		}
    catch (Exception ex)
    {
      ex.printStackTrace();
      rBogFiles = null;
    }

    return rBogFiles;
  }
  
  /**
   * Closes the item's bog, detaches the item from its parent, re-encodes it together with its
   * attachment bookmarks into that bog and, if a destination path is given, stores its px files.
   * 
   * @param item item to write
   * @param destinationPath base path of the item's px files, or null
   * @return boolean true on success
   */
  public boolean overwriteApplication(BILibItem item, String destinationPath)
  {
    try
    {
      // close the existing item bog file
      BBogFile bf = getItemBog(item.getUUID());
      // getItemBog throws when the index has no entry for the UUID; that lands in the catch below
      // and returns false.
      bf.close();
      
      BLibFolder libFile = null; 
      
      // it will alter item
      if(((BComponent) item).getParent() != null)
        ((BComponent) ((BComponent) item).getParent()).remove((BComponent) item);
      
      // The item was detached just above, so handleAttachments finds no parent and builds a fresh
      // BLibFolder with the item and new bookmarks; with the old parent kept it would instead
      // strip and reuse that folder.
      libFile = handleAttachments(item);

      // filling the bog with blibfolder contents
      OutputStream out = bf.getOutputStream();
      // Transients are encoded and the output zipped, the same settings saveItemAsNewBog and
      // writeItemToJar use.
      BogEncoder encoder = new BogEncoder(out);
      encoder.setEncodeTransients(true);
      encoder.setZipped(true);
      encoder.encodeDocument(libFile);
      encoder.close();

      // Px files are copied only when a source path is given; the bog has been rewritten either
      // way.
      if (destinationPath != null)
      {
        savePxInformation(item, destinationPath);
      }
      return true;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return false;
  }  
  
  /*
   * Removes all bookmarks from the item's parent folder (or creates a new folder holding the item),
   * copies the attachments into the library and adds a bookmark for each of them.
   * Also updates the item's attachment ords.
   * 
   * @param BILibItem libItem item whose attachments are handled
   * @return BLibFolder folder holding the item and its bookmarks, or null on failure
   */ 
  public BLibFolder handleAttachments(BILibItem libItem)
  {
    BOrd[] attachments = null;    
    // This cast runs outside the try, so an item whose parent is not a BLibFolder throws
    // ClassCastException to the caller instead of returning null.
    BLibFolder libFolder = (BLibFolder) ((BComponent) libItem).getParent(); 

    try
    {
      attachments = libItem.getAttachments();
      
      if(libFolder != null)
      {
        // Bookmarks are the children of the class named by encodedStrings[104]; all are dropped
        // and rebuilt from the attachment ords below.
        BComponent[] bookmarks = (BComponent[]) libFolder.getChildren((Class) Class.forName(encodedStrings[104]));
        
        // remove all bookmarks instead of comparing current and old attachments
        for(int i=0; i<bookmarks.length; i++)
        {
          libFolder.remove(bookmarks[i].getPropertyInParent());  
        }
      }
      else
      {
        libFolder = new BLibFolder();
        libFolder.add(SlotPath.escape(libItem.getItemName()), (BValue) libItem);
      }
      
      // A null attachment array throws inside the try, and the method returns null.
      for (int i=0; i<attachments.length; i++)
      {
        BIFile oldAttachment = (BIFile) attachments[i].get();
        
        BIFile biPathOrd = (BIFile) BOrd.make(this.libPathOrd + encodedStrings[45]).get();             
        // An attachment counts as inside the library when its parent folder's path body equals
        // that of the encodedStrings[45] folder, ignoring case.
        boolean isFileInPathOrd = biPathOrd.getFilePath().getBody().equalsIgnoreCase(oldAttachment.getFilePath().getParent().getBody());
        boolean isOwnAttachment = false;
        
        if(isFileInPathOrd)
        {
          // An attachment is the item's own when it is in that folder and named with the item name
          // plus '_'. Example: for item Fan, Fan_manual.pdf there is reused as is, while
          // manual.pdf from elsewhere is copied in as Fan_manual.pdf.
          if(oldAttachment.getFileName().startsWith(libItem.getItemName() + '_'))
          {
            isOwnAttachment = true;
          }
        }
        
        String libPathIndexFile = biPathOrd.getFilePath().toString();
        
        // Drops everything up to five characters past the last encodedStrings[16] in the path
        // string, leaving the path form passed to the file space's makeFile; the other places here
        // that build a FilePath from a directory make the same cut, except updatePxFiles.
        libPathIndexFile = libPathIndexFile.substring(libPathIndexFile
            .lastIndexOf(encodedStrings[16]) + 5);

        BDirectory dir = (BDirectory) BOrd.make(this.libPathOrd + encodedStrings[19]).get();
        
        BFileSpace fileSpace = dir.getFileSpace();        
        
        BIFile newAttachment = null;
        
        // copy the attachment unless it already is the item's own copy
        if(!isOwnAttachment)
        {
          FilePath fPath = null;
          // A file outside the library folder that already carries the prefix keeps its name when
          // copied, so the prefix is not doubled.
          if(!oldAttachment.getFileName().startsWith(libItem.getItemName() + '_'))
          {
            fPath = new FilePath(libPathIndexFile + '/' + libItem.getItemName() + '_' + oldAttachment.getFileName());
          }
          else
          {
            fPath = new FilePath(libPathIndexFile + '/' + oldAttachment.getFileName());
          }
          newAttachment = (BIFile) fileSpace.makeFile(fPath);
          // Copies the whole content through read and write.
          newAttachment.write(oldAttachment.read());
        }
        else
        {
          newAttachment = oldAttachment;
        }        
        
        // Both the bookmark and the stored ord point at the file as library path,
        // encodedStrings[105] and file name, so the item no longer refers to the source location.
        BBookmark bookmark = new BBookmark(newAttachment.getFileName(), BOrd.make(this.libPathOrd + encodedStrings[105] + newAttachment.getFileName()));
                
        // update to the array of attachments
        attachments[i] = BOrd.make(this.libPathOrd + encodedStrings[105] + newAttachment.getFileName());
                                    
        libFolder.add(SlotPath.escape(newAttachment.getFileName()), bookmark);            
      }
      
      // The attachment array was updated in place and is stored back on the item.
      libItem.setAttachments(attachments);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      libFolder = null;
    }

    return libFolder;
  }
  
  /**
   * Re-creates the attachment bookmarks of the item and clears its modified flag.
   * 
   * @param item item whose attachments are handled
   */
  public void overwriteApplicationAttachments(BILibItem item)
  {
		// Only handleAttachments changes anything here; resolving the encodedStrings[19] directory
		// first makes a library without that folder fail before the bookmarks are touched. An item
		// without a parent ends up inside a new BLibFolder that is not returned.
		try
		{
			item.getUUID();

			String tempPath = this.libPathOrd + encodedStrings[19];

			BDirectory dir = (BDirectory) BOrd.make(tempPath).get();

			dir.getFileSpace();

			handleAttachments(item);

			// re-set modified flag
			item.setModifiedFlag(0);

		}
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Returns true if the stored item has no item components, otherwise false.
   */
  public boolean isExistingItemEmpty(BILibItem curItem)
  {
    // A failure to decode or find the item leaves the result false, so an unknown item is reported
    // as not empty.
    boolean isEmpty = false;
    BComponent libItems[] = null;
    String uuid = curItem.getUUID();
    String itemName = curItem.getItemName();
    

    try
    {
      BFolder folder = (BFolder) new BogDecoder(
        (BIFile) BOrd.make(this.libPathOrd + encodedStrings[0] + uuid + '/' + itemName + encodedStrings[1]).get()).decodeDocument();
      // The decoded root folder holds the item as a child named after the item name.
      libItems = ((BILibItem) folder.get(itemName)).getItemComponents();
      
      if(libItems == null || libItems.length == 0)
      {
        isEmpty = true;
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    
    return isEmpty;
  }

  /**
   * Creates the library named after the last part of the current library path
   */
  public boolean createSelectedLibrary()
  {
    // The library created is the one libPathOrd names, because createNewLibrary builds under
    // libParentPathOrd using the last path segment as name.
    BOrd libParentFolderOrd = BOrd.make(this.libPathOrd);
    
    String fileName = libParentFolderOrd.resolve().getFilePath().getName();
    
    return createNewLibrary(fileName);   
  }
  
  /**
   * Creates a library directory with the given name under the parent path together with its
   * subfolders, index file and library jar.
   * 
   * @param name Name of the directory
   */
  public boolean createNewLibrary(String name)
  {
    try
    {
      // parent folder having library, specified by client
      BOrd libParentFolderOrd = BOrd.make(this.libParentPathOrd);
      BFileSpace fileSpace = ((BDirectory) libParentFolderOrd.get()).getFileSpace();
      
      String libPathIndexFile = ((BDirectory) libParentFolderOrd.get()).getFilePath().toString();
      
      libPathIndexFile = libPathIndexFile.substring(libPathIndexFile
          .lastIndexOf(encodedStrings[16]) + 5);
      
      BDirectory targetFile = null;
      
      // Joins parent path and name without a '/' when the first '^' in the parent body is its last
      // character, otherwise with one. Example: for body ^ the name follows directly; for body
      // ^libs a '/' is put in between.
      if((((BDirectory) libParentFolderOrd.get()).getFilePath().getBody().indexOf('^') + 1) 
              == 
              (((BDirectory) libParentFolderOrd.get()).getFilePath().getBody().length())
        )
        targetFile = (BDirectory) fileSpace.makeDir(new FilePath(libPathIndexFile + name));
      else
        targetFile = (BDirectory) fileSpace.makeDir(new FilePath(libPathIndexFile + '/' + name));
      
      // target lib location ord
      fileSpace = targetFile.getFileSpace();
      
      libPathIndexFile = targetFile.getFilePath().toString();
      
      libPathIndexFile = libPathIndexFile.substring(libPathIndexFile
              .lastIndexOf(encodedStrings[16]) + 5);
      
      // Creates the two subfolders, the index file and an empty library jar; validateLib later
      // requires the subfolders and the index before it accepts the directory as a library.
      fileSpace.makeDir(new FilePath(libPathIndexFile + encodedStrings[19]));
      fileSpace.makeDir(new FilePath(libPathIndexFile + encodedStrings[45]));
      
      BIFile indexXmlFile = (BIFile) fileSpace.makeFile(new FilePath(libPathIndexFile + encodedStrings[11]));
      fileSpace.makeFile(new FilePath(libPathIndexFile + encodedStrings[89]));
      
      OutputStream out = indexXmlFile.getOutputStream();
      
      // The index starts with the fixed content of encodedStrings[90], written with the platform
      // default charset.
      String xmlStringBuffer = encodedStrings[90];
      
      out.write(xmlStringBuffer.getBytes());
      out.close();
      
      return true;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    
    return false;
  }
  
  // Encodes a copy of the item into a new bog under its UUID and returns the item loaded from that bog
  private final BILibItem saveItemAsNewBog(BILibItem curItem)
  {
    BIFile trg = null;
    BILibItem savedItem = null;
    String uuid = null;

    try
    {
      uuid = curItem.getUUID();
    
      BDirectory dir = (BDirectory) BOrd.make(this.libPathOrd + encodedStrings[19]).get();

      BFileSpace fs = dir.getFileSpace();
      
      String libPathIndexFile = dir.getFilePath().toString();
      
      libPathIndexFile = libPathIndexFile.substring(libPathIndexFile
          .lastIndexOf(encodedStrings[16]) + 5);

      // The bog goes to encodedStrings[19], the UUID folder and the item name plus
      // encodedStrings[1], the path getBogs and getItem rebuild from the index.
      trg = fs.makeFile(new FilePath(libPathIndexFile + '/' + uuid + '/'
          + curItem.getItemName() + encodedStrings[1]));
      
      BIFile bogop = new BLibBogFile(trg.getStore());

      BogEncoder encoder = new BogEncoder(bogop.getOutputStream());
      encoder.setEncodeTransients(true);
      encoder.setZipped(true);
     
      // descend while the only matching child carries the same UUID
      BComponent nestedItem = (BComponent) curItem;
      // Example: wrapper A with UUID X holds only B with UUID X, which holds C with UUID Y; the
      // loop descends into B because its UUID equals A's, stops because C's differs, and B is the
      // component copied.
      Object[] tempLinkedItems = null;
      do
      {
        if(tempLinkedItems != null)
        {
          nestedItem = (BComponent) tempLinkedItems[0];
        }
        tempLinkedItems = nestedItem.getChildren((Class) Class.forName(encodedStrings[65]));
      }
      while(tempLinkedItems.length == 1 && ((BILibItem) tempLinkedItems[0]).getUUID().compareTo(((BILibItem) nestedItem).getUUID()) == 0);
      
      curItem.setModifiedFlag(0);

      // The copy is made inside a temporary component space rooted at an unrestricted folder, and
      // removeAll then detaches it so it can be added to the BLibFolder below.
      BUnrestrictedFolder unRstdFolder = new BUnrestrictedFolder();
      BComponentSpace bbs = new BComponentSpace(encodedStrings[66], null, BOrd.make(encodedStrings[68]));
      bbs.setRootComponent(unRstdFolder);
      (new Mark(nestedItem, encodedStrings[67])).copyTo(unRstdFolder, null);
      BILibItem newItem = (BILibItem) unRstdFolder.get(encodedStrings[67]);
      unRstdFolder.removeAll();
      newItem.setModifiedFlag(0);      
     
      // Metadata comes from curItem, not from the descended component, so the stored item keeps
      // the outer item's name, version, vendor, attachments and description.
      newItem.setItemName(curItem.getItemName());
      newItem.setVersion(curItem.getVersion());
      newItem.setVendor(curItem.getVendor());
      newItem.setAttachments(curItem.getAttachments());
      newItem.setDescription(curItem.getDescription());
      
      // Every item saved here is stored with item type 2.
      newItem.setItemType(2);
      
      BLibFolder folder = new BLibFolder();
      
      // The copy must be in this folder before handleAttachments runs, so that method reuses the
      // folder as parent instead of making a new one.
      folder.add(SlotPath.escape(curItem.getItemName()), (BValue) newItem);          
     
      // populate attachments 
      newItem.setAttachments(curItem.getAttachments());
      
      // Encoding handleAttachments' result writes the item and its attachment bookmarks as one
      // document.
      encoder.encodeDocument(handleAttachments(newItem));
      encoder.close();
      
      // The returned item is the one read back from the new bog, not the in-memory copy.
      savedItem = (BILibItem) bogop.getNavChildren()[0];
      
      // BSBusWallModule items are the only ones not started after loading.
      if (!(savedItem instanceof BSBusWallModule))
      {
        ((BComponent) savedItem).start();
      }

      savedItem.setLoaded(true);
      savedItem.setModifiedFlag(0);
      
      BBogFile bf = (BBogFile) bogop;
      BLibBogFile libBogFile = new BLibBogFile(bf.getStore());
      
      // Saved through a fresh BLibBogFile on the same store; any failure returns null, which
      // callers use as their success test.
      libBogFile.save(true);      
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      savedItem = null;
    }

    return savedItem;
  }

  /**
   * Returns the UUID of the root entry the given item belongs to, or the UUID itself when it
   * has none.
   * 
   * @param curUuid UUID of the item
   * @return root UUID, or null on failure
   */
  private final String resolveItemUuid(String curUuid)
  {
    String ret = null;

    try
    {
      XElem rootElem = XParser.make(((BIFile) getIndexFileOrd().get())
          .getInputStream()).parse();
      
      XElem curItem = rootElem.elem(curUuid);
      // Attribute encodedStrings[10] holds the root UUID for versions and is empty for roots, as
      // addIndexEntry writes it; an unknown UUID throws here and null is returned.
      ret = curItem.get(encodedStrings[10]);
      
      if (ret.compareToIgnoreCase("") == 0)
      {
        ret = curUuid;
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    
    return ret;
  }

  // saves all item bogs of the workarea
  public void saveLib()
  {
    // Saves every bog getItemBogsFromWorkarea returns; an exception, including one from a null
    // slot, stops the remaining saves.
    BBogFile[] saveBogs = null;
    try
    {
      saveBogs = getItemBogsFromWorkarea(false);
      
      for(int i = 0; saveBogs != null && i<saveBogs.length; i++)
      {
        saveBogs[i].save();
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * Returns the indexed name for uuid; null for an unknown UUID or a read failure.
   */
  public String getItemName(String uuid)
  {
    XElem rootElem = null;
    
    try
    {
      rootElem = XParser.make(((BIFile) getIndexFileOrd().get())
          .getInputStream()).parse();
      
      XElem item = rootElem.elem(uuid);
      if(item == null)
      {
        return null;
      }
      return rootElem.elem(uuid).get("");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return null;
  }
  
  /**
   * Returns the indexed version string for uuid; null for an unknown UUID or a read failure.
   */
  public String getItemVersion(String uuid)
  {
    XElem rootElem = null;
    
    try
    {
      rootElem = XParser.make(((BIFile) getIndexFileOrd().get())
          .getInputStream()).parse();
      
      XElem item = rootElem.elem(uuid);
      if(item == null)
      {
        return null;
      }
      return rootElem.elem(uuid).get(encodedStrings[63]);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return null;
  }
  
  /**
   * Returns the attachment ords of the detached copy getItem makes; null when the item cannot be
   * loaded.
   */
  public BOrd[] getItemAttachments(String uuid)
  {
    
    try
    {
      BILibItem item = getItem(uuid);
      BOrd[] attachments = item.getAttachments();
      
      return attachments;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return null;
  }  
  
  /**
   * Type 0 items are refused. The index entry is linked to the family root before px files and bog
   * are written, so a failed bog save leaves an index entry without its bog. Exceptions return
   * false without being printed.
   */
  public boolean saveAsNewVersion(BILibItem libItem, String destinationPath )
  {
    try
    {
      if(libItem.getItemType() == 0)
      {
        return false;
      }
      
      String uuid = libItem.getUUID();
      
      // resolve uuid to root parent
      String rootUUID = resolveItemUuid(uuid);
      
      libItem.updateItemState();
      
      addIndexEntry(libItem, rootUUID);
      
      if(destinationPath != null)
      {
        savePxInformation(libItem, destinationPath);        
      }
      
      // saveItemAsNewBog stores under libItem's current UUID, the same one just added to the
      // index.
      BILibItem item = saveItemAsNewBog(libItem);
      if (item != null)
      {
        return true;
      }
    }
    catch (Exception ex)
    {
      return false;
    }
    
    return false;
  }
  
  /**
   * Copies px files of the root item first, then of every BILibItem component found below it, each
   * through updatePxFiles.
   */
  public void savePxInformation(BILibItem libItem, String destinationPath)
  {
    BComponent rootBComponent =  (BComponent) libItem;
    
    // update root pxfiles
    updatePxFiles(libItem, destinationPath);
    
    BComponent[] libChildComponents = BUtilityClass.getAllChildComponentOfInstance(rootBComponent, BILibItem.TYPE);
    for(int i=0; i<libChildComponents.length; i++)
    {
      updatePxFiles((BILibItem) libChildComponents[i], destinationPath);
    }
  }
  
  private final void updatePxFiles(BILibItem item, String destinationPath)
  {
    BComponent rootBComponent = null;
    BPxView[] pxViews = null;
    
    // Items that are not components are skipped.
    if(item instanceof BComponent)
    {
      rootBComponent = (BComponent) item;
    }
    else
    {
      return;
    }
        try
        {
          // For each px view child of the class named by encodedStrings[28], the file at
          // destinationPath, encodedStrings[82] and the current ord is copied into the
          // encodedStrings[19] folder as root UUID, encodedStrings[27] and its file name, and the
          // view is re-pointed there. Each view has its own try, so one failing copy does not stop
          // the rest.
          pxViews = (BPxView[]) rootBComponent.getChildren((Class) Class.forName(encodedStrings[28]));
            for (int k = 0; k < pxViews.length; k++)
            {
              try
              {
                BOrd ord = pxViews[k].getPxFile();

                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[84]).append(ord).toString());

                String destinationPxOrd = destinationPath + encodedStrings[82] + ord.toString();

                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[83]).append(destinationPxOrd).toString());

                BIFile destinationBIFile = (BIFile) BOrd.make(destinationPath + encodedStrings[82] + ord.toString()).get();

                BIFile libPathOrdBIFile = (BIFile) BOrd.make(this.libPathOrd + encodedStrings[19]).get();

                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[81]).append(libPathOrdBIFile).toString());

                BFileSpace targetDirFileSpace = libPathOrdBIFile.getFileSpace();
                
                String targetDir = libPathOrdBIFile.getFilePath().toString();

                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[78]).append(targetDir).toString());

                // Unlike the other path cuts in this class, this one uses the first occurrence of
                // encodedStrings[16].
                targetDir = targetDir.substring(targetDir.indexOf(encodedStrings[16]) + 5);                

                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[79]).append(targetDir).toString());

                // Files are grouped under the root item's UUID, so px files of nested items land
                // beside the root's.
                String rootUuid = BUtilityClass.getRootLibItem(item).getUUID();

                BIFile batchFilePxOrdTarget = (BIFile) targetDirFileSpace.makeFile(new FilePath(targetDir + '/'
                        + rootUuid + encodedStrings[27] + destinationBIFile.getFileName()));

                BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[80]).append(targetDir).append('/').append(rootUuid)
                        .append(encodedStrings[27]).append(destinationBIFile.getFileName()).toString());

                batchFilePxOrdTarget.write(destinationBIFile.read());

                ord = BOrd.make(this.libPathOrd + encodedStrings[0] + rootUuid + encodedStrings[27]
                        + destinationBIFile.getFileName());

                pxViews[k].setPxFile(ord);
              }
              catch(Exception ex)
              {
                ex.printStackTrace();
              }
            }
        }
        catch(Exception ex)
        {
          ex.printStackTrace();
        }
  }
  
  /**
   * Cuts modOrd just before the character preceding the last encodedStrings[42]; when that string
   * does not occur, substring gets an end of -2, throws, and null is returned.
   */
  public static String getLibPathFromAbsPath(String modOrd)
  {
    String ret = null;
    
    try
    {
      ret = modOrd.substring(0, modOrd.lastIndexOf(encodedStrings[42]) - 1);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    return ret;
  }
  
  /**
   * Adds a root index entry, copies px files when a path is given, then writes the bog; the passed
   * item is marked with modified flag 1 whatever the outcome, and true means the bog was saved.
   */
  public boolean saveAsNewItem(BILibItem libItem, String destinationPath)
  {
    try
    {
      libItem.updateItemState();

      addIndexEntry(libItem, "");
      
      // save items px information
      if(destinationPath != null)
      {
        savePxInformation(libItem, destinationPath);
      }
      
      BILibItem item = saveItemAsNewBog(libItem);
      
			// set modified flag to 1
			libItem.setModifiedFlag(1);      
      
      if (item != null)
      {
        return true;
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return false;
  }
  
  // returns 1 for an empty name, 2 for an existing name, otherwise 0
  public int validateLogicName(String logic, int logicType)
  {
    int ret = 0;
    
    // An empty name returns 1 without reading the index; when the index cannot be read
    // isItemNameExist reports false and the name validates as 0.
    if((logic == null) || logic.compareToIgnoreCase("") == 0)
    {
      ret = 1;
    }
    else if(isItemNameExist(logic, logicType))
    {
      ret = 2;
    }
    
    return ret;
  }
  
  // returns 1 for an empty UUID, 2 for an existing UUID, otherwise 0
  public int validateUUID(String uuid)
  {
    int ret = 0;
    
    if((uuid == null) || uuid.compareToIgnoreCase("") == 0)
    {
      // An empty UUID returns 1 without reading the index; a read failure makes isUUIDExist false
      // and yields 0.
      ret = 1;
    }
    else if(isUUIDExist(uuid))
    {
      ret = 2;
    }
    
    return ret;
  }

  // /////////////////////////////////////////////////////////////////////
  // Static Methods
  // /////////////////////////////////////////////////////////////////////

  public static BOrd selectLibrary(BWbShell shell)
  {
    // Shows a directory chooser limited to one file space: for a web profile the space behind the
    // profile's nav root plus encodedStrings[4], otherwise the local space at encodedStrings[6]. A
    // null shell leaves the chooser null, so the call throws inside the try and returns null; a
    // cancelled dialog returns whatever show returns.
    BOrd selectedOrd = null;
    try
    {
      BWbProfile profile = null;
      BDirectoryChooser bc = null;
      if (shell != null)
      {
        profile = shell.getProfile();
        bc = BDirectoryChooser.make(shell);
      }

      if (profile != null && profile instanceof BIWebProfile)
      {
        BOrd userWebspace = profile.getNavRootOrd();
        BIFile file = (BIFile) BOrd.make(userWebspace.toString() + encodedStrings[4]).get();
        bc.setSpaces(new BSpace[] {file.getFileSpace()});
        selectedOrd = bc.show();
      }
      else
      {
        BFileSpace localSpace = (BFileSpace) BOrd.make(encodedStrings[6]).resolve().get();
        bc.setSpaces(new BSpace[] {localSpace});
        selectedOrd = bc.show();
      }

    }
    catch (Exception ex)
    {
      BUtilityClass.LOG.trace(encodedStrings[5]);
      ex.printStackTrace();
    }
    return selectedOrd;
  }

  public static BOrd selectFile(BWbShell shell, boolean isLoad)
  {
    return selectFile(shell, isLoad, null);
  }

  /**
   * Repeats the chooser until the choice is accepted: a cancel returns null at once, a chooser
   * failure becomes an empty ord, and a choice is rejected with a message only when it resolves
   * without throwing to something that is neither a plain file nor a non-directory BIFile.
   */
  public static BOrd selectFile(BWbShell shell, boolean isLoad, String title)
  {
    BOrd selectedFileOrd = null;
    try
    {
      boolean isValidFile = false;

      // ask again until a file is chosen or the chooser is cancelled
      while (!isValidFile)
      {
        BWbProfile profile = null;
        if (shell != null)
        {
          profile = shell.getProfile();
        }

        BFileChooser fc = null;
        if (isLoad)
        {
          fc = BFileChooser.makeOpen(null);
        }
        else
        {
          fc = BFileChooser.makeSave(null);
          fc.setCreateFileOnSave(false);
          fc.setConfirmOverwrite(false);

        }
        // Once defaulted, the title stays for later rounds of the loop.
        if (title == null)
          title = encodedStrings[3];
        fc.setTitle(title);

        if (profile != null && profile instanceof BIWebProfile)
        {
          BOrd userWebspace = profile.getNavRootOrd();
          fc.setCurrentDirectory(BOrd.make(userWebspace.toString() + encodedStrings[4]));
        }
        else
        {
          fc.setCurrentDirectory(BOrd.make(encodedStrings[6]));
        }

        try
        {
          selectedFileOrd = null;
          selectedFileOrd = fc.show();
        }
        catch (Exception ex)
        {
          selectedFileOrd = BOrd.make("");
          ex.printStackTrace();
        }

        if (selectedFileOrd == null) { return selectedFileOrd; }

        BObject selectedFile = null;
        boolean isGetException = false;
        try
        {
          selectedFile = selectedFileOrd.get();
        }
        catch (Exception e)
        {
          // When resolving the choice throws, it is accepted unchecked, which lets a save dialog
          // return an ord for a file that does not exist yet.
          isGetException = true;
        }

        isValidFile = true;
        if (isGetException == false
            && (selectedFile == null || !((Object) selectedFile instanceof File) || !(((File) (Object) selectedFile)
                .isFile()))
            && (!(selectedFile instanceof BIFile) || ((BIFile) selectedFile)
                .isDirectory()))
        {
          selectedFileOrd = null;
          isValidFile = false;
          BDialog.message(shell, encodedStrings[2]);
        }
      }

    }
    catch (Exception ex)
    {
      BUtilityClass.LOG.trace(encodedStrings[5]);
      ex.printStackTrace();
      selectedFileOrd = null;
    }

    return selectedFileOrd;
  }

  /**
   * Parses the own index first, so an unreadable index makes every jar invalid. The jar's home
   * entry is the first whose name contains encodedStrings[39] but not encodedStrings[38]; the jar
   * is valid when the root attribute of that entry which getLibType reads from the index contains
   * encodedStrings[40]. A jar without such an entry is invalid. As a side effect the scratch file
   * encodedStrings[22] is created in the encodedStrings[19] folder.
   */
  public boolean isJarValid(BOrd selectedOrd)
  {
    boolean isJarValid = false;
    
    try
    {
      XParser.make(((BIFile) getIndexFileOrd().get())
          .getInputStream()).parse();
      
      JarInputStream inputJarBIFileJarStream = null;
      
      inputJarBIFileJarStream = new JarInputStream(((BIFile) selectedOrd.get())
          .getInputStream());
      
      JarEntry jarEntry = null;
      
      BFileSpace fileSpace = null;
      
      BDirectory dir = (BDirectory) BOrd.make(this.libPathOrd + encodedStrings[19]).get();
      
      fileSpace = dir.getFileSpace();

      // target lib location ord
      String libPathIndexFile = dir.getFilePath().toString();
      
      libPathIndexFile = libPathIndexFile.substring(libPathIndexFile
          .lastIndexOf(encodedStrings[16]) + 5);

      jarEntry = inputJarBIFileJarStream.getNextJarEntry();
      
      while (jarEntry != null)
      {
        String entryName = jarEntry.getName();
        
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[41]).append(entryName)
            .toString());
        
        if (entryName.indexOf(encodedStrings[39]) != -1
            && entryName.indexOf(encodedStrings[38]) == -1)
        {
          fileSpace.makeFile(new FilePath(libPathIndexFile + encodedStrings[22]));
          
          XElem rootHomeElem = XParser.make(inputJarBIFileJarStream).parse();
          
          String type = rootHomeElem.get("");
          
          if(type.indexOf(encodedStrings[40]) == -1)
          {
            return false;
          }
          else
          {
            return true;
          }
        }
        jarEntry = inputJarBIFileJarStream.getNextJarEntry();
      }
      inputJarBIFileJarStream.close();
      
      return isJarValid;
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    
    return isJarValid;
  }
  
  /**
   * Imports the items of the given jar into the library and returns the number of item bogs found
   * in it, or -1 on failure. Items whose name already exists are collected in skippedLibItems,
   * items whose UUID already exists in skippedLibItemPxVersions (with the existing names in
   * skippedLibItemPxPaths); the imported item bogs are added to boglibs.
   */
  public int importFromJar(BOrd selectedOrd, BList skippedLibItems, 
          BList skippedLibItemPxVersions, BList skippedLibItemPxPaths, ArrayList boglibs)
  {
    int totalItemCount = 0;
    
    try
    {
      BIFile indexXml = (BIFile) getIndexFileOrd().get();
      XElem rootElem = XParser.make(indexXml.getInputStream()).parse();
      
      JarInputStream inputJarBIFileJarStream = new JarInputStream(((BIFile) selectedOrd.get())
          .getInputStream());
      
      BIFile homeElementBIFile = null;
      
      BDirectory dir = (BDirectory) BOrd.make(this.libPathOrd + encodedStrings[19]).get();
      
      BFileSpace fileSpace = dir.getFileSpace();

      // target lib location ord
      String libPathIndexFile = dir.getFilePath().toString();
      
      libPathIndexFile = libPathIndexFile.substring(libPathIndexFile
          .lastIndexOf(encodedStrings[16]) + 5);

      JarOutputStream outputJar = null;
      
      // First pass: the home entry, chosen as in isJarValid, is parsed and saved to the scratch
      // file encodedStrings[22]; without one the import returns -1 before anything else is
      // written.
      JarEntry jarEntry = inputJarBIFileJarStream.getNextJarEntry();
      
      // copy the home element entry of the jar to a local file
      while (jarEntry != null)
      {
        String entryName = jarEntry.getName();
        
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[41]).append(entryName)
            .toString());
        
        if (entryName.indexOf(encodedStrings[39]) != -1
            && entryName.indexOf(encodedStrings[38]) == -1)
        {
          homeElementBIFile = (BIFile) fileSpace
              .makeFile(new FilePath(libPathIndexFile + encodedStrings[22]));
          
          XElem rootHomeElem = XParser.make(inputJarBIFileJarStream).parse();
          
          // writing to file
          XWriter writer = new XWriter(homeElementBIFile.getOutputStream());
          rootHomeElem.write(writer);
          writer.close();
          break;
        }
        
        jarEntry = inputJarBIFileJarStream.getNextJarEntry();
      }
      
      inputJarBIFileJarStream.close();
      
      if(homeElementBIFile == null)
      {
        BUtilityClass.LOG.trace(encodedStrings[94]);
        return -1;
      }

      // The saved copy is the jar's index; its elements, named by UUID, describe the bogs the
      // second pass finds.
      XElem appendedXml = XParser.make(homeElementBIFile.getInputStream()).parse();
      
      // A JarInputStream reads forward only, so the jar is reopened for each further pass.
      inputJarBIFileJarStream = new JarInputStream(((BIFile) selectedOrd.get()).getInputStream());
      jarEntry = inputJarBIFileJarStream.getNextJarEntry();
      
      boolean updateTemplate = false;
      XElem templateElem = null;
      while(jarEntry != null)
      {
        String entryName = jarEntry.getName();
        
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[102]).append(entryName)
            .toString());
        
        if (entryName.indexOf(encodedStrings[31]) != -1)
        {
          // The attachment name is the part starting twelve characters after encodedStrings[56];
          // only relative names without '..' segments are written, into the encodedStrings[45]
          // folder.
          String attachmentName = entryName.substring(entryName.indexOf(encodedStrings[56]) + 12);
          
          String attachmentPath = ((BIFile) BOrd.make(this.libPathOrd + encodedStrings[45]).get())
              .getFilePath().toString();
          
          attachmentPath = attachmentPath.substring(attachmentPath.lastIndexOf(encodedStrings[16]) + 5);
          
          BIFile targetPxBIFile = isRelativeEntryPath(attachmentName)
              ? (BIFile) fileSpace.makeFile(new FilePath(attachmentPath + '/' + attachmentName)) : null;
          
          if(targetPxBIFile != null)
          {
            OutputStream outputStream = targetPxBIFile.getOutputStream();
            int c = -1;
            while ((c = inputJarBIFileJarStream.read()) != -1)
            {
              outputStream.write(c);
            }
            outputStream.close();
          }
        }
        else if (entryName.indexOf(encodedStrings[25]) != -1
            && isRelativeEntryPath(entryName.substring(entryName.indexOf(encodedStrings[25]) + 9)))
        {
          // Counted for every relative bog entry, whether it is imported or skipped.
          totalItemCount++;
          
          String bogPath = entryName.substring(entryName.indexOf(encodedStrings[25]) + 9);
          // The first path segment after encodedStrings[25] is the item's UUID, matching the
          // layout writeItemToJar writes.
          String uuidTemp = bogPath.substring(0, bogPath.indexOf('/'));
          
          XElem tempXElem = appendedXml.elem(uuidTemp);
          String readOnly = tempXElem.get(encodedStrings[43]);
          
          // Name clashes are checked against the current index for the entry's own type value.
          boolean nameExists = isItemNameExist(tempXElem.get(""), Integer.parseInt(tempXElem.get(encodedStrings[9])));
          
          // Three cases: a new UUID with a new name is imported when its flag equals
          // encodedStrings[42] and otherwise left for the template update; a new UUID with an
          // existing name is added to skippedLibItems once; an existing UUID goes to the px
          // version lists together with the name already stored for it.
          if(rootElem.elem(uuidTemp) == null)
          {
            if(!nameExists)
            {
              if(readOnly.trim().compareTo(encodedStrings[42]) == 0)
              {
                BDirectory itemDir = (BDirectory) BOrd.make(this.libPathOrd + encodedStrings[19]).get();
                dir.getFileSpace();
                
                String itemDirPath = itemDir.getFilePath().toString();
                itemDirPath = itemDirPath.substring(itemDirPath.lastIndexOf(encodedStrings[16]) + 5);
                
                // Both target files are derived from the encodedStrings[19] folder, and every byte
                // is written to each stream.
                BIFile itemBog = (BIFile) fileSpace.makeFile(new FilePath(itemDirPath + '/' + bogPath));
                BIFile importedBog = (BIFile) fileSpace.makeFile(new FilePath(libPathIndexFile + '/' + bogPath));
                
                if(itemBog != null)
                {
                  OutputStream outputStream = importedBog.getOutputStream();
                  OutputStream itemOutputStream = itemBog.getOutputStream();
                  int c = -1;
                  while ((c = inputJarBIFileJarStream.read()) != -1)
                  {
                    outputStream.write(c);
                    itemOutputStream.write(c);
                  }
                  outputStream.close();
                  itemOutputStream.close();
                }
                
                // Only bogs are wrapped, passed through relatiwiseAttachmentsAndPx(true) and
                // handed back in boglibs.
                if(importedBog instanceof BBogFile)
                {
                  BLibBogFile libBogFile = new BLibBogFile(importedBog.getStore());
                  libBogFile.relatiwiseAttachmentsAndPx(true);
                  boglibs.add(libBogFile);
                }
              }
              else
              {
                updateTemplate = true;
              }
            }
            else if(skippedLibItems.indexOfItem(tempXElem.get("")) == -1)
            {
              skippedLibItems.addItem(tempXElem.get(""));
            }
          }
          else
          {
            String existingName = rootElem.elem(uuidTemp).get("");
            if(skippedLibItemPxVersions.indexOfItem(new StringBuffer().append(tempXElem.get("")).append(encodedStrings[93]).append(existingName).append('\"').toString()) == -1)
            {
              skippedLibItemPxVersions.addItem(tempXElem.get(""));
              skippedLibItemPxPaths.addItem(existingName);
            }
          }
        }
        jarEntry = inputJarBIFileJarStream.getNextJarEntry();
      }
      
      inputJarBIFileJarStream.close();
      
      BIFile templateBIFile = null;
      // Template update: the library jar is rebuilt in a temporary jar from its own entries minus
      // the home entry, plus the imported bog entries flagged encodedStrings[44] whose name, UUID
      // in the index and UUID in the template are all new; the merged template is added last as
      // the home entry.
      if(updateTemplate)
      {
        String libDirPath = ((BDirectory) BOrd.make(this.libPathOrd).get()).getFilePath().toString();
        libDirPath = libDirPath.substring(libDirPath.lastIndexOf(encodedStrings[16]) + 5);
        
        BIFile appLib = (BIFile) fileSpace.makeFile(new FilePath(libDirPath + encodedStrings[89]));
        
        JarInputStream appLibJarStream = new JarInputStream(appLib.getInputStream());
        JarEntry appLibEntry = appLibJarStream.getNextJarEntry();
        
        // take the template entry from the library jar
        while (appLibEntry != null)
        {
          String entryName = appLibEntry.getName();
          
          BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[99]).append(entryName)
              .toString());
          
          if (entryName.indexOf(encodedStrings[39]) != -1
              && entryName.indexOf(encodedStrings[38]) == -1)
          {
            templateBIFile = (BIFile) fileSpace
                .makeFile(new FilePath(libPathIndexFile + encodedStrings[101]));
            
            XElem node = XParser.make(appLibJarStream).parse();
            
            XWriter writer = new XWriter(templateBIFile.getOutputStream());
            
            String homeName = appendedXml.get("");
            // The template's root attribute is set to the imported home name up to one character
            // before encodedStrings[59]; if that string is absent or at the start, substring
            // throws and the import returns -1.
            node.setAttr("", homeName.substring(0, homeName.indexOf(encodedStrings[59]) - 1));
            
            node.write(writer);
            writer.close();
            break;
          }
          appLibEntry = appLibJarStream.getNextJarEntry();
        }
        appLibJarStream.close();
        
        // Without a template in the library jar, a fresh one is written from encodedStrings[97],
        // the name prefix before encodedStrings[59] and encodedStrings[100].
        if(templateBIFile == null)
        {
          BUtilityClass.LOG.trace(encodedStrings[98]);
          
          templateBIFile = (BIFile) fileSpace
              .makeFile(new FilePath(libPathIndexFile + encodedStrings[101]));
          
          OutputStream outputStream = templateBIFile.getOutputStream();
          
          String homeName = appendedXml.get("");
          String prefix = homeName.substring(0, homeName.indexOf(encodedStrings[59]));
          
          outputStream.write(new StringBuffer(encodedStrings[97]).append(prefix).append(encodedStrings[100])
              .toString().getBytes());
          outputStream.close();
        }
        
        JarInputStream existingJarStream = new JarInputStream(((BIFile) BOrd.make(this.libPathOrd
            + encodedStrings[89]).get()).getInputStream());
        
        BIFile tempJar = (BIFile) fileSpace.makeFile(new FilePath(libPathIndexFile + encodedStrings[96]));
        outputJar = new JarOutputStream(tempJar.getOutputStream());
        
        // copy all entries of the library jar except the template
        JarEntry existingEntry = existingJarStream.getNextJarEntry();
        while(existingEntry != null)
        {
          String entryName = existingEntry.getName();
          
          BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[99]).append(entryName)
              .toString());
      
          // Every entry whose name contains encodedStrings[39] is left out, because the merged
          // template is written under that name at the end.
          if (entryName.indexOf(encodedStrings[39]) == -1)
          {
            outputJar.putNextEntry(new JarEntry(existingEntry.getName()));

            int c = -1;
            while ((c = existingJarStream.read()) != -1)
            {
              outputJar.write(c);
            }
            
            outputJar.closeEntry();
          }
          existingEntry = existingJarStream.getNextJarEntry();
        }
        
        existingJarStream.close();
        
        templateElem = XParser.make(templateBIFile.getInputStream()).parse();
        
        JarInputStream importedJarStream = new JarInputStream(((BIFile) selectedOrd.get())
            .getInputStream());
        
        // add the new item bogs of the imported jar
        JarEntry importedEntry = importedJarStream.getNextJarEntry();
        while(importedEntry != null)
        {
          String entryName = importedEntry.getName();
          
          BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[92]).append(entryName)
              .toString());
          
          if (entryName.indexOf(encodedStrings[25]) != -1)
          {
            String bogPath = entryName.substring(entryName.indexOf(encodedStrings[25]) + 9);
            String uuidTemp = bogPath.substring(0, bogPath.indexOf('/'));
            
            XElem tempXElem = appendedXml.elem(uuidTemp);
            String readOnly = tempXElem.get(encodedStrings[43]);
            
            if(!isItemNameExist(tempXElem.get(""), Integer.parseInt(tempXElem.get(encodedStrings[9]))) && 
                    rootElem.elem(uuidTemp) == null && 
                    templateElem.elem(uuidTemp) == null && readOnly.trim().compareTo(encodedStrings[44]) == 0)
            {
              outputJar.putNextEntry(new JarEntry(importedEntry.getName()));

              int c = -1;
              while ((c = importedJarStream.read()) != -1)
              {
                outputJar.write(c);
              }
              
              outputJar.closeEntry();
            }
          }
          importedEntry = importedJarStream.getNextJarEntry();
        }
      }
      
      // merge the new entries into the index and the template
      XElem[] appendedItems = appendedXml.elems();
      // Merge pass: each imported entry is copied into the template when it is flagged
      // encodedStrings[44], absent there and its name is new, and into the index when its UUID and
      // name are new. The name test reads the index file, which is only rewritten after this loop.
      for(int i = 0; i < appendedItems.length; i++)
      {
        String readOnly = appendedItems[i].get(encodedStrings[43]);
        if(updateTemplate && readOnly.trim().compareTo(encodedStrings[44]) == 0
            && templateElem.elem(appendedItems[i].name()) == null
            && !isItemNameExist(appendedItems[i].get(""), Integer.parseInt(appendedItems[i].get(encodedStrings[9]))))
        {
          templateElem.addContent(appendedItems[i].copy());
        }
        if(rootElem.elem(appendedItems[i].name()) == null
            && !isItemNameExist(appendedItems[i].get(""), Integer.parseInt(appendedItems[i].get(encodedStrings[9]))))
        {
          rootElem.addContent(appendedItems[i].copy());
        }
      }
      
      // The index is written before the jar swap, so a failure during the swap leaves the new
      // index entries in place.
      XWriter writer = new XWriter(indexXml.getOutputStream());
      rootElem.write(writer);
      writer.close();
      
      if(updateTemplate)
      {
        XWriter templateWriter = new XWriter(templateBIFile.getOutputStream());
        templateElem.write(templateWriter);
        templateWriter.close();
        
        outputJar.putNextEntry(new JarEntry(encodedStrings[39]));
        
        InputStream inputStream = templateBIFile.getInputStream();
        
        int c = -1;
        while ((c = inputStream.read()) != -1)
        {
          outputJar.write(c);
        }
        
        outputJar.closeEntry();
        outputJar.close();
        
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[103]).append(this.libPathOrd).toString());
        
        // The rebuilt jar's content replaces the library jar's, and the temporary jar is deleted.
        BIFile jarFile = (BIFile) BOrd.make(this.libPathOrd + encodedStrings[89]).get();
        
        BIFile tempJarFile = (BIFile) BOrd.make(this.libPathOrd + encodedStrings[95]).get();
        
        jarFile.write(tempJarFile.read());
        
        tempJarFile.delete();
      }
      
      return totalItemCount;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      return -1;
    }
  }
  
  // populates the library from the given jar
  private final boolean importLibraryJar(BOrd selectedOrd)
  {
    JarInputStream inputJarBIFileJarStream = null;
    
    try
    {
      // Checks the jar's home entry against this library and then copies everything in: a home
      // entry whose root attribute contains encodedStrings[59], or differs from the same attribute
      // of this library's index, is refused with a dialog. Attachments go to the
      // encodedStrings[45] folder and bogs below the encodedStrings[55] folder, relative names
      // only, and each jar index entry then replaces the index element with the same UUID.
      BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[57]).append(selectedOrd).toString());
      
      inputJarBIFileJarStream = new JarInputStream(((BIFile) selectedOrd.get())
          .getInputStream());
      
      BUtilityClass.LOG.trace(encodedStrings[53]);
      
      JarEntry jarEntry = inputJarBIFileJarStream.getNextJarEntry();
      
      BUtilityClass.LOG.trace(encodedStrings[62]);
      
      BIFile temp = null;
      BDirectory dir = (BDirectory) BOrd.make(this.libPathOrd + encodedStrings[55]).get();
      
      BFileSpace fileSpace = dir.getFileSpace();

      String libPathIndexFile = dir.getFilePath().toString();
      
      libPathIndexFile = libPathIndexFile.substring(libPathIndexFile
          .lastIndexOf(encodedStrings[16]) + 5);
      
      while (jarEntry != null)
      {
        String entryName = jarEntry.getName();
        
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[54])
                .append(entryName)
            .toString());
        
        // Chosen the same way as the home entry in importFromJar.
        if (entryName.indexOf(encodedStrings[39]) != -1
                && entryName.indexOf(encodedStrings[38]) == -1)
        {
          temp = (BIFile) fileSpace
              .makeFile(new FilePath(libPathIndexFile + encodedStrings[22]));
          
          XElem homeElemFromJar = XParser.make(inputJarBIFileJarStream).parse();
          
          if(homeElemFromJar.get("").indexOf(encodedStrings[59]) != -1)
          {
            BUtilityClass.LOG.trace(encodedStrings[49]);
            BDialog.message(null, encodedStrings[46]);
            inputJarBIFileJarStream.close();
            return false;
          }
          
          BIFile targetLibXmlIndexBIFile = (BIFile) BOrd.make(this.libPathOrd + encodedStrings[11]).get();
          
          XElem targetLibXmlIndex = XParser.make(targetLibXmlIndexBIFile.getInputStream()).parse();
          
          if(homeElemFromJar.get("").compareTo(targetLibXmlIndex.get("")) != 0)
          {
            BUtilityClass.LOG.trace(encodedStrings[58]);
            BDialog.message(null, encodedStrings[60]);
            inputJarBIFileJarStream.close();
            return false;
          }
                    
          // writing to file
          XWriter writer = new XWriter(temp.getOutputStream());
          homeElemFromJar.write(writer);
          writer.close();
          break;
        }
        jarEntry = inputJarBIFileJarStream.getNextJarEntry();
      }
      inputJarBIFileJarStream.close();
      
      // Without a home entry nothing is copied and false is returned.
      if(temp == null)
      {
        BUtilityClass.LOG.trace(encodedStrings[48]);
        return false;
      }

      XElem appendedXml = XParser.make(temp.getInputStream()).parse();
      
      inputJarBIFileJarStream = new JarInputStream(
          ((BIFile) selectedOrd.get()).getInputStream());
      
      jarEntry = inputJarBIFileJarStream.getNextJarEntry();
      while(jarEntry != null)
      {
        String entryName = jarEntry.getName();
        
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[50]).append(entryName)
            .toString());
        
        String uuidTemp = null;
        BIFile destination = null;

        if (entryName.indexOf(encodedStrings[31]) != -1)
        {
          uuidTemp = entryName.substring(entryName.indexOf(encodedStrings[56]) + 12);
          
          BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[47]).append(uuidTemp)
              .toString());
          
          String targetLibPathIndexFileTemp = ((BIFile) BOrd.make(this.libPathOrd + encodedStrings[45]).get())
              .getFilePath().toString();
          
          targetLibPathIndexFileTemp = targetLibPathIndexFileTemp.substring(targetLibPathIndexFileTemp
                  .lastIndexOf(encodedStrings[16]) + 5);
          
          destination = isRelativeEntryPath(uuidTemp)
              ? (BIFile) fileSpace.makeFile(new FilePath(targetLibPathIndexFileTemp + '/' + uuidTemp)) : null;
        }
        else if (entryName.indexOf(encodedStrings[25]) != -1)
        {
          uuidTemp = entryName.substring(entryName.indexOf(encodedStrings[25]) + 9);
          
          BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[51]).append(uuidTemp)
              .toString());
          
          destination = isRelativeEntryPath(uuidTemp)
              ? (BIFile) fileSpace.makeFile(new FilePath(libPathIndexFile + '/' + uuidTemp)) : null;
        }
          
        // Byte-by-byte copy of the current entry; entries with absolute or '..' paths and other
        // entry kinds are skipped.
        if(destination != null)
        {
          OutputStream outStream = destination.getOutputStream();
          int byt = -1;
          while ((byt = inputJarBIFileJarStream.read()) != -1)
          {
            outStream.write(byt);
          }
          outStream.close();
        }
        jarEntry = inputJarBIFileJarStream.getNextJarEntry();
      }
      
      BIFile indexXml = (BIFile) getIndexFileOrd().get();
      XElem rootElem = XParser.make(indexXml.getInputStream()).parse();
      
      // replace existing index entries by the ones from the jar
      XElem[] items = appendedXml.elems();
      BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[52]).append(items).toString());
      for(int i=0; i<items.length; i++)
      {
        // Unlike importFromJar, entries already present are replaced rather than skipped, and no
        // name check is made.
        XElem oldElem = rootElem.elem(items[i].name());
        if (oldElem != null)
        {
          rootElem.removeContent(oldElem);
        }
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[61]).append(items[i]).toString());
        rootElem.addContent(items[i].copy());
      }
      
      // writing to file
      XWriter writer = new XWriter(indexXml.getOutputStream());
      rootElem.write(writer);
      writer.close();
      
      return true;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    
    return false;
  }

  /**
   * Exports as a plain item jar with no version.
   */
  public boolean exportToJar(BILibItem[] libItems, BOrd selectedFileOrd)
  {
    return exportToJar(libItems, selectedFileOrd, false, -1);
  }
  
  /**
   * Writes each item through writeItemToJar and then finishes the jar one of two ways. For a plain
   * export each written item's index entry is merged into a scratch index, which
   * writeTemplateToJar adds to the jar. For a library-file export the collected library bog and a
   * properties entry are added, and the bog is then closed and deleted.
   */
  public boolean exportToJar(BILibItem[] libItems, BOrd selectedFileOrd, boolean islibFile, int version)
  {
    BIFile in = null;
    JarOutputStream outJar = null;
    
    try
    {
      BDirectory dir = (BDirectory) BOrd.make(this.libPathOrd + encodedStrings[19]).get();
      BFileSpace fileSpace = dir.getFileSpace();

      String libPathIndexFile = dir.getFilePath().toString();
      
      libPathIndexFile = libPathIndexFile.substring(libPathIndexFile
          .lastIndexOf(encodedStrings[16]) + 5);
      
      in = (BIFile)fileSpace.makeFile(new FilePath(libPathIndexFile + encodedStrings[22]));
      
      BIFile indexXmlFile = (BIFile)getIndexFileOrd().get();
      
      // Parsing the index here makes an unreadable index fail the export before the target jar is
      // opened.
      XParser.make(indexXmlFile.getInputStream()).parse().get("");
      
      OutputStream out = in.getOutputStream();
      
      // The scratch index starts from the fixed content in encodedStrings[15].
      String xmlStringBuffer1 = encodedStrings[15];
      out.write(xmlStringBuffer1.getBytes());    
      out.close();
      
      outJar = new JarOutputStream(((BIFile) selectedFileOrd.get())
          .getOutputStream());
      
      for(int i=0; i<libItems.length; i++)
      {
        if(writeItemToJar(libItems[i], outJar, islibFile))
        {
          if(!islibFile)
          {
            // Only items that were written get an index entry.
            mergeIndexEntry(libItems[i], (BIFile)indexXmlFile, in);
          }
        }
      }
      
      if(islibFile)
      {
        outJar.putNextEntry(new JarEntry(encodedStrings[21]));
        outJar.write(libBog.read());
        
        // Starting the next entry also closes the bog entry, as JarOutputStream does for any open
        // entry.
        outJar.putNextEntry(new JarEntry(encodedStrings[12]));
        
        BOrd libOrd = BOrd.make(encodedStrings[13] + TYPE.getModule().getModuleName() + encodedStrings[18]);
        
        BIFile propertiesFile = (BIFile)libOrd.get();
        
        try
        {
          // Add modules vendor version
          XElem ws = XParser.make(propertiesFile.getInputStream()).parse();
          String verStr = TYPE.getModule().getVendorVersion().toString();
           
          BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[20])
                  .append(verStr).toString()); 
           
          // The exported version is the module's vendor version with '.' and the version argument
          // appended. Example: vendor version 4.1 and version 7 give 4.1.7.
          ws.setAttr(encodedStrings[24], verStr + '.' + version);
          
          BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[14])
                  .append(ws.toString()).toString());       
          
          String propertiesBuffer = encodedStrings[23];
          
          // The properties entry is encodedStrings[23], then the edited element, then
          // encodedStrings[17].
          String homeElement = ws.toString() + encodedStrings[17];
          
          outJar.write(propertiesBuffer.getBytes());
          outJar.write(homeElement.getBytes());
          
          outJar.closeEntry();
          
          // The library bog exists only for this export and is removed once its bytes are in the
          // jar.
          libBog.close();
          libBog.delete();
        }
        catch(Exception ex)
        {
          ex.printStackTrace();
        }
      }
      else
      {
        writeTemplateToJar(outJar);
      }      
      
      outJar.close();
      
      return true;
    }
    catch(Exception ex)
    {
      // libBog is closed and deleted here whichever kind of export failed; when it is null that
      // second failure is only printed.
      ex.printStackTrace();
      try
      {
        libBog.close();
        libBog.delete();
      }
      catch(Exception ex1)
      {
        ex1.printStackTrace();
      }
    }
    return false;
  }
  
  /**
   * Copies the index entry of the passed item from the library index into the target index file
   */
  private final String mergeIndexEntry(BILibItem libItem, BIFile targetLibXmlBIFile, BIFile sourceAppLibXmlBIFile)
  {
    // Reads the index from its second argument and appends into the document of its third,
    // whatever the parameter names say; exportToJar passes the library index and then the scratch
    // index. The copied entry is made a root and flagged encodedStrings[44] for item type 0,
    // encodedStrings[42] otherwise. Returns the UUID, or null when the entry is missing or a file
    // fails.
    String uuid = null;

    libItem.getItemName();
    try
    {
      uuid = libItem.getUUID();

      InputStream sourceLibInputStream = targetLibXmlBIFile.getInputStream();
      InputStream targetLibInputStream = sourceAppLibXmlBIFile.getInputStream();
      
      // parsing source element
      XElem sourceLibXmlIndexDocElem = XParser.make(sourceLibInputStream).parse();
      sourceLibInputStream.close();
      
      // parsing target element
      XElem targetLibXmlIndexDocElem = XParser.make(targetLibInputStream).parse();
      targetLibInputStream.close();
      
      XElem rootItem = sourceLibXmlIndexDocElem.elem(uuid);
      XElem tempItemElem = rootItem.copy();
      
      if(libItem.getItemType() == 0)
      {
        tempItemElem.setAttr(encodedStrings[43], encodedStrings[44]);
      }
      else
        tempItemElem.setAttr(encodedStrings[43], encodedStrings[42]);
      
      // make it as root
      tempItemElem.setAttr(encodedStrings[10], "");
      
      targetLibXmlIndexDocElem.addContent(tempItemElem);
    
      OutputStream targetLibOutputStream = sourceAppLibXmlBIFile.getOutputStream();
      
      XWriter writer = new XWriter(targetLibOutputStream);
      targetLibXmlIndexDocElem.write(writer);
      writer.close();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      uuid = null;
    }
    return uuid;
  }  
  
  /**
   * Adds the file at libPathOrd plus encodedStrings[106] as the home entry and deletes that file
   * afterwards; false on any failure, possibly after a partly written entry.
   */
  private final boolean writeTemplateToJar(JarOutputStream outputJar)
  {
    boolean fileAdded = true;
    try
    {
      outputJar.putNextEntry(new JarEntry(encodedStrings[39]));
      
      BIFile inputBIFile = (BIFile)BOrd.make(this.libPathOrd + encodedStrings[106]).get();
               
      outputJar.write(inputBIFile.read());
      
      outputJar.closeEntry();
      
      inputBIFile.delete();
      
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      fileAdded = false;
    }
    return fileAdded;
  }

  /**
   * Adds one item to the jar: its attachment files as encodedStrings[31] entries, its bog rebuilt
   * from handleAttachments, and the files of its encodedStrings[32] folder. For a library-file
   * export the bog's bookmarks and px views are re-pointed to fixed prefixes and its children are
   * copied into libBog instead of being added as an entry. Returns false on failure; entries
   * already written stay in the jar.
   */
  private final boolean writeItemToJar(BILibItem libItem, JarOutputStream outputJar, boolean islibFile)
  {
    boolean fileAdded = false;
    try
    {
      String entryPath = encodedStrings[25];
      
      String outputBogName = libItem.getItemName();
      
      String uuid = libItem.getUUID();
      
      BDirectory dir = (BDirectory) BOrd.make(this.libPathOrd + encodedStrings[19]).get();

      BFileSpace fileSpace = dir.getFileSpace();
      
      String libPathIndexFile = dir.getFilePath().toString();
      
      libPathIndexFile = libPathIndexFile.substring(libPathIndexFile
          .lastIndexOf(encodedStrings[16]) + 5);
      
      BOrd[] attachmentBOrds =  libItem.getAttachments();
      
      for(int i=0; i<attachmentBOrds.length; i++)
      {
        BIFile attachmentBIFile = (BIFile)attachmentBOrds[i].get();
        
        String attachmentName = attachmentBIFile.getFileName();
        
        outputJar.putNextEntry(new JarEntry(encodedStrings[31] + attachmentName));
        
        outputJar.write(attachmentBIFile.read());
        outputJar.closeEntry();
      }

      // re-populate the bog with the item and its attachment bookmarks
      BBogFile inputBIFile = (BBogFile) fileSpace
          .makeFile(new FilePath(libPathIndexFile + '/' + outputBogName + encodedStrings[35]));
      
      // handleAttachments reuses the item's current parent if it is a BLibFolder, so the encoded
      // bog then holds that folder's other children too.
      BLibFolder bFolder = handleAttachments(libItem);
      
      // filling the bog with blibfolder contents      
      OutputStream out = inputBIFile.getOutputStream();
      BogEncoder bj = new BogEncoder(out);
      bj.setEncodeTransients(true);
      bj.setZipped(true);
      bj.encodeDocument(bFolder);
      bj.close();
         
      BBogFile inputBogFile = (BBogFile) BOrd.make(this.libPathOrd + encodedStrings[0] + outputBogName + encodedStrings[35]).get();
      
      BINavNode[] elemList = inputBogFile.getNavChildren();
      
      BILibItem sourceLibItem = (BILibItem)elemList[0];

      // copyFromLibItem is called on the item of the reopened bog with libItem before the bog is
      // saved.
      sourceLibItem.copyFromLibItem(libItem);

			if (islibFile)
			{
				for (int i = 0; i < elemList.length; i++)
				{
					if (elemList[i] instanceof BBookmark)
					{
						// Bookmarks become encodedStrings[36] plus the file name and px views
						// encodedStrings[30] plus UUID, encodedStrings[27] and px name, so neither
						// depends on this library's location.
						String bookmarkName = ((BBookmark) elemList[i]).getBookmarkOrd().resolve().getFilePath().getName();
	
						((BBookmark) elemList[i]).setBookmarkOrd(BOrd.make(encodedStrings[36] + bookmarkName));
					}
				}
	
				BPxView[] px = (BPxView[]) ((BComponent) sourceLibItem).getChildren((Class) Class.forName(encodedStrings[28]));
			
				String pxName = null;
				for (int i = 0; i < px.length; i++)
				{
					pxName = px[i].getPxFile().resolve().getFilePath().getName();
					px[i].setPxFile(BOrd.make(encodedStrings[30] + uuid + encodedStrings[27] + pxName));
				}
			}
			inputBogFile.save();
			inputBogFile.close();
      
      inputBIFile = (BBogFile) fileSpace
      .makeFile(new FilePath(libPathIndexFile + '/' + outputBogName + encodedStrings[35]));
			

      if (islibFile)
      {
			  try
			  {
			    // If the library bog cannot be resolved, a new one is created from the module's
			    // template bog; if that fails too, the item counts as not written.
			    libBog = (BBogFile) BOrd.make(encodedStrings[29]).get();
			  }
			  catch(Exception ex1)
			  {
			    ex1.printStackTrace();
			    try
			    {
			      // create lib bog file from the module template
			      libBog = (BBogFile) ((BFileSpace)BOrd.make(encodedStrings[37]).get()).makeFile(new FilePath(encodedStrings[33]));
			      BBogFile templateBog = (BBogFile) BOrd.make(encodedStrings[13]+ TYPE.getModule().getModuleName() + encodedStrings[34]).get();
			      libBog.write(templateBog.read());
			      libBog.save();
			    }
			    catch(Exception ex2)
			    {
			      ex2.printStackTrace();
			      
			      return false;
			    }
			  }  
	
			  // Reloaded so the root component reflects the file before a folder is added for this
			  // item.
			  libBog.reload();

			  BComponent libBogRoot = libBog.getBogSpace().getRootComponent();
			  BUnrestrictedFolder uuidFolder = new BUnrestrictedFolder();
      
			  // Each item gets its own folder in the library bog, named after the item bog's first
			  // child, holding copies of all the item bog's children.
			  libBogRoot.add(SlotPath.escape(((BComponent) elemList[0]).getName()), uuidFolder);

			  // copy all children of the item bog into the lib bog
			  BINavNode[] navChild = inputBIFile.getNavChildren();
			  for(int i=0; i<navChild.length; i++)
			  {
			    (new Mark((BComponent) navChild[i], ((BComponent) navChild[i]).getName())).copyTo(uuidFolder, null);
			  }        
        
        libBog.save();      
        // closing opened bog
        libBog.close();
 
      }
      else
      {
        // The plain-export entry path is encodedStrings[25], the UUID, '/', and the item name plus
        // encodedStrings[1]; importFromJar reads the UUID back from the first segment.
        outputJar.putNextEntry(new JarEntry(entryPath + uuid + '/' + outputBogName + encodedStrings[1]));
        
        outputJar.write(inputBIFile.read());
        outputJar.closeEntry();
      }
      
      boolean attachmentsExists = true;
			BDirectory attachmentFolder = null;

      try
      {
				// A missing attachment folder is only logged; the item still counts as written.
				attachmentFolder = (BDirectory) BOrd.make(this.libPathOrd + encodedStrings[0] + uuid + encodedStrings[32]).get();
			}
      catch(Exception ex)
      {
        BUtilityClass.LOG.trace(encodedStrings[26]);
        attachmentsExists = false;
      }

      if (attachmentsExists)
			{
				BIFile[] attachmentFileList = attachmentFolder.listFiles();
				for (int i = 0; i < attachmentFileList.length; i++)
				{
					outputJar.putNextEntry(new JarEntry(entryPath + uuid + encodedStrings[27] + attachmentFileList[i].getFileName()));

					outputJar.write(attachmentFileList[i].read());
					outputJar.closeEntry();
        }
			}
      fileAdded = true;
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      fileAdded = false;
    }
    return fileAdded;
  }
  
  // Returns the indexed name of the item with the given UUID
  private final String getIndexedItemName(String curUuid)
  {
    // A parse failure leaves rootElem null and an unknown UUID makes elem return null, so both end
    // in a NullPointerException thrown to the caller.
    XElem rootElem = null;
    
    try
    {
      rootElem = XParser.make(((BIFile) getIndexFileOrd().get())
              .getInputStream()).parse();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return rootElem.elem(curUuid).get("");
  }  
  
  /**
   * Searches a standard library bog at encodedStrings[13], the library name and
   * encodedStrings[76], with the name defaulting to encodedStrings[75]. Each top-level node's
   * child named after that node is taken as an item, and the first with a matching UUID is
   * returned; a node that is not an item throws, ends the search and yields null.
   */
  public BILibItem getItemFromStdLibrary(String uuid, String libPathOrd)
  {
    if(uuid == null)
      return null;
    
    if(libPathOrd == null)
    {
      libPathOrd = encodedStrings[75];
    }
    
    try
    {
      BOrd ord = BOrd.make(encodedStrings[13] + libPathOrd + encodedStrings[76]);
      
      BBogFile vendorLib = (BBogFile) ord.get();
      
      BINavNode[] navElement = vendorLib.getNavChildren();
      BILibItem item = null;
      
      for(int i=0; i<navElement.length; i++)
      {
        BINavNode navChild = navElement[i].getNavChild(navElement[i].getNavName());
        item = (BILibItem) navChild;
        
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[77]).append(item.getUUID()).toString());
        
        if(item.getUUID().equals(uuid))
        {
          return item;
        }
      }    
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    return null;
  }
  
  /**
   * Decodes the item's bog into a new folder, copies its first child through a temporary component
   * space and returns that detached copy, so changes to it touch neither the stored bog nor an
   * open instance. Any failure, including an unknown UUID, returns null.
   */
  public BILibItem getItem(String curUuid)
  {
    BILibItem item = null;
    BComponent[] components = null;
    
    try
    {      
      String itemName = getIndexedItemName(curUuid);
      
      String libPathIndexFile = null;
      
      libPathIndexFile = libPathOrd + encodedStrings[0] + curUuid + '/' + itemName + encodedStrings[1];
      BFolder folder = (BFolder) new BogDecoder(((BIFile) BOrd.make(libPathIndexFile).get())).decodeDocument();
      components = folder.getChildComponents();
      
      // work on a copy of the first child placed in a separate component space
      BUnrestrictedFolder uuidFolder = new BUnrestrictedFolder();
      BComponentSpace bbs = new BComponentSpace(encodedStrings[66], null, BOrd.make(encodedStrings[68]));
      bbs.setRootComponent(uuidFolder);
      
      (new Mark((BComponent)components[0], encodedStrings[67])).copyTo(uuidFolder, null);
      
      item = (BILibItem) uuidFolder.get(encodedStrings[67]);
      uuidFolder.removeAll();
      components[0] = (BComponent)item;
      
      if(components == null || components.length == 0)
      {
        return null;
      }
      else
      {
        item = (BILibItem) components[0];          
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      item = null;
    }
    return item;
  }  
  
  /**
   * Each item is decoded afresh from its bog, so the array holds copies independent of the bogs
   * getBogs opened; a failure anywhere returns null.
   */
  public BILibItem[] getLibItemFromCustomLibrary(int isLogic)
  {
    BILibItem libItemArray[] = null;

    try
    {
      BBogFile bogFiles[] = getBogs(isLogic);
      libItemArray = new BILibItem[bogFiles.length];
      
      for(int i=0; i < bogFiles.length; i++)
      {
        libItemArray[i] = (BILibItem) getItemFromBog(bogFiles[i]);
      }
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      libItemArray = null;
    }
    return libItemArray;
  }
  
  // returns the first child of every node under the given ord
  public static BILibItem[] getLibItemFromStdLibrary(String libPathOrd)
  {
    // Has no try: an unresolvable ord, a node without children or a child that is not an item
    // throws to the caller.
    BILibItem[] libItems = null;
    BINavNode[] navs = null;
    
    BINavNode folder = (BINavNode) BOrd.make(libPathOrd).get();
    
    if(folder != null)
    {
      navs = folder.getNavChildren();
      
      libItems = new BILibItem[navs.length];
      
      for(int i=0; i<navs.length; i++)
      {
        libItems[i] = (BILibItem) navs[i].getNavChildren()[0];
      }
    }
    return libItems;
  }
  
  /**
   * Decodes the bog from its absolute ord and returns the first child of the decoded root folder;
   * null on failure.
   */
  public static BComponent getItemFromBog(BBogFile libFile)
  {
    BComponent[] components = null;
    
    try
    {
      // gets blib item from app lib bog file
      BogDecoder bogDecoder = new BogDecoder(((BIFile) libFile).getAbsoluteOrd());
      BFolder folder = (BFolder) bogDecoder.decodeDocument();
      components = folder.getChildComponents();
      
      bogDecoder.close();
      return components[0];
    }
    catch(Exception ex)
    {
      BUtilityClass.LOG.trace(encodedStrings[107]);
      ex.printStackTrace();
    }
    return null;
  }  
  
  /**
   * Returns the live item of the bog opened through its store, not a decoded copy. The modified
   * flag is cleared only when the bog was closed before this call, so an already open item keeps
   * its flag.
   */
  public BILibItem getItemFromBog(String curUuid)
  {
    BILibItem item = null;
    
    try
    {
      // gets blib item from app lib bog file
      BBogFile libFile = (BBogFile) BOrd.make(this.libPathOrd + encodedStrings[0] + curUuid + '/' + getIndexedItemName(curUuid) + encodedStrings[1]).get();
      
      BLibBogFile lbb1 = new BLibBogFile(libFile.getStore());
      
      boolean bfState = false;
      
      if(lbb1.isOpen())
      {
        bfState = true;
      }

      item = (BILibItem) lbb1.getNavChildren()[0];

      if(!bfState)
      {
        item.setModifiedFlag(0);
      }      
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      item = null;
    }
    return item;
  }
  
  /**
   * No catch: an unknown UUID or an unresolvable bog throws to the caller.
   */
  public BBogFile getItemBog(String curUuid)
  {
    BBogFile libFile = (BBogFile) BOrd.make(this.libPathOrd + encodedStrings[0] + curUuid + '/' + getIndexedItemName(curUuid) + encodedStrings[1]).get();
    return new BLibBogFile(libFile.getStore());
  }

  public static BOrd getDefaultLibOrd()
  {
    return null;
  }  
  
  /**
   * Deletes the library directory, defaulting to this library's own path; only IOException is
   * caught, so other failures propagate.
   */
  public boolean removeLibrary(BOrd libOrd)
  {
    boolean isRemoved = false;
    if(libOrd == null)
    {
      libOrd = BOrd.make(getLibPathOrd());
    }
    
    try
    {
      BIFile file = (BIFile) libOrd.get();
      file.delete();
      isRemoved = true;
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
    
    return isRemoved;
  }
  
  /**
   * Returns the UUID of the first child decoded from the bog, or null when decoding or the cast
   * fails.
   */
  public static String getUUIDFromBog(BBogFile appBogFile)
  {
    BComponent[] components = null;
    String curUuid = null;
    
    try
    {
      // gets blib item from app lib bog file
      BogDecoder bogDecoder = new BogDecoder(((BIFile) appBogFile).getAbsoluteOrd());
      BFolder folder = (BFolder) bogDecoder.decodeDocument();
      components = folder.getChildComponents();
      
      curUuid = ((BILibItem)components[0]).getUUID();
      
      bogDecoder.close();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    return curUuid;
  }    
  
  /**
   * Same lookup as getItemFromStdLibrary, but returns the first item that is a BSBusWallModule.
   */
  public static BILibItem getFirstSBusItemFromStdLibrary(String libPathOrd)
  {
    if(libPathOrd == null)
    {
      libPathOrd = encodedStrings[75];
    }
    
    try
    {
      BOrd ord = BOrd.make(encodedStrings[13] + libPathOrd + encodedStrings[76]);
      
      BBogFile vendorLib = (BBogFile) ord.get();
      
      BINavNode[] navElement = vendorLib.getNavChildren();
      BILibItem item1 = null;
      
      for(int i=0; i<navElement.length; i++)
      {
        BINavNode navChild = navElement[i].getNavChild(navElement[i].getNavName());
        item1 = (BILibItem) navChild;
        
        if(item1 instanceof BSBusWallModule)
          return item1;
        
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[77]).append(item1.getUUID()).toString());
      }    
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    return null;
  }  
  
  /**
   * True when the bog's first nav child is a BILibItem. A bog that was closed before the call is
   * closed again afterwards unless its item's modified flag is neither 0 nor -1, and an item left
   * closed gets flag 0. Example: a closed bog whose item has flag -1 is set to 0, closed and
   * reported valid. A bog with no children throws ArrayIndexOutOfBoundsException to the caller.
   */
  public boolean validateBogItem(BBogFile bf)
  {
    boolean bfState = false;
    boolean ret = false; 
    if(bf.isOpen())
    {
      bfState = true;
    }
    
    if(bf.getNavChildren() != null && bf.getNavChildren()[0] instanceof BILibItem)
    {
      BILibItem item = (BILibItem) bf.getNavChildren()[0];
      ret = true;
      
      if(item.getModifiedFlag() != 0 
          && 
         item.getModifiedFlag() != -1
        )
      {
        bfState = true;
      }
      
      if(!bfState)
      {
        item.setModifiedFlag(0);
        BUtilityClass.LOG.trace(encodedStrings[86]);
        bf.close();
      }
    }
    else
    {
      if(!bfState)
      {
        BUtilityClass.LOG.trace(encodedStrings[85]);
        bf.close();
      }
    }
    
    return ret;
  }
  
  /**
   * With instance false returns the component type of the named class, null for a non-array class;
   * a missing class becomes NoClassDefFoundError.
   */
  static Class loadClass(String typeClassName, boolean instance)
  {
    try
    {
      Class c = Class.forName(typeClassName);
      if(!instance)
      {
        c = c.getComponentType();
      }
      return c;
    }
    catch (ClassNotFoundException x)
    {
      String msg = x.getMessage();
      throw new NoClassDefFoundError(msg);
    }
  }
  
  /**
   * Leaves both paths null; setLibPathOrd must be called before use.
   */
  public BAppLibrary()
  {}
  
  /**
   * A parent that cannot be derived is printed and leaves libParentPathOrd null, so
   * createNewLibrary and getLibraries(null) then fail.
   */
  public BAppLibrary(String libPathOrd)
  {
    this.libPathOrd = libPathOrd;
    try
    {
      setLibParentPathOrd(BOrd.make(libPathOrd).getParent().toString());
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  /**
   * Keeps the parent path in step with the library path; unlike the constructor, a failure here
   * propagates.
   */
  public void setLibPathOrd(String libPathOrd)
  {
    this.libPathOrd = libPathOrd;
    BOrd libPathOrdOrd;
    libPathOrdOrd = BOrd.make(libPathOrd);
    setLibParentPathOrd(libPathOrdOrd.getParent().toString());
  }
  
  public String getLibPathOrd()
  {
    return this.libPathOrd;
  }
  
  public void setLibParentPathOrd(String libParentPathOrd)
  {
    this.libParentPathOrd = libParentPathOrd;
  }
  
  public String getLibParentPathOrd()
  {
    return this.libParentPathOrd;
  }
  
  /**
   * Lists, as nav ords, the direct subdirectories of baseFolder, or of libParentPathOrd when null,
   * that validateLib accepts. No catch: an unresolvable folder throws to the caller.
   */
  public BOrd[] getLibraries(String baseFolder)
  {
    String basePathOrd = baseFolder;
    if(basePathOrd == null)
    {
      basePathOrd = this.libParentPathOrd;
    }
    BOrd libraries[] = null;
    BDirectory dir = (BDirectory) BOrd.make(basePathOrd).get();
    BIFile[] files = dir.listFiles();
    
    BList ordBList = new BList();
    for(int i=0; i<files.length; i++)
    {
      if(files[i] instanceof BDirectory && 
              validateLib(files[i].getNavOrd().toString()
              ))
      {
        ordBList.addItem(files[i].getNavOrd());
      }
    }
    
    libraries = new BOrd[ordBList.getItemCount()];
    for(int i=0; i<ordBList.getItemCount(); i++)
    {
      libraries[i] = (BOrd) ordBList.getItem(i);
    }
    return libraries;
  }
  
  /**
   * Returns the index root attribute that isJarValid and importLibraryJar compare against, as the
   * library type; null on any failure.
   */
  public String getLibType()
  {
    BDirectory dir = null;
    
    InputStream libXmlIndex = null;
    String type = null;

    try
    {
      dir = (BDirectory) BOrd.make(this.libPathOrd).get();
      
      BFileSpace fileSpace = dir.getFileSpace();

      String libPathIndexFile = dir.getFilePath().toString();
      
      libPathIndexFile = libPathIndexFile.substring(libPathIndexFile
          .lastIndexOf(encodedStrings[16]) + 5);
      
      libXmlIndex = fileSpace.makeFile(new FilePath(libPathIndexFile + encodedStrings[11])).getInputStream();
      XElem xElem = XParser.make(libXmlIndex).parse();
      type = xElem.get("");
      libXmlIndex.close();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      type = null;
    }
    
    return type;
  }
  
  // checks that the library folders and index file exist and that the index root is valid
  public boolean validateLib(String libPathOrd)
  {
    BDirectory dir = null;
    // A library is valid when its encodedStrings[19] and encodedStrings[45] folders and its index
    // file exist and the index root element is named encodedStrings[88]; any failure reports
    // false. With null, this library's own path is checked.
    if(libPathOrd == null)
    {
      libPathOrd = this.libPathOrd;
    }
    
    InputStream index = null;

    try
    {
      dir = (BDirectory) BOrd.make(libPathOrd).get();
      
      BFileSpace fileSpace = dir.getFileSpace();

      String libPathIndexFile = dir.getFilePath().toString();
      
      libPathIndexFile = libPathIndexFile.substring(libPathIndexFile
          .lastIndexOf(encodedStrings[16]) + 5);
      
      try
      {
        if(fileSpace.findFile(new FilePath(libPathIndexFile + encodedStrings[19])) == null)
          return false;
        
        if(fileSpace.findFile(new FilePath(libPathIndexFile + encodedStrings[45])) == null)
          return false;
        
        if(fileSpace.findFile(new FilePath(libPathIndexFile + encodedStrings[11])) == null)
          return false;
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
        return false;
      }
      
      index = fileSpace.makeFile(new FilePath(libPathIndexFile + encodedStrings[11])).getInputStream();
      XElem xElem = XParser.make(index).parse();
      // perform validation with atleast by root name
      
      if(xElem.name().compareTo(encodedStrings[88]) != 0)
      {
        BUtilityClass.LOG.trace(encodedStrings[87]);
        return false;
      }
      
      index.close();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      
      return false;
    }
    return true;
  }  

  // true if the jar entry path stays below the folder it is extracted to
  private static boolean isRelativeEntryPath(String name)
  {
    // Rejects null, paths starting with either slash, and any '..' segment once backslashes are
    // read as slashes. Example: items/a.bog passes, /a.bog and items/../a.bog fail, and a\b.bog
    // passes as a/b.bog.
    if (name == null || name.startsWith("/") || name.startsWith("\\"))
    {
      return false;
    }
    String[] segments = name.replace('\\', '/').split("/");
    for (int i = 0; i < segments.length; i++)
    {
      if (segments[i].equals(".."))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Arrays of two or more characters come back unchanged; a single character is XORed with 0x6b.
   */
  private static char[] toEncodedChars(String value)
  {
    char[] chars = value.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2)
      {
        return chars;
      }
    }
    while (length == 0);
    chars[0] ^= 0x6b;
    return chars;
  }

  /**
   * XORs each character in place with one of five fixed keys chosen by its index modulo 5 and
   * returns the interned string; the passed array is altered.
   */
  private static String decodeChars(char[] chars)
  {
    int index = 0;
    do
    {
      int key;
      switch (index % 5)
      {
        case 0:
          key = 41;
          break;
        case 1:
          key = 6;
          break;
        case 2:
          key = 112;
          break;
        case 3:
          key = 68;
          break;
        default:
          key = 107;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    }
    while (index < chars.length);
    return new String(chars).intern();
  }
  
}

/*
 * Models one entry of the Tr4x labels data block as a vector that builds a SpyderDataStruct, typed
 * as a string element with facet argument 18, each time it is constructed. The class is resolved
 * from an XOR-decoded name in the static initializer and registered as the type.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.SpyderDataStruct;

import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *   <p><code>BTr4xLabelsDataBlockEntry</code> - describes an entry in the Tr4x labels data block</p>
 */
public class BTr4xLabelsDataBlockEntry extends BVector
{
  /**
   * This is set by the constructor through initDataStruct, so it is non-null on every instance
   * built with the no-argument constructor.
   */
  private SpyderDataStruct dataStruct;

  public Type getType() { return TYPE; }
  public static final Type TYPE;

  // Resolves the type's class from its encoded name
  static
  {
    Class cls = BTr4xLabelsDataBlockEntry.labelsEntryClass;
    if (cls == null)
    {
      char[] chars = "".toCharArray();
      for (int i = 0, len = chars.length; i < len; i++)
      {
        chars[i] = (char)(chars[i]^("M^c\024u".charAt(i % 5)));
      }
      cls = resolveClass(new String(chars).intern(), false);
      labelsEntryClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }

  static Class resolveClass(String name, boolean base)
  {
    try
    {
      Class c = Class.forName(name);
      return base ? c : c.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class labelsEntryClass;
  
  private final void initDataStruct() {
    // The facets mark the value as an st element with argument 18, and it starts from
    // BString.DEFAULT.
    dataStruct = new SpyderDataStruct(0, BString.DEFAULT, CustomeFacetsUtil.makeFacets(BCustomeElementType.st, 18, null),
    		null);
  }
  
  
  public BTr4xLabelsDataBlockEntry()
  {
    initDataStruct();
  }

	public static int getSize() {
		
		// Size is reported as one unit per entry, unlike the two-byte fail-detect entries.
		return 1;
	}
}

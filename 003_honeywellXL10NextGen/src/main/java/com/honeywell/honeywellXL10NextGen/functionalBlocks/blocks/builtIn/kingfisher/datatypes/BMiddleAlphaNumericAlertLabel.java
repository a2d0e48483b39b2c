/*
 * Holds one alert label row as a single string property with an empty default. Its facets tag it
 * as st with the value 4, the same 4 that its store uses as the byte size of one element. The
 * static block decodes, resolves and registers the type once.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BMiddleAlphaNumericAlertLabel
  extends BVector
{

	public final static Property alertLabel = newProperty(0,"",CustomeFacetsUtil.makeFacets(BCustomeElementType.st,4,null));
	
	public String getAlertLabel() { return getString(alertLabel); }
	public void setAlertLabel(String v) { setString(alertLabel, v, null); }


////////////////////////////////////////////////////////////////
// Type 
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE;

  static 
  {
    Class clz = BMiddleAlphaNumericAlertLabel.typeClass;
	if( clz == null )
	{
		// the type name is kept XOR-encoded
		char[] name = "".toCharArray();
		// XOR keys cycle by index mod 5 through 75, 112, 39, 113 and 14, rewriting the array in
		// place.
		int n = 0;
		do
		{
			int key;
			switch (n % 5)
			{
				case 0: key = 75; break;
				case 1: key = 112; break;
				case 2: key = 39; break;
				case 3: key = 113; break;
				default: key = 14; break;
			}
			name[n] = (char)(name[n] ^ key);
			n++;
		} while (n < name.length);
		typeClass = clz = resolveClass(new String(name).intern(), false);
	}
	TYPE = Sys.loadType(clz);
  }
  static Class typeClass;
  /**
   * A missing class surfaces as NoClassDefFoundError during static initialization.
   */
  static Class resolveClass(String typeName, boolean obj)
  {
	try
	{
	  Class clazz =  Class.forName(typeName);
	  if( !obj )
	    clazz = clazz.getComponentType(); 
	  return clazz;
	}
	catch (ClassNotFoundException e) { throw new NoClassDefFoundError( e.getMessage()); }
  }
}

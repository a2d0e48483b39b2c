/*
 * Declares a math block's slots as framework properties (x, Y, y_pvid, tailOperation, eOR10), each
 * with a null-status numeric or integer default and merged facets, and loads the block's Type. On
 * start, a block whose ID is still -1 first gets ID 45 and version 1.0, then the superclass start
 * runs and slot display names are refreshed. String constants come from unscrambleChars followed
 * by unscrambleString, and loadClass turns array class names into their element classes.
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
* Logarithm math function block.
 */

public class BLogarithm extends BMath
                       
{

  public static final Property x = newProperty( 268435464, new BStatusNumeric(0.0D,BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(1),unscrambleString(unscrambleChars("")),BInteger.make(1),unscrambleString(unscrambleChars("")),BDouble.make(1.0)),BFacets.make(unscrambleString(unscrambleChars("")),BDouble.make(Integer.MAX_VALUE),unscrambleString(unscrambleChars("")),BInteger.make(6))));
  
  public static final Property Y = newProperty( 9, new BStatusNumeric(0.0D,BStatus.nullStatus), 
BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(9),unscrambleString(unscrambleChars("")),BInteger.make(4),unscrambleString(unscrambleChars("")),BString.make(unscrambleString(unscrambleChars("")))),BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(6))));

  /**
   * Defaults to BInteger.MAX, unlike the numeric slots, which start at 0.0 with null status.
   */
  public static final Property y_pvid = newProperty(4, BInteger.MAX, BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(8)));

  public static final Property tailOperation;

  public static final Property eOR10;
  public static final Type TYPE;

  /**
   * Builds the two enum-backed properties before TYPE is loaded. The class caches used here are
   * declared later without initializers, so the values stored here are not reset afterwards.
   */
  static
  {
	BStatusNumeric tailNumeric = new BStatusNumeric(0.0D,BStatus.nullStatus);
	BFacets tailFacets = BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(12),unscrambleString(unscrambleChars("")),BInteger.make(7),unscrambleString(unscrambleChars("")),BString.make(unscrambleString(unscrambleChars("")))),unscrambleString(unscrambleChars("")),BInteger.make(0));
	String tailRangeKey = unscrambleString(unscrambleChars(""));
	Class tailEnum = BLogarithm.tailOperationEnumClass;
	if (tailEnum == null)
	{
		tailEnum = loadClass(unscrambleString(unscrambleChars("")), false);
		BLogarithm.tailOperationEnumClass = tailEnum;
	}
	// The enum range built from the loaded type goes under its own key and is merged with the
	// display facets above.
	tailOperation = newProperty(1, tailNumeric, BFacets.make(tailFacets, BFacets.make(tailRangeKey, BEnumRange.make(Sys.loadType(tailEnum)))));

	BStatusNumeric eOR10Numeric = new BStatusNumeric(0.0D,BStatus.nullStatus);
	BFacets eOR10Facets = BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")),BInteger.make(10),unscrambleString(unscrambleChars("")),BInteger.make(7),unscrambleString(unscrambleChars("")),BString.make(unscrambleString(unscrambleChars("")))),unscrambleString(unscrambleChars("")),BInteger.make(0));
	String eOR10RangeKey = unscrambleString(unscrambleChars(""));
	Class eOR10Enum = BLogarithm.eOR10EnumClass;
	if (eOR10Enum == null)
	{
		eOR10Enum = loadClass(unscrambleString(unscrambleChars("")), false);
		BLogarithm.eOR10EnumClass = eOR10Enum;
	}
	eOR10 = newProperty(1, eOR10Numeric, BFacets.make(eOR10Facets, BFacets.make(eOR10RangeKey, BEnumRange.make(Sys.loadType(eOR10Enum)))));

	Class ownClass = BLogarithm.typeClass;
	if (ownClass == null)
	{
		ownClass = loadClass(unscrambleString(unscrambleChars("")), false);
		BLogarithm.typeClass = ownClass;
	}
	TYPE = Sys.loadType(ownClass);
  }

/**
   * virtual method - return Type of this instance
   */
  public Type getType() { return TYPE; }

  
// Getters and Setters start
  
  public BStatusNumeric getX() { return (BStatusNumeric)get(x); }
  public void setX(BStatusNumeric v) { set(x, v, null); }
  
  public BStatusNumeric getY() { return (BStatusNumeric)get(Y); }
  public void setY(BStatusNumeric v) { set(Y, v, null); }
  
  public int getY_pvid() { return getInt(y_pvid); }
  public void setY_pvid(int v) { setInt(y_pvid, v, null); }
  
  public BStatusNumeric getTailOperation() { return (BStatusNumeric)get(tailOperation); }
  public void setTailOperation(BStatusNumeric v) { set(tailOperation, v, null); }
  
  public BStatusNumeric getEOR10() { return (BStatusNumeric)get(eOR10); }
  public void setEOR10(BStatusNumeric v) { set(eOR10, v, null); }
  
// Getters and Setters end

  
  
  /**
   * get Icon for component
   */
  public BIcon getIcon()
  {

	  // The icon path is labels[0] plus this module's name plus labels[1].
	  return BIcon.make(labels[0]+TYPE.getModule().getModuleName()+labels[1]); 
	  }
  
  
  public void started()
  {
		 
		// An ID of -1 means none has been assigned, so a block that already has an ID keeps it.
		// The ID is set before super.started() runs.
		if (-1 == getNBlockID()) //Block ID not yet assigned
		{ 
			createLogProperties();
		}
		
		
		super.started();
	    // Runs after the superclass start, so the refresh sees the started component.
	    FunctionalBlockUIUtil.updateSlotDisplayName(this); 
  }
  
  /**
   *  Create all required properties of the block.
   */
  
  public void createProperties() {

	  // Unlike started(), this assigns the ID and version whether or not an ID already exists.
	  createLogProperties();
	  
  }

  public void createLogProperties()
  {
	// Fixed identifier 45 for this block type; setNBlockID stores it so that later starts skip
	// this path.
	int nci_id = 45 ; 
		setFBlockVersion(1.0F);
		setNBlockID(nci_id);
				 
  }



  /**
   * Nine entries: indices 0 and 1 form the icon path, 2 names the runtime child component, and 3
   * to 8 feed the slot description map.
   */
  private static final String[] labels = { unscrambleString(unscrambleChars("")),
		  							unscrambleString(unscrambleChars("")),
		  							unscrambleString(unscrambleChars("")),
		  							unscrambleString(unscrambleChars("")),
		  							unscrambleString(unscrambleChars("")), 
		  							unscrambleString(unscrambleChars("")),  
		  							unscrambleString(unscrambleChars("")),
		  							unscrambleString(unscrambleChars("")),
		  							unscrambleString(unscrambleChars(""))  };

  /**
   * This is used in form to resolve the slot label .
   */
  public HashMap getFBSlotDescrips()
  { 
	  // A new map is built on each call, so callers never share or alter a stored instance.
	  HashMap fbSlotLabelMap = new HashMap();
	  fbSlotLabelMap.put(""                        ,labels[4]);
	   
	  fbSlotLabelMap.put(labels[6]           		,labels[3]);
	  fbSlotLabelMap.put(labels[8]           		,labels[7]);
	  fbSlotLabelMap.put(""     		,labels[5]);
	  
	  
	  return fbSlotLabelMap;
  }
  
  // Resolves the element class of the named array class.
  static Class loadClass(String name, boolean keepArray)
  {
	// With keepArray false, the name must denote an array class for getComponentType to yield its
	// element class.
	try
	{
		Class cls = Class.forName(name);
		if (!keepArray)
		{
			cls = cls.getComponentType();
		}
		return cls;
	}
	catch (ClassNotFoundException e)
	{
		String message = e.getMessage();
		// The Error keeps the original message, so a failure inside the static initializer
		// surfaces as a class-loading error.
		throw new NoClassDefFoundError(message);
	}
  }
  
  /**
   * Creates a new instance of BLogarithm.
   */
  public BLogarithm() { }

  /**
   * Adds the child component if it is missing.
   */
  public BLogarithm(boolean forRuntime)
  {
	// Only the runtime constructor adds the child, and it skips the add when a child with that
	// name is already present, so the add is never repeated.
	if(forRuntime)
	{
		if(get(labels[2])==null)
		{
			add(labels[2],new BComponent());
		}
	}
  }
  
/**
 * Caches for classes loaded once in the static initializer.
 */
static Class tailOperationEnumClass;
 
static Class eOR10EnumClass;
 
static Class typeClass;

// Decodes the scrambled string constants.
private static char[] unscrambleChars(String s)
{
	char[] chars = s.toCharArray();
	// Inputs shorter than two characters also get their first character XORed with 0x60 before the
	// pass in unscrambleString.
	if (chars.length < 2)
	{
		chars[0] ^= 0x60;
	}
	return chars;
}

private static String unscrambleString(char[] chars)
{
	for (int i = 0; i < chars.length; i++)
	{
		int key;
		// The key repeats every five positions: index 7 gives 7 % 5 = 2, so key 39.
		switch (i % 5)
		{
		case 0:
			key = 14;
			break;
		case 1:
			key = 107;
			break;
		case 2:
			key = 39;
			break;
		case 3:
			key = 23;
			break;
		default:
			key = 96;
			break;
		}
		// XOR changes the passed array in place, and applying the same key again restores the
		// character.
		chars[i] = (char) (chars[i] ^ key);
	}
	// Interning makes equal results share one String instance.
	return new String(chars).intern();
}
 
 }

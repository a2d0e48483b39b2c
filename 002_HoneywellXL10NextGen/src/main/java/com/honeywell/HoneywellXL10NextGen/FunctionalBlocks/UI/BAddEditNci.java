/*
 * Dialog whose constructors store their arguments and immediately open a BNvLowerEditingPane for
 * an NCI entry. The five-argument constructor leaves nciName null, so openPane builds the pane in
 * add form. The eight-argument one supplies a name, a read-only flag and an index, so it builds it
 * in edit form. Both constructors call clearFields first and openPane last, because openPane reads
 * the stored fields.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;

import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.treetable.BTreeTable;

public class BAddEditNci extends BDialog
{
	
	public Type getType()
	{
		return TYPE;
	}

	
	public BAddEditNci(BWidget parent, BComponent comp,BTreeTable table, Map properties,BIResourceManager resourceManager)
	{
		   this.clearFields();
		   this.parentWidget = parent;
		 this.resourceManager = resourceManager;
	this.properties = properties;
	this.treeTable = table;
	this.component = comp;
	 this.openPane();  
	}
	   
	/**
	 * A null addName still yields the add form, since openPane tests only nciName.
	 */
	public BAddEditNci(BWidget parent, BComponent comp,String addName, boolean readOnly, BTreeTable table, Map properties, int index,BIResourceManager resourceManager)
	{
		 this.clearFields();
		 this.resourceManager = 	resourceManager;
	this.nciName = addName;
	 this.properties = properties;
	 this.editIndex = index;
	 this.readOnly = readOnly;
	 this.treeTable = table;
	 this.component = comp;
	 this.parentWidget = parent;
	 this.openPane();   
	}


	private final void openPane()
	{
	// Add form when no name was given; edit form passes the name, read-only flag and editIndex on
	// to the pane.
	if (this.nciName == null)
	{
	
		editingPane =  new BNvLowerEditingPane(this.parentWidget, this.component, this.treeTable, this.properties, paneKey,this.resourceManager);
	}
	else
	{
		editingPane =  new BNvLowerEditingPane(this.parentWidget, this.component, this.nciName, paneKey, this.readOnly, this.treeTable, this.properties, this.editIndex,this.resourceManager);
	}
	
	editingPane.getFrame();  

	// Opens the pane with fixed geometry. Each add/edit dialog class passes its own four values.
	editingPane.open(220.0D, 90.0D, 580.0D, 585.0D); 
	
	}

 private final void clearFields()
 {
   this.resourceManager = null;
   this.parentWidget = null;


    this.editIndex = 0;
   this.readOnly = false;
   this.nciName = null;
   this.properties = null;
   this.dialog = null;
   this.editingPane = null;
   this.treeTable = null;
   this.component = null;

   
 }

  /**
   * Filled once by the static initializer and then left alone.
   */
  static Class loadedClass; 


 // loads the named class; unless isPrimitive is set, its component type is returned
 static Class loadClass(String s, boolean isPrimitive)
 {
   try
   {
     Class result = Class.forName(s);
     if (!isPrimitive) result = result.getComponentType();
     return result;
   }
   catch (ClassNotFoundException ex)
   {
     String msg = ex.getMessage();
     throw new NoClassDefFoundError(msg);
   }
 }

 BIResourceManager resourceManager;
 int editIndex;
   String nciName;
   Map properties;

 boolean readOnly;

 BDialog dialog;
 BNvLowerEditingPane editingPane;
 BTreeTable treeTable;
 public static final Type TYPE;    
 /**
  * Resolves the class name through decryptChars and decodeString, takes its component type through
  * loadClass, and registers the result as TYPE.
  */
 static
 {
   if (loadedClass == null)
     loadedClass =

     loadClass(decodeString(decryptChars("")), false); TYPE = Sys.loadType(loadedClass);
   }


    BComponent component;


BWidget parentWidget;

	   
/**
 * Computed once at class initialization and passed to every pane this class opens.
 */
private static final String paneKey = decodeString(decryptChars(""));


/** First decoding step: a single-character string gets an extra mask. */
private static char[] decryptChars(String s)
{
 char[] chars = s.toCharArray();

 byte msk = 93;

 if (chars.length == 1)
 {
   chars[0] ^= msk;
 }
 return chars;
}

/** Decodes an obfuscated string by XOR with a cycle of five keys. */
private static String decodeString(char[] chars)
{
 // Each char is XORed in place with a key picked by its index mod 5; for example, index 6 uses 6
 // mod 5 = 1 and key 68.
 for (int i = 0; i < chars.length; i++)
 {
	  int key;
	   switch(i % 5)
	   {
	   case 0: key = 71; break;
	   case 1: key = 68; break;
	   case 2: key = 16; break;
	   case 3: key = 44; break;
	   default: key = 93; break;
	   }
     chars[i] ^= key;
 }
 return new String(chars).intern();
}


 
}

/*
 * Dialog whose constructors store their arguments and immediately open a BNvLowerEditingPane for
 * an NVO entry. The five-argument constructor leaves nvoName null, so openPane builds the pane in
 * add form. The eight-argument one supplies a name, a read-only flag and an index, so it builds it
 * in edit form. Both constructors call clearFields first and openPane last. Unlike the NCI and NVI
 * dialogs, openPane also subscribes a MenuItemAction1 to the pane before opening it.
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

public class BAddEditNvo extends BDialog
{
	
	public Type getType()
	{
		return TYPE;
	}

	
	public BAddEditNvo(BWidget parent, BComponent comp,BTreeTable table, Map properties,BIResourceManager resourceManager)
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
	 * A null addName still yields the add form, since openPane tests only nvoName.
	 */
	public BAddEditNvo(BWidget parent, BComponent comp,String addName, boolean readOnly, BTreeTable table, Map properties, int index,BIResourceManager resourceManager)
	{
		 this.clearFields();
		 this.resourceManager = 	resourceManager;
	this.nvoName = addName;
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
	if (this.nvoName == null)
	{
	
		editingPane =  new BNvLowerEditingPane(this.parentWidget, this.component, this.treeTable, this.properties, paneKey,this.resourceManager);
	}
	else
	{
		editingPane =  new BNvLowerEditingPane(this.parentWidget, this.component, this.nvoName, paneKey, this.readOnly, this.treeTable, this.properties, this.editIndex,this.resourceManager);
	}
	
	editingPane.getFrame();  

	// Binds a new MenuItemAction1 to this dialog and subscribes it to the pane before open, so it
	// is in place before the pane is shown.
	new MenuItemAction1(this).subscribe(editingPane);
	editingPane.open(180.0D, 85.0D, 675.0D, 635.0D); 
	
	}

 private final void clearFields()
 {
   this.resourceManager = null;
   this.parentWidget = null;


    this.editIndex = 0;
   this.readOnly = false;
   this.nvoName = null;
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
   String nvoName;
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
 // Each char is XORed in place with a key picked by its index mod 5; for example, index 5 uses 5
 // mod 5 = 0 and key 78.
 for (int i = 0; i < chars.length; i++)
 {
	  int key;
	   switch(i % 5)
	   {
	   case 0: key = 78; break;
	   case 1: key = 2; break;
	   case 2: key = 42; break;
	   case 3: key = 44; break;
	   default: key = 93; break;
	   }
     chars[i] ^= key;
 }
 return new String(chars).intern();
}

	   
}

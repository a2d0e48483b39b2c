/*
 * Holds a device file section of BTr4xCategoryItemsEntry rows, sized as rows times two bytes and
 * grown to fit a requested byte count. Unlike the categories table, it names entries with the
 * second element of its prefix array, and its helpers use their own XOR keys.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xCategoryItemsTable extends BSylkDeviceFileSection  
{
	private static final String[] pathNames = {fromXorChars(toXorChars("")),fromXorChars(toXorChars(""))};
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(/*$type$*/com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsTable.class/*$type$*/);
  
  public int getSize()
  {
	  // Counts every BTr4xCategoryItemsEntry child whatever its name, so four entries report 8.
	  int size = getChildren(BTr4xCategoryItemsEntry.class).length * BTr4xCategoryItemsEntry.getSize();
	  return size;
  }
  
  /**
   * Integer division drops an odd trailing byte. Existing names are skipped and surplus rows stay,
   * so a call can only grow the table.
   */
  public void addRow(int bytesNumToCreate)
  {
	  int entryIndex;
  	  
	  int rowCount = bytesNumToCreate / BTr4xCategoryItemsEntry.getSize();
  	  
  	  for (entryIndex = 0; entryIndex < rowCount; entryIndex++)
  	  {
  		  if (this.getProperty(pathNames[1] + entryIndex) == null)
  		  {
  			  this.add(pathNames[1] + entryIndex, new BTr4xCategoryItemsEntry());
  		  }
  	  }
  }

  // Decodes the XOR-masked string constants.
  private static char[] toXorChars(String s)
  {
	  char[] chars = s.toCharArray();
	  if (chars.length < 2)
	  {
		  chars[0] ^= 0x4c;
	  }
	  return chars;
  }

  private static String fromXorChars(char[] chars)
  {
	  // Uses the same in-place XOR over a five-position key cycle as the categories table, with
	  // different keys, then interns the result.
	  for (int i = 0; i < chars.length; i++)
	  {
		  int key;
		  switch (i % 5)
		  {
			  case 0:
				  key = 8;
				  break;
			  case 1:
				  key = 73;
				  break;
			  case 2:
				  key = 86;
				  break;
			  case 3:
				  key = 24;
				  break;
			  default:
				  key = 76;
				  break;
		  }
		  chars[i] = (char) (chars[i] ^ key);
	  }
	  return new String(chars).intern();
  }
    
}

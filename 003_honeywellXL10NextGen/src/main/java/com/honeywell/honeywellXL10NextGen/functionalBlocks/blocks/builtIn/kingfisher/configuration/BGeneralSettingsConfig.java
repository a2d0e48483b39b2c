/*
 * Holds a block's general settings as framework properties: block name, a read-only block type,
 * wall module address, time format, a nested BModelConfig, wall module type, model, image path,
 * description and language. A static table of 23 strings, built at class initialization through
 * toXorChars and fromXorChars, supplies the block type and image path defaults, a dynamic slot
 * name, image path parts and lexicon keys. getModelImagePath and getModelDescription map a model
 * index from 0 to 14 to a string, and both let the static BKFConfig.fallThrough flag decide how
 * far their switch runs. The filtered lists, applicationChanged and shell are plain Java fields
 * kept outside the property system.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui.BEnumLanguage;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumTimeDisplayFormat;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleAddress;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleModel;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.ArrayList;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbShell;

public class BGeneralSettingsConfig extends BComponent {

   /**
    * This table must come before the Property fields, because static fields initialize in textual
    * order and blockType and selectedModelImagePath read entries 22 and 21 while they are being
    * created. Entries 0 to 4 are image path parts, 5 to 19 are lexicon keys and 20 is a slot name.
    */
   private static final String[] _Encoded_String__ = {
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars("")),
	   fromXorChars(toXorChars(""))
	};

    /**
     * Defaults to an empty name.
     */
    public static final Property  blockName                 = newProperty(0,
                                                                     "",
                                                                     null);
    
    /**
     * READONLY marks the slot for user-facing editors; setBlockType below still writes it from
     * code.
     */
    public static final Property  blockType                 = newProperty(Flags.READONLY,
                                                                     new String(_Encoded_String__[22]),
                                                                     null);
   
    public static final Property  wallModuleAdress          = newProperty(0,
                                                                       BEnumWallModuleAddress.one ,
                                                                        null);
    public static final Property timeFormat = newProperty(0,
                                                            BEnumTimeDisplayFormat.TwelveHour,null );
    
    /**
     * Each instance starts with its own new BModelConfig as the nested default.
     */
    public static final Property modelConfig = newProperty(
                                                            0,
                                                            new BModelConfig(),
                                                            null);

    public static final Property selectedWallModuleType     = newProperty(0,
                                                                     BEnumWallModuleType.Temp,
                                                                     null);

    public static final Property modelSelected              = newProperty(0,
                                                                     BEnumWallModuleModel.tr40,
                                                                     null);

    /**
     * The default image path is table entry 21 copied into a new String.
     */
    public static final Property selectedModelImagePath     = newProperty(0,
            new String(_Encoded_String__[21]),
                                                                     null);

    public static final Property selectedModelDescription   = newProperty(0,
                                                                     "",
                                                                     null);
    
    public static final Property language   = newProperty(0,
                                            BEnumLanguage.english,
                                            null);	

    public static final Type TYPE;
    static Class cachedClass;

    static {
        Class typeClass = cachedClass;
        if (typeClass == null) {
            // The class is resolved the same way as in the sibling classes, as the element type of
            // an array class, and cached in cachedClass.
            typeClass = classForName(fromXorChars(toXorChars("")), false);
            cachedClass = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
    }

    /**
     * Get the <code>blockName</code> property.
     *
     * @see #blockName
     */
    public String getBlockName() {
        return getString(blockName);
    }

    /**
     * Set the <code>blockName</code> property.
     *
     * @see #blockName
     */
    public void setBlockName(String v) {
        setString(blockName, v, null);
    }

    /**
     * Get the <code>blockType</code> property.
     *
     * @see #blockType
     */
    public String getBlockType() {
        return getString(blockType);
    }

    /**
     * Set the <code>blockType</code> property.
     *
     * @see #blockType
     */
    public void setBlockType(String v) {
        setString(blockType, v, null);
    }

    /**
     * Get the <code>wallModuleAdress</code> property.
     *
     * @see #wallModuleAdress
     */
    public BEnum getWallModuleAdress() {
        return (BEnum)get(wallModuleAdress);
    }

    /**
     * Set the <code>wallModuleAdress</code> property.
     *
     * @see #wallModuleAdress
     */
    public void setWallModuleAdress(BEnum v) {
        set(wallModuleAdress, v, null);
    }

    /**
     * Get the <code>timeFormat</code> property.
     *
     * @see #timeFormat
     */
    public BEnum getTimeFormat() {
        return (BEnum)get(timeFormat);
    }

    /**
     * Set the <code>timeFormat</code> property.
     *
     * @see #timeFormat
     */
    public void setTimeFormat(BEnum v) {
        set(timeFormat, v, null);
    }

    /**
     * Get the <code>modelConfig</code> property.
     *
     * @see #modelConfig
     */
    public BModelConfig getModelConfig() {
        return (BModelConfig)get(modelConfig);
    }

    /**
     * Set the <code>modelConfig</code> property.
     *
     * @see #modelConfig
     */
    public void setModelConfig(BModelConfig v) {
        set(modelConfig, v, null);
    }
    
    /**
     * Get the <code>selectedWallModuleType</code> property.
     *
     * @see #selectedWallModuleType
     */
    public BEnum getSelectedWallModuleType() {
        return (BEnum)get(selectedWallModuleType);
    }
    
    /**
     * Set the <code>selectedWallModuleType</code> property.
     *
     * @see #selectedWallModuleType
     */
    public void setSelectedWallModuleType(BEnum v) {
        set(selectedWallModuleType, v, null);
    }
    
    /**
     * Get the <code>modelSelected</code> property.
     *
     * @see #modelSelected
     */
    public BEnum getModelSelected() {
        return (BEnum)get(modelSelected);
    }
    
    /**
     * Set the <code>modelSelected</code> property.
     *
     * @see #modelSelected
     */
    public void setModelSelected(BEnum v) {
        set(modelSelected, v, null);
    }
    
    /**
     * Get the <code>selectedModelImagePath</code> property.
     *
     * @see #selectedModelImagePath
     */
    public String getSelectedModelImagePath() {
        return getString(selectedModelImagePath);
    }
    
    /**
     * Set the <code>selectedModelImagePath</code> property.
     *
     * @see #selectedModelImagePath
     */
    public void setSelectedModelImagePath(String v) {
        setString(selectedModelImagePath, v, null);
    }
    
    /**
     * Get the <code>selectedModelDescription</code> property.
     *
     * @see #selectedModelDescription
     */
    public String getSelectedModelDescription() {
        return getString(selectedModelDescription);
    }
    
    /**
     * Set the <code>selectedModelDescription</code> property.
     *
     * @see #selectedModelDescription
     */
    public void setSelectedModelDescription(String v) {
        setString(selectedModelDescription, v, null);
    }
    
    public BEnum getLanguage(){
    	return (BEnum) get(language);
    }
    
    public void setLanguage(BEnum v) {
    	set(language, v, null);
    }
    
    public Type getType() {
        return TYPE;
    }

    /**
     * A dynamic slot named by table entry 20 is added, holding BOrd.make(v), only when no slot of
     * that name exists yet, so a later call with a different path leaves the first ORD in place.
     */
    public void setParentLibPath(String v){
    	shell = shell;
    	if(get(_Encoded_String__[20]) == null){
    		add(_Encoded_String__[20], BOrd.make(v));
    	}
    }
    /**
     * The caller's list itself is stored, not a copy, so later changes to it show through
     * getFilteredList.
     */
    public void setFilteredList(ArrayList filteredList) {
		this.filteredList = filteredList;
	}

	public ArrayList getFilteredList() {
		return filteredList;
	}
	
	private ArrayList filteredList;
	private ArrayList filteredAppList;

	public ArrayList getFilteredAppList() {
		return filteredAppList;
	}

	public void setFilteredAppList(ArrayList filteredAppList) {
		this.filteredAppList = filteredAppList;
	}

	/**
	 * A plain field that starts false on every new instance and is set only through
	 * setApplicationChanged.
	 */
	private boolean applicationChanged = false;
	
	public boolean isApplicationChanged() {
		return applicationChanged;
	}

	public void setApplicationChanged(boolean applicationChanged) {
		this.applicationChanged = applicationChanged;
	}
    
	/* Returns the image path of the given model index; while the shared flag is set, each case continues into the next one */
	public String getModelImagePath(int imageIndex){
		// The flag is read once per call.
		boolean fallThrough = BKFConfig.fallThrough;
		String indexImage="";
		  // Each branch joins entry 3, the module name of TYPE and a suffix: 0 uses entry 0, 9 to
		  // 14 use entry 2, 1 to 4 use entry 1, and 5 to 8 use entry 4. With the flag set, any
		  // index from 0 to 14 falls through to the last branch and ends with entry 4; an index
		  // outside 0 to 14 returns "".
		  switch (imageIndex) {
	        case 0:
	        	indexImage=new StringBuffer(_Encoded_String__[3]).append(
	        			TYPE.getModule().getModuleName()).append(_Encoded_String__[0]).toString();
	        	if (!fallThrough) {
	        		break;
	        	}
	        case 9:
	        	indexImage=new StringBuffer(_Encoded_String__[3]).append(
	        			TYPE.getModule().getModuleName()).append(_Encoded_String__[2]).toString();
	        	if (!fallThrough) {
	        		break;
	        	}
	        case 10:
	        	indexImage=new StringBuffer(_Encoded_String__[3]).append(
	        			TYPE.getModule().getModuleName()).append(_Encoded_String__[2]).toString();
	        	if (!fallThrough) {
	        		break;
	        	}
	        case 11:
	        	indexImage=new StringBuffer(_Encoded_String__[3]).append(
	        			TYPE.getModule().getModuleName()).append(_Encoded_String__[2]).toString();
	        	if (!fallThrough) {
	        		break;
	        	}
	        case 12:
	        	indexImage=new StringBuffer(_Encoded_String__[3]).append(
	        			TYPE.getModule().getModuleName()).append(_Encoded_String__[2]).toString();
	        	if (!fallThrough) {
	        		break;
	        	}
	        case 13:
	        	indexImage=new StringBuffer(_Encoded_String__[3]).append(
	        			TYPE.getModule().getModuleName()).append(_Encoded_String__[2]).toString();
	        	if (!fallThrough) {
	        		break;
	        	}
	        case 14:
	        	indexImage=new StringBuffer(_Encoded_String__[3]).append(
	        			TYPE.getModule().getModuleName()).append(_Encoded_String__[2]).toString();
	        	if (!fallThrough) {
	        		break;
	        	}
	        case 1:
	        case 2:
	        case 3:
	        case 4:
	        	indexImage=new StringBuffer(_Encoded_String__[3]).append(
	        			TYPE.getModule().getModuleName()).append(_Encoded_String__[1]).toString();
	        	if (!fallThrough) {
	        		break;
	        	}
	        case 5:
	        case 6:
	        case 7:
	        case 8:
	        	indexImage=new StringBuffer(_Encoded_String__[3]).append(
	        			TYPE.getModule().getModuleName()).append(_Encoded_String__[4]).toString();
	        	// The 5 to 8 branch always breaks, which ends every fall-through chain.
	        	break;
	        default:
                break;
		  }
		return indexImage;	  
	}
	
   public String getModelDescription(int modelIndex){
		// Each index from 0 to 14 maps to one lexicon key, looked up through a new BUtilityClass:
		// for example 0 uses entry 19, 2 uses entry 14 and 8 uses entry 18. With the flag set,
		// every lookup from the matching case down to case 8 runs, and only the last result, for
		// entry 18, is returned. An index outside 0 to 14 returns "" without any lookup.
		boolean fallThrough = BKFConfig.fallThrough;
		String modelDescription="";
		  switch (modelIndex) {
			  case 0:
		        	modelDescription=new BUtilityClass().getTextFromLexicon(_Encoded_String__[19]);
		        	if (!fallThrough) {
		        		break;
		        	}
		        case 9:
		        	modelDescription=new BUtilityClass().getTextFromLexicon(_Encoded_String__[11]);
		        	if (!fallThrough) {
		        		break;
		        	}
		        case 10:
		        	modelDescription=new BUtilityClass().getTextFromLexicon(_Encoded_String__[6]);
		        	if (!fallThrough) {
		        		break;
		        	}
		        case 11:
		        	modelDescription=new BUtilityClass().getTextFromLexicon(_Encoded_String__[17]);
		        	if (!fallThrough) {
		        		break;
		        	}
		        case 12:
		        	modelDescription=new BUtilityClass().getTextFromLexicon(_Encoded_String__[8]);
		        	if (!fallThrough) {
		        		break;
		        	}
		        case 13:
		        	modelDescription=new BUtilityClass().getTextFromLexicon(_Encoded_String__[7]);
		        	if (!fallThrough) {
		        		break;
		        	}
		        case 14:
		        	modelDescription=new BUtilityClass().getTextFromLexicon(_Encoded_String__[15]);
		        	if (!fallThrough) {
		        		break;
		        	}
		        case 1:
		        	modelDescription=new BUtilityClass().getTextFromLexicon(_Encoded_String__[12]);
		        	if (!fallThrough) {
		        		break;
		        	}
		        case 2:
		        	modelDescription=new BUtilityClass().getTextFromLexicon(_Encoded_String__[14]);
		        	if (!fallThrough) {
		        		break;
		        	}
		        case 3:
		        	modelDescription=new BUtilityClass().getTextFromLexicon(_Encoded_String__[16]);
		        	if (!fallThrough) {
		        		break;
		        	}
		        case 4:
		        	modelDescription=new BUtilityClass().getTextFromLexicon(_Encoded_String__[5]);
		        	if (!fallThrough) {
		        		break;
		        	}
		        case 5:
		        	modelDescription=new BUtilityClass().getTextFromLexicon(_Encoded_String__[13]);
		        	if (!fallThrough) {
		        		break;
		        	}
		        case 6:
		        	modelDescription=new BUtilityClass().getTextFromLexicon(_Encoded_String__[10]);
		        	if (!fallThrough) {
		        		break;
		        	}
		        case 7:
		        	modelDescription=new BUtilityClass().getTextFromLexicon(_Encoded_String__[9]);
		        	if (!fallThrough) {
		        		break;
		        	}
		        case 8:
		        	modelDescription=new BUtilityClass().getTextFromLexicon(_Encoded_String__[18]);
		        	// Case 8 always breaks, so the fall-through chain ends here.
		        	break;
		        default:
	            break;
			  }
			return modelDescription;	  
		}

	private BWbShell shell;

    /**
     * Resolves a class by name; unless <code>keepArrayClass</code> is set,
     * the element type of the named array class is returned.
     */
    static Class classForName(String name, boolean keepArrayClass) {
        // A missing class becomes a NoClassDefFoundError with the same message; with
        // keepArrayClass false, the element type of the array class is returned, or null for a
        // class that is not an array.
        try {
            Class found = Class.forName(name);
            if (!keepArrayClass) {
                found = found.getComponentType();
            }
            return found;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }
    
	/**
	 * Arrays of two or more characters come back unchanged; a one-character array has its only
	 * character XORed with 0x65 in place.
	 */
	private static char[] toXorChars(String text) {
      char[] chars = text.toCharArray();
      int length;
      do {
         length = chars.length;
         if (length >= 2) {
            return chars;
         }
      } while (length == 0);
      chars[0] ^= 0x65;
      return chars;
   }

   /**
    * Each character is XORed in place with a key chosen by its index mod 5 from the cycle 56, 31,
    * 54, 41, 101, so index 6 gives 6 % 5 = 1 and key 31. The result is interned, so equal table
    * entries share one String instance.
    */
   private static String fromXorChars(char[] chars) {
      int i = 0;
      do {
         int key;
         switch (i % 5) {
         case 0:
            key = 56;
            break;
         case 1:
            key = 31;
            break;
         case 2:
            key = 54;
            break;
         case 3:
            key = 41;
            break;
         default:
            key = 101;
            break;
         }
         chars[i] = (char) (chars[i] ^ key);
         i++;
      } while (i < chars.length);
      return new String(chars).intern();
   }
}

/*
 * Base Baja component for IO blocks. At class load it builds one shared CommonIOParser from a path
 * that contains the module name, and fetches the BXL10NextGenParser singleton. The constructor
 * uses that singleton to look up block details and build the icon. generateDynamicProperties reads
 * parallel name, value, type and flag arrays from the shared parser and adds typed properties
 * once, guarded by IsDynamicPropertyGenerated. It then rewrites the parent numeric point's facets.
 * Terminal1 changes are turned into a pin label on the parent, getAgents filters the views
 * offered, and restrictDisplayName checks new names against the enclosing macro's resource
 * manager.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOClassficationEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;

import javax.baja.agent.AgentList;
import javax.baja.control.BNumericPoint;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

public class BIOComponent extends BComponent implements Cloneable {
  /**
   * Every text the class uses (log messages, property, type and resource names) is read from this
   * table by index. Static fields initialise in textual order, so this table is built before TYPE
   * and the static block that index into it.
   */
  private static final String[] stringTable = {
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")) };

  /**
   * Set once in the static block and shared by every instance; addDynamicProperties reads all four
   * field arrays through it.
   */
  public static CommonIOParser CommonIOXmlParser;
  /**
   * Set in the static block and read by the constructor; both changed overloads use a local of the
   * same name instead.
   */
  static BXL10NextGenParser xl10Parser;
  private double pendingValue;
  private BStatus status;
  String fbDetails;
  String iconPath;
  BIcon icon;
  /**
   * Caches the class resolved for TYPE so classForName runs only while it is still null.
   */
  static Class bioComponentClass;
  /**
   * Copied once at the start of addDynamicProperties. When true, a matched type does not leave the
   * labelled block, so control goes on through the later type tests.
   */
  public static boolean skipChecks = false;

  /*
  	 IsDynamicPropertyGenerated: false means the dynamic properties are not generated yet.
  	 */
  public static final Property IsDynamicPropertyGenerated = newProperty(
		268435460, false, null);

  /*
  	 Get the value of the IsDynamicPropertyGenerated property.
  	 @return Property IsDynamicPropertyGenerated
  	 */
  public boolean getIsDynamicPropertyGenerated() {
    return getBoolean(IsDynamicPropertyGenerated);
  }

  /*
  	 Set the value of the IsDynamicPropertyGenerated property.

  	 @param value boolean IsDynamicPropertyGenerated
  	 */
  public void setIsDynamicPropertyGenerated(boolean v) {
    // The null context is passed straight to the Baja setter. generateDynamicProperties calls this
    // before adding properties, so a failed add still leaves the flag true and is not retried.
    setBoolean(IsDynamicPropertyGenerated, v, null);
  }

  /*
  	 First Terminal (primary) Id
  	 */
  public static final Property Terminal1 = newProperty(
		268435456, -1, null);

  /*
  	 get method for InputTerminal/OutputTerminal Id
  	 @return  int InputTerminal/OutputTerminal Id
  	 */
  public int getTerminal1() {
    // Returns -1, the declared default, until a terminal id is stored.
    return getInt(Terminal1);
  }

  /*
  	 		 Set the value of the Terminal1 property.
  	 @param t 			 Value to set
  	 */
  public void setTerminal1(int t) {
    setInt(Terminal1, t, null);
  }

  /*
  	 	 Property IoClassification of type BIOClassficationEnum.
  	 */
  public static final Property IoClassification = newProperty(
		268435456,
		BIOClassficationEnum.Custom,
		null);

  /*
  	 	 Get method for IOClassification property.
  	 @return Enum BIOClassficationEnum value.
  	 */
  public BIOClassficationEnum getIoClassification() {
    return (BIOClassficationEnum) get(IoClassification);
  }

  /*
  	 	 Set the value of the IoClassification property.
  	 
  	 @param str classification to set.
  	 */
  public void setIoClassification(BIOClassficationEnum str) {
    set(IoClassification, str, null);
  }

  /*
  	 The field <code>TYPE</code> holds the <code>Type</code> instance 	 representing
  	 the <code>BIOComponent</code> type.
  	 */
  public static final Type TYPE = Sys
		.loadType(bioComponentClass != null ? bioComponentClass
				: (bioComponentClass = classForName(decodeString(decodeChars("")), false)));

  public Type getType() {
    return TYPE;
  }

  /*
  	 	 IO component started.
  	 */
  public void started() {
    // Exceptions from the superclass start are printed and swallowed, so startup of the component
    // carries on.
    try {
      super.started();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Generate dynamic properties and add them to the component, once.
   */
  public void generateDynamicProperties(String fileName, String tempstatestr) {
    // Traces the file name, the block name and the current flag before any work is done.
    BUtilityClass.LOG.trace(stringTable[31] + fileName + stringTable[33]
		+ tempstatestr + stringTable[32] + getIsDynamicPropertyGenerated());
    try {
      BUtilityClass.customLease(this, 2);
      // Setting the flag before adding means any later call on this instance does nothing, even if
      // this one failed part way.
      if (!getIsDynamicPropertyGenerated()) {
        setIsDynamicPropertyGenerated(true);
        addDynamicProperties(fileName, tempstatestr);
      }
    } catch (Exception exception) {
      // Catches everything, including the unknown-type exception and number-parsing errors.
      // Properties added before the failure stay on the component.
      exception.printStackTrace();
    }
  }

  /** helper method that adds the custom properties to component */
  private final void addDynamicProperties(String FileName,
		String Functionalblockname) throws Exception {
    boolean localskipChecks = skipChecks;
    // The four arrays are indexed by the same i, so the values, types and flags arrays must be at
    // least as long as the names array.
    String[] dynamicFieldNames = CommonIOXmlParser.getDynamicFieldNames(
			FileName, Functionalblockname);
    String[] dynamicFieldValues = CommonIOXmlParser.getDynamicFieldValues(
			FileName, Functionalblockname);
    String[] dynamicFieldTypes = CommonIOXmlParser.getDynamicFieldTypes(
			FileName, Functionalblockname);
    String[] dynamicFieldFlags = CommonIOXmlParser.getDynamicFieldFlags(
			FileName, Functionalblockname);
    for (int i = 0; i < dynamicFieldNames.length; i++) {
      // Each branch compares the field's type case-insensitively with a table entry. A break
      // leaves the block for the trace below; reaching the throw means no break was taken.
      addProperty: {
        if (dynamicFieldTypes[i].equalsIgnoreCase(stringTable[13])) {
          // The value string is parsed by BFloat.make, and the flags string is turned into Baja
          // slot flags by Flags.decodeFromString.
          add(
				dynamicFieldNames[i],
				BFloat.make(dynamicFieldValues[i]),
				Flags.decodeFromString(dynamicFieldFlags[i]));
          if (!localskipChecks) {
            break addProperty;
          }
        }

        if (dynamicFieldTypes[i].equalsIgnoreCase(stringTable[16])) {
          add(
				dynamicFieldNames[i],
				BString.make(dynamicFieldValues[i]),
				Flags.decodeFromString(dynamicFieldFlags[i]));
          if (!localskipChecks) {
            break addProperty;
          }
        }

        if (dynamicFieldTypes[i].equalsIgnoreCase(stringTable[9])) {
          add(
				dynamicFieldNames[i],
				BInteger.make(dynamicFieldValues[i]),
				Flags.decodeFromString(dynamicFieldFlags[i]));
          if (!localskipChecks) {
            break addProperty;
          }
        }

        if (dynamicFieldTypes[i].equalsIgnoreCase(stringTable[8])) {
          add(
				dynamicFieldNames[i],
				BBoolean.make(dynamicFieldValues[i]),
				Flags.decodeFromString(dynamicFieldFlags[i]));
          if (!localskipChecks) {
            break addProperty;
          }
        }

        if (dynamicFieldTypes[i].equalsIgnoreCase(stringTable[14])) {
          // Double.parseDouble throws NumberFormatException on a non-numeric value. That exception
          // propagates up to generateDynamicProperties' catch.
          add(
				dynamicFieldNames[i],
				new BStatusNumeric(Double.parseDouble(dynamicFieldValues[i]),
						BStatus.nullStatus),
				Flags.decodeFromString(dynamicFieldFlags[i]));
          if (!localskipChecks) {
            break addProperty;
          }
        }

        // This branch adds no property. Only when the runtime type name matches the table entry is
        // the component cast to BModulatingInput and given a data type from the units parser.
        if (dynamicFieldTypes[i].equalsIgnoreCase(stringTable[12])) {
          if (this.getType().getTypeName()
				.equalsIgnoreCase(stringTable[15])) {
            BNvUnitsParser bNvUnitsParser = BUtilityClass
					.getXMLUnitsParserObject();
            ((BModulatingInput) this).setDataType(bNvUnitsParser,
						dynamicFieldValues[i]);
          }
          if (!localskipChecks) {
            break addProperty;
          }
        }

        if (dynamicFieldTypes[i].equalsIgnoreCase(stringTable[18])) {
          // The property always starts at 0; the value string for this field is ignored.
          add(
				dynamicFieldNames[i],
				BInteger.make(0),
				Flags.decodeFromString(dynamicFieldFlags[i]));
          if (!localskipChecks) {
            break addProperty;
          }
        }
        // An unmatched type aborts the loop, so later fields are not added.
        throw new Exception(stringTable[10] + dynamicFieldNames[i]);
      }
      // Logs the property just looked up. After the data-type branch this can be null, because no
      // property of that name was added.
      BUtilityClass.LOG.trace(stringTable[17]
				+ getProperty(dynamicFieldNames[i]));
    }
    // For every type name except the modulating-input one, the parent must be a BNumericPoint. Its
    // facets are copied, one key is removed, and numeric precision 4 is merged in.
    if (!getType().getTypeName().equalsIgnoreCase(stringTable[15])) {
      BFacets facets = (BFacets) ((BNumericPoint) this.getParent()).getFacets();
      BFacets newfacets = (BFacets) facets.newCopy();
      newfacets = BFacets.makeRemove(newfacets, stringTable[11]);
      newfacets = BFacets
				.make(newfacets, BFacets.makeNumeric(4));
      ((BNumericPoint) this.getParent()).setFacets(newfacets);
    }
  }

  /**
   * Add Terminal Id to Properties.
   */
  public void AddTerminalIdToProperty(String controllerName,
		int[] terminalIdList) {
    int i;
    // The slot name is a table prefix plus i + 1, so for example index 0 maps to suffix 1 and
    // index 2 to suffix 3. Names with no existing slot are skipped silently.
    for (i = 0; i < terminalIdList.length; i++) {
      BUtilityClass.LOG.trace(stringTable[19] + i + stringTable[21]
				+ terminalIdList[i]);
      if (get(stringTable[20] + (i + 1)) != null) {
        set(
				stringTable[20] + (i + 1),
				BInteger.make(terminalIdList[i]));
        BUtilityClass.customLease(this, 2);
        // The pin label is refreshed only when the property looked up is the Terminal1 slot
        // itself, because changed acts on no other property.
        changed(
				getProperty(stringTable[20] + (i + 1)),
				controllerName);
      }
    }
  }

  /*
  	 	 This method is used to update the pin name on the parent for the given
  	 controller model.
  	 @param p 			 Property which is changed.
  	 @param cntntModelName 			 Controller's Model Name.
  	 */
  public void changed(Property p, String cntntModelName) {
    // Works only when a parent exists and already has the label slot; otherwise the call has no
    // effect.
    BComplex comp = this.getParent();
    if (comp == null) {
      return;
    }

    if (comp.get(stringTable[28]) == null) {
      return;
    }

    BXL10NextGenParser xl10Parser = BXL10NextGenParser.getInstance();
    if (p == Terminal1) {
      BUtilityClass.customLease(this, 2);
      // The label comes from the parser for the given model and terminal id. A null label falls
      // back to a fixed table text.
      String label = xl10Parser.getPinLabel(cntntModelName, getTerminal1());
      if (label != null) {
        comp.set(stringTable[28], BString.make(label));
      } else {
        comp.set(stringTable[28], BString.make(stringTable[29]));
      }
    }
  }

  /*
  	 	 This method is used to update the pin name on the parent.
  	 @param p 			 Property which is changed.
  	 @param cntxt 			 Context of the change.
  	 */
  public void changed(Property p, Context cntxt) {
    // Baja calls this overload on property changes. Unlike the String overload, it takes the model
    // name from the grandparent, which must be a BIMacro.
    BComplex comp = this.getParent();
    if (comp == null) {
      return;
    }

    if (comp.get(stringTable[28]) == null) {
      return;
    }

    BIMacro macro = (BIMacro) comp.getParent();
    if (macro == null) {
      return;
    }

    BXL10NextGenParser xl10node = BXL10NextGenParser.getInstance();
    // Stays empty unless Terminal1 changed, since no other property triggers a lookup.
    String cntntModelName = "";
    if (p == Terminal1) {
      cntntModelName = macro.getControllerModel();
      String label = xl10node.getPinLabel(
				cntntModelName,
				getTerminal1());
      if (label != null) {
        comp.set(stringTable[28], BString.make(label));
      } else {
        comp.set(stringTable[28], BString.make(stringTable[29]));
      }
    }
  }

  /** clones the component. */
  public Object clone() throws CloneNotSupportedException {
    // Delegates to the superclass clone; the class implements Cloneable.
    return super.clone();
  }

  /**
   * Returns a clone of this component, or null if cloning fails.
   */
  public BIOComponent MakeCopy() {
    // If cloning throws, the stack trace is printed and null is both logged and returned.
    BIOComponent copyObj = null;
    try {
      copyObj = (BIOComponent) clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    BUtilityClass.LOG.trace(stringTable[30] + copyObj);
    return copyObj;
  }

  /** restricts the displayName. */
  public boolean restrictDisplayName(BComponent clonedepComp, String newName,
		BWidget obj, boolean duplicate) {
    // The parent of the cloned component must be a BIMacro, because its resource manager decides
    // whether the name is taken.
    BComponent comp = (BComponent) clonedepComp.getParent();
    BIResourceManager resManager = ((BIMacro) (comp)).getResourceManagerObject();
    try {
      if (!resManager.checkIfTheNameExist(newName)) {
        // checkRename throws LocalizableRuntimeException for a name it rejects, which the catch
        // below turns into an error dialog.
        comp.checkRename(clonedepComp.getPropertyInParent(), newName, null);
        // On success a boolean marker slot is added to the clone before true is returned.
        clonedepComp.add(stringTable[22], BBoolean.TRUE);
        return true;
      } else {
        BUtilityClass.LOG.trace(stringTable[23]);
        // The duplicate flag picks which localized message follows the fixed prefix. The catch
        // below repeats the same choice, and both paths return false.
        if (duplicate) {
          BDialog.error(obj, BUtilityClass.lx.get(stringTable[24]),
						stringTable[27]
								+ BUtilityClass.lx.get(stringTable[26]));
        } else {
          BDialog.error(obj, BUtilityClass.lx.get(stringTable[24]),
						stringTable[27]
								+ BUtilityClass.lx.get(stringTable[25]));
        }

      }
    } catch (LocalizableRuntimeException exception) {
      if (duplicate) {
        BDialog.error(obj, BUtilityClass.lx.get(stringTable[24]),
						stringTable[27]
								+ BUtilityClass.lx.get(stringTable[26]));
      } else {
        BDialog.error(obj, BUtilityClass.lx.get(stringTable[24]),
						stringTable[27]
								+ BUtilityClass.lx.get(stringTable[25]));
      }
    }
    return false;
  }

  public BIcon getIcon() {
    // Returns the icon built in the constructor from the block details.
    return icon;
  }

  /** returns the Agent List. */
  public AgentList getAgents(Context cx) {
    AgentList agentList = super.getAgents(cx);
    // Walking from the end means a removal only shifts indices already visited. With five agents,
    // removing index 3 leaves 0 to 2 unchanged for the next steps.
    for (int i = agentList.size() - 1; i >= 0; i--) {
      if (agentList.get(i).getAgentType()
				.getTypeName()
				.equalsIgnoreCase(stringTable[4])) {
        agentList.remove(i);
      } else if (agentList.get(i)
				.getAgentType()
				.getTypeName()
				.equalsIgnoreCase(stringTable[3])) {
        agentList.remove(i);
      } else if (agentList.get(i)
				.getAgentType()
				.getTypeName()
				.equalsIgnoreCase(stringTable[0])) {
        // This agent type is kept only while the application debug flag is set; the other four
        // matched types are always removed.
        if (!BApplicationLogic.bDebugFlag) {
          agentList.remove(i);
        }
      } else if (agentList.get(i)
				.getAgentType()
				.getTypeName()
				.equalsIgnoreCase(stringTable[2])) {
        agentList.remove(i);
      } else if (agentList.get(i)
				.getAgentType()
				.getTypeName()
				.equalsIgnoreCase(stringTable[1])) {
        agentList.remove(i);
      }
    }
    return agentList;
  }

  
   static {
     // Runs after TYPE is initialised, so TYPE.getModule is available; the parser path is the
     // module name placed between two table entries.
     CommonIOXmlParser = 
     new CommonIOParser(stringTable[34] + TYPE.getModule().getModuleName() + stringTable[35]);
     xl10Parser=BXL10NextGenParser.getInstance();
   }
   

  public BIOComponent() {
    resetFields();
    // Uses the runtime type's name, so each subclass gets its own details and icon from the shared
    // parser.
    fbDetails = xl10Parser.getFBDetails(getType().getTypeName(),
				stringTable[6]);
    iconPath = stringTable[5] + TYPE.getModule().getModuleName()
				+ stringTable[7] + fbDetails;
    icon = BIcon.make(iconPath);
  }

  /**
   * helper method that resets the instance fields to their defaults
   */
  private final void resetFields() {
    // Called at the start of the constructor, before the fields are filled from the parser.
    pendingValue = 0.0;
    status = BStatus.nullStatus;
    fbDetails = null;
    iconPath = null;
    icon = null;
  }

  /**
   * helper method that loads a class by name; when mustExist is false the
   * component type of the loaded class is returned
   */
  static Class classForName(String className, boolean mustExist) {
    try {
      Class c = Class.forName(className);
      // With mustExist false, the component type of the loaded class is returned instead of the
      // class itself.
      if (!mustExist) {
        c = c.getComponentType();
      }
      return c;
    } catch (ClassNotFoundException e) {
      String msg = e.getMessage();
      // A missing class is rethrown as NoClassDefFoundError carrying the original message.
      throw new NoClassDefFoundError(msg);
    }
  }

    private static char[] decodeChars(String s)
   {
       char[] c;
       int length = (c = s.toCharArray()).length;
       // Only a one-character string is changed here, XORed with 63; decodeString then applies its
       // own key to that character as well.
       if(length < 2 && length != 0)
           c[0] ^= 63;
       return c;
   }

    private static String decodeString(char[] c)
   {
       int length = c.length;
       int index = 0;
       // at least one character is always decoded
       do
       {
           int key;
           // The key cycles through five values by index modulo 5, so index 7 gives 7 % 5 = 2 and
           // uses 0x5e.
           switch(index % 5)
           {
               case 0:
                   key = 0x3;
                   break;
               
               case 1:
                   key = 0x32;
                   break;
               
               case 2:
                   key = 0x5e;
                   break;
               
               case 3:
                   key = 0x2e;
                   break;
               
               default:
                   key = 63;
                   break;
           }
           c[index] = ((char)(c[index] ^ key));
           index++;
       }
       while(index < length);
       // Interning makes equal texts share one String instance.
       return new String(c).intern();
   }
}

/*
 * Frozen Baja enum of nine screen values, ordinals 0 to 8, each int constant paired with a
 * singleton built through the private constructor. Both make overloads look values up through
 * Tenant's range, which covers the whole enum, by ordinal or by tag. The Baja type is registered
 * through loadClass.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BScreenEnumType extends BFrozenEnum {

	@Override
	public final Type getType() {
		return TYPE;
	}

	/**
	 * Tenant is only an entry point to the shared range; any ordinal from 0 to 8 maps to its
	 * singleton.
	 */
	public static final BScreenEnumType make(int ordinal) {
		return (BScreenEnumType) Tenant.getRange().get(ordinal, false);
	}

	/**
	 * Tag lookup through the same range as the ordinal form.
	 */
	public static final BScreenEnumType make(String tag) {
		return (BScreenEnumType) Tenant.getRange().get(tag);
	}

	/**
	 * Ordinal constants must match the values passed to the singletons below, for example OVERRIDE
	 * 8 for Override.
	 */
	public static final int TENANT = 0;
	public static final int CONTRACTOR = 1;
	public static final int SYS_MODE = 2;
	public static final int VIEW_MORE = 3;
	public static final int HS_OPTIONS = 4;
	public static final int VM_SETTINGS = 5;
	public static final int CATEGORY = 6;
	public static final int PARAMETER = 7;
	public static final int OVERRIDE = 8;
	
	/**
	 * Singletons are created in ordinal order, so Tenant is 0 and Override is 8.
	 */
	public static final BScreenEnumType Tenant = new BScreenEnumType(TENANT);
	public static final BScreenEnumType Contractor = new BScreenEnumType(CONTRACTOR);
	public static final BScreenEnumType Sys_MODE = new BScreenEnumType(SYS_MODE);	
	public static final BScreenEnumType View_MORE = new BScreenEnumType(VIEW_MORE);
	public static final BScreenEnumType Hs_OPTIONS = new BScreenEnumType(HS_OPTIONS);
	public static final BScreenEnumType Vm_SETTINGS = new BScreenEnumType(VM_SETTINGS);
	public static final BScreenEnumType Category = new BScreenEnumType(CATEGORY);
	public static final BScreenEnumType Parameter = new BScreenEnumType(PARAMETER);
	public static final BScreenEnumType Override = new BScreenEnumType(OVERRIDE);
	
 

  /**
   * The private constructor keeps the set of instances to these nine fields.
   */
  public static final Type TYPE = Sys.loadType(typeClass = (BScreenEnumType.typeClass == null) ? loadClass(xorToString("".toCharArray()), false) : BScreenEnumType.typeClass); static Class typeClass; private BScreenEnumType(int ordinal) { super(ordinal); }
  
  
  /**
   * Returns the component type when initialize is false and the class otherwise; a missing class
   * becomes NoClassDefFoundError.
   */
  static Class loadClass(String typeSignature, boolean initialize)
  {
    try {
      Class c = Class.forName(typeSignature);
      return (!initialize)
             ? c.getComponentType() : c;
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Changes the array in place, XORing each character with one of five masks by position modulo 5,
   * and interns the result.
   */
  private static String xorToString(char[] chars)
  {
    for (int i = 0; i < chars.length; ++i) {
      switch (i % 5) { case 0:
          chars[i] = (char)(chars[i] ^ '_');
          break;
        case 1:
          chars[i] = (char)(chars[i] ^ 't');
          break;
        case 2:
          chars[i] = (char)(chars[i] ^ 'Q');
          break;
        case 3:
          chars[i] = (char)(chars[i] ^ 'h');
          break;
        default:
          chars[i] = (char)(chars[i] ^ '\006');
        }
    }
    return new String(chars).intern();
  }
}

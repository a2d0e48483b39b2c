package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xCompositePVIDItemsEntry extends BVector {

    //////////////////////////////////////////////////////////////////
    // Property "operatortype"
    //////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code operatortype} property.
     * @see #getOperatortype
     * @see #setOperatortype
     */
    public static final Property operatortype = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,0,0,6,null) );

    /**
     * Get the {@code operatortype} property.
     * @see #operatortype
     */
    public float getOperatortype() { return getFloat(operatortype); }

    /**
     * Set the {@code operatortype} property.
     * @see #operatortype
     */
    public void setOperatortype(float v) { setFloat(operatortype, v, null); }

    //////////////////////////////////////////////////////////////////
    // Property "operandType"
    //////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code operandType} property.
     * @see #getOperandType
     * @see #setOperandType
     */
    public static final Property operandType = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,0,6,2,null) );

    /**
     * Get the {@code operandType} property.
     * @see #operandType
     */
    public float getOperandType() { return getFloat(operandType); }

    /**
     * Set the {@code operandType} property.
     * @see #operandType
     */
    public void setOperandType(float v) { setFloat(operandType, v, null); }

    //////////////////////////////////////////////////////////////////
    // Property "operand"
    //////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code operand} property.
     * @see #getOperand
     * @see #setOperand
     */
    public static final Property operand = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null)  );

    /**
     * Get the {@code operand} property.
     * @see #operand
     */
    public float getOperand() { return getFloat(operand); }

    /**
     * Set the {@code operand} property.
     * @see #operand
     */
    public void setOperand(float v) { setFloat(operand, v, null); }

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////

    /**
     * @return the {@code Type} instance.
     */
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(resolveClass(decodeName(""
            ), false));

    public static int getSize(){return 3;}

    // Restores an encoded class name by XOR-ing each character with a five-step key.
    private static String decodeName(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 38;
                    break;
                case 3:
                    key = 9;
                    break;
                default:
                    key = 126;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    // Loads a class by name; unless array is set, the component type of the named array class is returned.
    static Class resolveClass(String name, boolean array) {
        try {
            Class c = Class.forName(name);
            if (!array) {
                c = c.getComponentType();
            }
            return c;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

}

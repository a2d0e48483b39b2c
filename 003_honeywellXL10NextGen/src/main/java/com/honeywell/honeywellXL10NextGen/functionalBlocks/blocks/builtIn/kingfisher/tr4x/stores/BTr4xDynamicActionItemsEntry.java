package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xDynamicActionItemsEntry extends BVector {

    //////////////////////////////////////////////////////////////////
    // Property "condition"
    //////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code condition} property.
     * @see #getCondition
     * @see #setCondition
     */
    public static final Property condition = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null)  );

    /**
     * Get the {@code condition} property.
     * @see #condition
     */
    public float getCondition() { return getFloat(condition); }

    /**
     * Set the {@code condition} property.
     * @see #condition
     */
    public void setCondition(float v) { setFloat(condition, v, null); }

    //////////////////////////////////////////////////////////////////
    // Property "actionParamP1"
    //////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code actionParamP1} property.
     * @see #getActionParamP1
     * @see #setActionParamP1
     */
    public static final Property actionParamP1 = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8,null)  );

    /**
     * Get the {@code actionParamP1} property.
     * @see #actionParamP1
     */
    public float getActionParamP1() { return getFloat(actionParamP1); }

    /**
     * Set the {@code actionParamP1} property.
     * @see #actionParamP1
     */
    public void setActionParamP1(float v) { setFloat(actionParamP1, v, null); }

    //////////////////////////////////////////////////////////////////
    // Property "actionParamP2"
    //////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code actionParamP2} property.
     * @see #getActionParamP2
     * @see #setActionParamP2
     */
    public static final Property actionParamP2 = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,2,0,4,null) );

    /**
     * Get the {@code actionParamP2} property.
     * @see #actionParamP2
     */
    public float getActionParamP2() { return getFloat(actionParamP2); }

    /**
     * Set the {@code actionParamP2} property.
     * @see #actionParamP2
     */
    public void setActionParamP2(float v) { setFloat(actionParamP2, v, null); }

    //////////////////////////////////////////////////////////////////
    // Property "actionP1"
    //////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code actionP1} property.
     * @see #getActionP1
     * @see #setActionP1
     */
    public static final Property actionP1 = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,2,4,4,null) );

    /**
     * Get the {@code actionP1} property.
     * @see #actionP1
     */
    public float getActionP1() { return getFloat(actionP1); }

    /**
     * Set the {@code actionP1} property.
     * @see #actionP1
     */
    public void setActionP1(float v) { setFloat(actionP1, v, null); }

    //////////////////////////////////////////////////////////////////
    // Property "actionP2"
    //////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code actionP2} property.
     * @see #getActionP2
     * @see #setActionP2
     */
    public static final Property actionP2 = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,3,0,1,null) );

    /**
     * Get the {@code actionP2} property.
     * @see #actionP2
     */
    public float getActionP2() { return getFloat(actionP2); }

    /**
     * Set the {@code actionP2} property.
     * @see #actionP2
     */
    public void setActionP2(float v) { setFloat(actionP2, v, null); }

    //////////////////////////////////////////////////////////////////
    // Property "nextScreen"
    //////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code nextScreen} property.
     * @see #getNextScreen
     * @see #setNextScreen
     */
    public static final Property nextScreen = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,3,1,7,null) );

    /**
     * Get the {@code nextScreen} property.
     * @see #nextScreen
     */
    public float getNextScreen() { return getFloat(nextScreen); }

    /**
     * Set the {@code nextScreen} property.
     * @see #nextScreen
     */
    public void setNextScreen(float v) { setFloat(nextScreen, v, null); }

    //////////////////////////////////////////////////////////////////
    // Property "value"
    //////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code value} property.
     * @see #getValue
     * @see #setValue
     */
    public static final Property value = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,null)  );

    /**
     * Get the {@code value} property.
     * @see #value
     */
    public float getValue() { return getFloat(value); }

    /**
     * Set the {@code value} property.
     * @see #value
     */
    public void setValue(float v) { setFloat(value, v, null); }

    //////////////////////////////////////////////////////////////////
    // Property "passwordScreen"
    //////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code passwordScreen} property.
     * @see #getPasswordScreen
     * @see #setPasswordScreen
     */
    public static final Property passwordScreen = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,6,0,6,null) );

    /**
     * Get the {@code passwordScreen} property.
     * @see #passwordScreen
     */
    public float getPasswordScreen() { return getFloat(passwordScreen); }

    /**
     * Set the {@code passwordScreen} property.
     * @see #passwordScreen
     */
    public void setPasswordScreen(float v) { setFloat(passwordScreen, v, null); }

    //////////////////////////////////////////////////////////////////
    // Property "accessLevel"
    //////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code accessLevel} property.
     * @see #getAccessLevel
     * @see #setAccessLevel
     */
    public static final Property accessLevel = newProperty(0, 3, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,6,6,2,null) );

    /**
     * Get the {@code accessLevel} property.
     * @see #accessLevel
     */
    public float getAccessLevel() { return getFloat(accessLevel); }

    /**
     * Set the {@code accessLevel} property.
     * @see #accessLevel
     */
    public void setAccessLevel(float v) { setFloat(accessLevel, v, null); }

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////

    /**
     * @return the {@code Type} instance.
     */
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(resolveClass(decodeName(""
            ), false));

    public static int getSize() {
        return 7;
    }

    public void setActionParam(int props) {
        int p1 = props & 0xFF;
        int p2 = (props >> 8) & 0x0F;
        setActionParamP1(p1);
        setActionParamP2(p2);
    }

    public int getActionParam() {
        int props = 0;
        int p1 = (int) getActionParamP1();
        int p2 = (int) getActionParamP2();
        props |= p1;
        props |= (p2 << 8);
        return props;
    }

    public void setAction(int props) {
        int p1 = props & 0x0F;
        int p2 = (props >> 4) & 0x01;
        setActionP1(p1);
        setActionP2(p2);
    }

    public int getAction() {
        int props = 0;
        int p1 = (int) getActionP1();
        int p2 = (int) getActionP2();
        props |= p1;
        props |= (p2 << 4);
        return props;
    }

    // Restores an encoded class name by XOR-ing each character with a five-step key.
    private static String decodeName(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 29;
                    break;
                default:
                    key = 6;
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

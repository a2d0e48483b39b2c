/*
 * Stores one control loop's settings as thirteen typed slots: a loop type, three configuration
 * bytes and nine 16-bit loop variables. Each slot is a SpyderDataStruct whose value is a BFloat.
 * The ModelInfo constructor first builds every slot with defaults, then sets all nine variables to
 * a model-specific start value. Callers read and write slots either through the named accessors or
 * by a numeric pvid from 0 to 12 using fillPVID and getPVID. getData returns the slots as a list
 * in a different fixed order.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;

import java.util.ArrayList;

import javax.baja.sys.BFloat;

/**
 * ControlLoop class is a holder class for all the control loop values.
 * 
 *
 */

public class ControlLoop implements ISpyderDatatype{

	/**
	 * The u8 and u16 element types set in initFields give the width of each slot: the loop type
	 * and three configs are u8, the nine variables are u16.
	 */
	private SpyderDataStruct loopType;
	private SpyderDataStruct loopConfig3;
	private SpyderDataStruct loopVar1;
	private SpyderDataStruct loopVar2;
	private SpyderDataStruct loopVar3;
    private SpyderDataStruct loopVar4;
    private SpyderDataStruct loopVar5;
    private SpyderDataStruct loopVar6;
    private SpyderDataStruct loopVar7;
    private SpyderDataStruct loopVar8;
    private SpyderDataStruct loopVar9;
    private SpyderDataStruct loopConfig1;
    private SpyderDataStruct loopConfig2;
    
    
    // Index 0: lookup key for the start value of the loop points; index 1: text returned by toString()
    private static final String [] lookupStrings = new String [] {
    		decode(""),			// 0
    		decode("")			// 1
    };

    // XORs each character with a repeating five-value key
    private static String decode(String encoded) {
    	// Works on a copy of the characters, so the argument itself is not changed.
    	char[] chars = encoded.toCharArray();
    	for (int i = 0; i < chars.length; i++) {
    		int key;
    		// The key index repeats every five characters, so positions 0 and 5 use the same key.
    		switch (i % 5) {
    			case 0:
    				key = 18;
    				break;
    			case 1:
    				key = 56;
    				break;
    			case 2:
    				key = 84;
    				break;
    			case 3:
    				key = 74;
    				break;
    			default:
    				key = 92;
    				break;
    		}
    		// XOR is its own inverse, so applying the same key at the same position twice returns
    		// the input character.
    		chars[i] = (char) (chars[i] ^ key);
    	}
    	// Interning makes equal results share a single String instance.
    	return new String(chars).intern();
    }

    /**
     * Leaves loopType unchanged at the 127 set by initFields, and resets only the variables and
     * configs.
     */
    protected void initializePVID(ModelInfo m) {

    	// ModelInfo returns -1 when it has no start value for this key.
    	int value = m.getStartValues(lookupStrings[0]);

    	// A missing start value becomes 0xFFFF (65535), the largest number a u16 variable slot can
    	// hold.
    	if (value == -1) {
    		value = 0xFFFF;
    		}

    	// All nine variables get the same value. With a start value of 100, loopVar1 to loopVar9
    	// each become 100.0.
    	this.setLoopVar1(value);
    	this.setLoopVar2(value);
    	this.setLoopVar3(value);
    	this.setLoopVar4(value);
    	this.setLoopVar5(value);
    	this.setLoopVar6(value);
    	this.setLoopVar7(value);
    	this.setLoopVar8(value);
    	this.setLoopVar9(value);
    	// The configs are always reset to 0, whatever the start value.
    	this.setLoopConfig1(0);
    	this.setLoopConfig2(0);
    	this.setLoopConfig3(0);

      }
    
    /**
     * pvid 0 is the loop type, 1 to 9 are loopVar1 to loopVar9, and 10 to 12 are loopConfig1 to
     * loopConfig3. Any other pvid falls through the switch and changes nothing.
     */
    public void fillPVID(int pvid, int value) {

        switch (pvid) {
           case 0:
              this.setLoopType(value);
              break;

           case 1:
              this.setLoopVar1(value);
              break;
              
           case 2:
              this.setLoopVar2(value);
              break;
              
           case 3:
              this.setLoopVar3(value);
              break;

           case 4:
              this.setLoopVar4(value);
              break;
              
           case 5:
              this.setLoopVar5(value);
              break;
              
           case 6:
              this.setLoopVar6(value);
              break;

           case 7:
              this.setLoopVar7(value);
              break;

           case 8:
              this.setLoopVar8(value);
              break;

           case 9:
              this.setLoopVar9(value);
              break;
              
           case 10:
              this.setLoopConfig1(value);
              break;
              
           case 11:
              this.setLoopConfig2(value);
              break;
              
           case 12:
              this.setLoopConfig3(value);
              break;

           }

        }
     /**
      * Uses the same pvid mapping as fillPVID. The cast to int drops any fraction, so a stored 3.7
      * comes back as 3.
      */
     public int getPVID(int pvid) {

    	 switch (pvid) {
    	 	case 0:
    	 		return (int) this.getLoopType();
    	 		
    	 	case 1:
    	 		return (int) this.getLoopVar1();
    	 		
    	 	case 2:
    	 		return (int) this.getLoopVar2();
    	 		
    	 	case 3:
    	 		return (int) this.getLoopVar3();
    	 		
    	 	case 4:
    	 		return (int) this.getLoopVar4();
    	 		
    	 	case 5:
    	 		return (int) this.getLoopVar5();
    	 		
    	 	case 6:
    	 		return (int) this.getLoopVar6();
    	 		
    	 	case 7:
    	 		return (int) this.getLoopVar7();
    	 		
    	 	case 8:
    	 		return (int) this.getLoopVar8();
    	 		
    	 	case 9:
    	 		return (int) this.getLoopVar9();
    	 	
    	 	case 10:
    	 		return (int) this.getLoopConfig1();
    	 		
    	 	case 11:
    	 		return (int) this.getLoopConfig2();
    	 		
    	 	case 12:
    	 		return (int) this.getLoopConfig3();
    	 		
    	 	}

    	 // Reached only when pvid is outside 0 to 12. Note that -1 is also a value a slot could
    	 // hold.
    	 return -1;
    	 
      }
    
    /**
     * Every accessor below reads through its slot field. After clearData sets the slots to null,
     * calling any of them throws NullPointerException.
     */
    public float getLoopType(){
        return ((BFloat)this.loopType.getValue()).getFloat();    	
    }
    
    /**
     * Stores the value as a new BFloat, with no check against the u8 or u16 width of the slot.
     */
    public void setLoopType(float value) {
        this.loopType.setValue(BFloat.make(value));
    }
    
    public float getLoopConfig3(){
        return ((BFloat)this.loopConfig3.getValue()).getFloat();    	
    }
    
    public void setLoopConfig3(float value) {
        this.loopConfig3.setValue(BFloat.make(value));
    }
    
    public float getLoopVar1(){
        return ((BFloat)this.loopVar1.getValue()).getFloat();    	
    }
    
    public void setLoopVar1(float value) {
        this.loopVar1.setValue(BFloat.make(value));
    }
    
    public float getLoopVar2(){
        return ((BFloat)this.loopVar2.getValue()).getFloat();    	
    }
    
    public void setLoopVar2(float value) {
        this.loopVar2.setValue(BFloat.make(value));
    }
    
    public float getLoopVar3(){
        return ((BFloat)this.loopVar3.getValue()).getFloat();    	
    }
    
    public void setLoopVar3(float value) {
        this.loopVar3.setValue(BFloat.make(value));
    }

    public float getLoopVar4(){
        return ((BFloat)this.loopVar4.getValue()).getFloat();    	
    }
    
    public void setLoopVar4(float value) {
        this.loopVar4.setValue(BFloat.make(value));
    }

    public float getLoopVar5(){
        return ((BFloat)this.loopVar5.getValue()).getFloat();    	
    }
    
    public void setLoopVar5(float value) {
        this.loopVar5.setValue(BFloat.make(value));
    }

    public float getLoopVar6(){
        return ((BFloat)this.loopVar6.getValue()).getFloat();    	
    }
    
    public void setLoopVar6(float value) {
        this.loopVar6.setValue(BFloat.make(value));
    }
    
    public float getLoopVar7(){
        return ((BFloat)this.loopVar7.getValue()).getFloat();    	
    }
    
    public void setLoopVar7(float value) {
        this.loopVar7.setValue(BFloat.make(value));
    }
    
    public float getLoopVar8(){
        return ((BFloat)this.loopVar8.getValue()).getFloat();    	
    }
    
    public void setLoopVar8(float value) {
        this.loopVar8.setValue(BFloat.make(value));
    }
    
    public float getLoopVar9(){
        return ((BFloat)this.loopVar9.getValue()).getFloat();    	
    }
    
    public void setLoopVar9(float value) {
        this.loopVar9.setValue(BFloat.make(value));
    }
    
    public float getLoopConfig1(){
        return ((BFloat)this.loopConfig1.getValue()).getFloat();    	
    }
    
    public void setLoopConfig1(float value) {
        this.loopConfig1.setValue(BFloat.make(value));
    }

    public float getLoopConfig2(){
        return ((BFloat)this.loopConfig2.getValue()).getFloat();    	
    }
    
    public void setLoopConfig2(float value) {
        this.loopConfig2.setValue(BFloat.make(value));
    }
    
    /**
	 * Clear ControlLoop loop values.
	 */
	public void clearData() {
		// Nulls every slot, and nothing in this class rebuilds them afterwards, so getData returns
		// nulls from then on.
		this.loopType = null;
		this.loopConfig3 = null;
		this.loopVar1 = null;
		this.loopVar2 = null;
		this.loopVar3 = null;
		this.loopVar4 = null;
		this.loopVar5 = null;
		this.loopVar6 = null;
		this.loopVar7 = null;
		this.loopVar8 = null;
		this.loopVar9 = null;
		this.loopConfig1 = null;
		this.loopConfig2 = null;
	}
	
	/**
	 * @return ControlLoop data ArrayList.
	 */
	public ArrayList getData() {
		// Builds a new list on each call. Changing the list does not affect this object, but the
		// slot objects in it are the live ones.
		ArrayList<SpyderDataStruct> data = new ArrayList<>();
		data.add(loopType);
		// The list order differs from the pvid numbering: loopConfig3, which is pvid 12, sits at
		// list index 1 right after loopType, and loopConfig1 and loopConfig2 come last.
		data.add(loopConfig3);
		data.add(loopVar1);
		data.add(loopVar2);
		data.add(loopVar3);
		data.add(loopVar4);
		data.add(loopVar5);
		data.add(loopVar6);
		data.add(loopVar7);
		data.add(loopVar8);
		data.add(loopVar9);
		data.add(loopConfig1);
		data.add(loopConfig2);
		return data;
	}
	
	public Object getDataItem(int index) {
		return null;
	}

	public String toString() {
		return lookupStrings[1];
	}

	public void setCrc(float crc) {
	}

	public void setLength(float length) {
	}

	/**
	 * Initialize All the fields which are parts of ControlLoop.
	 */
	private final void initFields() {
	
	
		// The loop type starts at 127 instead of 0, and initializePVID does not overwrite it.
		this.loopType = new SpyderDataStruct(0, BFloat.make(127), CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);
		
		// The three configs are u8 slots starting at 0.
		this.loopConfig3 = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);
		
	    // Each of the nine variables is a u16 slot starting at 0 until initializePVID sets it.
	    this.loopVar1 = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
	    
	    this.loopVar2 = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
	    
	    this.loopVar3 = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);
	
	    this.loopVar4 = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

	    this.loopVar5 = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

	    this.loopVar6 = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

	    this.loopVar7 = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

	    this.loopVar8 = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

	    this.loopVar9 = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null), null);

	    this.loopConfig1 = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);

	    this.loopConfig2 = new SpyderDataStruct(0, BFloat.make(0), CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null), null);

	}
    
	/**
	 * Constructor with default arguments.
	 */
	public ControlLoop() {
		// Without ModelInfo, all nine variables stay at 0 and the loop type stays at 127.
		initFields();
	}
	
	/**
	 * Constructs object of this type with ModelInfo.
	 * 
	 * @param modelInfo Object of ModelInfo.
	 */
	public ControlLoop(ModelInfo modelInfo) {
		// initFields must run first, because initializePVID writes into the slots it creates.
		initFields();
		this.initializePVID(modelInfo);
	}
}

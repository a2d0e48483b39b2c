package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BEnumEffectiveOcc;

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

/*
 * BGeneralSetpointCalculator is the function block for the general setpoint calculator.
 */
public class BGeneralSetpointCalculator  extends BHoneywellComponent
{
///////////////////////////////////////////////////////////
// Properties
///////////////////////////////////////////////////////////

  /*-
	 * effOccuCurrentState: facets defined in enum
	 */
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property effOccuCurrentState = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BInteger.make(0), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))), BFacets.make(unscrambleString(unscrambleChars("")), BEnumRange.make(BEnumEffectiveOcc.TYPE), unscrambleString(unscrambleChars("")), BInteger.make(6))));
  
  /**
   * Get the effOccuCurrentState property.
   */
  public BStatusNumeric getEffOccuCurrentState() { return (BStatusNumeric)get(effOccuCurrentState); }

  /**
   * Set the effOccuCurrentState property.
   */
  public void setEffOccuCurrentState(BStatusNumeric v) { set(effOccuCurrentState, v, null); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /*-
	 * ResetInput property is of type BStatusNumeric.
	 */
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property ResetInput = newProperty(268435464, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E9)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9), unscrambleString(unscrambleChars("")), BInteger.make(6))));
  
  /**
   * Get the read ResetInput property.
   */
  public BStatusNumeric getResetInput() { return (BStatusNumeric)get(ResetInput); }

  /**
   * Set the read ResetInput property.
   */
  public void setResetInput(BStatusNumeric v) { set(ResetInput, v, null); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /*-
	 * Reset0Pct property is of type BStatusNumeric.
	 */
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property Reset0Pct = newProperty(805306376, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(3), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E9)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9), unscrambleString(unscrambleChars("")), BInteger.make(6))));
  
  /**
   * Get the read Reset0Pct property.
   */
  public BStatusNumeric getReset0Pct() { return (BStatusNumeric)get(Reset0Pct); }

  /**
   * Set the read Reset0Pct property.
   */
  public void setReset0Pct(BStatusNumeric v) { set(Reset0Pct, v, null); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /*-
	 * Reset100Pct property is of type BStatusNumeric.
	 */
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property Reset100Pct = newProperty(805306376, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(4), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E9)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9), unscrambleString(unscrambleChars("")), BInteger.make(6))));
  
  /**
   * Get the read Reset100Pct property.
   */
  public BStatusNumeric getReset100Pct() { return (BStatusNumeric)get(Reset100Pct); }

  /**
   * Set the read Reset100Pct property.
   */
  public void setReset100Pct(BStatusNumeric v) { set(Reset100Pct, v, null); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /*-
	 * ResetAmount property is of type BStatusNumeric.
	 */
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property ResetAmount = newProperty(536870921, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(5), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E9)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9), unscrambleString(unscrambleChars("")), BInteger.make(6))));
  
  /**
   * Get the read ResetAmount property.
   */
  public BStatusNumeric getResetAmount() { return (BStatusNumeric)get(ResetAmount); }

  /**
   * Set the read ResetAmount property.
   */
  public void setResetAmount(BStatusNumeric v) { set(ResetAmount, v, null); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	/*-
	 * OccupiedSetpoint property is of type BStatusNumeric.
	 */
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property OccupiedSetpoint = newProperty(536870921, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(6), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E9)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9), unscrambleString(unscrambleChars("")), BInteger.make(6))));
  
  /**
   * Get the read OccupiedSetpoint property.
   */
  public BStatusNumeric getOccupiedSetpoint() { return (BStatusNumeric)get(OccupiedSetpoint); }

  /**
   * Set the read OccupiedSetpoint property.
   */
  public void setOccupiedSetpoint(BStatusNumeric v) { set(OccupiedSetpoint, v, null); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	/*-
	 * StandbySetpoint property is of type BStatusNumeric.
	 */
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property StandbySetpoint = newProperty(536870921, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(7), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E9)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9), unscrambleString(unscrambleChars("")), BInteger.make(6))));
  
  /**
   * Get the read StandbySetpoint property.
   */
  public BStatusNumeric getStandbySetpoint() { return (BStatusNumeric)get(StandbySetpoint); }

  /**
   * Set the read StandbySetpoint property.
   */
  public void setStandbySetpoint(BStatusNumeric v) { set(StandbySetpoint, v, null); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	/*-
	 * UnoccupiedSetpoint property is of type BStatusNumeric.
	 */
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property UnoccupiedSetpoint = newProperty(536870921, new BStatusNumeric(0.0, BStatus.ok), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(8), unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E9)), BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E9), unscrambleString(unscrambleChars("")), BInteger.make(6))));
  
  /**
   * Get the read UnoccupiedSetpoint property.
   */
  public BStatusNumeric getUnoccupiedSetpoint() { return (BStatusNumeric)get(UnoccupiedSetpoint); }

  /**
   * Set the read UnoccupiedSetpoint property.
   */
  public void setUnoccupiedSetpoint(BStatusNumeric v) { set(UnoccupiedSetpoint, v, null); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	/*-
	 * EFF_SETPT property is of type BStatusNumeric.
	 */
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property EFF_SETPT = newProperty(9, new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(9), unscrambleString(unscrambleChars("")), BInteger.make(4), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))), BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(6))));
  
  /**
   * Get the read EFF_SETPT property.
   */
  public BStatusNumeric getEFF_SETPT() { return (BStatusNumeric)get(EFF_SETPT); }

  /**
   * Set the read EFF_SETPT property.
   */
  public void setEFF_SETPT(BStatusNumeric v) { set(EFF_SETPT, v, null); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	/*-
	 * This property holds the pvid of the EFF_SETPT property.
	 */
  /*+ ----------- BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property eff_setpt_pvid = newProperty(4, (BInteger.MAX), BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(8)));
  
  /**
   * Get the eff_setpt_pvid property.
   */
  public int getEff_setpt_pvid() { return getInt(eff_setpt_pvid); }

  /**
   * Set the eff_setpt_pvid property.
   */
  public void setEff_setpt_pvid(int v) { setInt(eff_setpt_pvid,v,null); }

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  


 ///////////////////////////////////////////////////////////
 // Type Specific
 ///////////////////////////////////////////////////////////    
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  /** Return the type for this class. */
  public Type getType() { return TYPE; }
  
  /** This type. */
  public static final Type TYPE;

  /** Cached class looked up for this type. */
  static Class typeClass;

  static
  {
    Class c = typeClass;
    if (c == null)
    {
      c = classForName(unscrambleString(unscrambleChars("")), false);
      typeClass = c;
    }
    TYPE = Sys.loadType(c);
  }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
   
   public void started()
   {
	   if(-1 == getNBlockID() )
	   {
		   generateGeneralSetpointCalculatorProperties();
	   }
	   
	   super.started();
   }   
   
   /**
    * Creates the properties of this block.
    */
   public void createProperties()
   {
	   generateGeneralSetpointCalculatorProperties();
   }
   
   /**
    * Return the icon for this Item.
    */
   public BIcon getIcon()
   {
     return BIcon.make(strings[18] + TYPE.getModule().getModuleName() + strings[19]);
   }
   
   
   /**
    * Sets the version and the block id of this block.
    */
   
   public void generateGeneralSetpointCalculatorProperties()
   {
	   // initialize version
	   setFBlockVersion(1.0f);
	   
	   int blockId = 40;
	   
	   setNBlockID(blockId);    
   }
   
   /**
    * populate the hash map to add slot descriptions.
    */
   public  HashMap getFBSlotDescrips()
	{
		HashMap map = new HashMap();
		  map.put(strings[15], strings[12]);	
		  map.put(strings[16], strings[11]);
		  map.put(strings[8],  strings[17]);
		 	
		  map.put(strings[7], strings[0]);
		  map.put(strings[6], strings[14]);
		  map.put(strings[5], strings[2]);
		  map.put(strings[4], strings[3]);
		  map.put(strings[9], strings[10]);
		  
		  map.put(strings[1],  strings[13]);
		  
		return map;
	}	

	/**
	 * Loads the named class; unless exact is set, the component type
	 * of the loaded array class is returned.
	 */
	static Class classForName(String name, boolean exact)
	{
		try
		{
			Class c = Class.forName(name);
			if (!exact)
			{
				c = c.getComponentType();
			}
			return c;
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
   
   /////////////////////////////////////////////////////////////////
	// Slot facet defaults
	/////////////////////////////////////////////////////////////////   	
  	public static final String DEFAULT_VALUE = unscrambleString(unscrambleChars(""));
   

   /////////////////////////////////////////////////////////////////
	// ENUM
	////////////////////////////////////////////////////////////////	
   private final void initEnumRange()
	{
		enumLabels = new String[]{strings[23],strings[21],strings[20],strings[22]};		
		enumValues = new int[]   {0,1,2,3};
				
		enumRange = BEnumRange.make(enumValues,enumLabels);
  }

	String[] enumLabels;
	int[] enumValues;
	BEnumRange enumRange;

  //////////////////////////////////////////////////////////////////
  // Constructors
  //////////////////////////////////////////////////////////////////
  
  /** Class constructor. */
  public BGeneralSetpointCalculator()
  {
  	initEnumRange();
  }
  
  public BGeneralSetpointCalculator(boolean createChildHandle)
  {
  		initEnumRange();
  		
  		if(createChildHandle)
  		{
  			if(get(strings[24]) == null)
  			{
				BComponent com = new BComponent();
				add(strings[24], com);
  			}
  		}
  }
  
	// decoded string table
	private static final String strings[];
  
static 
{
    String[] sa = new String[25];
    
		sa[0] = unscrambleString(unscrambleChars(""));
		sa[1] = unscrambleString(unscrambleChars(""));
		sa[2] = unscrambleString(unscrambleChars(""));
		sa[3] = unscrambleString(unscrambleChars(""));
		sa[4] = unscrambleString(unscrambleChars(""));
		sa[5] = unscrambleString(unscrambleChars(""));
		sa[6] = unscrambleString(unscrambleChars(""));
		sa[7] = unscrambleString(unscrambleChars(""));
		sa[8] = unscrambleString(unscrambleChars(""));
		sa[9] = unscrambleString(unscrambleChars(""));
		sa[10] = unscrambleString(unscrambleChars(""));
		sa[11] = unscrambleString(unscrambleChars(""));
		sa[12] = unscrambleString(unscrambleChars(""));
		sa[13] = unscrambleString(unscrambleChars(""));
		sa[14] = unscrambleString(unscrambleChars(""));
		sa[15] = unscrambleString(unscrambleChars(""));
		sa[16] = unscrambleString(unscrambleChars(""));
		sa[17] = unscrambleString(unscrambleChars(""));
		sa[18] = unscrambleString(unscrambleChars(""));
		sa[19] = unscrambleString(unscrambleChars(""));
		sa[20] = unscrambleString(unscrambleChars(""));
		sa[21] = unscrambleString(unscrambleChars(""));
		sa[22] = unscrambleString(unscrambleChars(""));
		sa[23] = unscrambleString(unscrambleChars(""));
		sa[24] = unscrambleString(unscrambleChars(""));
		
		strings = sa;
}
static private char[] unscrambleChars(String str)
{
    char[] v = str.toCharArray();
    // single-character strings get an extra mask on their only char
    if(v.length < 2)
        v[0] ^= 0x77;

    return v;
}

static private String unscrambleString(char ac[])
{
    for(int i = 0; i < ac.length; i++)
        switch(i % 5)
        {
        default:
            ac[i] ^= 0x77;
            break;

        case 0:
            ac[i] ^= 0x4d;
            break;

        case 1:
            ac[i] ^= 0x60;
            break;

        case 2:
            ac[i] ^= 0x15;
            break;

        case 3:
            ac[i] ^= 0x2e;
            break;
        }

    return (new String(ac)).intern();
}
}

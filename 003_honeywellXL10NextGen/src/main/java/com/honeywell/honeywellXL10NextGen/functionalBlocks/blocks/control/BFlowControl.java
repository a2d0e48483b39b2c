package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;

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
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;

public class BFlowControl extends BHoneywellComponent {
//region Property "cmdFlowPercent"

  /**
   * Slot for the {@code cmdFlowPercent} property.
   * @see #getCmdFlowPercent
   * @see #setCmdFlowPercent
   */
  public static final Property cmdFlowPercent;

  /**
   * Get the {@code cmdFlowPercent} property.
   * @see #cmdFlowPercent
   */
  public BStatusNumeric getCmdFlowPercent() { return (BStatusNumeric)get(cmdFlowPercent); }

  /**
   * Set the {@code cmdFlowPercent} property.
   * @see #cmdFlowPercent
   */
  public void setCmdFlowPercent(BStatusNumeric v) { set(cmdFlowPercent, v, null); }

//endregion

//region Property "sensedFlowVol"

  /**
   * Slot for the {@code sensedFlowVol} property.
   * @see #getSensedFlowVol
   * @see #setSensedFlowVol
   */
  public static final Property sensedFlowVol;

  /**
   * Get the {@code sensedFlowVol} property.
   * @see #sensedFlowVol
   */
  public BStatusNumeric getSensedFlowVol() { return (BStatusNumeric)get(sensedFlowVol); }

  /**
   * Set the {@code sensedFlowVol} property.
   * @see #sensedFlowVol
   */
  public void setSensedFlowVol(BStatusNumeric v) { set(sensedFlowVol, v, null); }

//endregion

//region Property "minFlowSetPt"

  /**
   * Slot for the {@code minFlowSetPt} property.
   * @see #getMinFlowSetPt
   * @see #setMinFlowSetPt
   */
  public static final Property minFlowSetPt;

  /**
   * Get the {@code minFlowSetPt} property.
   * @see #minFlowSetPt
   */
  public BStatusNumeric getMinFlowSetPt() { return (BStatusNumeric)get(minFlowSetPt); }

  /**
   * Set the {@code minFlowSetPt} property.
   * @see #minFlowSetPt
   */
  public void setMinFlowSetPt(BStatusNumeric v) { set(minFlowSetPt, v, null); }

//endregion

//region Property "maxFlowSetPt"

  /**
   * Slot for the {@code maxFlowSetPt} property.
   * @see #getMaxFlowSetPt
   * @see #setMaxFlowSetPt
   */
  public static final Property maxFlowSetPt;

  /**
   * Get the {@code maxFlowSetPt} property.
   * @see #maxFlowSetPt
   */
  public BStatusNumeric getMaxFlowSetPt() { return (BStatusNumeric)get(maxFlowSetPt); }

  /**
   * Set the {@code maxFlowSetPt} property.
   * @see #maxFlowSetPt
   */
  public void setMaxFlowSetPt(BStatusNumeric v) { set(maxFlowSetPt, v, null); }

//endregion

//region Property "manFlowOverride"

  /**
   * Slot for the {@code manFlowOverride} property.
   * @see #getManFlowOverride
   * @see #setManFlowOverride
   */
  public static final Property manFlowOverride;

  /**
   * Get the {@code manFlowOverride} property.
   * @see #manFlowOverride
   */
  public BStatusNumeric getManFlowOverride() { return (BStatusNumeric)get(manFlowOverride); }

  /**
   * Set the {@code manFlowOverride} property.
   * @see #manFlowOverride
   */
  public void setManFlowOverride(BStatusNumeric v) { set(manFlowOverride, v, null); }

//endregion

//region Property "manFlowValue"

  /**
   * Slot for the {@code manFlowValue} property.
   * @see #getManFlowValue
   * @see #setManFlowValue
   */
  public static final Property manFlowValue;

  /**
   * Get the {@code manFlowValue} property.
   * @see #manFlowValue
   */
  public BStatusNumeric getManFlowValue() { return (BStatusNumeric)get(manFlowValue); }

  /**
   * Set the {@code manFlowValue} property.
   * @see #manFlowValue
   */
  public void setManFlowValue(BStatusNumeric v) { set(manFlowValue, v, null); }

//endregion

//region Property "ductArea"

  /**
   * Slot for the {@code ductArea} property.
   * @see #getDuctArea
   * @see #setDuctArea
   */
  public static final Property ductArea;

  /**
   * Get the {@code ductArea} property.
   * @see #ductArea
   */
  public BStatusNumeric getDuctArea() { return (BStatusNumeric)get(ductArea); }

  /**
   * Set the {@code ductArea} property.
   * @see #ductArea
   */
  public void setDuctArea(BStatusNumeric v) { set(ductArea, v, null); }

//endregion

//region Property "EFF_FLOW_SETPT"

  /**
   * Slot for the {@code EFF_FLOW_SETPT} property.
   * @see #getEFF_FLOW_SETPT
   * @see #setEFF_FLOW_SETPT
   */
  public static final Property EFF_FLOW_SETPT;

  /**
   * Get the {@code EFF_FLOW_SETPT} property.
   * @see #EFF_FLOW_SETPT
   */
  public BStatusNumeric getEFF_FLOW_SETPT() { return (BStatusNumeric)get(EFF_FLOW_SETPT); }

  /**
   * Set the {@code EFF_FLOW_SETPT} property.
   * @see #EFF_FLOW_SETPT
   */
  public void setEFF_FLOW_SETPT(BStatusNumeric v) { set(EFF_FLOW_SETPT, v, null); }

//endregion

//region Property "DAMPER_POS"

  /**
   * Slot for the {@code DAMPER_POS} property.
   * @see #getDAMPER_POS
   * @see #setDAMPER_POS
   */
  public static final Property DAMPER_POS;

  /**
   * Get the {@code DAMPER_POS} property.
   * @see #DAMPER_POS
   */
  public BStatusNumeric getDAMPER_POS() { return (BStatusNumeric)get(DAMPER_POS); }

  /**
   * Set the {@code DAMPER_POS} property.
   * @see #DAMPER_POS
   */
  public void setDAMPER_POS(BStatusNumeric v) { set(DAMPER_POS, v, null); }

//endregion

//region Property "eff_flow_setpt_pvid"

  /**
   * Slot for the {@code eff_flow_setpt_pvid} property.
   * @see #getEff_flow_setpt_pvid
   * @see #setEff_flow_setpt_pvid
   */
  public static final Property eff_flow_setpt_pvid;

  /**
   * Get the {@code eff_flow_setpt_pvid} property.
   * @see #eff_flow_setpt_pvid
   */
  public int getEff_flow_setpt_pvid() { return getInt(eff_flow_setpt_pvid); }

  /**
   * Set the {@code eff_flow_setpt_pvid} property.
   * @see #eff_flow_setpt_pvid
   */
  public void setEff_flow_setpt_pvid(int v) { setInt(eff_flow_setpt_pvid, v, null); }

//endregion

//region Property "damper_pos_pvid"

  /**
   * Slot for the {@code damper_pos_pvid} property.
   * @see #getDamper_pos_pvid
   * @see #setDamper_pos_pvid
   */
  public static final Property damper_pos_pvid;

  /**
   * Get the {@code damper_pos_pvid} property.
   * @see #damper_pos_pvid
   */
  public int getDamper_pos_pvid() { return getInt(damper_pos_pvid); }

  /**
   * Set the {@code damper_pos_pvid} property.
   * @see #damper_pos_pvid
   */
  public void setDamper_pos_pvid(int v) { setInt(damper_pos_pvid, v, null); }

//endregion

//region Type

  @Override
  public Type getType() { return TYPE; }

  /**
   * Start method.
   * Creates the flow control properties when no block ID has been set yet, then starts the component.
   *
   */
  public void started() {
		if (-1 == this.getNBlockID()) {
			createFlowControlProperties();
		}
		super.started();
	}

  public static final Type TYPE;

  /**
   * Get the module specific icon.
   */
  @Override
  public BIcon getIcon() {
    return BIcon.make(new StringBuffer(encodedStrings[35]).append(BFlowControl.TYPE.getModule().getModuleName()).append(encodedStrings[36]).toString());
  }

//endregion Type

  /**
   * CreateProperties method.
   * Adds the flow control properties to the component.
   *
   */
  public void createProperties() {
    createFlowControlProperties();
  }

  /**
   * createFlowControlProperties method.
   * Sets the block version and ID and adds the two configuration properties of the block.
   *
   */
  public void createFlowControlProperties()
	{
	    int nBlockID = 14;	//XL10 Flow Control Block

		setFBlockVersion(1.0f);
		setNBlockID(nBlockID);

		BEnumRange statesDef = BEnumRange.make(new int[]{0, 1, 2}, new String[]{encodedStrings[6], encodedStrings[8], encodedStrings[7]});

		BFacets facetsConfig1 = BFacets.make(BFacets.make(encodedStrings[0], BInteger.make(10), encodedStrings[1], BInteger.make(7), encodedStrings[13],
	     		BString.make(encodedStrings[10])), BFacets.make(encodedStrings[9], statesDef, encodedStrings[2], BInteger.make(0)));

		add(encodedStrings[5], new BStatusNumeric(0.0, BStatus.nullStatus), 268435460,
			facetsConfig1, null);

		BFacets facetsConfig2 = BFacets.make(BFacets.make(encodedStrings[0], BInteger.make(11), encodedStrings[1], BInteger.make(7), encodedStrings[13], BDouble.make(1.0)),
				BFacets.make(BFacets.make(encodedStrings[12], BDouble.make(255d)), BFacets.make(encodedStrings[11], BUnit.make(encodedStrings[3],BDimension.DEFAULT), encodedStrings[2], BInteger.make(0))));

		add(encodedStrings[4], new BStatusNumeric(90.0, BStatus.nullStatus), 268435460,
			facetsConfig2, null);
	}

  /**
   * getFBSlotDescrips method.
   * @return hashmap of slot descriptions
   */
  public HashMap getFBSlotDescrips()
   {
     HashMap slotDescrips = new HashMap();
     slotDescrips.put(encodedStrings[34],encodedStrings[22]);
     slotDescrips.put(encodedStrings[24],encodedStrings[30]);
     slotDescrips.put(encodedStrings[31],encodedStrings[26]);
     slotDescrips.put(encodedStrings[33],encodedStrings[21]);
     slotDescrips.put(encodedStrings[32],encodedStrings[28]);
     slotDescrips.put(encodedStrings[15],encodedStrings[29]);
     slotDescrips.put(encodedStrings[25],encodedStrings[19]);
     slotDescrips.put(encodedStrings[16],encodedStrings[20]);
     slotDescrips.put(encodedStrings[17],encodedStrings[18]);
     slotDescrips.put(encodedStrings[5],encodedStrings[23]);
     slotDescrips.put(encodedStrings[4],encodedStrings[27]);
     return slotDescrips;
   }

	private static final String[] encodedStrings = {
		  BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")),
		  BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")),
		  BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")),
		  BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")),
		  BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")),
		  BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")),
		  BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")),
		  BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")),
		  BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")),
		  BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")),
		  BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")),
		  BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")),
		  BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")),
		  BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")),
		  BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")), BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")),
		  BFlowControl.unscrambleString(BFlowControl.unscrambleChars(""))
	};

	static {
		cmdFlowPercent = newProperty(
		    268435464,
		    new BStatusNumeric(0.0,BStatus.nullStatus),
		    BFacets.make(
		      BFacets.make(
		        encodedStrings[0], BInteger.make(1),
		        encodedStrings[1], BInteger.make(1),
		        encodedStrings[13], BDouble.make(0d)),
		      BFacets.make(
		        encodedStrings[12], BDouble.make(2147483647.000000d),
		        encodedStrings[11], BUnit.make("", BDimension.DEFAULT),
		        encodedStrings[2], BInteger.make(6))));

		sensedFlowVol = newProperty(
		    268435464,
		    new BStatusNumeric(0.0,BStatus.nullStatus),
		    BFacets.make(
		      BFacets.make(
		        encodedStrings[0], BInteger.make(2),
		        encodedStrings[1], BInteger.make(1),
		        encodedStrings[13], BDouble.make(-2147483648.000000d)),
		      BFacets.make(
		        encodedStrings[12], BDouble.make(2147483647.000000d),
		        encodedStrings[2], BInteger.make(6))));

		minFlowSetPt = newProperty(
		    268435464,
		    new BStatusNumeric(1.0,BStatus.nullStatus),
		    BFacets.make(
		      BFacets.make(
		        encodedStrings[0], BInteger.make(3),
		        encodedStrings[1], BInteger.make(1),
		        encodedStrings[13], BDouble.make(-2147483648.000000d)),
		      BFacets.make(
		        encodedStrings[12], BDouble.make(2147483647.000000d),
		        encodedStrings[2], BInteger.make(6))));

		maxFlowSetPt = newProperty(
		    268435464,
		    new BStatusNumeric(0.0,BStatus.nullStatus),
		    BFacets.make(
		      BFacets.make(
		        encodedStrings[0], BInteger.make(4),
		        encodedStrings[1], BInteger.make(1),
		        encodedStrings[13], BDouble.make(-2147483648.000000d)),
		      BFacets.make(
		        encodedStrings[12], BDouble.make(2147483647.000000d),
		        encodedStrings[2], BInteger.make(6))));

		manFlowOverride = newProperty(
		    268435464,
		    new BStatusNumeric(0.0,BStatus.nullStatus),
		    BFacets.make(
		      BFacets.make(
		        encodedStrings[0], BInteger.make(5),
		        encodedStrings[1], BInteger.make(1),
		        encodedStrings[13], BDouble.make(-2147483648.000000d)),
		      BFacets.make(
		        encodedStrings[12], BDouble.make(2147483647.000000d),
		        encodedStrings[2], BInteger.make(6))));

		manFlowValue = newProperty(
		    268435464,
		    new BStatusNumeric(0.0,BStatus.nullStatus),
		    BFacets.make(
		      BFacets.make(
		        encodedStrings[0], BInteger.make(6),
		        encodedStrings[1], BInteger.make(1),
		        encodedStrings[13], BDouble.make(0d)),
		      BFacets.make(
		        encodedStrings[12], BDouble.make(2147483647.000000d),
		        encodedStrings[2], BInteger.make(6))));

		ductArea = newProperty(
		    805306376,
		    new BStatusNumeric(0.1,BStatus.ok),
		    BFacets.make(
		      BFacets.make(
		        encodedStrings[0], BInteger.make(7),
		        encodedStrings[1], BInteger.make(2),
		        encodedStrings[13], BDouble.make(0.1d)),
		      BFacets.make(
		        encodedStrings[12], BDouble.make(2147483647.000000d),
		        encodedStrings[2], BInteger.make(6))));

		EFF_FLOW_SETPT = newProperty(
				9,
				new BStatusNumeric(0.0,BStatus.nullStatus),
				BFacets.make(
					BFacets.make(
						encodedStrings[0], BInteger.make(8),
						encodedStrings[1], BInteger.make(4),
						encodedStrings[13], BString.make(BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")))),
					BFacets.make(
						encodedStrings[2], BInteger.make(6))));

		DAMPER_POS = newProperty(
				9,
				new BStatusNumeric(0.0,BStatus.nullStatus),
				BFacets.make(
					BFacets.make(
						encodedStrings[0], BInteger.make(9),
						encodedStrings[1], BInteger.make(4),
						encodedStrings[13], BString.make(BFlowControl.unscrambleString(BFlowControl.unscrambleChars("")))),
					BFacets.make(
						encodedStrings[2], BInteger.make(6))));

		eff_flow_setpt_pvid = newProperty(
				4,
				BInteger.MAX,
				BFacets.make(
					encodedStrings[1],
					BInteger.make(8)));

		damper_pos_pvid = newProperty(
			    4,
			    BInteger.MAX,
			    BFacets.make(
			      encodedStrings[1],
			      BInteger.make(8)));

		// the type is loaded only after all property slots exist
		TYPE = Sys.loadType(BFlowControl.class);
	}

  // Empty Constructor
  public BFlowControl() {}

  /**
   * Adds an empty child component when requested and not already present.
   */
  public BFlowControl(boolean addChildComponent) {
    if (addChildComponent && get(encodedStrings[14]) == null) {
      add(encodedStrings[14], new BComponent());
    }
  }

private static String unscrambleString(final char[] array) {
int n = 0;
final char[] c = array;
while (n < c.length) {
	c[n] ^= (((n % 5) == 0) ? 125 : (((n % 5) == 1) ? 119 : (((n % 5) == 2) ? 99 : (((n % 5) == 3) ? 57 : 27))));
	++n;
}
return new String(c).intern();
}

private static char[] unscrambleChars(final String s) {
final char[] value = s.toCharArray();
if (value.length > 1) {
	return value;
}
value[0] ^= 27;
return value;
}

}

/*
 * Reacts to a sensor-type choice on the categories and parameter pane. It first repopulates the
 * value drop-down's sources for the new sensor type, then adjusts numeric fields by parameter
 * type. Parameter type 1 affects the lower limit, upper limit and max fields, type 2 the dynamic
 * min and max fields, and types 3, 4 or 5 only the default value field. Sensor indices 0, 1 and 2
 * set precision checks 0, 1 and 2. For types 1 and 2, a parsed limit that isWithinRange rejects
 * for that sensor is replaced by a reset value.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class SensorTypeListHandler extends WidgetSubscriber
{
	
	SensorTypeListHandler(BCategoriesAndParameterPane paramBCategoriesAndParameterPane)
	{
		this.owner = paramBCategoriesAndParameterPane;
	}
	
	/**
	   * 
	   * @param paramWidgetEvent The WidgetEvent object when the action occurs.
	   */
	  @Override
	  public final void actionPerformed(BWidgetEvent paramWidgetEvent)
	  {
		  // Runs first and for every parameter type, using the sensor drop-down's selected index.
		  BCategoriesAndParameterPane.populateSources(owner, owner.paramValueDropDown, owner.sensorTypeDropDown.getSelectedIndex());
		  // Any other parameter type index, such as 0, matches no branch below, so only the
		  // sources are refreshed.
		  int paramTypeIndex = owner.typeDropDown.getSelectedIndex();
		  if(paramTypeIndex==1)
		  {
			  BFloat lowerLimit=null;
			  BFloat upperLimit=null;
			  // A limit is parsed only when isInvalidNumber accepts the text; otherwise it stays
			  // null, the range reset below is skipped, and the text is left as typed.
			  if (!BCategoriesAndParameterPane.isInvalidNumber(this.owner, owner.lowerLimitField.getText()))
				  lowerLimit = BFloat.make(owner.lowerLimitField.getText());
			  if (!BCategoriesAndParameterPane.isInvalidNumber(this.owner, owner.upperLimitField.getText()))
				  upperLimit = BFloat.make(owner.upperLimitField.getText());
			  
			  
			  // Only indices 0, 1 and 2 are handled; any other value leaves precision and text
			  // unchanged.
			  int sensorTypeIndex=owner.sensorTypeDropDown.getList().getSelectedIndex();
			  
			  // Whole-number case: a lower limit rejected by isWithinRange becomes the text of
			  // BInteger 0, and a rejected upper limit becomes 9999.
			  if (sensorTypeIndex==0)
			  {
				  owner.lowerLimitField.setPrecisionCheck(0);
				  owner.upperLimitField.setPrecisionCheck(0);
				  owner.maxField.setPrecisionCheck(0);
				  
				  if(lowerLimit!=null && !BCategoriesAndParameterPane.isWithinRange(this.owner, lowerLimit, sensorTypeIndex))
					  owner.lowerLimitField.setText(BInteger.make(0).toString());
				  if(upperLimit!=null && !BCategoriesAndParameterPane.isWithinRange(this.owner, upperLimit, sensorTypeIndex))
					  owner.upperLimitField.setText(BInteger.make(9999).toString());
			  }
			  
			  // One-decimal case: a rejected lower limit becomes the text of BFloat 0.0, while a
			  // rejected upper limit still becomes the integer text 9999.
			  if (sensorTypeIndex==1)
			  {
				  owner.upperLimitField.setPrecisionCheck(1);
				  owner.lowerLimitField.setPrecisionCheck(1);
				  owner.maxField.setPrecisionCheck(1);
				  
				  if(lowerLimit!=null && !BCategoriesAndParameterPane.isWithinRange(this.owner, lowerLimit, sensorTypeIndex))
					  owner.lowerLimitField.setText(BFloat.make(0.0F).toString());
				  if(upperLimit!=null && !BCategoriesAndParameterPane.isWithinRange(this.owner, upperLimit, sensorTypeIndex))
					  owner.upperLimitField.setText(BInteger.make(9999).toString());
			  }
			  
			  // Two-decimal case: a rejected lower limit becomes fallbackText and a rejected upper
			  // limit becomes 9999.
			  if (sensorTypeIndex==2)
			  {
				  owner.lowerLimitField.setPrecisionCheck(2);
				  owner.upperLimitField.setPrecisionCheck(2);
				  owner.maxField.setPrecisionCheck(2);
				  
				  if(lowerLimit!=null && !BCategoriesAndParameterPane.isWithinRange(this.owner, lowerLimit, sensorTypeIndex))
					  owner.lowerLimitField.setText(fallbackText);
				  if(upperLimit!=null && !BCategoriesAndParameterPane.isWithinRange(this.owner, upperLimit, sensorTypeIndex))
					  owner.upperLimitField.setText(BInteger.make(9999).toString());
			  }
			  
		  }
		  // Same scheme applied to the dynamic min and max fields; there is no max field to adjust
		  // here.
		  if(paramTypeIndex==2)
		  {
			  int sensorTypeIndex=owner.sensorTypeDropDown.getList().getSelectedIndex();
			  BFloat minValue=null;
			  BFloat maxValue=null;
			  // As above, text rejected by isInvalidNumber leaves the value null, so that field is
			  // never reset.
			  if (!BCategoriesAndParameterPane.isInvalidNumber(this.owner, owner.dynamicMinField.getText()))
			    minValue = BFloat.make(owner.dynamicMinField.getText());
			  if (!BCategoriesAndParameterPane.isInvalidNumber(this.owner, owner.dynamicMaxField.getText()))
			    maxValue = BFloat.make(owner.dynamicMaxField.getText());
			  
			  
			  if (sensorTypeIndex==0)
			  {
				  owner.dynamicMinField.setPrecisionCheck(0);
				  owner.dynamicMaxField.setPrecisionCheck(0);
				  if(minValue!=null && !BCategoriesAndParameterPane.isWithinRange(this.owner, minValue, sensorTypeIndex))
					  {owner.dynamicMinField.setText(BInteger.make(0).toString());
					  }
				 if(maxValue!=null && !BCategoriesAndParameterPane.isWithinRange(this.owner, maxValue, sensorTypeIndex))
					  owner.dynamicMaxField.setText(BInteger.make(9999).toString());
			  }
			  if (sensorTypeIndex==1)
			  {
				  owner.dynamicMinField.setPrecisionCheck(1);
				  owner.dynamicMaxField.setPrecisionCheck(1);
				  if(minValue!=null && !BCategoriesAndParameterPane.isWithinRange(this.owner, minValue, sensorTypeIndex))
					  owner.dynamicMinField.setText(BFloat.make(0.0F).toString());
				  if(maxValue!=null && !BCategoriesAndParameterPane.isWithinRange(this.owner, maxValue, sensorTypeIndex))
					  owner.dynamicMaxField.setText(BInteger.make(9999).toString());
			  }
			  if (sensorTypeIndex==2)
			  {
				  owner.dynamicMinField.setPrecisionCheck(2);
				  owner.dynamicMaxField.setPrecisionCheck(2);
				  if(minValue!=null && !BCategoriesAndParameterPane.isWithinRange(this.owner, minValue, sensorTypeIndex))
					  owner.dynamicMinField.setText(fallbackText);
				  if(maxValue!=null && !BCategoriesAndParameterPane.isWithinRange(this.owner, maxValue, sensorTypeIndex))
					  owner.dynamicMaxField.setText(BInteger.make(9999).toString());
			  }
		  }
		  
		  // These parameter types get only a precision change on the default value; no range check
		  // or text reset is done.
		  if(paramTypeIndex==3 || paramTypeIndex== 5 || paramTypeIndex==4)
		  {
			  int sensorTypeIndex=owner.sensorTypeDropDown.getList().getSelectedIndex();
			  if (sensorTypeIndex==0)
			  {
				  owner.defaultValueField.setPrecisionCheck(0);
			  }
			  if (sensorTypeIndex==1)
			  {
				  owner.defaultValueField.setPrecisionCheck(1);
			  }
			  if (sensorTypeIndex==2)
			  {
				  owner.defaultValueField.setPrecisionCheck(2);
			  }
		  }
		  
		  
	  }

	  // Text is stored XOR-masked and unmasked when the class loads.
	  private static String unmask(String masked, int[] mask)
	  {
		  // XORs each character with the mask entry at its index modulo the mask length, so the
		  // mask repeats every five characters; the result is interned.
		  char[] chars = masked.toCharArray();
		  for (int i = 0; i < chars.length; i++)
			  chars[i] = (char) (chars[i] ^ mask[i % mask.length]);
		  return new String(chars).intern();
	  }

	  private final BCategoriesAndParameterPane owner;

	  /**
	   * Decoded once when the class loads and reused for every two-decimal reset.
	   */
	  private static final String fallbackText = unmask("", new int[] {29, 86, 17, 4, 120});

}

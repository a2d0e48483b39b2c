/*
 * Reacts to a selection in one row's unit drop-down on the forced-input screen by converting that
 * row's min, max and forced values from the previously selected unit into the new one. The row
 * index is taken from the name of the list's parent widget, so every per-row array on the screen
 * (selectedUnits, unitDropDowns, components, the value fields, modeDropDowns) must share that
 * index. The limits come from the row's BInputPoint in the screen's mode and are converted from
 * the point's own facet unit. The converted values are clamped to those limits before the new unit
 * and its precision are stored.
 */
package com.honeywell.HoneywellXL10NextGen.common.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;

import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.list.BList;

/**
 * Unit list selection action of BForcedInputValueScreen
 */
public class BForcedInputValueScreen$UnitListWidgetSubscriber extends WidgetSubscriber
{
	/**
	 * Screen whose per-row arrays and helpers this subscriber reads and updates; it is fixed at
	 * construction.
	 */
	final BForcedInputValueScreen screen;
	public BForcedInputValueScreen$UnitListWidgetSubscriber(BForcedInputValueScreen screen)
	{
		this.screen = screen;
	}

	public void actionPerformed(BWidgetEvent bWidgetEvent)
	{
		// The row index is the digits after the first 11 characters of the parent widget's name; a
		// parent whose name has a different shape makes parseInt throw.
		int myComponentPosition = Integer.parseInt(((BList) bWidgetEvent.
				getWidget()).getParent().getName().substring(11));
		
		// Only act when the selection differs from the unit recorded for the row, ignoring case;
		// selecting the same unit again leaves the fields untouched.
		if (!screen.selectedUnits[myComponentPosition].equalsIgnoreCase(screen.unitDropDowns[myComponentPosition].getList().getSelectedItem().toString()))
		{
			String oldUnit = screen.selectedUnits[myComponentPosition];
			String newUnit = screen.unitDropDowns[myComponentPosition].getList().getSelectedItem().toString();

			BComponent lComponent = screen.components[myComponentPosition];

			if (lComponent instanceof BInputPoint)
			{
				BInputPoint lInputPoint = (BInputPoint) lComponent;
				// Stores the point's facet unit on the shared screen field, so later readers of
				// unitName see this row's unit.
				screen.unitName = lInputPoint.getFacetUnitName(screen.mode);

				double minValue = lInputPoint.getMinValue(screen.mode);
				double maxValue = lInputPoint.getMaxValue(screen.mode);

				BUtilityClass.LOG.trace(new StringBuffer(strings[0]).append(minValue).toString());
				BUtilityClass.LOG.trace(new StringBuffer(strings[2]).append(maxValue).toString());

				// The point's limits are in its facet unit, not the row's old unit, so they are
				// converted only when that unit differs from the new one.
				if (!screen.unitName.equalsIgnoreCase(newUnit))
				{
					minValue = screen.utility.convertUnit(screen.unitName, newUnit, minValue);
					maxValue = screen.utility.convertUnit(screen.unitName, newUnit, maxValue);
				}

				/* Calculation for min value field */
				double value = Double.parseDouble(screen.minValueFields[myComponentPosition].getText());
				double dataValue = screen.utility.convertUnit(oldUnit, newUnit, value);
				// The min field is clamped only from below and the max field only from above; for
				// example, with a lower limit of 10, a converted min of 5 becomes 10.
				if (dataValue < minValue)
					dataValue = minValue;
				screen.minValueFields[myComponentPosition].setText(screen.valueFormat.format(dataValue).toString());

				/* Calculation for max value field */
				value = Double.parseDouble(screen.maxValueFields[myComponentPosition].getText());
				dataValue = screen.utility.convertUnit(oldUnit, newUnit, value);
				if (dataValue > maxValue)
					dataValue = maxValue;
				screen.maxValueFields[myComponentPosition].setText(screen.valueFormat.format(dataValue).toString());

				/*Calculation for force text field which takes value according to mode selection */
				String temp = screen.modeDropDowns[myComponentPosition].getList().getSelectedItem().toString();
				// The forced value is converted only in the Override, EmergencyOverride and Set
				// modes; for other modes the field text is left as it is.
				if (temp.equalsIgnoreCase(BForceInputEnum.Override.getDisplayTag(null)) ||
						temp.equalsIgnoreCase(BForceInputEnum.EmergencyOverride.getDisplayTag(null)) ||
						temp.equalsIgnoreCase(BForceInputEnum.Set.getDisplayTag(null)))
				{
					// The display text for an invalid value is skipped, since it would not parse
					// as a number.
					if (!screen.forcedValueFields[myComponentPosition].getText().equalsIgnoreCase(BHoneywellUtil.getDisplayInvalidValue()))
					{
						value = BDouble.make(screen.forcedValueFields[myComponentPosition].getText()).getDouble();
						dataValue = screen.utility.convertUnit(oldUnit, newUnit, value);
						if (dataValue < minValue)
							dataValue = minValue;
						if (dataValue > maxValue)
							dataValue = maxValue;
						screen.forcedValueFields[myComponentPosition].setText(screen.valueFormat.format(dataValue).toString());
					}
				}

				// Recorded only after the conversions, so oldUnit above still names the unit the
				// field texts were in.
				screen.selectedUnits[myComponentPosition] = screen.unitDropDowns[myComponentPosition].getList().getSelectedItem().toString();

				// Precision is read from the units parser's attributes for the new unit and
				// applied to all three fields, so input checks match it.
				int precision = Integer.parseInt((screen.unitsParser.getDataTypeAttributes(newUnit, strings[1])));

				screen.forcedValueFields[myComponentPosition].setPrecisionCheck(precision);
				screen.minValueFields[myComponentPosition].setPrecisionCheck(precision);
				screen.maxValueFields[myComponentPosition].setPrecisionCheck(precision);
			}
		}

	}


	/**
	 * Built once when the class loads: two are used as trace-log prefixes and one as the attribute
	 * name for the precision lookup.
	 */
	private static final String[] strings;

	static
	{
		String[] out = new String[3];
		// each string is XOR-decoded, at least one character is always processed
		char[] in0 = "".toCharArray();
		int length0 = in0.length;
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 15;
				break;
			case 1:
				key = 54;
				break;
			case 2:
				key = 49;
				break;
			case 3:
				key = 15;
				break;
			default:
				key = 41;
			}
			in0[i] ^= key;
			i++;
		}
		while (i < length0);
		out[0] = new String(in0).intern();
		char[] in1 = "".toCharArray();
		int length1 = in1.length;
		i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 15;
				break;
			case 1:
				key = 54;
				break;
			case 2:
				key = 49;
				break;
			case 3:
				key = 15;
				break;
			default:
				key = 41;
			}
			in1[i] ^= key;
			i++;
		}
		while (i < length1);
		out[1] = new String(in1).intern();
		char[] in2 = "".toCharArray();
		int length2 = in2.length;
		i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 15;
				break;
			case 1:
				key = 54;
				break;
			case 2:
				key = 49;
				break;
			case 3:
				key = 15;
				break;
			default:
				key = 41;
			}
			in2[i] ^= key;
			i++;
		}
		while (i < length2);
		out[2] = new String(in2).intern();
		strings = out;
	}

}

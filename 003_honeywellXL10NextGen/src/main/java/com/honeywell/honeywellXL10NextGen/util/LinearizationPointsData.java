/*
 * Keeps a ten-point linearization table in two forms, user input and output values and raw counts,
 * and converts between them. Points travel in a BVector of BLinearizationPointBean entries keyed
 * "0" to "9", and point k maps to slot k+1 of the twelve-slot count arrays. Slots 0 and 11 of
 * those arrays hold fixed endpoints set by the constructor. sensorType, userLow, userHigh and the
 * unit types should be set before any compute method runs, because the conversions read them.
 */
package com.honeywell.honeywellXL10NextGen.util;

import com.honeywell.honeywellXL10NextGen.io.ui.BLinearizationPointBean;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Units;

import javax.baja.sys.BVector;
import javax.baja.units.BUnit;

public class LinearizationPointsData {

	/**
	 * Slots 1 to 10 hold the ten points, and slots 0 and 11 keep the constructor's endpoints 0 and
	 * 4095.
	 */
	private int countsIn[];
	private int countsOut[];
	private float userOutValues[];
	private float userInValues[];
	private float userLow;
	private float userHigh;
	private BUnit applicationUnitType;
	private BUnit specUnitType;
	private int sensorType;

	public int getSensorType() {
		return sensorType;
	}

	public void setSensorType(int sensorType) {
		this.sensorType = sensorType;
	}

	public float getUserLow() {
		return userLow;
	}

	public void setUserLow(float userLow) {
		this.userLow = userLow;
	}

	public float getUserHigh() {
		return userHigh;
	}

	public void setUserHigh(float userHigh) {
		this.userHigh = userHigh;
	}

	/**
	 * Returns the live array, so callers share it with this object.
	 */
	public int[] getCountsIn() {
		return countsIn;
	}

	public int[] getCountsOut() {
		return countsOut;
	}
	public void setApplicationUnitType(BUnit applicationUnitType) {
		this.applicationUnitType = applicationUnitType;
	}

	public void setSpecUnitType(BUnit specUnitType) {
		this.specUnitType = specUnitType;
	}



	/**
	 * Bean i goes to countsIn[i+1], so the endpoint slots 0 and 11 are never touched.
	 */
	public void computeCountsIn(BVector linearizationPointsData, boolean isLinear) {
		for (int i = 0; i < 10; i++) {
			countsIn[i+1] = toInputCounts(((BLinearizationPointBean) linearizationPointsData
					.get(String.valueOf(i))).getInputValue(), isLinear);
		}
	}

	/**
	 * The formula depends on sensorType and isLinear. For example, a linear type-1 input of 10000
	 * gives 4095*10000/20000 = 2047.5, which rounds to 2048. A non-linear type-0 input of 5 gives
	 * 4095*5/10, which also rounds to 2048. Any other sensor type truncates the value to int.
	 */
	private final int toInputCounts(float inputValue, boolean isLinear) {
		final double THERMISTOR_VALUE = 10000.0;
		final double THERMISTOR_TEMPERATURE_SPAN = 10.0;
		final double RTD_TEMPERATURE_SPAN = 3.6;
		int result = 0;

		if (isLinear) {
			if (sensorType == 1) {
				result = (int) Math.round((4095.0 * inputValue)
						/ (THERMISTOR_VALUE + inputValue));
			} else if (sensorType == 0) {
				result = (int) Math
						.round(4095.0 * inputValue / RTD_TEMPERATURE_SPAN * 0.34895833333333337);
			} else  {
				result = (int) (inputValue);
			}
		} else {
			if (sensorType == 1) {
				final double temp = inputValue;
				result = (int) Math.round(536000.0 * temp / (temp * 153600.0
						+ 4220.0 * (temp + 100000.0 + 53600.0)) * 1137.5);

			} else if (sensorType == 0) {
				final double fillScale = 4095;
				final double vInMax = THERMISTOR_TEMPERATURE_SPAN;

				result = (int) Math.round((fillScale * inputValue) / vInMax);

			} else  {
				result = (int) (inputValue);
			}

		}
		return result;
	}

	/**
	 * Also overwrites slots 1 and 10, replacing the 10 and 65510 defaults the constructor put
	 * there.
	 */
	public void computeCountsOut(BVector linearizationPointsData) {

		for (int i = 0; i < 10; i++) {
			countsOut[i+1] = toOutputCounts(((BLinearizationPointBean) linearizationPointsData
					.get(String.valueOf(i))).getOutputValue());
		}
	}

	/**
	 * Scales the unit-converted value across userLow..userHigh into counts offset by 10. For
	 * example, with low 0 and high 100, a value of 50 gives 50*65500/100+10 = 32760.
	 */
	private final int toOutputCounts(float outputValue) {
		double R = 65500;
		double spanUnits = userHigh - userLow;
		outputValue = convertUnit(outputValue);
		double vOut = (outputValue - userLow);

		vOut = (vOut * R) / spanUnits + 10;

		return (int) Math.round(vOut);
	}

	private final float convertUnit(float outputValue) {
		// Converts only when both unit types are set. The application unit's precision, looked up
		// through SpyderUnits, goes to BUtilityClass.convertTo. Otherwise the value passes through
		// unchanged.
		if (applicationUnitType != BUnit.NULL && specUnitType != BUnit.NULL) {
			Units u = SpyderUnits.getInstance().getCategoryByUnitName(applicationUnitType.getUnitName()).getUnitByName(applicationUnitType.getUnitName());
			return (float) BUtilityClass.convertTo(specUnitType,
					applicationUnitType, u.getPrecision(), outputValue);
		}
		return outputValue;
	}

	/**
	 * Stores output values after unit conversion, matching what toOutputCounts scales.
	 */
	public void populateUserOutValues(BVector vector) {
		for (int i = 0; i < 10; i++) {
			userOutValues[i] = convertUnit(((BLinearizationPointBean) vector
					.get(String.valueOf(i))).getOutputValue());
		}

	}

	public void populateUserInValues(BVector vector) {
		for (int i = 0; i < 10; i++) {
			userInValues[i] = ((BLinearizationPointBean) vector
					.get(String.valueOf(i))).getInputValue();
		}

	}

	public float[] getUserOut() {
		return userOutValues;
	}

	public float[] getUserIn() {
		return userInValues;
	}

	/**
	 * Builds new beans only from userInValues and userOutValues and adds them under keys "0" to
	 * "9". No counts are written.
	 */
	public void populateCountsInOutValues(BVector linearizationPointsData) {
		for (int i = 0; i < 10; i++) {
			BLinearizationPointBean bean = new BLinearizationPointBean();
			bean.setInputValue(userInValues[i]);
			bean.setOutputValue(userOutValues[i]);
			linearizationPointsData.add(String.valueOf(i), bean);
		}

	}

	/**
	 * userLow and userHigh start equal, so getUserOut returns 0 for middle points until they are
	 * set.
	 */
	public LinearizationPointsData() {
		countsIn = new int[12];
		countsIn[0] = 0;
		countsIn[11] = 4095;

		countsOut = new int[12];
		countsOut[0] = 0;
		countsOut[1] = 10;
		countsOut[11] = 65520;
		countsOut[10] = 65510;

		userOutValues = new float[10];
		userInValues = new float[10];

		userLow = 0;
		userHigh = 0;
		applicationUnitType = BUnit.NULL;
		specUnitType = BUnit.NULL;
	}

	/**
	 * Reads rows 1 to 10 and ignores row 0, so the array needs at least 11 rows of two columns.
	 * Counts are truncated to int and stored before getUserIn and getUserOut read them back.
	 */
	public void computeUserInOutValues(float[][] linearizationPointsData) {
		for (int i = 0; i < 10; i++) {
			// column 0 holds the input counts, column 1 the output counts
			countsIn[i + 1] = (int) linearizationPointsData[i + 1][0];
			countsOut[i + 1] = (int) linearizationPointsData[i + 1][1];
			userInValues[i] = getUserIn(i+1);
			userOutValues[i] = getUserOut(i+1);
		}
	}

	/**
	 * Only points 1 to 10 are converted; any other index yields 0.
	 */
	public float getUserIn(int i) {
		if (i > 0 && i <= 10)
			return getUserIn(countsIn[i],sensorType);
		return 0f;
	}
	
	/**
	 * For sensor type 0, counts scale to 0..10, so 4095 gives 10.0 and results are capped at 10.3.
	 * Type 1 results are capped at 300000. Any other type returns the counts unchanged.
	 */
	public float getUserIn(float counts_in,int sensorType) {
		double result;
		if (sensorType == 1) {
			final double cs_i = counts_in;
			result = 2.3334912E09 * cs_i / (2.19492E09 - 568152.0 * cs_i);
			if ((result - 300000) > 0) {
				result = 300000;
			}
		} else if (sensorType == 0) {
			final double fillScale = 4095;
			final double vInMax = 10.0;
			final double cs_i = counts_in;
			result = (cs_i * vInMax) / fillScale;
			if ((result - 10.3) > 0) {
				result = 10.3;
			}
		} else {
			result = counts_in;
		}
		return (float) result;
	}

	/**
	 * Inverts toOutputCounts for points 2 to 9: counts 32760 with a range of 0..100 give
	 * (32760-10)*100/65500 = 50. Points 1 and 10 return the bounds directly. Indexes 0 and 11
	 * return the raw endpoint counts, and any other index throws ArrayIndexOutOfBoundsException.
	 */
	public float getUserOut(int i) {
		if (i == 1)
			return userLow;
		else if (i == 10)
			return userHigh;
		else if (i > 1 && i < 10) {
			if (userHigh - userLow == 0.0)
				return 0.0f;

			{
				return (float) (userLow + ((countsOut[i] - 10) * (double) (userHigh - userLow)) / 65500.0);
			}
		} else
			return countsOut[i];
	}
	
	/**
	 * @return the applicationUnitType
	 */
	public BUnit getApplicationUnitType() {
		return applicationUnitType;
	}

	/**
	 * @return the specUnitType
	 */
	public BUnit getSpecUnitType() {
		return specUnitType;
	}
}

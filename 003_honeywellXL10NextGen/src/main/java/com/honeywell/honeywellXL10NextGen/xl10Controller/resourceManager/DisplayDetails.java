package com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager;

/**
 * This is the java style struct or a place that contains the data associated to
 * a particular resource (ie. the used and maximum counts etc etc)
 *         
 */
public class DisplayDetails {
	/** factor by which the counter bitmap height has to be scaled */
	public static final int scalingFactor = 10;
	/** height of the counter bitmap*/
	public static final int scalingHeight = 11;
	
	/** name for  the label of counter*/
	public String labelName;
	/** used count of the resource */
	public double nUsedCount;
	/** maximum count of the resource*/
	public double nMAxCount = 0;
	/**names to be displayed in tabular view*/
	public String tabularNames;
	public DisplayDetails()
	{
		this.nUsedCount = 0;
	}
}

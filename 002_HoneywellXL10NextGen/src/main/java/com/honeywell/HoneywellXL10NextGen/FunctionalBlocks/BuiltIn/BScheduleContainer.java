package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BAXContainer;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BGridPaneEx;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.StepContainerException;

import javax.baja.gx.BInsets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;

/**
 * Container class to create Schedule Container
 * 
 */
public class BScheduleContainer extends BAXContainer{

	public static final Type TYPE;
	private BSchedulePage schedulePage;
	private BHolidayPage holidayPage;
	public static final String schdPge = decodeToString(decodeToChars(""));
	public static final String hldPge = decodeToString(decodeToChars(""));
	private BSchedule schedule;
	static Class typeClass;
	private static final String[] texts;

	/**
	 * Reset the container
	 * @param dialog
	 * 	{@link BScheduleDialog}
	 */
	public void reset(final BScheduleDialog dialog) {
		super.reset();
		BUtilityClass.LOG.trace(texts[0]);

		schedulePage.reset(schedule,dialog,this);
		holidayPage.reset(schedule,dialog,this);
	}


	/**
	 * Method to Save Panes 
	 */
	public void savePanes()
	{
		schedulePage.save();        
		holidayPage.save();
	}

	/**
	 * Method to load Container
	 * 
	 * @param sName
	 * 	{@link String}
	 * @throws StepContainerException
	 */
	public void load(String sName) throws StepContainerException {
		BUtilityClass.LOG.trace(texts[3]);
		if(sName.equalsIgnoreCase(getTextFromLexicon(schdPge))){
			holidayPage.unload();
			schedulePage.load();
			return;
		}
		if(sName.equalsIgnoreCase(getTextFromLexicon(hldPge))){
			schedulePage.unload();
			holidayPage.load();
			return;
		}
		BUtilityClass.LOG.trace(texts[2]);
	}

	public void makeStaticReferences(BWidget w)
	{
		super.makeStaticReferences(w);

		schedulePage = (BSchedulePage)w.get(schdPge);
		holidayPage = (BHolidayPage)w.get(hldPge);
	}

	public static final int leftMarginInsets = 0,
	topMarginInsets = 5,
	columnGap = 10,
	rowGap = 10;
	public static final BHalign HALIGN = BHalign.center,
	labelHALIGN = BHalign.left;
	public static final BValign VALIGN = BValign.center,
	labelVALIGN = BValign.center;

	public Type getType() { return TYPE; }
	/**
	 * Method to add the panes to the grid, one per row in the given column
	 * @param nNoOfPanes
	 *            {@link int}
	 *            Variable for number of panes to be added
	 * @param initColumn
	 *            {@link int}
	 *            Variable for the row index of the first pane
	 * @param nColumnID
	 *            {@link int}
	 *            Variable for the column id
	 * @param nGridPane
	 *            {@link BGridPaneEx}
	 *            Variable for grid the panes are added to
	 * @param components
	 *            {@link BWidget[]}
	 *            Variable for panes to be added
	 * @param nPaneArrayID
	 *            {@link int}
	 *            Variable for pane array list id 
	 */
	public static void addToGrid(final int nNoOfPanes, final int initColumn,final int nColumnID,final BGridPaneEx nGridPane,final BWidget[] components,final int nPaneArrayID)
	{
		for(int i=initColumn,j=0;i<initColumn+nNoOfPanes;i++,j++)
		{
			nGridPane.setWidget(new BBorderPane(components[j+nPaneArrayID], BInsets.make(0, 0, 0, 2)), i, nColumnID);
		}
	}

	public static void addToGrid(final int nNoOfPanes,final int nColumnID,final BGridPaneEx nGridPane,final BWidget[] components,final int nPaneArrayID) {
		addToGrid(nNoOfPanes,0,nColumnID,nGridPane,components,nPaneArrayID);
	}

	public static void addToGridHorizontal(final BGridPaneEx nGridPane,final int initRow,final int nPaneArrayID,final BWidget[] components){
		for(int i=0;i<nGridPane.getColumnCount();i++) 
		{
			nGridPane.setWidget(components[nPaneArrayID+i],initRow,i);
		} 
	}

	
	/**
	 * Method to fetch label name from lexicon files
	 * @param sKey
	 * 	{@link String}
	 * @return
	 * 	{@link String}
	 */
	public static String getTextFromLexicon(String sKey){
		return BScheduleMenu.lx.getText(new StringBuffer(texts[1]).append(sKey).toString());
	}

	public BScheduleContainer(boolean hasNoCommands, String title, BSchedule schedule){
		super(hasNoCommands, title, BScheduleMenu.lx);
		this.schedule = schedule;

	}

	/*- declarations -*/
	static {


		texts = new String[] { decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")), decodeToString(decodeToChars("")) };
		if (typeClass == null) { typeClass = resolveClass(decodeToString(decodeToChars("")),false); }
		TYPE = Sys.loadType(typeClass);

	}
	static Class resolveClass(final String className, final boolean type) {
		try {
			Class c = Class.forName(className);
			if (!type) c = c.getComponentType();
			return c;
		}
		catch(ClassNotFoundException e)
		{ throw new NoClassDefFoundError(e.getMessage()); } }
	private static char[] decodeToChars(final String data) { char[] value = data.toCharArray(); for (int i = value.length >= 2?value.length:0; i < value.length; i++) { value[i] = (char) (value[i] ^ 85); } return value; }
	private static String decodeToString(final char[] value) { for (int i = 0, p = value.length; i < p; i++) { value[i] = (char) (value[i] ^ (i %5 == 1 ? 103 : i%5==2?46:(i%5==3?111:(i % 5 == 0 ? 105 : 85)))); } return new String(value).intern(); }
}

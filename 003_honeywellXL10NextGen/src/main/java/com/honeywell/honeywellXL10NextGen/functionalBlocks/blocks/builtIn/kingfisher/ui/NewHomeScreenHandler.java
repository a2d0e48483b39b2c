/*
 * Responds to a widget action on the home screen pane by putting it into new-home-screen mode. It
 * clears the edit and dirty flags, shows the label pane and OK/Cancel buttons, and blanks the
 * pending names and key fields. It then adds a generated name to the home screen list and selects
 * it. Finally it hides the single-field controls and resets the three parameter drop-downs to
 * their first entry.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.util.BBitSet;

final class NewHomeScreenHandler extends WidgetSubscriber { 
    public final void actionPerformed(BWidgetEvent event)
    {
        homeScreen.newHomeScreen  = true;
        homeScreen.editHomeScreen = false;
        homeScreen.dirty = false;
        homeScreen.labelPane.setVisible(true);	
        homeScreen.okButton.setVisible(true);
        homeScreen.cancelButton.setVisible(true);
        homeScreen.labelWidget.setVisible(true);
        homeScreen.labelWidget.setEnabled(true);
        // Runs before the new name is generated and before the drop-downs are refilled from
        // paramList further down.
        homeScreen.getInitialParameters();

        homeScreen.pendingName1    = defaultText;
        homeScreen.pendingName2   = defaultText;
        homeScreen.pendingName3 = defaultText;
    	homeScreen.singleHomeField.setText("");
        String homeScreenName              = homeScreen.getNewHSName();

        // The count is taken before the new name is added. With no earlier items the set-default
        // button stays disabled; otherwise it is enabled unless BKFPaneBase.skipFlag is set.
        if (homeScreen.homeScreenList.getItemCount() > 0)
        {
            homeScreen.setDefaultButton.setEnabled(true);

			if (BKFPaneBase.skipFlag == true)
				homeScreen.setDefaultButton.setEnabled(false);
        }
        else
        {
            homeScreen.setDefaultButton.setEnabled(false);
        }

		// Adding and then selecting the name makes the new entry current, and the name field shows
		// the same text.
		homeScreen.homeScreenList.addItem(homeScreenName);
		homeScreen.homeScreenList.setSelectedItem(homeScreenName);
		homeScreen.nameField .setText(homeScreenName);
		homeScreen.keySingleField.setText("");
		homeScreen.enableCheck.setSelected(true);
		homeScreen.saveData       = false;
		homeScreen.singleLabel.setVisible(false);
		homeScreen.singleHomeField.setVisible(false);
		// Each of the three drop-downs gets the same parameter list and starts at index 0.
		BHomeScreenPane.setListToLDD(homeScreen.multiDropDown1, homeScreen.paramList);
		homeScreen.multiDropDown1.setVisible(true);
		homeScreen.multiDropDown1.setSelectedIndex(0);
		homeScreen.multiLabel1.setVisible(true);
		BHomeScreenPane.setListToLDD(homeScreen.multiDropDown2,homeScreen.paramList);
		homeScreen.multiDropDown2.setVisible(true);
		homeScreen.multiDropDown2.setSelectedIndex(0);
		homeScreen.multiLabel2.setVisible(true);
		BHomeScreenPane.setListToLDD(homeScreen.multiDropDown3, homeScreen.paramList);
		homeScreen.multiDropDown3.setVisible(true);
		homeScreen.multiDropDown3.setSelectedIndex(0);
		homeScreen.multiLabel3.setVisible(true);
	
		try
		{
			// A failure here is only traced, so the hidden pane is still hidden afterwards.
			homeScreen.labelSegments.showSelectedLabels(BBitSet.DEFAULT);
		}
		catch (Exception e)
		{
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
		
		homeScreen.hiddenPane.setVisible(false);
		
	}
	    

	/*
	 * member variables
	 */
	final BHomeScreenPane homeScreen;
	private static final String defaultText  = "";

	/*
	 * Constructor
	 */	
	NewHomeScreenHandler(BHomeScreenPane homeScreen)
	{
		this.homeScreen = homeScreen;
	} 
	    
}

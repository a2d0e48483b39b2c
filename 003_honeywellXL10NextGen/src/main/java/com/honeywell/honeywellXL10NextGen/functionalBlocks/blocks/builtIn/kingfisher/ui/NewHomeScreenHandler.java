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
        BHomeScreenPane.setDeviceChanged(homeScreen, false);
        homeScreen.btnManageHeader.setVisible(true);	
        homeScreen.btnSaveHeader.setVisible(true);
        homeScreen.btnCancelHeader.setVisible(true);
        homeScreen.cmbHSHeaderList.setVisible(true);
        homeScreen.cmbHSHeaderList.setEnabled(true);
        homeScreen.getInitialParameters();

        homeScreen.homeScreenTitleSmall    = defaultText;
        homeScreen.homeScreenTitleMedium   = defaultText;
        homeScreen.homeScreenTitleLarge = defaultText;
    	homeScreen.tfHomeScreenTitFlex.setText("");
        String homeScreenName              = homeScreen.getNewHSName();

        if (homeScreen.cmbHomeScreenList.getItemCount() > 0)
        {
            homeScreen.chkHSSetAsDefault.setSelected(false);

			if (BKFPaneBase.skipFlag == true)
				homeScreen.chkHSSetAsDefault.setSelected(true);
        }
        else
        {
            homeScreen.chkHSSetAsDefault.setSelected(true);
        }

		homeScreen.cmbHomeScreenList.addItem(homeScreenName);
		homeScreen.cmbHomeScreenList.setSelectedItem(homeScreenName);
		homeScreen.tfHomeScreenName .setText(homeScreenName);
		homeScreen.tfHomeScreenTitSmall.setText("");
		homeScreen.chkHSEnabled.setSelected(true);
		homeScreen.saveData       = false;
		homeScreen.lblHomeScreenTitle.setVisible(false);
		homeScreen.tfHomeScreenTitFlex.setVisible(false);
		BHomeScreenPane.setListToLDD(homeScreen.cmbHomeScreenTitStaticSmall, homeScreen.lddDeviceDisplayTo);
		homeScreen.cmbHomeScreenTitStaticSmall.setVisible(true);
		homeScreen.cmbHomeScreenTitStaticSmall.setSelectedIndex(0);
		homeScreen.lblHomeScreenTitStaticSmall.setVisible(true);
		BHomeScreenPane.setListToLDD(homeScreen.cmbHomeScreenTitStaticMedium,homeScreen.lddDeviceDisplayTo);
		homeScreen.cmbHomeScreenTitStaticMedium.setVisible(true);
		homeScreen.cmbHomeScreenTitStaticMedium.setSelectedIndex(0);
		homeScreen.lblHomeScreenTitStaticMedium.setVisible(true);
		BHomeScreenPane.setListToLDD(homeScreen.cmbHomeScreenTitStaticLarge, homeScreen.lddDeviceDisplayTo);
		homeScreen.cmbHomeScreenTitStaticLarge.setVisible(true);
		homeScreen.cmbHomeScreenTitStaticLarge.setSelectedIndex(0);
		homeScreen.lblHomeScreenTitStaticLarge.setVisible(true);
	
		try
		{
			homeScreen.second_displayInHeader.showSelectedLabels(BBitSet.DEFAULT);
		}
		catch (Exception e)
		{
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
		
		BHomeScreenPane.setSaveMsg(homeScreen, false);
		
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

/*
 * Dispatches Sylk device editor events to a SylkDeviceUILayoutCreator and keeps the wiring
 * diagram's remove and edit buttons and modified state in step with user edits. Action events are
 * matched first by identity against the creator's model list, advanced button and address list,
 * then by widget kind. Selection changes in any other list refresh the advanced-details label, the
 * advanced button and the radio buttons of the enclosing drop-down.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.ui.BButton;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.list.BList;

public class SylkDeviceSubscriber extends WidgetSubscriber
{
	private SylkDeviceUILayoutCreator	layoutCreator;
	private BWiringDiagram				wiringDiagram;

	public void actionPerformed(BWidgetEvent e)
	{
		// When BEnumDropDown.flag is zero, each matched branch returns, so only the first match
		// runs. The identity checks come first because the model and address lists are BLists too
		// and would otherwise reach the generic list handler.
		int flag = BEnumDropDown.flag;
		super.actionPerformed(e);

		try
		{
			BWidget widget = e.getWidget();

			if (widget == layoutCreator.modelDropDown.getList())
			{
				layoutCreator.handleSylkModelList();
				enableAndMarkModified();
				if (flag == 0)
				{
					return;
				}
			}

			if (widget == layoutCreator.advancedButton)
			{
				layoutCreator.handleRemoveThisModule();
				enableAndMarkModified();
				if (flag == 0)
				{
					return;
				}
			}

			if (widget == layoutCreator.addressDropDown.getList())
			{
				layoutCreator.handleSylkAddressList();
				enableAndMarkModified();
				if (flag == 0)
				{
					return;
				}
			}

			if (widget instanceof BList)
			{
				layoutCreator.handleDropDownSelection((BList) widget);
				if (flag == 0)
				{
					return;
				}
			}

			// Radio-button clicks mark the diagram modified, but generic list and button handling
			// below does not call enableAndMarkModified here.
			if (widget instanceof BButton)
			{
				layoutCreator.handleAdvancedButtonClick((BButton) widget);
				if (flag == 0)
				{
					return;
				}
			}

			if (widget instanceof BRadioButton)
			{
				layoutCreator.handleRadioButtonClick((BRadioButton) widget);
				enableAndMarkModified();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void event(BComponentEvent event)
	{
		super.event(event);
		// Only events with id 5 on the BList.selectionModified slot are handled. The source's
		// parent is cast to BListDropDown, so the list must sit inside a list drop-down.
		if (event.getId() == 5 && event.getSlot().equals(BList.selectionModified))
		{
			BComponent parent = event.getParentComponent();
			if (!(parent == layoutCreator.modelDropDown.getList() || parent == layoutCreator.addressDropDown.getList()))
			{
				BListDropDown ddown = (BListDropDown) event.getSourceComponent().getParent();
				layoutCreator.setAdvancedDetailsLabelTextGivenDropDownWidID(ddown);
				layoutCreator.enableDisableAdvancedSettingsButton(ddown);
				layoutCreator.initializeSylkAdvRadioButtonsOnListDropdownSelectionChange(ddown);
			}
		}
	}

	public void keyReleased(BKeyEvent e)
	{
		layoutCreator.handleKeyEvent(e);
		e.consume();
	}

	public void keyTyped(BKeyEvent e)
	{
		super.keyTyped(e);
		enableAndMarkModified();
	}

	/**
	 * Enables remove and edit together only while remove is disabled, and calls setModified only
	 * if the diagram is not already modified, so repeated calls change nothing further.
	 */
	private final void enableAndMarkModified()
	{
		if (!wiringDiagram.removeButton.getEnabled())
		{
			wiringDiagram.removeButton.setEnabled(true);
			wiringDiagram.editButton.setEnabled(true);
		}

		if (!wiringDiagram.isModified())
		{
			wiringDiagram.setModified();
		}
	}

	private final void clearReferences()
	{
		this.layoutCreator = null;
		this.wiringDiagram = null;
	}

	public SylkDeviceSubscriber()
	{
		clearReferences();
	}

	public SylkDeviceSubscriber(BWiringDiagram wiringDiagram, SylkDeviceUILayoutCreator layoutCreator)
	{
		clearReferences();
		this.layoutCreator = layoutCreator;
		this.wiringDiagram = wiringDiagram;
	}
}

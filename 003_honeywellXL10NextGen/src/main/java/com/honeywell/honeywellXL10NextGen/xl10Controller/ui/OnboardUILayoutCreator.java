/*
 * Builds a scrollable canvas for assigning points to the controller's onboard IO terminals: a
 * fixed device image box with a label and, where options exist, a drop-down beside each terminal.
 * getUILayout drives the work in a set order. It binds the shared wiring diagram state, fills and
 * places one drop-down per terminal, preselects the points already assigned, and then assembles
 * the widgets into the view. The drop-downs are keyed by SylkPin in pinToListDropDownMap, which
 * setInitialValues, findPinByNo and the subscriber all rely on.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.io.BCompatibleIOList;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.io.IIOInfoInterface;
import com.honeywell.honeywellXL10NextGen.io.IOAddressDetails;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.IMOTerminal;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin.PinType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BSize;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BScrollPane;

/**
 * This class is responsible for creating the UI for the onboard IO assignment.
 *
 */
public class OnboardUILayoutCreator extends TerminalUIcreator
{
	/**
	 * Bounds of the bordered box that stands for the device image; terminal rows are spaced
	 * against DEVICE_IMAGE_HEIGHT.
	 */
	public static final int DEVICE_IMAGE_WIDTH = 350 ;
	public static final int DEVICE_IMAGE_HEIGHT = 450 ;
	public static final int DEVICE_IMAGE_X = 225 ;
	public static final int DEVICE_IMAGE_Y = 5 ;

	/**
	 * Fixed view size given to the canvas pane; the scroll pane adds scroll bars when the viewport
	 * is smaller.
	 */
	public static final int VIEW_WIDTH = 790 ;
	public static final int VIEW_HEIGHT = 460 ;

	public static final int LIST_WIDTH = 60 ;
	public static final int LIST_HEIGHT = 20 ;

	/**
	 * X origins of drop-downs on the left and right of the image; the matching labels sit at x 235
	 * and x 400.
	 */
	public static final int LEFT_LIST_X = 20 ;
	public static final int RIGHT_LIST_X = 600 ;

	public static final int LEGEND_WIDTH = 120 ;
	public static final int LEGEND_HEIGHT = 22 ;

	public static final String LEFT_ALIGN ="";
	public static final String RIGHT_ALIGN ="";

	BBorderPane borderPane ;
	BWidget contentWidget ;
	/**
	 * Holds each label, each drop-down and finally the image border, filled in order through
	 * widgetIndex.
	 */
	BWidget[] widgets ;
	BScrollPane scrollPane ;
	int numTerminals ;
	/**
	 * Next free slot in widgets; after fillListDropDowns it points at the slot createView uses for
	 * the image border.
	 */
	int widgetIndex ;

	ISpyderDevice device ;
	BITerminalAssignmentHandler assignmentHandler ;
	IIOInfoInterface ioInfo ;

	/**
	 * Indexes 0 and 1 are suffixes for the two pins of a dual-terminal point, 2 and 3 are child
	 * names, and 4 is the first drop-down entry.
	 */
	private static final String[] labelStrings= {
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};

	/** Reverses the XOR masking applied to the stored strings.
	 */
	private static String decode(String text)
	{
		// Each character is XORed with one of five masks chosen by its index mod 5, so applying
		// the same masks again restores the input.
		char[] chars = text.toCharArray() ;
		for (int i = 0; i < chars.length; i++)
		{
			int mask ;
			switch (i % 5)
			{
				case 0:
					mask = 61 ;
					break ;
				case 1:
					mask = 16 ;
					break ;
				case 2:
					mask = 121 ;
					break ;
				case 3:
					mask = 59 ;
					break ;
				default:
					mask = 106 ;
					break ;
			}
			chars[i] = (char) (chars[i] ^ mask) ;
		}
		// Interning lets equal decoded strings share one instance.
		return new String(chars).intern() ;
	}


	/** This method is used
	 * 1.to complete the one time setup.
	 * 2.To fill the listDropDown with available options.
	 * 3.To set previously assigned points to ListDropDown
	 * 4.To create the UI & return it.
	 */
	public BWidget getUILayout(BWiringDiagram diagram, ISpyderDevice device)
	{
		// The steps below depend on each other: the handler's container is set before the
		// drop-downs query it, and the subscriber exists before fillListDropDowns subscribes
		// lists. fillListDropDowns fills pinToListDropDownMap before setInitialValues reads it,
		// and widgetIndex is final before createView.
		wiringDiagram = diagram ;
		this.device = device ;
		terminalDetails = wiringDiagram.terminalDetails ;
		assignmentHandler= wiringDiagram.assignmentHandler ;
		assignmentHandler.setContainer(device) ;
		ioInfo = BUtilityClass.getModelFactoryReference(this.device.getControllerModel()).getIoInfoObject() ;
		numTerminals = ioInfo.getNumberOfTerminals() ;
		subscriber = new OnboardUISubscriber(wiringDiagram, this, device) ;
		int numMaxConfigurablePoints = countConfigurableIO() ;
		// Sized for one label per terminal plus at most one drop-down per configurable IO point.
		widgets = new BWidget [numTerminals + numMaxConfigurablePoints + 1] ; // + 1 for image
		widgetIndex = 0 ;
		fillListDropDowns() ;
		setInitialValues() ;
		createView() ;
		return scrollPane ;
	}

	/** This method returns total count of maximum configurable points.
	 */
	private final int countConfigurableIO()
	{
		// Sum of the configurable AI, DI, AO and DO counts, which bounds how many drop-downs can
		// be created.
		return ioInfo.getMaxConfigurableIO(ioInfo.getAITypeIdentifier()) +
				ioInfo.getMaxConfigurableIO(ioInfo.getDITypeIdentifier()) +
				ioInfo.getMaxConfigurableIO(ioInfo.getAOTypeIdentifier()) +
				ioInfo.getMaxConfigurableIO(ioInfo.getDOTypeIdentifier()) ;
	}

	/** Filling all the list drop downs with list of respective options.
	 *
	 */
	protected void fillListDropDowns()
	{
		int numHiddenAddress = assignmentHandler.getNumberOfHiddenAddress() ;
		// Only visible terminals are split between the sides; for example, 20 terminals with 2
		// hidden gives 18, so halfCount is 9, rightPanelCount is 9 and oddCount is 0.
		int halfCount = (numTerminals - numHiddenAddress) / 2 ;
		int rightPanelCount ;
		int oddCount ;
		// With an odd count, such as 7 visible, halfCount is 3 and the right side takes 4, because
		// indexes 0 to 3 pass the i <= halfCount test.
		if ((numTerminals - numHiddenAddress) % 2 != 0)
		{
			rightPanelCount = halfCount + 1 ;
			oddCount = 1 ;
		}
		else
		{
			rightPanelCount = halfCount ;
			oddCount = 0 ;
		}
		// Counts only displayed terminals, so hidden ones leave no gap in the vertical spacing.
		int numPlacedWidgets = 0 ;
		Map pinTypeMap = buildPinTypeMap() ;

		for (int i = 0 ; i < this.numTerminals; i++)
		{
			BListDropDown listDropDown =null;
			IOAddressDetails addressDetail = new IOAddressDetails() ;
			// Each terminal index is wrapped as an address carrying this device's Sylk address,
			// and the handler answers with its label, visibility, position and compatible point
			// lists.
			addressDetail.setAddrType(1);
			addressDetail.setSylkAddress(getDeviceAdddress());
			addressDetail.setStrAddress(new String [] {String.valueOf(i)});
			BCompatibleIOList ioList = assignmentHandler.getCompatibleIOListForGivenAddress(null, addressDetail, wiringDiagram.terminals);
			BLabel label = new BLabel(ioList.getAddressLabel()) ;			
			boolean doNotDisplayPoint = ioList.isHidden() ;
			BList actualList = ioList.getActualIOTypeList() ;

			if (actualList.getItemCount() > 0)
			{
				listDropDown = new BListDropDown() ;
				BList dropDownList = listDropDown.getList() ;

				// The fixed first entry is selected by default, and the entries from both lists
				// follow it with their first item skipped.
				dropDownList.addItem(labelStrings[4]) ;
				dropDownList.setSelectedIndex(0) ;

				for (int loopCount = 0 ; loopCount + 1 < actualList.getItemCount() ; loopCount++)
				{
					dropDownList.addItem(actualList.getItem(loopCount + 1)) ; // 0th index is skipped
				}

				BList supportedList = ioList.getSupportedIOTypeList() ;

				if(supportedList.getItemCount() > 0)
				{
					for (int loopCount = 0 ; loopCount + 1< supportedList.getItemCount() ; loopCount++)
					{
						dropDownList.addItem(supportedList.getItem(loopCount +1)) ; // 0th index is skipped
					}
				}
			}

			String addressAlignment = ioList.getAddressAlignment() ;
			short addressPosition = ioList.getAddressPosition() ;

			// A terminal with its own position and alignment is placed by row number; for example,
			// position 3 gives y = 10 + 22 × 2 = 54, or 10 + 37 × 2 = 84 on a micro model.
			if( addressPosition != 0 && addressAlignment != null)
			{
				// position given by the address itself
				if(!doNotDisplayPoint)
				{
					//labels X
					double xList = 0;
					double xLabel = 0;
					double width = 165;

					if( addressAlignment.equals(LEFT_ALIGN))
					{
						xList = LEFT_LIST_X;
						xLabel = 235 ;
						label.setHalign(BHalign.left);
					}
					else if( addressAlignment.equals(RIGHT_ALIGN))
					{
						xList =RIGHT_LIST_X ;
						xLabel = 400 ;
						label.setHalign(BHalign.right);
					}

					//labels Y
					double yList = 10 ;
					if(BUtilityClass.isMicroModel(device.getControllerModel()))
					{
						yList += (LIST_HEIGHT + 17) * (addressPosition  - 1);
					}
					else
					{
						yList += (LIST_HEIGHT + 2) * (addressPosition  - 1) ;
					}

					if(listDropDown != null)
						listDropDown.setBounds(xList, yList, width, LIST_HEIGHT) ;

					label.setBounds(xLabel, yList, width, LIST_HEIGHT);
				}
			}
			else if(i <= halfCount && oddCount == 1 || i < halfCount && oddCount == 0)
			{
				// right side panel

				if(!doNotDisplayPoint)
				{
					// Rows on the right go upward from the bottom of the image; for example, with
					// 20 terminals and oddCount 0, the step is 450 / 10 = 45, so the first
					// drop-down sits at y 445 − 45 = 400 and the next at 355.
					double y = DEVICE_IMAGE_HEIGHT / (numTerminals/2 + oddCount);

					double xList = RIGHT_LIST_X;
					double xLabel = 400 ;

					double width = 165 ;

					double yList = DEVICE_IMAGE_HEIGHT-5;
					if(BUtilityClass.isMicroModel(device.getControllerModel()))
					{
						yList += 10 ;
					}
					yList -= y * (numPlacedWidgets +1);

					if(listDropDown != null)
						listDropDown.setBounds(xList, yList, width, LIST_HEIGHT) ;

					label.setHalign(BHalign.right);
					label.setValign(BValign.bottom);

					// The label uses a base 2 below the drop-down's base and is bottom-aligned, so
					// its text lines up with the list row.
					yList = DEVICE_IMAGE_HEIGHT-7;
					if(BUtilityClass.isMicroModel(device.getControllerModel()))
					{
						yList += 10 ;
					}

					y = DEVICE_IMAGE_HEIGHT / (numTerminals/2 + oddCount);
					yList -= y * (numPlacedWidgets+1 );

					label.setBounds(xLabel, yList, width, LIST_HEIGHT);

					numPlacedWidgets++ ;
				}
			}
			else
			{
				// left side panel

				if(!doNotDisplayPoint)
				{
					// Integer step; subtracting rightPanelCount restarts the row count at 1 for
					// the first left terminal, so the left column also fills from the bottom.
					int y = DEVICE_IMAGE_HEIGHT / (numTerminals/2 );
					double xList = LEFT_LIST_X;
					double xLabel = 235 ;

					double width = 165 ;

					double yList = DEVICE_IMAGE_HEIGHT-5;
					if(BUtilityClass.isMicroModel(device.getControllerModel()))
					{
						yList += 10 ;
					}
					yList -= y * (numPlacedWidgets - rightPanelCount +1);

					if(listDropDown != null)
						listDropDown.setBounds(xList, yList, width, LIST_HEIGHT) ;

					label.setHalign(BHalign.left);
					label.setValign(BValign.bottom);

					yList = DEVICE_IMAGE_HEIGHT-7;
					if(BUtilityClass.isMicroModel(device.getControllerModel()))
					{
						yList += 10 ;
					}

					y = DEVICE_IMAGE_HEIGHT / (numTerminals/2 );
					yList -= y * (numPlacedWidgets - rightPanelCount +1);

					label.setBounds(xLabel, yList, width, LIST_HEIGHT);

					numPlacedWidgets++ ;
				}
			}

			// Hidden terminals still get a label and keep their widget slot, but the label is made
			// invisible and is not positioned.
			label.setVisible(!doNotDisplayPoint) ;
			this.widgets[widgetIndex++] = label ;			

			if(listDropDown != null)
			{
				this.widgets[widgetIndex++] = listDropDown ;
				// The pin number is the terminal index, and its type comes from the
				// configurable-address map; an index absent from that map gets no type.
				SylkPin pin = new SylkPin(label.getText(), i, (PinType) pinTypeMap.get(new Integer(i)), -1, -1, -1, -1, -1, -1) ;
				pinToListDropDownMap.put(pin, listDropDown) ;
				subscriber.subscribe(listDropDown.getList()) ;
			}
		}
	}

	/** Updating list dropdowns with assigned points
	 *
	 */
	protected void setInitialValues()
	{
		BIOTerminal[] ioTerminals = wiringDiagram.terminals ;
		for (int i = 0; i < ioTerminals.length; i++)
		{
			BIOTerminal terminal = ioTerminals[i] ;

			// Only terminals whose Sylk address equals getDeviceAdddress are preselected here.
			if(terminal.getSylkAddress() != getDeviceAdddress())
				continue ;

			// Stays true unless both pins of a dual-terminal point were set, which makes the
			// single-pin selection below the fallback.
			boolean flag = true ;
			SylkPin pin = findPin(terminal);

			if(pin != null)
			{
				BListDropDown listDropDown = (BListDropDown)pinToListDropDownMap.get(pin);
				if(listDropDown != null)
				{
					// A dual-terminal point shows on two drop-downs, its name with suffix 0 on the
					// first pin and suffix 1 on the second, and both choices are recorded in
					// pinToPointNameMap.
					if (terminal instanceof IMOTerminal)
					{
						SylkPin pin2 = findSecondPin(terminal);
						if(pin2 != null)
						{
							BListDropDown listDropDown2 = (BListDropDown)pinToListDropDownMap.get(pin2);

							listDropDown.setSelectedItem(terminal.getName() + labelStrings[0]) ;
							listDropDown2.setSelectedItem(terminal.getName() + labelStrings[1]) ;

							pinToPointNameMap.put(pin, terminal.getName() + labelStrings[0]) ;
							pinToPointNameMap.put(pin2, terminal.getName() + labelStrings[1]) ;

							flag = false ;
						}
					}

					if(flag)
					{
						flag = false ;
						listDropDown.setSelectedItem(terminal.getName()) ;
						pinToPointNameMap.put(pin, terminal.getName()) ;
					}
				}
			}
		}
	}

	private final SylkPin findPin(BIOTerminal terminal)
	{
		return findPinByNo(terminal, terminal.getTerminal1()) ;
	}

	private final SylkPin findSecondPin(BIOTerminal terminal)
	{
		return findPinByNo(terminal, ((IMOTerminal)terminal).getTerminal2()) ;
	}

	private final SylkPin findPinByNo(BIOTerminal terminal, int pinNo)
	{
		// A pin number of -1 means no pin and returns null without scanning.
		if(-1==pinNo)
			return null ;

		// Linear scan that returns the first pin with a matching number, or null when no drop-down
		// exists for that pin.
		for (Iterator iter = pinToListDropDownMap.entrySet().iterator(); iter.hasNext();)
		{
			Map.Entry entry = (Map.Entry) iter.next();
			SylkPin pin =(SylkPin) entry.getKey();
			if(pin.getPinNo()==pinNo)
				return pin ;
		}
		return null ;
	}

	protected void createView()
	{
		borderPane = new BBorderPane() ;
		borderPane.setBorder(BBorder.DEFAULT);
		borderPane.setBounds(DEVICE_IMAGE_X, DEVICE_IMAGE_Y, DEVICE_IMAGE_WIDTH, DEVICE_IMAGE_HEIGHT) ;
		// Placed in the slot right after the last label or drop-down.
		widgets[widgetIndex] = borderPane ;

		contentWidget = new BWidget() ;
		// Every slot of widgets becomes a child named with labelStrings[3] and its index.
		for (int i = 0; i < widgets.length; i++)
		{
			contentWidget.add(labelStrings[3] + i, widgets[i]) ;
		}

		BCanvasPane canvasPane = new BCanvasPane() ;
		canvasPane.setViewSize(BSize.make(VIEW_WIDTH, VIEW_HEIGHT));
		canvasPane.add(labelStrings[2], contentWidget) ;

		scrollPane = new BScrollPane(new BBorderPane(canvasPane)) ;
		scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
		scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
		scrollPane.setViewportBackground(BBrush.makeSolid(BColor.lightGrey)) ;
		scrollPane.relayout();
		scrollPane.repaint();
	}

	protected int getDeviceAdddress()
	{
		// Returns -1 here, and that value is stamped on every address request and compared with
		// each terminal's Sylk address.
		return -1 ;
	}

	/**
	 * Creates a HashMap containing PinNo as a key and PinType as a Value
	 */

	private final Map buildPinTypeMap()
	{
		// Maps each configurable address index to its pin type, filled in the order AI, AO, DI,
		// DO; if two types share an index, the later put replaces the earlier one.
		HashMap map = new HashMap() ;
		IIOInfoInterface ioInfoObject = BUtilityClass.getModelFactoryReference(device.getControllerModel()).getIoInfoObject();

		mapPinTypes(PinType.ANALOG_INPUT, ioInfoObject.getAITypeIdentifier(), map, ioInfoObject) ;
		mapPinTypes(PinType.ANALOG_OUTPUT, ioInfoObject.getAOTypeIdentifier(), map, ioInfoObject) ;
		mapPinTypes(PinType.DIGITAL_INPUT, ioInfoObject.getDITypeIdentifier(), map, ioInfoObject) ;
		mapPinTypes(PinType.DIGITAL_OUTPUT, ioInfoObject.getDOTypeIdentifier(), map, ioInfoObject) ;

		return map ;
	}

	private final void mapPinTypes(PinType pinType, int ioType, HashMap map, IIOInfoInterface ioInfoObject)
	{
		// Asks ioInfoObject for each configurable slot's address index, once per slot up to the
		// maximum for that IO type.
		for (int i = 0; i < ioInfoObject.getMaxConfigurableIO(ioType); i++)
		{
			int pinNum = ioInfoObject.getAddressIndex(ioType, i) ;
			map.put(new Integer(pinNum), pinType) ;
		}
	}

	/**
	 * Clears the ioInfo reference.
	 */
	private final void clearIoInfo()
	{
		ioInfo = null ;
	}

	public OnboardUILayoutCreator()
	{
		// ioInfo stays null until getUILayout assigns it, so countConfigurableIO and
		// fillListDropDowns depend on getUILayout running first.
		clearIoInfo() ;
	}
}

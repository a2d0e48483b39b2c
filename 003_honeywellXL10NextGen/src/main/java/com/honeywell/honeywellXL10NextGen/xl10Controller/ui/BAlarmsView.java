/*
 * Shows a device's alarms as table rows in an abstract view. doLoadValue binds the device, builds
 * the widgets, subscribes the refresh button and checkbox, and finds the application and its
 * resource manager. It then calls displayDetails with initial set to true. If the device's
 * auto-refresh flag is set, that call starts a periodic timer, and the timer's task calls
 * displayDetails again with initial set to false. Otherwise the call either clears the table and
 * reports a not-commissioned error, or builds the alarm map on first need and refills the table
 * under inUseLock. Subclasses supply the tool version, the FD alarm entries and
 * displayAlarmStatus.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BSpyderComponentView;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.util.Lexicon;

public abstract class BAlarmsView extends BSpyderComponentView
{
	public static final Type TYPE = Sys.loadType(com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BAlarmsView.class);

	public Type getType()
	{
		return TYPE;
	}

	public static final String NVOERROR = xorToString(xorToChars(""));
	public static final String NCIALARMINHIBIT = xorToString(xorToChars(""));
	
	/**
	 * Timer threads and UI events can both refill the table, so this lock keeps clearing and
	 * refilling from interleaving.
	 */
	protected Object inUseLock;

	protected AlarmLogic objAlarmLogic;
	protected IOnlineNetworkInterfaceHandler objDevice;
	protected BIApplication objApplication;
	protected BIResourceManager objResourceManager;
	/**
	 * Maps each Integer alarm number to its ErrorDetails. Null means the map is not built yet; it
	 * is set back to null while the device is not commissioned, so it is rebuilt later.
	 */
	protected Map mapErrorDetails;
	protected int nAlarmIDForSensors;
	protected int nAlarmIDForNVs;
	protected int nAlarmIDForFBs;
	protected int nAlarmIDForInvalidConfig;
	protected int nAlarmIDForWMComm;
	protected int nAlarmIDForWMFailDetect;
	/**
	 * Message written by isCommissioned and shown in the not-commissioned error dialog.
	 */
	protected String strError;

	protected BWidget wAlarms;
	protected BLabel[] tfAlarmStatus;
	protected BButton[] lblAlarms;
	protected BBorderPane pSensors;
	protected BBorderPane pInvalidConfig;
	protected BBorderPane pNetworkComm;
	protected BBorderPane pControlLoop;
	protected BBorderPane pWMComm;
	protected BBorderPane pWMFailDetect;
	protected BTable errorViewTable;
	protected DefaultTableModel tErrorViewTableModel;
	protected BSplitPane titlePane;
	protected BSplitPane innerSplitPane;

	protected BLabel lblTitle;
	protected BLabel lblDescription;
	protected BLabel lblMode;
	protected BImage imgMode;

	protected BButton btnRefresh;
	protected BCheckBox chkAlarmRefreshRate;
	protected WidgetSubscriber2 objSubscriber;
	protected Lexicon lexicon;
	protected TimerTask alarmTimerTask;
	/**
	 * Becomes true once the not-commissioned dialog has been shown, so periodic runs do not show
	 * it again. It is reset on an initial display and after a commissioned pass.
	 */
	protected boolean isDevCommissionedFlag;
	public static final int VIEW_HEIGHT = 800;
	public static final int VIEW_WIDTH = 790;

	/**
	 * With initial true and auto-refresh on, this only replaces the timer and returns; the timer's
	 * first run, at delay 0, re-enters with initial false and does the actual work. A commissioned
	 * pass enables the checkbox and then reads the alarms.
	 */
	public void displayDetails(boolean commissioned, boolean initial)
	{
		// Check if the alarms should be automatically refreshed
		if (initial)
		{
			isDevCommissionedFlag = false;
			// Check if there is any automatic refresh of alarms
			if (((ISpyderDevice) objDevice).getAutoAlarmRefreshFlag())
			{
				// Cancelling first leaves a single live refresh task; without it, each initial
				// call would stack another periodic task.
				cancelTimerTask();
				alarmTimerTask = readAlarmStatus();
				return;
			}			
		}
		
		if(!commissioned)
		{
			chkAlarmRefreshRate.setEnabled(false);
			mapErrorDetails = null;
			tErrorViewTableModel.removeAllRows();
			// The dialog appears only the first time; later uncommissioned passes just leave the
			// table empty.
			if (!isDevCommissionedFlag)
			{
				BDialog.error(this, stringTable[3], strError);
				isDevCommissionedFlag = true;
				return;
			}
			return;
		}

		chkAlarmRefreshRate.setEnabled(true);
		// generate the map only once
		if(mapErrorDetails == null)
			generateAlarmsMap();
		isDevCommissionedFlag = false;
		readAlarmStatusFromDevice();
	}

	public void readAlarmStatusFromDevice()
	{
		synchronized (inUseLock)
		{
			tErrorViewTableModel.removeAllRows();
			displayAlarmStatus();
		}
	}

	/**
	 * Order matters: objDevice and lexicon must be set before createDefaultView, which reads both.
	 * Widgets must exist before they are subscribed. If the resource manager is missing, an error
	 * dialog is shown and nothing is displayed.
	 */
	protected void doLoadValue(BObject value, Context cx)
			throws Exception
	{
		super.doLoadValue(value, cx);
		objDevice = (IOnlineNetworkInterfaceHandler) value;
		lexicon = BUtilityClass.lx;

		try
		{
			createDefaultView();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		objSubscriber = new WidgetSubscriber2(this, objDevice);
		subscribeWidgets();

		boolean commissioned = isCommissioned();

		// Registering for events on the application is what routes its slot changes into
		// handleComponentEvent.
		objApplication = (BIApplication) ((BComponent) objDevice).get(stringTable[23]);
		registerForComponentEvents((BComponent) objApplication, 10);
		objResourceManager = objApplication.getResourceManagerObject();
		if(objResourceManager == null)
		{
			BDialog.error(null, new BUtilityClass().getTextFromLexicon(stringTable[24]));
			return;
		}
		displayDetails(commissioned, true);
	}

	public void deactivated()
	{
		super.deactivated();
		// Stops the periodic task so it no longer calls into a view that has been deactivated.
		cancelTimerTask();
		alarmTimerTask = null;
	}

	/**
	 * A new AlarmLogic is built on each call and fills the same map as the subclass's FD entries,
	 * which are added last. getToolVersion must return at least major and minor, at indexes 0 and
	 * 1.
	 */
	public void generateAlarmsMap()
	{
		objAlarmLogic = new AlarmLogic();
		mapErrorDetails = new HashMap();
		int[] nToolVersion = getToolVersion();
		objAlarmLogic.setToolMajorVersion(nToolVersion[0]);
		objAlarmLogic.setToolMinorVersion(nToolVersion[1]);
		objAlarmLogic.setDevice((ISpyderDevice) objDevice);
		
		objAlarmLogic.generateAlarmMap(objApplication, lexicon ,mapErrorDetails);
		
		//FD alarm map generation
		generateFDAlarmMap();
	}
	
	protected abstract int[] getToolVersion();
	
	/**
	 * An alarm number with no map entry adds no row. The row array is sized by
	 * ErrorDetails.columnHeaders, so that count must be at least 5 for the five cells written
	 * here.
	 */
	protected void populateTableRows(int nAlarmNo)
	{
		ErrorDetails ed = (ErrorDetails)mapErrorDetails.get(new Integer(nAlarmNo));
		Object[] oColumnValues = new Object[ErrorDetails.columnHeaders];
		
		if(ed != null)
		{
			oColumnValues[0] = ed.name;
			oColumnValues[1] = ed.slothOrdPath;
			oColumnValues[2] = ed.errorType;
			oColumnValues[3] = ed.errorDescription;
			oColumnValues[4] = ed.status;	
			tErrorViewTableModel.addRow(oColumnValues);
		}
	}

	protected void createDefaultView() throws Exception
	{
		// The order of these headers must match the cell order that populateTableRows writes.
		String oColumnHeaders[] = { stringTable[15],
				stringTable[14], stringTable[22],
				stringTable[21], stringTable[16] };

		tErrorViewTableModel = new DefaultTableModel(oColumnHeaders);
		errorViewTable = new BTable(tErrorViewTableModel);

		btnRefresh = new BButton(stringTable[20]);
		String refreshRate = lexicon.getText(stringTable[13]);
		chkAlarmRefreshRate = new BCheckBox(refreshRate);

		BFlowPane alignRight = new BFlowPane(BHalign.right);

		alignRight.add(stringTable[18], chkAlarmRefreshRate);
		// The checkbox starts out matching the device's stored auto-refresh flag.
		chkAlarmRefreshRate.setSelected(((ISpyderDevice) objDevice).getAutoAlarmRefreshFlag());

		alignRight.add(stringTable[19], btnRefresh);
		
		innerSplitPane = new BSplitPane();
		innerSplitPane.setOrientation(BOrientation.vertical);

		innerSplitPane.setWidget1(errorViewTable);
		innerSplitPane.setWidget2(alignRight);
		innerSplitPane.setMoveableDivider(false);
		innerSplitPane.setDividerPosition(90);
		innerSplitPane.setSize(VIEW_WIDTH, VIEW_HEIGHT);

		//Update the widget content here
		((ISpyderDevice) objDevice).getCommonViewToolBarObject().updateUIOnDeviceModeChange(lblTitle, 
										lblDescription, 
										lblMode, 
										imgMode);
		
		// The title pane is built only once and reused; each call only swaps in a new lower
		// widget.
		if(titlePane == null)
		{
			BLabel imgAlarms = new BLabel(BImage.make(BOrd.make(new StringBuffer(stringTable[1])
									.append(TYPE.getModule().getModuleName()).append(stringTable[17])
									.toString())));
			
			BEdgePane alarmsTitleLabel = BUtilityClass.getTitleGrid(imgAlarms, lblMode, lblTitle, lblDescription);
			
			titlePane = new BSplitPane();	
			titlePane.setWidget1(alarmsTitleLabel);			
			titlePane.setOrientation(BOrientation.vertical);
			titlePane.setDividerPosition(3);
			titlePane.setMoveableDivider(false);
		}		
		titlePane.setWidget2(innerSplitPane);
		titlePane.relayout();
		titlePane.repaint();
		setContent(titlePane);	
	}

	protected abstract void displayAlarmStatus();
	
	protected void subscribeWidgets()
	{
		objSubscriber.subscribe(btnRefresh);
		objSubscriber.subscribe(chkAlarmRefreshRate);

	}

	/**
	 * A download or upload in progress shows up as an exception, which clears the table and
	 * returns false. Otherwise state 3 returns true. States 2, 0 and 1 each set their own strError
	 * and return false. Any other state returns false and leaves strError unchanged.
	 */
	protected boolean isCommissioned()
	{
		boolean retVal = false;
		String strErrorCommissioned = null;

		try
		{
			BUtilityClass.isDownloadOrUploadInProgress((BComponent) objDevice);
		}
		catch (Exception e)
		{
			tErrorViewTableModel.removeAllRows();
			strError = e.getMessage() + lexicon.getText(stringTable[8]);
			return retVal;
		}

		int i = ((ISpyderDevice) (objDevice)).isCommissioned().getInt();
		// commissioned
		if (3 == i)
		{
			retVal = true;
		}
		else if (i == 2)
		{
			strError = lexicon.getText(stringTable[4]) + '\n'
					+ lexicon.getText(stringTable[11]);
			return retVal;
		}

		if (i == 0)
		{
			strError = lexicon.getText(stringTable[10]) + '\n'
					+ lexicon.getText(stringTable[7]);
			return retVal;
		}

		if (i == 1)
		{
			strError = lexicon.getText(stringTable[6]) + stringTable[9]
					+ lexicon.getText(stringTable[5]);
		}
		return retVal;
	}

	protected abstract void generateFDAlarmMap();
	

	/**
	 * Re-fetches the resource manager from the application before leasing it, so the lease goes to
	 * the current object.
	 */
	public void validateComplete()
	{
		objResourceManager = objApplication.getResourceManagerObject();
		BUtilityClass.customLease((BComponent)objResourceManager, 2);
	}

	/**
	 * Each call creates its own Timer with no delay and a period of the refresh rate in
	 * milliseconds, for example a rate of 5 gives 5000 ms. Timer.schedule rejects a period of 0 or
	 * less, and validateautoAlarmRefreshRate also rejects rates below 1.
	 */
	public TimerTask readAlarmStatus()
	{
		TimerTask task = new BAlarmsView$AlarmStatusTask(this, this);
		new Timer().schedule(task, 0L,
				(((ISpyderDevice) objDevice).getAutoAlarmRefreshRate() * 1000));
		return task;
	}

	public void cancelTimerTask()
	{
		if (alarmTimerTask != null)
		{
			alarmTimerTask.cancel();
		}
	}

	/**
	 * The superclass updates the title widgets first. Then, when the changed slot matches
	 * stringTable[12] (ignoring case), the device flag decides the outcome: if it is on, an
	 * initial display restarts the timer; if it is off, the checkbox is unticked and the task is
	 * cancelled.
	 */
	public void handleComponentEvent(BComponentEvent bcomponentevent)
	{
		super.handleComponentEvent(bcomponentevent, (ISpyderDevice) objDevice,
				lblTitle, lblDescription, lblMode, imgMode);
		
		if (bcomponentevent.getSlotName().equalsIgnoreCase(stringTable[12]))
		{
			if (((ISpyderDevice) objDevice).getAutoAlarmRefreshFlag())
			{
				chkAlarmRefreshRate.setSelected(true);
				displayDetails(isCommissioned(), true);
				return;
			}
			chkAlarmRefreshRate.setSelected(false);
			cancelTimerTask();
		}
	}

	/**
	 * Returns true for any rate of 1 or more; zero and negative rates are invalid.
	 */
	public boolean validateautoAlarmRefreshRate(int nRefRate)
	{
		boolean isValid = true;

		if (nRefRate < 1)
			isValid = false;
		return isValid;
	}

	private static final String[] stringTable = 
	{
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars("")), 
		xorToString(xorToChars(""))
	};

	// First decoding step of the string constants: a single character is xored with a fixed key
	private static char[] xorToChars(String s) {
		char[] data = s.toCharArray();
		
		char[] tmp = data;
		if (tmp.length < 2)
		{
			tmp[0] ^= 0x3d;
		}
		return tmp;
	}

	// Second decoding step: each character is xored with a key cycling over five values
	private static String xorToString(char[] data) {
		
		int len = data.length;
		char[] tmp = data;
		
		int i = 0;
		
		boolean do_once;		
		
		if (len <= 1)
			do_once = false;
		else
			do_once = true;
		
		while (true) {
			if (do_once) {		
				if (len<=i) {
					break;
				}
				do_once = false;
			}			
			tmp[i] = (char) (tmp[i] ^ (char) (((i%5) == 0) ? 40 : ((i%5) == 1) ? 126 : ((i%5) == 2) ? 105
					: ((i%5) == 3) ? 38 : 61));
			i++;
			do_once = true;
		}
		
		return (new String(tmp)).intern();
	}

	/**
	 * The lock and the title labels must be created here, because refresh runs and
	 * createDefaultView use them before any other initialisation.
	 */
	public BAlarmsView()
	{
		inUseLock = new Object();
		nAlarmIDForSensors = 0;
		nAlarmIDForNVs = 16;
		nAlarmIDForFBs = 48;
		nAlarmIDForInvalidConfig = 8;
		nAlarmIDForWMComm = 9;
		nAlarmIDForWMFailDetect = 80;
		errorViewTable = null;
		tErrorViewTableModel = null;
		titlePane = null;
		innerSplitPane = null;
		lblTitle = new BLabel("", BFont.make(stringTable[2]));
		lblDescription = new BLabel();
		lblMode = new BLabel();
		imgMode = BImage
				.make(BOrd.make(new StringBuffer(stringTable[1])
						.append(TYPE.getModule().getModuleName())
						.append(stringTable[0]).toString()));			
		alarmTimerTask = null;
		isDevCommissionedFlag = false;
	}
}

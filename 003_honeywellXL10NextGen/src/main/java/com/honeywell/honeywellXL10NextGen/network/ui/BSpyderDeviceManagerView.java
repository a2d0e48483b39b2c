/*
 * Builds an abstract Workbench view that lists a driver network's devices in a table beside seven
 * batch-operation buttons, a job progress bar and a select-all control. Loading a value rebuilds
 * the whole widget tree through constructUI and registers for component events on every device in
 * deviceList. It then uses the last batch-op job in the job service to decide whether the shared
 * job bar and buttons are shown and enabled for this network. Subclasses add table rows through
 * populateDeviceList; device events refresh the status column and network events reload the view.
 */
package com.honeywell.honeywellXL10NextGen.network.ui;

import com.honeywell.honeywellXL10NextGen.network.jobs.BBatchJobOpEnum;
import com.honeywell.honeywellXL10NextGen.network.jobs.BSpyderBatchOpJob;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.tridium.ui.theme.Theme;
import com.tridium.workbench.job.BJobBar;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.BSize;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbComponentView;

public abstract class BSpyderDeviceManagerView extends BWbComponentView
{
	public static final Type TYPE;
	/**
	 * Static, so one job bar is shared by every view of this type; each call to buildJobBarPanel
	 * replaces it with a new bar attached to the view being built.
	 */
	protected static BJobBar bar           = null;
	public BJob batchJob                   = null;
	private BButton btnOp0                 = null;
	private BButton btnOp1                 = null;
	private BButton btnOp2                 = null;
	private BButton btnOp3                 = null;
	private BButton btnOp4                 = null;
	private BButton btnOp5                 = null;
	private BButton btnOp6                 = null;	
	/**
	 * Maps each BBatchJobOpEnum tag to its button, filled in buildButtonPanel for ordinals 0 to 6,
	 * so an operation's button can be found by tag.
	 */
	public Map batchOp;
	protected BButton btnSelectAll         = null;
	private BatchOperationController batchController;	
	private SelectAllSubscriber selectAllSubscriber = null;				
	protected Lexicon lx;
	protected BTable deviceTable           = null;
	private BLabel imageLabel;
	protected BLabel lblCountValue;
	protected String strNetwork            = null;
	/**
	 * Devices this view registers events for; subclasses set it, and registerDeviceEvents skips
	 * registration while it is null.
	 */
	protected ArrayList deviceList;
	/**
	 * The component last passed to doLoadValue; getSelectedDevices derives the driver container
	 * from it.
	 */
	private BObject loadedValue            = null;
	
	
	
	/**
	 * Order matters: the UI must be built before the bar, buttons and table are used below, and
	 * batchController comes from the instance initializer.
	 */
	protected void doLoadValue(BObject value, Context cx) throws Exception
	{
		super.doLoadValue(value, cx);	
		this.loadedValue = value;
		constructUI((BComponent)value);
		registerDeviceEvents();
		 if(batchController!=null)
		   {
			BSpyderBatchOpJob batchOpJob = this.getSpyderBatchOpJob();
			if(batchOpJob!=null)		   
			{
				String batchOpNetwork = batchOpJob.getNetwork();
				// The latest job belongs to another network, so the bar is disabled; while that
				// job is still running the bar is hidden and disableEnableWidgets gets the job's
				// operation tag and false.
				if(!batchOpNetwork.equalsIgnoreCase(this.strNetwork))
				{
					bar.setEnabled(false);
					if(!batchOpJob.getJobState().isComplete())
					{
					 bar.setVisible(false);
					 batchController.disableEnableWidgets(batchOpJob.getJobOp().getTag(),false);
					}
					// A non-zero shared flagValue shows and enables the bar again and refreshes
					// the controller, the same as for a job of this network.
					if(flagValue != 0)
					{
						bar.setVisible(true);
						bar.setEnabled(true);
						batchController.updateBatchJob(null, null);
					}
				}
				else
				{
					bar.setVisible(true);
					bar.setEnabled(true);
					batchController.updateBatchJob(null, null);
				}
				
			}
			else
			{
			    // No batch-op job exists, so the bar is shown and enabled for this view.
			    bar.setVisible(true);
				bar.setEnabled(true);
				batchController.updateBatchJob(null, null);
			}
			// An empty table leaves nothing to select, so select-all is disabled and
			// disableEnableWidgets gets an empty tag and false.
			if(((DefaultTableModel)(deviceTable.getModel())).getRowCount()==0)
			{
				btnSelectAll.setEnabled(false);
				batchController.disableEnableWidgets("", false);
			}	
		   }	
	}//doLoadValue ends here
	
	/**
	 * btnOp4 is the button for ordinal 4 of BBatchJobOpEnum and exists only after buildButtonPanel
	 * has run.
	 */
	protected void setCaptionForSetAutoMode(String caption)
	{
		btnOp4.setText(caption);
	}
	
	/**
	 * Creates a fresh three-column model with localized headers, installs the select-all
	 * controller and lets the subclass add rows, passing the header count as the column count.
	 */
	protected void createDeviceTable(BComponent component) 
	{
		int val=flagValue;
		
		String[] columnName = {lx.getText(encodedStrings[19]), lx.getText(encodedStrings[18]), lx.getText(encodedStrings[17])};
		DefaultTableModel tabModel = new DefaultTableModel(columnName);
		deviceTable = new BTable(tabModel);   
		deviceTable.setController(new DeviceSelectAllController(this,this));				

		populateDeviceList(tabModel, component,columnName.length);
		// Starts from the value read on entry. Example: flagValue 2 and BUtilityClass.flagValue 1
		// give flagValue 3; with BUtilityClass.flagValue 0 nothing changes.
		if(BUtilityClass.flagValue!=0)
		{
		val++;
		flagValue=val;
		}
	}//createDeviceTable() ends here
	
	
	/**
	 * Registers with mask 0 for each device from getDeviceList, so their events reach
	 * handleComponentEvent.
	 */
	private final void registerDeviceEvents()
	{
		ArrayList deviceList = getDeviceList();
		if(deviceList != null)
		{
			
			for(int countEvent = 0; countEvent < deviceList.size(); countEvent++)
			{
				registerForComponentEvents((BComponent)deviceList.get(countEvent), 0);
			}
		}
	}//registerDeviceEvents() ends here

	
	public void setDeviceList(ArrayList deviceList)
	{
		this.deviceList = deviceList;
	}
	
	public ArrayList getDeviceList()
	{
		return deviceList;
	}

	//Updates the download status column of the table row that belongs to the given device
	
	private final void updateDownloadStatus(ISpyderDevice spyderDevice)
	{
	  //Get the path of the device as shown in the first column
		String name = buildDevicePath((BComponent)spyderDevice);
		
		// Rows are matched on column 0, which holds the path built the same way by
		// buildDevicePath; only the first matching row changes.
		Object[] values = deviceTable.getModel().getColumnValues(0);
		for(int countDevList = 0; countDevList < values.length; countDevList++)
		{
			//Compare the name with deviceTable model values, and set the status accordingly
			if(name.equals(values[countDevList]))
			{
				//Update  the tab model
				String downloadStatus = spyderDevice.getDownloadStatus().getString();
				((DefaultTableModel)deviceTable.getModel()).set(countDevList, 1, downloadStatus);
				break;
			}//if loop ends
		}//for loop ends
	}//updateDownloadStatus() ends here

	
	/**
	 * Device events on either of two slot names update that device's status row; events from the
	 * network itself with id 1, 2 or 3 reload the whole view from it.
	 */
	public void handleComponentEvent(BComponentEvent event)
	{
		super.handleComponentEvent(event);
		if(event != null)
		{
			Object sourceObject = event.getSourceComponent();
			if(sourceObject instanceof ISpyderDevice)
			{
				if(encodedStrings[4].equalsIgnoreCase(event.getSlotName()) || encodedStrings[5].equalsIgnoreCase(event.getSlotName()))
				{	
					updateDownloadStatus((ISpyderDevice)event.getSourceComponent());
				}				
				// While flagValue is 0 a device event stops here; otherwise it goes on to the
				// network check.
				if(flagValue == 0)
				{
					return;	
				}
			}
			if(event.getSourceComponent() instanceof BDeviceNetwork)
			{
				
				if(((event.getId() == 1) || (event.getId() == 2) || (event.getId() == 3)))
				{
					loadValue(event.getSourceComponent());
				}
			}
		}
	}//handleComponentEvent() ends here

	// Joins the slot path names after the first one, separated by '/'
	protected final String buildDevicePath(BComponent component)
	{
		// Example: slot names [a, b, c] give "b/c", the substring dropping the trailing slash; one
		// name or none leaves path empty and substring(0, -1) throws
		// StringIndexOutOfBoundsException.
		String[] names = component.getSlotPath().getNames();		
		String path = "";
		for(int countName = 1; names != null && countName < names.length; countName++)
		{
			path = path + names[countName] + '/';
		}
		return path.substring(0, (path.length() - 1));
	}//buildDevicePath() ends here
	
	/**
	 * Builds the widget tree and replaces the view content: job bar, table and selection row on
	 * the left, image over command buttons on the right, all in a 750 by 550 canvas inside a
	 * scroll pane with scroll bars as needed.
	 */
	public void constructUI(BComponent component)
	{
		// Read before createDeviceTable may raise flagValue, so the increment below depends on the
		// value on entry.
		int val=flagValue;
		createDeviceTable(component);
		
		BCanvasPane tablePanel = new BCanvasPane();
		tablePanel.setViewSize(BSize.make(510, 480));
		tablePanel.add(null, deviceTable);

		BWidget batchPanel = buildButtonPanel();
		
		BGridPane table = new BGridPane(1);
		table.setRowGap(7);
		table.setColumnAlign(BHalign.left);
		table.setValign(BValign.top);
		table.add(null, buildJobBarPanel());
		table.add(null, tablePanel);
		table.add(null, buildSelectionPanel());		
		
		BGridPane deviceManagerPanel = new BGridPane(2);
		deviceManagerPanel.setRowGap(7);
		deviceManagerPanel.setColumnAlign(BHalign.left);
		deviceManagerPanel.setValign(BValign.top);
		deviceManagerPanel.add(null, batchPanel);
		
		BOrd comanyImgOrd = BOrd.make(encodedStrings[16]);
		imageLabel = new BLabel(BImage.make(comanyImgOrd));
		BGridPane imagePanel = new BGridPane(1);
		imagePanel.setColumnAlign(BHalign.right);
		imagePanel.add(null, imageLabel);
		imagePanel.add(null, deviceManagerPanel);
		imagePanel.setRowGap(30);
		imagePanel.setValign(BValign.top);
		imagePanel.setHalign(BHalign.center);
		
		BCanvasPane deviceManagerCanvas = new BCanvasPane();
		deviceManagerCanvas.setViewSize(BSize.make(240, 280));
		deviceManagerCanvas.setHalign(BHalign.center);
		deviceManagerCanvas.add(null, imagePanel);
		deviceManagerCanvas.setValign(BValign.top);
		
		BEdgePane editDetailPanel = new BEdgePane();
		editDetailPanel.setLeft(table);
		editDetailPanel.setCenter(deviceManagerCanvas);
		editDetailPanel.setBounds(0,0,750,550);
		
		BWidget appPanel = new BWidget();
		appPanel.add(null, editDetailPanel);
		appPanel.setBounds(0,0,750,550);
		
		BCanvasPane appPanelCanvas = new BCanvasPane();
		appPanelCanvas.setValign(BValign.top);
		appPanelCanvas.setHalign(BHalign.left);
		appPanelCanvas.setViewSize(BSize.make(750,550));
		appPanelCanvas.add(null, appPanel);
		
		BScrollPane spDevicePanel = new BScrollPane(new BBorderPane(appPanelCanvas));
		spDevicePanel.setHpolicy(BScrollBarPolicy.asNeeded);
		spDevicePanel.setVpolicy(BScrollBarPolicy.asNeeded);
		spDevicePanel.setViewportBackground(BBrush.makeSolid(BColor.lightGrey));
		setContent(spDevicePanel);
		
		
		// A non-zero entry value increments BUtilityClass.flagValue, not this class's counter.
		if(val!=0)
		{
			BUtilityClass.flagValue++;
		}
	}//constructUI() ends here
	
	private final BWidget buildSelectionPanel()
	{
		// The text of lblCountValue is copied now, so later changes to that label do not show in
		// this one.
		BLabel lblCount = new BLabel(lx.getText(encodedStrings[3])+' '+lblCountValue.getText());
		btnSelectAll = new BButton(lx.getText(encodedStrings[2]));
		// Must run after createDeviceTable, since the subscriber is handed the current
		// deviceTable.
		selectAllSubscriber = new SelectAllSubscriber(this,this.deviceTable,this);
		selectAllSubscriber.subscribe(btnSelectAll);
		BCanvasPane selectAllPanel = new BCanvasPane();
		selectAllPanel.setViewSize(BSize.make(120, 25));
		selectAllPanel.add(null, btnSelectAll);
		
		BGridPane selectionPanel = new BGridPane(2);
		selectionPanel.setColumnGap(255.0);		
		selectionPanel.add(null, lblCount);
		selectionPanel.add(null, selectAllPanel);
		
		return selectionPanel;
	}//buildSelectionPanel() ends here
	
	private final BWidget buildJobBarPanel()
	{	
		// Replaces the shared static bar and attaches the new one to this view.
		bar = new BJobBar();
		this.attach(bar);		
		BBorderPane jobPanel = new BBorderPane(bar,BBorder.groove,BInsets.DEFAULT);
		jobPanel.setFill(Theme.widget().getControlBackground());
		
		BEdgePane jobBarPanel = new BEdgePane();
		BCanvasPane jobPaneCanvas = new BCanvasPane();
		jobPaneCanvas.setViewSize(BSize.make(510, 25));
		jobPaneCanvas.add(null,jobPanel);
		jobBarPanel.setLeft(jobPaneCanvas);
		
		return jobBarPanel;
	}
	
	
	/**
	 * Creates the seven buttons, stacks each in a 220 by 25 canvas under a command label, records
	 * each in batchOp under the tag of the BBatchJobOpEnum with the same ordinal, and subscribes
	 * every button to batchController.
	 */
	private final BWidget buildButtonPanel()
	{
		btnOp0 = new BButton(lx.getText(encodedStrings[11]));
		btnOp1 = new BButton(lx.getText(encodedStrings[7]));
		btnOp2 = new BButton(lx.getText(encodedStrings[6]));
		btnOp3 = new BButton(lx.getText(encodedStrings[10]));
		btnOp4 = new BButton(lx.getText(encodedStrings[14]));
		btnOp5 = new BButton(lx.getText(encodedStrings[13]));
		btnOp6 = new BButton(lx.getText(encodedStrings[9]));
		BGridPane buttonPanel = new BGridPane(1);
		buttonPanel.setRowGap(5);
		
		BLabel lblCommand = new BLabel(lx.getText(encodedStrings[12]));
		buttonPanel.add(null,lblCommand);
		
		BButton paneMember[]={btnOp0,btnOp1,btnOp2,btnOp3,btnOp4,btnOp5,btnOp6}; 
		batchOp = new TreeMap();
		BCanvasPane btnPanel = null;
		for(int countButton = 0; countButton < paneMember.length; countButton++)
		{
			btnPanel = new BCanvasPane();
			btnPanel.setViewSize(BSize.make(220, 25));
			btnPanel.add(new StringBuffer(encodedStrings[8]).append(countButton).toString(), paneMember[countButton]);
			buttonPanel.add(null, btnPanel);
			paneMember[countButton].setHalign(BHalign.center);
			
			//Add the Button to Map
			BBatchJobOpEnum batchEnum = BBatchJobOpEnum.make(countButton);
			batchOp.put(batchEnum.getTag(), paneMember[countButton]);
			
		}			
		buttonPanel.setValign(BValign.top);
		
		batchController.subscribe(btnOp0);
		batchController.subscribe(btnOp1);
		batchController.subscribe(btnOp2);
		batchController.subscribe(btnOp3);
		batchController.subscribe(btnOp4);
		batchController.subscribe(btnOp5);
		batchController.subscribe(btnOp6);
		
		return buttonPanel;
		
	}//buildButtonPanel() ends here
	
	/**
	 * Returns one BOrd per selected row, built from a prefix, the driver container name and the
	 * row's path from column 0; no driver container means no entry, and an empty selection gives
	 * an empty list.
	 */
	public ArrayList getSelectedDevices()
	{
		ArrayList selectedOrdList = new ArrayList();
		//Look into the deviceTable and its model to get the selected devices
		int[] selectedRows = deviceTable.getSelection().getRows();
		for(int countRow = 0; countRow < selectedRows.length; countRow++)
		{
			int row = selectedRows[countRow];
			String selectedDeviceName = (String)deviceTable.getModel().getValueAt(row, 0);	
			BDriverContainer myDriverContainer = BUtilityClass.getDriver((BComplex)loadedValue);
			if(myDriverContainer != null)
			{
				BOrd ordValue = BOrd.make(new StringBuffer(encodedStrings[0]).append(myDriverContainer.getName()).append('/').append(selectedDeviceName).toString());
				selectedOrdList.add(ordValue);
			}
		}
		return selectedOrdList;
	}//getSelectedDevices() ends here
	
	
	public BJobService getJobService()
	{
		// Resolves a fixed ord against the current value; an object of another type there raises
		// ClassCastException.
		BJobService jobService = (BJobService)(BOrd.make(encodedStrings[15]).resolve(getCurrentValue()).get());
		return jobService;
	}
	
	/**
	 * Clears every row and lets the subclass repopulate from the current value with the existing
	 * column count before the table is redrawn.
	 */
	public void updateDeviceTable()
	{
		DefaultTableModel defTableModel = (DefaultTableModel) deviceTable.getModel();
		defTableModel.removeAllRows();
		populateDeviceList(defTableModel, (BComponent)getCurrentValue(), defTableModel.getColumnCount());
		defTableModel.updateTable();
	}
	
	protected abstract void populateDeviceList(DefaultTableModel defTableModel, BComponent component, int colCount);	
	public abstract Type getBatchOpJobType(BBatchJobOpEnum jobOp);
	
	public BSpyderBatchOpJob getSpyderBatchOpJob()
	{
		//Returns the last batch op job found in the job service
		BJobService jobService = (BJobService)(BOrd.make(encodedStrings[1]).resolve(getCurrentValue()).get());
		BSpyderBatchOpJob spyderBatchOpJob = null;
		// A later match overwrites an earlier one; the result is null when no job is a
		// BSpyderBatchOpJob.
		BJob []batchJobs = jobService.getJobs();
		for(int countJobs = 0; countJobs < batchJobs.length; countJobs++)
		{
			if(batchJobs[countJobs] instanceof BSpyderBatchOpJob)
			{
				spyderBatchOpJob = (BSpyderBatchOpJob)batchJobs[countJobs];
			}
		}
		return spyderBatchOpJob;
	}
	
	/**
	 * Runs ModeStatusUpdater on a new thread so the caller returns at once; nothing here waits for
	 * it.
	 */
	protected void updateModeStatusValue(ArrayList devList)
	{
		ModeStatusUpdater thrd = new ModeStatusUpdater(this,devList,this);
		Thread sysThread = new Thread(thrd);
		sysThread.start();
	}//updateModeStatusValue ends here
	
	
	/**
	 * Lookup table of lexicon keys, ords and slot names used above, each built through xorChars
	 * and then xorString when the class loads.
	 */
	private static final String[] encodedStrings = new String[] 
            {
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars("")),
                xorString(xorChars(""))};

    static Class typeClass;
    /**
     * Static counter shared by every instance and read by BatchJobEventSubscriber; each check
     * above takes a separate path when it is 0.
     */
    public static int flagValue=0;
    static 
    {
         if (typeClass == null)
         {
            typeClass = loadClass(xorString(xorChars("")),false);
         }
         TYPE = Sys.loadType(typeClass);
   }
    
    /**
     * With instance false the element type of the named array class is returned instead of the
     * class; a missing class becomes NoClassDefFoundError and fails class initialization.
     */
    static Class loadClass(String className, boolean instance)
    {
    	Class cls2=null;
        try 
        {
        	cls2= Class.forName(className);
        	if(!instance)
        	{
        		cls2=cls2.getComponentType();
        	}
        
        } 
        catch (ClassNotFoundException e) 
        {
        	String message=e.getMessage();
        	throw new NoClassDefFoundError(message);
        }
		return cls2;
    	
    }
    
    public Type getType() 
    { 
    	return TYPE; 
    }

    {
      // Runs before any constructor body, so batchController, lx and the labels exist before
      // doLoadValue.
      initFields();
    }

    /**
     * Strings of two or more chars come back unchanged; a one-char string has its char XORed with
     * 44.
     */
    private static char[] xorChars(String str)
    {
    	char[] ca = str.toCharArray();
    	if(ca.length >= 2) {return ca;}
	    while(ca.length == 0) {ca = str.toCharArray();}
        ca[0] ^= 44;
        return ca;
	}
	
    /**
     * XORs each char with a key picked by its index mod 5 (21, 91, 37, 121, then 44) and interns
     * the result; the outer loop runs once because li is set to 0. Example: index 7 uses key 37.
     */
    private static String xorString(char[] ca)
    {
    int j1 = 0;
    int li = 17;
		while(li > 1)
		{
    	 j1 = 0;
    	 int li2 = ca.length;
		 while(j1 < li2)
		 {
	        switch(j1 %5)
	        {
	          case 0: ca[j1] ^= 21;
	          break;
	          case 1: ca[j1] ^= 91;
	          break;
	          case 2: ca[j1] ^= 37;
	          break;
	          case 3: ca[j1] ^= 121;
	          break;
	          default: ca[j1] ^= 44;
	        }
	        j1++;
        
		 }
		 li = 0;
		}
        return new String(ca).intern();
	}
    
    /**
     * batchController is built while batchJob is still null, and lx is taken from BUtilityClass.lx
     * at construction.
     */
    private final void initFields()
    {
      batchJob                            = null;
       btnOp0                              = null;
       btnOp1                              = null;
       btnOp2                              = null;
       btnOp3                              = null;
       btnOp4                              = null;
       btnOp5                              = null;	
       btnOp6                              = null;	
      batchOp                             = null;
      btnSelectAll                        = null;	
      batchController  = new BatchOperationController(this,this,this.batchJob);	
      lx= BUtilityClass.lx;
       deviceTable =null;
       imageLabel =new BLabel();
       lblCountValue         = new BLabel();
      strNetwork           = null;
      deviceList         = new ArrayList();
      loadedValue         = null;
    }
}

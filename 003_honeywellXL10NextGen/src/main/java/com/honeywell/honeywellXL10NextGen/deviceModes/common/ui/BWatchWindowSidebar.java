/*
 * A Workbench sidebar that lets the user pick one registered device from a drop-down and shows a
 * three-column grid of header labels plus one row per watched property of that device. Nearly all
 * state is static and shared across sidebar instances: parallel device lists (references and
 * display keys), the drop-down, the grid and its scroll pane, parallel watch lists (ords, value
 * labels, names), the run and list-updated flags, a wait object and an update lock. Devices are
 * registered through addDeviceReference, started builds the widgets and subscribes a
 * WatchRefreshListener to the drop-down list, and updateWatchWindow rebuilds the rows for the
 * selected device and may start a WatchUpdateThread. stopped clears flags, selection, grid and
 * subscriptions so a later start begins from an empty watch view.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.BWaitObject;
import com.honeywell.honeywellXL10NextGen.util.APIUtility;
import com.honeywell.honeywellXL10NextGen.util.SpyderRegistry;

import java.util.ArrayList;

import javax.baja.gx.BFont;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BTextDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.workbench.sidebar.BWbSideBar;

/**
 * 
 *WatchWindowSidebar
 */

public class BWatchWindowSidebar extends BWbSideBar {

	public Type getType() {
		return TYPE;
	}

	/**
	 * Registers this class with the Niagara type system; getType returns this value.
	 */
	public static final Type TYPE = Sys.loadType(BWatchWindowSidebar.class);

	/**
	 * Set by started and cleared by stopped; while it is true the constructor refuses to build a
	 * second sidebar.
	 */
	public static boolean isSidebarOpened = false;
	protected String sSelectedDevice;
	protected BWatchWindowSidebar _thisObj;
	/**
	 * alDevRef and alDevNames are parallel: index i in both lists refers to the same device, and
	 * getSelectedDev relies on this when it maps a drop-down key to a component.
	 */
	protected static ArrayList alDevRef = new ArrayList();
	protected static ArrayList alDevNames = new ArrayList();
	/**
	 * One static drop-down shared by every sidebar instance, so its items outlive a single open
	 * and close of the sidebar.
	 */
	public static BTextDropDown cbWatchDeviceList = new BTextDropDown();
	
	
	
	protected static BGridPane objGridWatchWindowWidget = null;
	private static BScrollPane watchScrollPane = null;
	private static WatchUpdateThread watchThread = null;
	/**
	 * Raised by updateWatchWindow when the wait message does not match, and lowered again by
	 * createWatchThread once the thread is started.
	 */
	public static boolean bCreateThread = false;
	private static String selectedDevName = null;
	private static BComponent selectedDevice = null;
	private static boolean bPtListUpdated = false;
	private static boolean bRunThread = false;
	/**
	 * Shared with the update code through getWaitObject; updateWatchWindow waits on it and
	 * compares its message.
	 */
	private static BWaitObject waitObject = new BWaitObject();
	/**
	 * watchOrds, watchLabels and watchNames are parallel: addWatchRow appends to all three
	 * together, and updateWatchWindow clears all three together.
	 */
	private static ArrayList watchOrds = new ArrayList();
	private static ArrayList watchLabels = new ArrayList();
	private static ArrayList watchNames = new ArrayList();
	/**
	 * Handed out by getUpdateLock; removeDeviceAndUpdateSidebar holds it while it lowers the flags
	 * and empties the grid.
	 */
	private static Object updateLock = new Object();

   private BBorderPane deviceListPane;
   BEdgePane sidebarPane;
	
	/*-
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 *	+ constructors
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 */

	public BWatchWindowSidebar() {

		// Only one sidebar may exist while another is open; opening a second one raises a
		// localizable exception.
		if (isSidebarOpened) {
			throw new LocalizableRuntimeException(encodedStrings[1], encodedStrings[2]);
		}
	}

	/*-
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 *	+ methods
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 */
   public static void updateDeviceInSidebar(String deviceName)
   {
      // Adds deviceName only if no existing item matches it ignoring case, e.g. with items "A" and
      // "b", adding "B" stops at index 1 and nothing is added.
      BList list = cbWatchDeviceList.getList();
      int itemCount = list.getItemCount();

      if ((itemCount > 0))
      {
         int iterator = 0;
         for (; iterator < itemCount; iterator++)
         {
            // Check if that item is already available in the list
           
            if (deviceName.equalsIgnoreCase((String) list.getItem(iterator)))
            
            {
               break;
            }
            
         }
         // The loop reaches itemCount only when no item matched, so that is the cue to add.
         if (iterator == itemCount)
         {
            list.addItem(deviceName);
         }
      }
      else
      {
         list.addItem(deviceName);
      }
   }
   
   /**
    * Adds without any check of its own; the list refuses duplicates only after started has called
    * setDuplicateEnabled(false).
    */
   public static void addDeviceToSidebar(String deviceName)
   {
      BList list = cbWatchDeviceList.getList();
      list.addItem(deviceName);      
   }

   /**
    * Skips a reference already held; otherwise looks up the device's display key, appending
    * reference, key and drop-down item if the key is new, or swapping in the new reference at the
    * key's index so the key points at the newest component while the drop-down stays unchanged.
    */
   public static void addDeviceReference(BComponent objdevice)
   {
      String strDeviceOrdToAdd = objdevice.getNavOrd().toString();
      if (alDevRef.contains(objdevice) == false)
      {
         // Check if that device reference is already available in the list
         int iIdxToAdd = alDevNames.indexOf((getDevSubString(strDeviceOrdToAdd, objdevice.getName())));
         if (-1 == iIdxToAdd)
         {
            alDevRef.add(objdevice);
            alDevNames.add(getDevSubString(strDeviceOrdToAdd, objdevice.getName()));
            
            // Add to combo box
            addDeviceToSidebar(getDevSubString(strDeviceOrdToAdd, objdevice.getName()));
         }
         else
         {
            alDevRef.set(iIdxToAdd, objdevice);
         }

      }
   }

   /**
    * Builds the display key shown in the drop-down from the device's ORD string and name, as a
    * prefix, a middle part and the name joined by '_'; a null ORD string gives null.
    */
   public static String getDevSubString(String strDeviceOrdToUpdate, String strDeviceName)
   {
      if (null == strDeviceOrdToUpdate)
      {
         return null;
      }
      String strDeviceIdn = strDeviceOrdToUpdate.substring(0, strDeviceOrdToUpdate
            .indexOf(("")));
      // The middle part starts five characters past the position where APIUtility.getFoxType's
      // result is found and ends at the first occurrence of encodedStrings[4].
      String strDevicePart = strDeviceOrdToUpdate.substring(strDeviceOrdToUpdate
            .indexOf(("" + APIUtility.getFoxType(strDeviceOrdToUpdate))) + 5, strDeviceOrdToUpdate
            .indexOf((encodedStrings[4])));
      // The separator depends on the prefix: a prefix starting with encodedStrings[3] is joined
      // directly, and any other prefix gets a ':' before the middle part.
      if (strDeviceIdn.startsWith(encodedStrings[3]))
      {
         return (strDeviceIdn + strDevicePart + '_' + strDeviceName);
      }
      else
      {
         return (strDeviceIdn + ':' + strDevicePart + '_' + strDeviceName);
      }
   }

   /**
    * Returns the cached field set through setSelectedDevice, not the current drop-down choice; see
    * getSelectedDev for that.
    */
   public static BComponent getSelectedDevice()
   {
      return selectedDevice;
   }
   
   
   public static BComponent getSelectedDev()
   {
	   String strtempSelectedDevName;
      // Check if any item is selected
      if (-1 == cbWatchDeviceList.getList().getSelectedIndex())
      {
         return null;
      }
      strtempSelectedDevName = cbWatchDeviceList.getEditor().getText();
      
      // The editor text is the display key; its index in alDevNames is used directly in alDevRef,
      // so both lists must stay aligned.
      int iSeldIdex = alDevNames.indexOf(strtempSelectedDevName);       
      BComponent SelectedDev = (BComponent) alDevRef.get(iSeldIdex);
      
      
       return SelectedDev;
   }
   
   /**
    * Learns the shown device's key from its reference if it is not yet cached; if the device being
    * removed is the one shown, it stops the watch and clears the selection and grid, then always
    * drops the reference and drop-down item.
    */
   public static void removeDeviceAndUpdateSidebar(String strDevName, BComponent objdevice)
   {
      if (cbWatchDeviceList != null || cbWatchDeviceList.getList().getItemCount() > 0)
      {
         // Check whether device is already available in the list
         if (null == selectedDevName)
         {
            int iIdx = alDevRef.indexOf(objdevice);
            if (iIdx != -1)
            {
               selectedDevName = (String) alDevNames.get(iIdx);
            }
         }
         
         if (null != selectedDevName)
         {
            if (selectedDevName.equalsIgnoreCase(strDevName))
            {
               // The flags, the drop-down selection and the grid change together under the lock
               // that other code can obtain through getUpdateLock.
               synchronized (updateLock)
               {
                  setBPtListUpdated(false);
                  setBRunThread(false);
                  cbWatchDeviceList.getList().setSelectedItem(null);
                  cbWatchDeviceList.setText("");
                  // Passing false empties the grid, headers included, without rebuilding them.
                  removeWatchWindowpoints(false);
               }
            }
         }

         removeDeviceReference(objdevice, strDevName);

      }

   }
   
   /**
    * Does nothing unless the reference is held; strDevName must equal the stored key exactly,
    * because alDevNames removes by equals while alDevRef removes by the component.
    */
   public static void removeDeviceReference(BComponent objdevice, String strDevName)
   {
      int iIdx = alDevRef.indexOf(objdevice);
      if (iIdx != -1)
      {
         cbWatchDeviceList.getList().removeItem(strDevName);
         cbWatchDeviceList.getList().repaint();
         alDevRef.remove(objdevice);
         alDevNames.remove(strDevName);

      }
   }
   

	/*-
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 *	+ Life Cycle
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 */
	public void started() throws Exception {
		super.started();
		// _thisObj keeps a reference to the running instance.
		_thisObj = this;
		
      isSidebarOpened = true;
		// Duplicates are refused here, which addDeviceToSidebar depends on, and the editor is made
		// read-only so its text only ever holds a chosen key.
		cbWatchDeviceList.getList().setDuplicateEnabled(false);
		cbWatchDeviceList.getEditor().setEditable(false);
		cbWatchDeviceList.getEditor().setText("");
		
		setContent(buildSidebarContent());
		// The listener is subscribed to the drop-down list so that selection changes reach this
		// sidebar.
		new WatchRefreshListener(this).subscribe(cbWatchDeviceList.getList());		
	}

	public void stopped() throws Exception {
		super.stopped();
		
		// Frees the shared static drop-down from this pane so the next started can place it in a
		// new pane.
		deviceListPane.setContent(new BNullWidget());
		deviceListPane = null;
		
		sidebarPane.removeAll();
		sidebarPane = null;
		
		isSidebarOpened = false;
		// The run flag is lowered before the grid is emptied and the thread reference is dropped.
		setBRunThread(false);

		cbWatchDeviceList.getList().setSelectedIndex(-1);
		removeWatchWindowpoints(false);

		// Dropping the reference makes the next createWatchThread build a new thread object.
		watchThread = null;
		
    // All watch subscriptions are ended and the registry entry cleared so none outlive the
    // sidebar.
    Subscriber watchSubscriber = SpyderRegistry.getWatchWindowSubscriber();
		if (watchSubscriber != null)
		{
		   watchSubscriber.unsubscribeAll();
		}
    SpyderRegistry.cleanWatchWindowSubcriberRegistry();
		// Has to run before the grid reference is nulled, because it reads the grid.
		reSetDefaultContent();	
		objGridWatchWindowWidget = null;
		watchScrollPane = null;
		this.sSelectedDevice = null;
		selectedDevName = null;
	   selectedDevice = null;
	}
	/*-
   ********************************************************************************
   ********************************************************************************
   ********************************************************************************
   ********************************************************************************
   ********************************************************************************
   *	+ Refresh
   ********************************************************************************
   ********************************************************************************
   ********************************************************************************
   ********************************************************************************
   ********************************************************************************
   */
   protected void refreshWatchPointTable() {	   
	   // Without a selected device there is nothing to refresh; otherwise each call starts a new
	   // WatchPointRefresher.
	   if( -1 == cbWatchDeviceList.getList().getSelectedIndex())
	      {
	         return;
	      }

	      new WatchPointRefresher(this).start();
	         
	      return;
   }

	/*-
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 *	+ Cleanup Method
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 */
	public static void cleanUp(BComponent objDev, String strDevName)
	{
	   // Remove the device from side bar
      removeDeviceAndUpdateSidebar(strDevName, objDev);

      // Clears the cached selection after removal so a later removal derives the key again from
      // the reference.
      selectedDevName = null;
      selectedDevice = null;
	}
	private final BWidget buildSidebarContent() {

		BEdgePane content = new BEdgePane();
		
		// The shared drop-down is wrapped in a border pane that is kept in deviceListPane so
		// stopped can free it again.
		deviceListPane = new BBorderPane(cbWatchDeviceList, 0, 0, 0, 5);

      content.setCenter(deviceListPane);
		
		//Create Watch Window Widget
		createWatchWindowWidget();
		
		this.sidebarPane = new BEdgePane();
      sidebarPane.setTop(new BBorderPane(content, 5, 5, 5, 5));
      sidebarPane.setCenter(watchScrollPane);
     
		return sidebarPane;
	}
	
	
	/*-
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 *	+ REAL SIDE BAR LOGIC STARTS HERE
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 ********************************************************************************
	 */
	
	public static boolean isWatchSidebarOpened()
	{
	   return isSidebarOpened;
	}
	
	   /**
	    * Starts a fresh three-column grid whose first three cells are the bold-font, right-aligned
	    * header labels, so the headers fill the first row; the grid goes straight into a new
	    * scroll pane.
	    */
	   public void createWatchWindowWidget()
      {
         objGridWatchWindowWidget = new BGridPane(3);

         final BLabel label1 = new BLabel(encodedStrings[12]);
         final BLabel label2 = new BLabel(encodedStrings[9]);
         final BLabel label3 = new BLabel(encodedStrings[11]);
         label1.setFont(BFont.make(encodedStrings[6]));
         label1.setHalign(BHalign.right);
         label2.setFont(BFont.make(encodedStrings[6]));
         label2.setHalign(BHalign.right);
         label3.setFont(BFont.make(encodedStrings[6]));
         label3.setHalign(BHalign.right);
         objGridWatchWindowWidget.add(encodedStrings[8], label1);
         objGridWatchWindowWidget.add(encodedStrings[7], label2);
         objGridWatchWindowWidget.add(encodedStrings[10], label3);

         objGridWatchWindowWidget.setValign(BValign.top);
         objGridWatchWindowWidget.setHalign(BHalign.left);
         objGridWatchWindowWidget.setColumnGap(20);
         watchScrollPane = new BScrollPane();
         watchScrollPane.setContent(objGridWatchWindowWidget);
      }
	

   public BWidget getWatchWindowWidget()
   {
      return (BWidget) watchScrollPane;
   }

   /**
    * Adds one three-cell row for a watched property: device name, unescaped property name and an
    * empty value label. Each cell's key is a column prefix plus the row number, e.g. row 3 uses
    * the three prefixes each followed by "3", and any cell already under that key is removed
    * first. The value label, ord and escaped name are appended at the same index in the three
    * watch lists.
    */
   private static final void addWatchRow(BOrd propOrd, String strdeviceName, String propName, int iRow)
   {

      final BLabel strLabelChar = null;
      BLabel devName;
      BLabel objectName;
      BLabel propValue;

         devName = new BLabel(strdeviceName);
         objectName = new BLabel(SlotPath.unescape(propName));
      propValue = new BLabel();
      if (objGridWatchWindowWidget.get(encodedStrings[16] + iRow) != null)
      {
         objGridWatchWindowWidget.remove(encodedStrings[16] + iRow);
      }
      objGridWatchWindowWidget.add(encodedStrings[16] + iRow, devName);
      if (objGridWatchWindowWidget.get(encodedStrings[15] + iRow) != null)
      {
         objGridWatchWindowWidget.remove(encodedStrings[15] + iRow);
      }
      objGridWatchWindowWidget.add(encodedStrings[15] + iRow, objectName);

      if (objGridWatchWindowWidget.get(encodedStrings[14] + iRow) != null)
      {
         objGridWatchWindowWidget.remove(encodedStrings[14] + iRow);
      }
      objGridWatchWindowWidget.add(encodedStrings[14] + iRow, propValue);
      watchOrds.add(propOrd);
      watchLabels.add(propValue);
      watchNames.add(propName);
   }
	
	 /**
	  * Replaces the static grid with a new one holding only the headers, plus the default message
	  * if asked; it needs watchScrollPane, which only createWatchWindowWidget creates.
	  */
	 public static void reconstructWatchWindow(boolean defaultContent)
	   {
	      objGridWatchWindowWidget = new BGridPane(3);

	      final BLabel label1 = new BLabel(encodedStrings[12]);
	      final BLabel label2 = new BLabel(encodedStrings[9]);
	      final BLabel label3 = new BLabel(encodedStrings[11]);
	      label1.setFont(BFont.make(encodedStrings[6]));
	      label1.setHalign(BHalign.right);
	      label2.setFont(BFont.make(encodedStrings[6]));
	      label2.setHalign(BHalign.right);
	      label3.setFont(BFont.make(encodedStrings[6]));
	      label3.setHalign(BHalign.right);
	      objGridWatchWindowWidget.add(encodedStrings[8], label1);
	      objGridWatchWindowWidget.add(encodedStrings[7], label2);
	      objGridWatchWindowWidget.add(encodedStrings[10], label3);

	      objGridWatchWindowWidget.setValign(BValign.top);
	      objGridWatchWindowWidget.setHalign(BHalign.left);
	      objGridWatchWindowWidget.setColumnGap(20);

	      if(defaultContent) setDefaultContent();
	      // Unlike createWatchWindowWidget, the rebuilt grid is wrapped in a padded border pane
	      // before it goes into the scroll pane.
	      watchScrollPane.setContent(new BBorderPane(objGridWatchWindowWidget, 5, 5, 5, 5));
	   }
	
	 /**
	  * removeAll also drops the headers; true rebuilds headers and default message, while false
	  * (as used by stopped and removal) leaves an empty grid.
	  */
	 public static void removeWatchWindowpoints(boolean reconstructWatchWindow)
	   {
	      if (objGridWatchWindowWidget != null)
	      {
	         objGridWatchWindowWidget.removeAll();
	         if (reconstructWatchWindow)
	         {
	            reconstructWatchWindow(reconstructWatchWindow);
	         }
	      }
	   }
	
	public static boolean isBPtListUpdated()
   {
      return bPtListUpdated;
   }
	public static void setBPtListUpdated(boolean ptListUpdated)
   {
      bPtListUpdated = ptListUpdated;
   }

   public static boolean isBRunThread()
   {
      return bRunThread;
   }

   public static void setBRunThread(boolean runThread)
   {
      bRunThread = runThread;
   }
   
   /**
    * Rebuilds the watch rows for objdevice, but only when its display key matches the drop-down
    * choice ignoring case; other devices return at once.
    */
   public static void updateWatchWindow(BComponent propertyBean, BComponent objdevice, boolean  isRefresh)
   {
	   	   
	   final String strSelDevName = (String) cbWatchDeviceList.getList().getSelectedItem();
	   
   
	 // Get the name of the device
       String strDeviceOrdToUpdate = objdevice.getNavOrd().toString();
       String strDeviceName = objdevice.getName();

       // Get the unique name from above values
       strDeviceName = getDevSubString(strDeviceOrdToUpdate, strDeviceName);
	   
	   
       if(strSelDevName == null || !strSelDevName.equalsIgnoreCase(strDeviceName))
       {
           return;
       }
       
       
       
      // On refresh, marks the point list as being updated and then waits on the shared wait
      // object, bounded by the 500 argument.
      if (isRefresh)
      {
         setBPtListUpdated(true);
         waitObject.waitTillNotified(500);
      }

      // When the wait message is not the expected one, the run flag is lowered, the caller sleeps
      // 2000 ms, the thread reference is dropped and bCreateThread is raised so a new thread is
      // started at the end.
      if (!waitObject.getWaitMessage().equals(encodedStrings[5]))
      {
         setBRunThread(false);
         try
         {
            Thread.sleep(2000);
         }
         catch (InterruptedException e)
         {
            e.printStackTrace();
         }
         watchThread = null;
         bCreateThread = true;
      }
      
      watchOrds.clear();
      watchLabels.clear();
      watchNames.clear();     
      Property[] propArray = null;
      // With a bean the default message cell is removed; without one the message is replaced, if
      // present, and no rows are added.
      if (propertyBean != null)
      {
         propArray = propertyBean.getPropertiesArray();
         
         reSetDefaultContent();
      }
      else
      {
         reSetData();
      }

      // The row counter is incremented before each add, so data rows are numbered from 1: a bean
      // with two children holding 3 and 1 properties gives rows 1 to 4.
      int iRow = 0;
      for (int iPropIndex = 0; propArray != null && iPropIndex < propArray.length; ++iPropIndex)
      {

         // Get the ORD of the property in the currently selected component
         BOrd ord = BOrd.make(propArray[iPropIndex].getDefaultDisplayName(null)).relativizeToSession();

         // Get a reference to the property in the currently selected device
         final BComponent OrdResolvedobj = (BComponent) ord.resolve(objdevice).get();

         // Read its name and the watched properties
         BComponent componentProperty = (BComponent) propertyBean.get(propArray[iPropIndex]);
         Property[] propArray1 = componentProperty.getPropertiesArray();

         for (int j = 0; j < propArray1.length; ++j)
         {
            iRow++;
            addWatchRow(ord, OrdResolvedobj.getName(), propArray1[j].getName(), iRow);
         }
      }

      // Clears the updating flag once all rows exist, then starts a thread only if one was asked
      // for above.
      setBPtListUpdated(false);     
      if (bCreateThread)
      {
         createWatchThread(objdevice);
      }
   }
   
   
   public static void setDefaultContent()
   {
      @SuppressWarnings("unused")
      BCanvasPane pane = new BCanvasPane();
      // The message label sits under key encodedStrings[0], which reSetDefaultContent and
      // reSetData look up.
      objGridWatchWindowWidget.add(encodedStrings[0], new BLabel(encodedStrings[17]));
   }
   
   public static void reSetDefaultContent()
   {
      if (objGridWatchWindowWidget.get(encodedStrings[0]) != null)
      {
         objGridWatchWindowWidget.remove(encodedStrings[0]);
      }
   }
   
   /**
    * Swaps the message text only when the message cell exists; otherwise the grid is left
    * unchanged.
    */
   public static void reSetData()
   {
      if (objGridWatchWindowWidget.get(encodedStrings[0]) != null)
      {
         objGridWatchWindowWidget.set(encodedStrings[0], new BLabel(encodedStrings[13]));
      }
   }
   
   public static void createWatchThread(BComponent objdevice)
   {
      // Builds a thread only when none is held, then starts the held thread and lowers
      // bCreateThread.
      if (watchThread == null)
      {
         watchThread = new WatchUpdateThread((BComponent) objdevice);
      }
      watchThread.start();
      bCreateThread = false;
   }
   
   public static boolean isSidebarOpened()
   {
      return isSidebarOpened;
   }

   public static void setSidebarOpened(boolean isSidebarOpened)
   {
      BWatchWindowSidebar.isSidebarOpened = isSidebarOpened;
   }

   /**
    * Returns the same cached field as getSelectedDevice.
    */
   static BComponent getSelectedComponent()
   {
      
	   return selectedDevice;
   }
   
   static void setSelectedDevice(BComponent selectedDevice)
   {
      BWatchWindowSidebar.selectedDevice = selectedDevice;
   }

   static void setSelectedDevName(String selectedDevName)
   {
      BWatchWindowSidebar.selectedDevName = selectedDevName;
   }

   static Object getUpdateLock()
   {
      return updateLock;
   }

   static BWaitObject getWaitObject()
   {
      return waitObject;
   }

   static boolean getBRunThread()
   {
      return bRunThread;
   }

   static boolean getBPtListUpdated()
   {
      return bPtListUpdated;
   }

   /**
    * Despite its name, returns the watch ORD list filled by addWatchRow, not alDevRef.
    */
   static ArrayList getDevRefs()
   {
      return watchOrds;
   }

   static ArrayList getWatchLabels()
   {
      return watchLabels;
   }

   static ArrayList getWatchNames()
   {
      return watchNames;
   }

/*-
********************************************************************************
********************************************************************************
********************************************************************************
********************************************************************************
********************************************************************************
*	+ Data Section
********************************************************************************
********************************************************************************
********************************************************************************
********************************************************************************
********************************************************************************
*/

/**
* First decoding step: flips the first character of one-character data
*/
private static char[] decodeChars(String data)
{
	// Changes only one-character data, XORing its single character with 41; empty or longer data
	// is returned unchanged.
	char[] chars = data.toCharArray();
	if(chars.length < 2)
	{
		if(chars.length != 0)
			chars[0] ^= 41;
	}
	return chars;
}


/**
* Second decoding step: XORs every character with a five-value rolling key
*/
private static String decodeString(char[] ca)
{
	// XORs each character with one of five keys, chosen by index modulo 5 so the key sequence
	// repeats every five characters, and returns the interned result.
	int i = 0;
	do
	{
		int key;
		switch(i % 5)
		{
		case 0:
		key = 125;
		break;
		case 1:
		key = 117;
		break;
		case 2:
		key = 3;
		break;
		case 3:
		key = 38;
		break;
		default:
		key = 41;
		break;
		}
		ca[i] ^= key;
		i++;
	}
	while(i < ca.length);

	return new String(ca).intern();
}

/**
* Encoded String Array
*/
private static final String[] encodedStrings = {
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
};


}

/*
 * Builds a modal dialog in which the user picks slots of a set of components and hands the picked
 * list back to a CommonViewToolBar. InvokeUI stores the inputs and opens the dialog;
 * createPanesAndOpenDialog builds the panes from a named layout, and makeStaticReferences, the
 * IStaticReferenceCallback method, binds the named widgets, fills the component list, wires the
 * listeners and loads any defaults. Choosing a component fills the pending list through
 * getOutProperties, and the add and remove paths move items between the pending and chosen lists.
 * While they do this they keep secondLevelOrds and thrdLevelOrds in step with the list items, so
 * index i of thrdLevelOrds always belongs to chosenList item i. setSimSelectionPoint splits the
 * chosen items and sends them with their ords to the toolbar; widget names, titles and class names
 * all come from a static string table.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BLayoutUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.IStaticReferenceCallback;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.util.ArrayList;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BExpandablePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.util.Array;
import javax.baja.workbench.BWbShell;

/*
 * Dialog for selecting points of a device.
 * 
 * The points of the available components are listed in the pending list and can be moved to
 * the chosen list. The chosen points are passed back to the toolbar.
 */
public class BPointSelectionDialog extends BDialog implements IStaticReferenceCallback{

   /**
    * Returns the TYPE loaded in the static block from a class name in the string table.
    */
   public Type getType()
   	{
	   return TYPE;
   	}

   /**
    * Stores the caller's inputs and opens the dialog only when at least one component is given;
    * with none it shows a warning instead. When all three default arrays are present they must
    * have equal lengths, because setDefaults reads them by the same index. For example, 3 ords, 3
    * names and 2 indexes only log a trace and return without opening anything.
    */
   public void InvokeUI(String str, BComponent[] bcomponents, BOrd[] abord, String[] astring, int ai[], int count, BPiranhaModeEnum bpiranhamodeenum, CommonViewToolBar pToolbar)
   	{
	   defaultOrds=abord;
	   defaultSlotNames=astring;
	   defaultIndexes=ai;
	   // A selection mode of 1 makes makeStaticReferences preselect the second radio toggle.
	   selectionMode=1;
	   layoutName = str;
	   components = bcomponents;	 
	   modeOrdinal =bpiranhamodeenum.getOrdinal();
	   toolBar = pToolbar;
	   if(components != null && components.length>0){  	
    	if(abord!=null && astring!=null && ai!=null){
    		if(abord.length!=astring.length||abord.length!=ai.length){
    			BUtilityClass.LOG.trace(encodedStrings[8]);
    			return;
    		}
    	}
    	// Mode ordinal 3 gets one title and ordinals 0 and 1 get another; any other ordinal keeps
    	// the empty title passed to the constructor.
    	if(modeOrdinal==3){
    		this.setTitle(encodedStrings[7]);
    	}
    	else if(modeOrdinal == 1 || modeOrdinal== 0){
    		this.setTitle(encodedStrings[10]);
    	}
    	createPanesAndOpenDialog();
    	return;
	   }
	   BDialog.warning(parentWidget, encodedStrings[6], encodedStrings[9]);
   	}
   
   /**
    * Makes the dialog modal, builds the panes for layoutName, shows the first pane sized to its
    * own width and height, then opens the dialog at fixed bounds.
    */
   public void createPanesAndOpenDialog(){
	   this.setModal(true);
	   BLayoutUtil pointLayoutUtil = new BLayoutUtil(layoutName);
	   panes=pointLayoutUtil.initPanes();
	   pointLayoutUtil.doParentAssignment(this);
	   this.setContent(panes[0]);		   
	   this.setSize(panes[0].getWidth(),panes[0].getHeight());
	   tracker = new PointSelectionHelpListener(this);
	   this.open(200, 120, 600, 590);
	   
   }
   
   /**
    * Binds the fields to the widgets of the built layout, then fills and wires them; it must run
    * before any listener or list method here, because they all use these fields.
    */
   public void makeStaticReferences(BWidget bwidget)
   {
	   if ( BSpyderComponentView.applicationClass) {BUtilityClass.dispatchFlag ++; }	 
	    BWidget[]   temp= bwidget.getChildWidgets();
	   // Only the direct children of the given widget are aligned: labels to the left and buttons
	   // to the centre.
	   for (int i=0; i < temp.length ; i++){	
		    if(temp[i] instanceof BLabel) {
		    	((BLabel)temp[i]).setHalign(BHalign.left);
		    }
		    if(temp[i] instanceof BButton) {
		    	((BButton)temp[i]).setHalign(BHalign.center);
		    }	 
	    }		    
	    // Each lookup uses a string table entry as the child name, and the cast requires the
	    // layout to hold a widget of that kind under that name.
	    listScrollPane = (BScrollPane)bwidget.get(encodedStrings[17]);
	    radioGrid =(BGridPane) bwidget.get(encodedStrings[20]);
	    radioGrid.setColumnCount(1);
	    headerLabel = (BLabel) bwidget.get(encodedStrings[12]);
	    emptyLabel = (BLabel) bwidget.get(encodedStrings[15]);
	    infoLabel = (BLabel) bwidget.get(encodedStrings[29]);
	    BLabel summarylabel = new BLabel(encodedStrings[21]);				
	   	summaryField=new BTextField();				
		expansionField=new BTextField();				
		BEdgePane summaryPane=new BEdgePane(null,expansionField,summarylabel,null,null);
		
	    
    	expandablePane = (BExpandablePane) bwidget.get(encodedStrings[27]);
    	// The expandable pane shows a read-only summary field and expands to the second field with
    	// its label; getOutProperties later writes the selected ord into both fields.
    	expandablePane.setSummary(summaryField);
    	expandablePane.setExpansion(summaryPane);
    	expandablePane.setExpanderVisible(true);
    	
	    descriptionLabel = (BLabel) bwidget.get(encodedStrings[11]);		   
		addButton = (BButton) bwidget.get(encodedStrings[14]);
		removeButton = (BButton) bwidget.get(encodedStrings[23]);
		applyButton = (BButton) bwidget.get(encodedStrings[22]);
		upButton = (BButton)bwidget.get(encodedStrings[24]);
		BImage img1=BImage.make(BIcon.std(encodedStrings[19]));
		upButton.setImage(img1);
		downButton = (BButton)bwidget.get(encodedStrings[25]);
        BImage img2=BImage.make(BIcon.std(encodedStrings[13]));
	    downButton.setImage(img2);
		availableList = (BList) bwidget.get(encodedStrings[18]);		
		summaryField.setEditable(false);
		summaryField.setVisibleColumns(70);
		expansionField.setEditable(false);
		expansionField.setVisibleColumns(70);
		String availableString = encodedStrings[0];
		// The first entry of availableList is a fixed entry for all components, which
		// getOutProperties treats as index 0, so component i appears at list index i+1.
		if(components.length > 0) {	availableList.addItem(availableString); }
		// navOrds holds a null placeholder at 0, so that navOrds[k] lines up with availableList
		// index k; with 2 components the list has 3 items and navOrds is {null, ord0, ord1}.
		navOrds = new BOrd[components.length+1];
	    navOrds[0] = null;
	    for(int i = 0; i < components.length; i++) {	    	
		    	navOrds[i+1] = components[i].getNavOrd();
		    	String availList = components[i].getNavOrd().toString();
		    	String displayName = availList.substring(availList.lastIndexOf("")+1);
		    	availableList.addItem(displayName);
	    }	    
	    pendingList = (BList) bwidget.get(encodedStrings[28]);	
	    chosenList = (BList)bwidget.get(encodedStrings[16]);  
	    firstToggle = new ToggleCommand(this,  encodedStrings[26]);	    
	    secondToggle = new ToggleCommand(this,  encodedStrings[30]);
	    // The group ties the two toggles together as radio buttons; selectionMode decides which
	    // one starts selected.
	    ToggleCommandGroup2 tcg2 = new ToggleCommandGroup2(this);
	    tcg2.add(firstToggle);
	    tcg2.add(secondToggle);
	    radioGrid.add(null, new BRadioButton(firstToggle));
	    radioGrid.add(null, new BRadioButton(secondToggle));
	    if(selectionMode == 0){
	    	firstToggle.setSelected(true);
	    }else if(selectionMode == 1){
	    	secondToggle.setSelected(true);
	    }
	   	    
	    // Only the chosen list starts visible; the scroll pane, radio grid, header and empty
	    // labels stay hidden.
	    chosenList.setVisible(true);
	    listScrollPane.setVisible(false);
	    radioGrid.setVisible(false);
	    headerLabel.setVisible(false);
	    emptyLabel.setVisible(false);
	    emptyLabel.setHalign(BHalign.center);   	    
	    // The listeners are subscribed only after every widget field above has been bound.
	    InstantiateSubscribers();
	    Object frame = BWbShell.getWbShell(this);
		// Apply is enabled only when the dialog's shell is a BNiagaraWbFrame and the
		// applicationClass flag is off.
		if (frame instanceof BNiagaraWbFrame){ this.applyButton.setEnabled(true); if ( BSpyderComponentView.applicationClass) {this.applyButton.setEnabled(false); }	 }
		else { this.applyButton.setEnabled(false);}
		// Defaults are loaded last, because setDefaults writes into chosenList, which was bound
		// just above.
		if(defaultOrds != null && defaultOrds.length >0){
			setDefaults(components);
		} 	   
}
/**
 * Adds the default ords and slot names given by the toolbar
 * to the chosen list.
 * */
	public void setDefaults(BComponent[] components){
	 // Clears the chosen ords and the point arrays, so that the defaults start a fresh chosen
	 // list.
	 thrdLevelOrds.clear();
	 pointLabels = null;
	 pointNames =null;
	 selchkArray = null;
	 BComponent selComp = new BComponent();		 
	 for (int i=0; i < defaultOrds.length; i++){
		 String parentOrd = defaultOrds[i].toString();
		 String slotName = defaultSlotNames[i].toString();
		 for(int j=0;j<components.length;j++){
		 // Ords are compared by their session-relative strings, so two ords that differ only in
		 // the session part still match.
		 if(defaultOrds[i].relativizeToSession().toString().equals(
				 components[j].getNavOrd().relativizeToSession().toString())){
			  selComp = components[j];
			 } }   
		 int index =defaultIndexes[i];	     
		 String displayName = parentOrd.substring(parentOrd.lastIndexOf("")+1);
		 // The item has the form name ':' unescaped slot name, the same form that
		 // getOutPropertiesForDisplay checks for duplicates.
		 chosenList.addItem(displayName+':'+SlotPath.unescape(slotName));
		 // The ord is appended together with its item, keeping thrdLevelOrds index i paired with
		 // chosenList item i.
		 thrdLevelOrds.add(defaultOrds[i]);
	 }  
	}

   
   /**
    * Each listener subscribes to one widget: the add, remove, apply, up and down buttons and the
    * three lists.
    */
   public void InstantiateSubscribers()
   	{
		new SecondLevelAddListener(this).subscribe(addButton);				
		new SecondLevelRemoveListener(this).subscribe(removeButton);
		new ApplyCommandSubscriber(this).subscribe(applyButton);
		new UpCommandSubscriber(this).subscribe(upButton);
		new DownCommandSubscriber(this).subscribe(downButton);
	    new PointSelectionClickListener(this).subscribe(availableList);
	    new SecondLevelDoubleClickListener(this).subscribe(pendingList);
	    new ThirdLevelDoubleClickListener(this).subscribe(chosenList);
   	}
   //-------------------------------------------------------------------------------
   /* Toggles the highlight of the label with the given name and
    * returns the resulting background color.
    **/
   public BColor changeColor(String slotName){
	   // For every label named slotName, a label without a highlight turns navy with white text,
	   // and any other label is cleared to black text with no background. When the
	   // applicationClass flag is set, the navy highlight is undone at once. If no label has that
	   // name, the previous highlightColor is returned, which starts as null.
	   for(int i = 0; i < labelList.size(); i++){
		   if(((BLabel)labelList.get(i)).getName().equals(slotName)){
			   if(((BLabel)labelList.get(i)).getBackground() == BBrush.makeSolid(BColor.NULL)){
				   ((BLabel)labelList.get(i)).setBackground(BBrush.makeSolid(BColor.navy));
				   highlightColor=BColor.navy;
				   ((BLabel)labelList.get(i)).setForeground(BBrush.makeSolid(BColor.white));
				   if ( BSpyderComponentView.applicationClass) {((BLabel)labelList.get(i)).setBackground(BBrush.makeSolid(BColor.NULL));
				   highlightColor=BColor.NULL;
				   ((BLabel)labelList.get(i)).setForeground(BBrush.makeSolid(BColor.black)); }	 
			   } else {
				   ((BLabel)labelList.get(i)).setBackground(BBrush.makeSolid(BColor.NULL));
				   highlightColor=BColor.NULL;
				   ((BLabel)labelList.get(i)).setForeground(BBrush.makeSolid(BColor.black));
			   }
		   }
	   }
	   
	   return highlightColor;
   }
   
   //-----------------------------------------------------------------------------------------------------------------
   /* Fills the pending list with the selectable slots of all components (index 0)
    * or of the component with the given ord.
    **/
   public void getOutProperties(int componentIndex, BOrd navOrd){
	   // Empties the pending list, storedOrds and secondLevelOrds before refilling them, so only
	   // the slots of the current choice are offered.
	   if(pendingList.getItemCount() > 0) {
		   pendingList.removeAllItems();
	   } 
		   storedOrds.clear();
		   secondLevelOrds.clear();
		   // Index 0 is the all-components entry, so every component is listed, and component i is
		   // paired with navOrds[i+1].
		   if(componentIndex == 0){
				   summaryField.setText(encodedStrings[31]);
				   expansionField.setText(encodedStrings[31]);
				  for(int i = 0; i < components.length; i++){				
					  getOutPropertiesForDisplay(components[i],navOrds[i+1]);
				}
		   } else {			   
			   expansionField.setText(navOrd.toString());	
			   // If no navOrds entry matches, selectedComponent stays an empty new BComponent. For
			   // example, list index 2 passes navOrds[2] and selects components[1].
			   selectedComponent = new BComponent();
			   for(int i = 1; i < navOrds.length; i++ ){
				   if(navOrds[i].relativizeToSession().toString().equals(navOrd.relativizeToSession().toString())){
					   selectedComponent = components[i-1];					   
				   }
			   }	
			   summaryField.setText(selectedComponent.getSlotPathOrd().toString());
			   getOutPropertiesForDisplay(selectedComponent,navOrd);
		   }  
   }
   
   /* Adds the selectable slots of the given component that are not chosen yet.
    **/
   public void getOutPropertiesForDisplay(BComponent component,BOrd navOrd){
	   // Gets the resource manager from a child, named by a table entry, of the toolbar's device
	   // object; only S-Bus wall modules use it, for the link check.
	   BIResourceManager resourceManager = ((BApplicationLogic)((BComponent)toolBar.getDeviceObject()).get(encodedStrings[5])).getResourceManagerObject();
	   // Honeywell components offer their slots one by one; input points offer a single fixed
	   // label instead.
	   if (component.getType().is(BHoneywellComponent.TYPE)) {
			   Slot slotInfo[] = component.getSlotsArray();
			   for (int index = 0; index < slotInfo.length; index++) {				   
				    try{
				    	// S-Bus wall modules only offer slots that are not linked.
				   		boolean flag =true;
				   		if(component instanceof BSBusWallModule ){
				   			  flag=BUtilityClass.isInoutSlotNotLinked(component,slotInfo[index],resourceManager);
				   		}
				   		if(flag||(BSpyderComponentView.applicationClass)){
				   	     // Only slots with facets are offered.
						if (slotInfo[index].getFacets() != null || (BSpyderComponentView.applicationClass)){
						CommonViewToolBar.getSelectSlotPropType(slotInfo[index]);
						boolean isDupIgnored = true;
						// A slot is offered only if the toolbar accepts it as a selectable point
						// slot.
						if(toolBar.isSelectPointSlot((BHoneywellComponent)component, 
								slotInfo[index],true)) {
							// Skips a slot already chosen for the same component ord; the check
							// relies on thrdLevelOrds[i] belonging to chosenList item i.
							for(int i=0;i<thrdLevelOrds.size();i++) {
							    if(((BOrd)thrdLevelOrds.get(i)).relativizeToSession().toString().equals(
							    		component.getNavOrd().relativizeToSession().toString()) &&
							    		chosenList.getItem(i).toString().equals(component.getName()+ ':'+ SlotPath.unescape(slotInfo[index].getName()))){
							    		isDupIgnored = false;
							    		break;
							    	}
							  }
					    	if(isDupIgnored) {
					    		// List mode 1 adds the item to the pending list; mode 2 collects
					    		// it in storedOrds, with its ord in selSecLevelOrds.
					    		if(listMode == 1) { 
									pendingList.addItem(component.getName()+ ':'+ SlotPath.unescape(slotInfo[index].getName() ) );
								} else if(listMode == 2) {								
									storedOrds.add(component.getName()+ ':'+ SlotPath.unescape(slotInfo[index].getName() ));
									selSecLevelOrds.add(navOrd);		
								}
					    	// Appended in both modes, so in mode 1 secondLevelOrds holds one ord
					    	// per pending item, in the same order.
					    	secondLevelOrds.add(navOrd);
					    	}
						}					
				   		}
				    }
				    } catch (Exception e) {
				    	// A failure on one slot is printed, and the loop goes on with the next
				    	// slot.
				    	e.printStackTrace();
				    } 
				    }	    
		   }else if(component instanceof BInputPoint){
			    // Input points are offered as name ':' plus a fixed table label, with the same
			    // duplicate check against the chosen list.
			    String inputPointStr = encodedStrings[4];
			    boolean isDupIgnored =true;	    
			    for(int i=0;i<thrdLevelOrds.size();i++) {
				    if(((BOrd)thrdLevelOrds.get(i)).relativizeToSession().toString().equals(
				    		component.getNavOrd().relativizeToSession().toString()) &&
				    		chosenList.getItem(i).toString().equals(component.getName()+ ':'+inputPointStr)){
				    		isDupIgnored = false;
				    			break;
				    } }
		    	if(isDupIgnored) {
			    	if(listMode == 1) { 
						pendingList.addItem(component.getName()+ ':'+inputPointStr);
					} else if(listMode == 2) {								
						storedOrds.add(component.getName()+ ':'+inputPointStr);
						selSecLevelOrds.add(navOrd);		
					}				    
		    	secondLevelOrds.add(navOrd);
		    	}
		   }
   }
   
   /* Moves the given items from the pending list to the chosen list.
    **/
   public void setOutProperties(final Object[] list){
	   // Item list[i] is paired with selSecLevelOrds.get(i), so the caller must fill
	   // selSecLevelOrds in the same order as list; each ord moves from secondLevelOrds to
	   // thrdLevelOrds.
	   for(int i=0;i<list.length;i++){
		   chosenList.addItem(list[i]);						   
		   thrdLevelOrds.add(selSecLevelOrds.get(i));
		   secondLevelOrds.remove(selSecLevelOrds.get(i));
		   
	   }
	   // After a single move the same index stays selected, stepping back one if the last item was
	   // moved: with 5 items and index 4, count 5 equals 4+1, so index 3 is selected. After a move
	   // of several items, index 0 is selected.
	   int listIndex = 0;
		if(list.length == 1){
			listIndex = pendingList.getSelectedIndex();
			if(pendingList.getItemCount() == listIndex+1){
				listIndex --;
			}	
		}
		   pendingList.removeSelectedItems();
		   pendingList.setSelectedIndex(listIndex);
	   
   }
   
   /* Removes the given items from the chosen list; items of the shown component
    * go back to the pending list.
    **/
   public void deselectOutProperties(final Object[] list){
	   // Item list[i] is paired with deselSecLevelOrds.get(i). An item goes back to the pending
	   // list only when the all-components entry or its own component is selected in
	   // availableList; otherwise it is only dropped from the chosen list.
	   int selectedIndex=availableList.getSelectedIndex();
	   // The selection is restored with the same rule as in setOutProperties, applied to the
	   // chosen list.
	   int listIndex = 0;
	   if(list.length == 1 ){
			listIndex = chosenList.getSelectedIndex();
			if(chosenList.getItemCount() == listIndex+1){
				listIndex --;
			}	
	   }
	   
	   for(int i=0;i<list.length;i++){		   
		   
		   if(availableList.getSelectedItems().length>0) {
			   if(availableList.getSelectedItem().toString().equals(encodedStrings[0])){
				   pendingList.addItem(list[i]);						   
				   secondLevelOrds.add(deselSecLevelOrds.get(i));
				   thrdLevelOrds.remove(deselSecLevelOrds.get(i));
				   chosenList.removeSelectedItems();
			   }   
		   
		   else if(((BOrd)deselSecLevelOrds.get(i)).relativizeToSession().toString().equals(navOrds[selectedIndex].relativizeToSession().toString())){
			   pendingList.addItem(list[i]);						   
			   secondLevelOrds.add(deselSecLevelOrds.get(i));
			   thrdLevelOrds.remove(deselSecLevelOrds.get(i));
			   chosenList.removeSelectedItems();
			   if ( BSpyderComponentView.applicationClass) {thrdLevelOrds.remove(deselSecLevelOrds.get(i));
			   chosenList.removeSelectedItems(); }	 
		   }else{
			   thrdLevelOrds.remove(deselSecLevelOrds.get(i));
			   chosenList.removeSelectedItems();
			 
		   }
		   if ( BSpyderComponentView.applicationClass) {thrdLevelOrds.remove(deselSecLevelOrds.get(i));
		   chosenList.removeSelectedItems(); }	 
		   }
		   else{
			   thrdLevelOrds.remove(deselSecLevelOrds.get(i));
			   
			   chosenList.removeSelectedItems();
		   }
		  }   
	   chosenList.setSelectedIndex(listIndex);
	   }
   
   /* Removes the labels with the given names and their grid entries;
    * items of the shown component go back to the pending list.
    **/
   public void deselectOutProperties(final ArrayList list,final ArrayList list2,final int size){
		   
	   // Works like the Object[] overload, but on labels in selectionGrid. For each of the first
	   // size names it finds the label and its text, then the slotNameList entry that equals that
	   // text with the part after the separator escaped. It removes both grid children named in
	   // list and list2, then drops the entries at the indexes it found from slotNameList,
	   // labelList and labelValues, which must stay in step.
	   int selectedIndex=availableList.getSelectedIndex();
	   try{
		     
	   for(int i=0;i<size;i++){
		   for(int j=0;j<labelList.size();j++){
			   if(((BLabel)labelList.get(j)).getName().equals(list.get(i).toString())){
				   labelIndex=j;
					currentLabel =((BLabel)labelList.get(j)).getText();					
					break;						
			   }
		   }	         
		   for(int j=0;j<slotNameList.size();j++){
			   int index= currentLabel.indexOf("");	
				String newCurrentLabel=currentLabel.substring(0,index)+':'+SlotPath.escape(currentLabel.substring(index+1,currentLabel.length()));
				if((slotNameList.get(j).toString()).equals(newCurrentLabel)){
				   matchIndex=j;
				   break;						
			   }
		   }
		   
		   // Each removal takes two grid children, named by list[i] and list2[i].
		   selectionGrid.remove(list.get(i).toString());
		   selectionGrid.remove(list2.get(i).toString());
		   if(availableList.getSelectedItems().length>0) {
			   if(availableList.getSelectedItem().toString().equals(encodedStrings[0])){
				   pendingList.addItem(currentLabel);						   
				   secondLevelOrds.add(deselSecLevelOrds.get(i));
				   thrdLevelOrds.remove(deselSecLevelOrds.get(i));
				   slotNameList.remove(matchIndex);
				   labelList.remove(labelIndex);
				   labelValues.remove(labelIndex);
			   }   
		   
		   else if(((BOrd)deselSecLevelOrds.get(i)).relativizeToSession().toString().equals(
				   navOrds[selectedIndex].relativizeToSession().toString())){
			   pendingList.addItem(currentLabel);						   
			   secondLevelOrds.add(deselSecLevelOrds.get(i));
			   thrdLevelOrds.remove(deselSecLevelOrds.get(i));
			   slotNameList.remove(matchIndex);
			   labelList.remove(labelIndex);
			   labelValues.remove(labelIndex);
		   }else{
			   thrdLevelOrds.remove(deselSecLevelOrds.get(i));
			   slotNameList.remove(matchIndex);
			   labelList.remove(labelIndex);
			   labelValues.remove(labelIndex);
		   }}
		   else{	
			   thrdLevelOrds.remove(deselSecLevelOrds.get(i));
			   slotNameList.remove(matchIndex);
			   labelList.remove(labelIndex);
			   labelValues.remove(labelIndex);
		   }

	   }
	   // The caller's two lists are emptied only when every removal succeeded; on an exception
	   // they keep their contents.
	   list2.clear();
	   list.clear();
   }catch(Exception ex){
	   // Logs a table prefix plus the exception message, then prints the stack trace.
	   BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[1]).append(ex.getMessage()).toString());
	   ex.printStackTrace();
   }
   
 }
//------------------------------------------------------------------------------------------------------------------------------------ 
   /* Returns the items of the chosen list.
    **/
   public ArrayList Save()
   	{
	   // Builds a new list on each call, holding the chosen items in display order, and keeps it
	   // in savedItems.
	   savedItems = new ArrayList();		  
		for(int i=0;i<chosenList.getItemCount();i++){
			savedItems.add(chosenList.getItem(i));			
		}					
		return savedItems;
   }
//-----------------------------------------------------------------------------------------------------------------------------------  
   public void setSimSelectionPoint(int size, int mode) {
	   // Rebuilds pointNames, pointLabels and selchkArray to the size of the chosen list,
	   // splitting each item into a name part and a label part, and marks every entry with check
	   // flag 1.
	   String temp = null;
	   pointNames = new String[chosenList.getItemCount()];
	   pointLabels = new String[chosenList.getItemCount()];
	   selchkArray = new int[chosenList.getItemCount()];  
	   for(int i=0; i<chosenList.getItemCount(); i++) {
		   temp = chosenList.getItem(i).toString();
		   int index =chosenList.getItem(i).toString().lastIndexOf("");		   
		   pointNames[i] = temp.substring(0, index);
		   pointLabels[i] = temp.substring(index+1, temp.length());
		   selchkArray[i] = 1;   
	   }	   
	   // trim yields a BOrd[] because thrdLevelOrds was created with the ord element class; its
	   // order matches pointLabels, since both follow chosenList.
	   toolBar.SetPointSelection(mode,(BOrd[])thrdLevelOrds.trim(),pointLabels,selchkArray,mode);
	}
   /**
	 * Closes the dialog when its window is closing.
	 */
   public void windowClosing(BWindowEvent bwindowevent){
	   close();
   }
   
   /**
    * Creates the dialog as modal with an empty title; InvokeUI sets the title later.
    */
   public BPointSelectionDialog(BWidget parent)
   {
	   super(parent,"", true);
	   initState();
	   // Kept as the owner of the warning that InvokeUI shows when there are no components.
	   parentWidget = parent;	   
   }

   /**
    * Resets every field, creating the lists, the selection grid and the ord arrays new; listMode 1
    * makes offered slots go to the pending list.
    */
   private final void initState() {
	   selectedComponent = null;
	   headerLabel = null;
	   descriptionLabel = null;
	   emptyLabel = null;
	   infoLabel = null;
	   expansionField = null;
	   summaryField = null;
	   expandablePane = null;
	   selectionGrid = new BGridPane(2);
	   radioGrid = null;
	   tracker = null;
	   listScrollPane = null;
	   highlightColor = null;
	   savedItems = null;
	   auxItems = null;
	   slotNameList = new ArrayList();
	   labelList = new ArrayList();
	   labelValues = new ArrayList();
	   pointTypes = new ArrayList();
	   extraList = new ArrayList();
	   extraList2 = new ArrayList();
	   extraList3 = new ArrayList();
	   extraList4 = new ArrayList();
	   extraList5 = new ArrayList();
	    modeToggle = null;
	    modeOrdinal =-1;
	    unusedCounter =0;
	    unusedText = null;
	    displayName =null;
	    matchIndex =0;
	    labelIndex =0;
	    currentLabel = null;
	    itemIndex =0;
	    itemCount =0;
	    valueArray = null;
	    cachedValues = null;
	    navOrds = null;
	    // The element class is loaded once and cached in ordClass; loadClass with false returns
	    // the component type, so the table entry must name an array class.
	    secondLevelOrds = new Array(ordClass==null?(ordClass=loadClass( encodedStrings[2], false)):ordClass);
	    selSecLevelOrds = new Array(ordClass==null?(ordClass=loadClass( encodedStrings[2], false)):ordClass);
	    deselSecLevelOrds = new Array(ordClass==null?(ordClass=loadClass( encodedStrings[2], false)):ordClass);
	    thrdLevelOrds = new Array(ordClass==null?(ordClass=loadClass( encodedStrings[2], false)):ordClass);
	    defaultOrds = null;
	    defaultSlotNames = null;
	    defaultIndexes = null;
	    modeUi= null;
	    listMode=1;
	    // storedOrds uses a second cached element class, loaded the same way from another table
	    // entry.
	    storedOrds = new Array(componentClass==null?(componentClass=loadClass( encodedStrings[3], false)):componentClass);
	    toolBar = null;
   	}

   //Fields
   String layoutName;
   /**
    * The source components; component i is shown at availableList index i+1 and has its ord at
    * navOrds[i+1].
    */
   BComponent[] components;
   BComponent selectedComponent;//This is where we keep the currently selected component.
   //-----------------------------
   BButton addButton;
   BButton removeButton;
   BButton upButton;
   BButton downButton;
   BButton  applyButton;
   BLabel headerLabel;
   BLabel descriptionLabel;
   BLabel emptyLabel;
   BLabel infoLabel;
   BTextField expansionField,summaryField;
   BExpandablePane expandablePane;
   BGridPane selectionGrid;
   BGridPane  radioGrid;
   PointSelectionHelpListener tracker;
   BScrollPane listScrollPane;
   BWidget[] panes;
   BList  availableList,pendingList, chosenList;
   //-----------------------
   BColor highlightColor;
   ArrayList savedItems,auxItems;// savedItems holds everything displayed in the chosen list.
   String pointNames[];
   String pointLabels[];
   ArrayList slotNameList;
   ArrayList labelList;
   ArrayList labelValues;
   ArrayList pointTypes;
   //----------------------------------------------------------------
   ArrayList extraList;
   ArrayList extraList2;
   ArrayList extraList3;
   ArrayList extraList4;
   ArrayList extraList5;
   //---------------------------------------------------------------
  public static int[] selchkArray;
  ToggleCommand modeToggle,firstToggle,secondToggle;
  int modeOrdinal,unusedCounter;
  String unusedText,displayName;
  int matchIndex,labelIndex;
  String currentLabel;
  int itemIndex,itemCount;
  Object[] valueArray,cachedValues;
  /**
   * Ord per availableList entry, with null at 0 for the all-components entry.
   */
  BOrd[] navOrds;
  //------------------
  public Array secondLevelOrds;
  /**
   * Ords paired by index with the items that setOutProperties adds.
   */
  public Array selSecLevelOrds;
  /**
   * Ords paired by index with the items being removed; both deselectOutProperties methods read
   * them at the index of each item.
   */
  public Array deselSecLevelOrds;
  /**
   * Ords of the chosen items, kept at the same index as chosenList.
   */
  public Array thrdLevelOrds;
  static int initialized;
  BOrd[] defaultOrds;
  String[] defaultSlotNames;
  int[] defaultIndexes;
  int selectionMode;
  BModeUI modeUi;
  /**
   * 1 puts offered slots in the pending list; 2 collects them in storedOrds and selSecLevelOrds.
   */
  int listMode;
  Array storedOrds;
  BWidget parentWidget;// parent widget of the dialog
  private CommonViewToolBar toolBar;
   static Class dialogClass;
   /**
    * Lazily loaded element classes, shared by all instances after first use.
    */
   static Class ordClass;
   static Class componentClass;
   public static final Type TYPE;
   
   // Encoded string table
    private static final String[] encodedStrings;
    /**
     * Builds the string table once when the class loads; every lookup by index above depends on
     * the order of these entries.
     */
    static
    {
        encodedStrings = (new String[] {
decryptString( decryptChars("")), decryptString( decryptChars("")),
decryptString( decryptChars("")), decryptString( decryptChars("")), decryptString( decryptChars("")),
decryptString( decryptChars("")), decryptString( decryptChars("")),
decryptString( decryptChars("")),
decryptString( decryptChars("")),
decryptString( decryptChars("")), decryptString( decryptChars("")),
decryptString( decryptChars("")), decryptString( decryptChars("")), decryptString( decryptChars("")), decryptString( decryptChars("")), decryptString( decryptChars("")),
decryptString( decryptChars("")), decryptString( decryptChars("")), decryptString( decryptChars("")), decryptString( decryptChars("")), decryptString( decryptChars("")),
decryptString( decryptChars("")), decryptString( decryptChars("")), decryptString( decryptChars("")), decryptString( decryptChars("")), decryptString( decryptChars("")),
decryptString( decryptChars("")), decryptString( decryptChars("")), decryptString( decryptChars("")), decryptString( decryptChars("")),
decryptString( decryptChars("")), decryptString( decryptChars(""))
        }) ;

        // TYPE is loaded from a class name built the same way, and the class is cached in
        // dialogClass.
        TYPE = Sys.loadType(dialogClass==null?(dialogClass=loadClass(decryptString( decryptChars("")), false)):dialogClass);
        initialized = 0;
    }
    
    /**
     * Changes only one-character input, whose single character is XORed with 0x3C; longer or empty
     * input comes back unchanged.
     */
    private static char[] decryptChars(String s) {
	char[] chars = s.toCharArray();
	if (chars.length < 2) {
	    if (chars.length == 0)
		return chars;
		
	    chars[0] = (char) (chars[0] ^ 0x3C);
	}
	return chars;
    }
    
        /**
         * XORs each character in place with a key picked by its position modulo 5: 0x29 at
         * positions 0 and 1, 0x1C at 2, 0x15 at 3 and 0x3C at 4. Position 7, for example, gives 7
         * % 5 = 2 and key 0x1C. The result is interned, so equal entries share one instance.
         */
        private static String decryptString(char[] chars) {
    	for (int i=0;i<chars.length;i++) {
    	    switch (i % 5) {
    		case 0:
    		    chars[i] = (char) (chars[i] ^ 0x29);
    		    break;
    		case 1:
    		    chars[i] = (char) (chars[i] ^ 0x29);
    		    break;
    		case 2:
    		    chars[i] = (char) (chars[i] ^ 0x1C);
    		    break;
    		case 3:
    		    chars[i] = (char) (chars[i] ^ 0x15);
    		    break;
    		default:
    		    chars[i] = (char) (chars[i] ^ 0x3C);
    		    break;
    	    }
    	}
    	return (new String(chars)).intern();
        }

	/**
	 * Static accessor that gives other classes in the package the dialog's private toolbar.
	 */
	static CommonViewToolBar toolBarOf(BPointSelectionDialog dialog)
	{
		return dialog.toolBar;
	}

	/**
	 * With flag false it returns the component type of the named class, which is null for a class
	 * that is not an array. A missing class is thrown again as NoClassDefFoundError with the same
	 * message.
	 */
	static Class loadClass(String s, boolean flag)
	{
		try{
	
			Class c=Class.forName(s);
			if(!flag)
				c=c.getComponentType();
			return c;

		}catch(ClassNotFoundException classnotfoundexception){
			
			String s1=classnotfoundexception.getMessage();
			throw new NoClassDefFoundError(s1);

		}
	}

}

package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.util.Map;
import javax.baja.gx.BImage;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.util.Array;
import javax.baja.workbench.BWbShell;

/**
 * Modal dialog for adding or editing an NV of a functional block. The layout depends on blockType,
 * which must be 0, 1 or 2. Any other value leaves splitPane null, and getFrame then fails on the
 * divider call.
 */
public class BNvLowerEditingPane extends BDialog
{
  Array nvArray;
  BLonSpyder spyder;
  boolean initialized;
  BWidget focusWidget;
  int nvEditRow;
  BIResourceManager resourceManager;
  String generatedName;
  String originalName;
  String nvName;
  int minIndex;
  int blockType;
  int tableCount;
  int editRow;
  String[] dataTypes;
  String[] existingNvNames;
  String currentName;
  String[] alarmNames;
  String[] eventNames;
  String[] choices;
  String[] dataTypes2;
  String[] defaultValues;
  String[] attributeValues;
  String[] entryIds;
  String[] dataCategories;
  Map usageCounts;
  BComponent component;
  BTable table;
  ComponentHolder facetsHolder;
  DefaultTableModel tableModel;
  BNvUnitsParser unitsParser;
  BExistingNvSelectListPane existingNvPane;
  BRadioButton failDetectYes;
  BRadioButton ackedRadio;
  BRadioButton firstGroupRadio;
  BRadioButton gpRefreshNo;
  BRadioButton firstTypeRadio;
  BRadioButton historyRadioButton;
  BLabel titleLabel;
  BLabel groupLabel;
  BLabel firstTypeLabel;
  ToggleCommandGroup primaryGroup;
  ToggleCommandGroup secondaryGroup;
  ToggleCommandGroup typeGroup;
  BLabel minLabel;
  BLabel floatLabel;
  BFloatTextField floatField;
  BFloatTextField floatValueField;
  BLabel minUnitLabel;
  BLabel descriptionLabel;
  BLabel defaultLabel;
  BStringTextField nameField;
  BStringTextField descriptionField;
  BStringTextField defaultNameField;
  BLabel pinLabel;
  BLabel pinTypeLabel;
  BLabel pinTypeLabel3;
  BLabel pinTypeLabel2;
  BLabel extraLabel;
  BLabel extraLabel2;
  BLabel infoLabel;
  BLabel overrideLabel;
  BLabel attributeLabel;
  BLabel categoryLabel2;
  BLabel listLabel;
  BLabel floatTypeLabel;
  BLabel checkLabel;
  BList LMBList;
  BList ltList;
  BList dataTypeList;
  BList rangeList;
  BList enumList;
  BListDropDown unitDropDown;
  BListDropDown dataTypeDropDown;
  BListDropDown categoryDropDown;
  BListDropDown messageServiceDropDown;
  BListDropDown enumDropDown;
  BCheckBox enableCheckBox;
  BButton pinButton;
  BButton addButton;
  BButton addComponent;
  BButton removeComponent;
  BButton deleteButton;
  BButton deleteButton2;
  BButton imageButton2;
  BButton downButton;
  BCanvasPane cPanel3;

  /**
   * Formats the dialog and adds the panes.
   */
  public void getFrame()
  {
    // Read once at the start. A non-zero value moves the attribute divider to 77 and keeps the
    // delete button disabled. It becomes non-zero only through the increment at the end of this
    // method, when BUtilityClass.flag is set.
    int guard = FunctionalBlockUIUtil.guard;

    // Units parsing object, data category array and data type arrays.
    unitsParser = BUtilityClass.getXMLUnitsParserObject();
    dataCategories = unitsParser.getDataCategory();
    // Data types of the first category only. The default row below uses the first of these, so at
    // least one category and one type must exist.
    dataTypes2 = unitsParser.getDataType(dataCategories[0]);

    // Populating the NV names from the standard SNVT types.
    choices = unitsParser.populateStandardSnvt(encodedStrings[66]);
    entryIds = unitsParser.populateStandardSnvt(encodedStrings[17]);

    // Getting the attribute names
    if(1 == blockType || 2 == blockType)
    {
      // These lists are loaded only for block types 1 and 2. Type 1 reads defaultValues[0] when it
      // builds its default row.
      defaultValues = unitsParser.getUnitAttributeList(dataCategories[0],
          encodedStrings[31]);
      attributeValues = unitsParser.getUnitAttributeList(dataCategories[0],
          encodedStrings[21]);
      alarmNames = unitsParser.getUnitAttributeList(dataCategories[0],
          encodedStrings[27]);
      eventNames = unitsParser.getUnitAttributeList(dataCategories[0],
          encodedStrings[5]);
      dataTypes = unitsParser.getUnitAttributeList(dataCategories[0],
          encodedStrings[17]);
    }

    minUnitLabel = new BLabel(encodedStrings[50]);
    String newobName = null;

    // A null currentName means a new NV is being created. Otherwise currentName names the NV being
    // edited, and nvName holds its escaped slot name.
    if(currentName == null)
    {
      /*
       * Find the first serial number whose name is used neither by a slot of
       * the component nor by an NV of the application.
       */
      int serial = 1;
      boolean found = true;
      while(found)
      {
        newobName = new StringBuffer(encodedStrings[78]).append(serial).toString();

        // Check whether a slot with the same name exists or not
        if(component.get(SlotPath.escape(newobName)) != null)
        {
          serial++;
          continue;
        }

        // Cleared before the NV check so that a null name list accepts the first name free of slot
        // clashes. A match sets it back to true and the loop moves on to the next serial.
        found = false;
        // resourceManager must be a BComponent whose parent is a BIApplication, or this cast
        // throws ClassCastException.
        String[] allMandatoryFixedAndCustomNvNames = ((BIApplication) ((BComponent) resourceManager)
            .getParent()).getAllMandatoryFixedAndCustomNvNames();
        if(allMandatoryFixedAndCustomNvNames != null)
        {
          // Check whether an NV with the same name exists or not.
          for(int k = 0; k < allMandatoryFixedAndCustomNvNames.length; k++)
          {
            // NV names are compared ignoring case, so a name differing only in case still counts
            // as taken.
            if(allMandatoryFixedAndCustomNvNames[k].compareToIgnoreCase(newobName) == 0)
            {
              found = true;
              serial++;
              break;
            }
          }
        }
      }
      nameField = new BStringTextField(newobName);
      // Both branches cap the name at 16 characters.
      nameField.setMaximumLength(16);
    }
    else
    {
      // The slot name is stored escaped and is unescaped for display.
      nameField = new BStringTextField(SlotPath.unescape(nvName));
      nameField.setMaximumLength(16);
    }

    BWidget widgetarray_NvName[] =
    { minUnitLabel, nameField };

    // Setting the box for name area,
    BGridPane gridPanel = new BGridPane(2, widgetarray_NvName);
    gridPanel.setHalign(BHalign.left);
    gridPanel.setValign(BValign.top);
    gridPanel.setColumnGap(8.0);

    BGridPane middlePane = null;

    // Setting selection mode area and adding components to it.
    if(blockType == 0)
    {
      titleLabel = new BLabel(encodedStrings[84]);

      primaryGroup = new ToggleCommandGroup();
      failDetectYes = new BRadioButton(primaryGroup, encodedStrings[62], true);
      ackedRadio = new BRadioButton(primaryGroup, encodedStrings[70], false);

      BWidget widgetarray_fd[] =
      { titleLabel, failDetectYes, ackedRadio };

      BGridPane gridPanelFailDetect = new BGridPane(3, widgetarray_fd);
      gridPanelFailDetect.setHalign(BHalign.left);
      gridPanelFailDetect.setValign(BValign.top);
      gridPanelFailDetect.setColumnGap(8.0);

      BWidget widgetarray_name_fd[] =
      { gridPanel, gridPanelFailDetect };

      middlePane = new BGridPane(1, widgetarray_name_fd);
      middlePane.setRowGap(5);
    }
    else if(1 == blockType)
    {
      firstTypeLabel = new BLabel(encodedStrings[74]);

      typeGroup = new ToggleCommandGroup();
      firstTypeRadio = new BRadioButton(typeGroup, encodedStrings[100], false);
      historyRadioButton = new BRadioButton(typeGroup, encodedStrings[47], true);

      groupLabel = new BLabel(encodedStrings[86]);
      secondaryGroup = new ToggleCommandGroup();
      firstGroupRadio = new BRadioButton(secondaryGroup, encodedStrings[62],
          false);
      gpRefreshNo = new BRadioButton(secondaryGroup, encodedStrings[70], true);

      listLabel = new BLabel(encodedStrings[97]);
      rangeList = new BList();
      messageServiceDropDown = new BListDropDown();
      // The new BList is replaced by the drop-down's own list, so the items added below appear in
      // messageServiceDropDown. Index 1 preselects the second of its three entries.
      rangeList = messageServiceDropDown.getList();
      rangeList.addItem(encodedStrings[93]);
      rangeList.addItem(encodedStrings[94]);
      rangeList.addItem(encodedStrings[48]);
      messageServiceDropDown.setSelectedIndex(1);

      BWidget widgetarray_g1[] =
      { firstTypeLabel, firstTypeRadio, historyRadioButton };

      BWidget widgetarray_g2[] =
      { groupLabel, firstGroupRadio, gpRefreshNo };

      BWidget widgetarray_g3[] =
      { listLabel, messageServiceDropDown };

      BGridPane gridPanel2 = new BGridPane(3, widgetarray_g1);
      gridPanel2.setHalign(BHalign.left);
      gridPanel2.setValign(BValign.top);
      gridPanel2.setColumnGap(8.0);
      BGridPane gridPanel3 = new BGridPane(3, widgetarray_g2);
      gridPanel3.setHalign(BHalign.left);
      gridPanel3.setValign(BValign.top);
      gridPanel3.setColumnGap(8.0);
      BGridPane gridPanel4 = new BGridPane(2, widgetarray_g3);
      gridPanel4.setHalign(BHalign.left);
      gridPanel4.setValign(BValign.top);
      gridPanel4.setColumnGap(8.0);
      BWidget widgetarray_name_w[] =
      { gridPanel, gridPanel2, gridPanel3, gridPanel4 };

      middlePane = new BGridPane(1, widgetarray_name_w);
      middlePane.setRowGap(5);
    }

    table = new BTable();

    // Creating the table headings.
    String nvsNeedingFolder[] = null;

    if(blockType == 0)
    {
      nvsNeedingFolder = new String[4];
      nvsNeedingFolder[0] = new String(encodedStrings[52]);
      nvsNeedingFolder[1] = new String(encodedStrings[90]);
      nvsNeedingFolder[2] = new String(encodedStrings[91]);
      nvsNeedingFolder[3] = new String(encodedStrings[80]);
    }
    else if(1 == blockType)
    {
      nvsNeedingFolder = new String[5];
      nvsNeedingFolder[0] = new String(encodedStrings[52]);
      nvsNeedingFolder[1] = new String(encodedStrings[90]);
      nvsNeedingFolder[2] = new String(encodedStrings[80]);
      nvsNeedingFolder[3] = new String(encodedStrings[91]);
      nvsNeedingFolder[4] = new String(encodedStrings[54]);
    }
    else if(2 == blockType)
    {
      nvsNeedingFolder = new String[5];
      nvsNeedingFolder[0] = new String(encodedStrings[52]);
      nvsNeedingFolder[1] = new String(encodedStrings[90]);
      nvsNeedingFolder[2] = new String(encodedStrings[91]);
      nvsNeedingFolder[3] = new String(encodedStrings[80]);
      nvsNeedingFolder[4] = new String(encodedStrings[68]);
    }

    tableModel = new DefaultTableModel(nvsNeedingFolder);
    table.setModel(tableModel);
    table.setController(new TableSelectionController(this));
    table.setMultipleSelection(false);

    // Creating the border for all table area.
    BBorderPane borderPane = new BBorderPane(table, encodedStrings[63]);
    BEdgePane edgePane = new BEdgePane();
    edgePane.setCenter(borderPane);

    // This panel has the check box, NV selection radio buttons and the NV lists.
    existingNvPane = new BExistingNvSelectListPane();
    BGridPane nvSelFormGridPanel = existingNvPane.getNvSelectionFrame();
    nvSelFormGridPanel.setRowGap(5);

    // Adding all the items to the lists.
    existingNvPane.firstList.addItem(encodedStrings[71]);
    existingNvPane.secondList.addItem(encodedStrings[71]);

    // Index 0 of each list is the fixed entry encodedStrings[71], so choices[i] sits at index i +
    // 1. Selecting index 0 further down picks that fixed entry.
    for(int i = 0; i < choices.length; i++)
    {
      existingNvPane.firstList.addItem(choices[i]);
    }

    // Getting the existing NV names.
    existingNvNames = getNetworkVariableNames();
    // getNetworkVariableNames may return null. The second list then holds only the fixed first
    // entry.
    if(existingNvNames != null)
    {
      for(int i = 0; i < existingNvNames.length; i++)
      {
        existingNvPane.secondList.addItem(existingNvNames[i]);
      }
    }

    existingNvPane.firstDropDown.setSelectedIndex(0);
    existingNvPane.secondDropDown.setSelectedIndex(0);

    BSplitPane splitPane = null;

    if(blockType == 0 || 1 == blockType)
    {
      BWidget widgetarray_c[] =
      { middlePane, nvSelFormGridPanel };

      BGridPane cpan = new BGridPane(1, widgetarray_c);
      cpan.setHalign(BHalign.left);
      cpan.setValign(BValign.top);
      cpan.setRowGap(5);
      BBorderPane wpan = new BBorderPane(cpan, "");
      splitPane = new BSplitPane(wpan, edgePane);
    }
    else if(2 == blockType)
    {
      BWidget widgetarray_c[] =
      { gridPanel, nvSelFormGridPanel };

      BGridPane cpan = new BGridPane(1, widgetarray_c);
      cpan.setHalign(BHalign.left);
      cpan.setValign(BValign.top);
      cpan.setRowGap(5);
      BBorderPane wpan = new BBorderPane(cpan, "");
      splitPane = new BSplitPane(wpan, edgePane);
    }

    if(blockType == 0)
    {
      splitPane.setDividerPosition(42.0); // Top window panel
                                          // adjustment.
    }
    else if(1 == blockType)
    {
      splitPane.setDividerPosition(52.0); // Top window panel
                                          // adjustment.
    }
    else if(2 == blockType)
    {
      splitPane.setDividerPosition(35.0); // Top window panel
                                          // adjustment.
    }

    // Both split dividers are fixed, so the percentages set here are final.
    splitPane.setMoveableDivider(false);
    splitPane.setOrientation(BOrientation.vertical);

    // Creating the buttons and adding them to a panel.
    addComponent = new BButton(encodedStrings[46]);
    removeComponent = new BButton(encodedStrings[73]);

    BWidget widgetarray_buttons[] =
    { addComponent, removeComponent };

    BFlowPane pbuttons = new BFlowPane(BHalign.right, 15, 15);
    pbuttons.add(encodedStrings[56], addComponent);
    pbuttons.add(encodedStrings[60], removeComponent);
    pbuttons.doLayout(widgetarray_buttons);

    BEdgePane epan = new BEdgePane();
    epan.setCenter(splitPane);
    epan.setBottom(pbuttons);

    // Adding this panel to a border.
    BBorderPane nvBorderPane = new BBorderPane(epan, encodedStrings[69]);

    /*
     * Now defining the editing area for the values that have to be entered
     * by the user.
     */

    // Creating description, above text fields.
    descriptionField = new BStringTextField();
    descriptionField.setMaximumLength(20);
    descriptionLabel = new BLabel(encodedStrings[53]);
    overrideLabel = new BLabel(encodedStrings[72]);
    attributeLabel = new BLabel(encodedStrings[59]);
    categoryLabel2 = new BLabel(encodedStrings[83]);

    // Creating the extra fields for the other block types.
    if(1 == blockType)
    {
      minLabel = new BLabel(encodedStrings[51]);
      floatField = new BFloatTextField();
    }
    if(2 == blockType)
    {
      floatLabel = new BLabel(encodedStrings[57]);
      floatValueField = new BFloatTextField();
      floatTypeLabel = new BLabel(encodedStrings[57]);
      enumList = new BList();
      enumDropDown = new BListDropDown();
      enumList = enumDropDown.getList();
    }

    // Creating free form lists.
    ltList = new BList();
    dataTypeList = new BList();
    LMBList = new BList();

    // Creating the image buttons.
    deleteButton2 = new BButton(BImage.make(BOrd.make(new StringBuffer(
        encodedStrings[79]).append(BLonSpyder.TYPE.getModule().getModuleName())
        .append(encodedStrings[75]).toString())));
    imageButton2 = new BButton(BImage.make(BOrd.make(new StringBuffer(
        encodedStrings[79]).append(BLonSpyder.TYPE.getModule().getModuleName())
        .append(encodedStrings[75]).toString())));
    downButton = new BButton(BImage.make(BOrd.make(new StringBuffer(
        encodedStrings[79]).append(BLonSpyder.TYPE.getModule().getModuleName())
        .append(encodedStrings[75]).toString())));

    BCanvasPane cPanel1 = new BCanvasPane();
    BCanvasPane cPanel2 = new BCanvasPane();
    // All three image-button canvases share one 17 by 17 view size.
    BSize newB = BSize.make(17.0, 17.0);

    cPanel1.setViewSize(newB);
    cPanel2.setViewSize(newB);
    cPanel3.setViewSize(newB);

    cPanel1.add(encodedStrings[96], deleteButton2);
    cPanel2.add(encodedStrings[95], imageButton2);
    cPanel3.add(encodedStrings[98], downButton);

    // Creating the drop downs for the data details of the unit.
    dataTypeDropDown = new BListDropDown();
    categoryDropDown = new BListDropDown();
    unitDropDown = new BListDropDown();

    // Each field is replaced by the list backing its drop-down, so items added later, such as the
    // categories added to LMBList, show up in that drop-down.
    ltList = dataTypeDropDown.getList();
    dataTypeList = categoryDropDown.getList();
    LMBList = unitDropDown.getList();

    enableCheckBox = new BCheckBox(encodedStrings[89]);
    checkLabel = new BLabel(encodedStrings[87]);

    if(1 == blockType || 2 == blockType)
    {
      pinLabel = new BLabel(encodedStrings[88]);
      pinTypeLabel = new BLabel(encodedStrings[85]);
      pinTypeLabel3 = new BLabel(encodedStrings[65]);
      pinTypeLabel2 = new BLabel(encodedStrings[64]);
      infoLabel = new BLabel(encodedStrings[61]);
    }

    if(2 == blockType)
    {
      extraLabel = new BLabel(encodedStrings[45]);
      extraLabel2 = new BLabel(encodedStrings[76]);
    }

    BGridPane ngrid = null;
    if(blockType == 0)
    {
      // Three columns, so these 12 cells form 4 rows. Plain BLabels fill the cells that have no
      // widget so the columns stay aligned.
      BWidget widgetarray_1[] =
      { descriptionLabel, descriptionField, new BLabel(), overrideLabel, unitDropDown,
          new BLabel(), attributeLabel, dataTypeDropDown, cPanel1,
          categoryLabel2, categoryDropDown, cPanel2 };
      ngrid = new BGridPane(3, widgetarray_1);
    }
    else if(1 == blockType)
    {
      BWidget widgetarray_1[] =
      { descriptionLabel, descriptionField, pinLabel, new BLabel(), overrideLabel,
          unitDropDown, pinTypeLabel, new BLabel(), categoryLabel2, categoryDropDown,
          pinTypeLabel3, cPanel2, attributeLabel, dataTypeDropDown,
          pinTypeLabel2,
          cPanel1, minLabel, floatField, infoLabel, new BLabel() };

      // Four columns and 20 cells give 5 rows. The pin labels take grid cells but start hidden,
      // which keeps their space reserved.
      ngrid = new BGridPane(4, widgetarray_1);
      pinLabel.setVisible(false);
      pinTypeLabel.setVisible(false);
      pinTypeLabel3.setVisible(false);
      pinTypeLabel2.setVisible(false);
    }
    else if(2 == blockType)
    {
      BLabel doesntExistStr = new BLabel();
      BWidget widgetarray_1[] =
      { descriptionLabel, descriptionField, pinLabel, new BLabel(), overrideLabel,
          unitDropDown, pinTypeLabel, new BLabel(), attributeLabel, dataTypeDropDown,
          pinTypeLabel3, cPanel1, categoryLabel2, categoryDropDown,
          pinTypeLabel2, cPanel2, floatTypeLabel, enumDropDown, extraLabel,
          doesntExistStr, floatLabel, floatValueField, infoLabel, cPanel3,
          checkLabel, enableCheckBox, extraLabel2, new BLabel() };

      // Four columns and 28 cells give 7 rows. Hidden labels keep their cells, so later rows stay
      // in place whether or not they are shown.
      ngrid = new BGridPane(4, widgetarray_1);

      checkLabel.setVisible(false);
      pinLabel.setVisible(false);
      pinTypeLabel.setVisible(false);
      pinTypeLabel3.setVisible(false);
      pinTypeLabel2.setVisible(false);
      extraLabel.setVisible(false);
      extraLabel2.setVisible(false);
      doesntExistStr.setVisible(false);
    }
    ngrid.setHalign(BHalign.left);
    ngrid.setValign(BValign.top);
    ngrid.setColumnGap(5);

    // Creating the default name text field.
    defaultLabel = new BLabel(encodedStrings[58]);
    defaultNameField = new BStringTextField();
    defaultNameField.setMaximumLength(20);

    BWidget widgetarray_22[] =
    { defaultLabel, defaultNameField };
    BGridPane defaultPanel = new BGridPane(2, widgetarray_22);
    defaultPanel.setHalign(BHalign.left);
    defaultPanel.setValign(BValign.top);
    defaultPanel.setColumnGap(10.0);

    // Creating the attribute area.
    BBorderPane attributeBorderPane = new BBorderPane(ngrid, encodedStrings[67]);
    BBorderPane downBorder = new BBorderPane(defaultPanel,
        encodedStrings[82]);
    // Split pane holding the above two border panes.
    splitPane = new BSplitPane(attributeBorderPane, downBorder);

    if(blockType == 0 || 1 == blockType)
    {
      splitPane.setDividerPosition(72.0);
      // With a non-zero guard, types 0 and 1 use the same divider position as type 2.
      if(guard != 0)
      {
        splitPane.setDividerPosition(77.0);
      }
    }
    else
    {
      splitPane.setDividerPosition(77.0);
    }

    splitPane.setMoveableDivider(false);
    splitPane.setOrientation(BOrientation.vertical);

    // Buttons at the bottom right.
    pinButton = new BButton(encodedStrings[49]);
    addButton = new BButton(encodedStrings[92]);
    deleteButton = new BButton(encodedStrings[55]);

    BWidget widgetarray_OK[] =
    { pinButton, addButton };

    BFlowPane fp = new BFlowPane(BHalign.right, 15, 15);
    fp.add(encodedStrings[77], pinButton);
    fp.add(encodedStrings[99], addButton);
    fp.doLayout(widgetarray_OK);

    // Delete button at the bottom left.
    BWidget widgetarray_DEL[] =
    { deleteButton };

    BFlowPane fd = new BFlowPane(BHalign.left, 15, 15);
    fd.add(encodedStrings[55], deleteButton);
    fd.doLayout(widgetarray_DEL);

    BSplitPane ok_pane = new BSplitPane(fd, fp);
    ok_pane.setMoveableDivider(false);

    BWbShell the_wbShell = BWbShell.getWbShell(focusWidget);
    // Delete is enabled only inside a BNiagaraWbFrame shell, and only while guard is still zero.
    if((Object) the_wbShell instanceof BNiagaraWbFrame)
    {
      deleteButton.setEnabled(true);
      if(guard != 0)
      {
        deleteButton.setEnabled(false);
      }
    }
    else
    {
      deleteButton.setEnabled(false);
    }

    BEdgePane edgePane1 = new BEdgePane();
    edgePane1.setCenter(splitPane);
    edgePane1.setBottom(ok_pane);

    BSplitPane rPanel = new BSplitPane(nvBorderPane, edgePane1);
    rPanel.setOrientation(BOrientation.vertical);

    if(blockType == 0)
    {
      rPanel.setDividerPosition(60.0);
    }
    else if(1 == blockType)
    {
      rPanel.setDividerPosition(60.0);
    }
    else if(2 == blockType)
    {
      rPanel.setDividerPosition(53.0);
    }

    rPanel.setMoveableDivider(false);

    // The default name is the current NV name followed by the suffix encodedStrings[81].
    String created = new StringBuffer().append(nameField.getText())
        .append(encodedStrings[81]).toString();

    // To handle the case of two NVs with same name.
    if(!usageCounts.isEmpty())
    {
      String[] nvNames = getNetworkVariableNames();
      int n = 0;
      boolean duplicate = true;
      while(duplicate)
      {
        duplicate = false;
        for(int k = 0; k < nvNames.length; k++)
        {
          if(nvNames[k].compareToIgnoreCase(created) == 0)
          {
            n++;
            created = new StringBuffer().append(created).append(n).toString();
            duplicate = true;
            break;
          }
        }
      }
    }

    if(currentName == null)
    {
      defaultNameField.setText(created);
      existingNvPane.firstDropDown.setEnabled(true);
    }
    else
    {
      // When editing, the generated name is kept in generatedName, while the field shows the
      // stored originalName.
      generatedName = created;
      defaultNameField.setText(originalName);
      existingNvPane.checkBox.setSelected(true);

      // A positive minIndex means the NV came from the standard list, and zero means it came from
      // the existing-NV list. Only the matching radio and drop-down are enabled.
      if(minIndex > 0)
      {
        existingNvPane.onRadio.setSelected(true);
        existingNvPane.offRadio.setSelected(false);
        existingNvPane.firstDropDown.setEnabled(true);
        existingNvPane.secondDropDown.setEnabled(false);
      }
      else if(minIndex == 0)
      {
        existingNvPane.offRadio.setSelected(true);
        existingNvPane.onRadio.setSelected(false);
        existingNvPane.secondDropDown.setEnabled(true);
        existingNvPane.firstDropDown.setEnabled(false);
      }

      defaultNameField.setEnabled(false);

      if(originalName.equalsIgnoreCase(""))
        defaultNameField.setText("");
      descriptionField.setEnabled(false);
      unitDropDown.setEnabled(false);
      dataTypeDropDown.setEnabled(false);
      addComponent.setEnabled(false);
      removeComponent.setEnabled(false);

      // Any negative minIndex skipped both branches above but falls into this else, so it is set
      // up the same as a standard-list selection.
      if(minIndex == 0)
      {
        existingNvPane.onRadio.setSelected(false);
        existingNvPane.firstDropDown.setSelectedIndex(0);
        existingNvPane.firstDropDown.setEnabled(false);
        existingNvPane.offRadio.setSelected(true);
        existingNvPane.secondDropDown.setEnabled(true);
        // Selects the stored name in the existing-NV list. An empty originalName falls back to the
        // fixed first entry.
        existingNvPane.secondDropDown.setSelectedItem(originalName);
        if(originalName.equalsIgnoreCase(""))
          existingNvPane.secondDropDown.setSelectedIndex(0);
      }
      else
      {
        existingNvPane.offRadio.setSelected(false);
        existingNvPane.secondDropDown.setSelectedIndex(0);
        existingNvPane.secondDropDown.setEnabled(false);
        existingNvPane.onRadio.setSelected(true);
        existingNvPane.firstDropDown.setEnabled(true);
        existingNvPane.firstDropDown.setSelectedItem(originalName);
        defaultNameField.setEnabled(false);
      }
    }

    // A new NV starts with the existing-NV check box cleared. Its radios and drop-downs stay
    // disabled, although onRadio is preselected.
    if(currentName == null)
    {
      if(blockType == 0)
      {
        failDetectYes.setSelected(true);
      }
      else if(1 == blockType)
      {
        gpRefreshNo.setSelected(true);
        historyRadioButton.setSelected(true);
      }

      existingNvPane.checkBox.setEnabled(true);
      existingNvPane.checkBox.setSelected(false);
      existingNvPane.onRadio.setSelected(true);
      existingNvPane.onRadio.setEnabled(false);
      existingNvPane.firstDropDown.setEnabled(false);
      existingNvPane.offRadio.setEnabled(false);
      existingNvPane.secondDropDown.setEnabled(false);

      if(blockType == 0)
      {
        // Exactly one default row is added, and its first cell is encodedStrings[44] followed by
        // 1. tableCount records that single row.
        for(int i = 0; i < 1; i++)
        {
          Object row[] = new Object[4];
          row[0] = new StringBuffer(encodedStrings[44]).append(i + 1).toString();
          row[1] = dataCategories[0];
          row[2] = dataTypes2[0];
          row[3] = dataTypes2[0];
          tableModel.addRow(row);
        }
      }
      else if(1 == blockType)
      {
        for(int i = 0; i < 1; i++)
        {
          Object row[] = new Object[5];
          row[0] = new StringBuffer(encodedStrings[44]).append(i + 1).toString();
          row[1] = dataCategories[0];
          row[2] = dataTypes2[0];
          row[3] = dataTypes2[0];
          row[4] = defaultValues[0];

          tableModel.addRow(row);
        }
      }
      else if(2 == blockType)
      {
        for(int i = 0; i < 1; i++)
        {
          Object row[] = new Object[5];
          row[0] = new StringBuffer(encodedStrings[44]).append(i + 1).toString();
          row[1] = dataCategories[0];
          row[2] = dataTypes2[0];
          row[3] = dataTypes2[0];
          row[4] = encodedStrings[43];
          tableModel.addRow(row);
        }
      }
      tableCount = 1;
    }
    else
    {
      // When editing, the table is filled from the stored properties of currentName instead of
      // getting a default row.
      populateFromProperty(currentName);
    }

    // Filling the unit list with the data categories.
    for(int i = 0; i < dataCategories.length; i++)
    {
      LMBList.addItem(dataCategories[i]);
    }

    // Runs after the table has rows, so row 0 exists and fills the editing fields.
    showRow(0);
    editRow = 0;
    facetsHolder = new ComponentHolder(this);

    // Subscribing the widgets whose events are handled.
    facetsHolder.subscribe(table);
    facetsHolder.subscribe(categoryDropDown);
    facetsHolder.subscribe(unitDropDown);
    facetsHolder.subscribe(deleteButton);
    facetsHolder.subscribe(pinButton);
    facetsHolder.subscribe(addButton);
    facetsHolder.subscribe(addComponent);
    facetsHolder.subscribe(removeComponent);
    facetsHolder.subscribe(existingNvPane.checkBox);
    facetsHolder.subscribe(existingNvPane.onRadio);
    facetsHolder.subscribe(existingNvPane.offRadio);
    facetsHolder.subscribe(existingNvPane.firstDropDown);
    facetsHolder.subscribe(existingNvPane.secondDropDown);
    facetsHolder.subscribe(deleteButton2);
    facetsHolder.subscribe(imageButton2);
    facetsHolder.subscribe(downButton);
    facetsHolder.subscribe(enableCheckBox);

    // dataTypeDropDown is subscribed only for block types 1 and 2, so type 0 reacts to no changes
    // of it.
    if(1 == blockType)
    {
      facetsHolder.subscribe(dataTypeDropDown);
      facetsHolder.subscribe(firstTypeRadio);
      facetsHolder.subscribe(historyRadioButton);
      facetsHolder.subscribe(firstGroupRadio);
      facetsHolder.subscribe(gpRefreshNo);
    }
    else if(blockType == 2)
    {
      facetsHolder.subscribe(dataTypeDropDown);
    }

    // Disabling editing for mandatory NVs.
    if(1 == nvEditRow || 2 == nvEditRow || 3 == nvEditRow)
    {
      nameField.setEnabled(false);
      addComponent.setEnabled(false);
      removeComponent.setEnabled(false);
      existingNvPane.onRadio.setEnabled(false);
      existingNvPane.offRadio.setEnabled(false);
      existingNvPane.checkBox.setEnabled(false);
      existingNvPane.firstDropDown.setEnabled(false);
      existingNvPane.secondDropDown.setEnabled(false);
      descriptionField.setEnabled(false);
      unitDropDown.setEnabled(false);
      dataTypeDropDown.setEnabled(false);
      if(blockType == 0)
      {
        failDetectYes.setEnabled(false);
        ackedRadio.setEnabled(false);
      }
      else if(1 == blockType)
      {
        floatField.setEnabled(false);
        firstGroupRadio.setEnabled(false);
        gpRefreshNo.setEnabled(false);
        firstTypeRadio.setEnabled(false);
        historyRadioButton.setEnabled(false);
        messageServiceDropDown.setEnabled(false);
      }
      else if(2 == blockType)
      {
        floatValueField.setEnabled(false);
        enableCheckBox.setEnabled(false);
      }
      // Row 2 also locks the category drop-down. Rows 1 and 3 leave it editable.
      if(2 == nvEditRow)
      {
        categoryDropDown.setEnabled(false);
      }

      // Must stay after the block-type switch. That switch disabled floatValueField, and row 3 of
      // block type 2 turns it back on while the check box stays locked.
      if(3 == nvEditRow && 2 == blockType)
      {
        floatValueField.setEnabled(true);
        enableCheckBox.setEnabled(false);
      }
    }

    BBorderPane content = new BBorderPane(rPanel);
    // The dialog is made modal before its content is set.
    this.setModal(true);
    this.setContent(content);

    // Written back as the value read at the start plus one, so any later call sees a non-zero
    // guard.
    if(BUtilityClass.flag)
      FunctionalBlockUIUtil.guard = guard + 1;
  }

}

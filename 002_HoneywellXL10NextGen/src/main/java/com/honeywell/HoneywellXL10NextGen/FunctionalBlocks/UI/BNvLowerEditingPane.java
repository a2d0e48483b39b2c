package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;

import java.util.Map;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.sys.BComponent;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.treetable.BTreeTable;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Array;

public class BNvLowerEditingPane extends BDialog {
   public static final Type TYPE;
   public static final BFont appFont;
   public static final BFont appBoldFont;
   static final BBrush brush;
   public static final UiLexicon lexicon;
   Array entries;
   boolean changed;
   BLonSpyder spyder;
   boolean modified;
   boolean editable;
   String[] lastNames;
   boolean confirmed;
   boolean initialized;
   boolean busy;
   String messageService;
   String[] pointNames;
   String[] unitNames;
   String[] rangeNames;
   String[] enumNames;
   BWidget contentWidget;
   int[] rowIndexes;
   int flags;
   int selectedRow;
   boolean calculateMemory;
   BIResourceManager resourceManager;
   String deviceName;
   String originalName;
   String nvName;
   int minIndex;
   int currentNsnvtType;
   int freeNvFieldCount;
   int fieldCount;
   int blockType;
   int rowCount;
   int editRow;
   boolean expanded;
   int errorCode;
   boolean applyLogic;
   String[] dataTypes;
   String[] availableNvs;
   String currentName;
   String[] alarmNames;
   String[] eventNames;
   String[] choices;
   String historyName;
   String[] dataTypes2;
   String[] defaultValues;
   String[] typeNames;
   String[] commandNames;
   String[] entryIds;
   String[] dataCategories;
   Map usageCounts;
   Slot[] slots;
   BTreeTable treeTable;
   BComponent component;
   BComponent parentComponent;
   BDialog confirmDialog;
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
   BLabel lblMinF;
   BLabel lblMinMax;
   BLabel floatTypeLabel;
   ToggleCommandGroup primaryGroup;
   ToggleCommandGroup secondaryGroup;
   ToggleCommandGroup typeGroup;
   BLabel minLabel;
   BLabel floatLabel;
   BFloatTextField txtMinLength;
   BFloatTextField txtGrpPropId;
   BLabel minUnitLabel;
   BLabel descriptionLabel;
   BLabel defaultLabel;
   BStringTextField nameField;
   BStringTextField descriptionField;
   BStringTextField defaultNameField;
   BLabel pointLabel;
   BLabel dataTypeLabel;
   BLabel dataTypeLabel2;
   BLabel categoryLabel;
   BLabel extraLabel;
   BLabel extraLabel2;
   BLabel infoLabel;
   BLabel overrideLabel;
   BLabel attributeLabel;
   BLabel categoryLabel2;
   BLabel listLabel;
   BLabel floatTypeLabel2;
   BLabel checkLabel;
   BList itemList;
   BList typeList;
   BList dataTypeList;
   BList rangeList;
   BList statusList;
   BListDropDown unitDropDown;
   BListDropDown dataTypeDropDown;
   BListDropDown categoryDropDown;
   BListDropDown nvScaleDropDown;
   BListDropDown enumDropDown;
   BCheckBox enableCheckBox;
   BButton okButton;
   BButton cancelButton;
   BButton addButton;
   BButton clearButton;
   BButton deleteButton;
   BButton upButton;
   BButton downButton;
   BButton editButton;
   BFacetsViewer facetsViewer;
   BXL10Dialog editDialog;
   BXL10Dialog confirmDialog2;
   BButton applyButton;
   BButton cancelButton2;
   BCanvasPane canvasPane;
   static Class paneClass;
   static Class dialogClass;
   static Class arrayElementClass;
   private static final String[] encodedStrings = {
      xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars(""))
   };

   private final boolean validateDevice() {
      this.applyLogic = BUtilityClass.deviceExists((BIMacro)this.component);
      if (!this.applyLogic) {
         return false;
      } else {
         // the spyder controller is the grandparent of the resource manager
         this.spyder = (BLonSpyder)((BComponent)((BComponent)this.resourceManager).getParent()).getParent();
         return !this.resourceManager.isResourceManagerCheckEnabled() ? false : true;
      }
   }

   public Type getType() {
      return TYPE;
   }

   static {
      Class var0;
      if (paneClass == null) {
         var0 = loadClass(encodedStrings[157], false);
         paneClass = var0;
      } else {
         var0 = paneClass;
      }

      TYPE = Sys.loadType(var0);
      appFont = BFont.make(xorToString(toXorChars("")));
      appBoldFont = BFont.make(xorToString(toXorChars("")));
      brush = BColor.make(200, 200, 200).toBrush();
      if (paneClass == null) {
         var0 = loadClass(encodedStrings[157], false);
         paneClass = var0;
      } else {
         var0 = paneClass;
      }

      lexicon = new UiLexicon(var0);
   }
}

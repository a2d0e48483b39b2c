package com.honeywell.honeywellXL10NextGen.points.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BStringTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BXL10Dialog;
import com.honeywell.honeywellXL10NextGen.io.BBinaryInput;
import com.honeywell.honeywellXL10NextGen.io.BBinaryOutput;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.io.IIOInfoInterface;
import com.honeywell.honeywellXL10NextGen.io.ui.BBinaryInputDialog;
import com.honeywell.honeywellXL10NextGen.io.ui.BBinaryOutputDialog;
import com.honeywell.honeywellXL10NextGen.io.ui.BModulatingInputDialog;
import com.honeywell.honeywellXL10NextGen.io.ui.BModulatingOutputDialog;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Category;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.points.BEnumUtil;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BEnumDropDown;

import java.util.Map;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;

/**
 * The dialog that configures a point: its name, the category and unit of its value, the value
 * itself (a text field, or a drop down for a unit of enumerated values) and, through the
 * advanced dialog, what the network interfaces keep for it. The model specific subclass says
 * which categories, units and enumerations there are and does the model specific checks.
 */
public abstract class BXL10PointDialogUI
  extends BXL10Dialog
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BXL10PointDialogUI.class);

  /** Set once the advanced dialog has saved a change. */
  public static boolean isAdvScreenModified;

  protected Map beanMap;
  protected BIMacro objMacroLogicObject;
  protected BINIManager[] niManagers = new BINIManager[0];
  protected BEnumUtil objEnumUtil;
  protected BEnumUtil enumUtilCopy;
  protected SpyderUnits spyderUnits;
  protected BIOPointInterface pointType;
  protected BWidget owner;
  protected Lexicon lx;
  protected WidgetSubscriber subscriber;

  protected BTextField txtName;
  protected BEnumDropDown blstCategory;
  protected BEnumDropDown blstUnit;
  protected BEnumDropDown blstValue;
  protected BTextField txtValue;
  protected double pointValue;
  protected BEdgePane cPaneValueTxt;
  protected BLabel lblSymbol;
  protected BButton btnOk;
  protected BButton btnCancel;
  protected BButton btnAdvanced;
  protected Array nwObjects;
  protected Array bindedNVs;
  /** The dialog of the point's IO, embedded for a point of a physical input or output. */
  protected BDialog ioDialog;

  protected abstract void initialize(BIOPointInterface point);
  protected abstract String[] getListOfCategoriesSupported();
  protected abstract void populatePointDialogUI();
  protected abstract String[] getSupportedUnitsForCategory(String categoryName);
  protected abstract BEnumDropDown getDropDownForUnitOfEnumType(String unitName, Lexicon lexicon);
  protected abstract BEnumRange getEnumerationRangeForCustom(String unitName);
  protected abstract BEnumRange getEnumerationRange(String unitType);
  protected abstract boolean isUnitOfTypeEnum(String unitString);
  protected abstract String getStandardNetworkUnitName(String unitName);
  protected abstract void postSave(BIOPointInterface point, String unitName, BComponent container);
  protected abstract WidgetSubscriber getSubscriber();

  /** Checks the network objects bound to the point; 8 means the user does not want to go on. */
  public abstract int checkNvForBindings();

  /** Builds the dialog for the point, fills it and opens it. */
  protected void invokeUI(BWidget owner)
  {
    this.owner = owner;
    lx = BUtilityClass.lx;
    spyderUnits = SpyderUnits.getInstance();
    objMacroLogicObject = BUtilityClass.getRootMacroItem((BIMacro)((BComplex)pointType).getParent());
    niManagers = objMacroLogicObject.getApplicationManager().getNIManagers(objMacroLogicObject);
    initialize(pointType);

    txtName = new BStringTextField(((BComponent)pointType).getName());
    blstCategory = new BEnumDropDown(BEnumRange.make(getListOfCategoriesSupported()), null);
    blstUnit = new BEnumDropDown();
    lblSymbol = new BLabel();
    txtValue = new BTextField();
    cPaneValueTxt = new BEdgePane();
    cPaneValueTxt.setCenter(txtValue);
    btnOk = new BButton("OK");
    btnCancel = new BButton("Cancel");
    btnAdvanced = new BButton("Advanced");

    BGridPane grid = new BGridPane(2);
    grid.add(null, new BLabel("Name"));
    grid.add(null, txtName);
    BWidget ioPane = embedIODialog();
    if (ioPane == null)
    {
      grid.add(null, new BLabel("Category"));
      grid.add(null, blstCategory);
      grid.add(null, new BLabel("Unit"));
      grid.add(null, blstUnit);
      grid.add(null, lblSymbol);
      grid.add(null, cPaneValueTxt);
    }
    BGridPane buttons = new BGridPane(3);
    buttons.add(null, btnOk);
    buttons.add(null, btnCancel);
    buttons.add(null, btnAdvanced);
    setContent(ioPane == null ? new BEdgePane(null, buttons, null, null, grid) : new BEdgePane(grid, buttons, null, null, ioPane));

    WidgetSubscriber s = getSubscriber();
    s.subscribe(blstCategory.getList());
    s.subscribe(blstUnit.getList());
    s.subscribe(btnOk);
    s.subscribe(btnCancel);
    s.subscribe(btnAdvanced);

    populatePointDialogUI();
    open();
  }

  /**
   * Embeds, for a point of a physical input or output, the dialog of its IO (laid out by the
   * view the model's IO file gives the IO) and lets it close this dialog; null for other points.
   */
  private BWidget embedIODialog()
  {
    BXL10NextGenPointType type = pointType.getInternalTypeOfObject();
    BIMacro macro = (BIMacro)((BComplex)pointType).getParent();
    IIOInfoInterface ioInfo = BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getIoInfoObject();
    BStringTextField nameField = (BStringTextField)txtName;
    if (type == BXL10NextGenPointType.xl10_di)
    {
      BBinaryInputDialog dialog = new BBinaryInputDialog();
      ioDialog = dialog;
      dialog.setDialog(this);
      return dialog.InvokeUI(ioInfo.getViewXmlPathForFB(BBinaryInput.TYPE.getTypeName()), (BInputPoint)pointType, macro, nameField);
    }
    if (type == BXL10NextGenPointType.xl10_do)
    {
      BBinaryOutputDialog dialog = new BBinaryOutputDialog();
      ioDialog = dialog;
      dialog.setDialog(this);
      return dialog.InvokeUI(ioInfo.getViewXmlPathForFB(BBinaryOutput.TYPE.getTypeName()), (BOutputPoint)pointType, macro, nameField);
    }
    if (type == BXL10NextGenPointType.xl10_ai)
    {
      BModulatingInputDialog dialog = new BModulatingInputDialog();
      ioDialog = dialog;
      dialog.setDialog(this);
      return dialog.InvokeUI(ioInfo.getViewXmlPathForFB(BModulatingInput.TYPE.getTypeName()), (BInputPoint)pointType, macro, nameField,
        pointType.getUnitString());
    }
    if (type == BXL10NextGenPointType.xl10_ao)
    {
      BModulatingOutputDialog dialog = new BModulatingOutputDialog();
      ioDialog = dialog;
      dialog.setDialog(this);
      return dialog.InvokeUI(ioInfo.getViewXmlPathForFB(BModulatingOutput.TYPE.getTypeName()), (BOutputPoint)pointType, macro, nameField);
    }
    return null;
  }

  /** Saves the embedded IO dialog into the point. */
  private boolean saveIODialog()
  {
    try
    {
      if (ioDialog instanceof BBinaryInputDialog)
        return ((BBinaryInputDialog)ioDialog).Save(this);
      if (ioDialog instanceof BBinaryOutputDialog)
        return ((BBinaryOutputDialog)ioDialog).Save(this);
      if (ioDialog instanceof BModulatingInputDialog)
        return ((BModulatingInputDialog)ioDialog).validateAndSave(this);
      return ((BModulatingOutputDialog)ioDialog).Save(this);
    }
    catch (Exception e)
    {
      BDialog.error(this, String.valueOf(e.getMessage()));
      return false;
    }
  }

  /** Shows the symbol of the default unit of the category (none for enumerations). */
  protected void setUnitLabel(String categoryName)
  {
    Category category = spyderUnits.getCategoryByName(categoryName);
    lblSymbol.setText(category == null || category.getDefaultUnit() == null
      ? "" : String.valueOf(category.getDefaultUnit().getSymbol()));
  }

  /** Fills the unit list with the units of the category. */
  protected void setBlstUnit(String categoryName)
  {
    blstUnit.removeAllItems();
    String[] units = getSupportedUnitsForCategory(categoryName);
    for (int i = 0; i < units.length; i++)
      blstUnit.getList().addItem(units[i]);
  }

  /** Shows the value as a drop down for a unit of enumerated values, else as text. */
  protected void showValueFor(String unitName)
  {
    if (isUnitOfTypeEnum(unitName))
    {
      blstValue = getDropDownForUnitOfEnumType(unitName, lx);
      blstValue.setSelectedOrdinal((int)pointValue);
      cPaneValueTxt.setCenter(blstValue);
    }
    else
    {
      blstValue = null;
      cPaneValueTxt.setCenter(txtValue);
    }
  }

  /** Opens the advanced dialog of the network interfaces on the point's objects. */
  protected void openAdvancedDialog()
  {
    new BSpyderAdvancedDialog(owner, objMacroLogicObject, pointType, beanMap).open();
  }

  /**
   * Saves the dialog into the point: its name, unit and value, or for a physical IO point what
   * its embedded IO dialog holds; nothing when the user does not want to change a point whose
   * network objects are bound.
   * @return whether the point was saved.
   */
  protected boolean save()
  {
    if (checkNvForBindings() == 8)
      return false;
    if (ioDialog != null)
      return saveIODialog();
    if (blstValue != null)
      pointValue = blstValue.getSelectedOrdinal();
    else if (txtValue.getText().length() > 0)
    {
      try
      {
        pointValue = Double.parseDouble(txtValue.getText());
      }
      catch (NumberFormatException e)
      {
        BDialog.error(this, String.valueOf(e.getMessage()));
        return false;
      }
    }
    BComponent point = (BComponent)pointType;
    String name = txtName.getText();
    if (name.length() > 0 && !name.equals(point.getName()))
      ((BComponent)point.getParent()).rename(point.getPropertyInParent(), name);
    String unit = (String)blstUnit.getSelectedItem();
    if (unit != null)
      pointType.setInternalUnitName(getStandardNetworkUnitName(unit));
    pointType.setPointValue(blstValue != null ? String.valueOf((int)pointValue) : String.valueOf(pointValue));
    postSave(pointType, unit, (BComponent)point.getParent());
    return true;
  }
}

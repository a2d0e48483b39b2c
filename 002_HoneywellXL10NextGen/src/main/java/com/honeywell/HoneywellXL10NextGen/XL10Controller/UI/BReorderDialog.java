/*
 * Shows a dialog listing the dynamic properties of a macro component whose default values count as
 * reorderable blocks, lets the user move rows up or down, and writes the resulting order back to
 * the macro. buildLayout fills parallel arrays from the macro: allProperties keeps every property
 * in its original order, listedProperties and listIcons keep the original reorderable rows, and
 * listProperties mirrors the rows as they now appear. Only the move and reset methods change
 * listProperties, and they must keep its index i equal to list row i. applyOrder then places each
 * reorderable slot of allProperties with the next entry of listProperties and reorders the macro.
 * The static run methods give package code access to these private actions.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BSchedule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Macro.BMacro;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplication;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;

import javax.baja.gx.BImage;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.list.BList;
import javax.baja.util.Array;

public class BReorderDialog
  extends BDialog
{
  /**
   * Cast to BComponent wherever it is read, so the macro passed in must be a BComponent.
   */
  BIMacro macro;
  /**
   * Every dynamic property of the macro, in the order it had when the dialog was built.
   */
  Array allProperties;
  /**
   * The reorderable properties in their original order, which resetList restores the rows from.
   */
  Array listedProperties;
  /**
   * Collects the properties that are not shown as rows.
   */
  Array pendingProperties;
  /**
   * The reorderable properties in current row order, swapped in step with the list rows.
   */
  Array listProperties;
  /**
   * One icon per original row, aligned by index with listedProperties.
   */
  Array listIcons;
  /**
   * Class lookups cached lazily on first use, so loadClass runs at most once per field.
   */
  static Class imageClass;
  static Class propertyClass;
  BList list;
  BWidget content;
  BButton applyButton;
  BButton moveUpButton;
  BButton moveDownButton;
  BButton resetButton;
  BButton okButton;
  BButton cancelButton;
  BButton defaultButton;
  static Class dialogClass;
  /**
   * Strings decoded once when the class loads; the code refers to each one only by its index.
   */
  private static final String[] encodedStrings = { decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
      decodeString(toXorChars("")) };
  public static final Type TYPE = Sys.loadType(dialogClass == null ? (dialogClass = loadClass(decodeString(toXorChars("")), false)) : dialogClass);
  
  public Type getType()
  {
    return TYPE;
  }
  
  public BReorderDialog() {}
  
  /**
   * The layout is built at once, so the macro's properties are read when the dialog is created,
   * not when it is shown.
   */
  public BReorderDialog(BWidget parent, BIMacro macro, String title)
  {
    super(parent, title, true);
    this.macro = macro;
    buildLayout();
  }
  
  /**
   * The loop with flag k behaves as a for loop over the properties. For example, with a and c
   * reorderable and b not, the rows become a, c, listProperties is a, c, and allProperties is a,
   * b, c.
   */
  private final void buildLayout()
  {
    boolean altFlow = BEnumDropDown.altFlow;
    Property[] properties = ((BComponent)this.macro).getDynamicPropertiesArray();
    this.list = new BList();
    this.listedProperties = new Array(propertyClass == null ? (propertyClass = loadClass(encodedStrings[12], false)) : propertyClass);
    this.pendingProperties = new Array(propertyClass == null ? (propertyClass = loadClass(encodedStrings[12], false)) : propertyClass);
    this.allProperties = new Array(propertyClass == null ? (propertyClass = loadClass(encodedStrings[12], false)) : propertyClass);
    this.listProperties = new Array(propertyClass == null ? (propertyClass = loadClass(encodedStrings[12], false)) : propertyClass);
    this.listIcons = new Array(imageClass == null ? (imageClass = loadClass(encodedStrings[15], false)) : imageClass);
    int i = 0;
    int k = 0;
    if (!altFlow) {
      k = 1; 
    }
    // while k is set, the bound is checked before the next property is read
    while (true)
    {
      if (k != 0)
      {
        if (i >= properties.length)
        {
          this.list.setMultipleSelection(false);
          
          // Image paths join a prefix, the module name of this type and a suffix, so the icons are
          // looked up in the module that holds this class.
          BImage applyImage = BImage.make(new StringBuffer().append(encodedStrings[11]).append(getType().getModule().getModuleName()).append(encodedStrings[0]).toString());
          BImage moveUpImage = BImage.make(new StringBuffer().append(encodedStrings[11]).append(getType().getModule().getModuleName()).append(encodedStrings[8]).toString());
          
          this.applyButton = new BButton(applyImage, encodedStrings[9]);
          this.moveUpButton = new BButton(moveUpImage, encodedStrings[4]);
          
          this.defaultButton = new BButton(encodedStrings[2]);
          this.resetButton = new BButton(encodedStrings[10]);
          
          this.moveDownButton = new BButton(encodedStrings[17]);
          this.okButton = new BButton(encodedStrings[6]);
          this.cancelButton = new BButton(encodedStrings[3]);
          
          // Absolute pixel layout: the list sits on the left, 160 wide, the action buttons stack
          // at x 189 in steps of 30, and OK and Cancel sit at y 290 below the list.
          this.list.setBounds(16.0D, 14.0D, 160.0D, 262.0D);
          this.applyButton.setBounds(189.0D, 14.0D, 110.0D, 22.0D);
          this.moveUpButton.setBounds(189.0D, 44.0D, 110.0D, 22.0D);
          this.moveDownButton.setBounds(189.0D, 74.0D, 110.0D, 22.0D);
          
          this.okButton.setBounds(96.0D, 290.0D, 63.0D, 22.0D);
          this.cancelButton.setBounds(162.0D, 290.0D, 63.0D, 22.0D);
          
          this.content = new BWidget();
          this.content.add(encodedStrings[7], this.list);
          this.content.add(encodedStrings[16], this.applyButton);
          this.content.add(encodedStrings[1], this.moveUpButton);
          this.content.add(encodedStrings[13], this.moveDownButton);
          this.content.add(encodedStrings[5], this.okButton);
          this.content.add(encodedStrings[14], this.cancelButton);
          
          // Listeners are subscribed only after every button field is set, since
          // subscribeListeners reads those fields.
          setContent(this.content);
          subscribeListeners();
          return;
        }
        k = 0;
        continue;
      }
      Property property = properties[i];
      BValue defaultValue = property.getDefaultValue();
      if (isReorderable(defaultValue))
      {
        listedProperties.add(property);
        this.listProperties.add(property);
        // The icon is stored as well as shown, so resetList can rebuild the rows without reading
        // the properties again.
        this.listIcons.add(BImage.make(defaultValue.getIcon()));
        this.list.addItem(BImage.make(defaultValue.getIcon()), property.getName());
        if (altFlow) {
          this.pendingProperties.add(property);
        }
      }
      else
      {
        this.pendingProperties.add(property);
      }
      this.allProperties.add(property);
      i++;
      k = 1;
    }
  }
  
  private final void subscribeListeners()
  {
    new ReorderConfirmAction(this).subscribe(this.okButton);
    new ReorderCancelAction(this).subscribe(this.cancelButton);
    new ReorderRefreshAction(this).subscribe(this.applyButton);
    
    new ReorderActionSubscriber(this).subscribe(this.moveUpButton);
    new ReorderAltActionSubscriber(this).subscribe(this.moveDownButton);
    
    new ReorderWindowCloseSubscriber(this).subscribe(this);
  }
  
  /**
   * Example: allProperties is a, b, c with a and c reorderable, and the user moved c up so
   * listProperties is c, a. Slot 0 takes c, slot 1 keeps b, and slot 2 takes a, so the macro is
   * reordered to c, b, a. Non-reorderable properties never change position.
   */
  private final void applyOrder()
  {
    boolean altFlow = BEnumDropDown.altFlow;
    BUtilityClass.LOG.trace(encodedStrings[22]);
    Array ordered = new Array(propertyClass == null ? (propertyClass = loadClass(encodedStrings[12], false)) : propertyClass);
    
    int i = 0;
    int j = 0;
    int k = 0;
    if (!altFlow) {
      k = 1; 
    }
    // while k is set, the bound is checked before the next property is placed
    while (true)
    {
      if (k != 0)
      {
        if (j >= this.allProperties.size())
        {
          BUtilityClass.LOG.trace("");
          
          // The cast to Property[] below depends on the element class the array was built with.
          Object[] trimmed = ordered.trim();
          
          ((BComponent)this.macro).reorder((Property[])trimmed);
          
          return;
        }
        k = 0;
        continue;
      }
      if (isReorderable((BObject)((Property)this.allProperties.get(j)).getDefaultValue()))
      {
        // ordered already holds j entries here, so adding at j appends, and counter i steps
        // through listProperties only on reorderable slots.
        ordered.add(j, this.listProperties.get(i++));
        if (altFlow) {
          ordered.add(j, this.allProperties.get(j));
        }
      }
      else
      {
        ordered.add(j, this.allProperties.get(j));
      }
      BUtilityClass.LOG.trace(new StringBuffer().append(encodedStrings[21]).append(((Property)ordered.get(j)).getName()).append(encodedStrings[23]).append(j).toString());
      j++;
      k = 1;
    }
  }
  
  /**
   * Swaps the selected row with the one above in both the list and listProperties, so the two stay
   * aligned; the top row cannot move.
   */
  private final void moveSelectionUp()
  {
    int i = this.list.getSelectedIndex();
    if (i == 0) {
      return;
    }
    String item = (String)this.list.getItem(i);
    String previousItem = (String)this.list.getItem(i - 1);
    
    BImage icon = this.list.getModel().getItemIcon(i);
    BImage previousIcon = this.list.getModel().getItemIcon(i - 1);
    
    Property property = (Property)this.listProperties.get(i);
    Property previousProperty = (Property)this.listProperties.get(i - 1);
    
    this.list.setItem(i, previousIcon, previousItem);
    this.list.setItem(i - 1, icon, item);
    
    this.listProperties.set(i, previousProperty);
    this.listProperties.set(i - 1, property);
    
    // The selection follows the moved row, so repeated presses keep moving the same property.
    this.list.setSelectedIndex(i - 1);
    this.list.getModel().updateList();
  }
  
  /**
   * Mirror of moveSelectionUp: the last row, where the item count equals i + 1, cannot move down.
   */
  private final void moveSelectionDown()
  {
    int i = this.list.getSelectedIndex();
    if (this.list.getItemCount() == i + 1) {
      return;
    }
    String item = (String)this.list.getItem(i);
    String nextItem = (String)this.list.getItem(i + 1);
    
    BImage icon = this.list.getModel().getItemIcon(i);
    BImage nextIcon = this.list.getModel().getItemIcon(i + 1);
    
    Property property = (Property)this.listProperties.get(i);
    Property nextProperty = (Property)this.listProperties.get(i + 1);
    
    this.list.setItem(i, nextIcon, nextItem);
    this.list.setItem(i + 1, icon, item);
    
    this.listProperties.set(i, nextProperty);
    this.listProperties.set(i + 1, property);
    
    this.list.setSelectedIndex(i + 1);
    this.list.getModel().updateList();
  }
  
  /**
   * Restores the original row order in the list only; the macro is not changed until applyOrder
   * runs.
   */
  private final void resetList()
  {
    BUtilityClass.LOG.trace(encodedStrings[18]);
    this.list.removeAllItems();
    
    for (int i = 0; i < this.listedProperties.size(); i++)
    {
      BUtilityClass.LOG.trace(new StringBuffer().append(encodedStrings[19]).append(((Property)this.listedProperties.get(i)).getName()).toString());
      this.list.addItem((BImage)this.listIcons.get(i), ((Property)this.listedProperties.get(i)).getName());
      // Removing and re-adding at the same index overwrites slot i, so listProperties keeps its
      // size.
      this.listProperties.remove(i);
      this.listProperties.add(i, this.listedProperties.get(i));
    }
    BUtilityClass.LOG.trace(new StringBuffer().append(encodedStrings[20]).append(this.listProperties).toString());
    BUtilityClass.LOG.trace("");
    this.list.getModel().updateList();
  }
  
  /**
   * True for BHoneywellComponent values other than schedules, wall modules and bus wall modules,
   * and for any BApplication or BMacro value whatever else it is. A null value matches no test and
   * gives false.
   */
  private final boolean isReorderable(BObject object)
  {
    boolean component = object instanceof BHoneywellComponent;
    boolean schedule = object instanceof BSchedule;
    boolean wallModule = object instanceof BWallModule;
    boolean busWallModule = object instanceof BSBusWallModule;
    
    int container = 0;
    if ((object instanceof BApplication) || (object instanceof BMacro)) {
      container = 1;
    }
    boolean result = false;
    if ((component && !schedule && !wallModule && !busWallModule) || container != 0) {
      result = true;
    }
    return result;
  }
  
  static final void runApply(BReorderDialog dialog)
  {
    dialog.applyOrder();
  }
  
  static final void runMoveUp(BReorderDialog dialog)
  {
    dialog.moveSelectionUp();
  }
  
  static final void runMoveDown(BReorderDialog dialog)
  {
    dialog.moveSelectionDown();
  }
  
  static final void runReset(BReorderDialog dialog)
  {
    dialog.resetList();
  }
  
  /**
   * With exact false the component type of the loaded class is returned, so the name must denote
   * an array class, as "[Ljava.lang.String;" gives String. A missing class is rethrown as
   * NoClassDefFoundError, which ordinary Exception handlers do not catch.
   */
  static Class loadClass(String name, boolean exact)
  {
    try
    {
      Class loaded = Class.forName(name);
      return exact ? loaded : loaded.getComponentType();
    }
    catch (ClassNotFoundException exception)
    {
      throw new NoClassDefFoundError(exception.getMessage());
    }
  }
  
  // a one-character string gets its only character unmasked here
  private static char[] toXorChars(String text)
  {
    char[] chars = text.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] = (char)(chars[0] ^ 0x36);
    return chars;
  }
  
  // unmasks each character with a key repeating every five positions
  private static String decodeString(char[] chars)
  {
    int i = 0;
    int k = chars.length;
    do
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 83;
        break;
      case 1:
        key = 1;
        break;
      case 2:
        key = 74;
        break;
      case 3:
        key = 34;
        break;
      default:
        key = 54;
        break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
    } while (i < k);
    return new String(chars).intern();
  }
}

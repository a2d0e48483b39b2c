/*
 * Builds a modal Workbench dialog that shows a parent library path and attaches a handler object
 * to each of its buttons. The constructor only stores the handler, the starting path and the
 * shell. invokeUI then builds the widget tree from a layout file kept in this module.
 * makeStaticReferences receives the root widget, binds the named children to fields, fills the
 * path field through initDialog, and subscribes the browse, OK, cancel and import handlers.
 * Callers read the outcome afterwards through getParentLibPath and isSaveParentPathSelected, which
 * both read the bound widgets directly.
 */
package com.honeywell.honeywellXL10NextGen.library;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BLayoutUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.IStaticReferenceCallback;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.workbench.BWbShell;

public class BAdvancedDialog
  extends BDialog
  implements IStaticReferenceCallback
{

  /**
   * The dialog starts modal with an empty title, which invokeUI replaces; dialog is a
   * self-reference stored beside handler, initialParentPath and shell.
   */
  public BAdvancedDialog(IAdvancedHandler paramIAdvancedHandler, String paramString, BWbShell paramBWbShell)
  {
    super(paramBWbShell, "", true);
    this.handler = paramIAdvancedHandler;
    this.initialParentPath = paramString;
    this.shell = paramBWbShell;
    this.dialog = this;
  }

  public Type getType()
  {
    return TYPE;
  }

  /**
   * Only the first pane of the loaded layout becomes the content, and the dialog takes that pane's
   * width and height both for setSize and for open at offset 50, 50.
   */
  public void invokeUI()
  {
    setTitle(encodedStrings[6]);
    setModal(true);

    // The layout path places this module's own name between two stored fragments, so the layout
    // comes from the module that defines TYPE.
    layoutPath = (encodedStrings[7] + TYPE.getModule().getModuleName() + encodedStrings[8]);
    BLayoutUtil bLayoutUtil = new BLayoutUtil(layoutPath);
    panes = bLayoutUtil.initPanes();
    bLayoutUtil.doParentAssignment(this);

    setContent(panes[0]);

    setSize(panes[0].getWidth(), panes[0].getHeight());
    open(50.0D, 50.0D, panes[0].getWidth(), panes[0].getHeight());
  }

  /**
   * Left-aligns each direct child that is a BLabel but not a BButton, then casts children looked
   * up by name into the fields; a child of an unexpected class makes its cast throw
   * ClassCastException.
   */
  public void makeStaticReferences(BWidget paramBWidget)
  {
    boolean bool = BAppLibrary.branchFlag;

    BWidget[] arrayOfBWidget = paramBWidget.getChildWidgets();

    // with the flag set the first child is visited before the bounds check
    if (bool || arrayOfBWidget.length > 0)
    {
      int i = 0;
      do
      {
        if ((arrayOfBWidget[i] instanceof BLabel) && (!(arrayOfBWidget[i] instanceof BButton)))
          ((BLabel)arrayOfBWidget[i]).setHalign(BHalign.left);
        i++;
      } while (i < arrayOfBWidget.length);
    }
    this.saveParentPathCheckBox = (BCheckBox)paramBWidget.get(encodedStrings[2]);
    this.cancelButton = (BButton)paramBWidget.get(encodedStrings[3]);
    this.browseButton = (BButton)paramBWidget.get(encodedStrings[4]);
    this.okButton = (BButton)paramBWidget.get(encodedStrings[0]);
    this.importButton = (BButton)paramBWidget.get(encodedStrings[1]);
    this.parentLibPathField = (BTextField)paramBWidget.get(encodedStrings[5]);
    // The path field is read-only, so its text can change only through setText calls, such as the
    // one in initDialog.
    this.parentLibPathField.setEditable(false);

    // Import is enabled only when the shell is a BNiagaraWbFrame and the flag is clear; with any
    // other shell it is disabled.
    if ((this.shell instanceof BNiagaraWbFrame))
    {
      this.importButton.setEnabled(true);
      if (bool)
        this.importButton.setEnabled(false);
    }
    else {
      this.importButton.setEnabled(false);
    }

    // This must run after parentLibPathField is bound above; on a still-null field the
    // NullPointerException would be caught and initDialog would return false.
    initDialog();

    // Every handler is built around this dialog and subscribed to exactly one button.
    AdvancedBrowseHandler localAdvancedBrowseHandler = new AdvancedBrowseHandler(this);
    localAdvancedBrowseHandler.subscribe(this.browseButton);

    AdvancedOkHandler localAdvancedOkHandler = new AdvancedOkHandler(this);
    localAdvancedOkHandler.subscribe(this.okButton);

    AdvancedCancelHandler localAdvancedCancelHandler = new AdvancedCancelHandler(this);
    localAdvancedCancelHandler.subscribe(this.cancelButton);

    AdvancedImportHandler localAdvancedImportHandler = new AdvancedImportHandler(this);
    localAdvancedImportHandler.subscribe(this.importButton);
  }

  /**
   * Copies initialParentPath into the path field, returning true on success or printing the stack
   * trace and returning false if setText throws.
   */
  public boolean initDialog()
  {
    try
    {
      this.parentLibPathField.setText(this.initialParentPath);
      return true; } catch (Exception localException) {
      localException.printStackTrace();
    }

    return false;
  }

  /**
   * Reads the field's current text, so it is meaningful only after makeStaticReferences has bound
   * the widget.
   */
  public String getParentLibPath()
  {
    return this.parentLibPathField.getText();
  }

  public boolean isSaveParentPathSelected()
  {
    return this.saveParentPathCheckBox.getSelected();
  }
  
   /**
    * Resolves a class by name; with false it returns that class's component type instead, which is
    * null unless the name denotes an array class. A missing class is rethrown as
    * NoClassDefFoundError with the same message.
    */
   static Class loadClassNamed(String paramString, boolean paramBoolean)
  {
    try { Class localClass = Class.forName(paramString);
      if (!paramBoolean)
        localClass = localClass.getComponentType();
      return (Class)localClass; } catch (ClassNotFoundException localClassNotFoundException) {
      String str = localClassNotFoundException.getMessage();
      throw new NoClassDefFoundError(str);
    }
  }

   String layoutPath;
   BWidget[] panes;
   BCheckBox saveParentPathCheckBox;
   BTextField parentLibPathField;
   BButton cancelButton;
   BButton browseButton;
   BButton okButton;
   BButton importButton;
   String initialParentPath;
   IAdvancedHandler handler;
   BDialog dialog;
   BWbShell shell;
  
   public static final Type TYPE;
  
   static Class typeClass;

  private static final String[] encodedStrings = {
    decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars(""))
  };

  /**
   * TYPE is set once here from typeClass, which is filled on first use through loadClassNamed with
   * false.
   */
  static
  {
    Class localClass = typeClass;
    if (localClass == null) {
      String str = decodeString(toXorChars(""));

      localClass = typeClass = loadClassNamed(str, false);
    }TYPE = Sys.loadType(localClass);;
  }

  /**
   * Input of two or more characters comes back unchanged; for a one-character input, that
   * character is XORed with 0x7B.
   */
  private static char[] toXorChars(String paramString)
  {
    char[] arrayOfChar1 = paramString.toCharArray();

    if (arrayOfChar1.length >= 2)
      return arrayOfChar1;
    // an empty string never leaves this loop
    while (arrayOfChar1.length == 0)
    {
    }
    arrayOfChar1[0] = ((char)(arrayOfChar1[0] ^ 0x7B));
    return arrayOfChar1;
  }

  /**
   * The XOR key cycles through five values by index mod 5, so index 7 gives 7 mod 5 = 2 and key
   * 115; the interned result lets equal strings share one instance.
   */
  private static String decodeString(char[] paramArrayOfChar)
  {
    // each character is masked with a key chosen by its position
    int j = 0;
    do
    {
      int k; switch (j % 5)
      {
      case 0:
        k = 21;
        break;
      case 1:
        k = 84;
        break;
      case 2:
        k = 115;
        break;
      case 3:
        k = 53;
        break;
      default:
        k = 123;
      }
      paramArrayOfChar[j] = ((char)(paramArrayOfChar[j] ^ k));
      j++;
    } while (j < paramArrayOfChar.length);

    return new String(paramArrayOfChar).intern();
  }
}

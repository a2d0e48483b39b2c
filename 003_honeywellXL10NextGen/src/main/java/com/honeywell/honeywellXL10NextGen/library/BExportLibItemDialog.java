/*
 * Builds a modal dialog in which the user picks library items from a copy of another check list,
 * together with a target file path, in one of two modes chosen by a constructor flag. The
 * constructor calls resetState for the layout path and defaults, then stores the source list, the
 * mode and the item array. invokeUI sets the title by mode and builds the layout.
 * makeStaticReferences binds the widgets, picks a default path by mode, shell and flag, copies
 * every source item with its icon and selection, and subscribes four button handlers. Afterwards
 * callers read getRetVal, getList, getFilePath and getVersion.
 */
package com.honeywell.honeywellXL10NextGen.library;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BLayoutUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.IStaticReferenceCallback;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.list.BCheckList;
import javax.baja.util.Lexicon;

public class BExportLibItemDialog extends BDialog
  implements IStaticReferenceCallback
{

  /**
   * Export mode uses title 14 unless the flag is set; the other mode, and export mode with the
   * flag set, use title 15. The dialog opens at offset 300, 200, sized to the first pane.
   */
  public void invokeUI()
  {
      if (this.exportMode)
      {
        setTitle(encodedStrings[14]);
        if (BAppLibrary.branchFlag)
        {
          setTitle(encodedStrings[15]);
        }
      }
      else setTitle(encodedStrings[15]);

      setModal(true);

      BLayoutUtil localBLayoutUtil = new BLayoutUtil(this.layoutPath);
      this.panes = localBLayoutUtil.initPanes();
      localBLayoutUtil.doParentAssignment(this);
    setContent(this.panes[0]);

    setSize(this.panes[0].getWidth(), this.panes[0].getHeight());
    open(300.0D, 200.0D, this.panes[0].getWidth(), this.panes[0].getHeight());
  }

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
    this.itemList = ((BCheckList)paramBWidget.get(encodedStrings[9]));
    this.itemList.setMultipleSelection(true);
    this.filePathField = ((BTextField)paramBWidget.get(encodedStrings[12]));
    this.versionField = ((BTextField)paramBWidget.get(encodedStrings[10]));
    this.versionLabel = ((BLabel)paramBWidget.get(encodedStrings[2]));
    this.selectAllButton = ((BButton)paramBWidget.get(encodedStrings[13]));
    this.okButton = ((BButton)paramBWidget.get(encodedStrings[8]));
    this.cancelButton = ((BButton)paramBWidget.get(encodedStrings[11]));
    this.browseButton = ((BButton)paramBWidget.get(encodedStrings[4]));

    // In export mode with the flag clear, the version widgets stay visible and the labeled break
    // skips the rest of the block. Otherwise the version field and label are hidden and the path
    // is overwritten. For example, export mode, flag clear and a BNiagaraWbFrame shell give path 6
    // with version visible; the same case with the flag set ends with path 7 and hidden version
    // widgets.
    pathSetup:
    {
      if (this.exportMode)
      {
        if ((BLibBogFile.shell instanceof BNiagaraWbFrame))
        {
          this.filePathField.setText(encodedStrings[6]);
          if (bool)
          {
            this.filePathField.setText(encodedStrings[5]);
          }
        }
        else this.filePathField.setText(encodedStrings[5]);

        if (!bool) { break pathSetup;
        }
      }
      this.versionField.setVisible(false);
      this.versionLabel.setVisible(false);
      if ((BLibBogFile.shell instanceof BNiagaraWbFrame))
      {
        this.filePathField.setText(encodedStrings[3]);
        if (bool)
        {
          this.filePathField.setText(encodedStrings[7]);
        }
      }
      else this.filePathField.setText(encodedStrings[7]);
    }

    // Browse is enabled only for a BNiagaraWbFrame shell with the flag clear.
    if ((BLibBogFile.shell instanceof BNiagaraWbFrame))
    {
      this.browseButton.setEnabled(true);
      if (bool)
      {
        this.browseButton.setEnabled(false);
      }
    }
    else this.browseButton.setEnabled(false);

    this.filePathField.setEditable(false);

    // The version starts blank; getVersion parses this text, so calling it before a number is
    // entered throws NumberFormatException.
    this.versionField.setText("");

    // with the flag set the first item is copied before the bounds check
    if (bool || this.sourceList.getItemCount() > 0)
    {
      int i = 0;
      do
      {
        // Each entry is added by index with the icon taken from the source list's model, so the
        // copy keeps the source order.
        this.itemList.addItem(this.sourceList.getModel().getItemIcon(i), this.sourceList.getItem(i));

        i++;
      } while (i < this.sourceList.getItemCount());
    }
    // The copy starts with the same items selected as the source list, and the source list is then
    // given the copy's layout object.
    this.itemList.getSelection().select(this.sourceList.getSelection().getItems());
    this.sourceList.setLayout(this.itemList.getLayout());

    ExportOkHandler localExportOkHandler = new ExportOkHandler(this);
    localExportOkHandler.subscribe(this.okButton);

    ExportCancelHandler localExportCancelHandler = new ExportCancelHandler(this);
    localExportCancelHandler.subscribe(this.cancelButton);

    ExportBrowseHandler localExportBrowseHandler = new ExportBrowseHandler(this);
    localExportBrowseHandler.subscribe(this.browseButton);

    ExportSelectAllHandler localExportSelectAllHandler = new ExportSelectAllHandler(this);
    localExportSelectAllHandler.subscribe(this.selectAllButton);
  }

  public Type getType()
  {
    return TYPE;
  }

  /**
   * Looks up the lexicon of the module that defines TYPE.
   */
  public Lexicon getLexicon()
  {
    return Lexicon.make(TYPE.getModule().getModuleName());
  }

  /**
   * Closing the window records 2 before close, which differs from the -1 that resetState sets.
   */
  public void windowClosing(BWindowEvent paramBWindowEvent)
  {
    this.retVal = 2;
    close();
  }

  public int getRetVal()
  {
    return this.retVal;
  }

  public BCheckList getList()
  {
    return this.itemList;
  }

  /**
   * Parses the trimmed version text as a decimal int; blank or non-numeric text throws
   * NumberFormatException.
   */
  public int getVersion()
  {
    return Integer.parseInt(this.versionField.getText().trim());
  }

  public String getFilePath()
  {
    return this.filePathField.getText().trim();
  }
  
  /**
   * Returns the component type when the flag is false and maps ClassNotFoundException to
   * NoClassDefFoundError, as in the other dialog.
   */
  static Class loadClassNamed(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);

      if (!paramBoolean)
        localClass = localClass.getComponentType();
      return localClass; } catch (ClassNotFoundException localClassNotFoundException) {
      String str = localClassNotFoundException.getMessage();
      throw new NoClassDefFoundError(str);
    }
  }

  /**
   * Builds the layout path from this module's name between two fragments and resets the mode, the
   * result and the items; the constructor then overwrites the mode and the items, so only
   * layoutPath and retVal = -1 remain from here.
   */
  private final void resetState()
  {
    this.layoutPath = new StringBuffer(encodedStrings[1]).append(TYPE.getModule().getModuleName()).append(encodedStrings[0]).toString();
    this.exportMode = false;
    this.retVal = -1;
    this.items = null;
  }

  /**
   * Arguments are the parent widget, the list whose items and selection are copied, the
   * export-mode flag and the library items.
   */
  public BExportLibItemDialog(BWidget paramBWidget, BCheckList paramBCheckList, boolean paramBoolean, BILibItem[] paramArrayOfBILibItem)
  {
    super(paramBWidget, "", true);
    resetState();
    this.dialog = this;

    this.sourceList = paramBCheckList;
    this.exportMode = paramBoolean;
    this.items = paramArrayOfBILibItem;
  }

  String layoutPath;
  BWidget[] panes;
  BButton okButton;
  BButton cancelButton;
  BButton browseButton;
  BTextField filePathField;
  BTextField versionField;
  BButton selectAllButton;
  BCheckList itemList;
  BCheckList sourceList;
  BExportLibItemDialog dialog;
  BLabel versionLabel;
  boolean exportMode;
  /**
   * Holds -1 from resetState until something sets it, for example 2 from windowClosing.
   */
  int retVal;
  BILibItem[] items;
  public static final Type TYPE;
   static Class typeClass;

  private static final String[] encodedStrings = {
    decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars(""))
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
    * character is XORed with 0x62.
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
    arrayOfChar1[0] = ((char)(arrayOfChar1[0] ^ 0x62));
    return arrayOfChar1;
  }

   /**
    * The XOR key cycles by index mod 5 through 19, 18, 31, 69 and 98, so index 8 gives 8 mod 5 = 3
    * and key 69; the result is interned.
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
        k = 19;
        break;
      case 1:
        k = 18;
        break;
      case 2:
        k = 31;
        break;
      case 3:
        k = 69;
        break;
      default:
        k = 98;
      }
      paramArrayOfChar[j] = ((char)(paramArrayOfChar[j] ^ k));
      j++;
    } while (j < paramArrayOfChar.length);

    return new String(paramArrayOfChar).intern();
  }
}

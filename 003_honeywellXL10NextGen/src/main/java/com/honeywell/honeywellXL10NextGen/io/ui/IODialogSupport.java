package com.honeywell.honeywellXL10NextGen.io.ui;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.ui.BSpyderAdvancedDialog;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.tridium.workbench.shell.WbMain;

import java.util.Iterator;
import java.util.Map;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComplex;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

/**
 * What the buttons of the IO dialogs share: the advanced dialog of the point, the help page of
 * the dialog and the list of the point's network interface objects.
 */
final class IODialogSupport
{
  private IODialogSupport() {}

  /**
   * Opens the advanced dialog on the point's network interface objects.
   * @return whether it saved them.
   */
  static boolean openAdvanced(BWidget owner, BIOPointInterface point, Map configurations)
  {
    BIMacro macro = BUtilityClass.getRootMacroItem((BIMacro)((BComplex)point).getParent());
    BSpyderAdvancedDialog dialog = new BSpyderAdvancedDialog(owner, macro, point, configurations);
    dialog.open();
    return dialog.isSaved();
  }

  /** Opens the help page of the dialog's type (doc/TypeName.html of its module). */
  static void openHelp(BWidget dialog)
  {
    Type type = dialog.getType();
    WbMain.openHelp(BIOMenu.IoWbShell,
      BOrd.make("module://" + type.getModuleName() + "/doc/" + type.getTypeName() + ".html"));
  }

  /** Shows the objects the network interfaces keep for the point. */
  static void showConfigurations(BWidget owner, Map configurations)
  {
    StringBuffer text = new StringBuffer();
    for (Iterator it = configurations.entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry e = (Map.Entry)it.next();
      text.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
    }
    BDialog.info(owner, text.toString());
  }
}

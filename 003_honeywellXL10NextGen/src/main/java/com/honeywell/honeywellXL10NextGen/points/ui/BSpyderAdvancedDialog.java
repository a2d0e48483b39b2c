package com.honeywell.honeywellXL10NextGen.points.ui;

import com.honeywell.honeywellXL10NextGen.factory.IAdvancedUIFactory;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;

/**
 * The advanced dialog of a point: one tab per network interface (in the order of their manager
 * types) that offers an advanced screen for the point. OK saves every tab into the point's
 * objects of the network interfaces (the bean map) and closes.
 */
public class BSpyderAdvancedDialog
  extends BDialog
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSpyderAdvancedDialog.class);

  /** The open advanced dialog and the contents of its tabs, for the tabbed pane. */
  static BDialog dialog;
  static BWidget[] contentPane = new BWidget[0];

  private final BIWidgetStep[] steps;
  private final Map beans;
  private final BButton okButton = new BButton("OK");
  private final BButton cancelButton = new BButton("Cancel");
  private boolean saved;

  public BSpyderAdvancedDialog(BWidget owner, BIMacro macro, BIOPointInterface point, Map beans)
  {
    super(owner, "Advanced", true);
    this.beans = beans;
    BINIManager[] managers = macro.getApplicationManager().getNIManagers(macro);
    Arrays.sort(managers, new ManagerTypeComparator(this));
    ArrayList list = new ArrayList();
    for (int i = 0; i < managers.length; i++)
    {
      IAdvancedUIFactory factory = managers[i].getAdvancedUIFactory();
      if (factory == null || !managers[i].isAdvancedDialogSupported(point.getInternalTypeOfObject()))
        continue;
      BIWidgetStep step = factory.getAdvancedUI(owner, beans, macro, false, point);
      if (step != null)
        list.add(step);
    }
    steps = (BIWidgetStep[])list.toArray(new BIWidgetStep[list.size()]);
    contentPane = new BWidget[steps.length];
    BAdvCustomTabbedPane tabs = new BAdvCustomTabbedPane(owner, steps);
    for (int i = 0; i < steps.length; i++)
    {
      steps[i].load();
      contentPane[i] = steps[i].getContent();
      tabs.addPane(steps[i].getTitle(), contentPane[i]);
    }
    BGridPane buttons = new BGridPane(2);
    buttons.add(null, okButton);
    buttons.add(null, cancelButton);
    setContent(new BEdgePane(null, buttons, null, null, tabs));
    WidgetSubscriber s = new WidgetSubscriber()
    {
      public void actionPerformed(BWidgetEvent event)
      {
        if (event.getWidget() == okButton && !save())
          return;
        close();
      }
    };
    s.subscribe(okButton);
    s.subscribe(cancelButton);
    dialog = this;
  }

  /**
   * Saves every tab; a tab that reports a changed, invalid value stops the save.
   * @return whether all tabs were saved.
   */
  boolean save()
  {
    for (int i = 0; i < steps.length; i++)
    {
      AdvDlgValidationError error = steps[i].save();
      if (error != null && error.isDataModified())
        return false;
    }
    for (int i = 0; i < steps.length; i++)
      steps[i].updateBeanMap(beans);
    saved = true;
    BXL10PointDialogUI.isAdvScreenModified = true;
    return true;
  }

  /** Whether OK saved the tabs. */
  public boolean isSaved()
  {
    return saved;
  }
}

package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.HashMap;
import java.util.Map;

import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BLabelPane;
import javax.baja.ui.pane.BTabbedPane;

/**
 * The tabs of the wiring diagram: the on-board terminals first, then one tab per IO module,
 * labelled with the module's name. The tab shown is kept when the diagram is built again.
 */
final class TabManager
{
  TabManager(BWiringDiagram diagram)
  {
    this.diagram = diagram;
  }

  /** Starts an empty set of tabs, remembering which tab was shown. */
  void createNewTabs()
  {
    if (tabs != null && tabs.getSelectedLabelPane() != null)
      shownTab = tabs.getSelectedLabelPane().getLabel().getText();
    tabs = new BTabbedPane();
    creators.clear();
    onboardTab = null;
  }

  void addOnboard(ISpyderDevice device, BWidget content)
  {
    onboardTab = tabs.addPane(device.getName(), content);
  }

  /** Adds the tab of an IO module of the device. */
  void addTab(SylkDeviceUILayoutCreator creator, BWidget content)
  {
    BLabelPane tab = tabs.addPane(creator.getSylkDevice().getDeviceName(), content);
    creators.put(tab, creator);
  }

  /** Adds the tab of a new IO module and shows it. */
  void addTab(SylkDeviceUILayoutCreator creator)
  {
    BWidget content = creator.getUILayout(diagram, null);
    addTab(creator, content);
    tabs.selectPane(content);
  }

  BTabbedPane getTabbedPane()
  {
    return tabs;
  }

  /** Shows the tab that was shown before the tabs were made again, if it is still there. */
  void showSelectedTab()
  {
    if (shownTab == null)
      return;
    BLabelPane[] panes = tabs.getLabelPanes();
    for (int i = 0; i < panes.length; i++)
    {
      if (shownTab.equals(panes[i].getLabel().getText()))
      {
        tabs.selectPane(panes[i].getContent());
        return;
      }
    }
  }

  /** Removes the tab of the IO module shown; the on-board tab stays. */
  void removeSelectedTab()
  {
    BLabelPane tab = tabs.getSelectedLabelPane();
    if (tab == null || tab == onboardTab)
      return;
    creators.remove(tab);
    tabs.remove(tab);
    if (onboardTab != null)
      tabs.selectPane(onboardTab.getContent());
  }

  /** Labels the tab shown with the name its IO module has now. */
  void updateUserChangesOnSelectedTab()
  {
    BLabelPane tab = tabs.getSelectedLabelPane();
    SylkDeviceUILayoutCreator creator = (SylkDeviceUILayoutCreator)creators.get(tab);
    if (creator != null)
      tab.getLabel().setText(creator.getSylkDevice().getDeviceName());
  }

  final BWiringDiagram diagram;
  private final Map creators = new HashMap();
  private BTabbedPane tabs;
  private BLabelPane onboardTab;
  private String shownTab;
}

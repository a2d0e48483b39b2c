/*
 * Creates the side bar's commands once and builds the menu from them. initCommands fills the side
 * bar's command fields, plus a device list drawn from the type registry. Both this controller's
 * constructor and LibTreeController call it. getMenu reads those fields, so it relies on that call
 * having run first.
 */
package com.honeywell.honeywellXL10NextGen.library;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.Sys;
import javax.baja.ui.BMenu;
import javax.baja.ui.ButtonMenuController;

/**
 * The menu of the side bar's menu button: the library commands. The button asks for it when it
 * is pressed. It makes the side bar's commands the first time.
 */
class MenuController implements ButtonMenuController
{
  final BXL10NextGenLibSideBar sideBar;

  MenuController(BXL10NextGenLibSideBar sideBar)
  {
    this.sideBar = sideBar;
    initCommands(sideBar);
  }

  static void initCommands(BXL10NextGenLibSideBar s)
  {
    // A non-null close field marks the commands as already made, so later calls never replace
    // them.
    if (s.close != null)
      return;
    s.setParentPath = new ParentPathSetter(s);
    s.close = new CloseCommand(s);
    s.reload = new ReloadCommand(s);
    // Captions use item kinds 0, 3 and 5, the same numbers TreeRefresher gives to its
    // applications, macros and wall-module containers.
    s.newApplication = new EnableableButton(s, s.getNewLibItemCaption(0), BApplicationLogic.TYPE);
    s.newMacro = new EnableableButton(s, s.getNewLibItemCaption(3), BMacro.TYPE);
    s.newSBusWallModule = new EnableableButton(s, s.getNewLibItemCaption(5), BSBusWallModule.TYPE);
    s.deviceList = new ArrayList();
    // Each concrete registered type of the library-item interface is checked. Only types whose
    // class implements ISpyderDevice get a new-item command, and that command is named after the
    // type.
    TypeInfo[] items = Sys.getRegistry().getConcreteTypes(BILibItem.TYPE.getTypeInfo());
    for (int i = 0; i < items.length; i++)
      if (ISpyderDevice.class.isAssignableFrom(items[i].getType().getTypeClass()))
        s.deviceList.add(new EnableableButton(s, items[i].getTypeName(), items[i].getType()));
    s.saveNode = new SaveNodeCommand(s);
    s.saveLib = new SaveLibCommand(s);
    s.deleteLib = new DeleteLibCommand(s);
    s.exportToJar = new ExportJarCommand(s, false);
    s.exportStdAppsToJar = new ExportJarCommand(s, true);
    s.importFromJar = new ImportJarCommand(s);
    s.createLib = new CreateLibCommand(s);
    s.help = new HelpCommand(s);
  }

  /** The menu with the commands, the new item commands first. */
  public BMenu getMenu()
  {
    BMenu menu = new BMenu();
    menu.add("newApplication", sideBar.newApplication);
    menu.add("newMacro", sideBar.newMacro);
    menu.add("newSBusWallModule", sideBar.newSBusWallModule);
    // Device entries are keyed by position in registry order; for example, two device types give
    // newDevice0 and newDevice1.
    for (int i = 0; i < sideBar.deviceList.size(); i++)
      menu.add("newDevice" + i, (EnableableButton)sideBar.deviceList.get(i));
    menu.add("saveNode", sideBar.saveNode);
    menu.add("saveLib", sideBar.saveLib);
    menu.add("reload", sideBar.reload);
    menu.add("close", sideBar.close);
    menu.add("createLib", sideBar.createLib);
    menu.add("deleteLib", sideBar.deleteLib);
    menu.add("importFromJar", sideBar.importFromJar);
    menu.add("exportToJar", sideBar.exportToJar);
    menu.add("exportStdAppsToJar", sideBar.exportStdAppsToJar);
    menu.add("parentPath", sideBar.setParentPath);
    menu.add("help", sideBar.help);
    return menu;
  }
}

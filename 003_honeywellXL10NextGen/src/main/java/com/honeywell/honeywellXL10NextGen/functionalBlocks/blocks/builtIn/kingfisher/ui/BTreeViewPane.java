/*
 * Builds and edits a navigation tree of categories and their parameters for a wall module's
 * configuration. createTree copies the session's category parameter config, prunes flagged
 * entries, registers the copy as the root of a component space under the local host, and wraps it
 * in a BNavTree. The tree's current selection then drives the move, create, rename and remove
 * methods. Each of these changes the backing components, clearing and restoring check flags around
 * the edit, then reselects a node by its label and refreshes the move buttons through
 * setButtonStatus. Moving or renaming a parameter also rewrites "category.parameter" reference
 * strings held by other parameters. Class handles are loaded on first use and cached in static
 * fields shared by all instances.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusConfigDialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.naming.BLocalHost;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BTreePane;
import javax.baja.workbench.nav.tree.BNavTree;
import javax.baja.workbench.nav.tree.DefaultNavTreeModel;
import javax.baja.workbench.nav.tree.NavTreeNode;

public class BTreeViewPane extends BComponent
  {
  /**
   * Type reported by getType, resolved once in the static initializer from the class cached in
   * typeClass.
   */
  public static final Type TYPE;

  public Type getType()
    {
    return TYPE;
    }

  /**
   * Builds navTree and treePane for the component space named objName. The controller and
   * sessionId must already be set, which the constructor does through initFields. A non-null dlg
   * is attached to the root config and changes which flagged entries are pruned.
   */
  public void createTree(BSBusConfigDialog dlg, String objName)
    {
    // Snapshot of the shared static pane flag; every later flag test in this method reads this
    // local copy.
    boolean skipFlag = BKFPaneBase.skipFlag;

    // The wall module bean comes from the session for sessionId, and its category parameter config
    // is kept in paramConfig, which getPossibleParameterName reads later.
    BSBusWallModule wallModule = (BSBusWallModule) controller.createRequest(sessionId, lookupStrings[20]).getSession().getBean(lookupStrings[13]);
    paramConfig = wallModule.getKFConfiguration().getCategoryParameterConfig();
    // Any earlier tree object with this name is removed first, so repeated calls replace the space
    // instead of adding a second one. For objName "units" the new space's ord is "units:".
    BSBusConfigDialog.removeTreeObjFrmStation(new String[] { objName });
    spyderUnits = new BComponentSpace(objName, null, BOrd.make(objName + ':'));
    BLocalHost.INSTANCE.addNavChild(spyderUnits);

    // Pruning is done on a copy so that the session config held in paramConfig keeps every
    // category and parameter.
    BCategoryParameterConfig copyParamConfig = (BCategoryParameterConfig) paramConfig.newCopy();
    if (dlg != null)
      copyParamConfig.setObjDialog(dlg);
    createRoot:
      {
      // With no child components the block falls through to the empty config below. With children
      // and the flag clear, the break skips that fallback.
      if (copyParamConfig.getChildComponents() != null)
        {
        this.categoriesExist = true;
        // The category class is loaded on first use and cached in a static field that the
        // reference-update methods and reorderScheduleCategory also read.
        Class detailsType = BTreeViewPane.detailsClass;
        if (detailsType == null)
          {
          detailsType = loadClass(lookupStrings[10], false);
          BTreeViewPane.detailsClass = detailsType;
          }
        // Only children of the category class are returned, so any other slots on the root config
        // are left out of the pruning pass.
        BCategoryDetailsConfig categoryConfig[] = (BCategoryDetailsConfig[]) copyParamConfig.getChildren(detailsType);
        boolean firstCategory = skipFlag;
        // The loop test ORs the flag copy into the bounds check. With the flag clear this is an
        // ordinary walk over categoryConfig, and the flag copy is set to false after the first
        // pass.
        for (int i = 0; firstCategory | i < categoryConfig.length; i++, firstCategory = false)
          {
          if (categoryConfig[i] instanceof BCategoryDetailsConfig)
            {
            BCategoryDetailsConfig comp = categoryConfig[i];

            // A category carrying the facet at lookup index 4 loses the child named by a lexicon
            // entry when a dialog is given. Without a dialog the whole category is removed from
            // the copy, with the root's check flag cleared before the removal.
            boolean primaryFacetSet = comp.getCategoryFacets().getb(lookupStrings[4], false);
            if ((primaryFacetSet) && (dlg != null))
              {
              String lexiconText = new BUtilityClass().getTextFromLexicon(lookupStrings[21]);
              comp.remove(lexiconText);
              }
            if ((primaryFacetSet) && (dlg == null))
              {
              copyParamConfig.setCheckNeeded(false);
              copyParamConfig.remove(categoryConfig[i].getCategoryName());
              }
            // The check flag is set back on each category after any removal, so later edits made
            // through the tree are checked again.
            comp.setCheckNeeded(true);
            }

          // Only for the non-dialog tree whose name equals lookup index 22. Categories with the
          // facet at lookup index 5 are removed, and the remaining categories have parameters
          // pruned.
          if ((dlg == null) && objName.equals(lookupStrings[22]))
            {
            if (categoryConfig[i].getCategoryFacets().getb(lookupStrings[5], false))
              {
              copyParamConfig.setCheckNeeded(false);
              copyParamConfig.remove(SlotPath.escape(categoryConfig[i].getCategoryName()));
              // With the flag clear, continue skips the parameter pass for a category that has
              // just been removed.
              if (!skipFlag)
                continue;
              }

            // Drop parameters of type ordinal 7 and the currently selected parameter
            BCategoryDetailsConfig cat = categoryConfig[i];
            Class paramType = BTreeViewPane.paramClass;
            if (paramType == null)
              {
              paramType = loadClass(lookupStrings[7], false);
              BTreeViewPane.paramClass = paramType;
              }
            // Parameters are fetched with the cached parameter class. A null array means the
            // category's parameters are left as they are.
            BParamDetailsConfig paramConfigs[] = (BParamDetailsConfig[]) cat.getChildren(paramType);
            if (paramConfigs != null)
              {
              boolean firstParam = skipFlag;
              for (int j = 0; firstParam | j < paramConfigs.length; j++, firstParam = false)
                {
                // Parameters whose type ordinal is 7 are dropped. The category's check flag is
                // cleared only around the single removal.
                if (paramConfigs[j].getParameterType().getOrdinal() == 7)
                  {
                  categoryConfig[i].setCheckNeeded(false);
                  categoryConfig[i].remove(SlotPath.escape(paramConfigs[j].getParameterName()));
                  categoryConfig[i].setCheckNeeded(true);
                  // With the flag clear, continue skips the selected-name test for a parameter
                  // that was already removed.
                  if (!skipFlag)
                    continue;
                  }
                // Matches the category name joined directly to the parameter name, trimmed and
                // compared ignoring case. For example, category "Zone" and parameter "Temp" give
                // "ZoneTemp", which matches a selectedParamName of "zonetemp", so that parameter
                // is hidden from the tree.
                if (selectedParamName != null && (selectedParamName.equalsIgnoreCase((categoryConfig[i].getCategoryName() + paramConfigs[j].getParameterName()).trim())))
                  {
                  categoryConfig[i].setCheckNeeded(false);
                  categoryConfig[i].remove(SlotPath.escape(paramConfigs[j].getParameterName()));
                  categoryConfig[i].setCheckNeeded(true);
                  }
                }
              }
            }
          }
        copyParamConfig.setCheckNeeded(true);
        // The pruned copy becomes the root shown by the tree and is kept in the rootComponent
        // field.
        rootComponent = copyParamConfig;
        if (!skipFlag)
          break createRoot;
        }
      // Fallback root used when the copied config has no children: an empty config, with the
      // dialog attached when one was given.
      BCategoryParameterConfig parameterConfig = new BCategoryParameterConfig();
      if (dlg != null)
        parameterConfig.setObjDialog(dlg);
      rootComponent = parameterConfig;
      }

    // Moves the first category with the primary facet to the end before the space and the tree
    // model see the root.
    reorderScheduleCategory((BCategoryParameterConfig) rootComponent);
    spyderUnits.setRootComponent(rootComponent);

    // The model is filled and the root hidden before layout, so the visible top level is the list
    // of categories.
    DefaultNavTreeModel defTreeModel = new DefaultNavTreeModel(rootComponent);
    navTree = new BNavTree(defTreeModel);
    defTreeModel.updateTree();
    defTreeModel.setRootVisible(false);
    navTree.relayoutSync();

    // The controller receives this pane so that tree events can reach the editing methods here.
    NavTreeController2 navController = new NavTreeController2(this);
    navTree.setController(navController);

    BComponent savedRootComponent =
      (BComponent) ((DefaultNavTreeModel) navTree.getModel()).getRootNavNode();

    // When the copy has dynamic slots, the first visible category is selected and categoriesExist
    // is set. categoriesExist is then cleared if the flag is set.
    if (copyParamConfig.getDynamicPropertiesArray().length > 0)
      {
      categoriesExist = true;
      // The root node is hidden, so it is reached as the parent of the first visible root.
      NavTreeNode rootNode = (NavTreeNode) navTree.getModel().getRoot(0).getParent();
      setFocusSelection(rootNode, rootNode.getChild(0).getText(), navTree);
      if (skipFlag)
        categoriesExist = false;
      }
    else
      {
      categoriesExist = false;
      }

    treePane = new BTreePane(navTree);
    }

  /**
   * Returns true when a category or a parameter has the facet at lookup index 4 or the one at
   * index 5. Any other component type gives false. With the flag clear, a category returns
   * straight after its own check.
   */
  private final boolean hasFlaggedFacet(BComponent comp)
    {
    boolean isCatFlagged = false;
    if (comp.getType() == BCategoryDetailsConfig.TYPE)
      {
      BCategoryDetailsConfig schdlcat = (BCategoryDetailsConfig) comp;
      isCatFlagged = schdlcat.getCategoryFacets().getb(lookupStrings[4], false);
      if (!isCatFlagged)
        isCatFlagged = schdlcat.getCategoryFacets().getb(lookupStrings[5], false);
      if (!BKFPaneBase.skipFlag)
        return isCatFlagged;
      }
    if (comp.getType() == BParamDetailsConfig.TYPE)
      {
      BParamDetailsConfig occParam = (BParamDetailsConfig) comp;
      isCatFlagged = occParam.getParamFacets().getb(lookupStrings[4], false);
      if (!isCatFlagged)
        isCatFlagged = occParam.getParamFacets().getb(lookupStrings[5], false);
      }
    return isCatFlagged;
    }

  /**
   * Adds an empty category named categoryName under the tree's root with check flags cleared, then
   * reorders so a flagged category stays last. As a result the new category lands just before it.
   */
  public void createCategory(BNavTree navTree, String categoryName)
    {
    BCategoryParameterConfig rootComponent = (BCategoryParameterConfig) ((DefaultNavTreeModel) navTree.getModel()).getRootNavNode();
    BCategoryDetailsConfig schdleCategory = new BCategoryDetailsConfig();

    schdleCategory.setCheckNeeded(false);
    schdleCategory.setCategoryName(categoryName);

    rootComponent.setCheckNeeded(false);
    rootComponent.add(categoryName, schdleCategory);

    reorderScheduleCategory(rootComponent);

    schdleCategory.setCheckNeeded(true);
    rootComponent.setCheckNeeded(true);

    // When categories already exist the new one is only selected. Otherwise categoriesExist is set
    // first, which getPossibleCategoryName relies on.
    if (categoriesExist)
      {
      NavTreeNode rootNode = (NavTreeNode) navTree.getModel().getRoot(0).getParent();
      setFocusSelection(rootNode, categoryName, navTree);
      if (!BKFPaneBase.skipFlag)
        return;
      }

    categoriesExist = true;
    NavTreeNode rootNode = (NavTreeNode) navTree.getModel().getRoot(0).getParent();
    setFocusSelection(rootNode, categoryName, navTree);
    }

  /**
   * Adds a parameter named paraName to the selected category, or to the category holding the
   * selected parameter. The new parameter is then selected and its category node expanded.
   */
  public void createParameter(BNavTree navTree, String paraName)
    {
    NavTreeNode node = (NavTreeNode) navTree.getSelection().getNode();
    BComponent selectedObj = (BComponent) navTree.getSelectedObject();

    BComponent rootComponent =
      (BComponent) ((DefaultNavTreeModel) navTree.getModel()).getRootNavNode();

    // A parameter is selected: add the new parameter to its parent category
    if (!isCategory())
      {
      selectedObj = (BComponent) navTree.getSelectionParent();
      node = (NavTreeNode) navTree.getSelection().getNode().getParent();
      }

    // With nothing selected, no parameter is added and the tree is left unchanged.
    if (selectedObj == null)
      return;
    if (paraName != null)
      {
      BParamDetailsConfig scheduleParameter = new BParamDetailsConfig();
      scheduleParameter.setParameterName(paraName);

      // The category is looked up on the root by the selected slot name, so the selection must be
      // a direct child of the root or the node that holds one.
      BCategoryDetailsConfig parentCategory =
        (BCategoryDetailsConfig) rootComponent.get(selectedObj.getName());

      parentCategory.setCheckNeeded(false);
      parentCategory.add(paraName, scheduleParameter);
      parentCategory.setCheckNeeded(true);
      }

    // The category node is expanded before selection so that the new child node exists to be
    // selected.
    node.setExpanded(true);
    setFocusSelection(node, paraName, navTree);
    navTree.relayoutSync();
    }

  /**
   * Moves the selection one step down. A parameter swaps with its next sibling, and a category
   * swaps with the next category. The last parameter of a category moves, after confirmation, to
   * the top of the following category.
   */
  public void moveDown(BWidget widget)
    {
    boolean skipFlag = BKFPaneBase.skipFlag;
    NavTreeNode paraNode = null;
    NavTreeNode categoryNode = null;

    BComponent rootComponent =
      (BComponent) ((DefaultNavTreeModel) navTree.getModel()).getRootNavNode();

    BComponent[] comps = rootComponent.getChildComponents();

    BComponent selectedObj = (BComponent) navTree.getSelectedObject();
    BComponent parentCategory = (BComponent) navTree.getSelectionParent();

    NavTreeNode rootNode;
    // Identity with the root's child of the same name marks the selection as a category. Anything
    // else is treated as a parameter, whose node's grandparent is the root node.
    if (rootComponent.get(selectedObj.getName()) == selectedObj)
      {
      categoryNode = (NavTreeNode) navTree.getSelection().getNode();
      rootNode = (NavTreeNode) navTree.getSelection().getNode().getParent();
      }
    else
      {
      paraNode = (NavTreeNode) navTree.getSelection().getNode();
      categoryNode = (NavTreeNode) navTree.getSelection().getNode().getParent();
      rootNode = (NavTreeNode) (navTree.getSelection().getNode().getParent()).getParent();
      }

    int categoryCount = rootNode.getChildCount();
    int paramCount = categoryNode.getChildCount();
    // paramCount -1 is the marker for "a category is selected" in the branch tests below.
    if (paraNode == null)
      paramCount = -1;

    int arrCount = parentCategory.getDynamicPropertiesArray().length;
    int categoryIndex = 0;
    int paramIndex = 0;

    categoryIndex = rootNode.getChildIndex(categoryNode);
    paramIndex = categoryNode.getChildIndex(paraNode);

    // If the selected NavTreeNode is not the last Node in the Category (that is Parameter)
    // Swap the current selected Node with the Node following it
    if ((paramCount != -1) && (paramCount - 1 != paramIndex))
      {
      String paramName1 = categoryNode.getChild(paramIndex).getText();
      String paramName2 = categoryNode.getChild(paramIndex + 1).getText();

      swapComponents(paramName1, paramName2, parentCategory);
      setButtonStatus();
      if (!skipFlag)
        {
        navTree.getModel().updateTree();
        navTree.relayoutSync();
        return;
        }
      }

    // If the selected NavTreeNode is not the last Category Node
    // Swap the current selected Node with the Node following it
    if ((paramCount == -1) && (categoryCount - 1 != categoryIndex))
      {
      // comps is in the root's child order, which is assumed to match the tree's node order. A
      // category never swaps below a following category that carries the primary facet.
      BComponent bComponent = comps[categoryIndex + 1];
      if ((bComponent instanceof BCategoryDetailsConfig) && (((BCategoryDetailsConfig) bComponent).getCategoryFacets().getb(lookupStrings[4], false)))
        return;

      String categoryName1 = rootNode.getChild(categoryIndex).getText();
      String categoryName2 = rootNode.getChild(categoryIndex + 1).getText();

      swapComponents(categoryName1, categoryName2, parentCategory);
      setButtonStatus();
      if (!skipFlag)
        {
        navTree.getModel().updateTree();
        navTree.relayoutSync();
        return;
        }
      }

    // Last parameter of a category: move it to the top of the following category
    if (categoryCount - 1 != categoryIndex)
      {
      boolean catFlag = false;
      String categoryName1 = selectedObj.getName();

      if (categoryIndex + 1 < comps.length)
        {
        BComponent bComponent = comps[categoryIndex + 1];
        if (bComponent instanceof BCategoryDetailsConfig)
          {
          boolean primaryFacetSet =
            (((BCategoryDetailsConfig) bComponent).getCategoryFacets().getb(lookupStrings[4], false));
          boolean secondaryFacetSet =
            (((BCategoryDetailsConfig) bComponent).getCategoryFacets().getb(lookupStrings[5], false));
          // A parameter is never moved into a category carrying either facet.
          if (primaryFacetSet || secondaryFacetSet)
            return;
          }
        // The move goes ahead only when the warning dialog returns 1.
        int dlgFlag = BDialog.open(widget, BUtilityClass.lx.getText(lookupStrings[0]), BUtilityClass.lx.getText(lookupStrings[3]), 3, BDialog.WARNING_ICON);

        if (dlgFlag == 1)
          {
          // Create the copy of the selected object
          BComponent selectedObjClone = (BComponent) selectedObj.newCopy();

          Property arrProp[] = bComponent.getPropertiesArray();
          boolean firstProp = skipFlag;
          // Case-insensitive check of the target's slot names against the moving slot's name. For
          // example, moving "Temp" into a category holding "temp" shows the error message instead
          // of moving.
          for (int i = 0; firstProp | i < bComponent.getPropertiesArray().length; i++, firstProp = false)
            {
            if ((arrProp[i].getName().compareToIgnoreCase(categoryName1) == 0))
              {
              catFlag = true;
              }
            }

          if (!catFlag)
            {
            // Add the parameter to the next category and delete it from its parent component
            BasicContext bContext = new BasicContext();
            // The target category's flags are set before the add so that the add goes through its
            // checks with the error dialog suppressed and the source category's name supplied.
            if (bComponent instanceof BCategoryDetailsConfig)
              {
              ((BCategoryDetailsConfig) bComponent).setCheckNeeded(true);
              ((BCategoryDetailsConfig) bComponent).setValidationNeeded(true);
              ((BCategoryDetailsConfig) bComponent).setSuppressErrorDialog(true);
              ((BCategoryDetailsConfig) bComponent).setRemoveChkOnHSNotNeeded(true);
              ((BCategoryDetailsConfig) bComponent).setAdjaceentCategoryName(categoryNode.getText());
              }

            ((BParamDetailsConfig) selectedObjClone).setMoveDown(true);
            bComponent.add(categoryName1, selectedObjClone, bContext);

            // References are rewritten twice: first in the session config, through
            // renameReferences, and then in the tree's root. Both rewrite the source category's
            // name and the parameter to the target category's name with the same parameter name.
            renameReferences(
              comps[categoryIndex],
              bComponent,
              ((BParamDetailsConfig) selectedObjClone).getParameterName(),
              ((BParamDetailsConfig) selectedObjClone).getParameterName());

            updateParamReferences(
              rootComponent,
              comps[categoryIndex],
              bComponent,
              ((BParamDetailsConfig) selectedObjClone).getParameterName(),
              ((BParamDetailsConfig) selectedObjClone).getParameterName());

            // The moved parameter goes first in the next category, right after where it sat as the
            // last entry of the previous one.
            bComponent.reorderToTop(bComponent.getProperty(categoryName1));

            if (parentCategory instanceof BCategoryDetailsConfig)
              {
              ((BCategoryDetailsConfig) parentCategory).setCheckNeeded(true);
              ((BCategoryDetailsConfig) parentCategory).setValidationNeeded(true);
              ((BCategoryDetailsConfig) parentCategory).setRemoveChkOnHSNotNeeded(true);
              ((BCategoryDetailsConfig) parentCategory).setParamAssociationCheckNeed(false);
              }
            // The source category's association check is switched off before the original is
            // removed from it.
            parentCategory.remove(selectedObj.getName(), bContext);

            // The target category node is found by name and expanded so the moved parameter can be
            // reselected inside it.
            NavTreeNode newSelectedNode = rootNode.getChild(bComponent.getName(), false);
            newSelectedNode.setExpanded(true);
            setFocusSelection(newSelectedNode, categoryName1, navTree);
            setButtonStatus();

            navTree.relayoutSync();
            }
          else
            {
            // The message is built from lookup strings around the unescaped parameter name and the
            // target's unescaped slot name.
            String strErrorDlgMsg =
              new StringBuffer(lookupStrings[2]).append(SlotPath.unescape(categoryName1)).
              append(lookupStrings[6]).append(SlotPath.unescape(bComponent.getName())).append(lookupStrings[1]).toString();
            BDialog.message(widget, strErrorDlgMsg);
            }
          }
        }
      if (skipFlag)
        setButtonStatus();
      }
    else
      {
      // The selected category is the last category and cannot be pushed down
      setButtonStatus();
      }

    // Final model refresh and layout for the paths that did not return early.
    navTree.getModel().updateTree();
    navTree.relayoutSync();
    }

  /**
   * Mirror of moveDown: the selection swaps with its previous sibling, and the first parameter of
   * a category moves, after confirmation, into the preceding category. No reorder is applied, so
   * it keeps the position that add gives it there.
   */
  public void moveUp(BWidget widget)
    {
    boolean skipFlag = BKFPaneBase.skipFlag;

    NavTreeNode paraNode = null;
    NavTreeNode categoryNode = null;

    BComponent rootComponent =
      (BComponent) ((DefaultNavTreeModel) navTree.getModel()).getRootNavNode();

    BComponent selectedObj = (BComponent) navTree.getSelectedObject();

    BComponent parentCategory = (BComponent) navTree.getSelectionParent();

    NavTreeNode rootNode;
    if (rootComponent.get(selectedObj.getName()) == selectedObj)
      {
      categoryNode = (NavTreeNode) navTree.getSelection().getNode();
      rootNode = (NavTreeNode) navTree.getSelection().getNode().getParent();
      }
    else
      {
      paraNode = (NavTreeNode) navTree.getSelection().getNode();
      categoryNode = (NavTreeNode) navTree.getSelection().getNode().getParent();
      rootNode = (NavTreeNode) navTree.getSelection().getNode().getParent().getParent();
      }

    int arrCount = parentCategory.getDynamicPropertiesArray().length;
    int categoryIndex = 0;
    int paramIndex = 0;

    // paramIndex is computed only for a parameter selection. A category selection keeps 0, which
    // the branch tests do not use because paraNode is null.
    categoryIndex = rootNode.getChildIndex(categoryNode);
    if (paraNode != null)
      paramIndex = categoryNode.getChildIndex(paraNode);

    // If the selected NavTreeNode is not the first Node in the Category (that is Parameter)
    // Swap the current selected Node with the Node preceding it
    if ((paraNode != null) && (paramIndex != 0))
      {
      String paramName1 = categoryNode.getChild(paramIndex).getText();
      String paramName2 = categoryNode.getChild(paramIndex - 1).getText();
      swapComponents(paramName1, paramName2, parentCategory);
      setButtonStatus();
      if (!skipFlag)
        {
        navTree.getModel().updateTree();
        navTree.relayoutSync();
        return;
        }
      }

    // If the selected NavTreeNode is not the first Category Node
    // Swap the current selected Node with the Node preceding it
    if ((paraNode == null) && (categoryIndex != 0))
      {
      String categoryName1 = rootNode.getChild(categoryIndex).getText();
      String categoryName2 = rootNode.getChild(categoryIndex - 1).getText();
      swapComponents(categoryName1, categoryName2, parentCategory);
      setButtonStatus();
      if (!skipFlag)
        {
        navTree.getModel().updateTree();
        navTree.relayoutSync();
        return;
        }
      }

    // First parameter of a category: move it into the preceding category
    if (categoryIndex != 0)
      {
      BComponent[] comps = rootComponent.getChildComponents();
      String categoryName1 = selectedObj.getName();
      BComponent selectedObjClone = (BComponent) selectedObj.newCopy();
      boolean catFlag = false;

      // The preceding category is taken from the root's child order. A move into a category
      // carrying either facet is refused before the dialog is shown.
      BCategoryDetailsConfig bComponent = (BCategoryDetailsConfig) comps[categoryIndex - 1];
      if (bComponent instanceof BCategoryDetailsConfig)
        {
        boolean primaryFacetSet = bComponent.getCategoryFacets().getb(lookupStrings[4], false);
        boolean secondaryFacetSet = bComponent.getCategoryFacets().getb(lookupStrings[5], false);
        if (primaryFacetSet || secondaryFacetSet)
          return;
        }

      int dlgFlag = BDialog.open(widget, BUtilityClass.lx.getText(lookupStrings[0]), BUtilityClass.lx.getText(lookupStrings[3]), 3, BDialog.WARNING_ICON);
      if (dlgFlag == 1)
        {
        Property arrProp[] = bComponent.getPropertiesArray();
        boolean firstProp = skipFlag;
        // Same case-insensitive duplicate check as in moveDown, run against the preceding
        // category's slot names.
        for (int i = 0; firstProp | i < bComponent.getPropertiesArray().length; i++, firstProp = false)
          {
          if ((arrProp[i].getName().compareToIgnoreCase(categoryName1) == 0))
            {
            catFlag = true;
            }
          }
        if (!catFlag)
          {
          BasicContext bContext = new BasicContext();
          bComponent.setCheckNeeded(true);
          if (bComponent instanceof BCategoryDetailsConfig)
            {
            bComponent.setCheckNeeded(true);
            bComponent.setRemoveChkOnHSNotNeeded(true);
            bComponent.setAdjaceentCategoryName(categoryNode.getText());
            }
          bComponent.setValidationNeeded(true);
          bComponent.setSuppressErrorDialog(true);
          // A further copy of the clone is added, while the clone itself is used only to read the
          // parameter name for the reference rewrite.
          bComponent.add(categoryName1, selectedObjClone.newCopy(), bContext);

          renameReferences(
            comps[categoryIndex],
            bComponent,
            ((BParamDetailsConfig) selectedObjClone).getParameterName(),
            ((BParamDetailsConfig) selectedObjClone).getParameterName());

          updateParamReferences(
            rootComponent,
            comps[categoryIndex],
            bComponent,
            ((BParamDetailsConfig) selectedObjClone).getParameterName(),
            ((BParamDetailsConfig) selectedObjClone).getParameterName());

          if (parentCategory instanceof BCategoryDetailsConfig)
            {
            ((BCategoryDetailsConfig) parentCategory).setCheckNeeded(true);
            ((BCategoryDetailsConfig) parentCategory).setValidationNeeded(true);
            ((BCategoryDetailsConfig) parentCategory).setRemoveChkOnHSNotNeeded(true);
            ((BCategoryDetailsConfig) parentCategory).setParamAssociationCheckNeed(false);
            }

          parentCategory.remove(selectedObj.getName(), bContext);
          NavTreeNode newSelectedNode = rootNode.getChild(bComponent.getName(), false);
          newSelectedNode.setExpanded(true);
          setFocusSelection(newSelectedNode, categoryName1, navTree);
          setButtonStatus();
          navTree.relayoutSync();
          }
        else
          {
          // Unlike moveDown, the message uses the target's category name rather than its unescaped
          // slot name.
          String strErrorDlgMsg = new StringBuffer(lookupStrings[2]).append(SlotPath.unescape(categoryName1)).append(lookupStrings[6]).append(bComponent.getCategoryName()).append(lookupStrings[1]).toString();
          BDialog.message(widget, strErrorDlgMsg);
          }
        }
      if (skipFlag)
        setButtonStatus();
      }
    else
      {
      setButtonStatus();
      }
    navTree.getModel().updateTree();
    navTree.relayoutSync();
    }

  /**
   * Rewrites references to a moved or renamed parameter. Every parameter in every category is
   * checked, and the string properties at lookup indexes 12 and 11 that equal
   * "oldCategory.oldParam" exactly become "newCategory.newParam". For example, "Zone.Temp" moved
   * to "Room" becomes "Room.Temp". A null rootCategory makes the session config the target instead
   * of the tree's root.
   */
  private final void updateParamReferences(
    BComponent rootCategory,
    BComponent oldCategory,
    BComponent newCategory,
    String oldParamName,
    String newParamName)
    {
    boolean skipFlag = BKFPaneBase.skipFlag;

    BCategoryParameterConfig categoryParamConfig;
    if (rootCategory == null)
      {
      BSBusWallModule wallModule = (BSBusWallModule) controller.getSession(sessionId).getBean(lookupStrings[13]);
      categoryParamConfig = wallModule.getKFConfiguration().getCategoryParameterConfig();
      }
    else
      categoryParamConfig = (BCategoryParameterConfig) rootCategory;

    BCategoryDetailsConfig newCat = (BCategoryDetailsConfig) newCategory;
    BCategoryDetailsConfig oldCat = (BCategoryDetailsConfig) oldCategory;
    // The full name uses the category name property, not the slot name, so escaped slot names play
    // no part in the match.
    String oldParamFullName = new StringBuffer().append(oldCat.getCategoryName()).append('.').append(oldParamName).toString();
    Class detailsType = BTreeViewPane.detailsClass;
    if (detailsType == null)
      {
      detailsType = loadClass(lookupStrings[10], false);
      BTreeViewPane.detailsClass = detailsType;
      }
    BCategoryDetailsConfig catsList[] = (BCategoryDetailsConfig[]) categoryParamConfig.getChildren(detailsType);
    boolean firstCategory = skipFlag;
    for (int i = 0; firstCategory | i < catsList.length; i++, firstCategory = false)
      {
      Class paramType = BTreeViewPane.paramClass;
      if (paramType == null)
        {
        paramType = loadClass(lookupStrings[7], false);
        BTreeViewPane.paramClass = paramType;
        }
      BParamDetailsConfig paramList[] = (BParamDetailsConfig[]) catsList[i].getChildren(paramType);
      boolean firstParam = skipFlag;
      for (int j = 0; firstParam | j < paramList.length; j++, firstParam = false)
        {
        // The instanceof test skips parameters where the slot is missing or is not a BString.
        if ((paramList[j].get(lookupStrings[12]) instanceof BString) && (((BString) paramList[j].get(lookupStrings[12])).getString().equals(oldParamFullName)))
          {
          paramList[j].set(lookupStrings[12], BString.make(new StringBuffer().append(newCat.getCategoryName()).append('.').append(newParamName).toString()));
          }

        if ((paramList[j].get(lookupStrings[11]) instanceof BString) && (((BString) paramList[j].get(lookupStrings[11])).getString().equals(oldParamFullName)))
          {
          paramList[j].set(lookupStrings[11], BString.make(new StringBuffer().append(newCat.getCategoryName()).append('.').append(newParamName).toString()));
          }
        }
      }
    }

  /**
   * Walks the same two reference properties as updateParamReferences over every category of
   * rootCategory, which must be a BCategoryParameterConfig. Matching values are rebuilt from
   * newCategoryName, a dot and the remainder of the old value.
   */
  private final void updateCategoryReferences(
    BComponent rootCategory,
    BComponent newCategory,
    String oldCategoryName,
    String newCategoryName)
    {
    boolean skipFlag = BKFPaneBase.skipFlag;
    BCategoryParameterConfig catkfscheduleparam = (BCategoryParameterConfig) rootCategory;
    Class detailsType = BTreeViewPane.detailsClass;
    if (detailsType == null)
      {
      detailsType = loadClass(lookupStrings[10], false);
      BTreeViewPane.detailsClass = detailsType;
      }
    BCategoryDetailsConfig catsList[] = (BCategoryDetailsConfig[]) catkfscheduleparam.getChildren(detailsType);
    boolean firstCategory = skipFlag;
    for (int i = 0; firstCategory | i < catsList.length; i++, firstCategory = false)
      {
      Class paramType = BTreeViewPane.paramClass;
      if (paramType == null)
        {
        paramType = loadClass(lookupStrings[7], false);
        BTreeViewPane.paramClass = paramType;
        }
      BParamDetailsConfig paramList[] = (BParamDetailsConfig[]) catsList[i].getChildren(paramType);
      boolean firstParam = skipFlag;
      for (int j = 0; firstParam | j < paramList.length; j++, firstParam = false)
        {
        if (paramList[j].get(lookupStrings[12]) instanceof BString)
          {
          String reference = ((BString) paramList[j].get(lookupStrings[12])).getString();
          if (oldCategoryName.equals(reference.substring(0, reference.indexOf(""))))
            {
            paramList[j].set(lookupStrings[12], BString.make(new StringBuffer().append(newCategoryName).append('.').append(reference.substring(reference.indexOf("") + 1)).toString()));
            }
          }

        if (paramList[j].get(lookupStrings[11]) instanceof BString)
          {
          String reference = ((BString) paramList[j].get(lookupStrings[11])).getString();
          if (oldCategoryName.equals(reference.substring(0, reference.indexOf(""))))
            {
            paramList[j].set(lookupStrings[11], BString.make(new StringBuffer().append(newCategoryName).append('.').append(reference.substring(reference.indexOf("") + 1)).toString()));
            }
          }
        }
      }
    }

  /**
   * Passes a null root, so the rewrite applies to the session's config rather than the tree's
   * copy.
   */
  private final void renameReferences(BComponent oldCategory, BComponent newCategory, String oldParamName, String newParamName)
    {
    updateParamReferences(null, oldCategory, newCategory, oldParamName, newParamName);
    }

  /**
   * Selects each child of node whose toString equals strSelectLabel exactly, with case counted. A
   * label that matches no child leaves the selection unchanged.
   */
  public static void setFocusSelection(NavTreeNode node, String strSelectLabel, BNavTree tree)
    {
    // With the pane flag set, the first pass runs before the bounds check
    boolean bFlag = BKFPaneBase.skipFlag;
    NavTreeNode[] childNodes = node.getChildren();

    for (int i = 0; bFlag | i < childNodes.length; i++, bFlag = false)
      {
      if (strSelectLabel.equals(childNodes[i].toString()))
        {
        tree.getSelection().select(childNodes[i]);
        }
      }
    }

  /**
   * Up is disabled on the very first node. Down is disabled on the very last node, and on a
   * category directly above a flagged last category. Both buttons must have been supplied through
   * their setters first.
   */
  public void setButtonStatus()
    {
    boolean skipFlag = BKFPaneBase.skipFlag;

    if (isFirstNode(navTree))
      {
      btMoveUp.setEnabled(false);
      if (skipFlag)
        btMoveUp.setEnabled(true);
      }
    else
      {
      btMoveUp.setEnabled(true);
      }
    // Case if the given Node is the last Node
    if (isLastNode(navTree))
      {
      btMoveDown.setEnabled(false);
      if (!skipFlag)
        return;
      }
    // Case if the given Node is a Category and the next Node is flagged
    if (isCategory())
      {
      if (isBeforeLastNode(navTree))
        {
        // Keeps a category from being moved below the flagged category that
        // reorderScheduleCategory holds at the bottom.
        btMoveDown.setEnabled(false); // if before last Node then disable button.
        if (skipFlag)
          btMoveDown.setEnabled(true);
        }
      else
        btMoveDown.setEnabled(true); // all other cases enable button
      if (!skipFlag)
        return;
      }
    btMoveDown.setEnabled(true);
    }

  /**
   * True with no selection, or when the selection is a category at the second-to-last position
   * whose following category has the primary facet. For example, with 4 categories and index 2, 2
   * + 2 = 4, so category 3's facet decides the result.
   */
  public static boolean isBeforeLastNode(BNavTree tree)
    {
    BComponent selectedComp = (BComponent) tree.getSelectedObject();

    BComponent rootComponent = (BComponent) ((DefaultNavTreeModel) tree.getModel()).getRootNavNode();
    NavTreeNode selectNode = (NavTreeNode) tree.getSelection().getNode();
    if (selectNode == null)
      return true;

    NavTreeNode parentNode = (NavTreeNode) tree.getSelection().getNode().getParent();
    // Selected category is the one before the last and the last one is flagged
    if (selectNode.toString() != null
        && (rootComponent.get(SlotPath.escape(selectNode.toString())) == selectedComp)
        && (((NavTreeNode) tree.getSelection().getNode().getParent()).getChildCount() == parentNode.getChildIndex(selectNode) + 2)
        && ((BCategoryDetailsConfig) rootComponent.get(SlotPath.escape(((NavTreeNode) parentNode.getChild(parentNode.getChildIndex(selectNode) + 1)).getText()))).getCategoryFacets().getb(lookupStrings[4], false))
      {
      return true;
      }
    return false;
    }

  /**
   * True with no selection, for the category at index 0, or for a parameter at index 0 inside the
   * category at index 0. With the flag clear, any other category returns false.
   */
  public static boolean isFirstNode(BNavTree tree)
    {
    BComponent selectedComp = (BComponent) tree.getSelectedObject();

    BComponent rootComponent =
      (BComponent) ((DefaultNavTreeModel) tree.getModel()).getRootNavNode();
    NavTreeNode selectNode = (NavTreeNode) tree.getSelection().getNode();
    if (selectNode == null)
      return true;

    NavTreeNode parentNode = (NavTreeNode) tree.getSelection().getNode().getParent();

    NavTreeNode grandParentNode = null;
    // Case if the selected node is a category
    if (selectNode.toString() != null && rootComponent.get(SlotPath.escape(selectNode.toString())) == selectedComp)
      {
      if (parentNode.getChildIndex(selectNode) == 0)
        {
        return true;
        }
      if (!BKFPaneBase.skipFlag)
        return false;
      }

    grandParentNode = (NavTreeNode) tree.getSelection().getNode().getParent().getParent();
    if (grandParentNode != null)
      {
      if ((grandParentNode.getChildIndex(parentNode) == 0) && (parentNode.getChildIndex(selectNode) == 0))
        {
        return true;
        }
      return false;
      }
    return false;
    }

  /**
   * True with no selection, for the last category, or for the last parameter of the last category.
   * For example, with 3 categories, a parameter at index 4 of 5 in category 2 gives 3 == 2 + 1 and
   * 5 == 4 + 1, so the result is true.
   */
  public static boolean isLastNode(BNavTree tree)
    {
    BComponent selectedComp = (BComponent) tree.getSelectedObject();

    BComponent rootComponent =
      (BComponent) ((DefaultNavTreeModel) tree.getModel()).getRootNavNode();
    NavTreeNode selectNode = (NavTreeNode) tree.getSelection().getNode();
    if (selectNode == null)
      return true;

    NavTreeNode parentNode = (NavTreeNode) tree.getSelection().getNode().getParent();
    NavTreeNode grandParentNode = null;

    // Case if the selected node is a category
    if (selectNode.toString() != null && rootComponent.get(SlotPath.escape(selectNode.toString())) == selectedComp)
      {
      if (((NavTreeNode) tree.getSelection().getNode().getParent()).getChildCount() == parentNode.getChildIndex(selectNode) + 1)
        {
        return true;
        }
      }
    else
      {
      grandParentNode = (NavTreeNode) tree.getSelection().getNode().getParent().getParent();
      if (grandParentNode != null)
        {
        if ((grandParentNode.getChildCount() == grandParentNode.getChildIndex(parentNode) + 1) && (parentNode.getChildCount() == parentNode.getChildIndex(selectNode) + 1))
          {
          return true;
          }
        return false;
        }
      }
    return false;
    }

  /**
   * True exactly when the tree has a selected object.
   */
  public static boolean isNodeSelected(BNavTree tree)
    {
    BComponent selectedComp = (BComponent) tree.getSelectedObject();
    if (selectedComp == null)
      return false;

    return true;
    }

  /**
   * Removes the selected category or parameter, asking for confirmation unless skipConfirm is set,
   * and chooses a neighbour to select afterwards. The confirmed category path prefers the next
   * sibling, and the skipConfirm path prefers the previous one.
   */
  public void removeNode(BNavTree tree, boolean skipConfirm)
    {
    boolean skipFlag = BKFPaneBase.skipFlag;

    NavTreeNode selectedNode = (NavTreeNode) tree.getSelection().getNode();
    BComponent selectedComp = (BComponent) tree.getSelectedObject();

    BComponent parentComponent = (BComponent) selectedComp.getParent();

    NavTreeNode parentNode = null;
    NavTreeNode grandParentNode = null;
    boolean canRemove = false;
    NavTreeNode nextSelectedNode = null;
    NavTreeNode prevSelectedNode = null;

    if (!skipConfirm)
      {
      if (isCategory())
        {
        if (1 == BDialog.confirm(tree, lookupStrings[18], new BUtilityClass().getTextFromLexicon(lookupStrings[16]), 3))
          {
          canRemove = true;
          parentNode = (NavTreeNode) tree.getSelection().getNode().getParent();
          int selectedIndex = parentNode.getChildIndex(selectedNode);
          if ((selectedIndex != parentNode.getChildCount() - 1))
            {
            nextSelectedNode = (NavTreeNode) parentNode.getChild(selectedIndex + 1);
            }
          if (nextSelectedNode == null && selectedIndex >= 1)
            nextSelectedNode = (NavTreeNode) parentNode.getChild(selectedIndex - 1);
          }
        }
      else if (1 == BDialog.confirm(tree, lookupStrings[19], new BUtilityClass().getTextFromLexicon(lookupStrings[17]), 3))
        {
        canRemove = true;
        // In the parameter paths grandParentNode holds the category node and parentNode holds the
        // root node. When the fallback applies they shift so that the category itself is selected
        // in the root node.
        grandParentNode = (NavTreeNode) tree.getSelection().getNode().getParent();
        parentNode = (NavTreeNode) tree.getSelection().getNode().getParent().getParent();
        int selectedIndex = grandParentNode.getChildIndex(selectedNode);

        // Only an index above 1 selects the previous parameter. Index 0 or 1 selects the category
        // node instead.
        if (selectedIndex > 1)
          {
          prevSelectedNode = (NavTreeNode) grandParentNode.getChild(selectedIndex - 1);
          if (prevSelectedNode == null)
            {
            prevSelectedNode = grandParentNode;
            grandParentNode = parentNode;
            }
          }
        else
          {
          prevSelectedNode = grandParentNode;
          grandParentNode = parentNode;
          }
        }
      }
    selectNeighbour:
    if (skipConfirm)
      {
      canRemove = true;

      if (isCategory())
        {
        parentNode = (NavTreeNode) tree.getSelection().getNode().getParent();
        int selectedIndex = parentNode.getChildIndex(selectedNode);
        if (selectedIndex >= 1)
          {
          nextSelectedNode = (NavTreeNode) parentNode.getChild(selectedIndex - 1);
          if (nextSelectedNode == null)
            {
            nextSelectedNode = (NavTreeNode) parentNode.getChild(selectedIndex + 1);
            }
          }
        if (!skipFlag)
          break selectNeighbour;
        }
      canRemove = true;
      grandParentNode = (NavTreeNode) tree.getSelection().getNode().getParent();
      parentNode = (NavTreeNode) tree.getSelection().getNode().getParent().getParent();
      int selectedIndex = grandParentNode.getChildIndex(selectedNode);

      if (selectedIndex >= 1)
        {
        prevSelectedNode = (NavTreeNode) grandParentNode.getChild(selectedIndex - 1);
        if (prevSelectedNode == null)
          {
          prevSelectedNode = grandParentNode;
          grandParentNode = parentNode;
          }
        if (skipFlag)
          {
          prevSelectedNode = grandParentNode;
          grandParentNode = parentNode;
          }
        }
      else
        {
        prevSelectedNode = grandParentNode;
        grandParentNode = parentNode;
        }
      }

    // Removal happens only if the slot is still present on its parent and removal was confirmed or
    // confirmation was skipped.
    if (parentComponent.get(selectedComp.getName()) != null && canRemove)
      {
      BasicContext bContext = new BasicContext();
      removeSlot:
        {
        if (isCategory())
          {
          // For categories the parent is the root config. Its check flag is on for a confirmed
          // removal and off when confirmation is skipped, and it is set back on afterwards.
          BCategoryParameterConfig catKFScheduleParam = (BCategoryParameterConfig) parentComponent;
          if (!skipConfirm)
            {
            catKFScheduleParam.setCheckNeeded(true);
            catKFScheduleParam.setValidationNeeded(true);
            if (skipFlag)
              catKFScheduleParam.setCheckNeeded(false);
            }
          else
            catKFScheduleParam.setCheckNeeded(false);
          catKFScheduleParam.remove(selectedComp.getName(), bContext);

          catKFScheduleParam.setCheckNeeded(true);
          if (!skipFlag)
            break removeSlot;
          }
        BCategoryDetailsConfig scheduleCategory = (BCategoryDetailsConfig) parentComponent;
        // For a parameter the parent category's association check is switched on, so the removal
        // is checked against other parameters' references.
        scheduleCategory.setParamAssociationCheckNeed(true);
        if (!skipConfirm)
          {
          scheduleCategory.setCheckNeeded(true);
          if (skipFlag)
            scheduleCategory.setCheckNeeded(false);
          }
        else
          scheduleCategory.setCheckNeeded(false);

        scheduleCategory.setValidationNeeded(true);
        scheduleCategory.remove(selectedComp.getName(), bContext);
        scheduleCategory.setCheckNeeded(true);
        }
      // For a category removal parentNode is the root node, so an empty root clears
      // categoriesExist and the next generated category name falls back to the default.
      if (parentNode.getChildCount() == 0)
        categoriesExist = false;
      if (nextSelectedNode != null)
        {
        setFocusSelection(parentNode, nextSelectedNode.getText(), tree);
        if (!skipFlag)
          return;
        }
      if (prevSelectedNode != null)
        setFocusSelection(grandParentNode, prevSelectedNode.getText(), tree);
      }
    }

  /**
   * Moves the first category, in child order, that has the primary facet to the bottom of the root
   * config. Any later flagged categories stay where they are. The property is found by the
   * category's nav name.
   */
  public void reorderScheduleCategory(BCategoryParameterConfig catKFScheduleParameter)
    {
    boolean bFlag = BKFPaneBase.skipFlag;
    Class detailsType = BTreeViewPane.detailsClass;
    if (detailsType == null)
      {
      detailsType = loadClass(lookupStrings[10], false);
      BTreeViewPane.detailsClass = detailsType;
      }
    BCategoryDetailsConfig catDetailConfig[] = (BCategoryDetailsConfig[]) catKFScheduleParameter.getChildren(detailsType);
    Property flaggedProperty = null;
    if (catDetailConfig != null)
      {
      // Move the first flagged category to the bottom
      for (int i = 0; bFlag | i < catDetailConfig.length; i++, bFlag = false)
        {
        BCategoryDetailsConfig kfSchCat = catDetailConfig[i];
        if (kfSchCat.getCategoryFacets().getb(lookupStrings[4], false))
          {
          flaggedProperty = catKFScheduleParameter.getProperty(kfSchCat.getNavName());
          break;
          }
        }
      if (flaggedProperty != null)
        catKFScheduleParameter.reorderToBottom(flaggedProperty);
      }
    }

  /**
   * Renames the selected slot to the escaped new text. If parameterConfig is given and the rename
   * took effect, the slot's value is replaced with a copy of parameterConfig and references are
   * rewritten.
   */
  public void editNode(BNavTree tree, String string, BComponent parameterConfig)
    {
    NavTreeNode selectedNode = (NavTreeNode) tree.getSelection().getNode();
    BComponent selectedObject = (BComponent) tree.getSelectedObject();
    BComponent parentComponent = (BComponent) tree.getSelectionParent();
    BComponent selectedClone = (BComponent) selectedObject.newCopy();
    // The old name is unescaped so that it matches the plain names stored inside reference
    // strings.
    String oldNodeName = SlotPath.unescape(selectedObject.getName());

    parentComponent.rename(
      parentComponent.getProperty(selectedObject.getName()),
      SlotPath.escape(string));
    if (parameterConfig != null && parentComponent.getProperty(SlotPath.escape(string)) != null)
      {
      replaceNode:
        {
        if (parentComponent instanceof BCategoryDetailsConfig)
          {
          BParamDetailsConfig paramDetailConfig = (BParamDetailsConfig) parameterConfig.newCopy();
          parentComponent.set(SlotPath.escape(string), paramDetailConfig);
          ((BCategoryDetailsConfig) parentComponent).setCheckNeeded(true);
          // Old and new category are the same component, so only the parameter part changes. For
          // example, "Zone.Temp" becomes "Zone.Setpoint".
          this.updateParamReferences(rootComponent, parentComponent, parentComponent, oldNodeName, string);
          if (!BKFPaneBase.skipFlag)
            break replaceNode;
          }
        if (parentComponent instanceof BCategoryParameterConfig)
          {
          BCategoryDetailsConfig catConfig = (BCategoryDetailsConfig) parameterConfig.newCopy();
          catConfig.setCheckNeeded(true);
          parentComponent.set(SlotPath.escape(string), catConfig);
          ((BCategoryParameterConfig) parentComponent).setCheckNeeded(true);

          // The clone taken before the rename is passed as the category, while references are
          // rewritten on the rootComponent field.
          updateCategoryReferences(rootComponent, selectedClone, oldNodeName, string);
          }
        }
      // Reselects the renamed node by its new text among its siblings.
      NavTreeNode rootNode = (NavTreeNode) tree.getSelection().getNode().getParent();
      setFocusSelection(rootNode, string, tree);
      }
    setButtonStatus();
    }

  /**
   * True when the selected component is, by identity, the value of one of the root component's
   * properties, meaning a top-level category.
   */
  public boolean isCategory()
    {
    boolean bFlag = BKFPaneBase.skipFlag;

    BComponent selectedComp = (BComponent) navTree.getSelectedObject();

    BComponent rootComponent = (BComponent) ((DefaultNavTreeModel) navTree.getModel()).getRootNavNode();

    Property[] arrProp = rootComponent.getPropertiesArray();
    for (int i = 0; bFlag | i < arrProp.length; i++, bFlag = false)
      {
      if (rootComponent.get(arrProp[i]) == selectedComp)
        return true;
      }
    return false;
    }

  /**
   * @param textField
   */
  public void setTextController(BTextField textField, int intLimit)
    {
    textField.setController(new MaxLengthTextController(this, intLimit));
    }

  /**
   * Replaces the parameter named string inside the category propName, both escaped, with a copy of
   * parameterConfig. Unlike editNode, nothing is renamed and no references are rewritten.
   */
  public void editSensorsAndOffsets(BNavTree tree, String string, String propName, BComponent parameterConfig)
    {
    BComponent catKFScheduleParam =
      (BComponent) ((DefaultNavTreeModel) tree.getModel()).getRootNavNode();
    BComponent parentComponent =
      catKFScheduleParam.get(SlotPath.escape(propName)).asComponent();

    if (parameterConfig != null)
      {
      if (parentComponent != null)
        {
        if (parentComponent.getProperty(SlotPath.escape(string)) != null)
          {
          if (parentComponent instanceof BCategoryDetailsConfig)
            {
            BParamDetailsConfig paramDetailConfig = (BParamDetailsConfig) parameterConfig.newCopy();
            parentComponent.set(SlotPath.escape(string), paramDetailConfig);
            ((BCategoryDetailsConfig) parentComponent).setCheckNeeded(true);
            }
          }
        }
      }
    }

  /**
   * @param selectedNodeName1
   * @param selectedNodeName2
   */
  private final void swapComponents(String selectedNodeName1, String selectedNodeName2, BComponent parentComponent)
    {
    NavTreeNode parentNode = (NavTreeNode) navTree.getSelection().getNode().getParent();

    BComponent selectNode = (BComponent) parentComponent.get(SlotPath.escape(selectedNodeName1));
    BComponent previousNode = (BComponent) parentComponent.get(SlotPath.escape(selectedNodeName2));
    // Pick a free temporary slot name for the swap
    String strTempSlotName = null;
    // The temporary name is the lookup string at index 8 when it is free. Otherwise a generated
    // parameter or category name is used, depending on the parent's type.
    if (parentComponent.get(lookupStrings[8]) == null)
      strTempSlotName = lookupStrings[8];
    else if (parentComponent instanceof BCategoryDetailsConfig)
      strTempSlotName = getPossibleParameterName(navTree);
    else if (parentComponent instanceof BCategoryParameterConfig)
      strTempSlotName = getPossibleCategoryName(navTree);

    Property tempProp = parentComponent.getProperty(SlotPath.escape(selectedNodeName1));
    parentComponent.rename(tempProp, strTempSlotName);
    parentComponent.rename(parentComponent.getProperty(SlotPath.escape(selectedNodeName2)), SlotPath.escape(selectedNodeName1));
    parentComponent.set(strTempSlotName, previousNode.newCopy());
    parentComponent.set(SlotPath.escape(selectedNodeName1), selectNode.newCopy());
    parentComponent.rename(parentComponent.getProperty(strTempSlotName), SlotPath.escape(selectedNodeName2));

    setFocusSelection(parentNode, selectedNodeName1, navTree);
    }

  /**
   * Returns the text of the previous sibling at the selection's own level, or null at a first
   * parameter or the first category. It never crosses into another category.
   */
  public String getPreviousNode()
    {
    NavTreeNode paraNode = null, catNode, rootNode;

    if (isCategory())
      {
      catNode = (NavTreeNode) navTree.getSelection().getNode();
      rootNode = (NavTreeNode) navTree.getSelection().getNode().getParent();
      }
    else
      {
      paraNode = (NavTreeNode) navTree.getSelection().getNode();
      catNode = (NavTreeNode) navTree.getSelection().getNode().getParent();
      rootNode = (NavTreeNode) navTree.getSelection().getNode().getParent().getParent();
      }

    int catIndex, parIndex;
    parIndex = 0;

    catIndex = rootNode.getChildIndex(catNode);
    if (paraNode != null)
      parIndex = catNode.getChildIndex(paraNode);

    // Previous parameter within the same category
    if ((paraNode != null) && (parIndex != 0))
      return catNode.getChild(parIndex - 1).getText();

    // Previous category
    if ((paraNode == null) && (catIndex != 0))
      return rootNode.getChild(catIndex - 1).getText();

    return null;
    }

  /**
   * Returns the text of the next sibling at the selection's own level, or null at a last parameter
   * or the last category. paramCount -1 again marks a category selection.
   */
  public String getNextNode()
    {
    NavTreeNode paraNode = null, catNode, rootNode;
    if (isCategory())
      {
      catNode = (NavTreeNode) navTree.getSelection().getNode();
      rootNode = (NavTreeNode) navTree.getSelection().getNode().getParent();
      }
    else
      {
      paraNode = (NavTreeNode) navTree.getSelection().getNode();
      catNode = (NavTreeNode) navTree.getSelection().getNode().getParent();
      rootNode = (NavTreeNode) navTree.getSelection().getNode().getParent().getParent();
      }

    int catCount, paramCount, catIndex, parIndex;
    parIndex = 0;
    catCount = rootNode.getChildCount();
    paramCount = catNode.getChildCount();

    catIndex = rootNode.getChildIndex(catNode);
    if (paraNode == null)
      paramCount = -1;
    if (paraNode != null)
      parIndex = catNode.getChildIndex(paraNode);

    // Next parameter within the same category
    if ((paramCount != -1) && (paramCount - 1 != parIndex))
      return catNode.getChild(parIndex + 1).getText();

    // Next category
    if ((paramCount == -1) && (catCount - 1 != catIndex))
      return rootNode.getChild(catIndex + 1).getText();

    return null;
    }

  /**
   * @param navTree
   * @return
   */
  public String getPossibleParameterName(BNavTree navTree)
    {
    boolean skipFlag = BKFPaneBase.skipFlag;
    boolean chkDuplicate = true;
    int lastIndex = 1;
    String paramName = "";
    NavTreeNode selectedNode = (NavTreeNode) navTree.getSelection().getNode();
    BComponent selectedObj = (BComponent) navTree.getSelectedObject();

    if (!isCategory())
      {
      selectedObj = (BComponent) navTree.getSelectionParent();
      NavTreeNode parentNode = (NavTreeNode) navTree.getSelection().getNode().getParent();
      }

    if (selectedObj == null)
      return paramName;

    // The category is looked up in paramConfig, the session config, rather than in the tree's
    // root, so names already used only in the tree copy are not counted.
    BCategoryDetailsConfig parComponent =
      (BCategoryDetailsConfig) this.paramConfig.get(selectedObj.getName());
    Class paramType = BTreeViewPane.paramClass;
    if (paramType == null)
      {
      paramType = loadClass(lookupStrings[7], false);
      BTreeViewPane.paramClass = paramType;
      }
    BParamDetailsConfig parameterComponent[] =
      (BParamDetailsConfig[]) parComponent.getChildren(paramType);
    if (parameterComponent != null)
      {
      int propertyCount = parameterComponent.length;
      // Increase the numeric suffix until no existing parameter has the candidate name
      while (true)
        {
        if (propertyCount == 0)
          {
          return lookupStrings[9];
          }
        // Example: with children named prefix+"1" and prefix+"2", candidate 1 matches and
        // lastIndex becomes 2. Candidate 2 then matches and becomes 3, and candidate 3 matches
        // none, so it is returned.
        String candidate = new StringBuffer(lookupStrings[8]).append(lastIndex).toString();
        boolean firstPass = skipFlag;
        for (int i = 0; firstPass | i < propertyCount; i++, firstPass = false)
          {
          String srchKey = parameterComponent[i].getName();
          paramName = candidate;
          if (srchKey.toLowerCase().compareTo(candidate.toLowerCase()) == 0)
            {
            chkDuplicate = true;
            lastIndex++;
            if (!skipFlag)
              break;
            }
          chkDuplicate = false;
          }
        if (!chkDuplicate)
          return paramName;
        }
      }
    return paramName;
    }

  /**
   * @param navTree
   */
  public String getPossibleCategoryName(BNavTree navTree)
    {
    boolean skipFlag = BKFPaneBase.skipFlag;
    boolean chkDuplicate = true;
    int lastIndex = 1;
    String categoryName = "";

    String defaultCategoryName = lookupStrings[14];
    // Checks if DynamicProperties of categories exist.
    if (!categoriesExist)
      return defaultCategoryName;

    // Checks if at least one category exists
    if (navTree.getModel().getRootCount() == 0)
      return defaultCategoryName;

    // The root is hidden, so its node is reached as the parent of the first visible root.
    NavTreeNode rootNode = (NavTreeNode) navTree.getModel().getRoot(0).getParent();

    BCategoryParameterConfig catKFScheduleParam =
      (BCategoryParameterConfig) rootNode.getSubject();

    if (catKFScheduleParam == null)
      return categoryName;

    Property categoryProps[] = catKFScheduleParam.getPropertiesArray();
    if (categoryProps != null)
      {
      int propertyCount = catKFScheduleParam.getPropertiesArray().length;
      // Increase the numeric suffix until no existing category has the candidate name
      while (true)
        {
        if (propertyCount == 0)
          {
          return defaultCategoryName;
          }
        categoryName = new StringBuffer(lookupStrings[15]).append(lastIndex).toString();
        boolean firstPass = skipFlag;
        for (int i = 0; firstPass | i < propertyCount; i++, firstPass = false)
          {
          BCategoryDetailsConfig cat =
            (BCategoryDetailsConfig) catKFScheduleParam.get(categoryProps[i]);
          // Properties whose value is null are skipped without changing chkDuplicate.
          if (cat != null)
            {
            if (cat.getCategoryName().equals(categoryName))
              {
              chkDuplicate = true;
              lastIndex++;
              if (!skipFlag)
                break;
              }
            chkDuplicate = false;
            }
          }
        if (!chkDuplicate)
          return categoryName;
        }
      }

    return categoryName;
    }

  /**
   * Name used by createTree to hide one parameter, in category-name-plus-parameter-name form.
   */
  public String getSelectedParamName()
    {
    return selectedParamName;
    }

  public void setSelectedParamName(String selectedParamName)
    {
    this.selectedParamName = selectedParamName;
    }

  public void makeStaticReferences(BWidget controller)
    {
    }

  public BButton getBtMoveUp()
    {
    return btMoveUp;
    }

  public void setBtMoveUp(BButton btMoveUp)
    {
    this.btMoveUp = btMoveUp;
    }

  public BButton getBtMoveDown()
    {
    return btMoveDown;
    }

  public void setBtMoveDown(BButton btMoveDown)
    {
    this.btMoveDown = btMoveDown;
    }

  /**
   * Package-level static bridge so other code in this package can call the private facet test on a
   * given pane.
   */
  final static boolean checkFlaggedFacet(BTreeViewPane tree, BComponent comp)
    {
    return tree.hasFlaggedFacet(comp);
    }

  /**
   * Package-level static bridge to the private renameReferences, which rewrites references in the
   * session config.
   */
  final static void renameReferencesOf(BTreeViewPane tree, BComponent oldCategory, BComponent newCategory, String oldParamName, String newParamName)
    {
    tree.renameReferences(oldCategory, newCategory, oldParamName, newParamName);
    }

  /**
   * Package-level static bridge to the private reference rewrite, letting callers choose the root
   * config.
   */
  final static void updateParamReferencesOf(BTreeViewPane tree,
                                            BComponent rootCategory,
                                            BComponent oldCategory,
                                            BComponent newCategory,
                                            String oldParamName,
                                            String newParamName)
    {
    tree.updateParamReferences(rootCategory, oldCategory, newCategory, oldParamName, newParamName);
    }

  /**
   * Loads the named class. When flag is false it returns the component type, so s must name an
   * array class. For example, the array class of BParamDetailsConfig gives BParamDetailsConfig. A
   * missing class is rethrown as NoClassDefFoundError with the same message.
   */
  static Class loadClass(String s, boolean flag)
    {
    try
      {
      Class cls = java.lang.Class.forName(s);
      if (!flag)
        cls = cls.getComponentType();
      return cls;
      }
    catch (ClassNotFoundException classnotfoundexception)
      {
      String s1 = classnotfoundexception.getMessage();
      throw new NoClassDefFoundError(s1);
      }
    }

  /**
   * The session id and controller are read from BSBusConfigDialog's static fields at construction,
   * so they must be set before a pane is created. rootComponent starts as an empty placeholder
   * until createTree replaces it.
   */
  private final void initFields()
    {
    spyderUnits = null;
    sessionId = BSBusConfigDialog.sessionId;
    controller = BSBusConfigDialog.uiController;

    labelField = null;
    valueField = null;
    leftGrid = null;
    rightGrid = null;
    edgePane = null;
    rootComponent = new BComponent();
    categoriesExist = true;
    }

  public BTreeViewPane()
    {
    initFields();
    }

  /**
   * Class handles loaded on first use and shared by all instances. They are filled by the static
   * initializer and by the methods that read categories and parameters.
   */
  static Class typeClass;
  static Class detailsClass;
  static Class paramClass;
  /**
   * Strings built once at class load through toXorChars and decodeString. The rest of the class
   * refers to them only by index.
   */
  private static final String lookupStrings[] = {
    decodeString(toXorChars("")), // 0
    decodeString(toXorChars("")), // 1
    decodeString(toXorChars("")), // 2
    decodeString(toXorChars("")), // 3
    decodeString(toXorChars("")), // 4
    decodeString(toXorChars("")), // 5
    decodeString(toXorChars("")), // 6
    decodeString(toXorChars("")), // 7
    decodeString(toXorChars("")), // 8
    decodeString(toXorChars("")), // 9
    decodeString(toXorChars("")), // 10
    decodeString(toXorChars("")), // 11
    decodeString(toXorChars("")), // 12
    decodeString(toXorChars("")), // 13
    decodeString(toXorChars("")), // 14
    decodeString(toXorChars("")), // 15
    decodeString(toXorChars("")), // 16
    decodeString(toXorChars("")), // 17
    decodeString(toXorChars("")), // 18
    decodeString(toXorChars("")), // 19
    decodeString(toXorChars("")), // 20
    decodeString(toXorChars("")), // 21
    decodeString(toXorChars(""))  // 22
  };

  /**
   * Resolves the class through typeClass, loading it if it has not been cached yet, and registers
   * it with Sys to obtain TYPE.
   */
  static
    {
    Class cls = BTreeViewPane.typeClass;
    if (cls == null)
      {
      String s = decodeString(toXorChars(""));
      cls = loadClass(s, false);
      BTreeViewPane.typeClass = cls;
      }
    TYPE = Sys.loadType(cls);
    }

  // Single-character strings get their first character masked; longer ones are returned as they are
  private static char[] toXorChars(String s)
    {
    char ac[] = s.toCharArray();
    int length;
    do
      {
      length = ac.length;
      if (length >= 2)
        return ac;
      }
    while (length == 0);
    ac[0] ^= 0x1e;
    return ac;
    }

  /**
   * Each character is XORed with the key for its index, and the key cycle repeats every five
   * characters. For example, index 7 uses the key for 7 % 5 = 2. The result is interned so that
   * equal strings share one instance.
   */
  private static String decodeString(char ac[])
    {
    int length = ac.length;
    int k = 0;
    do
      {
      ac[k] ^= xorChar(k);
      k++;
      }
    while (k < length);

    return (new String(ac)).intern();
    }

  /**
   * Key character for a position, chosen by the position modulo 5.
   */
  private final static char xorChar(int key)
    {
    char c = '\0';

    switch (key % 5)
      {
      case 0:
        c = 'Z';
        break;

      case 1:
        c = 'W';
        break;

      case 2:
        c = '/';
        break;

      case 3:
        c = '\n';
        break;

      default:
        c = '\036';
        break;
      }
    return c;
    }

  /**
   * Component space created by createTree, with rootComponent set as its root and registered under
   * the local host.
   */
  BComponentSpace spyderUnits;
  String sessionId;

  UIFwController controller;
  /**
   * Session config from the wall module, captured in createTree and read by
   * getPossibleParameterName.
   */
  BCategoryParameterConfig paramConfig;

  public BTreePane treePane;
  /**
   * Tree built by createTree. Most of the editing and query methods read its model and selection,
   * so createTree must run first.
   */
  BNavTree navTree;

  /**
   * Move buttons supplied through the setters and enabled or disabled by setButtonStatus.
   */
  BButton btMoveUp;
  BButton btMoveDown;

  BTextField labelField;
  BTextField valueField;

  BGridPane leftGrid;
  BGridPane rightGrid;
  BEdgePane edgePane;

  /**
   * Root config shown by the tree, or an empty component before createTree runs. editNode rewrites
   * references against it.
   */
  BComponent rootComponent;
  /**
   * Whether the tree root has categories. It decides whether createCategory and
   * getPossibleCategoryName take their first-category paths.
   */
  public boolean categoriesExist;

  String selectedParamName;
  }

/*
 * Builds and edits a two-level navigation tree of categories and their parameters for the bus
 * configuration dialog, backed by a copy of the wall module's category/parameter configuration
 * component. createTree fetches that configuration through the UI controller session, mounts the
 * copy as the root of a new component space under the local host, and wraps a BNavTree with a
 * hidden root node in treePane. The edit operations (create, rename, remove, reorder, move to a
 * neighbouring category) change component properties directly, usually with the check flags
 * switched around each change. They then reselect a node through setFocusSelection and refresh the
 * move buttons through setButtonStatus. Most methods read navTree and the move buttons, so
 * createTree and both button setters must run before them, and names, keys and message texts come
 * from the encodedStrings table decoded at class load.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusConfigDialog;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.generic.ui.framework.UIFwController;

import javax.baja.naming.BLocalHost;
import javax.baja.naming.BOrd;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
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

/**
 * BTreeViewPane is a view pane holding the category and parameter tree
 * of the bus configuration dialog
 */
public class BTreeViewPane
   extends BComponent
{

   /**
    * Space created by createTree whose root component is the configuration shown in the tree; it
    * is registered as a nav child of the local host.
    */
   BComponentSpace componentSpace;
   /**
    * Copied from BSBusConfigDialog's static field in resetFields; createTree uses it to open the
    * request whose session holds the wall module bean.
    */
   String sessionId;
   /**
    * Controller copied from BSBusConfigDialog in resetFields; createTree asks it for a request on
    * sessionId.
    */
   UIFwController uiController;
   /**
    * Configuration read from the wall module; the tree edits a copy of it, while
    * getPossibleParameterName looks categories up in this original object rather than in the
    * tree's copy.
    */
   BCategoryParameterConfig categoryParamConfig;

   /*+------------------------------------------------------------------------+*
    |                              GUI ATTRIBUTES                            |
    *+------------------------------------------------------------------------+*/
    public BTreePane treePane;
    /**
     * Tree built by createTree; nearly every other method reads its model, selection or
     * controller, so it must exist before they are called.
     */
    BNavTree navTree;
    /**
     * Move buttons are not created here; they arrive through setBtMoveUp/setBtMoveDown and are
     * enabled or disabled by setButtonStatus, which needs both set.
     */
    BButton btMoveUp;
    BButton btMoveDown;
    /**
     * These widget fields are cleared in resetFields and are not assigned anywhere else in this
     * class.
     */
    BTextField nameField;
    BTextField valueField;
    BGridPane topGrid;
    BGridPane bottomGrid;
    BEdgePane edgePane;
    /**
     * Component set as root of componentSpace and of the tree model; resetFields gives it an empty
     * placeholder until createTree replaces it.
     */
    BComponent rootComponent;
    /**
     * Tracks whether the root holds any category; set by createTree, createCategory and
     * removeNode, and read by createCategory and getPossibleCategoryName.
     */
    public boolean categoriesExist;

    /**
     * Class objects cached on first use; each is resolved through loadClass only while its field
     * is still null.
     */
    static Class typeClass;
    static Class categoryDetailsClass;
    static Class paramDetailsClass;

   /**
    * Initializes fields.
    */
   public BTreeViewPane()
   {
      // resetFields reads BSBusConfigDialog's static session id and controller, so those must be
      // set before this pane is constructed.
      resetFields();
   }

   /*+------------------------------------------------------------------------+*
   					    STATIC FIELD REFERENCES                       
   *+------------------------------------------------------------------------+*/


   public static final Type TYPE = Sys.loadType((typeClass == null) ? (typeClass = loadClass(decodeString(stringToXorChars(""
            )), false)) : typeClass);

   /**
    * Returns the class-level TYPE, which is resolved from a decoded class name when the class is
    * initialized.
    */
   public Type getType()
   {
      return TYPE;
   }

   /*+------------------------------------------------------------------------+*
   					    ENCODED STRINGS
   *+------------------------------------------------------------------------+*/

   private static final String[] encodedStrings = new String[]{
      decodeString(stringToXorChars("")),
      decodeString(stringToXorChars("")),
      decodeString(stringToXorChars("")),
      decodeString(stringToXorChars("")),
      decodeString(stringToXorChars("")),
      decodeString(stringToXorChars("")),
      decodeString(stringToXorChars("")),
      decodeString(stringToXorChars("")),
      decodeString(stringToXorChars("")),
      decodeString(stringToXorChars("")),
      decodeString(stringToXorChars("")),
      decodeString(stringToXorChars("")),
      decodeString(stringToXorChars("")),
      decodeString(stringToXorChars("")),
      decodeString(stringToXorChars("")),
      decodeString(stringToXorChars("")),
      decodeString(stringToXorChars(""))};
   /*+------------------------------------------------------------------------+*
    					    INITIALIZATION  OF  GUI COMPONENTS                    
    *+------------------------------------------------------------------------+*/

   /**
    * Makes the instance of the nav tree from the configuration of the wall module
    *
    */
   public void createTree(BSBusConfigDialog bsDlg)
   {

      // The bean fetched from the request's session is cast to BSBusWallModule, so that bean must
      // be a wall module; its category/parameter configuration becomes the source for the tree.
      categoryParamConfig = ((BSBusWallModule) uiController.createRequest(sessionId,
            encodedStrings[16]).getSession().getBean(encodedStrings[14])).getKFConfiguration().
            getCategoryParameterConfig();

      // Runs before a new component space is created and mounted, so it is done before this tree
      // adds its own space.
      BSBusConfigDialog.removeTreeObjFrmStation();

      //creating a nav component space and adding that as a navchild of the local host
      componentSpace = new BComponentSpace(encodedStrings[12], null, BOrd.make(
         encodedStrings[15]));
      // Registering the space as a nav child of the local host makes its root component reachable
      // through ord-based navigation.
      BLocalHost.INSTANCE.addNavChild(componentSpace);


      // The tree edits this copy, so the wall module's configuration object is not changed by tree
      // edits.
      BCategoryParameterConfig tempCategoryParamConfig = (BCategoryParameterConfig)
            categoryParamConfig.newCopy();
      // A null dialog leaves the copy without a dialog reference.
      if (bsDlg != null)
      {
         tempCategoryParamConfig.setObjDialog(bsDlg);
      }

      // A non-null child array marks categories as present here, even if the array is empty; the
      // dynamic-property test further down sets the final value.
      if (tempCategoryParamConfig.getChildComponents() != null)
      {
         categoriesExist = true;
         // Children are filtered by the class named in encodedStrings[13], loaded through
         // loadClass with keepClass false and cached in categoryDetailsClass.
         BCategoryDetailsConfig categoryDetailsConfig[] = (BCategoryDetailsConfig[])
            tempCategoryParamConfig.getChildren(
               (categoryDetailsClass == null) ? (categoryDetailsClass = loadClass(encodedStrings[
                     13], false)) : categoryDetailsClass);

         // Check flags are switched on for every category and then for the root before the root
         // goes into the tree.
         for (int i = 0; i < categoryDetailsConfig.length; i++)
         {
            if (categoryDetailsConfig[i] instanceof BCategoryDetailsConfig)
            {
               (categoryDetailsConfig[i]).setCheckNeeded(true);
            }
         }
         tempCategoryParamConfig.setCheckNeeded(true);
         rootComponent = tempCategoryParamConfig;

      }
      else
      {
         // With no child array a fresh, empty configuration becomes the root, carrying the dialog
         // reference when one was given.
         BCategoryParameterConfig category = new BCategoryParameterConfig();
         if (bsDlg != null)
         {
            category.setObjDialog(bsDlg);
         }
         rootComponent = category;
      }


      // The root is set in the space before the model is built, so the tree nodes are created for
      // a mounted component.
      componentSpace.setRootComponent(rootComponent);

      //creating a default model with the tree
      DefaultNavTreeModel model = new DefaultNavTreeModel(rootComponent);

      //making the customized nav tree with the model.
      navTree = new BNavTree(model);

      // The model is filled before the root is hidden, so the categories show up as the top-level
      // rows.
      model.updateTree();
      //set root node invisible
      model.setRootVisible(false);
      navTree.relayoutSync();
      //setting the tree controller
      TreeViewController controller = new TreeViewController(this);
      navTree.setController(controller);

      BComponent rootNaviNode;
      DefaultNavTreeModel rooDefaultNavTreeModel =
         (DefaultNavTreeModel) navTree.getModel();
      rootNaviNode = (BComponent) rooDefaultNavTreeModel.getRootNavNode();

      // When the root has dynamic properties the first category is selected: getRoot(0) is the
      // first visible top-level node and its parent is the hidden root node, whose first child is
      // that same category.
      if (tempCategoryParamConfig.getDynamicPropertiesArray().length > 0)
      {
         categoriesExist = true;
         NavTreeNode rootNode = (NavTreeNode) navTree.getModel().
            getRoot(0).getParent();
         this.setFocusSelection(rootNode, rootNode.getChild(0).getText(), navTree);
      }
      else
      {
         categoriesExist = false;
      }

      // The scroll pane is created last, after the tree is fully populated and its controller is
      // set.
      treePane = new BTreePane(navTree);


   }


   /**
    * Creates new category instance as a BComponent and set it to tree
    *
    * @param newNode a reference to the current tree
    * @param catName a new category name
    */
   public void createCategory(BNavTree newNode, String catName)
   {

      // The root nav node's subject is the tree's configuration root; it is cast to
      // BCategoryParameterConfig so that the new category can be added to it.
      BCategoryParameterConfig cat;
      BComponent rootNaviNode;
      DefaultNavTreeModel rooDefaultNavTreeModel =
         (DefaultNavTreeModel) newNode.getModel();
      rootNaviNode = (BComponent) rooDefaultNavTreeModel.getRootNavNode();
      cat = (BCategoryParameterConfig) rootNaviNode;
      BCategoryDetailsConfig log = new BCategoryDetailsConfig();

      // Both check flags are off while the category is added and switched back on afterwards, so
      // the add runs with checking disabled and later edits run with it enabled.
      log.setCheckNeeded(false);
      log.setCategoryName(catName);

      cat.setCheckNeeded(false);
      // The new category is stored under catName as its slot name, the same text setFocusSelection
      // then matches among the root's child nodes.
      cat.add(catName, log);
      log.setCheckNeeded(true);
      cat.setCheckNeeded(true);

      // Both branches select the new category; the second branch also records that categories now
      // exist, which getPossibleCategoryName relies on.
      if (categoriesExist)
      {
         NavTreeNode rootNode = (NavTreeNode) newNode.getModel().
            getRoot(0).getParent();
         this.setFocusSelection(rootNode, catName, newNode);
      }
      else
      {
         categoriesExist = true;
         NavTreeNode rootNode = (NavTreeNode) newNode.getModel().
            getRoot(0).getParent();
         this.setFocusSelection(rootNode, catName, newNode);
      }
   }


   /**
    * Creates new parameter instance as a BComponent and set it to tree
    *
    * @param newNode a reference to the current tree
    */
   public void createParameter(BNavTree newNode, String paramName)
   {

      BComponent root = null;
      // Node and object of the current selection; with nothing selected the later null check skips
      // the whole method.
      NavTreeNode objectTreeNode = (NavTreeNode) newNode.getSelection().getNode();
      BComponent tempSelectedObject = (BComponent) newNode.getSelectedObject();
      DefaultNavTreeModel rooDefaultNavTreeModel = (DefaultNavTreeModel) newNode.getModel();
      root = (BComponent) rooDefaultNavTreeModel.getRootNavNode();

      // When a parameter is selected, its category and that category's node take the place of the
      // selection, so the new parameter goes to the same category.
      if (!isCategory())
      {
         tempSelectedObject = (BComponent) newNode.getSelectionParent();
         objectTreeNode = (NavTreeNode) newNode.getSelection().getNode().getParent();
      }

      // With no selected object nothing is added and the selection is left alone.
      if (tempSelectedObject != null)
      {
         // A null name skips creation but still expands the category and tries to focus.
         if (paramName != null)
         {
            BParamDetailsConfig log = new BParamDetailsConfig();
            log.setParameterName(paramName);

            // The category is found in the root by the selected category's slot name, so that name
            // must match the root property name.
            BCategoryDetailsConfig category = (BCategoryDetailsConfig) root.get(
               tempSelectedObject.getName());

            // Checking is disabled for the add and re-enabled once the parameter is in place.
            category.setCheckNeeded(false);
            category.add(paramName, log);
            category.setCheckNeeded(true);
         }

         // The category node is expanded before focusing, so the new parameter row is visible when
         // selected.
         objectTreeNode.setExpanded(true);
         setFocusSelection(objectTreeNode, paramName, newNode);
         newNode.relayoutSync();

      }

   }


   /**
    * Moves the selected node one position down
    *
    * @param widget owner of the message dialog
    */

   public void moveDown(BWidget widget)
   {
      // A zero loopBack makes each in-category swap return straight away; any other value lets the
      // method go on to the later steps after a swap.
      int loopBack = BKFPaneBase.loopBack;

      BComponent cat = null;
      BComponent param;

      NavTreeNode selected = null;
      NavTreeNode parent = null;
      NavTreeNode objParam = null;

      BComponent rootNaviNode;
      DefaultNavTreeModel rooDefaultNavTreeModel = (DefaultNavTreeModel)
         navTree.getModel();
      rootNaviNode = (BComponent) rooDefaultNavTreeModel.getRootNavNode();

      // Selected component and its parent component; for a category the parent is the root, for a
      // parameter it is its category.
      cat = (BComponent) navTree.getSelectedObject();

      param = (BComponent) navTree.getSelectionParent();
      // An identity match with the root's property of the same name means a category is selected;
      // then parent is the category node and objParam the hidden root node.
      if (rootNaviNode.get(cat.getName()) == cat)
      {
         parent = (NavTreeNode) navTree.getSelection().getNode();
         objParam = (NavTreeNode) (navTree.getSelection().getNode().getParent());
      }
      else
      {
         // For a parameter, selected is its node, parent its category node and objParam the hidden
         // root node.
         selected = (NavTreeNode) navTree.getSelection().getNode();
         parent = (NavTreeNode) (navTree.getSelection().getNode().
             getParent());

         objParam = (NavTreeNode) (navTree.getSelection().getNode().
             getParent().getParent());
      }

      int paramCount = objParam.getChildCount();
      int parentCount = parent.getChildCount();

      // A parentCount of -1 marks a category selection, choosing the category-level branch below.
      if (selected == null)
      {
         parentCount = -1;
      }

      int nParams = param.getDynamicPropertiesArray().length;

      int i = 0;
      int j = 0;

      // k is the category's index among all categories; l is the parameter's index inside its
      // category.
      int k = objParam.getChildIndex(parent);
      int l = parent.getChildIndex(selected);

      if (parentCount != -1)
      {
         // A parameter that is not the last in its category is swapped with the next one; for
         // example with three parameters and l = 1, 2 differs from 1, so entries 1 and 2 trade
         // places.
         if ((parentCount - 1) != l)
         {
            //target node
            String s1 = parent.getChild(l).getText();
            //source node
            String s2 = parent.getChild(l + 1).getText();
            swapProperties(s1, s2, param);
            setButtonStatus();
            if (loopBack == 0)
            {
               navTree.getModel().updateTree();
               navTree.relayoutSync();

               return;
            }

         }
      }
      if (parentCount == -1)
      {
         // A category that is not the last one is swapped with the following category using the
         // same rename-based swap on the root.
         if ((paramCount - 1) != k)
         {
            //target node
            String s1 = objParam.getChild(k).getText();

            // source node
            String s2 = objParam.getChild(k + 1).getText();
            swapProperties(s1, s2, param);
            setButtonStatus();
            if (loopBack == 0)
            {
               navTree.getModel().updateTree();
               navTree.relayoutSync();

               return;

            }

         }
      }

      // Reached for a parameter that is last in its category while further categories follow: the
      // parameter is moved into the next category.
      if ((paramCount - 1) != k)
      {
         // The next category is taken from the root's child components at index k + 1, which
         // assumes the nav node order matches the component order.
         BComponent rootChildren[] = rootNaviNode.getChildComponents();
         String dropTargetNodeName = cat.getName();
         String srcNode = null;
         int nodeNameExist = 0;

         if ((k + 1) < rootChildren.length)
         {
            BComponent targetComponent = rootChildren[k + 1];
            // The moved parameter is copied before it is removed from its current category.
            BComponent log = (BComponent) cat.newCopy();

            Property[] p = targetComponent.getPropertiesArray();
            int z = 0;
            boolean test = true;

            // The loop alternates an end test (test true) with a name test (test false); a nonzero
            // loopBack starts with the name test instead of the end test.
            if (loopBack != 0)
            {
               test = false;
            }
            // Each property name of the target category is compared with the moved name, ignoring
            // case; once z passes the last property the move is performed or refused.
            while (true)
            {
               if (test)
               {
                  if (z >= (targetComponent.getPropertiesArray()).length)
                  {
                     //exit the loop;
                     if (nodeNameExist == 0)
                     {
                        // Flags on the target are set before the add, and the adjacent category
                        // name passed to it is the source category's node text.
                        BasicContext context = new BasicContext();
                        if (targetComponent instanceof BCategoryDetailsConfig)
                        {
                           ((BCategoryDetailsConfig) targetComponent).setCheckNeeded(true);
                           ((BCategoryDetailsConfig) targetComponent).setValidationNeeded(
                              true);
                           ((BCategoryDetailsConfig) targetComponent).setRemoveChkOnHSNotNeeded(
                              true);
                           ((BCategoryDetailsConfig) targetComponent).setAdjaceentCategoryName(
                              parent.getText());
                        }

                        ((BParamDetailsConfig) log).setMoveDown(true);
                        // The copy is added under its old name and reordered to the top, so a
                        // parameter moved down becomes the first entry of the next category.
                        targetComponent.add(dropTargetNodeName, log, context);
                        Property propToMove = targetComponent.getProperty(
                           dropTargetNodeName);
                        targetComponent.reorderToTop(propToMove);

                        // The source category gets the same flags before the original parameter is
                        // removed from it.
                        if (param instanceof BCategoryDetailsConfig)
                        {
                           ((BCategoryDetailsConfig) param).setCheckNeeded(true);
                           ((BCategoryDetailsConfig) param).setValidationNeeded(true);
                           ((BCategoryDetailsConfig) param).setRemoveChkOnHSNotNeeded(
                              true);
                        }
                        param.remove(cat.getName(), context);
                        NavTreeNode objectTreeNode;
                        // The target category's node is looked up by name among the root's
                        // children, expanded, and the moved parameter selected inside it.
                        objectTreeNode = objParam.getChild(
                           targetComponent.getName(), false);
                        objectTreeNode.setExpanded(true);
                        //making the moved node as a focussed node
                        setFocusSelection(objectTreeNode, dropTargetNodeName,
                           navTree);
                        //setButtons as enable or disable

                        setButtonStatus();
                        navTree.relayoutSync();

                     }
                     else
                     {
                        //message dialog is opened to alert that the object with that name already exist
                        BDialog.message(widget,
                           new StringBuffer(this.encodedStrings[5]).
                           append(dropTargetNodeName).append(this.encodedStrings[4]).
                           append(targetComponent.getName()).append(this.encodedStrings[6]).
                           toString());
                     }
                     break;
                  }
                  test = false;
               }
               else
               {
                  if (p[z].getName().compareToIgnoreCase(dropTargetNodeName) ==
                      0)
                  {
                     nodeNameExist = 1;
                  }
                  ++z;
                  test = true;
               }
            }

         }
         // With a nonzero loopBack the buttons are refreshed here for the path that started with a
         // swap.
         if (loopBack != 0)
         {
            setButtonStatus();
         }
      }
      else
      {
         // Last category, or last parameter of the last category: nothing moves and only the
         // buttons are refreshed.
         setButtonStatus();
      }

      // The model is refreshed and the tree relaid out after every path that did not return early.
      navTree.getModel().updateTree();
      navTree.relayoutSync();

   }

   /**
    * Moves the selected node one position up
    *
    * @param widget owner of the message dialog
    */

   public void moveUp(BWidget widget)
   {
      BComponent cat = null;
      BComponent param;
      NavTreeNode selected = null;
      NavTreeNode parent = null;
      NavTreeNode paramTreeNode = null;

      BComponent rootNaviNode;
      DefaultNavTreeModel rooDefaultNavTreeModel = (DefaultNavTreeModel)
         navTree.getModel();
      rootNaviNode = (BComponent) rooDefaultNavTreeModel.getRootNavNode();

      cat = (BComponent) navTree.getSelectedObject();

      param = (BComponent) navTree.getSelectionParent();

      // Same identity test as moveDown: a category selection leaves selected null and uses the
      // root node as paramTreeNode.
      if (rootNaviNode.get(cat.getName()) == cat)
      {
         parent = (NavTreeNode) navTree.getSelection().getNode();
         paramTreeNode = (NavTreeNode) (navTree.getSelection().getNode().
                                        getParent());
      }
      else
      {
         selected = (NavTreeNode) navTree.getSelection().getNode();
         parent = (NavTreeNode) (navTree.getSelection().getNode().
                                 getParent());

         paramTreeNode = (NavTreeNode) (navTree.getSelection().getNode().
                                        getParent().getParent());
      }

      param.getDynamicPropertiesArray();
      int i = 0;
      int j = 0;
      // k is the category's index among categories; l stays 0 for a category selection.
      int k = paramTreeNode.getChildIndex(parent);
      int l = 0;

      if (selected != null)
      {
         l = parent.getChildIndex(selected);
      }

      // A parameter that is not first in its category is swapped with the previous one; for
      // example l = 2 swaps entries 2 and 1.
      if ((selected != null) && (l != 0))
      {
         //target node
         String s1 = parent.getChild(l).getText();

         //source node
         String s2 = parent.getChild(l - 1).getText();
         swapProperties(s1, s2, param);
         setButtonStatus();
      }
      else if ((selected == null) && (k != 0))
      {
         // target node
         String s1 = paramTreeNode.getChild(k).getText();
         //source node
         String s2 = paramTreeNode.getChild(k - 1).getText();
         swapProperties(s1, s2, param);
         setButtonStatus();
      }
      else if ((k != 0))
      {
         // Checking whether the dropped node name is already exists or not
         BComponent rootChildren[] = rootNaviNode.getChildComponents();
         String dropTargetNodeName = cat.getName();
         BComponent log = (BComponent) cat.newCopy();
         int nodeNameExist = 0;
         // The previous category is taken from the root's child components at index k - 1 and cast
         // to BCategoryDetailsConfig.
         BCategoryDetailsConfig targetComponent = (BCategoryDetailsConfig) rootChildren[k - 1];
         Property[] p = targetComponent.getPropertiesArray();
         // Any property of the target whose name equals the moved name, ignoring case, blocks the
         // move.
         for (int z = 0; z < (targetComponent.getPropertiesArray()).length;
                 ++z)
         {
            if (p[z].getName().
                compareToIgnoreCase(dropTargetNodeName) == 0)
            {
               nodeNameExist = 1;
            }

         }
         //if that drop node does not exist in the target category, this section will be executed

         if (nodeNameExist == 0)
         {

            // Flags on the target are set before the add, and the adjacent name given is the
            // source category's node text.
            BasicContext context = new BasicContext();

            targetComponent.setCheckNeeded(true);
            if (targetComponent instanceof BCategoryDetailsConfig)
            {
               targetComponent.setCheckNeeded(true);
               targetComponent.setRemoveChkOnHSNotNeeded(true);
               targetComponent.setAdjaceentCategoryName(parent.
                  getText());
            }
            targetComponent.setValidationNeeded(true);

            // The added copy is not reordered, unlike moveDown, so it is appended after the
            // previous category's existing properties.
            targetComponent.add(dropTargetNodeName, log.newCopy(), context);
            if (param instanceof BCategoryDetailsConfig)
            {
               ((BCategoryDetailsConfig) param).setCheckNeeded(true);
               ((BCategoryDetailsConfig) param).setValidationNeeded(true);
               ((BCategoryDetailsConfig) param).setRemoveChkOnHSNotNeeded(true);
            }
            // The original is removed from the source category after its flags are set, then the
            // target category is expanded and the moved parameter selected in it.
            param.remove(cat.getName(), context);
            NavTreeNode objectTreeNode;
            objectTreeNode = paramTreeNode.getChild(targetComponent.getName(), false);
            objectTreeNode.setExpanded(true);
            //making the moved node as a focussed node
            this.setFocusSelection(objectTreeNode, dropTargetNodeName, navTree);
            //setButtons as enable or disable
            setButtonStatus();
            navTree.relayoutSync();
         }
         else
         {
            //message dialog is opened to alert that the object with that name already exist
            BDialog.message(widget,
                            new StringBuffer(this.encodedStrings[5]).
                            append(dropTargetNodeName).append(this.
               encodedStrings[4]).
                            append(targetComponent.getName()).append(this.
               encodedStrings[6]).
                            toString());
         }
      }
      else
      {
         // First parameter of the first category, or the first category: nothing moves and only
         // the buttons are refreshed.
         setButtonStatus();
      }
      // The model is refreshed and the tree relaid out on every path.
      navTree.getModel().updateTree();
      navTree.relayoutSync();
   }


   /**
    * Setting a node selected
    *
    * @param parent  a reference to the parent node
    * @param newName name of the child node to select
    * @param tree    tree component where node exsits
    */
   public static void setFocusSelection(NavTreeNode parent, String newName,
                                        BNavTree tree)
   {
      // Children are matched by their toString value against newName; every matching child is
      // focused and selected, and no match leaves the selection unchanged.
      NavTreeNode childNavTreeNode[] = parent.getChildren();
      for (int i = 0; i < childNavTreeNode.length; ++i)
      {
         if (newName.equals(childNavTreeNode[i].toString()))
         {
            (tree.getController()).setFocus(childNavTreeNode[i]);
            tree.getSelection().select(childNavTreeNode[i]);
         }
      }
   }


   /**
    * Set the button Eabled or disnable based on the condition
    */
   public void setButtonStatus()
   {
      // Up is disabled at the first position and down at the last; with no selection both helpers
      // return true, so both buttons are disabled.
      if (isFirstNode(navTree))
      {
         btMoveUp.setEnabled(false);
      }
      else
      {
         btMoveUp.setEnabled(true);
      }

      if (isLastNode(navTree))
      {
         btMoveDown.setEnabled(false);
      }
      else
      {
         btMoveDown.setEnabled(true);
      }

   }


   /**
    * check whether the selected node of the tree is first node or not
    *
    * @param tree tree component
    * @return if first node boolean true will be returned, otherwise false
    */
   public static boolean isFirstNode(BNavTree tree)
   {
      BComponent cat = null;

      cat = (BComponent) tree.getSelectedObject();
      BComponent rootNaviNode;
      DefaultNavTreeModel rooDefaultNavTreeModel = (DefaultNavTreeModel)
         tree.getModel();
      rootNaviNode = (BComponent) rooDefaultNavTreeModel.getRootNavNode();

      // No selection counts as first, which keeps the up button disabled.
      NavTreeNode selectedParam = (NavTreeNode) tree.getSelection().getNode();
      if (selectedParam == null)
      {
         return true;
      }
      NavTreeNode objectTreeNode;
      objectTreeNode = (NavTreeNode) tree.getSelection().getNode().getParent();
      NavTreeNode objectTreeNode_parent = null;
      int catReSeq;
      int paramReSeq;
      // The selected node is a category when the root's property named by the node text is the
      // selected object itself.
      if (rootNaviNode.get(selectedParam.toString()) == cat)
      {
         // A category is first when its index among the root node's children is 0.
         catReSeq = objectTreeNode.getChildIndex(selectedParam);
         if (catReSeq == 0)
         {
            return true;
         }
      }
      else
      {
         // A parameter is first only when both its category and it are at index 0; for example the
         // second parameter of the first category gives paramReSeq 1 and returns false.
         objectTreeNode_parent = (NavTreeNode) tree.getSelection().getNode().getParent().
                                 getParent();
         int paretnReSeq = objectTreeNode_parent.getChildIndex(objectTreeNode);
         paramReSeq = objectTreeNode.getChildIndex(selectedParam);

         if (paretnReSeq == 0)
         {
            if (paramReSeq == 0)
            {
               return true;
            }
         }
      }
      return false;
   }


   /**
    * check whether the selected node of the tree is last node or not
    *
    * @param tree tree component
    * @return if last node boolean true will be returned, otherwise false
    */
   public static boolean isLastNode(BNavTree tree)
   {
      BComponent cat = null;
      cat = (BComponent) tree.getSelectedObject();
      BComponent rootNaviNode;
      DefaultNavTreeModel rooDefaultNavTreeModel = (DefaultNavTreeModel)
         tree.getModel();
      rootNaviNode = (BComponent) rooDefaultNavTreeModel.getRootNavNode();

      NavTreeNode selectedParam = (NavTreeNode) tree.getSelection().getNode();
      // No selection counts as last, which keeps the down button disabled.
      if (selectedParam == null)
      {
         return true;
      }
      NavTreeNode objectTreeNode;
      objectTreeNode = (NavTreeNode) tree.getSelection().getNode().getParent();
      NavTreeNode objectTreeNode_parent = null;
      int catReSeq;
      int paramReSeq;
      if (rootNaviNode.get(selectedParam.toString()) == cat)
      {
         // The one-based position is compared with the child count; for example the category at
         // index 2 of three gives 3, equal to 3, so it is last.
         catReSeq = objectTreeNode.getChildIndex(selectedParam) + 1;
         NavTreeNode parent = (NavTreeNode) tree.getSelection().getNode().getParent();
         int childNumber = parent.getChildCount();
         if (childNumber == catReSeq)
         {
            return true;
         }
      }
      else
      {
         objectTreeNode_parent = (NavTreeNode) tree.getSelection().getNode().getParent().
                                 getParent();
         // A parameter is last only when its category is the last category and it is the last
         // entry of that category; a category that is not last returns false at once.
         int parentReSeq = objectTreeNode_parent.getChildIndex(objectTreeNode) +
                            1;
         int parentChildNumber = objectTreeNode_parent.getChildCount();
         if (!(parentChildNumber == parentReSeq))
         {
            return false;
         }
         paramReSeq = objectTreeNode.getChildIndex(selectedParam) + 1;
         int childNumber = objectTreeNode.getChildCount();

         if (childNumber == paramReSeq)
         {
            return true;
         }
      }
      return false;
   }


   /**
    * check whether a node of the tree is being selected or not
    *
    * @param tree tree component
    * @return if selected  then boolean true will be returned, otherwise false
    */
   public static boolean isNodeSelected(BNavTree tree)
   {
      // Any selected object counts, whether category or parameter.
      BComponent selectedParam = (BComponent) tree.getSelectedObject();
      if (selectedParam == null)
      {
         return false;
      }
      return true;
   }


   /**
    * Remove the selected node, after confirmation unless isNoSlave is set
    *
    * @param newNode   a reference to the current tree
    * @param isNoSlave when true the node is removed without confirmation
    */
   public void removeNode(BNavTree newNode, boolean isNoSlave)
   {
      NavTreeNode objectTreeNode = (NavTreeNode) newNode.getSelection().
         getNode();
      BComponent selectedObject = (BComponent) newNode.getSelectedObject();
      NavTreeNode objectTreeNodeParent = null;
      NavTreeNode childNavTreeNode = null;
      //the component holding the selected object
      BComponent parent = (BComponent) selectedObject.getParent();
      int currNodeIndex;
      boolean canDel = false;
      NavTreeNode parentNodenameExists = null;
      NavTreeNode childNavTreeNodenameExists = null;

      String nameExists = null;

      // Without isNoSlave the user confirms first, and the removal proceeds only when confirm
      // returns 1.
      if (!isNoSlave)
      {

         if (isCategory())
         {
            // The dialog title comes from encodedStrings[1] and the message text from the lexicon
            // key in encodedStrings[2].
            if (1 == BDialog.confirm(newNode, this.encodedStrings[1], new
                                     BUtilityClass().getTextFromLexicon(this.
               encodedStrings[2]), 3))
            {
               canDel = true;
               objectTreeNodeParent = (NavTreeNode) newNode.getSelection().
                  getNode().getParent();

               // After deleting a category the next sibling is chosen for selection, or else the
               // previous one; for example deleting the last of three categories (index 2) picks
               // index 1.
               currNodeIndex = objectTreeNodeParent.getChildIndex(
                  objectTreeNode);
               if (currNodeIndex !=
                   objectTreeNodeParent.getChildCount() - 1)
               {
                  childNavTreeNode = (NavTreeNode) objectTreeNodeParent.
                     getChild(currNodeIndex + 1);

               }
               if ((childNavTreeNode == null) && (currNodeIndex >= 1))
               {
                  childNavTreeNode = (NavTreeNode) objectTreeNodeParent.
                     getChild(currNodeIndex - 1);
               }
            }

         }
         else
         {
            // Parameter deletion uses encodedStrings[3] as title and the lexicon key in
            // encodedStrings[0] for the message.
            if (1 == BDialog.confirm(newNode, this.encodedStrings[3], new
                                     BUtilityClass().getTextFromLexicon(this.
               encodedStrings[0]), 3))
            {
               canDel = true;
               parentNodenameExists = (NavTreeNode) newNode.getSelection().
                  getNode().getParent();
               objectTreeNodeParent = (NavTreeNode) newNode.getSelection().
                  getNode().getParent().getParent();

               currNodeIndex = parentNodenameExists.getChildIndex(
                  objectTreeNode);
               // For a parameter at index 2 or higher the previous parameter is selected
               // afterwards; at index 0 or 1 the owning category node is selected among the root's
               // children instead.
               if (currNodeIndex > 1)
               {
                  childNavTreeNodenameExists = (NavTreeNode) parentNodenameExists.
                     getChild(currNodeIndex - 1);
                  if (childNavTreeNodenameExists == null)
                  {
                     childNavTreeNodenameExists = parentNodenameExists;
                     parentNodenameExists = objectTreeNodeParent;
                  }
               }
               else
               {
                  childNavTreeNodenameExists = parentNodenameExists;
                  parentNodenameExists = objectTreeNodeParent;

               }
            }
         }
      }

      // With isNoSlave there is no confirmation and the node to select afterwards prefers the
      // previous sibling.
      if (isNoSlave)
      {
         canDel = true;
         if (isCategory())
         {
            objectTreeNodeParent = (NavTreeNode) newNode.getSelection().
               getNode().getParent();
            currNodeIndex = objectTreeNodeParent.getChildIndex(
               objectTreeNode);
            // A category at index 0 gets no follow-up node; otherwise the previous category is
            // chosen, or the next when that lookup gives null.
            if (currNodeIndex >= 1)
            {
               childNavTreeNode = (NavTreeNode) objectTreeNodeParent.
                  getChild(currNodeIndex - 1);
               if (childNavTreeNode == null)
               {
                  childNavTreeNode = (NavTreeNode) objectTreeNodeParent.
                     getChild(currNodeIndex + 1);

               }
            }
         }
         else
         {
            canDel = true;
            parentNodenameExists = (NavTreeNode) newNode.getSelection().
               getNode().getParent();
            objectTreeNodeParent = (NavTreeNode) newNode.getSelection().
               getNode().getParent().getParent();

            currNodeIndex = parentNodenameExists.getChildIndex(
               objectTreeNode);
            // A parameter at index 1 or higher picks its previous sibling; at index 0 the owning
            // category is selected afterwards.
            if (currNodeIndex >= 1)
            {
               childNavTreeNodenameExists = (NavTreeNode) parentNodenameExists.
                  getChild(currNodeIndex - 1);
               if (childNavTreeNodenameExists == null)
               {
                  childNavTreeNodenameExists = parentNodenameExists;
                  parentNodenameExists = objectTreeNodeParent;
               }
            }
            else
            {
               childNavTreeNodenameExists = parentNodenameExists;
               parentNodenameExists = objectTreeNodeParent;

            }
         }

      }

      // The removal runs only if the parent still holds a property with the selected object's
      // name, and only after confirmation or with isNoSlave.
      if ((parent.get(selectedObject.getName())) != null)
      {
         if (canDel)
         {
            BasicContext context = new BasicContext();
            // Category removal goes through the root configuration; with confirmation check and
            // validation are switched on for the remove, without it checking is off, and checking
            // is on again afterwards.
            if (isCategory())
            {
               BCategoryParameterConfig category = (BCategoryParameterConfig)
                  parent;
               if (!isNoSlave)
               {
                  category.setCheckNeeded(true);
                  category.setValidationNeeded(true);
               }
               else
               {
                  category.setCheckNeeded(false);
               }
               category.remove(selectedObject.getName(), context);
               category.setCheckNeeded(true);
            }
            else
            {

               // Parameter removal goes through its category with validation on; checking follows
               // isNoSlave the same way and is switched back on after the remove.
               BCategoryDetailsConfig category = (BCategoryDetailsConfig) parent;
               if (!isNoSlave)
               {
                  category.setCheckNeeded(true);
               }
               else
               {
                  category.setCheckNeeded(false);
               }
               category.setValidationNeeded(true);
               category.remove(selectedObject.getName(), context);
               category.setCheckNeeded(true);
            }

            // For both kinds of removal objectTreeNodeParent is the hidden root node, so an empty
            // child count there means no categories remain.
            if (objectTreeNodeParent.getChildCount() == 0)
            {
               categoriesExist = false;
            }

            // The node chosen before the removal is selected by its text, either among the root's
            // children or within the chosen category.
            if (childNavTreeNode != null)
            {
               this.setFocusSelection(objectTreeNodeParent,
                                      childNavTreeNode.getText(), newNode);
            }
            else
            {
               if (childNavTreeNodenameExists != null)
               {
                  this.setFocusSelection(parentNodenameExists,
                                         childNavTreeNodenameExists.getText(), newNode);
               }
            }
         }

      }

   }


   /**
    * Rename the selected node and set it to the tree
    *
    * @param newNode      a reference to the current tree
    * @param txtFeildName new node name
    */
   public void editNode(BNavTree newNode, String txtFeildName, BComponent param)
   {
      NavTreeNode objectTreeNode = (NavTreeNode) newNode.getSelection().
         getNode();
      BComponent tempSelectedObject = (BComponent) newNode.getSelectedObject();
      BComponent tempSelectedObjectParent = (BComponent) newNode.
         getSelectionParent();
      BComponent tempSelectedObjectApr = (BComponent) tempSelectedObject.
         newCopy();

      // The selected property is renamed first, so later lookups and the refocus use the new name
      // txtFeildName.
      tempSelectedObjectParent.rename(tempSelectedObjectParent.getProperty(
         tempSelectedObject.getName()), txtFeildName);

      // Without a param only the rename happens; with one, the renamed property's value is
      // replaced by a copy of param.
      if (param != null)
      {
         if ((tempSelectedObjectParent.getProperty(txtFeildName)) != null)
         {
            // Under a category the replacement is cast to BParamDetailsConfig; under the root it
            // is cast to BCategoryDetailsConfig, and the parent's check flag is switched on in
            // both cases.
            if (tempSelectedObjectParent instanceof BCategoryDetailsConfig)
            {
               tempSelectedObjectParent.set(txtFeildName,
                  (BParamDetailsConfig) param.newCopy());
               ((BCategoryDetailsConfig) tempSelectedObjectParent).setCheckNeeded(true);
            }
            else if (tempSelectedObjectParent instanceof
                     BCategoryParameterConfig)
            {
               tempSelectedObject = (BCategoryDetailsConfig) param.newCopy();
               ((BCategoryDetailsConfig) tempSelectedObject).setCheckNeeded(true);
               tempSelectedObjectParent.set(txtFeildName, tempSelectedObject);
               ((BCategoryParameterConfig) tempSelectedObjectParent).
                  setCheckNeeded(true);
            }
            // The renamed node is reselected by its new name among its parent node's children.
            this.setFocusSelection((NavTreeNode) newNode.getSelection().getNode().
                                   getParent(), txtFeildName, newNode);

         }

      }
   }

   /**
    * check whether the selected object is a direct child of the root node
    */
   public boolean isCategory()
   {
      BComponent cat = null;
      cat = (BComponent) navTree.getSelectedObject();
      BComponent rootNaviNode;
      DefaultNavTreeModel rooDefaultNavTreeModel = (DefaultNavTreeModel)
         navTree.getModel();
      rootNaviNode = (BComponent) rooDefaultNavTreeModel.getRootNavNode();

      // Each root property value is compared by identity with the selected object, so only a
      // direct child of the root counts as a category.
      Property[] p = rootNaviNode.getPropertiesArray();

      for (int z = 0; z < p.length; ++z)
      {
         if ((rootNaviNode.get(p[z])) == cat)
         {
            return true;
         }
      }
      return false;
   }

   /**
    * Attaches a TextFieldController built from this pane and the given count, so the field's input
    * events go through that controller.
    */
   public void setTextController(BTextField textField, int count)
   {
      TextFieldController controller = new TextFieldController(this, count);

      textField.setController(controller);

   }

   /**
    * Replace a parameter of the given category with a copy of the given component
    *
    * @param newNode      a reference to the current tree
    * @param txtFeildName parameter name
    * @param categoryName category name
    * @param param        new parameter content
    */

   public void editSensorsAndOffsets(BNavTree newNode, String txtFeildName, String
                                     categoryName, BComponent param)
   {
      BComponent rootNaviNode;
      DefaultNavTreeModel rooDefaultNavTreeModel = (DefaultNavTreeModel)
         newNode.getModel();
      rootNaviNode = (BComponent) rooDefaultNavTreeModel.getRootNavNode();
      // The category is looked up by name in the tree's root, not in categoryParamConfig.
      BComponent category = rootNaviNode.get(categoryName).asComponent();
      if (param != null)
      {
         if (category != null)
         {
            // Only an existing parameter of a BCategoryDetailsConfig category is replaced, by a
            // copy of param, and the category's check flag is then switched on.
            if ((category.getProperty(txtFeildName)) != null)
            {
               if (category instanceof BCategoryDetailsConfig)
               {
                  category.set(txtFeildName, (BParamDetailsConfig) param.newCopy());
                  ((BCategoryDetailsConfig) category).setCheckNeeded(true);

               }

            }

         }

      }
   }


   /**
    * Swapping the properties of the selected component
    *
    * @param target target name
    * @param source source name
    * @param param  parent component
    */
   private final void swapProperties(String target, String source, BComponent param)
   {
      // The parent node is captured before the renames, so the refocus at the end searches the
      // same parent.
      NavTreeNode objNodeTree = (NavTreeNode) navTree.getSelection().getNode().
         getParent();
      BComponent targetBProp = (BComponent) param.get(target);
      BComponent sourceBProp = (BComponent) param.get(source);
      String temp = null;

      // The temporary slot name is encodedStrings[9] when no property has that name; otherwise a
      // free parameter or category name is generated, depending on the parent's class.
      if (param.get(encodedStrings[9]) == null)
      {
         temp = encodedStrings[9];
      }
      else if (param instanceof BCategoryDetailsConfig)
      {
         temp = this.getPossibleParameterName(navTree);
      }
      else if (param instanceof BCategoryParameterConfig)
      {
         temp = this.getPossibleCategoryName(navTree);
      }
      // Rename-and-set trades positions while each name keeps its value: with A(a) before B(b),
      // A→temp and B→A give temp(a), A(b); the sets give temp(b), A(a); temp→B leaves B(b) first
      // and A(a) second.
      Property prPorp = param.getProperty(target);
      param.rename(prPorp, temp);
      prPorp = param.getProperty(source);
      param.rename(prPorp, target);
      param.set(temp, sourceBProp.newCopy());
      param.set(target, targetBProp.newCopy());
      prPorp = param.getProperty(temp);
      param.rename(prPorp, source);
      // The target name now sits at the source's former position, and it is reselected there.
      this.setFocusSelection(objNodeTree, target, navTree);

   }

   /**
    * Returns the name of the node before the selected one, or null
    */
   public String getPreviousNode()
   {
      NavTreeNode selected = null;
      NavTreeNode parent = null;

      NavTreeNode grandParent = null;

      // A category selection leaves selected null, with parent the category node and grandParent
      // the hidden root node.
      if (isCategory())
      {
         parent = (NavTreeNode) navTree.getSelection().getNode();
         grandParent = (NavTreeNode) navTree.getSelection().getNode().
            getParent();
      }
      else
      {
         selected = (NavTreeNode) navTree.getSelection().getNode();
         parent = (NavTreeNode) navTree.getSelection().getNode().
            getParent();

         grandParent = (NavTreeNode) navTree.getSelection().getNode().
            getParent().getParent();
      }

      int catReSeq = 0;
      int paramReSeq = 0;
      int paretnReSeq = grandParent.getChildIndex(parent);

      if (selected != null)
      {
         paramReSeq = parent.getChildIndex(selected);
      }
      // For a parameter not at index 0 the previous parameter's text is returned, for example
      // index 3 gives entry 2.
      if ((selected != null) && (paramReSeq != 0))
      {
         String str = parent.getChild(paramReSeq - 1).getText();
         return str;
      }
      // For a category not at index 0 the previous category's text is returned; otherwise null.
      if ((selected == null) && (paretnReSeq != 0))
      {
         String str = grandParent.getChild(paretnReSeq - 1).getText();
         return str;
      }

      return null;
   }


   /**
    * Returns the name of the node after the selected one, or null
    */
   public String getNextNode()
   {
      NavTreeNode selected = null;
      NavTreeNode parent = null;

      NavTreeNode grandParent = null;

      if (isCategory())
      {
         parent = (NavTreeNode) navTree.getSelection().getNode();
         grandParent = (NavTreeNode) navTree.getSelection().getNode().
            getParent();
      }
      else
      {
         selected = (NavTreeNode) navTree.getSelection().getNode();
         parent = (NavTreeNode) navTree.getSelection().getNode().
            getParent();

         grandParent = (NavTreeNode) navTree.getSelection().getNode().
            getParent().getParent();
      }

      int catReSeq = 0;
      int paramReSeq = 0;
      int paentChildNumber = grandParent.getChildCount();
      int childNumber = parent.getChildCount();
      int paretnReSeq = grandParent.getChildIndex(parent);

      // A childNumber of -1 marks a category selection, so only the category-level test below
      // applies to it.
      if (selected == null)
      {
         childNumber = -1;
      }

      if ((selected != null))
      {
         paramReSeq = parent.getChildIndex(selected);
      }

      // For a parameter that is not last, the next parameter's text is returned; for example with
      // four parameters and index 1, entry 2 is returned.
      if ((childNumber != -1) && ((childNumber - 1) != paramReSeq))
      {
         //target node

         String str = parent.getChild(paramReSeq + 1).getText();

         return str;

      }

      // For a category that is not last, the next category's text is returned; otherwise the
      // method returns null.
      if ((childNumber == -1) && ((paentChildNumber - 1) != paretnReSeq))
      {
         // source node

         String str = grandParent.getChild(paretnReSeq + 1).getText();
         return str;

      }

      return null;
   }


   /**
    * generate Id for Parameter
    *
    * @param bt BNavTree object
    * @return sting value
    */
   public String getPossibleParameterName(BNavTree bt)
   {
      int k = 1;
      BParamDetailsConfig paramDetails[];
      BCategoryDetailsConfig categoryDetails = null;
      boolean looping = true;
      String returnString = "";
      String tmpStr = "";

      NavTreeNode selectedParam = (NavTreeNode) bt.getSelection().getNode();
      BComponent cat = (BComponent) bt.getSelectedObject();
      // When a parameter is selected, its category is used, so the name is generated for the
      // category being edited.
      if (!isCategory())
      {
         cat = (BComponent) bt.getSelectionParent();
         selectedParam = (NavTreeNode) bt.getSelection().getNode().getParent();
      }

      if (cat != null)
      {
         // Parameters are read from the matching category of categoryParamConfig, so parameters
         // present only in the tree copy do not affect the chosen name.
         categoryDetails = (BCategoryDetailsConfig) categoryParamConfig.get(cat.
            getName());

         // Children are filtered by the class named in encodedStrings[10], loaded with keepClass
         // false and cached in paramDetailsClass.
         paramDetails = (BParamDetailsConfig[])
            categoryDetails.getChildren((paramDetailsClass == null) ? (
               paramDetailsClass = loadClass(encodedStrings[10], false)) :
                                        paramDetailsClass);

         if (null != paramDetails)
         {
            int paramCount = paramDetails.length;

            while (looping == true)
            {
               // An empty category returns encodedStrings[11] directly instead of a numbered name.
               if (paramCount == 0)
               {
                  returnString = this.encodedStrings[11];
                  return returnString;
               }

               looping = false;
               // Candidates are the encodedStrings[9] prefix followed by k, compared ignoring
               // case; a match raises k and restarts the scan, so with prefix1 and prefix2 taken
               // the result is prefix3.
               for (int i = 0; i < paramCount; ++i)
               {
                  returnString = new StringBuffer(encodedStrings[9]).
                                 append(k).toString();

                  String nodeName = paramDetails[i].getName();

                  if (nodeName.toLowerCase().compareTo(returnString.toLowerCase()) ==
                      0)
                  {

                     looping = true;
                     k += 1;
                     break;
                  }
               }
            } // while end
         }
      }
      // With no selected category the method returns the empty initial value.
      return returnString;
   }

   /**
    * generate Format for Category
    *
    * @param bt BNavTree object
    * @return sting value
    */
   public String getPossibleCategoryName(BNavTree bt)
   {
      int k = 1;
      BCategoryParameterConfig categoryParam;
      boolean looping = true;
      String rString = "";

      // With no categories, or no visible top-level node, encodedStrings[8] is returned instead of
      // a numbered name.
      if ((!categoriesExist))
      {
         rString = this.encodedStrings[8];
         return rString;
      }

      if (bt.getModel().getRootCount() == 0)
      {

         rString = this.encodedStrings[8];
         return rString;
      }
      // The hidden root node's subject is the configuration whose properties are the categories.
      NavTreeNode selectedParam = (NavTreeNode) bt.getModel().getRoot(0).
         getParent();
      categoryParam = (BCategoryParameterConfig)
         selectedParam.getSubject();

      if (null == categoryParam)
      {
         return rString;
      }
      Property catProp[] = categoryParam.getPropertiesArray();
      if (null == catProp)
      {
         return rString;
      }

      int catCount = categoryParam.getPropertiesArray().
         length;
      while (looping)
      {
         if (catCount == 0)
         {
            rString = this.encodedStrings[8];
            return rString;
         }
         // Candidates are encodedStrings[7] followed by k, compared case-sensitively with each
         // property default's category name; a match raises k and restarts, and a non-matching
         // entry ends the outer loop.
         for (int i = 0; i < catCount; ++i)
         {
            rString = new StringBuffer(encodedStrings[7]).append(k).toString();

            // The name is read from each property's default value, not its current value, and null
            // defaults are skipped.
            BCategoryDetailsConfig cat = (BCategoryDetailsConfig)
               catProp[i].getDefaultValue();

            if (null == cat)
            {
               continue;
            }
            if (cat.getCategoryName().compareTo(rString) == 0)
            {
               looping = true;
               k++;
               break;
            }
            looping = false;
         }

      }

      return rString;
   }

   public void makeStaticReferences(BWidget baseWidget)
   {
   }

   public BButton getBtMoveUp()
   {
      return btMoveUp;
   }

   /**
    * The buttons stored by these setters are the ones setButtonStatus enables and disables.
    */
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

   static Class loadClass(String className, boolean keepClass)
   {
      try
      {
         // The class is resolved by name with Class.forName, using the calling class's loader.
         Class loaded = Class.forName(className);
         if (!keepClass)
         {
            // With keepClass false the element type is returned, which Class.getComponentType
            // gives only for array classes and null for others, so such names are expected to name
            // arrays.
            loaded = loaded.getComponentType();
         }
         return loaded;
      }
      catch (ClassNotFoundException ex)
      {
         // A missing class surfaces as an Error rather than a checked exception, so failures
         // during static initialization, such as resolving TYPE, propagate out of class loading.
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }

   /*+------------------------------------------------------------------------+*
    						INITIALIZE FIELDS                        
    *+------------------------------------------------------------------------+*/
   private final void resetFields()
   {
      componentSpace = null;
      // Session id and controller are taken from BSBusConfigDialog's static fields when the pane
      // is constructed.
      sessionId = BSBusConfigDialog.sessionId;
      uiController = BSBusConfigDialog.uiController;

      nameField = null;
      valueField = null;
      topGrid = null;
      bottomGrid = null;
      edgePane = null;
      // An empty component stands as root until createTree replaces it.
      rootComponent = new BComponent();
      // Categories are assumed present until createTree checks the actual configuration.
      categoriesExist = true;

   }


   /*
    * First step of the string decoding: the characters of the string,
    * with the first one flipped when the string is shorter than two characters.
    */
   private final static char[] stringToXorChars(String str)
   {
      char[] chars = str.toCharArray();
      int check;
      do
      {
         check = chars.length;
         // Arrays of two or more characters are returned unchanged; a one-character array has that
         // character XORed with 'X' before being returned.
         if (check >= 2)
         {
            return chars;
         }
      }
      while (check == 0);
      chars[0] ^= 'X';
      return chars;

   }

   /*
    * Second step of the string decoding: XOR with a repeating five-value key.
    */
 private final static String decodeString(char chars[])
   {
      // Each character is XORed in place with a key chosen by its index modulo 5, so the five key
      // values repeat along the string.
      int length = chars.length;
      int j = 0;
      do
      {
         int key;
         // For example index 7 gives 7 % 5 = 2 and uses the third key, while index 5 starts the
         // cycle again with the first.
         switch (j % 5)
         {
            case 0:
               key = 28;
               break;
            case 1:
               key = 6;
               break;
            case 2:
               key = 45;
               break;
            case 3:
               key = 97;
               break;
            default:
               key = 88;
               break;
         }
         chars[j] ^= key;
         j++;
      }
      while (j < length);
      // The decoded string is interned, so equal decoded values share one String instance.
      return (new String(chars)).intern();
   }

}

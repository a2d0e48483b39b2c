/*
 * Shows a modal dialog that creates or edits a network variable input in a logic container; the NV
 * has a chosen number of numbered fields, all sharing one data category, primary unit and
 * secondary unit. The constructors store the context (container, tree table, resource manager),
 * then getFrame builds the widgets, fills the category and unit lists from the shared units parser
 * and, when editing, loads the existing NV through loadExistingNv. createNv and updateNv, reached
 * through invokeCreate and invokeUpdate, build a new NV object from the widget values, charge
 * units and memory to the resource manager when its checks are enabled, and add the NV to the
 * container. updateNv also moves the old NV's input points onto the replacement. hasWarning,
 * numInputs and the two name prefixes are set while loading and read while saving, so an update
 * depends on loadExistingNv having run first.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BFacetsViewer;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BFloatTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BStringTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BXL10Dialog;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNVManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNvUnitsParser;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvi;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.IResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BSize;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.londata.BLonBoolean;
import javax.baja.lonworks.londata.BLonInteger;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.treetable.BTreeTable;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Array;
import javax.baja.workbench.BWbShell;

public class BManyToOneNvUi
  extends BDialog
{
  /**
   * Set when an input point of the edited NV cannot be resolved or none is found. It causes a
   * message when the window opens, and it makes updateNv pass no old object to the units store and
   * skip the memory recount.
   */
  boolean          hasWarning = false;
  /**
   * Read from the edited NV in loadExistingNv and written unchanged onto every NV built by
   * createNv or updateNv; stays 0 for a new NV.
   */
  int              nsnvtType = 0;
  /**
   * Bounds handed to the count field's limit check in getFrame, so the number of fields entered
   * must lie between 2 and 8.
   */
  float            minLimit = 2;
  float            maxLimit = 8;
  int              mask = 31;
  public static final Type TYPE;
  /**
   * Prefix for field names; each field is this prefix followed by its one-based index. When
   * editing, loadExistingNv replaces it with the first field's display name minus its last
   * character.
   */
  String           nvNamePrefix = strings[40];
  public static final BFont appFont;
  public static final BFont appBoldFont;
  static final BBrush backgroundBrush;
  public static final UiLexicon lexicon;
  /**
   * Prefix of the NV as loaded. updateNv uses it to find the old NV's fields, while the new field
   * names use nvNamePrefix.
   */
  String           oldNamePrefix = null;
  String           originalName = null;
  BWidget          owner = null;
  /**
   * Edit mode from the second constructor: 1 locks the count, data type and primary unit; 2 also
   * locks the secondary unit; any other value leaves them editable.
   */
  int              mode = 0;
  BLonSpyder       lonSpyder = null;
  boolean          hasDevice = false;
  /**
   * Resource-manager error noted by createNv or updateNv, where 32 marks a failed units-store
   * update. It is separate from the value those methods return.
   */
  int              errorCode = 0;
  /**
   * Result of checkResourceManager. When false, createNv and updateNv skip all units and memory
   * accounting.
   */
  boolean          resourceManagerEnabled = true;
  BIResourceManager resourceManager = null;
  int              freeNvFieldCount = 0;
  /**
   * Field count: 2 for a new NV, the bound-input count when editing, and reparsed from the count
   * field by updateNv before it builds the arrays.
   */
  int              numInputs = 0;
  /**
   * When true, updateNv calls removeLinks on the edited name after a real change.
   */
  boolean          clearLinks = false;
  String           existingName = null;
  String           title = null;
  String[]         dataTypes = null;
  String[]         dataCategories = null;
  Slot[]           slots = null;
  BTreeTable       treeTable = null;
  BComponent       container = null;
  ControlSubscriber eventHandler = null;
  BNvUnitsParser   unitsParser = null;
  BLabel           limitLabel;
  BFloatTextField  valueField;
  BLabel           categoryLabel;
  BLabel           displayNameLabel;
  BStringTextField nameField;
  BStringTextField displayNameField;
  BLabel           dataTypeLabel;
  BLabel           primaryUnitLabel;
  BLabel           secondaryUnitLabel;
  BList            categoryList;
  BList            primaryUnitList;
  BList            secondaryUnitList;
  BListDropDown    dataTypeDropDown;
  BListDropDown    primaryUnitDropDown;
  BListDropDown    secondaryUnitDropDown;
  BButton          okButton;
  BButton          cancelButton;
  BButton          workbenchButton;
  BButton          primaryUnitButton;
  BButton          secondaryUnitButton;
  BFacetsViewer    facetsViewer = null;
  BXL10Dialog      parentDialog = null;
  BButton          helpButton = null;
  /**
   * Cached results of classForName, filled on first use so each lookup happens once.
   */
  static Class     thisClass;
  static Class     integerClass;
  /**
   * Texts, slot names and type names used throughout, referenced by index. The static block reads
   * index 42, and static initializers run in textual order, so this declaration must stay above
   * that block.
   */
  private static final String strings[] = {
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ),
    xorDecode( toXorChars( "" ) ) };
  static
  {
    Class c = thisClass;
    if ( c == null )
    {
      // Resolves this class through classForName with asArray false and caches it in thisClass;
      // the lexicon below reuses the cached value.
      c = classForName( strings[42], false );
      thisClass = c;
    }
    // The Niagara Type returned by getType comes from the class resolved above.
    TYPE = Sys.loadType( c );
    appFont = BFont.make( xorDecode( toXorChars( "" ) ) );
    appBoldFont = BFont.make( xorDecode( toXorChars( "" ) ) );
    // Light grey brush built from equal red, green and blue components of 200.
    backgroundBrush = BColor.make( 200, 200, 200 ).toBrush();
    Class c1 = thisClass;
    if ( c1 == null )
    {
      c1 = classForName( strings[42], false );
      thisClass = c1;
    }
    lexicon = new UiLexicon( c1 );
  }
  public Type getType()
  {
    return TYPE;
  }
  /**
   * Returns true only when the container has a device and the resource manager's check is enabled.
   * When a device exists it also sets lonSpyder to the resource manager's grandparent, which the
   * create and update paths later pass to logicModified.
   */
  private final boolean checkResourceManager()
  {
    hasDevice = BUtilityClass.deviceExists( (BIMacro)container );
    if ( !hasDevice )
      return false;
    // The resource manager's grandparent must be a BLonSpyder, or this cast throws.
    lonSpyder = (BLonSpyder)((BComponent)((BComponent)resourceManager).getParent()).getParent();
    if ( !resourceManager.isResourceManagerCheckEnabled() )
      return false;
    return true;
  }
  public void getFrame()
  {
    // Categories come from the shared units parser; the unit lists start with the data types of
    // the first category.
    unitsParser = BUtilityClass.getXMLUnitsParserObject();
    dataCategories = unitsParser.getDataCategory();
    dataTypes = unitsParser.getDataType( dataCategories[0] );
    categoryLabel = new BLabel( strings[32] );
    if ( existingName == null )
    {
      // pick the first numbered name not taken by a slot or an existing NV
      int i = 1;
      boolean isNameAssigned = true;
      String nvName = null;
      while ( isNameAssigned )
      {
        // Numbered candidate: a base name from the string table with the counter appended.
        nvName = new StringBuffer( strings[25] ).append( i ).toString();
        if ( container.get( SlotPath.escape( nvName ) ) != null )
        {
          isNameAssigned = true;
          i++;
          continue;
        }
        if ( container.get( SlotPath.escape( nvName ) ) == null )
        {
          // Candidates are also checked against every mandatory, fixed and custom NV name of the
          // application, ignoring case. A match advances the counter and the outer loop tries
          // again; a null list leaves only the slot check. For example, if number 1 is a slot and
          // number 2 is a listed name, the loop settles on 3.
          String nameList[] = ((BIApplication)((BComponent)resourceManager).getParent()).getAllMandatoryFixedAndCustomNvNames();
          if ( nameList != null )
          {
            isNameAssigned = false;
            for ( int nameIdx = 0; nameIdx < nameList.length; nameIdx++ )
            {
              if ( nameList[nameIdx].compareToIgnoreCase( nvName ) != 0 )
              {
                isNameAssigned = false;
              }
              else
              {
                isNameAssigned = true;
                i++;
                break;
              }
            }
            continue;
          }
          isNameAssigned = false;
        }
      }
      nameField = new BStringTextField( nvName );
      // Names are capped at 16 characters, both for a generated name and for an edited one.
      nameField.setMaximumLength( 16 );
    }
    else
    {
      nameField = new BStringTextField( originalName );
      nameField.setMaximumLength( 16 );
    }
    limitLabel = new BLabel( strings[28] );
    valueField = new BFloatTextField();
    // The label's text is passed as the limit message; precision 0 restricts the count to whole
    // numbers.
    valueField.setLimitCheck( minLimit, maxLimit, limitLabel.getText() );
    valueField.setPrecisionCheck( 0 );
    displayNameLabel = new BLabel( strings[23] );
    displayNameField = new BStringTextField();
    displayNameField.setMaximumLength( 20 );
    displayNameField.setText( strings[30] );
    // Read-only: it shows the first field's name once loadExistingNv runs.
    displayNameField.setEnabled( false );
    dataTypeLabel = new BLabel( strings[33] );
    categoryList = new BList();
    dataTypeDropDown = new BListDropDown();
    // categoryList is rebound to the drop-down's own list, so the categories fill dataTypeDropDown
    // and the BList created above goes unused. The unit lists below are rebound the same way.
    categoryList = dataTypeDropDown.getList();
    primaryUnitLabel = new BLabel( strings[22] );
    primaryUnitList = new BList();
    primaryUnitDropDown = new BListDropDown();
    primaryUnitList = primaryUnitDropDown.getList();
    secondaryUnitLabel = new BLabel( strings[21] );
    secondaryUnitList = new BList();
    secondaryUnitDropDown = new BListDropDown();
    secondaryUnitList = secondaryUnitDropDown.getList();
    // Both unit buttons get the same image, whose ord is built from BLonSpyder's module name
    // between two fixed strings.
    primaryUnitButton = new BButton( BImage.make( BOrd.make( new StringBuffer().append(strings[34]).append( BLonSpyder.TYPE.getModule().getModuleName() ).append(strings[20]).toString() ) ) );
    secondaryUnitButton = new BButton( BImage.make( BOrd.make( new StringBuffer().append(strings[34]).append( BLonSpyder.TYPE.getModule().getModuleName() ).append(strings[20]).toString() ) ) );
    BCanvasPane primaryUnitCanvas = new BCanvasPane();
    BCanvasPane secondaryUnitCanvas = new BCanvasPane();
    // The one 17 by 17 size is shared by both button canvases.
    BSize primaryUnitButtonSize = BSize.make( 17, 17 );
    primaryUnitCanvas.setViewSize( primaryUnitButtonSize );
    secondaryUnitCanvas.setViewSize( primaryUnitButtonSize );
    primaryUnitCanvas.add( strings[35], primaryUnitButton );
    secondaryUnitCanvas.add( strings[37], secondaryUnitButton );
    // Three columns and 18 widgets give six rows: name, count, display name, data type, then
    // primary and secondary unit each with its button. Blank labels fill the third column of the
    // first four rows.
    BWidget[] widgetList = { categoryLabel, nameField,
      new BLabel(), limitLabel, valueField, new BLabel(),
      displayNameLabel, displayNameField,
      new BLabel(), dataTypeLabel, dataTypeDropDown,
      new BLabel(), primaryUnitLabel, primaryUnitDropDown,
      primaryUnitCanvas, secondaryUnitLabel, secondaryUnitDropDown,
      secondaryUnitCanvas };
    // Each row above holds exactly three widgets, matching the three columns given here.
    BGridPane centerBorderPane = new BGridPane( 3, widgetList );
    centerBorderPane.setHalign( BHalign.left );
    centerBorderPane.setValign( BValign.top );
    centerBorderPane.setColumnGap( 10 );
    centerBorderPane.setRowGap( 10 );
    BBorderPane centerPane = new BBorderPane( centerBorderPane, strings[24] );
    okButton = new BButton( strings[36] );
    cancelButton = new BButton( strings[27] );
    workbenchButton = new BButton( strings[26] );
    BWidget bottomWidgetList[] = new BWidget[2];
    bottomWidgetList[0] = okButton;
    bottomWidgetList[1] = cancelButton;
    BFlowPane bottomRightPane = new BFlowPane( BHalign.right,
      15, 15 );
    bottomRightPane.add( strings[31], okButton );
    bottomRightPane.add( strings[29], cancelButton );
    bottomRightPane.doLayout( bottomWidgetList );
    BWidget bottomWidgetList2[] = new BWidget[1];
    bottomWidgetList2[0] = workbenchButton;
    BFlowPane bottomLeftPane = new BFlowPane( BHalign.left, 15,
      15 );
    bottomLeftPane.add( strings[26], workbenchButton );
    bottomLeftPane.doLayout( bottomWidgetList2 );
    BSplitPane bottomSplitPane = new BSplitPane( bottomLeftPane,
      bottomRightPane );
    bottomSplitPane.setMoveableDivider( false );
    BEdgePane dialogPane = new BEdgePane();
    dialogPane.setCenter( centerPane );
    dialogPane.setBottom( bottomSplitPane );
    BBorderPane borderPane = new BBorderPane( dialogPane );
    for ( int i = 0; i < dataCategories.length; i++ )
    {
      categoryList.addItem( dataCategories[i] );
    }
    for ( int j = 0; j < dataTypes.length; j++ )
    {
      // Seven entries are kept out of both unit lists. loadExistingNv repeats the same filter
      // twice, so the three copies must be kept in step.
      if ( !dataTypes[j].equalsIgnoreCase( strings[2] ) && !dataTypes[j].equalsIgnoreCase( strings[6] ) && !dataTypes[j].equalsIgnoreCase( strings[5] ) && !dataTypes[j].equalsIgnoreCase( strings[7] ) && !dataTypes[j].equalsIgnoreCase( strings[9] ) && !dataTypes[j].equalsIgnoreCase( strings[1] ) && !dataTypes[j].equalsIgnoreCase( strings[0] ) )
      {
        primaryUnitList.addItem( dataTypes[j] );
        secondaryUnitList.addItem( dataTypes[j] );
      }
    }
    dataTypeDropDown.setSelectedIndex( 0 );
    secondaryUnitDropDown.setSelectedIndex( 0 );
    primaryUnitDropDown.setSelectedIndex( 0 );
    // A new NV starts with two fields, although the count field is shown empty.
    numInputs = 2;
    valueField.setText( "" );
    if ( existingName != null )
    {
      // Runs after the lists are filled, so the selections it makes replace the index-0 defaults
      // set just above.
      loadExistingNv( existingName );
    }
    // The secondary-unit drop-down is not subscribed here, so changing it sends no event to this
    // handler.
    eventHandler = new ControlSubscriber( this );
    eventHandler.subscribe( workbenchButton );
    eventHandler.subscribe( okButton );
    eventHandler.subscribe( cancelButton );
    eventHandler.subscribe( primaryUnitDropDown );
    eventHandler.subscribe( dataTypeDropDown );
    eventHandler.subscribe( primaryUnitButton );
    eventHandler.subscribe( secondaryUnitButton );
    // Mode 1 still leaves the secondary unit editable; mode 2 locks that too.
    if ( 1 == mode )
    {
      valueField.setEnabled( false );
      dataTypeDropDown.setEnabled( false );
      primaryUnitDropDown.setEnabled( false );
    }
    else if ( 2 == mode )
    {
      valueField.setEnabled( false );
      dataTypeDropDown.setEnabled( false );
      secondaryUnitDropDown.setEnabled( false );
      primaryUnitDropDown.setEnabled( false );
    }
    BWbShell wbShell = BWbShell.getWbShell( owner );
    // The workbench button is enabled only when the owner's shell is a Niagara workbench frame.
    if ( (Object)wbShell instanceof BNiagaraWbFrame )
    {
      workbenchButton.setEnabled( true );
    }
    else
    {
      workbenchButton.setEnabled( false );
    }
    setModal( true );
    setContent( borderPane );
    setResizable( false );
    // Constructors call getFrame last, so constructing the object builds and opens the dialog at
    // these bounds.
    open( 260, 160, 415, 310 );
  }
  public void windowOpened( BWindowEvent windowEvent )
  {
    // The warning is anchored at the secondary-unit drop-down and shows only if loading hit an
    // unresolved or absent input point.
    if ( hasWarning )
      message( secondaryUnitDropDown, strings[19] );
  }
  public void windowClosing( BWindowEvent windowEvent )
  {
    close();
  }
  /**
   * Scans the NV's fields and returns the first input point found. Fields of one type hold an ord
   * that is resolved in the container's component space; fields of the other type hold the point
   * as their default value. A failed resolve sets hasWarning and the scan goes on.
   */
  private final BInputPoint findInputPoint( Property[] fields,
    BXL10NextGenNvi nvi )
  {
    BInputPoint inputPoint = null;
    BInputPoint firstInputPoint = null;
    for ( int propertyIndex = 0; propertyIndex < fields.length; propertyIndex++ )
    {
      if ( fields[propertyIndex].getType().getTypeName()
        .equalsIgnoreCase( strings[14] ) )
      {
        BOrd orderObtained = (BOrd)nvi.get( fields[propertyIndex] );
        try
        {
          inputPoint = (BInputPoint)orderObtained
            .resolve( container.getComponentSpace() ).get();
        }
        catch ( Exception e )
        {
          hasWarning = true;
        }
      }
      else if ( fields[propertyIndex].getType().getTypeName()
        .equalsIgnoreCase( strings[18] ) )
      {
        inputPoint = (BInputPoint)fields[propertyIndex]
          .getDefaultValue();
      }
      // inputPoint is not reset between fields, but only the first non-null value is kept, so
      // later fields cannot replace it.
      if ( inputPoint != null && firstInputPoint == null )
        firstInputPoint = inputPoint;
    }
    return firstInputPoint;
  }
  /**
   * Reads an existing NV from the container property of this name and loads its display name,
   * prefix, NSNVT type, units and bound-input count into the widgets and fields.
   */
  private final void loadExistingNv( String nviName )
  {
    try
    {
      BXL10NextGenNvi dataObtained = (BXL10NextGenNvi)container
        .getProperty( nviName ).getDefaultValue();
      Property fields[] = dataObtained.getFields();
      String fullNviName = fields[0].getDefaultDisplayName( null );
      displayNameField.setText( fullNviName );
      // Drops exactly one trailing character, e.g. a first field shown as "Zone1" gives the prefix
      // "Zone".
      nvNamePrefix = fullNviName.substring( 0, fullNviName.length() - 1 );
      nsnvtType = dataObtained.getNsnvtType().getInt();
      oldNamePrefix = nvNamePrefix;
      BInputPoint inputPoint = findInputPoint( fields, dataObtained );
      String primaryUnit = null, secondaryUnit = null;
      // With no input point the units fall back to a fixed string and a warning is raised, so
      // updateNv later treats the old NV as absent.
      if ( inputPoint == null )
      {
        primaryUnit = strings[4];
        secondaryUnit = strings[4];
        hasWarning = true;
      }
      else
      {
        primaryUnit = inputPoint.getUnitString( true );
        secondaryUnit = inputPoint.getUnitString( false );
      }
      // The category is looked up from the primary unit's attribute, then the unit lists are
      // rebuilt for that category.
      String dataCategory = unitsParser.getDataTypeAttributes(
        primaryUnit, strings[3] );
      dataTypes = unitsParser.getDataType( dataCategory );
      dataTypeDropDown.setSelectedItem( dataCategory );
      if ( primaryUnitList.getItemCount() > 0 )
        primaryUnitList.removeAllItems();
      if ( secondaryUnitList.getItemCount() > 0 )
        secondaryUnitList.removeAllItems();
      for ( int i = 0; i < dataTypes.length; i++ )
      {
        if ( !dataTypes[i].equalsIgnoreCase( strings[2] ) && !dataTypes[i].equalsIgnoreCase( strings[6] ) && !dataTypes[i].equalsIgnoreCase( strings[5] ) && !dataTypes[i].equalsIgnoreCase( strings[7] ) && !dataTypes[i].equalsIgnoreCase( strings[9] ) && !dataTypes[i].equalsIgnoreCase( strings[1] ) && !dataTypes[i].equalsIgnoreCase( strings[0] ) )
          primaryUnitList.addItem( dataTypes[i] );
        // Selection matches the loaded unit ignoring case and is tested outside the exclusion
        // filter.
        if ( dataTypes[i].equalsIgnoreCase( primaryUnit ) )
          primaryUnitDropDown.setSelectedItem( dataTypes[i] );
      }
      for ( int j = 0; j < dataTypes.length; j++ )
      {
        if ( !dataTypes[j].equalsIgnoreCase( strings[2] ) && !dataTypes[j].equalsIgnoreCase( strings[6] ) && !dataTypes[j].equalsIgnoreCase( strings[5] ) && !dataTypes[j].equalsIgnoreCase( strings[7] ) && !dataTypes[j].equalsIgnoreCase( strings[9] ) && !dataTypes[j].equalsIgnoreCase( strings[1] ) && !dataTypes[j].equalsIgnoreCase( strings[0] ) )
          secondaryUnitList.addItem( dataTypes[j] );
        if ( dataTypes[j].equalsIgnoreCase( secondaryUnit ) )
          secondaryUnitDropDown.setSelectedItem( dataTypes[j] );
      }
      // The count field shows the bound-input count, and numInputs keeps it as the old count for
      // updateNv.
      numInputs = dataObtained.getNNumOfBoundInputs();
      valueField.setText( String.valueOf( numInputs ) );
    }
    catch ( Exception ex )
    {
      // Any failure here is only logged and printed, so the dialog still opens with whatever was
      // loaded before the failure.
      BUtilityClass.LOG.trace( new StringBuffer( strings[8] ).append( ex )
        .toString() );
      ex.printStackTrace();
    }
  }
  /**
   * Replaces the edited NV with a new one built from the widgets and returns 0, or the creation
   * error code. Input points of fields that no longer exist are removed, those of remaining fields
   * are rebound to the new NV, and the tree table model is told the application changed.
   */
  private final int updateNv()
  {
    boolean isSIType = false;
    BXL10NextGenNvi existingNvi = null;
    int oldNumOfInputs = numInputs;
    // The count text is parsed as a float and truncated, e.g. "3.0" gives 3; oldNumOfInputs keeps
    // the loaded count for the shrink step below.
    numInputs = new Float( valueField.getText() ).intValue();
    String[] elementNames = new String[numInputs];
    String[] types = new String[numInputs];
    String[] units = new String[numInputs];
    String[] rateUnits = new String[numInputs];
    BOrd[] links = new BOrd[numInputs];
    for ( int itemIndex = 0; itemIndex < numInputs; itemIndex++ )
    {
      // Every field gets the same type and units, named prefix plus index, e.g. prefix "In" and 3
      // fields give In1, In2, In3.
      elementNames[itemIndex] = new StringBuffer()
        .append( nvNamePrefix ).append( itemIndex + 1 ).toString();
      types[itemIndex] = dataTypeDropDown.getSelectedItem()
        .toString();
      units[itemIndex] = primaryUnitDropDown.getSelectedItem()
        .toString();
      rateUnits[itemIndex] = secondaryUnitDropDown
        .getSelectedItem().toString();
      links[itemIndex] = null;
    }
    String nvNameString = new StringBuffer( strings[15] )
      .append( nameField.getText() ).toString();
    // The size check only shows an error; the update continues either way.
    if ( BUtilityClass.isSIDataSizeExceeded( (BIApplication)((BComponent)resourceManager)
      .getParent(), nameField.getText(), existingName ) )
    {
      BUtilityClass.errorOnLonSIDataExceeded( getOwner() );
    }
    Property existingProperty = container
      .getProperty( SlotPath.escape( existingName ) );
    Class class1 = integerClass;
    if ( class1 == null )
    {
      class1 = classForName( strings[12], false );
      integerClass = class1;
    }
    // Array of Integer that createNviObject fills with an error code when it cannot build the NV.
    Array errorArray = new Array( class1 );
    BXL10NextGenNvi newNvi = BNVManager.createNviObject( elementNames, types, units,
      rateUnits, links, isSIType, 0, nvNameString, errorArray );
    if ( newNvi != null )
    {
      newNvi.setNNumOfBoundInputs( numInputs );
      newNvi.setNsnvtType( BLonInteger.make( nsnvtType ) );
      try
      {
        // The old NV is the default value of the existing property; a failure is printed and
        // leaves existingNvi null.
        existingNvi = (BXL10NextGenNvi)existingProperty
          .getDefaultValue();
      }
      catch ( Exception ex )
      {
        ex.printStackTrace();
      }
      if ( resourceManagerEnabled )
      {
        IValidator validator = resourceManager.getValidator();
        BComponent oldObject[] = new BComponent[1];
        oldObject[0] = existingNvi;
        BComponent newObject[] = new BComponent[1];
        newObject[0] = newNvi;
        boolean unitsUpdated;
        // With a warning the old NV is left out of the units store update, since its units could
        // not be read.
        if ( !hasWarning )
          unitsUpdated = validator.updateUnitsStore( oldObject, newObject );
        else
          unitsUpdated = validator.updateUnitsStore( null, newObject );
        if ( !unitsUpdated )
          errorCode = 32;
        // Without a warning the memory is recounted as the difference between old and new NV, and
        // errorCode takes that result.
        if ( !hasWarning )
        {
          int[] previousMemoryCount = resourceManager
            .calculateMemoryForTheObject( existingNvi );
          int[] currentMemoryCount = resourceManager
            .calculateMemoryForTheObject( newNvi );
          errorCode = resourceManager.updateMemoryForTheObject(
            previousMemoryCount, currentMemoryCount );
        }
      }
      String newName = nameField.getText();
      // drop the input points of the fields that no longer exist
      if ( oldNumOfInputs > numInputs )
        for ( int removeIndex = oldNumOfInputs; removeIndex > numInputs; removeIndex-- )
        {
          // Shrinking from 5 to 3 fields visits indices 5 and then 4 under the old prefix.
          Property propertyToBeRemoved = existingNvi
            .getProperty( SlotPath.escape( new StringBuffer().append(oldNamePrefix).append(removeIndex).toString() ) );
          if ( propertyToBeRemoved != null
            && propertyToBeRemoved.getType().getTypeName()
              .equalsIgnoreCase( strings[14] ) )
          {
            BOrd handleObjectToBeRemoved = (BOrd)existingNvi
              .get( propertyToBeRemoved );
            BInputPoint inputToBeRemoved = null;
            try
            {
              inputToBeRemoved = (BInputPoint)handleObjectToBeRemoved
                .resolve( container.getComponentSpace() )
                .get();
            }
            catch ( Exception ex )
            {}
            if ( inputToBeRemoved != null )
            {
              ((BComponent)inputToBeRemoved.getParent())
                .remove( SlotPath.escape( ((BComponent)inputToBeRemoved).getDisplayName( null ) ) );
            }
          }
        }
      // The old property is removed and the new NV added under the entered name with flag 4, then
      // fetched back as a component to get its handle ord.
      container.remove( existingProperty );
      container.add( nameField.getText(), newNvi, 4, null );
      BComponent nvComponent = (BComponent)container.get( nameField
        .getText() );
      BOrd nvHandle = nvComponent.getHandleOrd();
      try
      {
        // carry the remaining input points over to the new NV
        for ( int inputIndex = 1; inputIndex <= numInputs; inputIndex++ )
        {
          Property existingFieldProperty = existingNvi
            .getProperty( SlotPath.escape( new StringBuffer().append(oldNamePrefix).append(inputIndex).toString() ) );
          if ( existingFieldProperty != null )
          {
            if ( existingFieldProperty.getType().getTypeName()
              .equalsIgnoreCase( strings[14] ) )
            {
              BOrd handle = (BOrd)existingNvi
                .get( existingFieldProperty );
              BInputPoint existingPoint = null;
              try
              {
                existingPoint = (BInputPoint)handle.resolve(
                  container.getComponentSpace() ).get();
              }
              catch ( Exception ex )
              {}
              if ( existingPoint != null )
              {
                Property newFieldProperty = newNvi.getProperty( SlotPath
                  .escape( new StringBuffer().append(nvNamePrefix).append(inputIndex).toString() ) );
                // The new NV's field holds a default input point whose facets are copied onto the
                // surviving point for both units.
                BInputPoint newPoint = (BInputPoint)newFieldProperty.getDefaultValue();
                existingPoint.setFacets( true, newPoint.getFacets( true ) );
                existingPoint.setFacets( false, newPoint.getFacets( false ) );
                BOrd[] oldOrdArray = new BOrd[1];
                BOrd[] newOrdArray = new BOrd[1];
                // The point's hidden handle is moved from the ord in its named slot to the new
                // NV's handle, and the new field is set to the old ord, so the old point stays in
                // place and is bound to the new NV.
                oldOrdArray[0] = (BOrd)existingPoint.get( strings[11] );
                newOrdArray[0] = nvHandle;
                existingPoint.updateHiddenObjectHandle( oldOrdArray, newOrdArray, BNVManager.HANDLE );
                nvComponent.set( newFieldProperty, handle );
              }
            }
          }
          else
          {
            BUtilityClass.LOG.trace( strings[10] );
          }
        }
        // Modification flags are set only if the new NV differs from the old one or the name
        // changed.
        if ( !newNvi.equivalent( existingNvi )
          || existingName.compareTo( nameField.getText() ) != 0 )
        {
          ((BXL10NextGenNvi)nvComponent).setBNviModified( BLonBoolean
            .make( true ) );
          if ( clearLinks )
          {
            // This action string takes removeLinks' second branch, which removes links stored on
            // the device under the old name.
            removeLinks( existingName, strings[13] );
          }
          BUtilityClass
            .setLibItemModifiedFlag( (BILibItem)container );
          if ( hasDevice )
          {
            // With a device, compile status and short-stack image are both set to 2 and
            // logicModified is raised with the BLonSpyder found by checkResourceManager.
            BUtilityClass.setApplicationLogicCompileStatus(
              container, null, 2 );
            BUtilityClass.setApplicationLogicShortStackImage(
              container, null, 2 );
            ((BIMacro)container).logicModified(
              BLogicModifiedEnum.xl10_AdditionOfBlock, lonSpyder );
          }
        }
      }
      catch ( Exception ex )
      {
        ex.printStackTrace();
      }
      ((ApplicationNvModel)treeTable.getTreeTableModel())
        .applicationModified();
      // Returns 0 on this path even when errorCode was set above; callers needing the accounting
      // result must read the field.
      return 0;
    }
    else
    {
      // This local hides the field of the same name; only creation failures are returned here.
      int errorCode = 0;
      if ( errorArray.get( 0 ) != null )
        errorCode = ((BInteger)errorArray.get( 0 )).getInt();
      return errorCode;
    }
  }
  /**
   * Removes links tied to a slot of the device, the resource manager's grandparent, chosen by
   * actionType. Two action strings remove links stored on the device for that slot. A third
   * removes, for each knob of the slot, all links stored on the knob's target slot. Any other
   * action string, or an absent slot, removes nothing.
   */
  private final void removeLinks( String linkedObjectName,
    String actionType )
  {
    BDynamicDevice device = (BDynamicDevice)((BComponent)((BComponent)resourceManager)
      .getParent()).getParent();
    BOrd slotOrd = null;
    BComponent destinationComponent = null;
    if ( !actionType.equalsIgnoreCase( strings[13] ) && !actionType
      .equalsIgnoreCase( strings[39] ) )
    {
      // remove the links on the targets of the device's knobs
      if ( actionType.equalsIgnoreCase( strings[38] ) )
      {
        // loadSlots is called before reading slots, so getSlot and getKnobs see the device's
        // loaded slots.
        device.loadSlots();
        Slot linksSlot = device.getSlot( linkedObjectName );
        if ( linksSlot != null )
        {
          Knob knobs[] = device.getKnobs( linksSlot );
          for ( int linkIndex = 0; linkIndex < knobs.length; linkIndex++ )
          {
            slotOrd = knobs[linkIndex].getTargetOrd();
            // Each knob's target ord is resolved in the device's component space to reach the
            // component holding the incoming links.
            destinationComponent = (BComponent)slotOrd.resolve(
              device.getComponentSpace() ).get();
            String inputNamefield = knobs[linkIndex].getTargetSlotName();
            if ( destinationComponent != null )
            {
              destinationComponent.loadSlots();
              Slot inputSlot = destinationComponent
                .getSlot( inputNamefield );
              if ( inputSlot != null )
              {
                BLink inputLinks[] = destinationComponent
                  .getLinks( inputSlot );
                for ( int inputLinkIndex = 0; inputLinkIndex < inputLinks.length; inputLinkIndex++ )
                  destinationComponent.remove( inputLinks[inputLinkIndex] );
              }
            }
          }
          // Returns after the first slot found; the slot name is looked up once.
          return;
        }
      }
    }
    else
    {
      // remove the links into the device's own slot
      device.loadSlots();
      Slot outputSlot = device.getSlot( linkedObjectName );
      if ( outputSlot != null )
      {
        BLink outputLinks[] = device.getLinks( outputSlot );
        for ( int outputLinkIndex = 0; outputLinkIndex < outputLinks.length; outputLinkIndex++ )
          device.remove( outputLinks[outputLinkIndex] );
        return;
      }
    }
  }
  /**
   * Builds and adds a new NV from the widget values, charging units and memory when enabled, and
   * returns 0 or the creation error code. The count comes from numInputs as already set; this
   * method does not read the count field.
   */
  private final int createNv()
  {
    boolean isSIType = false;
    String[] elementNames = new String[numInputs];
    String[] types = new String[numInputs];
    String[] units = new String[numInputs];
    String[] rateUnits = new String[numInputs];
    BOrd[] links = new BOrd[numInputs];
    for ( int i = 0; i < numInputs; i++ )
    {
      elementNames[i] = new StringBuffer().append( nvNamePrefix )
        .append( i + 1 ).toString();
      types[i] = dataTypeDropDown.getSelectedItem().toString();
      units[i] = primaryUnitDropDown.getSelectedItem().toString();
      rateUnits[i] = secondaryUnitDropDown.getSelectedItem()
        .toString();
      links[i] = null;
    }
    // As in updateNv, exceeding the size limit shows an error but does not stop creation.
    if ( BUtilityClass.isSIDataSizeExceeded( (BIApplication)((BComponent)resourceManager)
      .getParent(), nameField.getText(), null ) )
    {
      BUtilityClass.errorOnLonSIDataExceeded( getOwner() );
    }
    String nvNameString = new StringBuffer( strings[15] )
      .append( nameField.getText() ).toString();
    Class class1 = integerClass;
    if ( class1 == null )
    {
      class1 = classForName( strings[12], false );
      integerClass = class1;
    }
    Array errorArray = new Array( class1 );
    BXL10NextGenNvi newNvi = BNVManager.createNviObject( elementNames, types, units,
      rateUnits, links, isSIType, 0, nvNameString, errorArray );
    if ( newNvi != null )
    {
      newNvi.setNNumOfBoundInputs( numInputs );
      newNvi.setNsnvtType( BLonInteger.make( nsnvtType ) );
      if ( resourceManagerEnabled )
      {
        int[] currentMemoryCount = resourceManager
          .calculateMemoryForTheObject( newNvi );
        IValidator oValidator = resourceManager.getValidator();
        BComponent newObject[] = new BComponent[1];
        newObject[0] = newNvi;
        // No old object is passed, since nothing is being replaced; a failed units update records
        // 32 in errorCode.
        if ( !oValidator.updateUnitsStore( null, newObject ) )
          errorCode = 32;
        int val = resourceManager.updateMemoryForTheObject( null,
          currentMemoryCount );
        // A nonzero memory result replaces any earlier errorCode.
        if ( val != 0 )
          errorCode = val;
      }
      // Unlike updateNv, the name is escaped before it is added to the container.
      container.add( SlotPath.escape( nameField.getText() ), newNvi,
        4, null );
      ((ApplicationNvModel)treeTable.getTreeTableModel())
        .applicationModified();
      BUtilityClass.setLibItemModifiedFlag( (BILibItem)container );
      if ( hasDevice )
      {
        BUtilityClass.setApplicationLogicCompileStatus(
          container, null, 2 );
        BUtilityClass.setApplicationLogicShortStackImage(
          container, null, 2 );
        ((BIMacro)container).logicModified(
          BLogicModifiedEnum.xl10_AdditionOfBlock, lonSpyder );
      }
      return 0;
    }
    else
    {
      int errorCode = 0;
      if ( errorArray.get( 0 ) != null )
        errorCode = ((BInteger)errorArray.get( 0 )).getInt();
      return errorCode;
    }
  }
  /**
   * These static helpers let other code in the package run the private create and update paths on
   * a given dialog.
   */
  static final int invokeCreate( BManyToOneNvUi d )
  {
    return d.createNv();
  }
  static final int invokeUpdate( BManyToOneNvUi d )
  {
    return d.updateNv();
  }
  /**
   * Loads a class by name and, when asArray is false, returns its component type instead. A
   * ClassNotFoundException is rethrown as NoClassDefFoundError carrying the same message.
   */
  static Class classForName( String className, boolean asArray )
  {
    try
    {
      Class aClass = Class.forName( className );
      if ( !asArray )
        aClass = aClass.getComponentType();
      return aClass;
    }
    catch ( ClassNotFoundException e )
    {
      String msg = e.getMessage();
      throw new NoClassDefFoundError( msg );
    }
  }
  /**
   * Opens the dialog for a new NV. With the resource manager enabled it reads the free NV field
   * count, logging any failure, then sets a fixed title and builds the frame.
   */
  public BManyToOneNvUi( BWidget owner, BComponent container,
    BTreeTable treeTable, BIResourceManager resourceManager )
  {
    super( owner, "", true );
    this.owner = owner;
    this.resourceManager = resourceManager;
    this.treeTable = treeTable;
    this.container = container;
    slots = this.container.getSlotsArray();
    resourceManagerEnabled = checkResourceManager();
    if ( resourceManagerEnabled )
    {
      try
      {
        freeNvFieldCount = ((IResourceManager)this.resourceManager).getFreeNvFieldCount();
      }
      catch ( Exception ex )
      {
        BUtilityClass.LOG.trace( new StringBuffer( strings[16] ).append( ex )
          .toString() );
      }
    }
    title = strings[41];
    setTitle( title );
    setModal( true );
    getFrame();
  }
  /**
   * Opens the dialog for the NV named existingName. The name is kept both as existingName and
   * originalName, the latter seeding the name field. clearLinks and mode are stored for later use
   * by updateNv and getFrame.
   */
  public BManyToOneNvUi( BWidget owner, BComponent container,
    String existingName, boolean clearLinks, BTreeTable treeTable,
    int mode, BIResourceManager resourceManager )
  {
    super( owner, "", true );
    this.existingName = existingName;
    this.owner = owner;
    this.resourceManager = resourceManager;
    originalName = existingName;
    this.clearLinks = clearLinks;
    this.treeTable = treeTable;
    this.container = container;
    this.mode = mode;
    slots = this.container.getSlotsArray();
    resourceManagerEnabled = checkResourceManager();
    if ( resourceManagerEnabled )
    {
      try
      {
        freeNvFieldCount = ((IResourceManager)this.resourceManager).getFreeNvFieldCount();
      }
      catch ( Exception ex )
      {
        BUtilityClass.LOG.trace( new StringBuffer( strings[16] ).append( ex )
          .toString() );
      }
    }
    // The title is a fixed text followed by the NV's name.
    title = new StringBuffer( strings[17] ).append( originalName ).toString();
    setTitle( title );
    setModal( true );
    getFrame();
  }
  // position-keyed XOR over the whole encoded string
  private static String xorDecode( char[] encodedChars )
  {
    for ( int i = 0; i < encodedChars.length; i++ )
    {
      encodedChars[i] = (char)(encodedChars[i] ^ (i % 5 == 0 ? 0x60 : i % 5
        == 1 ? 0x69 : i % 5 == 2 ? 0x4E : i % 5 == 3 ? 0x2A : 0x22));
    }
    // Interned, so equal decoded strings share one instance.
    return new String( encodedChars ).intern();
  }
  /**
   * Empty input is returned as is; a single character is XORed with 0x22; longer input is returned
   * unchanged.
   */
  private static char[] toXorChars( String s )
  {
    char[] output = s.toCharArray();
    if ( output.length < 2 )
    {
      if ( output.length == 0 )
        return output;
      output[0] = (char)(output[0] ^ 0x22);
    }
    return output;
  }
}

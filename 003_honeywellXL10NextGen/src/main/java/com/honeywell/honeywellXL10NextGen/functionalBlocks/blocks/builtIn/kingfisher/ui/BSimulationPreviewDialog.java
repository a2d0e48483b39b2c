/*
 * Modal dialog that shows an enlarged copy of a preview pane's simulated display, with working
 * keys and two view radio buttons, on a UI framework session it shares with the bus config dialog.
 * The constructor reads the session id and controller from static fields and builds its widgets
 * from a copy of the preview pane's first child. It then attaches subscribers to the keys, radios,
 * action button and message button. Last, it runs one preview request, and the response's forward
 * name decides which message, if any, is shown. Closing the window submits one more request on the
 * same session.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.generic.ui.framework.UIFwResponse;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusConfigDialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BPreviewDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui.BDisplaySegments;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BInsets;
import javax.baja.gx.BSize;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BGridPane;

public class BSimulationPreviewDialog
  extends BDialog
{
  /**
   * Keys, request names, bean names and text pieces that the class reads by index; each entry is
   * built once at class load by running xorChars and then decodeString.
   */
  private static final String[] lookupStrings = {decodeString(xorChars("")), 
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), 
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), 
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), 
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), 
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars(""))};
  
  public Type getType()
  {
    return TYPE;
  }
  
  static Class typeClass;
  
  /**
   * Registers the class with the Baja type system; typeClass caches the resolved Class, so
   * resolveClass runs only while it is still null.
   */
  public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = BSimulationPreviewDialog.resolveClass(decodeString(xorChars("")), false)));
  /**
   * Copied from static fields of the bus config dialog in loadSessionContext; every request the
   * dialog creates uses this id and controller, so both must be set first.
   */
  String sessionId;
  UIFwController controller;
  BPreviewDetailsConfig previewDetailsConfig;
  BButton actionButton;
  BGridPane contentGrid;
  BLabel messageLabel;
  BButton messageButton;
  BButton statusButton;
  BWidget owner;
  BPreviewPane previewPane;
  BDisplaySegments displaySegments;
  BButton leftKeyButton;
  BButton middleKeyButton;
  BButton rightKeyButton;
  BRadioButton firstRadioButton;
  BRadioButton secondRadioButton;
  ToggleCommandGroup radioGroup;
  
  /**
   * Submits a request on the session before closing; the response is not read.
   */
  public void windowClosing(BWindowEvent event)
  {
    IUIFwRequest request = controller.createRequest(sessionId, lookupStrings[1]);
    controller.submitRequest(request);
    close();
  }
  
  public void openDialog()
  {
    // contentGrid is built in initializeDialogWidgets, so openDialog must come after construction.
    setContent(contentGrid);
    setResizable(true);
    
    setBoundsCenteredOnOwner();
    setTitle(lookupStrings[0]);
    open(350.0D, 200.0D, 540.0D, 490.0D);
  }
  
  /**
   * The copied canvas children are picked by fixed index: 0 is hidden, 1 and 2 get black
   * backgrounds, 4 and 5 become the radio pair, 7 is the message label, 8 is the status button, 9
   * is the message button and 10 is the action button. A change to the preview pane's child order
   * must keep these positions.
   */
  public void initializeDialogWidgets()
  {
    // Copied to a local so that the loop can clear it after its first pass without changing the
    // shared field.
    boolean flag = BKFPaneBase.skipFlag;
    
    // This instance is kept only if the loop below finds no border pane; each border pane found
    // gets its own new instance, and the last one wins.
    displaySegments = new BDisplaySegments();
    
    BBorderPane previewPaneCopy = (BBorderPane)((BBorderPane)previewPane.getChildWidgets()[0]).newCopy();
    BBorderPane screenTypePane = new BBorderPane();
    // Padding of 175 on the left and right holds the 60 by 25 canvas below in a narrow centre
    // strip.
    screenTypePane.setPadding(BInsets.make(0.0D, 175.0D, 0.0D, 175.0D));
    
    BCanvasPane previewImageCanvasPane = new BCanvasPane();
    previewImageCanvasPane.setViewSize(BSize.make(60.0D, 25.0D));

    // One column, so the preview copy and the padded canvas stack top to bottom in the order they
    // are added.
    contentGrid = new BGridPane(1);
    
    BWidget[] widgets = ((BCanvasPane)previewPaneCopy.getContent()).getChildWidgets();
    previewPaneCopy.setSize(375.0D, 275.0D);
    widgets[0].setVisible(false);
    
    ((BLabel)widgets[1]).setBackground(BBrush.makeSolid(BColor.black));
    ((BLabel)widgets[2]).setBackground(BBrush.makeSolid(BColor.black));
    
    screenTypePane.setContent(previewImageCanvasPane);
    
    contentGrid.add(lookupStrings[3], previewPaneCopy);
    contentGrid.add(lookupStrings[2], screenTypePane);
    
    firstRadioButton = ((BRadioButton)widgets[4]);
    firstRadioButton.setCommand(new ToggleCommand(firstRadioButton, lookupStrings[6]), false, false);
    firstRadioButton.setSelected(true);
    
    secondRadioButton = ((BRadioButton)widgets[5]);
    secondRadioButton.setSelected(false);
    secondRadioButton.setCommand(new ToggleCommand(secondRadioButton, lookupStrings[5]), false, false);
    

    // Grouping both toggle commands makes the radios exclusive, so selecting one clears the other;
    // the first starts selected.
    radioGroup = new ToggleCommandGroup();
    radioGroup.add((ToggleCommand)firstRadioButton.getCommand());
    radioGroup.add((ToggleCommand)secondRadioButton.getCommand());
    
    BFont boldFont = BFont.make(lookupStrings[4], 11.0D, 1);
    
    messageLabel = ((BLabel)widgets[7]);
    messageLabel.setFont(boldFont);
    messageLabel.setVisible(false);
    
    messageButton = ((BButton)widgets[9]);
    messageButton.setVisible(false);
    
    statusButton = ((BButton)widgets[8]);
    statusButton.setVisible(false);
    
    actionButton = ((BButton)widgets[10]);
    
    actionButton.setVisible(true);
    
    int i = 0;
    // when the shared flag is set, the first widget is handled before the bounds check
    while (flag || i < widgets.length)
    {
      flag = false;
      // Each border pane child gets fresh display segments whose keys overwrite the three key
      // fields, so with two border panes only the second one's keys are subscribed later.
      if ((widgets[i] instanceof BBorderPane))
      {
        displaySegments = new BDisplaySegments();
        ((BBorderPane)widgets[i]).setContent(displaySegments.init());
        
        leftKeyButton = displaySegments.getLeftKey();
        middleKeyButton = displaySegments.getMiddleKey();
        rightKeyButton = displaySegments.getRightKey();
        
        // The key lists are filled only after the key buttons are fetched from the same segment
        // set.
        displaySegments.populateLeftKeysList();
        displaySegments.populateMiddleKeysList();
        displaySegments.populateRightKeysList();
      }
      i++;
    }
  }
  
  /**
   * Forces the view type to Tenant and attaches the current display segments to the request bean
   * before submitting. The forward name is then compared, ignoring case, with three names: the
   * first shows lexicon error text and the message button, the second shows text built from the
   * selected model tag, and the third hides the message. Normally a match returns at once; when
   * the shared skip flag is true, the later checks still run.
   */
  private final void refreshPreview()
  {
    boolean hideStatusFlag = BKFPaneBase.skipFlag;
    IUIFwRequest request = controller.createRequest(sessionId, lookupStrings[12]);
    // Stores the wall module's own preview config in the field; the request bean read next is set
    // up separately.
    previewDetailsConfig = 
    
      ((BSBusWallModule)request.getSession().getBean(lookupStrings[18])).getKFConfiguration().getPreviewDetailsConfig();
    

    BPreviewDetailsConfig previewConfig = (BPreviewDetailsConfig)request.getBean(lookupStrings[7]);
    previewConfig.set(lookupStrings[13], BEnumSimulationViewType.Tenant);
    previewConfig.add(lookupStrings[16], displaySegments);
    UIFwResponse response = (UIFwResponse)controller.submitRequest(request);

    if (response.getForwardCfg().getName().equalsIgnoreCase(lookupStrings[11]))
    {
      messageLabel.setText(" " + new BUtilityClass().getTextFromLexicon(lookupStrings[10]).toString());
      messageLabel.setVisible(true);
      messageLabel.setHalign(BHalign.make(0));
      messageLabel.setForeground(BBrush.makeSolid(BColor.darkRed));
      messageButton.setVisible(true);
      messageButton.setEnabled(true);
      if (!hideStatusFlag) {
        return;
      }
    }
    if (response.getForwardCfg().getName().equalsIgnoreCase(lookupStrings[8]))
    {
      String modelNo = ((BSBusWallModule)controller.getSession(sessionId).getBean(lookupStrings[18]))
        .getKFConfiguration().getGeneralSettingsConfig().getModelSelected().getTag();
      // A null model tag falls back to a fixed table entry, so toUpperCase below always has a
      // value.
      if (modelNo == null) {
        modelNo = lookupStrings[14];
      }
      
      String statusText = lookupStrings[17] + 
        modelNo.toUpperCase() + lookupStrings[15];
      
      messageLabel.setText(statusText);
      messageLabel.setVisible(true);
      messageLabel.setHalign(BHalign.make(0));
      messageLabel.setForeground(BBrush.makeSolid(BColor.darkRed));
      messageButton.setVisible(false);
      if (!hideStatusFlag) {
        return;
      }
    }
    if (response.getForwardCfg().getName().equalsIgnoreCase(lookupStrings[9]))
    {
      messageLabel.setText("");
      messageLabel.setVisible(false);
      messageButton.setVisible(false);
    }
  }
  
  /**
   * Each subscriber is bound to this dialog and one widget; all of these fields are filled in
   * initializeDialogWidgets, which must run first.
   */
  public void initializeWidgetSubscriber()
  {
    new LeftKeyButtonSubscriber(this).subscribe(leftKeyButton);
    new MiddleKeyButtonSubscriber(this).subscribe(middleKeyButton);
    new RightKeyButtonSubscriber(this).subscribe(rightKeyButton);
    new PreviewRequestSubscriber(this).subscribe(firstRadioButton);
    new SecondRadioSubscriber(this).subscribe(secondRadioButton);
    new SimulationButtonSubscriber(this).subscribe(actionButton);
    new AlertButtonSubscriber(this).subscribe(messageButton);
  }
  
  // Unless asIs is set, the component type of the named class is returned.
  static Class resolveClass(String name, boolean asIs)
  {
    try
    {
      Class type = Class.forName(name);
      if (!asIs) {
        type = type.getComponentType();
      }
      return type;
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
  /**
   * Reads static state, so the bus config dialog must have set its session and controller before
   * this dialog is constructed.
   */
  private final void loadSessionContext()
  {
    sessionId = BSBusConfigDialog.sessionId;
    controller = BSBusConfigDialog.uiController;
  }
  

  /**
   * The order matters: the session first, because the requests need the controller; widgets before
   * subscribers; and refreshPreview last, because it uses messageLabel and displaySegments. The
   * empty title passed to super is replaced in openDialog.
   */
  public BSimulationPreviewDialog(BWidget ow, BPreviewPane pp)
  {
    super(ow, "", true);
    loadSessionContext();
    
    owner = ow;
    previewPane = pp;
    

    initializeDialogWidgets();
    initializeWidgetSubscriber();
    refreshPreview();
  }
  
  // A single-character string gets an extra XOR on its first character.
  private static char[] xorChars(String s)
  {
    char[] chars = s.toCharArray();
    // The loop body runs at most once, so a one-character string is XOR-ed twice at index 0: with
    // 0x2E here and with 119 in decodeString.
    for (int length = chars.length; length < 2; length = chars.length) { if (length == 0) break;
      chars[0] = ((char)(chars[0] ^ 0x2E));
      break;
    }
    return chars;
  }
  
  // Each character is XOR-ed with a key that cycles over the character index.
  private static String decodeString(char[] chars)
  {
    int i = 0; int length = chars.length;
    // Keys by i % 5: 0 gives 119, 1 and 2 give 26, 3 gives 53, and 4 gives 46. For example, index
    // 7 has 7 % 5 = 2, so its key is 26. Interning makes equal results share one instance.
    do { chars[i] = ((char)(chars[i] ^ 
        (i % 5 == 1 ? 26 : i % 5 == 2 ? 26 : i % 5 == 3 ? 53 : i % 5 != 0 ? 46 : 119)));i++;
    } while (i < length);
    return new String(chars).intern();
  }
}

/*
 * Builds and runs a modal preview dialog for a wall module simulation. The constructor first takes
 * the shared session id and controller. It then copies the preview pane's first panel into a
 * one-column grid and attaches subscribers to the key, radio, preview and warning buttons. Finally
 * it asks the controller once for the preview status and shows the answer in a status label.
 * openDialog shows the grid built earlier, and closing the window submits one more request before
 * the dialog closes; each subscriber is given this dialog and so shares its fields.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusConfigDialog;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BPreviewDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui.BDisplaySegments;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.generic.ui.framework.UIFwResponse;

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
  public static final Type TYPE;
  BWidget ownerWidget;
  BPreviewPane previewPane;
  BDisplaySegments displaySegments;
  BButton leftKeyButton;
  BButton middleKeyButton;
  BButton rightKeyButton;
  BRadioButton primaryRadio;
  BRadioButton secondaryRadio;
  ToggleCommandGroup radioGroup;
  String sessionId;
  UIFwController controller;
  BPreviewDetailsConfig previewDetailsConfig;
  BButton previewButton;
  BGridPane contentGrid;
  BLabel statusLabel;
  BButton warningButton;
  BButton hiddenButton;
  static Class typeClass;
  /**
   * Twenty strings are resolved once at class load, and the methods below pick them by index, so
   * the order of entries matters.
   */
  private static final String[] STRINGS = { decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")) };
  
  /**
   * Resolves the class once, caches it in typeClass and registers it with Sys.loadType; if
   * resolution fails, decodeClass throws NoClassDefFoundError and class initialization fails.
   */
  static
  {
    Class cls = typeClass;
    if (cls == null)
    {
      cls = decodeClass(decodeString(decodeChars("")), false);
      typeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  public void windowClosing(BWindowEvent ev)
  {
    // Sends the controller a request under the shared session before closing, so controller and
    // sessionId must already be set by loadSessionContext.
    IUIFwRequest request = 
      this.controller.createRequest(this.sessionId, STRINGS[19]);
    this.controller.submitRequest(request);
    close();
  }
  
  public void openDialog()
  {
    // contentGrid is built only by initializeDialogWidgets, so this works only after the
    // constructor has finished.
    setContent(this.contentGrid);
    setResizable(true);
    setBoundsCenteredOnOwner();
    setTitle(STRINGS[0]);
    open(350.0D, 200.0D, 540.0D, 490.0D);
  }
  
  public void initializeDialogWidgets()
  {
    // controlFlag decides below whether the scan loop checks its bound before the first element;
    // when it is zero, the bound is checked before every element.
    int flag = BKFPaneBase.controlFlag;
    this.displaySegments = new BDisplaySegments();
    // Works on newCopy() of the preview pane's first child, which must be a BBorderPane holding a
    // BCanvasPane, so edits here leave the preview pane's own widgets alone.
    BBorderPane copyPanel1 = (BBorderPane)((BBorderPane)this.previewPane.getChildWidgets()[0]).newCopy();
    // The second grid row is an empty canvas padded by 175 on the left and right, which serves as
    // spacing below the copied panel.
    BBorderPane copyPanel2 = new BBorderPane();
    copyPanel2.setPadding(BInsets.make(0.0D, 175.0D, 0.0D, 175.0D));
    BCanvasPane canvasPane = new BCanvasPane();
    canvasPane.setViewSize(BSize.make(60.0D, 25.0D));
    this.contentGrid = new BGridPane(1);
    // Children are picked by index, so the canvas needs at least 11 of them: labels at 1, 2 and 7,
    // radio buttons at 4 and 5, and buttons at 8, 9 and 10. Anything else throws a cast or index
    // exception.
    BWidget[] feed = ((BCanvasPane)copyPanel1.getContent()).getChildWidgets();
    copyPanel1.setSize(375.0D, 275.0D);
    feed[0].setVisible(false);
    ((BLabel)feed[1]).setBackground(BBrush.makeSolid(BColor.black));
    ((BLabel)feed[2]).setBackground(BBrush.makeSolid(BColor.black));
    copyPanel2.setContent(canvasPane);
    this.contentGrid.add(STRINGS[18], copyPanel1);
    this.contentGrid.add(STRINGS[14], copyPanel2);
    this.primaryRadio = ((BRadioButton)feed[4]);
    this.primaryRadio.setCommand(new ToggleCommand(this.primaryRadio, STRINGS[17]), false, false);
    this.primaryRadio.setSelected(true);
    this.secondaryRadio = ((BRadioButton)feed[5]);
    this.secondaryRadio.setSelected(false);
    this.secondaryRadio.setCommand(new ToggleCommand(this.secondaryRadio, STRINGS[16]), false, false);
    // Putting both toggle commands in one group makes the two radios exclusive, and primary starts
    // selected.
    this.radioGroup = new ToggleCommandGroup();
    this.radioGroup.add((ToggleCommand)this.primaryRadio.getCommand());
    this.radioGroup.add((ToggleCommand)this.secondaryRadio.getCommand());
    BFont defaultFont = BFont.make(STRINGS[15], 11.0D, 1);
    this.statusLabel = ((BLabel)feed[7]);
    this.statusLabel.setFont(defaultFont);
    this.statusLabel.setVisible(false);
    this.warningButton = ((BButton)feed[9]);
    this.warningButton.setVisible(false);
    this.hiddenButton = ((BButton)feed[8]);
    this.hiddenButton.setVisible(false);
    this.previewButton = ((BButton)feed[10]);
    this.previewButton.setVisible(true);
    // Walks every canvas child and gives each BBorderPane its own new BDisplaySegments, which
    // replaces the one made above. With panes at 3 and 6, displaySegments and the three key
    // buttons end up on the pane at 6.
    int iterator = 0;
    int count = flag == 0 ? 1 : 0;
    for (;;)
    {
      if (count != 0)
      {
        if (iterator >= feed.length) {
          return;
        }
        count = 0;
        continue;
      }
      if ((feed[iterator] instanceof BBorderPane))
      {
        this.displaySegments = new BDisplaySegments();
        ((BBorderPane)feed[iterator]).setContent(this.displaySegments.init());
        this.leftKeyButton = this.displaySegments.getLeftKey();
        this.middleKeyButton = this.displaySegments.getMiddleKey();
        this.rightKeyButton = this.displaySegments.getRightKey();
        this.displaySegments.populateLeftKeysList();
        this.displaySegments.populateMiddleKeysList();
        this.displaySegments.populateRightKeysList();
      }
      iterator++;
      count = 1;
    }
  }
  
  /**
   * Sends a request carrying the Tenant view type and the current displaySegments. It then sets
   * the status label and warning button from the forward name in the controller's answer, compared
   * case-insensitively.
   */
  private final void refreshPreviewStatus()
  {
    int flag = BKFPaneBase.controlFlag;
    IUIFwRequest iFwRequest = this.controller.createRequest(this.sessionId, STRINGS[7]);
    // The wall module's stored preview config is kept in previewDetailsConfig, while the request's
    // own bean is the one that gets filled and sent.
    BPreviewDetailsConfig tempConfig = ((BSBusWallModule)iFwRequest.getSession().getBean(STRINGS[2])).getKFConfiguration().getPreviewDetailsConfig();
    this.previewDetailsConfig = tempConfig;
    BPreviewDetailsConfig previewConfig = (BPreviewDetailsConfig)iFwRequest.getBean(STRINGS[8]);
    previewConfig.set(STRINGS[6], BEnumSimulationViewType.Tenant);
    previewConfig.add(STRINGS[11], this.displaySegments);
    UIFwResponse response = (UIFwResponse)this.controller.submitRequest(iFwRequest);
    if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[9]))
    {
      this.statusLabel.setText(new StringBuffer(" ").append(new BUtilityClass().getTextFromLexicon(STRINGS[4]).toString()).toString());
      this.statusLabel.setVisible(true);
      this.statusLabel.setHalign(BHalign.make(0));
      this.statusLabel.setForeground(BBrush.makeSolid(BColor.darkRed));
      this.warningButton.setVisible(true);
      this.warningButton.setEnabled(true);
      // When controlFlag is zero, only the first matching branch runs; otherwise the later names
      // are still compared.
      if (flag == 0) {
        return;
      }
    }
    if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[1]))
    {
      String sendCommand = null;
      // The model tag comes from the controller's session for sessionId, not from the request's
      // session; a null tag falls back to STRINGS[10].
      String wMName = ((BSBusWallModule)this.controller.getSession(this.sessionId).getBean(STRINGS[2])).getKFConfiguration()
        .getGeneralSettingsConfig().getModelSelected().getTag();
      if (null == wMName) {
        wMName = STRINGS[10];
      }
      // For a tag "abc", the message is STRINGS[5] + "ABC" + STRINGS[3].
      sendCommand = new StringBuffer(STRINGS[5]).append(wMName.toUpperCase()).append(STRINGS[3]).toString();
      this.statusLabel.setText(sendCommand);
      this.statusLabel.setVisible(true);
      this.statusLabel.setHalign(BHalign.make(0));
      this.statusLabel.setForeground(BBrush.makeSolid(BColor.darkRed));
      this.warningButton.setVisible(false);
      if (flag == 0) {
        return;
      }
    }
    if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[12]))
    {
      // For this answer the label is cleared and hidden, and the warning button is hidden again.
      BUtilityClass.LOG.trace(STRINGS[13]);
      this.statusLabel.setText("");
      this.statusLabel.setVisible(false);
      this.warningButton.setVisible(false);
    }
  }
  
  /**
   * Needs initializeDialogWidgets to have run first, because it reads the button and radio fields.
   */
  public void initializeWidgetSubscriber()
  {
    new LeftKeySubscriber(this).subscribe(this.leftKeyButton);
    new MiddleKeySubscriber(this).subscribe(this.middleKeyButton);
    new RightKeySubscriber(this).subscribe(this.rightKeyButton);
    new PrimaryRadioSubscriber(this).subscribe(this.primaryRadio);
    new SecondaryRadioSubscriber(this).subscribe(this.secondaryRadio);
    new SimulationSubmitListener(this).subscribe(this.previewButton);
    new WarningButtonSubscriber(this).subscribe(this.warningButton);
  }
  
  // with false, an array type name yields its element class
  static Class decodeClass(String name, boolean keepArrayType)
  {
    try
    {
      Class clz = Class.forName(name);
      if (!keepArrayType) {
        // For a name that is not an array type, getComponentType returns null.
        clz = clz.getComponentType();
      }
      return clz;
    }
    catch (ClassNotFoundException ex)
    {
      // Rethrows as an Error, so a failure inside a static initializer propagates without a throws
      // clause.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
  private final void loadSessionContext()
  {
    // Reads static fields of BSBusConfigDialog, so that dialog must have set them before this one
    // is built.
    this.sessionId = BSBusConfigDialog.sessionId;
    this.controller = BSBusConfigDialog.uiController;
  }
  
  public BSimulationPreviewDialog(BWidget ownerWidget, BPreviewPane previewPane)
  {
    super(ownerWidget, "", true);
    // Order matters: the status request needs the session context, and the widgets must exist
    // before subscribers attach and the status label is written.
    loadSessionContext();
    this.ownerWidget = ownerWidget;
    this.previewPane = previewPane;
    initializeDialogWidgets();
    initializeWidgetSubscriber();
    refreshPreviewStatus();
  }
  
  // a single char is masked here; longer input is left to decodeString
  private static char[] decodeChars(String src)
  {
    char[] chars = src.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] = ((char)(chars[0] ^ 0x1D));
    return chars;
  }
  
  private static String decodeString(char[] chars)
  {
    // XORs each char in place with a key chosen by position modulo 5, then returns the interned
    // result; for example, position 7 falls in case 2 and uses 105.
    int pos = 0;
    do
    {
      int ch;
      switch (pos % 5)
      {
      case 0: 
        ch = 87;
        break;
      case 1: 
        ch = 16;
        break;
      case 2: 
        ch = 105;
        break;
      case 3: 
        ch = 1;
        break;
      default: 
        ch = 29;
      }
      chars[pos] = ((char)(chars[pos] ^ ch));
      pos++;
    } while (pos < chars.length);
    return new String(chars).intern();
  }
}

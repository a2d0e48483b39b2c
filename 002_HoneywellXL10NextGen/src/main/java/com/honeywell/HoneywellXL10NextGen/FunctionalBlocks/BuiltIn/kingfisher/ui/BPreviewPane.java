/*
 * Acts as the preview step of a wall module configuration dialog. makeStaticReferences looks up
 * the pane's labels, buttons and radio buttons in the given container, embeds a BDisplaySegments
 * widget, groups the two radio commands and subscribes a handler object to each key, radio and the
 * action button. load then disables the container's preview control, builds a request on the
 * dialog's session, attaches the display segments to the request's details config, submits it and
 * shows or hides a message and action button based on the response's forward name. unload and
 * reset re-enable the preview, and unload also submits a second request. load reads widget fields
 * set in makeStaticReferences, so that method has to run first.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusConfigDialog;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BPreviewDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui.BDisplaySegments;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.StepContainerException;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.generic.ui.framework.UIFwResponse;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BBorderPane;

public class BPreviewPane extends BKFPaneBase {
   public static final Type TYPE;
   /**
    * Holds the toggle commands of the two radio buttons; built in makeStaticReferences.
    */
   ToggleCommandGroup toggleGroup;
   /**
    * Copied from the static fields of BSBusConfigDialog when the pane is constructed; every
    * request in load and unload goes through this controller and session.
    */
   UIFwController controller;
   String sessionId;
   /**
    * Read from the session's wall module bean on each load and used there for trace logging.
    */
   BPreviewDetailsConfig previewDetailsConfig;
   BBorderPane segmentsPane;
   BDisplaySegments displaySegments;
   /**
    * Widget returned by displaySegments.init(); it becomes the content of segmentsPane.
    */
   BWidget segmentsContent;
   /**
    * The three key buttons come from displaySegments, not from the container.
    */
   BButton leftKeyButton;
   BButton middleKeyButton;
   BButton rightKeyButton;
   BRadioButton defaultRadio;
   BRadioButton secondaryRadio;
   BLabel leftHeaderLabel;
   BLabel rightHeaderLabel;
   BBorderPane detailsPane;
   BLabel titleLabel;
   BLabel messageLabel;
   BButton actionButton;
   BButton hiddenButtonOne;
   BButton hiddenButtonTwo;
   /**
    * Caches the class found by the static block, which only looks it up while this is null.
    */
   static Class typeClass;
   /**
    * Names and texts the members use by index, each built once at class load by passing a literal
    * through xorToString and then xorChars.
    */
   private static final String[] encodedStrings = {xorChars(xorToString("")), xorChars(xorToString("")), xorChars(xorToString("")),
         xorChars(xorToString("")),
         xorChars(xorToString("")),
         xorChars(xorToString("")),
         xorChars(xorToString("")),
         xorChars(xorToString("")),
         xorChars(xorToString("")),
         xorChars(xorToString("")), xorChars(xorToString("")),
         xorChars(xorToString("")), xorChars(xorToString("")),
         xorChars(xorToString("")), xorChars(xorToString("")),
         xorChars(xorToString("")),
         xorChars(xorToString("")), xorChars(xorToString("")),
         xorChars(xorToString("")), xorChars(xorToString("")),
         xorChars(xorToString("")), xorChars(xorToString("")), xorChars(xorToString("")),
         xorChars(xorToString("")), xorChars(xorToString("")),
         xorChars(xorToString("")), xorChars(xorToString("")), xorChars(xorToString("")),
         xorChars(xorToString("")), xorChars(xorToString("")),
         xorChars(xorToString("")), xorChars(xorToString("")),
         xorChars(xorToString(""))};

   static {
      // Resolves the class only if typeClass is still null, then registers it with Sys.loadType to
      // produce TYPE. With keepClass false, loadClass returns the component type of the loaded
      // class.
      Class loaded = typeClass;
      if (loaded == null) {
         loaded = loadClass(xorChars(xorToString("")), false);
         typeClass = loaded;
      }

      TYPE = Sys.loadType(loaded);
   }

   public Type getType() {
      return TYPE;
   }

   public void makeStaticReferences(BWidget container) {
      // An 11-point font that is applied only to messageLabel below.
      BFont labelBoldFont = BFont.make(encodedStrings[21], 11.0D, 1);
      // Each widget is fetched from the container by a name from encodedStrings, so the container
      // must hold a widget of the cast type under each name or a ClassCastException follows.
      this.detailsPane = (BBorderPane)container.get(encodedStrings[23]);
      this.detailsPane.setBorder(BBorder.none);
      this.titleLabel = (BLabel)container.get(encodedStrings[30]);
      this.titleLabel.setFont(BFont.make(encodedStrings[25]));
      this.leftHeaderLabel = (BLabel)container.get(encodedStrings[28]);
      this.leftHeaderLabel.setBackground(BBrush.makeSolid(BColor.black));
      this.rightHeaderLabel = (BLabel)container.get(encodedStrings[26]);
      this.rightHeaderLabel.setBackground(BBrush.makeSolid(BColor.black));
      this.messageLabel = (BLabel)container.get(encodedStrings[29]);
      this.messageLabel.setFont(labelBoldFont);
      // The message label and action button start hidden; load decides whether to show them.
      this.messageLabel.setVisible(false);
      this.actionButton = (BButton)container.get(encodedStrings[24]);
      this.actionButton.setVisible(false);
      this.hiddenButtonTwo = (BButton)container.get(encodedStrings[19]);
      this.hiddenButtonTwo.setVisible(false);
      this.hiddenButtonOne = (BButton)container.get(encodedStrings[20]);
      this.hiddenButtonOne.setVisible(false);
      this.segmentsPane = (BBorderPane)container.get(encodedStrings[17]);
      // The segments widget is created here rather than found in the container, and it must be
      // initialised before its key buttons are read.
      this.displaySegments = new BDisplaySegments();
      this.segmentsContent = this.displaySegments.init();
      this.segmentsPane.setContent(this.segmentsContent);
      this.segmentsPane.setBorder(BBorder.none);
      this.leftKeyButton = this.displaySegments.getLeftKey();
      this.middleKeyButton = this.displaySegments.getMiddleKey();
      this.rightKeyButton = this.displaySegments.getRightKey();
      this.defaultRadio = (BRadioButton)container.get(encodedStrings[22]);
      // The default radio starts selected and the secondary one unselected, matching the state
      // load restores after each request.
      this.defaultRadio.setCommand(new ToggleCommand(this.defaultRadio, encodedStrings[27]), false, false);
      this.defaultRadio.setSelected(true);
      this.secondaryRadio = (BRadioButton)container.get(encodedStrings[31]);
      this.secondaryRadio.setSelected(false);
      this.secondaryRadio.setCommand(new ToggleCommand(this.secondaryRadio, encodedStrings[18]), false, false);
      // Both radio commands are added to one group, so the getCommand casts rely on the
      // ToggleCommands set just above.
      this.toggleGroup = new ToggleCommandGroup();
      this.toggleGroup.add((ToggleCommand)this.defaultRadio.getCommand());
      this.toggleGroup.add((ToggleCommand)this.secondaryRadio.getCommand());
      // The key lists are filled before the handlers below are subscribed to the key buttons.
      this.displaySegments.populateLeftKeysList();
      this.displaySegments.populateMiddleKeysList();
      this.displaySegments.populateRightKeysList();
      (new LeftKeyHandler(this)).subscribe(this.leftKeyButton);
      (new MiddleKeyHandler(this)).subscribe(this.middleKeyButton);
      (new RightKeyHandler(this)).subscribe(this.rightKeyButton);
      (new DefaultRadioHandler(this)).subscribe(this.defaultRadio);
      (new SecondaryRadioHandler(this)).subscribe(this.secondaryRadio);
      (new ActionButtonHandler(this)).subscribe(this.actionButton);
   }

   public void load() throws StepContainerException {
      // Captured before super.load(). When it is 0, a matching forward branch returns at once;
      // otherwise the later forward-name checks also run.
      int controlFlag = BKFPaneBase.controlFlag;
      super.load();
      ((BKFContainer)this.getContainer()).setActivePane(this);
      ((BKFContainer)this.getContainer()).getPreview().setEnabled(false);
      // Every load builds a new request on the dialog's session, so nothing carries over between
      // loads except the fields of this pane.
      IUIFwRequest request = this.controller.createRequest(this.sessionId, encodedStrings[14]);
      // The session's wall module config is separate from the request's own details bean fetched
      // on the next line.
      this.previewDetailsConfig = ((BSBusWallModule)request.getSession().getBean(encodedStrings[11])).getKFConfiguration().getPreviewDetailsConfig();
      // The request's details bean gets the Tenant view type and the displaySegments widget, so
      // the submitted request carries both.
      BPreviewDetailsConfig _previewDetailsConfig = (BPreviewDetailsConfig)request.getBean(encodedStrings[12]);
      _previewDetailsConfig.set(encodedStrings[6], BEnumSimulationViewType.Tenant);
      BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[3])).append(this.previewDetailsConfig.get(encodedStrings[2])).toString());
      Property preDetailProp = this.previewDetailsConfig.getProperty(encodedStrings[2]);
      BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[10])).append(preDetailProp).toString());
      // Added under the same name whose current value is logged just above.
      _previewDetailsConfig.add(encodedStrings[2], this.displaySegments);
      UIFwResponse response = (UIFwResponse)this.controller.submitRequest(request);
      // The radios are put back to the default choice after every submit, whatever the response.
      this.defaultRadio.setSelected(true);
      this.secondaryRadio.setSelected(false);
      // This outcome shows a lexicon text after a leading space in dark red and enables the action
      // button so the user can respond.
      if (response.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[13])) {
         this.messageLabel.setText((new StringBuffer(" ")).append((new BUtilityClass()).getTextFromLexicon(encodedStrings[9]).toString()).toString());
         this.messageLabel.setVisible(true);
         this.messageLabel.setHalign(BHalign.make(0));
         this.messageLabel.setForeground(BBrush.makeSolid(BColor.darkRed));
         this.actionButton.setVisible(true);
         this.actionButton.setEnabled(true);
         if (controlFlag == 0) {
            return;
         }
      }

      // This outcome builds a message from the selected model tag in upper case between two table
      // strings and hides the action button.
      if (response.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[4])) {
         String model = ((BSBusWallModule)this.controller.getSession(this.sessionId).getBean(encodedStrings[11])).getKFConfiguration().getGeneralSettingsConfig().getModelSelected().getTag();
         // A null tag is replaced before toUpperCase, which would otherwise throw a
         // NullPointerException.
         model = model == null ? encodedStrings[0] : model;
         String message = (new StringBuffer(encodedStrings[8])).append(model.toUpperCase()).append(encodedStrings[7]).toString();
         this.messageLabel.setText(message);
         this.messageLabel.setVisible(true);
         this.messageLabel.setHalign(BHalign.make(0));
         this.messageLabel.setForeground(BBrush.makeSolid(BColor.darkRed));
         this.actionButton.setVisible(false);
         if (controlFlag == 0) {
            return;
         }
      }

      // This outcome clears and hides both the message and the action button.
      if (response.getForwardCfg().getName().equalsIgnoreCase(encodedStrings[1])) {
         BUtilityClass.LOG.trace(encodedStrings[5]);
         this.messageLabel.setText("");
         this.messageLabel.setVisible(false);
         this.actionButton.setVisible(false);
      }

   }

   /**
    * Re-enables the preview control that load disabled, then submits a request whose response is
    * not used.
    */
   public void unload() throws StepContainerException {
      super.unload();
      ((BKFContainer)this.getContainer()).getPreview().setEnabled(true);
      IUIFwRequest request = this.controller.createRequest(this.sessionId, encodedStrings[16]);
      this.controller.submitRequest(request);
   }

   /**
    * Only logs and re-enables the preview; unlike unload, it submits no request.
    */
   public void reset() {
      BUtilityClass.LOG.trace(encodedStrings[32]);
      this.enablePreview();
   }

   private final void enablePreview() {
      ((BKFContainer)this.getContainer()).getPreview().setEnabled(true);
   }

   /**
    * Wraps ClassNotFoundException in NoClassDefFoundError with the same message. With keepClass
    * false the result is the component type, which is null unless the named class is an array
    * type.
    */
   static Class loadClass(String className, boolean keepClass) {
      try {
         Class loaded = Class.forName(className);
         return keepClass ? loaded : loaded.getComponentType();
      } catch (ClassNotFoundException e) {
         String message = e.getMessage();
         throw new NoClassDefFoundError(message);
      }
   }

   /**
    * The values are read once, so changes to the dialog's static fields after construction are not
    * seen by this pane.
    */
   private final void initFromDialog() {
      this.controller = BSBusConfigDialog.controller;
      this.sessionId = BSBusConfigDialog.sessionId;
   }

   public BPreviewPane() {
      this.initFromDialog();
      BUtilityClass.LOG.trace(encodedStrings[15]);
   }

   // First decoding step: a single-character string gets its character XORed with a fixed key.
   private static char[] xorToString(String value) {
      // Arrays of two or more characters are returned untouched; only one-character input has its
      // character XORed with 0x76.
      char[] chars = value.toCharArray();
      int length;
      do {
         length = chars.length;
         if (length >= 2) {
            return chars;
         }
      } while (length == 0);

      chars[0] ^= 0x76;
      return chars;
   }

   // Second decoding step: XORs every character with a repeating five-value key.
   private static String xorChars(char[] chars) {
      // Works on the array in place and XORs each character with the key chosen by its index. For
      // a three-character array, positions 0, 1 and 2 use keys 84, 90 and 63.
      int length = chars.length;
      int index = 0;
      // With one character, checkEnd starts false, so that character is XORed before the length
      // check.
      boolean checkEnd = length > 1;

      while (true) {
         if (checkEnd) {
            if (length <= index) {
               // Interning makes equal results share one String instance.
               return (new String(chars)).intern();
            }
            checkEnd = false;
            continue;
         }

         int position = index;
         while (true) {
            char current = chars[position];
            int key;
            // The key repeats every five characters: index 5 uses 84 again, and index 6 uses 90.
            switch (index % 5) {
            case 0:
               key = 84;
               break;
            case 1:
               key = 90;
               break;
            case 2:
               key = 63;
               break;
            case 3:
               key = 15;
               break;
            default:
               key = 118;
               break;
            }

            chars[position] = (char)(current ^ key);
            ++index;
            if (length != 0) {
               checkEnd = true;
               break;
            }

            position = length;
         }
      }
   }
}

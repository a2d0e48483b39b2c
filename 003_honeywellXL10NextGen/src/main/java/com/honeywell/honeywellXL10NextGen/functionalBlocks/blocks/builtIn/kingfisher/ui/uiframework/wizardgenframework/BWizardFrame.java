package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.wizardgenframework;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BFrame;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BSplitPane;

/**
 * The BWizardFrame class is a generic Wizard framework that inheriting
 * classes extend to build situation specific Wizards.<br>
 * <br>
 * The frame consists of a title pane (title, step description and logo),
 * a split middle pane and a button pane with the cancel, previous, next and
 * finish buttons. Inheriting classes implement the button actions.
 */
public abstract class BWizardFrame extends BFrame {

    /**
     * Returns the lexicon text for the given key.
     */
    protected final String getTextFromLexicon(String key) {
        return getLexicon().getText(key);
    }

    /* ----------------------------------------------------------------
     * Attributes
     * ---------------------------------------------------------------- */
    protected BEdgePane  wizardPane ; // This frames wizard pane. This must be
                                      // protected so it can be accessed if
                                      // needed by add on's or overrides.
    private BInsets      middlePadding ;
    private BInsets      middleBorderInsets ;
    private BGridPane    titleGrid ; // This acts as the container for the title
                                    // pane.
    private BGridPane    titleLogoGrid ;
    public BBorderPane   middlePane ; // This frames middle pane.

    public BBorderPane   middleLeftBorder ;
    public BBorderPane   middleRightBorder ;
    public BBorderPane   buttonPane ; // This frames button pane.
    public BBorderPane   titleBorderPane ;
    private BSplitPane   middleSplit ;
    private BSplitPane   titleSplit ;

    public BButton       butNext ; //Next Push Button
    public BButton       butPrevious ; // Previous Push Button
    public BButton       butFinish ; // Finish Push Button
    public BButton       butCancel ; // Cancel Push Button
    private BLabel       titleLabel ;
    private BLabel       logoLabel ;
    private BLabel       stepLabel ; // This element holds and displays the step
                                     // description.
    private BScrollPane  leftScroll ;
    private BScrollPane  rightScroll ;
    private BBrush       titleBackground ;
    private BBrush       titleForeground ;
    private BBrush       rightBackground ;
    private BBrush       leftBackground ;
    public int           NEXT_ENABLE ;
    public int           PREVIOUS_ENABLE ;
    public int           FINISH_ENABLE ;

    /*
     * ---------------------------------------------------------------- *
     * Methods
     * ----------------------------------------------------------------
     */

    /**
     * This method sets which widget is displayed in the middleLeftBorder.
     */
    public void setLeftMiddleWidget(BWidget w) {
        middleLeftBorder.setContent(w) ;
    }

    /**
     * This is a helper method to do redundant tasks.
     */
    private final void applyPaneStyle(BBorderPane pane, BInsets ins) {
        pane.setBorder(BBorder.solid) ;
        pane.setPadding(ins) ;
    }

    /*-------------------------------------------------------------------
    // Set the input button mask. Input the OR of the masks that control
    // which buttons are enabled.
    //-------------------------------------------------------------------*/
    /**
     * This method controls the enable/disable characteristic of the next,
     * previous and finish buttons. The inputted "ORMASK" is used the determine
     * the action.
     */
    public void setButtonMask(int ORMASK) {
        butNext.setEnabled((ORMASK & NEXT_ENABLE) != 0) ;
        butPrevious.setEnabled((ORMASK & PREVIOUS_ENABLE) != 0) ;
        butFinish.setEnabled((ORMASK & FINISH_ENABLE) != 0) ;
    }

    /* ------------------------------------------------------------------
     * THE BELOW METHODS WILL BE IMPLEMENTED BY INHERITING CODES
     * ------------------------------------------------------------------
     */
    /**
     * Action of the next button, implemented by inheriting classes.
     */
    public abstract void next() ;

    /**
     * Action of the previous button, implemented by inheriting classes.
     */
    public abstract void previous() ;

    /**
     * Action of the finish button, implemented by inheriting classes.
     */
    public abstract void finish() ;

    /**
     * Action of the cancel button, implemented by inheriting classes.
     */
    public abstract void reset() ;

    /**
     * Update the wizard with a new panel and enabled buttons based on the mask
     * entered. Also set the step description.
     */
    public final void update(BWidget newPanel, int ORMASK, String desStr) {
        setStepDescription(desStr) ;
        update(newPanel, ORMASK) ;
    }

    /**
     * Update the wizard with a new panel and enabled buttons based on the mask
     * entered.
     */
    public final void update(BWidget newPanel, int ORMASK) {
        middleRightBorder.setContent(newPanel) ;
        setButtonMask(ORMASK) ;
    }

    /*
     * ---------------------------------------------------------------- *
     * Pane creation, styling and coloring methods.
     * ----------------------------------------------------------------
     */
    /**
     * Creates the title pane holding the title, the step description and the
     * logo.
     */
    protected BPane createTitlePane(String tlString) {
        boolean wdbg = BWizardFrame.debugEnabled ;

        titleBorderPane = new BBorderPane() ;
        titleBorderPane.setBorder(BBorder.none) ;
        titleBorderPane.setMargin(BInsets.make(0, 0, 0, 0)) ;
        titleBorderPane.setPadding(BInsets.make(0, 0, 0, 10)) ;

        titleSplit = new BSplitPane(BOrientation.horizontal, 0) ;
        titleSplit.setDividerWidth(0) ;
        titleSplit.setMoveableDivider(false) ;

        titleGrid = new BGridPane(1) ;
        titleGrid.setHalign(BHalign.left) ;
        titleGrid.setColorRows(true) ;
        titleGrid.setRowGap(5) ;
        titleGrid.setUniformRowHeight(true) ;
        titleGrid.setColumnAlign(BHalign.left) ;

        titleLabel = new BLabel("", BFont.make(encodedStrings[2]), BHalign.left) ;
        stepLabel = new BLabel("", BHalign.left) ;

        // Use vertical align top for both labels.
        stepLabel.setValign(BValign.top) ;
        titleLabel.setValign(BValign.top) ;

        if (tlString != null) {
            setTitleText(tlString) ;
        }

        titleGrid.add(encodedStrings[4], titleLabel) ;
        titleGrid.add(encodedStrings[3], stepLabel) ;

        titleLogoGrid = new BGridPane(1) ;
        titleLogoGrid.setHalign(BHalign.right) ;

        logoLabel = new BLabel(BImage.NULL) ;
        logoLabel.setHalign(BHalign.center) ;

        titleLogoGrid.add(encodedStrings[5], logoLabel) ;

        setTitleBkground(BBrush.makeSolid(BColor.make(71, 100, 174))) ;
        setTitleFrGround(BBrush.makeSolid(BColor.white)) ;

        titleSplit.setWidget2(titleLogoGrid) ;

        titleBorderPane.setContent(titleGrid) ;

        BEdgePane ep = new BEdgePane() ;

        ep.setTop(new BBorderPane(titleSplit, BInsets.make(0, 5, 0, 0))) ;
        ep.setCenter(titleBorderPane) ;

        if (wdbg) {
            BUtilityClass.debugCount++ ;
        }

        return ep ;
    }

    protected BBorderPane createMiddlePane() {
        middlePane = new BBorderPane() ;
        middlePadding = BInsets.make(0) ;
        middlePane.setPadding(middlePadding) ;

        middleSplit = new BSplitPane(BOrientation.horizontal, 25) ;

        setPaneMovable(true) ;
        middleSplit.setDividerWidth(5) ;

        middleLeftBorder = new BBorderPane() ;
        middleBorderInsets = BInsets.make(10, 10, 10, 10) ;
        applyPaneStyle(middleLeftBorder, middleBorderInsets) ;

        middleRightBorder = new BBorderPane() ;
        applyPaneStyle(middleRightBorder, middleBorderInsets) ;

        leftScroll = new BScrollPane() ;
        rightScroll = new BScrollPane() ;

        setScrollPolicy(BScrollBarPolicy.asNeeded) ;

        setLeftBkground(BBrush.makeSolid(BColor.make(191, 198, 217))) ;
        setRightBkground(BBrush.makeSolid(BColor.make(230, 230, 230))) ;

        leftScroll.setContent(middleLeftBorder) ;
        rightScroll.setContent(middleRightBorder) ;
        middleSplit.setWidget1(leftScroll) ;
        middleSplit.setWidget2(rightScroll) ;

        middlePane.setContent(middleSplit) ;

        setLeftMiddleWidget(new BGridPane(1)) ;

        return middlePane ;
    }

    /**
     * creating the panel for the buttons
     */
    public BBorderPane createButtonPane() {
        butNext = new BButton(getTextFromLexicon(encodedStrings[12])) ;
        butPrevious = new BButton(getTextFromLexicon(encodedStrings[9])) ;
        butFinish = new BButton(getTextFromLexicon(encodedStrings[8])) ;
        butCancel = new BButton(getTextFromLexicon(encodedStrings[15])) ;

        BFlowPane npb = new BFlowPane() ;
        npb.add(encodedStrings[14], butPrevious) ;
        npb.add(encodedStrings[10], butNext) ;

        // Put gap between buttons.
        BGridPane movePane = new BGridPane(2) ;

        movePane.setHalign(BHalign.right) ;
        movePane.setColumnAlign(BHalign.right) ;
        movePane.setColumnGap(30) ;

        movePane.add(encodedStrings[13], npb) ;
        movePane.add(encodedStrings[11], butFinish) ;

        BGridPane cbMovePane = new BGridPane(1) ;
        cbMovePane.add(encodedStrings[7], butCancel) ;
        cbMovePane.setColumnAlign(BHalign.left) ;
        cbMovePane.setHalign(BHalign.left) ;

        // Separate the cancel button from the other buttons.
        BSplitPane sepSplit = new BSplitPane(BOrientation.horizontal, 30) ;
        sepSplit.setMoveableDivider(false) ;
        sepSplit.setWidget1(cbMovePane) ;
        sepSplit.setWidget2(movePane) ;

        buttonPane = new BBorderPane() ;
        buttonPane.setPadding(BInsets.make(5, 5, 5, 5)) ;
        buttonPane.setBorder(BBorder.none) ;

        buttonPane.setContent(sepSplit) ;

        return buttonPane ;
    }

    /*
     * Scroll Policy (applies to both left and right widgets)
     */
    public void setScrollPolicy(BScrollBarPolicy scbp) {
        leftScroll.setBorderPolicy(scbp) ;
        rightScroll.setBorderPolicy(scbp) ;
    }

    public void setPaneMovable(boolean movable) {
        middleSplit.setMoveableDivider(movable) ;
    }

    public void setPaneDividerPosition(double divPos) {
        middleSplit.setDividerPosition(divPos) ;
    }

    public BBrush getLeftBkground() {
        return leftBackground ;
    }

    public BBrush getRightBkground() {
        return rightBackground ;
    }

    public void setLeftBkground(BBrush brush) {
        leftBackground = brush ;

        leftScroll.setViewportBackground(leftBackground) ;
        middleLeftBorder.setFill(leftBackground) ;
        middlePane.setFill(leftBackground) ;
    }

    public void setRightBkground(BBrush brush) {
        rightBackground = brush ;

        rightScroll.setViewportBackground(rightBackground) ;
        middleRightBorder.setFill(rightBackground) ;
    }

    /*
    *-------------------------------------------------------------------
    *            Text bean
    *-------------------------------------------------------------------
    */
    public String getTitleText() {
        return titleLabel.getText() ;
    }

    public void setTitleText(String tls) {
        if (tls == null) {
            throw new
                    NullPointerException(encodedStrings[1]) ;
        }

        // local (inside function) copy
        String lString = new StringBuffer().append(tls).toString() ;

        titleLabel.setText(lString) ;
    }

    /*-------------------------------------------------------------------
    //            Title bean
    //-------------------------------------------------------------------*/
    public void setTitleBkground(BBrush titleBrush) {
        if (titleBrush == null) {
            throw new NullPointerException(encodedStrings[16]) ;
        }

        titleBackground = titleBrush ;

        titleBorderPane.setFill(titleBackground) ;
        titleLabel.setBackground(titleBackground) ;
        stepLabel.setBackground(titleBackground) ;
        titleGrid.setBandBrush(titleBackground) ;
    }

    public void setTitleFrGround(BBrush titleBrush) {
        if (titleBrush == null) {
            throw new
                    NullPointerException(encodedStrings[6]) ;
        }

        titleForeground = titleBrush ;

        titleLabel.setForeground(titleForeground) ;
        stepLabel.setForeground(titleForeground) ;
    }

    /**
     * Helper functions to set the logo image
     */
    public void setLogo(BImage image) {
        if (image == null) {
            logoLabel.setImage(BImage.NULL) ;
            return ;
        }
        logoLabel.setImage(image) ;
    }

    /*
     * ---------------------------------------------------------------- *
     * step description label functions
     * ----------------------------------------------------------------
     */
    /**
     * Sets the processing step description
     */
    public void setStepDescription(String sds) {
        if (sds == null) {
            throw new
                    NullPointerException(encodedStrings[0]) ;
        }

        // Local copy of a string
        String lsds = new StringBuffer(" ").append(sds).toString() ;

        stepLabel.setText(lsds) ;
    }

    /*-------------------------------------------------------------------*
    API - Stuff to run Baja
     *-------------------------------------------------------------------*/

    /**
     * Returns a Baja type.
     */
    public Type getType() {
        return TYPE ;
    }

    static Class loadClass(String className, boolean isType) {
        try {
            Class c = Class.forName(className) ;
            if (!isType)
                c = c.getComponentType() ;
            return c ;
        } catch (ClassNotFoundException e) {
            String msg = e.getMessage() ;
            throw new NoClassDefFoundError(msg) ;
        }
    }

    public static final Type  TYPE ;
    static Class              cachedClass ;
    public static boolean     debugEnabled ;

    static {
        Class c = cachedClass ;
        if (c == null) {
            String n = decodeToString(prepareChars("")) ;
            boolean isType = false ;
            c = loadClass(n, isType) ;
            cachedClass = c ;
        }
        TYPE = Sys.loadType(c) ;
    }

    private static final String[] encodedStrings = new String[] {
            decodeToString(prepareChars("")) /*0*/ ,
            decodeToString(prepareChars("")) /*1*/ ,

            decodeToString(prepareChars("")) /*2*/ ,
            decodeToString(prepareChars("")) /*3*/ ,
            decodeToString(prepareChars("")) /*4*/ ,
            decodeToString(prepareChars("")) /*5*/ ,
            decodeToString(prepareChars("")) /*6*/ ,
            decodeToString(prepareChars("")) /*7*/ ,
            decodeToString(prepareChars("")) /*8*/ ,
            decodeToString(prepareChars("")) /*9*/ ,
            decodeToString(prepareChars("")) /*10*/ ,
            decodeToString(prepareChars("")) /*11*/ ,
            decodeToString(prepareChars("")) /*12*/ ,
            decodeToString(prepareChars("")) /*13*/ ,
            decodeToString(prepareChars("")) /*14*/ ,
            decodeToString(prepareChars("")) /*15*/ ,
            decodeToString(prepareChars("")) /*16*/ ,
                                                                    } ;

    // Initialization to the valid button masks.
    private final void initButtonMasks() {
        NEXT_ENABLE = 0x0001 ; // bit 0
        PREVIOUS_ENABLE = 0x0002 ; // bit 1
        FINISH_ENABLE = 0x0004 ; // bit 2
    }

    /**
     * Default constructor
     */
    public BWizardFrame() {
        super() ;
        initButtonMasks() ; // initialize the valid button masks to bit masks.
    }

    /**
     * Creates the wizard with the given title and builds its panes.
     */
    public BWizardFrame(String tls) {
        super(tls) ;

        initButtonMasks() ; // initialize the valid button masks to bit masks.

        wizardPane = new BEdgePane
                (
                        createTitlePane(tls) ,
                        createButtonPane() ,
                        null ,
                        null ,
                        createMiddlePane()
                ) ;

        setContent(wizardPane) ;

        // Subscribe the buttons to their repsective Subscribers.
        ResetSubscriber resetSubscriber = new ResetSubscriber(this) ;
        resetSubscriber.subscribe(butCancel) ;

        NextSubscriber nextSubscriber = new NextSubscriber(this) ;
        nextSubscriber.subscribe(butNext) ;

        FinishSubscriber finishSubscriber = new FinishSubscriber(this) ;
        finishSubscriber.subscribe(butFinish) ;

        PreviousSubscriber previousSubscriber = new PreviousSubscriber(this) ;
        previousSubscriber.subscribe(butPrevious) ;
    }

    /*
     * ---------------------------------------------------------------- *
     * String decoding helpers.
     * ----------------------------------------------------------------
     */
    private static char[] prepareChars(String str) {
        char[] r = str.toCharArray() ;
        int len ;
        do {
            len = r.length ;
            if (len >= 2) {
                return r ;
            }
        } while (len == 0) ;

        // single character strings carry an extra xor
        r[0] ^= 0x1c ;
        return r ;
    }

    // xor every character with a key repeating every five characters
    private static String decodeToString(char[] chars) {
        int len = chars.length ;
        int pos = 0 ;
        do {
            int key ;
            switch (pos % 5) {
                case 0:
                    key = 54 ;
                    break ;
                case 1:
                    key = 31 ;
                    break ;
                case 2:
                    key = 3 ;
                    break ;
                case 3:
                    key = 108 ;
                    break ;
                default:
                    key = 28 ;
                    break ;
            }
            chars[pos] = (char) (chars[pos] ^ key) ;
            pos++ ;
        } while (pos < len) ;

        return (new String(chars)).intern() ;
    }
}

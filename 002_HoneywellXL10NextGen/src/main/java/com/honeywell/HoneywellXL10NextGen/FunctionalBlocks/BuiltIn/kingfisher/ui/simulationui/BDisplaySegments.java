/*
 * Drives a simulated segment display: named child widgets of a supplied layout are looked up,
 * styled, and gathered into one ordered list whose positions match the bits of a BBitSet. The call
 * order matters: init builds the panes, makeStaticReferences then binds widgets, builds every
 * list, hands the sub-lists to the helper objects (label, fan, occupancy, status/mode and numeric
 * segments) and hides everything. After that, refresh shows or hides each listed widget by its bit
 * and re-enables the three key buttons to match. The show* and hide* methods pass value display on
 * to those helpers or to the alphanumeric and numeric segment widgets.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.common.BLayoutUtilKF;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.uigenframework.BAXUtilKF;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BStringTextField;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.IStaticReferenceCallback;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.tridium.kitpx.BBoundLabel;

import java.util.ArrayList;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.shape.BPolygon;
import javax.baja.util.BBitSet;

public class BDisplaySegments extends BWidget implements IStaticReferenceCallback, BIKFDisplay
{      
    /**
     * Runtime type of this widget, loaded in the static initializer from the class held in
     * bootstrapClass.
     */
    public static final Type TYPE;
    public Type getType() { return TYPE; }
    /**
     * Image ords for the icons, each built in the static initializer as STRINGS[84] plus this
     * module's name plus its own suffix; bindWidgets reads them when it sets the icon images.
     */
    public static String OCC_HOUSE_PATH;
    public static String OCC_OUT_MAN_PATH;
    public static String OCC_IN_MAN_PATH;
    public static String FAN_BLADE_PATH;
    public static String FAN_SPEED1_PATH;
    public static String FAN_SPEED2_PATH;
    public static String FAN_SPEED3_PATH;
    public static String SYSTEM_FLAME_PATH;
    public static String SYSTEM_FLAKE_PATH;

    /**
     * Companion ords built the same way as the paths above; nothing shown in this class reads
     * them.
     */
    public static String OCC_HOUSE_PATH_GRAY;
    public static String OCC_OUT_MAN_PATH_GRAY;
    public static String OCC_IN_MAN_PATH_GRAY;
    public static String FAN_BLADE_PATH_GRAY;
    public static String FAN_SPEED1_PATH_GRAY;
    public static String FAN_SPEED2_PATH_GRAY;
    public static String FAN_SPEED3_PATH_GRAY;
    public static String SYSTEM_FLAME_PATH_GRAY;
    public static String SYSTEM_FLAKE_PATH_GRAY;

    /**
     * Panes returned by BLayoutUtilKF.initPanes in init; resetState sets this to null.
     */
    public BWidget[] simPanes;
    /**
     * Pane whose content receives every alphanumeric polygon and numeric segment widget in
     * bindWidgets; it gets a solid border and a yellow-green fill there.
     */
    public BBorderPane simBorderPane;
    

    BLabel systemStatusLabel;
    BLabel heatModeLabel;
    BLabel coolModeLabel;
    BLabel autoModeLabel;
    BLabel offModeLabel;
    BLabel fanOnlyModeLabel;
    
    BBoundLabel systemFlakeIcon;
    BBoundLabel systemFlameIcon;
    
    BBoundLabel topMainValueLabel;
    
    BBoundLabel topSecondValueLabel;
    
    BBoundLabel topThirdValueLabel;
    
    BBoundLabel upperLeftValueLabel;
    
    BBoundLabel lowerLeftValueLabel;
    
    BLabel middleValueLabel;
    
    BBoundLabel upperMiddleValueLabel;
    
    BBoundLabel lowerMiddleValueLabel; 
    
    BBoundLabel upperRightValueLabel;
    
    BLabel topLeftLabel;
    
    BBoundLabel smallValueLabelS;
    
    BBoundLabel smallValueLabelT;
    
    BBoundLabel smallValueLabelU;
    
    BBoundLabel smallValueLabelV;
    
    BBoundLabel smallValueLabelW;
    
    BBoundLabel smallValueLabelX;
    
    BBoundLabel smallValueLabelY;
    
    BBoundLabel smallValueLabelZ;
    
    BLabel leftKeyLabelA;
    
    BLabel doneKeyLabel;
    
    BLabel keyLabelC;
    
    BLabel keyLabelD;
    
    BLabel fanIconLabel;
    
    BLabel middleKeyLabelF;
    
    BLabel middleKeyCancelLabel;
    
    BLabel keyLabelH;
    
    BLabel keyLabelI;
    
    BLabel middleKeyLabelJ;
    
    BLabel nextKeyLabel;
    
    BLabel nextKeyLabelL;
    
    BLabel emptyValueLabel;
    
    BLabel rightKeyLabelN;
    
    BLabel rightKeyLabelO;
    
    BLabel fanSpeedLabelP;
    
    BLabel fanSpeedLabelQ;
    
    BLabel fanSpeedLabelR; 
    
    BBoundLabel fanBladeIcon;
    
    BBoundLabel fanSpeed1Icon;
    
    BBoundLabel fanSpeed2Icon;
    
    BBoundLabel fanSpeed3Icon;
    
    BLabel occupancyLabelW;
    
    BBorderPane occHousePane;
    
    BBorderPane occOutManPane;
    
    BBoundLabel occHouseIcon;
    
    BLabel occHouseLabel;
    
    BBoundLabel occOutManIcon;
    
    BLabel occOutManLabel;    
    
    BBoundLabel occInManIcon;
   
    BBorderPane upperBorderPane;
    BBorderPane leftKeyPane;
    BBorderPane middleKeyPane;
    BListDropDown multiHomeDropDownA;  
    BListDropDown multiHomeDropDownB;  
    BListDropDown sharedHomeDropDown;  
    BLabel multiHomeLabelA;  
    BLabel multiHomeLabelB;  
    BLabel sharedHomeLabel;  
    BLabel singleHomeLabel;  
    BStringTextField singleHomeTextField;  
    BButton leftKey;
    BButton middleKey;
    BButton rightKey;
    BBorderPane colonPane;
    BLabel blackBarLabelA;
    BLabel blackBarLabelB;
    BLabel blackBarLabelC;
    BLabel blackBarLabelD;
    BLabel blackBarLabelE;
    BLabel blackBarLabelF;
    /**
     * Source of alphaNumSegmentList; it also takes the label and left/right value requests passed
     * through by the show methods.
     */
    BAlphaNumericSegments alphaNumericSegments;
    /**
     * Source of numericSegmentList; makeStaticReferences gives it colonPane, and it takes the time
     * and middle-value requests.
     */
    BNumericSegments numericSegments;
    LabelSegments labelSegments;
    OccupancyOverrideSegments occupancyOverrideSegments;
    FanSegments fanSegments;
    SystemStatusAndModeSegments systemStatusAndModeSegments;
    BCanvasPane canvasPane;
    /**
     * Polygons from createAlphaNumSegment; populateDisplaySegmentList reads indices 0 to 79, so
     * the list must hold at least 80 entries.
     */
    ArrayList alphaNumSegmentList;
    /**
     * Widgets from createNumericSegment; populateDisplaySegmentList reads indices 0 to 29, so at
     * least 30 entries are required.
     */
    ArrayList numericSegmentList;
    /**
     * Ordered list where entry n is driven by bit n of the set passed to refresh; its order is
     * fixed by populateDisplaySegmentList.
     */
    ArrayList displaySegmentList;
    ArrayList labelSegmentList;
    ArrayList overrideSegmentList;
    ArrayList fanSegmentList;
    ArrayList systemStatusSegmentList;
    ArrayList systemModeSegmentList;    
    
    /**
     * Widgets whose visibility decides whether each physical key button is enabled; resetState
     * creates them empty and the populate*KeysList methods refill them.
     */
    ArrayList leftKeysList;
    ArrayList middleKeysList;
    ArrayList rightKeysList;
    
    /**
     * All three fonts share the STRINGS[7] family and style 1; smallFont and smallValueFont are
     * made with identical arguments (size 9), mediumFont uses size 11.
     */
    BFont smallFont;
    BFont mediumFont;
    BFont smallValueFont;
    
    /**
     * Constructor for BDisplaySegments object
     */
    public BDisplaySegments()
    {
        // Every list starts null except the three key lists, so makeStaticReferences must run
        // before refresh, hideAllSegments or any list-based getter, or those calls dereference
        // null.
        resetState();
    }
    
    /**
     *
     * Method to initialize panes and its properties
     */
    public BWidget init()
    {
        // The layout helper is built with a false flag, the STRINGS[0] key and this class's
        // lexicon; its panes are kept in simPanes and the first widget returned by
        // doParentAssignment(this) becomes the result.
        BLayoutUtilKF toolSet = new BLayoutUtilKF( false, STRINGS[0], BAXUtilKF.getLexicon(
                getClass()  ) );                
        simPanes = toolSet.initPanes();      
        return toolSet.doParentAssignment( this )[0];
    }
        
    /*
    * Method to set static refernces for the seven segment UI
    */
    public void makeStaticReferences(BWidget widget)
    {    
        // Fresh lists and helpers are made on every call, so a second call rebuilds the groupings
        // rather than adding to the old ones.
        labelSegmentList  = new ArrayList();   
        overrideSegmentList = new ArrayList();   
        systemStatusSegmentList = new ArrayList();
        systemModeSegmentList = new ArrayList();
        fanSegmentList = new ArrayList();
        labelSegments = new LabelSegments();
        occupancyOverrideSegments = new OccupancyOverrideSegments();
        fanSegments = new FanSegments();
        systemStatusAndModeSegments = new SystemStatusAndModeSegments();
        
        // Binding has to come first: it fills the widget fields and creates alphaNumSegmentList
        // and numericSegmentList, which populateDisplaySegmentList indexes into.
        bindWidgets(widget);  
            populateDisplaySegmentList();   
            
            // Each group list is filled before it is handed to its helper, since the helper
            // receives the list object populated at that point.
            populateLabelSegmentList();
            labelSegments.setLabelSegments(labelSegmentList);
            
            populateFanSegmentList();
            fanSegments.setFanSegments(fanSegmentList);
            
            populateOverrideSegmentList();
            occupancyOverrideSegments.setOverrideSegments(overrideSegmentList);
        
            populateSystemStatusSegmentList();
            systemStatusAndModeSegments.setSystemStatusSegments(systemStatusSegmentList);
            populateSystemModeSegmentList();
            systemStatusAndModeSegments.setSystemModeSegments(systemModeSegmentList);
            
            // colonPane is only bound inside bindWidgets, so this assignment must follow it.
            numericSegments.setColonGroup(colonPane);
            // Leaves every entry of displaySegmentList hidden until the first refresh; the key
            // buttons are not updated here.
            hideAllSegments();
    }
    
    private final void bindWidgets(BWidget widget) 
    {           
        // flipFlag is read once, so changing it while the method runs has no effect on the loops
        // below.
        boolean debug = flipFlag;       
    
        // Each widget is fetched from the supplied layout by a name taken from STRINGS and cast to
        // the expected class; a missing or differently typed child fails at that cast or at the
        // first call on a null result.
        leftKey = (BButton)widget.get(STRINGS[56]);
        middleKey = (BButton)widget.get(STRINGS[33]);
        rightKey = (BButton)widget.get(STRINGS[76]);

        // The fonts are created here rather than in the constructor, so they stay null until
        // binding.
        smallFont = BFont.make(STRINGS[7], 9, 1);
        mediumFont = BFont.make(STRINGS[7], 11, 1);
        smallValueFont = BFont.make(STRINGS[7], 9, 1);
        
        // This pane must be bound before the segment loops at the end, which add their widgets
        // into its content.
        simBorderPane = (BBorderPane)widget.get(STRINGS[83]);
        simBorderPane.setBorder(BBorder.solid);
        simBorderPane.setFill(BBrush.makeSolid(BColor.yellowGreen));
                       
        systemStatusLabel = (BLabel)widget.get(STRINGS[47]); 
        systemStatusLabel.setFont(smallFont);  
        
        heatModeLabel = (BLabel)widget.get(STRINGS[46]);  
        heatModeLabel.setFont(smallFont);  
        
        coolModeLabel = (BLabel)widget.get(STRINGS[41]);  
        coolModeLabel.setFont(smallFont);  
        
        autoModeLabel = (BLabel)widget.get(STRINGS[13]);  
        autoModeLabel.setFont(smallFont);
        
        offModeLabel = (BLabel)widget.get(STRINGS[44]);  
        offModeLabel.setFont(smallFont); 
        
        fanOnlyModeLabel = (BLabel)widget.get(STRINGS[45]);  
        fanOnlyModeLabel.setFont(smallFont); 
        
        // The two system icons take their images from the path statics built in the static
        // initializer.
        systemFlakeIcon = (BBoundLabel)widget.get(STRINGS[18]);
        systemFlakeIcon.setImage(BImage.make(BOrd.make(SYSTEM_FLAKE_PATH)));
        
        systemFlameIcon = (BBoundLabel)widget.get(STRINGS[61]);
        systemFlameIcon.setImage(BImage.make(BOrd.make(SYSTEM_FLAME_PATH)));
        
        topMainValueLabel = (BBoundLabel)widget.get(STRINGS[54]);  
        topMainValueLabel.setFont(mediumFont);
        
        topSecondValueLabel = (BBoundLabel)widget.get(STRINGS[24]);  
        topSecondValueLabel.setFont(mediumFont);
        
        topThirdValueLabel = (BBoundLabel)widget.get(STRINGS[75]);  
        topThirdValueLabel.setFont(mediumFont);
        
        // Several container panes are given no border so that only their children show.
        upperBorderPane = (BBorderPane)widget.get(STRINGS[52]);
        upperBorderPane.setBorder(BBorder.none);
                
        lowerLeftValueLabel = (BBoundLabel)widget.get(STRINGS[48]);  
        lowerLeftValueLabel.setFont(mediumFont);
        
        upperLeftValueLabel = (BBoundLabel)widget.get(STRINGS[30]);  
        upperLeftValueLabel.setFont(mediumFont);
        
        middleValueLabel = (BLabel)widget.get(STRINGS[27]);  
        middleValueLabel.setFont(mediumFont);
        
        upperMiddleValueLabel = (BBoundLabel)widget.get(STRINGS[38]);  
        upperMiddleValueLabel.setFont(mediumFont);
        
        lowerMiddleValueLabel = (BBoundLabel)widget.get(STRINGS[4]);  
        lowerMiddleValueLabel.setFont(mediumFont);
        
        upperRightValueLabel = (BBoundLabel)widget.get(STRINGS[49]);  
        upperRightValueLabel.setFont(mediumFont);
        
        topLeftLabel = (BLabel)widget.get(STRINGS[39]);  
        topLeftLabel.setFont(mediumFont);
        
        smallValueLabelS = (BBoundLabel)widget.get(STRINGS[42]);  
        smallValueLabelS.setFont(smallValueFont);
        
        smallValueLabelT = (BBoundLabel)widget.get(STRINGS[32]);  
        smallValueLabelT.setFont(smallValueFont);
        
        smallValueLabelU = (BBoundLabel)widget.get(STRINGS[68]);  
        smallValueLabelU.setFont(smallValueFont);
        
        smallValueLabelV = (BBoundLabel)widget.get(STRINGS[19]);  
        smallValueLabelV.setFont(smallValueFont);
        
        smallValueLabelW = (BBoundLabel)widget.get(STRINGS[43]);  
        smallValueLabelW.setFont(smallValueFont);
        
        smallValueLabelX = (BBoundLabel)widget.get(STRINGS[36]);  
        smallValueLabelX.setFont(smallValueFont);
        
        smallValueLabelY = (BBoundLabel)widget.get(STRINGS[37]);  
        smallValueLabelY.setFont(smallValueFont);
        
        smallValueLabelZ = (BBoundLabel)widget.get(STRINGS[69]);  
        smallValueLabelZ.setFont(smallValueFont);
        
        leftKeyLabelA = (BLabel) widget.get(STRINGS[28]);        
        leftKeyLabelA.setFont(mediumFont);
        
        doneKeyLabel = (BLabel) widget.get(STRINGS[66]) ;
        doneKeyLabel.setFont(mediumFont);
        
        leftKeyPane = (BBorderPane)widget.get(STRINGS[82]);
        leftKeyPane.setBorder(BBorder.none);
        
        keyLabelC = (BLabel)widget.get(STRINGS[3]);        
        keyLabelC.setFont(mediumFont);  
        
        keyLabelD = (BLabel)widget.get(STRINGS[26]);        
        keyLabelD.setFont(mediumFont);  
        
        fanIconLabel = (BLabel)widget.get(STRINGS[60]);        
        fanIconLabel.setFont(mediumFont);  
        
        middleKeyLabelF = (BLabel)widget.get(STRINGS[5]);        
        middleKeyLabelF.setFont(mediumFont); 
        
        middleKeyCancelLabel = (BLabel)widget.get(STRINGS[20]);        
        middleKeyCancelLabel.setFont(mediumFont);        
        
        middleKeyPane = (BBorderPane)widget.get(STRINGS[31]);
        middleKeyPane.setBorder(BBorder.none);

        keyLabelH = (BLabel)widget.get(STRINGS[6]);        
        keyLabelH.setFont(mediumFont); 
        
        keyLabelI = (BLabel)widget.get(STRINGS[23]);        
        keyLabelI.setFont(mediumFont); 
        
        middleKeyLabelJ = (BLabel)widget.get(STRINGS[74]);        
        middleKeyLabelJ.setFont(mediumFont); 
        
        nextKeyLabel = (BLabel)widget.get(STRINGS[65]);        
        nextKeyLabel.setFont(mediumFont); 
        
        nextKeyLabelL = (BLabel)widget.get(STRINGS[55]);        
        nextKeyLabelL.setFont(mediumFont); 
        
        // This label is blanked on bind, so only its visibility, not any designed text, has an
        // effect.
        emptyValueLabel = (BLabel)widget.get(STRINGS[25]);
        emptyValueLabel.setText("");
        emptyValueLabel.setFont(mediumFont);
        
        rightKeyLabelN = (BLabel)widget.get(STRINGS[2]);        
        rightKeyLabelN.setFont(mediumFont);
        
        rightKeyLabelO = (BLabel)widget.get(STRINGS[9]);        
        rightKeyLabelO.setFont(mediumFont);
        
        fanSpeedLabelP = (BLabel)widget.get(STRINGS[72]);        
        fanSpeedLabelP.setFont(mediumFont);
        
        fanSpeedLabelQ = (BLabel)widget.get(STRINGS[10]);        
        fanSpeedLabelQ.setFont(mediumFont);
        
        fanSpeedLabelR = (BLabel)widget.get(STRINGS[50]);        
        fanSpeedLabelR.setFont(mediumFont);
        
        fanBladeIcon = (BBoundLabel)widget.get(STRINGS[35]);
        fanBladeIcon.setImage(BImage.make(BOrd.make(FAN_BLADE_PATH)));
        
        fanSpeed1Icon = (BBoundLabel)widget.get(STRINGS[79]);
        fanSpeed1Icon.setImage(BImage.make(BOrd.make(FAN_SPEED1_PATH)));
        
        fanSpeed2Icon = (BBoundLabel)widget.get(STRINGS[62]);
        fanSpeed2Icon.setImage(BImage.make(BOrd.make(FAN_SPEED2_PATH)));
        
        fanSpeed3Icon = (BBoundLabel)widget.get(STRINGS[59]);
        fanSpeed3Icon.setImage(BImage.make(BOrd.make(FAN_SPEED3_PATH)));
        
        // The occupancy panes are bound here but their borders are cleared only after their labels
        // are styled below.
        occHousePane = (BBorderPane)widget.get(STRINGS[15]);
    
        occHouseIcon = (BBoundLabel)widget.get(STRINGS[40]);
        occHouseIcon.setImage(BImage.make(BOrd.make(OCC_HOUSE_PATH)));
        
        occHouseLabel = (BLabel)widget.get(STRINGS[12]);        
        occHouseLabel.setFont(mediumFont);
        occHousePane.setBorder(BBorder.none);
         
        occInManIcon = (BBoundLabel)widget.get(STRINGS[78]);
        occInManIcon.setImage(BImage.make(BOrd.make(OCC_IN_MAN_PATH)));
        
        occupancyLabelW = (BLabel)widget.get(STRINGS[8]);        
        occupancyLabelW.setFont(mediumFont);
        
        occOutManPane = (BBorderPane)widget.get(STRINGS[57]);
        
        occOutManIcon = (BBoundLabel)widget.get(STRINGS[29]);
        occOutManIcon.setImage(BImage.make(BOrd.make(OCC_OUT_MAN_PATH)));
        
        occOutManLabel = (BLabel)widget.get(STRINGS[77]);        
        occOutManLabel.setFont(mediumFont);
        occOutManPane.setBorder(BBorder.none);
    

        // The multi-home, shared-home and single-home choice widgets all start hidden;
        // getMultiHomeOptions and getSingleHomeOptions return them for callers to show.
        multiHomeDropDownA = (BListDropDown)widget.get(STRINGS[53]);
        multiHomeLabelA = (BLabel)widget.get(STRINGS[58]);
        multiHomeDropDownA.setVisible(false);
        multiHomeLabelA.setVisible(false);
    
        multiHomeDropDownB = (BListDropDown)widget.get(STRINGS[17]);
        multiHomeLabelB = (BLabel)widget.get(STRINGS[71]);
        multiHomeDropDownB.setVisible(false);
        multiHomeLabelB.setVisible(false);
    
        sharedHomeDropDown = (BListDropDown)widget.get(STRINGS[67]);
        sharedHomeLabel = (BLabel)widget.get(STRINGS[22]);
        sharedHomeDropDown.setVisible(false);
        sharedHomeLabel.setVisible(false);
    
        singleHomeTextField = (BStringTextField)widget.get(STRINGS[14]);
        // Limits the single-home text entry to at most 8 characters.
        singleHomeTextField.setMaximumLength(8);
        singleHomeLabel = (BLabel)widget.get(STRINGS[21]);
        singleHomeTextField.setVisible(false);
        singleHomeLabel.setVisible(false);
    
        // colonPane is both a displaySegmentList entry and the colon group passed to
        // numericSegments.
        colonPane = (BBorderPane)widget.get(STRINGS[81]);
        colonPane.setBorder(BBorder.none);
    
        // The black bar labels get a solid black background and are not added to any segment list,
        // so refresh never hides them.
        blackBarLabelA = (BLabel)widget.get(STRINGS[16]);
        blackBarLabelB = (BLabel)widget.get(STRINGS[1]);
        blackBarLabelA.setBackground(BBrush.makeSolid(BColor.black));
        blackBarLabelB.setBackground(BBrush.makeSolid(BColor.black));
    
        blackBarLabelE = (BLabel)widget.get(STRINGS[11]);
        blackBarLabelE.setBackground(BBrush.makeSolid(BColor.black));
    
    
        blackBarLabelF = (BLabel)widget.get(STRINGS[34]);
        blackBarLabelF.setBackground(BBrush.makeSolid(BColor.black));
        
        blackBarLabelC = (BLabel)widget.get(STRINGS[64]);
        blackBarLabelC.setBackground(BBrush.makeSolid(BColor.black));
        
        blackBarLabelD = (BLabel)widget.get(STRINGS[63]);
        blackBarLabelD.setBackground(BBrush.makeSolid(BColor.black));

        // The alphanumeric widget builds its polygon list here; that same list is the one later
        // indexed by position in populateDisplaySegmentList.
        alphaNumericSegments = (BAlphaNumericSegments)widget.get(STRINGS[70]);        
        alphaNumSegmentList = alphaNumericSegments.createAlphaNumSegment();          
        // when the flag is set, the first pass runs without checking the bound
        boolean firstPass = debug;
        // With debug off this is a plain loop over the list; each polygon is added under
        // STRINGS[80] followed by its index, e.g. index 12 gives the prefix plus "12", which keeps
        // child names distinct.
        for(int i = 0; firstPass || i < alphaNumSegmentList.size(); i++)       
        {
            firstPass = false;
            BPolygon seg = (BPolygon)alphaNumSegmentList.get(i);
            simBorderPane.getContent().add(STRINGS[80].concat(String.valueOf(i)), seg);
        }     
        
        // Numeric segment widgets are added to the same border pane content under the STRINGS[73]
        // prefix plus their index.
        numericSegments = (BNumericSegments)widget.get(STRINGS[51]);        
        numericSegmentList = numericSegments.createNumericSegment();        
        boolean firstNumericPass = debug;
        // With debug off every widget is added once: indices below size minus 2 go through the
        // first add and continue, and the last two fall through to the second add. For 30 widgets,
        // 0 to 27 take the first branch and 28 and 29 the second.
        for(int kh = 0; firstNumericPass || kh < numericSegmentList.size(); kh++)
        {
            firstNumericPass = false;
            if(kh < numericSegmentList.size() - 2)
            {
                simBorderPane.getContent().add(STRINGS[73].concat(String.valueOf(kh)), (BWidget)numericSegmentList.get(kh));
                if(!debug)
                    continue;
            }
            simBorderPane.getContent().add(STRINGS[73].concat(String.valueOf(kh)), (BWidget)numericSegmentList.get(kh));
        }                 
    }
    
    /**
     * Replaces rather than appends, so repeated calls keep exactly these four widgets; order does
     * not matter to isKeySegmentsVisible.
     */
    public void populateLeftKeysList()
    {    
        leftKeysList = new ArrayList();
        leftKeysList.add(leftKeyLabelA);        
        leftKeysList.add(doneKeyLabel);
        leftKeysList.add(fanIconLabel);
        leftKeysList.add(leftKeyPane);
    
    }
    
    /**
     * Three labels and the middle key pane; any of them being visible enables the middle button.
     */
    public void populateMiddleKeysList()
    {
        middleKeysList = new ArrayList();
        middleKeysList.add(middleKeyLabelF);
        middleKeysList.add(middleKeyCancelLabel);
        middleKeysList.add(middleKeyLabelJ);     
        middleKeysList.add(middleKeyPane);
    
    }
    
    /**
     * Five right-side labels; nextKeyLabelL also sits in systemModeSegmentList, so mode display
     * can enable the right button.
     */
    public void populateRightKeysList()
    {
        rightKeysList = new ArrayList();
        rightKeysList.add(nextKeyLabel);
        rightKeysList.add(nextKeyLabelL);     
        rightKeysList.add(emptyValueLabel);     
        rightKeysList.add(rightKeyLabelN);     
        rightKeysList.add(rightKeyLabelO);        
    }
    
    /**
     * Each button is enabled only when at least one widget in its list is visible; with the lists
     * still empty, as after resetState, all three buttons are disabled.
     */
    public void updateDisplayButtonStatus()
    {
        leftKey.setEnabled( isKeySegmentsVisible(leftKeysList) );
        middleKey.setEnabled( isKeySegmentsVisible(middleKeysList) );
        rightKey.setEnabled( isKeySegmentsVisible(rightKeysList) );
    }
    
    /**
     * Stops at the first visible widget; an empty list returns false, and any entry that is not a
     * BWidget throws ClassCastException.
     */
    public static boolean isKeySegmentsVisible(ArrayList keysList)
    {
        for( int i = 0; i < keysList.size(); i++)
        {
            BWidget widget = (BWidget)keysList.get(i);
            
            if ( widget.getVisible() )
            {                
                return true; 
            }
        }
        return false;    
    }
    
    /**
     * Appends 17 entries to the list made in makeStaticReferences; the order reaches LabelSegments
     * and getLabelSegmentsToSubscribe, so every entry must be a BComponent. smallValueLabelW and
     * smallValueLabelU are not in this list.
     */
    public void populateLabelSegmentList()
    {
        labelSegmentList.add(topMainValueLabel);
        labelSegmentList.add(topSecondValueLabel);
        labelSegmentList.add(upperLeftValueLabel);
        labelSegmentList.add(upperBorderPane);
        labelSegmentList.add(upperMiddleValueLabel);
        labelSegmentList.add(upperRightValueLabel);        
        labelSegmentList.add(lowerMiddleValueLabel);
        labelSegmentList.add(middleValueLabel);
        labelSegmentList.add(topLeftLabel);                     
    
        labelSegmentList.add(smallValueLabelS);
        labelSegmentList.add(smallValueLabelX);
        labelSegmentList.add(smallValueLabelV);
        labelSegmentList.add(smallValueLabelZ);
        labelSegmentList.add(smallValueLabelY);
        labelSegmentList.add(smallValueLabelT);        
        labelSegmentList.add(topThirdValueLabel);        
        labelSegmentList.add(lowerLeftValueLabel);     
        
    }
    
    /**
     * Eleven entries; topLeftLabel, middleValueLabel and middleKeyLabelJ also belong to other
     * groups, so changes made through one helper are seen by the others and by refresh.
     */
    public void populateOverrideSegmentList()
    {
        overrideSegmentList.add(topLeftLabel);
        overrideSegmentList.add(middleValueLabel);        
        overrideSegmentList.add(occupancyLabelW);
        overrideSegmentList.add(occOutManPane);        
        overrideSegmentList.add(occHousePane);
        overrideSegmentList.add(occInManIcon);        
        overrideSegmentList.add(middleKeyLabelJ);        
        overrideSegmentList.add(occHouseIcon);
        overrideSegmentList.add(occHouseLabel);
        overrideSegmentList.add(occOutManIcon);        
        overrideSegmentList.add(occOutManLabel);
    }
    
    /**
     * Eight fan widgets: the icon label, blade and three speed icons, then the speed labels in R,
     * Q, P order.
     */
    public void populateFanSegmentList()
    {
        fanSegmentList.add(fanIconLabel);        
        fanSegmentList.add(fanBladeIcon);
        fanSegmentList.add(fanSpeed1Icon);        
        fanSegmentList.add(fanSpeed2Icon);     
        fanSegmentList.add(fanSpeed3Icon);    
        fanSegmentList.add(fanSpeedLabelR);                
        fanSegmentList.add(fanSpeedLabelQ);        
        fanSegmentList.add(fanSpeedLabelP);
    }
    
    /**
     * Three entries; systemStatusLabel is shared with the mode list below.
     */
    public void populateSystemStatusSegmentList()
    {
        systemStatusSegmentList.add(systemStatusLabel);
        systemStatusSegmentList.add(systemFlakeIcon);
        systemStatusSegmentList.add(systemFlameIcon);
    }
    
    /**
     * Seven entries, ending with nextKeyLabelL, which is also in the right key list and the
     * display list.
     */
    public void populateSystemModeSegmentList()
    {
        systemModeSegmentList.add(systemStatusLabel);
        systemModeSegmentList.add(offModeLabel);
        systemModeSegmentList.add(fanOnlyModeLabel);
        systemModeSegmentList.add(heatModeLabel);
        systemModeSegmentList.add(coolModeLabel);
        systemModeSegmentList.add(autoModeLabel); 
        systemModeSegmentList.add(nextKeyLabelL);      
    }
	
    /**
     * Bit n of bitSet decides entry n: bit 0 shows doneKeyLabel, bit 19 upperRightValueLabel, bit
     * 120 colonPane. Entries whose bit is clear are hidden, and bits at or beyond the list size
     * are never read.
     */
    public void refresh(BBitSet bitSet)
    {     
        for(int ph = 0; ph < displaySegmentList.size(); ph++)
        {
            if(BUtilityClass.getBit(bitSet, ph))
            {
                ((BWidget)displaySegmentList.get(ph)).setVisible(true);
                continue;
            } 
            ((BWidget)displaySegmentList.get(ph)).setVisible(false);
        }                
        
        // Button state follows the new visibility, so it must run after the loop.
        updateDisplayButtonStatus();          
    }
    
    
    /**
     * Hides every display entry but, unlike refresh, leaves the key buttons' enabled state
     * unchanged.
     */
    public void hideAllSegments()
    {      
        for(int ph = 0; ph < displaySegmentList.size(); ph++)
        {
            ((BWidget)displaySegmentList.get(ph)).setVisible(false);
        }
    }
    
    /**
     * Builds 160 entries, so refresh uses bits 0 to 159. The 80 alphanumeric polygons come in ten
     * blocks of ten, each written as seven polygons, one label, then three polygons; the 30
     * numeric widgets follow as four blocks of seven, each followed by one widget, after
     * colonPane. Reordering any line shifts every later bit.
     */
    public void populateDisplaySegmentList()
    {
        // Read once at entry; it only decides whether BUtilityClass.flag is toggled at the end.
        boolean debug = flipFlag;        
        displaySegmentList = new ArrayList();
        displaySegmentList.add(doneKeyLabel);
        displaySegmentList.add(leftKeyLabelA);
        displaySegmentList.add(fanIconLabel);
        displaySegmentList.add(leftKeyPane);        
        displaySegmentList.add( fanBladeIcon );
        displaySegmentList.add( fanSpeed1Icon );
        displaySegmentList.add( fanSpeed2Icon );        
        displaySegmentList.add( fanSpeed3Icon );        
        displaySegmentList.add( fanSpeedLabelR );
        displaySegmentList.add( fanSpeedLabelQ );
        displaySegmentList.add( fanSpeedLabelP );        
        displaySegmentList.add( topLeftLabel ); 
        // First alphanumeric block, indices 70 to 79 in the order 75, 77, 74, 73, 70, 78, 79, then
        // 71, 76, 72 after upperRightValueLabel; later blocks repeat the same pattern ten lower
        // each time.
        displaySegmentList.add(alphaNumSegmentList.get(75));
        displaySegmentList.add(alphaNumSegmentList.get(77));
        displaySegmentList.add(alphaNumSegmentList.get(74));
        displaySegmentList.add(alphaNumSegmentList.get(73));
        displaySegmentList.add(alphaNumSegmentList.get(70));
        displaySegmentList.add(alphaNumSegmentList.get(78));
        displaySegmentList.add(alphaNumSegmentList.get(79));          
        displaySegmentList.add( upperRightValueLabel );
        displaySegmentList.add(alphaNumSegmentList.get(71));
        displaySegmentList.add(alphaNumSegmentList.get(76));
        displaySegmentList.add(alphaNumSegmentList.get(72));      
        displaySegmentList.add( lowerMiddleValueLabel );
        displaySegmentList.add(alphaNumSegmentList.get(65));
        displaySegmentList.add(alphaNumSegmentList.get(67));
        displaySegmentList.add(alphaNumSegmentList.get(64));
        displaySegmentList.add(alphaNumSegmentList.get(63));
        displaySegmentList.add(alphaNumSegmentList.get(60));
        displaySegmentList.add(alphaNumSegmentList.get(68));
        displaySegmentList.add(alphaNumSegmentList.get(69));
        displaySegmentList.add( upperMiddleValueLabel );
        displaySegmentList.add(alphaNumSegmentList.get(61));
        displaySegmentList.add(alphaNumSegmentList.get(66));
        displaySegmentList.add(alphaNumSegmentList.get(62));
        displaySegmentList.add( middleValueLabel );
        displaySegmentList.add(alphaNumSegmentList.get(55));
        displaySegmentList.add(alphaNumSegmentList.get(57));
        displaySegmentList.add(alphaNumSegmentList.get(54));
        displaySegmentList.add(alphaNumSegmentList.get(53));
        displaySegmentList.add(alphaNumSegmentList.get(50));
        displaySegmentList.add(alphaNumSegmentList.get(58));
        displaySegmentList.add(alphaNumSegmentList.get(59));     
        displaySegmentList.add( upperBorderPane);        
        displaySegmentList.add(alphaNumSegmentList.get(51));
        displaySegmentList.add(alphaNumSegmentList.get(56));        
        displaySegmentList.add(alphaNumSegmentList.get(52));
        displaySegmentList.add(upperLeftValueLabel);
        displaySegmentList.add(alphaNumSegmentList.get(45));
        displaySegmentList.add(alphaNumSegmentList.get(47));
        displaySegmentList.add(alphaNumSegmentList.get(44));
        displaySegmentList.add(alphaNumSegmentList.get(43));
        displaySegmentList.add(alphaNumSegmentList.get(40));
        displaySegmentList.add(alphaNumSegmentList.get(48));
        displaySegmentList.add(alphaNumSegmentList.get(49));
        displaySegmentList.add(offModeLabel);
        displaySegmentList.add(alphaNumSegmentList.get(41));
        displaySegmentList.add(alphaNumSegmentList.get(46));
        displaySegmentList.add(alphaNumSegmentList.get(42));
        displaySegmentList.add(fanOnlyModeLabel);
        displaySegmentList.add(alphaNumSegmentList.get(35));
        displaySegmentList.add(alphaNumSegmentList.get(37));
        displaySegmentList.add(alphaNumSegmentList.get(34));
        displaySegmentList.add(alphaNumSegmentList.get(33));
        displaySegmentList.add(alphaNumSegmentList.get(30));
        displaySegmentList.add(alphaNumSegmentList.get(38));
        displaySegmentList.add(alphaNumSegmentList.get(39));        
        displaySegmentList.add(systemFlakeIcon);
        displaySegmentList.add(alphaNumSegmentList.get(31));
        displaySegmentList.add(alphaNumSegmentList.get(36));
        displaySegmentList.add(alphaNumSegmentList.get(32));
        displaySegmentList.add(systemFlameIcon);
        displaySegmentList.add(alphaNumSegmentList.get(25));
        displaySegmentList.add(alphaNumSegmentList.get(27));
        displaySegmentList.add(alphaNumSegmentList.get(24));
        displaySegmentList.add(alphaNumSegmentList.get(23));
        displaySegmentList.add(alphaNumSegmentList.get(20));
        displaySegmentList.add(alphaNumSegmentList.get(28));
        displaySegmentList.add(alphaNumSegmentList.get(29));
        displaySegmentList.add(systemStatusLabel);
        displaySegmentList.add(alphaNumSegmentList.get(21));
        displaySegmentList.add(alphaNumSegmentList.get(26));
        displaySegmentList.add(alphaNumSegmentList.get(22));        
        displaySegmentList.add(heatModeLabel);
        displaySegmentList.add(alphaNumSegmentList.get(15));
        displaySegmentList.add(alphaNumSegmentList.get(17));
        displaySegmentList.add(alphaNumSegmentList.get(14));
        displaySegmentList.add(alphaNumSegmentList.get(13));
        displaySegmentList.add(alphaNumSegmentList.get(10));
        displaySegmentList.add(alphaNumSegmentList.get(18));
        displaySegmentList.add(alphaNumSegmentList.get(19));
        displaySegmentList.add(coolModeLabel);
        displaySegmentList.add(alphaNumSegmentList.get(11));
        displaySegmentList.add(alphaNumSegmentList.get(16));
        displaySegmentList.add(alphaNumSegmentList.get(12));
        displaySegmentList.add(autoModeLabel);
        displaySegmentList.add(alphaNumSegmentList.get(5));        
        displaySegmentList.add(alphaNumSegmentList.get(7));
        displaySegmentList.add(alphaNumSegmentList.get(4));
        displaySegmentList.add(alphaNumSegmentList.get(3));
        displaySegmentList.add(alphaNumSegmentList.get(0));
        displaySegmentList.add(alphaNumSegmentList.get(8));
        displaySegmentList.add(alphaNumSegmentList.get(9));
        displaySegmentList.add(topSecondValueLabel);
        displaySegmentList.add(alphaNumSegmentList.get(1));
        displaySegmentList.add(alphaNumSegmentList.get(6));
        displaySegmentList.add(alphaNumSegmentList.get(2));
        displaySegmentList.add(topMainValueLabel);
        // Bits 108 to 111 cover the occupancy label, the two occupancy panes and the in-man icon.
        displaySegmentList.add( occupancyLabelW );        
        displaySegmentList.add( occOutManPane);        
        displaySegmentList.add( occHousePane);      
        displaySegmentList.add( occInManIcon );
        
        // Bits 112 to 119 cover the eight small value labels, in an order that differs from the
        // label segment list.
        displaySegmentList.add(smallValueLabelZ);
        displaySegmentList.add(smallValueLabelX);
        displaySegmentList.add(smallValueLabelV);
        displaySegmentList.add(smallValueLabelT);
        displaySegmentList.add(smallValueLabelY);
        displaySegmentList.add(smallValueLabelW);
        displaySegmentList.add(smallValueLabelU);
        displaySegmentList.add(smallValueLabelS);
        
        // Bit 120 is colonPane; numeric bits start at 121 with indices 25, 27, 26, 24, 23, 22, 21,
        // then index 29 at bit 128.
        displaySegmentList.add(colonPane);
        displaySegmentList.add(numericSegmentList.get(25)); 
        displaySegmentList.add(numericSegmentList.get(27)); 
        displaySegmentList.add(numericSegmentList.get(26));
        displaySegmentList.add(numericSegmentList.get(24));
        displaySegmentList.add(numericSegmentList.get(23));
        displaySegmentList.add(numericSegmentList.get(22));
        displaySegmentList.add(numericSegmentList.get(21));
        displaySegmentList.add(numericSegmentList.get(29));
        displaySegmentList.add(numericSegmentList.get(18));
        displaySegmentList.add(numericSegmentList.get(20));
        displaySegmentList.add(numericSegmentList.get(19));
        displaySegmentList.add(numericSegmentList.get(17));
        displaySegmentList.add(numericSegmentList.get(16));
        displaySegmentList.add(numericSegmentList.get(15));
        displaySegmentList.add(numericSegmentList.get(14));
        displaySegmentList.add(numericSegmentList.get(28));
        displaySegmentList.add(numericSegmentList.get(11));
        displaySegmentList.add(numericSegmentList.get(13));
        displaySegmentList.add(numericSegmentList.get(12));
        displaySegmentList.add(numericSegmentList.get(10));
        displaySegmentList.add(numericSegmentList.get(9));
        displaySegmentList.add(numericSegmentList.get(8));
        displaySegmentList.add(numericSegmentList.get(7));
        // nextKeyLabelL is placed at bit 144, between the third and fourth numeric blocks.
        displaySegmentList.add(nextKeyLabelL);
        displaySegmentList.add(numericSegmentList.get(4));
        displaySegmentList.add(numericSegmentList.get(6));
        displaySegmentList.add(numericSegmentList.get(5));        
        displaySegmentList.add(numericSegmentList.get(3));
        displaySegmentList.add(numericSegmentList.get(2));
        displaySegmentList.add(numericSegmentList.get(1));
        displaySegmentList.add(numericSegmentList.get(0));  
        // Bits 152 to 159 are the right and middle key labels and the middle key pane.
        displaySegmentList.add(nextKeyLabel);
        displaySegmentList.add(rightKeyLabelN);
        displaySegmentList.add(emptyValueLabel);                
        displaySegmentList.add(rightKeyLabelO);
        displaySegmentList.add(middleKeyCancelLabel);
        displaySegmentList.add(middleKeyLabelF);
        displaySegmentList.add(middleKeyLabelJ);
        displaySegmentList.add(middleKeyPane);    
        
        // When flipFlag is set, every call inverts the shared BUtilityClass.flag.
        if(debug)
            BUtilityClass.flag = !BUtilityClass.flag;
    }
    
    /**
     * A new list on each call holding the two multi-home pairs and the shared-home pair, each as
     * drop-down then label.
     */
    public ArrayList getMultiHomeOptions()
    {
        ArrayList options = new ArrayList();
        options.add(multiHomeDropDownA);
        options.add(multiHomeLabelA);
        options.add(multiHomeDropDownB);
        options.add(multiHomeLabelB);        
        options.add(sharedHomeDropDown);
        options.add(sharedHomeLabel);
        
        return options;
    }
    
    /**
     * The shared-home drop-down and label appear in both option lists, so they are the same
     * instances whichever list a caller uses.
     */
    public ArrayList getSingleHomeOptions()
    {
        ArrayList options = new ArrayList();
        options.add(singleHomeLabel);        
        options.add(singleHomeTextField);
        options.add(sharedHomeDropDown);
        options.add(sharedHomeLabel);
        
        return options;
    }    
    
    public void showLabelsToSelect()
    {
        // Label selection and display are passed to the LabelSegments built in
        // makeStaticReferences; these methods fail if it has not run.
        labelSegments.showLabelsToSelect();       
    }
    
    public void showSelectedLabels(BBitSet showBit)  throws Exception
    {
        labelSegments.showSelectedLabels( showBit );
    }
    
    public void showSelectedHomeScreen(BBitSet showBit)  throws Exception
    {        
        labelSegments.showSelectedHomeScreen(showBit);
    }   
    
    public BBitSet getSelectedLabel()
    {      
        return labelSegments.getSelectedLabel();
    }
    
    public void initializeLabelsSubscribers()
    {
        labelSegments.initializeLabelsSubscribers();
    }   
    
    /**
     * Both this and showLabelSegForHomeScreen reach the same showSelectedLabelsWithoutBorder call.
     */
    public void showLabelSegForParam(BBitSet selectedLabels) throws Exception
    {
        labelSegments.showSelectedLabelsWithoutBorder(selectedLabels);
    }
    
    public void showLabelSegForHomeScreen(BBitSet selectedLabels) throws Exception
    {
        labelSegments.showSelectedLabelsWithoutBorder(selectedLabels);
    }

    /**
     * Any exception from the numeric helper is printed and swallowed, so the caller gets no sign
     * that the update failed.
     */
    public void showOverrideRemainingTime(String topValue, String lowerValue)
    {
        try 
        {
            numericSegments.showOverrideRemainingTime(topValue, lowerValue);
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }
    
    public void showOverrideRemainingTime(String timeInMinutes)
    {
        try 
        {
            numericSegments.showOverrideRemainingTime(timeInMinutes);            
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }

    /**
     * Reuses the two-argument remaining-time call, hours then minutes, with the same
     * print-and-swallow handling.
     */
    public void showTimeInHours(String timeInHour, String timeInMinutes)
    {
        try 
        {
            numericSegments.showOverrideRemainingTime(timeInHour, timeInMinutes);
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }

    /**
     * Reuses the one-argument remaining-time call.
     */
    public void showTimeInDays(String timeInDays)
    {
        try 
        {
            numericSegments.showOverrideRemainingTime(timeInDays);
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }   

    /**
     * Errors are printed and not rethrown, as in the other numeric display methods.
     */
    public void showValueInMiddlePosition(String value)
    {
        try 
        {
            numericSegments.showValueInMiddlePosition(value);            
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }   
    
    /**
     * The fan, occupancy, status and mode methods pass their index and show flag straight through
     * to the helper that owns the matching list.
     */
    public void showFanSegment(int fanSpeed, boolean show)
    {
        fanSegments.showFanSegment(fanSpeed, show);
    }
    
    public void showFanDisabledSegment(int index, boolean show)
    {
        fanSegments.showFanDisabledSegment(index, show);
    }  
    
    public void showOccOverrideSegment(int fanSpeed, boolean show)
    {
        occupancyOverrideSegments.showOccOverrideSegment(fanSpeed, show);
    } 
    
    public void showOccOverrideDisabledSegment(int index, boolean show)
    {
        occupancyOverrideSegments.showOccOverrideDisabledSegment(index, show);
    } 
    
    public void showSystemStatusSegment(int systemStatus, boolean show)
    {
        systemStatusAndModeSegments.showSystemStatusSegment(systemStatus, show);
    }
    
    public void showSystemStatusDisabledSegment(int index, boolean show)
    {
        systemStatusAndModeSegments.showSystemStatusDisabledSegment(index, show);
    }  
    
    public void showSystemModeSegment(int systemMode, boolean show)
    {
        systemStatusAndModeSegments.showSystemModeSegment(systemMode, show);
    } 
    
    public void showSystemModeDisabledSegment(int index, boolean show)
    {
        systemStatusAndModeSegments.showSystemModeDisabledSegment(index, show);
    }    
    
    /**
     * Unlike the left and right value methods, this one lets the helper's exception reach the
     * caller.
     */
    public void showLabelInAlphaNumSegments(String labelToDisplay)  throws Exception
    {
        alphaNumericSegments.showLabelInAlphaNumSegments(labelToDisplay);
    }
    
    /**
     * Failures from the alphanumeric helper are printed and swallowed.
     */
    public void showValuesInLeftPosition(String value)
    {
        try
        {
            alphaNumericSegments.showValuesInLeftPosition(value);           
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }         
    }
    
    public void showValuesInRightPosition(String value)
    {
        try 
        {
            alphaNumericSegments.showValuesInRightPosition(value);
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the same label held in displaySegmentList and leftKeysList, so its visibility is the
     * one refresh controls.
     */
    public BLabel getDoneKeyReference()
    {
        return doneKeyLabel;
    }
    
    /**
     * Hides through the helpers only; entries in displaySegmentList keep whatever visibility
     * refresh last gave them unless the helpers change the same widgets.
     */
    public void hideAllNumericSegments()
    {
        numericSegments.hideAllNumericSegments();
    }
    
    public void hideAllAlphaNumericSegments()
    {
        alphaNumericSegments.hideAllAlphaNumericSegments();
    }     

    public BLabel getNextKeyReference()
    {
        return nextKeyLabel;
    }      
    
    public BLabel getMiddleKeyCancelReference()
    {
        return middleKeyCancelLabel;
    }
    
    public BButton getLeftKey() {
        return leftKey;
    }
    
    public BButton getMiddleKey() {
        return  middleKey;
    }


    public BButton getRightKey() {
        return  rightKey;
    }
    
    // for getting all label segments for subscribing
    public BComponent[] getLabelSegmentsToSubscribe()
    {
        // The array has the label list's size and order; every entry is cast to BComponent, so an
        // entry of another class throws ClassCastException.
        BComponent[] subscribeComponents = new BComponent[labelSegmentList.size()];
        for (int i=0; i<labelSegmentList.size(); i++) {
            subscribeComponents[i] = (BComponent) labelSegmentList.get(i);
        }
        return subscribeComponents;
    }
    
    /**
     * Loads the named class; with flag true the class itself is returned, otherwise its array
     * component type, which Class.getComponentType gives as null for a non-array class.
     */
    static Class classForName(String s, boolean flag )
    {
        try
        {
            Class cls = Class.forName(s);
            if (flag)
            {
                return cls;
            }
            else
            {
                return cls.getComponentType( );
            }
        }
        catch (ClassNotFoundException ex)
        {
            // A missing class becomes NoClassDefFoundError carrying the original message.
            throw new NoClassDefFoundError( ex.getMessage() );
        }
    }
        

    /**
     * Method to reset the state
     */
    private final void resetState() 
    {
        // The key lists are created empty rather than null, so updateDisplayButtonStatus works
        // before population and disables all three buttons.
        simPanes = null;        
        canvasPane = null;
        alphaNumSegmentList = null;
        numericSegmentList = null;
        displaySegmentList = null;  
        labelSegmentList = null;
        overrideSegmentList = null;
        fanSegmentList = null;
        systemStatusSegmentList = null;
        systemModeSegmentList = null;
        leftKeysList = new ArrayList();
        middleKeysList = new ArrayList();
        rightKeysList = new ArrayList();
        smallFont = null;
        mediumFont = null;
        smallValueFont = null;
    }
    
    /**
     * Read by bindWidgets and populateDisplaySegmentList to change their loop and toggle
     * behaviour.
     */
    public static boolean flipFlag;    
    /**
     * Caches the class whose type becomes TYPE; the static initializer fills it only while it is
     * null.
     */
    static Class bootstrapClass; 

    // ===== STRING TABLE =================================================

    private static final String[] STRINGS = {decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars(""))};

    /**
     * Static initializers run in text order, so STRINGS is already built when this block reads
     * STRINGS[84].
     */
    static
    {
        Class cls = bootstrapClass;
        if (cls == null)
        {
            // The flag is false, so the cached class is the component type of the class found
            // under the decoded name.
            cls = classForName(decodeString(decodeChars("")), false);
            bootstrapClass = cls;
        }
        // TYPE must be set before the path lines below, which read its module name.
        TYPE = Sys.loadType(cls);
        // Each icon path joins the same prefix and module name with its own decoded suffix.
        OCC_HOUSE_PATH = STRINGS[84] + TYPE.getModule().getModuleName() + decodeString(decodeChars(""));
        OCC_OUT_MAN_PATH = STRINGS[84] + TYPE.getModule().getModuleName() + decodeString(decodeChars(""));
        OCC_IN_MAN_PATH = STRINGS[84] + TYPE.getModule().getModuleName() + decodeString(decodeChars(""));
        FAN_BLADE_PATH = STRINGS[84] + TYPE.getModule().getModuleName() + decodeString(decodeChars(""));
        FAN_SPEED1_PATH = STRINGS[84] + TYPE.getModule().getModuleName() + decodeString(decodeChars(""));
        FAN_SPEED2_PATH = STRINGS[84] + TYPE.getModule().getModuleName() + decodeString(decodeChars(""));
        FAN_SPEED3_PATH = STRINGS[84] + TYPE.getModule().getModuleName() + decodeString(decodeChars(""));
        SYSTEM_FLAME_PATH = STRINGS[84] + TYPE.getModule().getModuleName() + decodeString(decodeChars(""));
        SYSTEM_FLAKE_PATH = STRINGS[84] + TYPE.getModule().getModuleName() + decodeString(decodeChars(""));

        OCC_HOUSE_PATH_GRAY = STRINGS[84] + TYPE.getModule().getModuleName() + decodeString(decodeChars(""));
        OCC_OUT_MAN_PATH_GRAY = STRINGS[84] + TYPE.getModule().getModuleName() + decodeString(decodeChars(""));
        OCC_IN_MAN_PATH_GRAY = STRINGS[84] + TYPE.getModule().getModuleName() + decodeString(decodeChars(""));
        FAN_BLADE_PATH_GRAY = STRINGS[84] + TYPE.getModule().getModuleName() + decodeString(decodeChars(""));
        FAN_SPEED1_PATH_GRAY = STRINGS[84] + TYPE.getModule().getModuleName() + decodeString(decodeChars(""));
        FAN_SPEED2_PATH_GRAY = STRINGS[84] + TYPE.getModule().getModuleName() + decodeString(decodeChars(""));
        FAN_SPEED3_PATH_GRAY = STRINGS[84] + TYPE.getModule().getModuleName() + decodeString(decodeChars(""));
        SYSTEM_FLAME_PATH_GRAY = STRINGS[84] + TYPE.getModule().getModuleName() + decodeString(decodeChars(""));
        SYSTEM_FLAKE_PATH_GRAY = STRINGS[84] + TYPE.getModule().getModuleName() + decodeString(decodeChars(""));
    }

    /**
     * An array of two or more characters is returned unchanged; a one-character array has that
     * character XORed with 0x68 in place.
     */
    private static char[] decodeChars(String str)
    {
         char chars[] = str.toCharArray();
         int length;
         // arrays of two or more characters are returned unchanged;
         // an empty array keeps this loop spinning
         do
         {
             length = chars.length;
             if (length >= 2)
                 return chars;
         }
         while (length == 0);
         chars[0] ^= 0x68;
         return chars;
    }
    
    /**
     * Works on the given array in place, XORing each character with a key chosen by its index
     * modulo 5.
     */
    private static String decodeString(char[] table) 
    {
        int index = 0;
        int end = table.length;
        
        // the first character is always decoded, even for shorter arrays
        do
        {
            int nextXor;
            // The key repeats every five characters: indices 0, 5, 10 use 11, while index 6 (6 mod
            // 5 = 1) uses 29 and index 9 uses 104.
            switch (index % 5)
            {
                case 0:
                    nextXor = 11;
                    break;
                case 1:
                    nextXor = 29;
                    break;
                case 2:
                    nextXor = 30;
                    break;
                case 3:
                    nextXor = 2;
                    break;
                default:
                    nextXor = 104;
                    break;
            }
            table[index] = (char) (table[index] ^ nextXor);
            index++;
        }
        while (index < end);
        // Interning makes equal decoded strings share one instance.
        return new String(table).intern();
    }
}

/*
 * Builds a simulated four-cell seven-segment readout from Niagara shape widgets and turns segments
 * on and off to show two two-character values or one value of up to four characters.
 * createNumericSegment must run first. It fills the shared segments list with seven polygons per
 * cell, cell c at indexes 7c to 7c+6, then two dots at 28 and 29, and every other method indexes
 * that list. Each show method hides everything, maps each character to a pattern through
 * digitToString, and passes it to showSegmentPattern with the cell's base index: 0, 7, 14 or 21.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import java.util.ArrayList;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BEllipseGeom;
import javax.baja.gx.BPen;
import javax.baja.gx.BPolygonGeom;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.shape.BEllipse;
import javax.baja.ui.shape.BPolygon;

public class BNumericSegments
    extends  BWidget
{
    
    /**
     * Returns the Niagara type registered in the static initializer from the class loaded there.
     */
    public Type getType() { return TYPE; }

    /**
     * left and top place the top-left corner of the first cell; createNumericSegment shifts each
     * later cell right by width plus spacing.
     */
    double left;
    double top;
    /**
     * Size of one cell; the vertical bars split height at height/2, so the upper and lower halves
     * are equal.
     */
    double width;
    double height;
    /**
     * thickness sets the depth of the bars and the dot diameter; inset pulls the horizontal bars'
     * ends in from the corners and keeps the vertical bars short of the midline; spacing is the
     * horizontal gap between cells.
     */
    double thickness;
    double inset;
    double spacing;
    /**
     * Flat list of 30 widgets built by createNumericSegment; it is null until then, so every show
     * and hide method needs that call first.
     */
    ArrayList segments;
    /**
     * Pane shown only by the two-value showOverrideRemainingTime and hidden by
     * hideAllNumericSegments, which fails if setColonGroup was never called.
     */
    BBorderPane colonGroup;
    public void setColonGroup(BWidget colonGroup)
    {
        // The cast throws ClassCastException for any widget that is not a BBorderPane.
        this.colonGroup = (BBorderPane) colonGroup;
    }
/**
* arranged in the order of TOP, TOP_LEFT, BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT, TOP_RIGHT, MIDDLE
*/

    public ArrayList createNumericSegment()
    {
        // flipFlag is read once on entry, so the toggle at the end flips the value seen here.
        boolean flipFlag = BDisplaySegments.flipFlag;
        // One seven-slot array per cell, in left-to-right order; the loop fills each slot in the
        // order listed above the method, and calling the method again replaces segments with new
        // widgets.
        ArrayList data = new ArrayList();
        BPolygon[] numberHr = new BPolygon[7];
        BPolygon[] numberTl = new BPolygon[7];
        BPolygon[] numberBl = new BPolygon[7];
        BPolygon[] numberBh = new BPolygon[7];
        data.add(numberHr);
        data.add(numberTl);
        data.add(numberBl);
        data.add(numberBh);
        BPen segmentPen = BPen.make(1.0);
        BBrush segmentBrush = BBrush.makeSolid(BColor.black);
        // Fill and the second brush are both black, so lit segments are solid black.
        BBrush deSegmentBrush = BBrush.makeSolid(BColor.black);
        double tempLeft =left;
        double tempTop=top;
        BPolygon poly = null;
        BPolygon poly2 = null;
        
        // Dot centred at left + (4*width + 3*spacing)/2 on the bottom edge; with left 0, width 20,
        // spacing 4 and thickness 2 its box starts at x 45 with centre 46, in the gap between the
        // second cell (24 to 44) and the third (48 to 68).
        BEllipse bE1 = new BEllipse(BEllipseGeom.make(left+(4*width+3*spacing)/2-thickness/2,top+height-thickness/2,thickness,thickness), segmentBrush,deSegmentBrush,segmentPen);
        // Dot centred at left + 3*width + 2.5*spacing; with the same numbers the centre is 70, in
        // the gap between the third cell (48 to 68) and the fourth (72 to 92).
        BEllipse bE2 = new BEllipse(BEllipseGeom.make(left+(3*width+2*spacing+spacing/2)-thickness/2,top+height-thickness/2,thickness,thickness), segmentBrush,deSegmentBrush,segmentPen);
        
        // Each pass draws one cell at tempLeft, then moves tempLeft one cell width plus spacing to
        // the right.
        for(int seg =0; seg <data.size(); seg++)
        {
            BPolygon[] individualSegments = (BPolygon[])data.get(seg);
            double[] poly0_x = new double[7];
            double[] poly0_y = new double[7];
            // Top bar: a seven-point shape along the top edge from inset to width-inset, narrowing
            // to an inner edge at depth thickness, with a point at width/2, thickness/2 in that
            // inner edge.
            poly0_x[0] = tempLeft+inset;
            poly0_y[0] = tempTop;
            poly0_x[1] = tempLeft+width-inset;
            poly0_y[1] = tempTop;
            poly0_x[2] = tempLeft+width-((3*thickness)/2);
            poly0_y[2] = tempTop+thickness;
            poly0_x[3] = tempLeft+width/2+(thickness/2);
            poly0_y[3] = tempTop+thickness;
            poly0_x[4] = tempLeft+width/2;
            poly0_y[4] = tempTop+thickness/2;
            poly0_x[5] = tempLeft+width/2-thickness/2;
            poly0_y[5] = tempTop+thickness;
            poly0_x[6] = tempLeft+inset+(3*thickness)/2;
            poly0_y[6] = tempTop+thickness;
            individualSegments[0] = new BPolygon(BPolygonGeom.make(poly0_x, poly0_y),segmentBrush,deSegmentBrush,segmentPen);
            double[] poly1_x = new double[5];
            double[] poly1_y = new double[5];
            // Top-left bar: runs down the left edge from the top to inset above the midline, with
            // its inner side thickness in from the edge.
            poly1_x[0] = tempLeft;
            poly1_y[0] = tempTop;
            poly1_x[1] = tempLeft;
            poly1_y[1] = tempTop+height/2-inset;
            poly1_x[2] = tempLeft+thickness/3;
            poly1_y[2] = tempTop+height/2;
            poly1_x[3] = tempLeft+thickness;
            poly1_y[3] = tempTop+height/2-((3*thickness)/2);
            poly1_x[4] = tempLeft+thickness;
            poly1_y[4] = tempTop+((3*thickness)/2);
            individualSegments[1] = new BPolygon(BPolygonGeom.make(poly1_x, poly1_y),segmentBrush,deSegmentBrush, segmentPen);
            double[] poly2_x = new double[5];
            double[] poly2_y = new double[5];
            // Bottom-left bar mirrors the top-left one below the midline.
            poly2_x[0] = tempLeft+thickness/3;
            poly2_y[0] = tempTop+height/2;
            poly2_x[1] = tempLeft;
            poly2_y[1] = tempTop+height/2+inset;
            poly2_x[2] = tempLeft;
            poly2_y[2] = tempTop+height;
            poly2_x[3] = tempLeft+thickness;
            poly2_y[3] = tempTop+height-((3*thickness)/2);
            poly2_x[4] = tempLeft+thickness;
            poly2_y[4] = tempTop+height/2+((3*thickness)/2);
            individualSegments[2] = new BPolygon(BPolygonGeom.make(poly2_x, poly2_y),segmentBrush,deSegmentBrush,segmentPen);
            double[] poly3_x = new double[7];
            double[] poly3_y = new double[7];
            // Bottom bar mirrors the top bar on the bottom edge.
            poly3_x[0] = tempLeft+inset;
            poly3_y[0] = tempTop+height;
            poly3_x[1] = tempLeft+width-inset;
            poly3_y[1] = tempTop+height;
            poly3_x[2] = tempLeft+width-((3*thickness)/2);
            poly3_y[2] = tempTop+height-thickness;
            poly3_x[3] = tempLeft+width/2+(thickness/2);
            poly3_y[3] = tempTop+height-thickness;
            poly3_x[4] = tempLeft+width/2;
            poly3_y[4] = tempTop+height-thickness/2;
            poly3_x[5] = tempLeft+width/2-thickness/2;
            poly3_y[5] = tempTop+height-thickness;
            poly3_x[6] = tempLeft+inset+(3*thickness)/2;
            poly3_y[6] = tempTop+height-thickness;
            individualSegments[3] = new BPolygon(BPolygonGeom.make(poly3_x, poly3_y),segmentBrush,deSegmentBrush,segmentPen);
            double[] poly4_x = new double[5];
            double[] poly4_y = new double[5];
            // Bottom-right and top-right bars mirror the left ones at x = width.
            poly4_x[0] = tempLeft+width-thickness/3;
            poly4_y[0] = tempTop+height/2;
            poly4_x[1] = tempLeft+width;
            poly4_y[1] = tempTop+height/2+inset;
            poly4_x[2] = tempLeft+width;
            poly4_y[2] = tempTop+height;
            poly4_x[3] = tempLeft+width-thickness;
            poly4_y[3] = tempTop+height-((3*thickness)/2);
            poly4_x[4] = tempLeft+width-thickness;
            poly4_y[4] = tempTop+height/2+((3*thickness)/2);
            individualSegments[4] = new BPolygon(BPolygonGeom.make(poly4_x, poly4_y),segmentBrush,deSegmentBrush,segmentPen);
            double[] poly5_x = new double[5];
            double[] poly5_y = new double[5];
            poly5_x[0] = tempLeft+width;
            poly5_y[0] = tempTop;
            poly5_x[1] = tempLeft+width;
            poly5_y[1] = tempTop+height/2-inset;
            poly5_x[2] = tempLeft+width-thickness/3;
            poly5_y[2] = tempTop+height/2;
            poly5_x[3] = tempLeft+width-thickness;
            poly5_y[3] = tempTop+height/2-((3*thickness)/2);
            poly5_x[4] = tempLeft+width-thickness;
            poly5_y[4] = tempTop+((3*thickness)/2);
            individualSegments[5] = new BPolygon(BPolygonGeom.make(poly5_x, poly5_y),segmentBrush,deSegmentBrush, segmentPen);
            double[] poly6_x = new double[6];
            double[] poly6_y = new double[6];
            // Middle bar: a hexagon centred on height/2, pointed at both ends and thickness tall.
            poly6_x[0] = tempLeft+thickness/2;
            poly6_y[0] = tempTop+height/2;
            poly6_x[1] = tempLeft+thickness + thickness / 2;
            poly6_y[1] = tempTop+height/2-thickness/2;
            poly6_x[2] = tempLeft+width-thickness-thickness/2;
            poly6_y[2] = tempTop+height/2-thickness/2;
            poly6_x[3] = tempLeft+width-thickness/2;
            poly6_y[3] = tempTop+height/2;
            poly6_x[4] = tempLeft+width-thickness-thickness/2;
            poly6_y[4] = tempTop+height/2+thickness/2;
            poly6_x[5] = tempLeft+thickness+ thickness / 2;
            poly6_y[5] = tempTop+height/2+thickness/2;
            individualSegments[6] = new BPolygon(BPolygonGeom.make(poly6_x, poly6_y),segmentBrush,deSegmentBrush, segmentPen);
            data.set(seg, individualSegments);
            tempLeft = tempLeft+width+spacing;
        }
        // Flattening keeps index = cell*7 + segment; for example the middle bar of the third cell
        // is 2*7 + 6 = 20, and the dots follow at 28 and 29.
        segments = new ArrayList();
        for(int i =0; i < data.size(); i++)
        {
            for(int j =0; j < ((BPolygon[])data.get(i)).length; j++)
            {
                segments.add(((BPolygon[])data.get(i))[j]);
            }
        }
        segments.add(bE1);
        segments.add(bE2);

        // The shared flag flips only when BUtilityClass.toggleFlag is set.
        if(BUtilityClass.toggleFlag)
            BDisplaySegments.flipFlag = !flipFlag;

        return segments;
    }
    /**
     * Tens go into cells 0 and 1 and units into cells 2 and 3, and the colon pane is shown. The
     * display is cleared before the null checks, so it is already blank when a null argument
     * throws.
     */
    public void showOverrideRemainingTime(String tensValue, String unitsValue) throws Exception
    {
        hideAllNumericSegments();
        if(null == tensValue)
            throw new Exception(stringTable[0]);
        if(null == unitsValue)
            throw new Exception(stringTable[1]);
        showDigits(tensValue);
        showDigits(unitsValue, false);
        colonGroup.setVisible(true);
    }
    /**
     * Puts a one- or two-character value into the two right cells and leaves the colon pane
     * hidden; blank input leaves the display empty.
     */
    public void showOverrideRemainingTime(String value) throws Exception
    {
        hideAllNumericSegments();
        if(null == value)
            throw new Exception(stringTable[4]);
        showDigits(value, true);
    }
    /**
     * Hides every segment, both dots included, then the colon pane.
     */
    public void hideAllNumericSegments()
    {
        for(int i=0; i < segments.size(); i++)
        {
            ((BWidget)segments.get(i)).setVisible(false);
        }
        colonGroup.setVisible(false);
    }
    /**
     * Right-aligns the value into cells 0 and 1 using the character index loopIndex - (2 -
     * length). For "12", loopIndex 1 takes '2' into cell 1 and loopIndex 0 takes '1' into cell 0.
     * For "5" only loopIndex 1 runs, so '5' goes into cell 1 and cell 0 stays dark.
     */
    private final void showDigits(String value) throws Exception
    {
        if(null == value)
           throw new Exception(stringTable[5]);
        // Whitespace-only input returns with nothing lit. trim is used only for this test, so
        // spaces inside longer input reach the loop, where they map to no pattern.
        if("".equals(value.trim()))return;
        for(int loopIndex = 1; loopIndex >= (2 - value.length()); loopIndex--)
        {
            String segmentValue = null;
            segmentValue = digitToString(value.charAt(loopIndex - (2 - value.length())));
            // A character without a pattern leaves its cell as it was, which is dark after the
            // callers' hideAllNumericSegments.
            if(segmentValue != null)
            {
                int baseSegment = 0;
                switch(loopIndex)
                {
                    case 0:
                        baseSegment = 0;
                        break;
                    case 1:
                        baseSegment = 7;
                }
                showSegmentPattern(segmentValue, baseSegment);
            }
        }
    }
    
    /**
     * Same right-aligned placement as the one-argument overload, but into cells 2 and 3 (bases 14
     * and 21), so "7" lands in cell 3.
     */
    private final void showDigits(String value, boolean EndCall) throws Exception
    {
        if(null == value)
           throw new Exception(stringTable[2]);
        if("".equals(value.trim()))return;
        if(1 == value.length() && !EndCall)
        { value = "" + value; }
        for(int loopIndex = 1; loopIndex >= (2 - value.length()); loopIndex--)
        {
            String segmentValue = null;
            segmentValue = digitToString(value.charAt(loopIndex - (2 - value.length())));
            if(segmentValue != null)
            {
                int baseSegment = 0;
                switch(loopIndex)
                {
                    case 0:
                          baseSegment = 14;
                          break;
                    case 1:
                         baseSegment = 21;
                }
                showSegmentPattern(segmentValue, baseSegment);
            }
        }                
    }
    /**
     * Shows one value across the four cells. Input is cut to five characters, and a value that is
     * not decimal and still longer than four characters is replaced by stored message 3. On the
     * decimal or flipped path, decimalPoint records the places for a dot and the string passes
     * through removeCharFromString before drawing.
     */
    public void showValueInMiddlePosition(String value) throws Exception
    {
        // Read once so every dot decision below uses the same value.
        boolean flipFlag = BDisplaySegments.flipFlag;
        hideAllNumericSegments();
        if(null == value)
            throw new Exception(stringTable[2]);
        if("".equals(value.trim()))return;
        int decimalPoint=0;
        if(5 < value.length())
            value = value.substring(0,5);
        boolean decimalValue = BUtilityClass.isDecimalValue(value);
        if(!decimalValue)  
        {
            if(4 < value.length())
                value=stringTable[3];
        }
        if(decimalValue || flipFlag)
        {
            boolean outOfRange = 5 < value.indexOf("");
            if(outOfRange){
                value=stringTable[3];
            }
            if((!outOfRange || flipFlag) && 5 < value.length())
            {
                value = value.substring(0,5);
                for(int i=0;i<=5;i++){
                    if(i == value.length()){
                        if((i-1) == value.indexOf("")){
                            value = value.substring(0, i-1);
                        }
                    }
                }
            }
            // decimalPoint becomes 1 or 2 from the number of characters after the located
            // position; a longer tail is cut to two characters and counted as 2.
            if(BUtilityClass.isDecimalValue(value))
            {
               if(2 == value.substring(value.indexOf("")+ 1, value.length()).length()){
                    decimalPoint=2;
                }
                if(1 == value.substring(value.indexOf("")+ 1, value.length()).length()){
                    decimalPoint=1;
                }
                if(2 < value.substring(value.indexOf("")+ 1, value.length()).length()){
                    value = value.substring(0,value.indexOf("")+3);
                    decimalPoint=2;
                }
               value = BUtilityClass.removeCharFromString(value,"");
            }
        }
        // Right-aligns into cells 0 to 3 with the same index rule as showDigits, using 4 in place
        // of 2.
        for(int loopIndex = 3; loopIndex >= (4 - value.length()); loopIndex--)
        {
            String segmentValue = null;
            segmentValue = digitToString(value.charAt(loopIndex - (4 - value.length())));
            if(segmentValue != null)
            {
                int baseSegment = 0;
                // Short whole values move one cell left so they sit in the middle. For "42",
                // loopIndex 3 draws '2' at base 14 (cell 2) and loopIndex 2 draws '4' at base 7
                // (cell 1); a single "7" lands in cell 2.
                if(2 >= value.length() && decimalPoint == 0){
                    if(loopIndex == 2){
                        baseSegment=7;
                    }
                    if(loopIndex == 3){
                        baseSegment=14;
                    }
                }
                else
                {
                    switch(loopIndex)
                    {
                        case 0:
                              baseSegment = 0;
                              break;
                        case 1:
                              baseSegment = 7;
                              break;
                        case 2:
                              baseSegment = 14;
                              break;
                        case 3:
                              baseSegment = 21;
                    }
                }
                showSegmentPattern(segmentValue, baseSegment);
                
                    // Index 29 is the dot between the third and fourth cells, lit for one decimal
                    // place and hidden again when flipFlag is set. This runs once per drawn
                    // character but ends in the same state each time.
                    if(1 == decimalPoint){
                     ((BWidget)segments.get(29)).setVisible(true);
                        if(flipFlag){
                            ((BWidget)segments.get(29)).setVisible(false); 
                        }
                    }
                    else
                        ((BWidget)segments.get(29)).setVisible(false);
                
                // Index 28, the dot between the second and third cells, marks two decimal places
                // under the same flipFlag rule.
                if(2 == decimalPoint){
                    ((BWidget)segments.get(28)).setVisible(true);
                    if(flipFlag){
                        ((BWidget)segments.get(28)).setVisible(false);
                    }
                }
                else
                    ((BWidget)segments.get(28)).setVisible(false);
               
            }
        }                
    }        
    /**
     * Walks the pattern from baseSegment: each '1' shows the next entry and any other character
     * hides it. A pattern longer than the entries left after baseSegment throws
     * IndexOutOfBoundsException.
     */
    private final void showSegmentPattern(String pattern, int baseSegment)
    {    
       for(int i=0; i < pattern.length(); i++)
       {
           if('1' == pattern.charAt(i))
           {
               ((BWidget)segments.get(baseSegment)).setVisible(true);
               baseSegment = baseSegment + 1;
           }
           else
           {
               ((BWidget)segments.get(baseSegment)).setVisible(false);
               baseSegment = baseSegment + 1;
           }
       }
    }
    /**
     * Maps '0' to '9' and '-' to their pattern constants and returns null for any other character,
     * which callers skip.
     */
    private final String digitToString(char digit)
    {
        String segment = null;
       switch(digit)
       {
           case '0':
               segment = N_0;
               break;
           case '1':
               segment = N_1;
               break;
           case '2':
               segment = N_2;
               break;
           case '3':
               segment = N_3;
               break;
           case '4':
               segment = N_4;
               break;
           case '5':
               segment = N_5;
               break;
           case '6':
               segment = N_6;
               break;
           case '7':
               segment = N_7;
               break;
           case '8':
               segment = N_8;
               break;
            case '9':
               segment = N_9;
               break;
           case '-':
               segment = DASH;
       }
       return segment;
    }    
    
  /**
   * Leaves every dimension at zero.
   */
  public BNumericSegments() {}
  /**
   * Only stores the geometry; createNumericSegment must still be called to build the widgets.
   */
  public BNumericSegments(double left, double top, double width, double height, double thickness, double inset, double spacing)
  {
       this.left = left;
       this.top = top;
       this.width = width;
       this.height = height;
       this.thickness = thickness;
       this.inset = inset;
       this.spacing = spacing;
  }
  /**
   * Niagara type for this widget, set once in the static initializer.
   */
  public static final Type TYPE;
  /**
   * Holds the class resolved for TYPE so that lookup runs only while this is still null.
   */
  static Class cachedClass = null;
  public static final String N_0;
  public static final String N_1;
  public static final String N_2;
  public static final String N_3;
  public static final String N_4;
  public static final String N_5;
  public static final String N_6;
  public static final String N_7;
  public static final String N_8;
  public static final String N_9;
  public static final String DASH;
  private static final String[] stringTable;
  static {
    // Each message slot starts null and is filled below. Messages 0, 1, 2, 4 and 5 become the text
    // of the exceptions thrown for null input, and 3 is the replacement for over-long values.
    stringTable = new String[] {
      null,
      null,
      null,
      null,
      null,
      null,
    };
    // Each pattern and message constant is a stored literal passed through xorStringToChars and
    // then xorCharsToString, in that order.
    N_1 = xorCharsToString(xorStringToChars(""));
    N_5 = xorCharsToString(xorStringToChars(""));
    N_0 = xorCharsToString(xorStringToChars(""));
    N_2 = xorCharsToString(xorStringToChars(""));
    N_8 = xorCharsToString(xorStringToChars(""));
    DASH = xorCharsToString(xorStringToChars(""));
    N_9 = xorCharsToString(xorStringToChars(""));
    N_4 = xorCharsToString(xorStringToChars(""));
    N_3 = xorCharsToString(xorStringToChars(""));
    N_6 = xorCharsToString(xorStringToChars(""));
    N_7 = xorCharsToString(xorStringToChars(""));
    stringTable[0] = xorCharsToString(xorStringToChars(""));
    stringTable[1] = xorCharsToString(xorStringToChars(""));
    stringTable[2] = xorCharsToString(xorStringToChars(""));
    stringTable[3] = xorCharsToString(xorStringToChars(""));
    stringTable[4] = xorCharsToString(xorStringToChars(""));
    stringTable[5] = xorCharsToString(xorStringToChars(""));
    Class loadClass;
    if ((loadClass = BNumericSegments.cachedClass) == null) {
      {
        // With keepClass false, the class handed on is the component type of the named class.
        loadClass = loadClassForName(xorCharsToString(xorStringToChars("")), false);
      }
      BNumericSegments.cachedClass = loadClass;
    }
    TYPE = Sys.loadType(loadClass);
  }
  /**
   * Loads the named class and, unless keepClass is true, returns its component type instead; a
   * missing class surfaces as NoClassDefFoundError carrying the lookup's message.
   */
  static Class loadClassForName(final String className, final boolean keepClass) {
    Class forName;
    try {
      forName = Class.forName(className);
      if (!keepClass) {
        forName = forName.getComponentType();
      }
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
    return forName;
  }
  /**
   * Arrays of two or more characters come back unchanged; a one-character array has its character
   * XORed with 0x23.
   */
  private static char[] xorStringToChars(final String s) {
    char[] array = s.toCharArray();
    int length;
    do {
      length = array.length;
      if (length >= 2) {
        return array;
      }
    } while (length == 0);
    array[0] ^= 0x23;
    return array;
  }
  /**
   * XORs each character in place with a key picked by position i % 5 from 70, 123, 107, 55, 35;
   * position 7 uses 7 % 5 = 2, so key 107. The result is interned, so equal results share one
   * String instance.
   */
  private static String xorCharsToString(char[] array) {
    int length = array.length;
    int i = 0;
    do {
      int key;
      switch (i % 5) {
      case 0: {
        key = 70;
        break;
      }
      case 1: {
        key = 123;
        break;
      }
      case 2: {
        key = 107;
        break;
      }
      case 3: {
        key = 55;
        break;
      }
      default: {
        key = 35;
        break;
      }
      }
      array[i] = (char)(array[i] ^ key);
      i++;
    } while (i < length);
    return new String(array).intern();
  }
}

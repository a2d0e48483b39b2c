/*
 * Builds and drives a simulated display of eight character cells, each made of ten polygon
 * segments laid out left to right on one row. createAlphaNumSegment must run first: it computes
 * every polygon from the stored geometry and fills the flat segments list that all show and hide
 * methods index into. A character becomes a pattern string through glyphFor, and showSegmentBits
 * writes that pattern onto the ten segments of one cell, starting at ten times the cell number.
 * Full text uses cells 0-7, while the left and right value methods each clear one half and write
 * into cells 0-2 or 5-7.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import java.util.ArrayList;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BPen;
import javax.baja.gx.BPolygonGeom;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.shape.BPolygon;

/**
 * Widget made of eight alphanumeric character cells with ten segments each.
 * Text is shown by switching the visibility of the segment polygons.
 * Cells 0-3 (segments 0-39) form the left display, cells 4-7 (segments 40-79) the right display.
 * */
public class BAlphaNumericSegments extends BWidget {
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  public Type getType() { return TYPE; }
  /**
   * getType returns this, so every instance reports the same registered Baja type.
   */
  public static final Type TYPE = Sys.loadType(BAlphaNumericSegments.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	// Alphabet Binary
	public static final String A = decryptString(decryptChars(""));
	public static final String B = decryptString(decryptChars(""));
	public static final String C = decryptString(decryptChars(""));
	public static final String D = decryptString(decryptChars(""));
	public static final String E = decryptString(decryptChars(""));
	public static final String F = decryptString(decryptChars(""));
	public static final String G = decryptString(decryptChars(""));
	public static final String H = decryptString(decryptChars(""));
	public static final String I = decryptString(decryptChars(""));
	public static final String J = decryptString(decryptChars(""));
	public static final String K = decryptString(decryptChars(""));
	public static final String L = decryptString(decryptChars(""));
	public static final String M = decryptString(decryptChars(""));
	public static final String N = decryptString(decryptChars(""));
	public static final String O = decryptString(decryptChars(""));
	public static final String P = decryptString(decryptChars(""));
	public static final String Q = decryptString(decryptChars(""));
	public static final String R = decryptString(decryptChars(""));
	public static final String S = decryptString(decryptChars(""));
	public static final String T = decryptString(decryptChars(""));
	public static final String U = decryptString(decryptChars(""));
	public static final String V = decryptString(decryptChars(""));
	public static final String W = decryptString(decryptChars(""));
	public static final String X = decryptString(decryptChars(""));
	public static final String Y = decryptString(decryptChars(""));
	public static final String Z = decryptString(decryptChars(""));
	
	//Digits Binary
	public static final String N_0 = decryptString(decryptChars(""));
	public static final String N_1 = decryptString(decryptChars(""));
	public static final String N_2 = decryptString(decryptChars(""));
	public static final String N_3 = decryptString(decryptChars(""));
	public static final String N_4 = decryptString(decryptChars(""));
	public static final String N_5 = decryptString(decryptChars(""));
	public static final String N_6 = decryptString(decryptChars(""));
	public static final String N_7 = decryptString(decryptChars(""));
	public static final String N_8 = decryptString(decryptChars(""));
	public static final String N_9 = decryptString(decryptChars(""));
	
	/**
	 * glyphFor returns this for the '-' character.
	 */
	public static final String DASH = decryptString(decryptChars(""));
	
    /**
     * Dimensions and position of a segment
     */
    double originX, originY, width, height, thickness, inset, gap;

    /**
     * Segments turned off and on
     */
    private ArrayList segments;

    /**
     * BAlphaNumeric control widget constructor
     *
     * @param originX
     * @param originY
     * @param width
     * @param height
     * @param thickness
     * @param inset
     * @param gap
     */
    public BAlphaNumericSegments(double originX, double originY, double width, double height, double thickness, double inset, double gap) {
        // These values are read only when createAlphaNumSegment builds the polygons, so changing
        // them later has no effect until that method runs again.
        this.originX = originX;
        this.originY = originY;
        this.width = width;
        this.height = height;
        this.thickness = thickness;
        this.inset = inset;
        this.gap = gap;
    }

    /**
     * Creates the segment polygons of all eight character cells
     */
    public ArrayList createAlphaNumSegment() {

        // save geometry so that the segments may be turned off and on
        ArrayList allSegments = new ArrayList();

        // one array of ten segment polygons per character cell
        BPolygon top[] = new BPolygon[10];
        BPolygon topLeft[] = new BPolygon[10];
        BPolygon bottomLeft[] = new BPolygon[10];
        BPolygon bottom[] = new BPolygon[10];
        BPolygon bottomRight[] = new BPolygon[10];
        BPolygon topRight[] = new BPolygon[10];

        BPolygon middle[] = new BPolygon[10];
        BPolygon demical[] = new BPolygon[10];

        allSegments.add(top);
        allSegments.add(topLeft);
        allSegments.add(bottomLeft);
        allSegments.add(bottom);
        allSegments.add(bottomRight);
        allSegments.add(topRight);
        allSegments.add(middle);
        allSegments.add(demical);

        // Both brushes below are solid black, so a segment looks the same whether or not it is
        // highlighted; what the display shows depends only on each polygon's visibility.
        BPen pen = BPen.make(1.0);
        BBrush regularBrush = BBrush.makeSolid(BColor.black);
        BBrush highlightBrush = BBrush.makeSolid(BColor.black);

        // draw segments for each display
        double originX = this.originX;
        // Working copies of the origin; only the x copy moves between cells, and y stays fixed, so
        // all eight cells sit on one row.
        double originY = this.originY;

        double localOriginX = originX;
        double localOriginY = originY;

        // Runs once per array in allSegments, so eight times; each array receives ten polygons in
        // a fixed order: 0 top, 1 top-left, 2 bottom-left, 3 bottom, 4 bottom-right, 5 top-right,
        // 6 middle, 7 diagonal, 8 vertical center bar, 9 lower-right diagonal. Pattern character k
        // turns polygon k of its cell on or off.
        for (int displayCount = 0; displayCount < allSegments.size(); displayCount++) {
            BPolygon tmp[] = (BPolygon[]) allSegments.get(displayCount); // Cast to BPolygon array

            // Each polygon gets fresh coordinate arrays sized to its own vertex count, so no
            // polygon shares coordinate arrays with another.
            double x4[] = new double[7];
            double y4[] = new double[7];

            //-----top
            x4[0] = localOriginX + inset;
            // Example with the cell origin at (0,0), width 20, thickness 4 and inset 2: the outer
            // edge runs from x=2 to x=18 at y=0, and the inner edge at y=4 runs back from x=14 to
            // x=8 with a point at (10,2) in the middle.
            y4[0] = localOriginY;

            x4[1] = localOriginX + width - inset;
            y4[1] = localOriginY;

            x4[2] = localOriginX + width - 3 * thickness / 2;
            y4[2] = localOriginY + thickness;

            x4[3] = localOriginX + width / 2 + thickness / 2;
            y4[3] = localOriginY + thickness;

            x4[4] = localOriginX + width / 2;
            y4[4] = localOriginY + thickness / 2;

            x4[5] = localOriginX + width / 2 - thickness / 2;
            y4[5] = localOriginY + thickness;

            x4[6] = localOriginX + inset + 3 * thickness / 2;
            y4[6] = localOriginY + thickness;

            tmp[0] = new BPolygon(BPolygonGeom.make(x4, y4), regularBrush, highlightBrush, pen);

            x4 = new double[5];
            y4 = new double[5];

            //-----top-left
            x4[0] = localOriginX;
            // The outer edge lies on the cell's left border, from the top down to inset above
            // mid-height; the inner edge lies at x=thickness, and the tip at (thickness/3,
            // height/2) meets the bottom-left segment.
            y4[0] = localOriginY;

            x4[1] = localOriginX;
            y4[1] = localOriginY + height / 2 - inset;

            x4[2] = localOriginX + thickness / 3;
            y4[2] = localOriginY + height / 2;

            x4[3] = localOriginX + thickness;
            y4[3] = localOriginY + height / 2 - 3 * thickness / 2;

            x4[4] = localOriginX + thickness;
            y4[4] = localOriginY + 3 * thickness / 2;

            tmp[1] = new BPolygon(BPolygonGeom.make(x4, y4), regularBrush, highlightBrush, pen);

            x4 = new double[5];
            y4 = new double[5];

            //-----bottom-left
            x4[0] = localOriginX + thickness / 3;
            // This mirrors the top-left segment below mid-height and starts at the same tip point,
            // so the two left segments meet without a gap.
            y4[0] = localOriginY + height / 2;

            x4[1] = localOriginX;
            y4[1] = localOriginY + height / 2 + inset;

            x4[2] = localOriginX;
            y4[2] = localOriginY + height;

            x4[3] = localOriginX + thickness;
            y4[3] = localOriginY + height - 3 * thickness / 2;

            x4[4] = localOriginX + thickness;
            y4[4] = localOriginY + height / 2 + 3 * thickness / 2;

            tmp[2] = new BPolygon(BPolygonGeom.make(x4, y4), regularBrush, highlightBrush, pen);

            x4 = new double[7];
            y4 = new double[7];

            //-----bottom
            x4[0] = localOriginX + inset;
            // Same shape as the top segment, flipped to the bottom edge: the outer edge lies at
            // y=height and the inner notch points upward to height - thickness/2.
            y4[0] = localOriginY + height;

            x4[1] = localOriginX + width - inset;
            y4[1] = localOriginY + height;

            x4[2] = localOriginX + width - 3 * thickness / 2;
            y4[2] = localOriginY + height - thickness;

            x4[3] = localOriginX + width / 2 + thickness / 2;
            y4[3] = localOriginY + height - thickness;

            x4[4] = localOriginX + width / 2;
            y4[4] = localOriginY + height - thickness / 2;

            x4[5] = localOriginX + width / 2 - thickness / 2;
            y4[5] = localOriginY + height - thickness;

            x4[6] = localOriginX + inset + 3 * thickness / 2;
            y4[6] = localOriginY + height - thickness;

            tmp[3] = new BPolygon(BPolygonGeom.make(x4, y4), regularBrush, highlightBrush, pen);

            x4 = new double[5];
            y4 = new double[5];

            //-----bottom-right
            x4[0] = localOriginX + width - thickness / 3;
            // Mirror of the bottom-left segment against the right border at x=width.
            y4[0] = localOriginY + height / 2;

            x4[1] = localOriginX + width;
            y4[1] = localOriginY + height / 2 + inset;

            x4[2] = localOriginX + width;
            y4[2] = localOriginY + height;

            x4[3] = localOriginX + width - thickness;
            y4[3] = localOriginY + height - 3 * thickness / 2;

            x4[4] = localOriginX + width - thickness;
            y4[4] = localOriginY + height / 2 + 3 * thickness / 2;

            tmp[4] = new BPolygon(BPolygonGeom.make(x4, y4), regularBrush, highlightBrush, pen);

            x4 = new double[5];
            y4 = new double[5];

            //-----top-right
            x4[0] = localOriginX + width;
            y4[0] = localOriginY;

            x4[1] = localOriginX + width;
            y4[1] = localOriginY + height / 2 - inset;

            x4[2] = localOriginX + width - thickness / 3;
            y4[2] = localOriginY + height / 2;

            x4[3] = localOriginX + width - thickness;
            y4[3] = localOriginY + height / 2 - 3 * thickness / 2;

            x4[4] = localOriginX + width - thickness;
            y4[4] = localOriginY + 3 * thickness / 2;

            tmp[5] = new BPolygon(BPolygonGeom.make(x4, y4), regularBrush, highlightBrush, pen);

            x4 = new double[6];
            y4 = new double[6];

            //----Middle (center)
            x4[0] = localOriginX + thickness / 2;
            // A six-sided bar centred on mid-height, one thickness high, spanning from thickness/2
            // to width - thickness/2; with width 20 and thickness 4 it runs from x=2 to x=18.
            y4[0] = localOriginY + height / 2;

            x4[1] = localOriginX + thickness + thickness / 2;
            y4[1] = localOriginY + height / 2 - thickness / 2;

            x4[2] = localOriginX + width - thickness - thickness / 2;
            y4[2] = localOriginY + height / 2 - thickness / 2;

            x4[3] = localOriginX + width - thickness / 2;
            y4[3] = localOriginY + height / 2;

            x4[4] = localOriginX + width - thickness - thickness / 2;
            y4[4] = localOriginY + height / 2 + thickness / 2;

            x4[5] = localOriginX + thickness + thickness / 2;
            y4[5] = localOriginY + height / 2 + thickness / 2;

            tmp[6] = new BPolygon(BPolygonGeom.make(x4, y4), regularBrush, highlightBrush, pen);

            x4 = new double[8];
            y4 = new double[8];

            //-----diagonal
            x4[0] = localOriginX + inset;
            // An eight-point shape running from the bottom-left corner, inset by inset, through
            // the cell centre to the top-right corner, inset by inset.
            y4[0] = localOriginY + height;

            x4[1] = localOriginX + inset + thickness;
            y4[1] = localOriginY + height - 2 * thickness;

            x4[2] = localOriginX + width / 2;
            y4[2] = localOriginY + height / 2;

            x4[3] = localOriginX + width / 2 + thickness;
            y4[3] = localOriginY + height / 4;

            x4[4] = localOriginX + width - inset;
            y4[4] = localOriginY;

            x4[5] = localOriginX + width - inset - thickness;
            y4[5] = localOriginY + height / 4;

            x4[6] = localOriginX + width / 2;
            y4[6] = localOriginY + height / 2;

            x4[7] = localOriginX + inset + 2 * thickness;
            y4[7] = localOriginY + height - 2 * thickness;

            tmp[7] = new BPolygon(BPolygonGeom.make(x4, y4), regularBrush, highlightBrush, pen);
            
            x4 = new double[6];
            y4 = new double[6];

            //----vertical center bar
            x4[0] = localOriginX + width/2;
            // A six-sided bar on the horizontal centre line, from one thickness below the top to
            // one thickness above the bottom, pointed at both ends.
            y4[0] = localOriginY + thickness;

            x4[1] = localOriginX + width/2 - thickness / 2;
            y4[1] = localOriginY + 2*thickness;

            x4[2] = localOriginX + width/2 - thickness / 2;
            y4[2] = localOriginY + height - 2*thickness;

            x4[3] = localOriginX + width/2;
            y4[3] = localOriginY + height - thickness;

            x4[4] = localOriginX + width/2 + thickness / 2;
            y4[4] = localOriginY + height - 2*thickness;

            x4[5] = localOriginX + width/2 + thickness / 2;
            y4[5] = localOriginY + 2*thickness;

            tmp[8] = new BPolygon(BPolygonGeom.make(x4, y4), regularBrush, highlightBrush, pen);
            
            x4 = new double[4];
            y4 = new double[4];

            //-----lower-right diagonal
            x4[0] = localOriginX + width - inset;
            // A four-point shape running from the cell centre down to the bottom-right corner,
            // inset by inset.
            y4[0] = localOriginY + height;

            x4[1] = localOriginX + width/2 + 2*thickness ;
            y4[1] = localOriginY + height - 2*thickness;

            x4[2] = localOriginX + width/2 ;
            y4[2] = localOriginY + height/2;

            x4[3] = localOriginX + width  - thickness;
            y4[3] = localOriginY + height - 2*thickness;

            tmp[9] = new BPolygon(BPolygonGeom.make(x4, y4), regularBrush, highlightBrush, pen);


            allSegments.set(displayCount, tmp);
            // create spacing between characters
            localOriginX += width + gap;
        } // end for each display

         // A new list replaces the old one on every call, so the show and hide methods act only on
         // the polygons from the latest call.
         segments = new ArrayList();

        // collect the segments of all cells in one flat list, ten per cell
        for (int i = 0; i < allSegments.size(); i++) {
            // Flattening gives segment k of cell i the index 10*i + k; for example, the bottom
            // segment (3) of cell 5 lands at index 53. All show and hide offsets rely on this
            // numbering.
            for (int segmentCount = 0; segmentCount < ((BPolygon[]) allSegments.get(i)).length; segmentCount++) {
                segments.add(((BPolygon[]) allSegments.get(i))[segmentCount]);
            }
        }

        return segments;
    }

    /**
     * Return Alphanumeric segments
     *
     * @return segments
     */
    public ArrayList getAlphanumericSegments() {
        // Returns null until createAlphaNumSegment has been called.
        return this.segments;
    }

    /**
     * Show the displays characters
     *
     * @param text  The Characters that must be displayed using the display
     * @throws Exception if text is null
     */
    public void showLabelInAlphaNumSegments(String text) throws Exception {

      //  procedure for displaying the number
        this.hideAllAlphaNumericSegments();

        // The null check runs after the hide step, so the display is already cleared when the
        // exception is thrown; a text made only of blanks also leaves every cell hidden.
        if (text == null) {
            throw new Exception(strings[5]);
        } else if ("".equals(text.trim())) {
            return;
        }

        // glyphFor knows only upper-case letters, so this upper-casing lets lower-case input find
        // a pattern.
        text = text.toUpperCase();

        String b = null;
        int start = 0;

        for (int i = 0; i < text.length(); ++i) {

            // Characters from index 8 onward are dropped, because only eight cells exist.
            if ((8) <= i) // only eight are available
            {
                return;
            }

            b = null;

            // get the Binary Equivalent of a character
            b = glyphFor(text.charAt(i));

            // A character without a pattern, such as a space, leaves its cell blank but still
            // takes up a position; in "A B" the 'B' is written to cell 2.
            if (b != null) {

                start = 0;

                // The cases amount to start = 10 * i, the index of segment 0 of cell i.
                switch (i) {
                    case 0:
                        start = 0;
                        break;

                    case 1:
                        start = 10;
                        break;

                    case 2:
                        start = 20;
                        break;

                    case 3:
                        start = 30;
                        break;

                    case 4:
                        start = 40;
                        break;

                    case 5:
                        start = 50;
                        break;

                    case 6:
                        start = 60;
                        break;

                    case 7:
                        start = 70;
                        break;
                }

                showSegmentBits(b, start);
            }
        }
    }

    /**
     * Hide the segments that are currently visible.
     */
    public void hideAllAlphaNumericSegments() {
        // Needs createAlphaNumSegment to have run first; otherwise segments is null and this loop
        // throws a NullPointerException.
        for (int i = 0; i < segments.size(); i++) {
            ((BWidget) segments.get(i)).setVisible(false);
        }
    }

    /**
     * Hide the displayed number in the left Display.
     */
    private final void hideLeftDisplay() {
        // Indices 0-39 are cells 0-3.
        int max = 40; // for left set
        for (int i = 0; i < max; i++) {
            ((BWidget) segments.get(i)).setVisible(false);
        }
    }

    /**
     * Hide the displayed number in the right Display.
     */
    private final void hideRightDisplay() {

        int max = 80; // for right set
        // Indices 40-79 are cells 4-7.
        for (int i = 40; i < max; i++) {
            ((BWidget) segments.get(i)).setVisible(false);
        }
    }

    /**
     * Shows a value of up to three characters in the left display
     * @param number in Left Display
     * @throws Exception if number is null
     */
    public void showValuesInLeftPosition(String number) throws Exception {

        // Cells 0-3 are cleared before the null check, so a null value still blanks the left half;
        // showText writes only cells 0-2, so cell 3 stays hidden.
        hideLeftDisplay();

        if (number == null) {
            // strings[2] is the message for a null left value, and strings[3] is the marker that
            // showText compares against to pick the left cells.
            throw new Exception(strings[2]);
        }

        //display values in Left Display
        showText(number, strings[3]);
    }

    /**
     * Shows a value of up to three characters in the right display
     * @param number  in Right Display
     * @throws Exception if number is null
     */
    public void showValuesInRightPosition(String number) throws Exception {

        // Cells 4-7 are cleared before the null check; showText writes only cells 5-7, so cell 4
        // stays hidden.
        hideRightDisplay();

        if (number == null) {
            // strings[0] is the message for a null right value, and strings[1] is passed as the
            // position; any position not equal to strings[3], ignoring case, is treated as right.
            throw new Exception(strings[0]);
        }

        //display values in Right Display
        showText(number, strings[1]);
    }

    /**
     * Shows a value of up to three characters in the left or right display
     * @param number in any Display
     * @param position  Could be Left or right
     */
    private final void showText(String number, String position) {

        // A blank value leaves the chosen half cleared; the caller has already hidden it.
        if ("".equals(number.trim())) {

            if (strings[3].equalsIgnoreCase(position)) {
                hideLeftDisplay();
            } else {
                hideRightDisplay();
            }

            return; // nothing to show, only blanks
        }

        // When BUtilityClass does not report the value as decimal and the value has more than
        // three characters, strings[4] is shown instead.
        if (!BUtilityClass.isDecimalValue(number)) {
            if (3 < number.length()) {
                number = strings[4];
            }
        } else if (3 < number.indexOf("")) {
            number = strings[4];
        } else {
            number = number.substring(0, number.indexOf(""));
        }

        String digit = null;
        int start = 0;

        for (int i = 0; i < number.length(); i++) {

            digit = null;
            // get the Binary Equivalent of a character
            digit = glyphFor(number.charAt(i));

            // Characters are not upper-cased here, so a lower-case letter gets no pattern and its
            // cell stays hidden.
            if (digit != null) {

                start = 0;

                // Left values go to cells 0-2 (start 0, 10, 20), right values to cells 5-7 (start
                // 50, 60, 70); for example "12" on the right puts '1' at index 50 and '2' at index
                // 60.
                if (strings[3].equalsIgnoreCase(position)) {
                    switch (i) {

                        case 0:
                            start = 0;
                            break;
                        case 1:
                            start = 10;
                            break;
                        case 2:
                            start = 20;
                            break;
                    }
                } else {

                    switch (i) {

                        case 0:
                            start = 50;
                            break;
                        case 1:
                            start = 60;
                            break;
                        case 2:
                            start = 70;
                            break;
                    }

                }

                showSegmentBits(digit, start);
            }

        }
    }

    /**
     * Display the Digit or Character using the segments starting at the given index
     * @param digit
     * @param start
     */
    private final void showSegmentBits(String digit, int start) {

        // Each pattern character writes one segment, so digit.length() consecutive segments from
        // start are touched; a ten-character pattern covers exactly one cell.
        for (int i = 0; i < digit.length(); i++) {

            // Only the character '1' shows a segment; any other character hides it.
            if ('1' == digit.charAt(i)) {

                ((BWidget) segments.get(start)).setVisible(true);
                start++;
            } else {
                ((BWidget) segments.get(start)).setVisible(false);
                start++;
            }
        }
    }

    /**
     * Returns the Digit and Character in Binary format that can be displayed at any of the Displays.
     * @param number
     * @return the segment pattern, or null if the character cannot be shown
     */
    private final String glyphFor(char number) {

        // Stays null for any character not listed below, and callers skip such characters.
        String segmentBits = null;

        // segment pattern for a character
        switch (number) {
            case 'A':
                segmentBits = A;
                break;

            case 'B':
                segmentBits = B;
                break;

            case 'C':
                segmentBits = C;
                break;

            case 'D':
                segmentBits = D;
                break;

            case 'E':
                segmentBits = E;
                break;

            case 'F':
                segmentBits = F;;
                break;

            case 'G':
                segmentBits = G;
                break;

            case 'H':
                segmentBits = H;
                break;

            case 'I':
                segmentBits = I;
                break;

            case 'J':
                segmentBits = J;
                break;

            case 'K':
                segmentBits = K;
                break;

            case 'L':
                segmentBits = L;
                break;

            case 'M':
                segmentBits = M;
                break;

            case 'N':
                segmentBits = N;
                break;

            case 'O':
                // The letter O reuses the pattern of the digit zero.
                segmentBits = N_0;
                break;

            case 'P':
                segmentBits = P;
                break;

            case 'Q':
                segmentBits = Q;
                break;

            case 'R':
                segmentBits = R;
                break;

            case 'S':
                // The letter S reuses the pattern of the digit five.
                segmentBits = N_5;
                break;

            case 'T':
                segmentBits = T;
                break;

            case 'U':
                segmentBits = U;
                break;

            case 'V':
                segmentBits = V;
                break;

            case 'W':
                segmentBits = W;
                break;

            case 'X':
                segmentBits = X;
                break;

            case 'Y':
                segmentBits = Y;
                break;

            case 'Z':
                segmentBits = Z;
                break;

            // ^Numbers~
            case '0':
                segmentBits = N_0;
                break;

            case '1':
                segmentBits = N_1;
                break;

            case '2':
                segmentBits = N_2;
                break;

            case '3':
                segmentBits = N_3;
                break;

            case '4':
                segmentBits = N_4;
                break;

            case '5':
                segmentBits = N_5;
                break;

            case '6':
                segmentBits = N_6;
                break;

            case '7':
                segmentBits = N_7;
                break;

            case '8':
                segmentBits = N_8;
                break;

            case '9':
                segmentBits = N_9;
                break;

            case '-':
                segmentBits = DASH;
                break;

        }

        return segmentBits;
    }


    /** Constructor **/
    public BAlphaNumericSegments() {
    }
    
    /**
     * Used by index: 0 and 2 are messages for null right and left values, 1 and 3 are the right
     * and left position markers, 4 replaces overlong values, and 5 is the message for null text.
     */
    private static final String [] strings = {
            decryptString(decryptChars("")),
            decryptString(decryptChars("")),
            decryptString(decryptChars("")),
            decryptString(decryptChars("")),
            decryptString(decryptChars("")),
            decryptString(decryptChars(""))
    };

    /* First stage of decoding the obfuscated string constants. */
    private static char[] decryptChars(String text) {
        // Converts the text to a new character array, which decryptString then changes in place.
        char[] c = text.toCharArray();
        while (c.length == 0) c = c;
        // A one-character array gets its only character xored with 49 here, before decryptString
        // xors it again with 61 at index 0.
        if (c.length < 2) {
                    c[0] ^= 49;
        }
        return c;
    }

    /* Second stage: xor every character with a key cycling over five values. */
    private static String decryptString(char[] chars) {
        int index = 0;
        int len = chars.length;
        int key;
        do {
            if (len <= index)
                break;
                        // The key depends only on index % 5 and cycles through 61, 68, 5, 22, 49;
                        // for example index 7 gives 7 % 5 = 2 and key 5, while index 5 starts the
                        // cycle again with 61.
                        switch(index % 5) {
                                case 0:
                                        key = 61;
                                        break;
                                case 1:
                                        key = 68;
                                        break;
                                case 2:
                                        key = 5;
                                        break;
                                case 3:
                                        key = 22;
                                        break;
                        case 4: default:
                                        key = 49;
                        }

            len = chars.length;
            // The xor overwrites the passed array in place, one character per pass, until index
            // reaches its length.
            chars[index] = (char)(chars[index] ^ key);
            ++index;
        } while (true);
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }
}

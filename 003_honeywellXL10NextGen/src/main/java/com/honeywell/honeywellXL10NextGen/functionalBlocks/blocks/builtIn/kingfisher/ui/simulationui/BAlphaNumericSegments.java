/*
 * Draws a row of eight character cells, each built from ten black polygon segments, and shows text
 * in them by turning single segments visible or hidden. createAlphaNumSegment computes every
 * polygon from the origin, cell size, stroke width, inset and spacing fields, then flattens them
 * into one list in which character k owns indices 10k to 10k+9. Each show method looks up a
 * per-character flag string with glyphFor, and segmentsForDigit applies it to ten consecutive
 * segments. createAlphaNumSegment must run before any show or hide call, because those methods
 * read the segments list that only it assigns.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.ArrayList;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BPen;
import javax.baja.gx.BPolygonGeom;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.shape.BPolygon;

public class BAlphaNumericSegments
  extends BWidget
{
	public static final Type TYPE;
	public Type getType() { return TYPE; }
 
	//alphabets
	public static final String A = decodeString(decodeChars(""));
	public static final String B = decodeString(decodeChars(""));
	public static final String C = decodeString(decodeChars(""));
	public static final String D = decodeString(decodeChars(""));
	public static final String E = decodeString(decodeChars(""));
	public static final String F = decodeString(decodeChars(""));
	public static final String G = decodeString(decodeChars(""));
	public static final String H = decodeString(decodeChars(""));
	public static final String I = decodeString(decodeChars(""));
	public static final String J = decodeString(decodeChars(""));
	public static final String K = decodeString(decodeChars(""));
	public static final String L = decodeString(decodeChars(""));
	public static final String M = decodeString(decodeChars(""));
	public static final String N = decodeString(decodeChars(""));
	public static final String O = decodeString(decodeChars(""));
	public static final String P = decodeString(decodeChars(""));
	public static final String Q = decodeString(decodeChars(""));
	public static final String R = decodeString(decodeChars(""));
	public static final String S = decodeString(decodeChars(""));
	public static final String T = decodeString(decodeChars(""));
	public static final String U = decodeString(decodeChars(""));
	public static final String V = decodeString(decodeChars(""));
	public static final String W = decodeString(decodeChars(""));
	public static final String X = decodeString(decodeChars(""));
	public static final String Y = decodeString(decodeChars(""));
	public static final String Z = decodeString(decodeChars(""));
	
	//Numbers
	public static final String N_0 = decodeString(decodeChars(""));
	public static final String N_1 = decodeString(decodeChars(""));
	public static final String N_2 = decodeString(decodeChars(""));
	public static final String N_3 = decodeString(decodeChars(""));
	public static final String N_4 = decodeString(decodeChars(""));
	public static final String N_5 = decodeString(decodeChars(""));
	public static final String N_6 = decodeString(decodeChars(""));
	public static final String N_7 = decodeString(decodeChars("")); 
	public static final String N_8 = decodeString(decodeChars(""));
	public static final String N_9 = decodeString(decodeChars(""));
	public static final String DASH = decodeString(decodeChars(""));
	public static final String FORWARD_SLASH = decodeString(decodeChars("")); 
	public static final String b = decodeString(decodeChars(""));
	public static final String d = decodeString(decodeChars(""));
	public static final String r = decodeString(decodeChars(""));
	public static final String t = decodeString(decodeChars(""));
	public static final String n = decodeString(decodeChars(""));
 
	/**
	 * Top-left corner of the first character cell; every later cell shares this y and is shifted
	 * right.
	 */
	double originX;
	double originY;
	/**
	 * Width and height of one character cell; all segment coordinates are offsets inside this box.
	 */
	double digitWidth;
	double digitHeight;
	/**
	 * Thickness of the bars; it also sets the size of the pointed ends and notches.
	 */
	double strokeWidth;
	/**
	 * Distance the ends of the top, bottom and diagonal bars are kept in from the cell's side
	 * edges.
	 */
	double segmentInset;
	/**
	 * Horizontal gap left between one cell's right edge and the next cell's left edge.
	 */
	double charSpacing;
	/**
	 * Flat list of all 80 segment polygons. It stays null until createAlphaNumSegment runs, and
	 * every show and hide method indexes into it.
	 */
	private ArrayList segments;
	/**
	 * Fixed strings used as exception messages, as the alignment keys for showAligned (index 2 for
	 * left, index 0 for right) and as the replacement text for numbers that are too long (index
	 * 4).
	 */
	private static final String[] lookupStrings = new String[]{
		 decodeString(decodeChars("")),
		 decodeString(decodeChars("")),
		 decodeString(decodeChars("")),
		 decodeString(decodeChars("")),
		 decodeString(decodeChars("")),
		 decodeString(decodeChars(""))
		};
	
	
	
public BAlphaNumericSegments()
  {
  }
  
  /**
   * Stores the layout values only; no polygons exist until createAlphaNumSegment is called.
   */
  public BAlphaNumericSegments(double originX, double originY, double digitWidth, double digitHeight, double strokeWidth, double segmentInset, double charSpacing)
  {
    this.originX = originX;
    this.originY = originY;
    this.digitWidth = digitWidth;
    this.digitHeight = digitHeight;
    this.strokeWidth = strokeWidth;
    this.segmentInset = segmentInset;
    this.charSpacing = charSpacing;
  }
  


   /**
    * Builds ten polygons for each of eight cells and returns them as one list, which also replaces
    * the segments field, so every call discards the previous polygons. In each cell, segment 0 is
    * the top bar, 1 and 2 the upper and lower left bars, 3 the bottom bar, 4 and 5 the lower and
    * upper right bars, 6 the middle bar, 7 the diagonal from bottom-left to top-right, 8 the
    * centre vertical and 9 the diagonal from the centre to bottom-right. Flag k of a glyph string
    * drives segment k.
    */
   public ArrayList createAlphaNumSegment()
  {
   ArrayList polygons = new ArrayList();
    BPolygon[] polygons0 = new BPolygon[10];
    BPolygon[] polygons1 = new BPolygon[10];
    BPolygon[] polygons2 = new BPolygon[10];
    BPolygon[] polygons3 = new BPolygon[10];
    BPolygon[] polygons4 = new BPolygon[10];
    BPolygon[] polygons5 = new BPolygon[10];
    BPolygon[] polygons6 = new BPolygon[10];
    BPolygon[] polygons7 = new BPolygon[10];
    
    polygons.add(polygons0);
    polygons.add(polygons1);
    polygons.add(polygons2);
    polygons.add(polygons3);
    polygons.add(polygons4);
    polygons.add(polygons5);
    polygons.add(polygons6);
    polygons.add(polygons7);
    
    // All polygons share one 1-pixel pen and black fill and stroke brushes, so a visible segment
    // is always solid black.
    BPen pen = BPen.make(1.0D);
    

    BBrush fillBrush = BBrush.makeSolid(BColor.black);
    

    BBrush strokeBrush = BBrush.makeSolid(BColor.black);
    
    double startX = originX;
    double startY = originY;
    // A single row: startY never changes and only startX advances, once per cell.
    for (int i = 0; i < polygons.size(); i++)
    {
      // Reuses polygons0 to hold the current cell's array; the list still keeps each array it was
      // given.
      polygons0 = (BPolygon[])polygons.get(i);
      

      // Top bar, a seven-point shape with a small notch at the horizontal centre. With digitWidth
      // 20, strokeWidth 2 and segmentInset 1, the outer edge runs from x 1 to 19 and the inner
      // edge from x 4 to 17, with the notch point at x 10, half a stroke down.
      double[] segmentA_xPoints = new double[7];
      double[] segmentA_yPoints = new double[7];
      

      segmentA_xPoints[0] = (startX + segmentInset);
      segmentA_yPoints[0] = startY;
      

      segmentA_xPoints[1] = (startX + digitWidth - segmentInset);
      segmentA_yPoints[1] = startY;
      

      segmentA_xPoints[2] = (startX + digitWidth - 3 * strokeWidth / 2);
      segmentA_yPoints[2] = (startY + strokeWidth);
      

      segmentA_xPoints[3] = (startX + digitWidth / 2 + strokeWidth / 2);
      segmentA_yPoints[3] = (startY + strokeWidth);
      

      segmentA_xPoints[4] = (startX + digitWidth / 2);
      segmentA_yPoints[4] = (startY + strokeWidth / 2);
      

      segmentA_xPoints[5] = (startX + digitWidth / 2 - strokeWidth / 2);
      segmentA_yPoints[5] = (startY + strokeWidth);
      

      segmentA_xPoints[6] = (startX + segmentInset + 3 * strokeWidth / 2);
      segmentA_yPoints[6] = (startY + strokeWidth);
      
      BPolygonGeom pG = BPolygonGeom.make(segmentA_xPoints, segmentA_yPoints);
      BPolygon polygon = new BPolygon(pG, fillBrush, strokeBrush, pen);
      polygons0[0] = polygon;
      

      // Upper-left bar: it spans x 0 to strokeWidth and runs from the top of the cell to a point
      // at mid-height, set a third of a stroke in from the left edge.
      double[] segmentB_xPoints = new double[5];
      double[] segmentB_yPoints = new double[5];
      

      segmentB_xPoints[0] = (startX + 0.0D);
      segmentB_yPoints[0] = startY;
      

      segmentB_xPoints[1] = (startX + 0.0D);
      segmentB_yPoints[1] = (startY + digitHeight / 2 - segmentInset);
      

      segmentB_xPoints[2] = (startX + strokeWidth / 3);
      segmentB_yPoints[2] = (startY + digitHeight / 2);
      

      segmentB_xPoints[3] = (startX + strokeWidth);
      segmentB_yPoints[3] = (startY + digitHeight / 2 - 3 * strokeWidth / 2);
      

      segmentB_xPoints[4] = (startX + strokeWidth);
      segmentB_yPoints[4] = (startY + 3 * strokeWidth / 2);
      
      pG = BPolygonGeom.make(segmentB_xPoints, segmentB_yPoints);
      polygon = new BPolygon(pG, fillBrush, strokeBrush, pen);
      polygons0[1] = polygon;
      

      // Lower-left bar, the mirror of the upper-left bar below mid-height; it shares the
      // mid-height point so the two bars meet there.
      double[] segmentC_xPoints = new double[5];
      double[] segmentC_yPoints = new double[5];
      
      segmentC_xPoints[0] = (startX + strokeWidth / 3);
      segmentC_yPoints[0] = (startY + digitHeight / 2);
      

      segmentC_xPoints[1] = (startX + 0.0D);
      segmentC_yPoints[1] = (startY + digitHeight / 2 + segmentInset);
      

      segmentC_xPoints[2] = (startX + 0.0D);
      segmentC_yPoints[2] = (startY + digitHeight);
      

      segmentC_xPoints[3] = (startX + strokeWidth);
      segmentC_yPoints[3] = (startY + digitHeight - 3 * strokeWidth / 2);
      

      segmentC_xPoints[4] = (startX + strokeWidth);
      segmentC_yPoints[4] = (startY + digitHeight / 2 + 3 * strokeWidth / 2);
      
      pG = BPolygonGeom.make(segmentC_xPoints, segmentC_yPoints);
      polygon = new BPolygon(pG, fillBrush, strokeBrush, pen);
      polygons0[2] = polygon;
      

      // Bottom bar, the top bar's shape mirrored to the bottom of the cell, with its inner edge
      // one stroke above the bottom.
      double[] segmentD_xPoints = new double[7];
      double[] segmentD_yPoints = new double[7];
      

      segmentD_xPoints[0] = (startX + segmentInset);
      segmentD_yPoints[0] = (startY + digitHeight);
      

      segmentD_xPoints[1] = (startX + digitWidth - segmentInset);
      segmentD_yPoints[1] = (startY + digitHeight);
      

      segmentD_xPoints[2] = (startX + digitWidth - 3 * strokeWidth / 2);
      segmentD_yPoints[2] = (startY + digitHeight - strokeWidth);
      

      segmentD_xPoints[3] = (startX + digitWidth / 2 + strokeWidth / 2);
      segmentD_yPoints[3] = (startY + digitHeight - strokeWidth);
      

      segmentD_xPoints[4] = (startX + digitWidth / 2);
      segmentD_yPoints[4] = (startY + digitHeight - strokeWidth / 2);
      

      segmentD_xPoints[5] = (startX + digitWidth / 2 - strokeWidth / 2);
      segmentD_yPoints[5] = (startY + digitHeight - strokeWidth);
      

      segmentD_xPoints[6] = (startX + segmentInset + 3 * strokeWidth / 2);
      segmentD_yPoints[6] = (startY + digitHeight - strokeWidth);
      
      pG = BPolygonGeom.make(segmentD_xPoints, segmentD_yPoints);
      polygon = new BPolygon(pG, fillBrush, strokeBrush, pen);
      polygons0[3] = polygon;
      

      // Lower-right bar, the lower-left bar mirrored onto the right edge of the cell.
      double[] segmentE_xPoints = new double[5];
      double[] segmentE_yPoints = new double[5];
      

      segmentE_xPoints[0] = (startX + digitWidth - strokeWidth / 3);
      segmentE_yPoints[0] = (startY + digitHeight / 2);
      

      segmentE_xPoints[1] = (startX + digitWidth);
      segmentE_yPoints[1] = (startY + digitHeight / 2 + segmentInset);
      

      segmentE_xPoints[2] = (startX + digitWidth);
      segmentE_yPoints[2] = (startY + digitHeight);
      

      segmentE_xPoints[3] = (startX + digitWidth - strokeWidth);
      segmentE_yPoints[3] = (startY + digitHeight - 3 * strokeWidth / 2);
      

      segmentE_xPoints[4] = (startX + digitWidth - strokeWidth);
      segmentE_yPoints[4] = (startY + digitHeight / 2 + 3 * strokeWidth / 2);
      
      pG = BPolygonGeom.make(segmentE_xPoints, segmentE_yPoints);
      polygon = new BPolygon(pG, fillBrush, strokeBrush, pen);
      polygons0[4] = polygon;
      

      // Upper-right bar, the upper-left bar mirrored onto the right edge of the cell.
      double[] segmentF_xPoints = new double[5];
      double[] segmentF_yPoints = new double[5];
      

      segmentF_xPoints[0] = (startX + digitWidth);
      segmentF_yPoints[0] = (startY + 0.0D);
      

      segmentF_xPoints[1] = (startX + digitWidth);
      segmentF_yPoints[1] = (startY + digitHeight / 2 - segmentInset);
      

      segmentF_xPoints[2] = (startX + digitWidth - strokeWidth / 3);
      segmentF_yPoints[2] = (startY + digitHeight / 2);
      

      segmentF_xPoints[3] = (startX + digitWidth - strokeWidth);
      segmentF_yPoints[3] = (startY + digitHeight / 2 - 3 * strokeWidth / 2);
      

      segmentF_xPoints[4] = (startX + digitWidth - strokeWidth);
      segmentF_yPoints[4] = (startY + 3 * strokeWidth / 2);
      
      pG = BPolygonGeom.make(segmentF_xPoints, segmentF_yPoints);
      polygon = new BPolygon(pG, fillBrush, strokeBrush, pen);
      polygons0[5] = polygon;
      

      // Middle bar, a six-point shape one stroke thick, centred on mid-height and pointed at both
      // ends half a stroke in from the cell edges.
      double[] segmentG_xPoints = new double[6];
      double[] segmentG_yPoints = new double[6];
      

      segmentG_xPoints[0] = (startX + strokeWidth / 2);
      segmentG_yPoints[0] = (startY + digitHeight / 2);
      

      segmentG_xPoints[1] = (startX + strokeWidth + strokeWidth / 2);
      segmentG_yPoints[1] = (startY + digitHeight / 2 - strokeWidth / 2);
      

      segmentG_xPoints[2] = (startX + digitWidth - strokeWidth - strokeWidth / 2);
      segmentG_yPoints[2] = (startY + digitHeight / 2 - strokeWidth / 2);
      

      segmentG_xPoints[3] = (startX + digitWidth - strokeWidth / 2);
      segmentG_yPoints[3] = (startY + digitHeight / 2);
      

      segmentG_xPoints[4] = (startX + digitWidth - strokeWidth - strokeWidth / 2);
      segmentG_yPoints[4] = (startY + digitHeight / 2 + strokeWidth / 2);
      

      segmentG_xPoints[5] = (startX + strokeWidth + strokeWidth / 2);
      segmentG_yPoints[5] = (startY + digitHeight / 2 + strokeWidth / 2);
      
      pG = BPolygonGeom.make(segmentG_xPoints, segmentG_yPoints);
      polygon = new BPolygon(pG, fillBrush, strokeBrush, pen);
      polygons0[6] = polygon;
      

      // Diagonal band from the bottom-left corner, through the cell centre, to the top-right
      // corner; both of its long edges meet at the centre point.
      double[] segmentH_xPoints = new double[8];
      double[] segmentH_yPoints = new double[8];
      

      segmentH_xPoints[0] = (startX + segmentInset);
      segmentH_yPoints[0] = (startY + digitHeight);
      

      segmentH_xPoints[1] = (startX + segmentInset + strokeWidth);
      segmentH_yPoints[1] = (startY + digitHeight - 2 * strokeWidth);
      

      segmentH_xPoints[2] = (startX + digitWidth / 2);
      segmentH_yPoints[2] = (startY + digitHeight / 2);
      

      segmentH_xPoints[3] = (startX + digitWidth / 2 + strokeWidth);
      segmentH_yPoints[3] = (startY + digitHeight / 4);
      

      segmentH_xPoints[4] = (startX + digitWidth - segmentInset);
      segmentH_yPoints[4] = (startY + 0.0D);
      

      segmentH_xPoints[5] = (startX + digitWidth - segmentInset - strokeWidth);
      segmentH_yPoints[5] = (startY + digitHeight / 4);
      

      segmentH_xPoints[6] = (startX + digitWidth / 2);
      segmentH_yPoints[6] = (startY + digitHeight / 2);
      

      segmentH_xPoints[7] = (startX + segmentInset + 2 * strokeWidth);
      segmentH_yPoints[7] = (startY + digitHeight - 2 * strokeWidth);
      
      pG = BPolygonGeom.make(segmentH_xPoints, segmentH_yPoints);
      polygon = new BPolygon(pG, fillBrush, strokeBrush, pen);
      polygons0[7] = polygon;
      

      // Centre vertical bar, a six-point shape half a stroke either side of digitWidth/2. It runs
      // from one stroke below the top to one stroke above the bottom, so it sits inside the top
      // and bottom bars.
      double[] segmentI_xPoints = new double[6];
      double[] segmentI_yPoints = new double[6];
      

      segmentI_xPoints[0] = (startX + digitWidth / 2);
      segmentI_yPoints[0] = (startY + strokeWidth);
      

      segmentI_xPoints[1] = (startX + digitWidth / 2 - strokeWidth / 2);
      segmentI_yPoints[1] = (startY + 2 * strokeWidth);
      

      segmentI_xPoints[2] = (startX + digitWidth / 2 - strokeWidth / 2);
      segmentI_yPoints[2] = (startY + digitHeight - 2 * strokeWidth);
      

      segmentI_xPoints[3] = (startX + digitWidth / 2);
      segmentI_yPoints[3] = (startY + digitHeight - strokeWidth);
      

      segmentI_xPoints[4] = (startX + digitWidth / 2 + strokeWidth / 2);
      segmentI_yPoints[4] = (startY + digitHeight - 2 * strokeWidth);
      

      segmentI_xPoints[5] = (startX + digitWidth / 2 + strokeWidth / 2);
      segmentI_yPoints[5] = (startY + 2 * strokeWidth);
      
      pG = BPolygonGeom.make(segmentI_xPoints, segmentI_yPoints);
      polygon = new BPolygon(pG, fillBrush, strokeBrush, pen);
      polygons0[8] = polygon;
      

      // Four-point wedge running from the cell centre down to the bottom-right corner.
      double[] segmentJ_xPoints = new double[4];
      double[] segmentJ_yPoints = new double[4];
      

      segmentJ_xPoints[0] = (startX + digitWidth - segmentInset);
      segmentJ_yPoints[0] = (startY + digitHeight);
      

      segmentJ_xPoints[1] = (startX + digitWidth / 2 + 2 * strokeWidth);
      segmentJ_yPoints[1] = (startY + digitHeight - 2 * strokeWidth);
      

      segmentJ_xPoints[2] = (startX + digitWidth / 2);
      segmentJ_yPoints[2] = (startY + digitHeight / 2);
      

      segmentJ_xPoints[3] = (startX + digitWidth - strokeWidth);
      segmentJ_yPoints[3] = (startY + digitHeight - 2 * strokeWidth);
      
      pG = BPolygonGeom.make(segmentJ_xPoints, segmentJ_yPoints);
      polygon = new BPolygon(pG, fillBrush, strokeBrush, pen);
      polygons0[9] = polygon;
      

      polygons.set(i, polygons0);
      
      // Advances to the next cell. With originX 10, digitWidth 20 and charSpacing 5, the cells
      // start at x 10, 35, 60 and so on up to 185 for the eighth.
      startX = startX + digitWidth + charSpacing;
    }
    
    // Flattens the cells in order, so that segment s of cell c lands at index 10*c + s. The show
    // methods depend on this numbering.
    segments = new ArrayList();
    for (int i = 0; i < polygons.size(); i++) {
      for (int j = 0; j < ((BPolygon[])polygons.get(i)).length; j++) {
        segments.add(((BPolygon[])polygons.get(i))[j]);
      }
    }
    return segments;
  }
  
  /**
   * Returns the same list built by the last createAlphaNumSegment call, or null if it was never
   * called.
   */
  public ArrayList getAlphanumericSegments()
  {
    return segments;
  }
  

  /**
   * Shows a label across all eight cells, starting at the first. Characters past the eighth are
   * ignored.
   */
  public void showLabelInAlphaNumSegments(String label)
    throws Exception
  {
    // Hiding comes first, so a null or blank label still leaves every segment hidden.
    hideAllAlphaNumericSegments();
    
    if (label == null) {
      throw new Exception(lookupStrings[5]);
    }
    String digitString = null;
    
    if ("".equals(label.trim())) {
      return;
    }
    // Upper-casing happens before lookup, so the lowercase cases in glyphFor are never reached
    // through this method, and 'n' is looked up as 'N'.
    label = label.toUpperCase();
        
    for (int i = 0; i < label.length(); i++)
    {
      digitString = glyphFor(label.charAt(i));
      
      // Characters with no glyph leave their cell blank, because that cell was already hidden
      // above.
      if (digitString != null)
      
        switch (i)
        {
        case 0: 
          segmentsForDigit(digitString, 0);
          break;
        case 1:
          segmentsForDigit(digitString, 10);
          break;
        case 2:
          segmentsForDigit(digitString, 20);
          break;
        case 3:
          segmentsForDigit(digitString, 30);
          break;
        case 4:
          segmentsForDigit(digitString, 40);
          break;
        case 5:
          segmentsForDigit(digitString, 50);
          break;
        case 6:
          segmentsForDigit(digitString, 60);
          break;
        case 7:
          segmentsForDigit(digitString, 70);
        }
    }
  }
  

  /**
   * Hides all segments; it needs createAlphaNumSegment to have run first, since it reads the
   * segments list.
   */
  public void hideAllAlphaNumericSegments()
  {
    for (int i = 0; i < segments.size(); i++) {
      BWidget w = (BWidget)segments.get(i);
      w.setVisible(false);
    }
  }
  
  /**
   * Hides the first four cells, indices 0 to 39.
   */
  private final void hideLeftSegments()
  {
    for (int i = 0; i < 40; i++) {
      BWidget w = (BWidget)segments.get(i);
      w.setVisible(false);
    }
  }
  
  /**
   * Hides the last four cells, indices 40 to 79.
   */
  private final void hideRightSegments()
  {
    for (int i = 40; i < 80; i++) {
      BWidget w = (BWidget)segments.get(i);
      w.setVisible(false);
    }
  }
  
  /**
   * Replaces only the left half. It clears cells 0 to 3 before the null check, so a null label
   * leaves that half blank and then throws.
   */
  public void showValuesInLeftPosition(String label)
    throws Exception
  {
    hideLeftSegments();
    
    if (label == null) {
      throw new Exception(lookupStrings[3]);
    }
    showAligned(label, lookupStrings[2]);
  }
  
  /**
   * Replaces only the right half. It clears cells 4 to 7 before the null check, so a null label
   * leaves that half blank and then throws.
   */
  public void showValuesInRightPosition(String label)
    throws Exception
  {
    hideRightSegments();
    
    if (label == null) {
      throw new Exception(lookupStrings[1]);
    }
    showAligned(label, lookupStrings[0]);
  }
  

  /**
   * Draws a label into one half, chosen by comparing alignString, ignoring case, with the left
   * key. Unlike showLabelInAlphaNumSegments it does not upper-case the label, so lowercase
   * characters with their own glyphs keep them, and other lowercase letters get no glyph.
   */
  private final void showAligned(String label, String alignString)
  {
    String elementString = null;
    
    // A blank or whitespace-only label only clears the chosen half.
    if ("".equals(label.trim())) {
      if (lookupStrings[2].equalsIgnoreCase(alignString)) {
        hideLeftSegments();
        return;
      }
      
      hideRightSegments();
      return;
    }
    
    // A label counts as numeric if Float.parseFloat accepts it. The flag changes both how the text
    // is shortened and where the right-aligned text starts.
    boolean isNumeric = true;
    try
    {
      Float.parseFloat(label);
    }
    catch (NumberFormatException nfe) {
      isNumeric = false;
    }
    
    if (isNumeric)
    {
      // A numeric label that BUtilityClass.isDecimalValue does not treat as decimal, and that has
      // more than three characters, is replaced as a whole by a fixed string, not cut short.
      if (!BUtilityClass.isDecimalValue(label)) {
        if (3 < label.length()) {
          label = lookupStrings[4];
        }
      } else if (3 < label.indexOf("")) {
        label = lookupStrings[4];
      } else {
        label = label.substring(0, label.indexOf(""));
      }
    }
    

    // Each character is drawn separately, and characters with no glyph are skipped, leaving their
    // cell as it was after the earlier hide.
    for (int i = 0; i < label.length(); i++) {
      elementString = glyphFor(label.charAt(i));
      if (elementString != null)
      {

        int pos = 0;
        // In the left half, characters 0 to 3 go to cells 0 to 3 whether the label is numeric or
        // not.
        if (lookupStrings[2].equalsIgnoreCase(alignString)) {
          switch (i) {
          case 0: 
            pos = 0;
            break;
          case 1:  pos = (isNumeric ? 10 : 10);
            break;
          case 2:  pos = (isNumeric ? 20 : 20);
            break;
          case 3:  pos = (isNumeric ? 30 : 30);
          }
          
        }
        else {
          // numbers start one digit further right than text
          switch (i) {
          // For example, the right-aligned text "AB" fills cells 4 and 5 (offsets 40 and 50),
          // while a numeric label's first character goes to cell 5 (offset 50).
          case 0:  pos = (isNumeric ? 50 : 40);
            break;
          case 1:  pos = (isNumeric ? 60 : 50);
            break;
          case 2:  pos = (isNumeric ? 70 : 60);
            break;
          case 3:  pos = (isNumeric ? 0 : 70);
          }
        }
        
        segmentsForDigit(elementString, pos);
      }
    }
  }
  
  /**
   * Applies one glyph starting at segment index. Each '1' in the string makes the matching segment
   * visible and any other character hides it. The method touches as many consecutive segments as
   * the glyph has characters, and ArrayList.get throws IndexOutOfBoundsException if that runs past
   * index 79.
   */
  private final void segmentsForDigit(String digitString, int index)
  {
    for (int i = 0; i < digitString.length(); i++) {
      if ('1' == digitString.charAt(i)) {
        BWidget w = (BWidget)segments.get(index);
        w.setVisible(true);
        index++;
      }
      else {
        BWidget w = (BWidget)segments.get(index);
        w.setVisible(false);
        index++;
      }
    }
  }
  
  /**
   * Maps one character to its segment flag string, or null if it has none. Several letters reuse
   * other glyphs: 'O' uses the zero glyph, 'S' the five glyph and 'N' the lowercase n glyph.
   */
  private final String glyphFor(char digitChar)
  {
    String digitString;
    switch (digitChar) {
    case '0':  digitString = N_0;
      break;
    case '1':  digitString = N_1;
      break;
    case '2':  digitString = N_2;
      break;
    case '3':  digitString = N_3;
      break;
    case '4':  digitString = N_4;
      break;
    case '5':  digitString = N_5;
      break;
    case '6':  digitString = N_6;
      break;
    case '7':  digitString = N_7;
      break;
    case '8':  digitString = N_8;
      break;
    case '9':  digitString = N_9;
      break;
    case 'A':  digitString = A;
      break;
    case 'B':  digitString = B;
      break;
    case 'C':  digitString = C;
      break;
    case 'D':  digitString = D;
      break;
    case 'E':  digitString = E;
      break;
    case 'F':  digitString = F;
      break;
    case 'G':  digitString = G;
      break;
    case 'H':  digitString = H;
      break;
    case 'I':  digitString = I;
      break;
    case 'J':  digitString = J;
      break;
    case 'K':  digitString = K;
      break;
    case 'L':  digitString = L;
      break;
    case 'M':  digitString = M;
      break;
    case 'N':  digitString = n;
      break;
    case 'O':  digitString = N_0;
      break;
    case 'P':  digitString = P;
      break;
    case 'Q':  digitString = Q;
      break;
    case 'R':  digitString = R;
      break;
    case 'S':  digitString = N_5;
      break;
    case 'T':  digitString = T;
      break;
    case 'U':  digitString = U;
      break;
    case 'V':  digitString = V;
      break;
    case 'W':  digitString = W;
      break;
    case 'X':  digitString = X;
      break;
    case 'Y':  digitString = Y;
      break;
    case 'Z':  digitString = Z;
      break;
    case '-':  digitString = DASH;
      break;
    case '/':  digitString = FORWARD_SLASH;
      break;
    case 'b':  digitString = b;
      break;
    case 'd':  digitString = d;
      break;
    case 'r':  digitString = r;
      break;
    case 't':  digitString = t;
      break;
    case 'n':  digitString = n;
      break;
   
    default: digitString = null;
    }
    
    
     
     return digitString;
  }
  
  /**
   * Holds the class resolved in the static block; the block loads it only when this is still null.
   */
  static Class loadedClass;
  /**
   * Resolves this widget's class by name and registers it as TYPE through Sys.loadType, so getType
   * returns the same Type for every instance.
   */
  static
  {
	  Class class_ = loadedClass;
			
			if(class_ == null) 
			{
 				String classname = decodeString(decodeChars(""));
				class_ = loadClass(classname, false);
				loadedClass = class_;
	    }
        
	  TYPE = Sys.loadType(class_);
  }
  
  /**
   * Loads the named class. With isForName false it returns that class's component type, which
   * Class.getComponentType gives only for an array class, so the name must then denote an array. A
   * missing class is rethrown as NoClassDefFoundError, which fails class initialisation.
   */
  static Class loadClass(String partialName, boolean isForName)
  {
    try {
      Class cl = Class.forName(partialName);
      
      if (!isForName) cl = cl.getComponentType();
      return cl;
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
 
    // single characters get an extra mask; longer strings are returned unchanged
    private static char[] decodeChars(String str) 
    {
    	// toCharArray returns a fresh array, so the in-place changes below and in decodeString
    	// never touch the string passed in.
    	char[] enc = str.toCharArray(); 
    	while (true)
    	{
    		final char[] a = enc;
    		if (a.length >= 2) 
    		{ 
    			return a;
    		}
    		enc = a;
    		if (a.length == 1)
    		{
    			a[0] ^= 0x58; 
    			return a;
    		}
    	}
    }
 
    /**
     * Rewrites the given array in place, XOR-ing each character with one of five fixed values
     * picked by its position modulo 5, then returns the interned result, so equal results share
     * one String instance.
     */
    private static String decodeString(char[] a)
    {
    	for (int i=0,n=a.length; i<n; i++)
    		a[i] ^= i % 5 == 0 ? 33 : i % 5 == 1 ? 116 : i % 5 == 2 ? 25 : i % 5 == 3 ? 37 : 88;
    	return new String(a).intern();
    }
}

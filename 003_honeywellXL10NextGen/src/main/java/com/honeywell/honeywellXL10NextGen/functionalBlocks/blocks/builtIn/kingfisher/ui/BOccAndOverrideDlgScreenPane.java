/*
 * A dialog screen for choosing an occupancy override, built as a Baja widget. init hands layout
 * construction to BLayoutUtilKF, passing a layout name from STRINGS and this class's lexicon.
 * makeStaticReferences then looks up named children in a given widget tree and stores them in the
 * public fields, setting up the widgets as it goes. It puts the three radio buttons into one
 * toggle group, sets ranges on the day, hour and minute spinners, and links each minimum spinner
 * to its maximum partner. Every public widget field stays null until makeStaticReferences has run.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.common.BLayoutUtilKF;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.uigenframework.BAXUtilKF;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.IStaticReferenceCallback;

import javax.baja.gx.BFont;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.pane.BBorderPane;

/**
 * BOccAndOverrideDlgScreenPane is the screen pane for the
 * occupancy and override dialog.
 */
public class BOccAndOverrideDlgScreenPane
    extends BWidget
    implements IStaticReferenceCallback
{
    /**
     * Baja type for this class, registered once in the static block and returned by getType.
     */
    public static final Type TYPE;

    public BRadioButton rbContinuousOverride;
    public BRadioButton rbTimedOverrideInHours;
    public BRadioButton rbTimedOverrideInDays;
 
    /**
     * Holds the three radio buttons' toggle commands as one group; it is built only after all
     * three commands exist.
     */
    public ToggleCommandGroup tcgOverrideTypeGroup;
 
    public BBorderPane bpTimedOverrideDetails;
  
    /**
     * Font applied to the border pane's label; package-private and set only in
     * makeStaticReferences.
     */
    BFont labelFont;
    
    public BLabel lblMinTime;
    public BLabel lblMaxTime;
    public BLabel lblOverrideDlgNote;
    
    public BHoneywellSpinner spnMinTimeDays;
    public BHoneywellSpinner spnMinTimeHours;
    public BHoneywellSpinner spnMinTimeMinutes;
    
    public BLabel lblMinTimeDays;
    public BLabel lblMinTimeHours;
    public BLabel lblMinTimeMinutes;
    
    public BHoneywellSpinner spnMaxTimeDays;
    public BHoneywellSpinner spnMaxTimeHours;
    public BHoneywellSpinner spnMaxTimeMinutes;
    
    public BLabel lblMaxTimeDays;
    public BLabel lblMaxTimeHours;
    public BLabel lblMaxTimeMinutes;
    public BCheckBox cbNetworkBypassTime;

    public BButton btOk;
    public BButton btCancel;

    /**
     * Caches the class resolved in the static block, so loadClass is skipped when this is already
     * set.
     */
    static Class classRef;

    /**
     * Lookup table read by position: index 26 names the layout in init, index 10 the font, and the
     * rest child widget names. Reordering entries silently changes which child each field
     * receives.
     */
    private static final String[] STRINGS = {decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")),
            decode(prepare("")),
            decode(prepare(""))};

    static
    {
        Class type = BOccAndOverrideDlgScreenPane.classRef;
        if (type == null)
        {
            // Passing false makes loadClass return the component type of the named class, and that
            // class is what Sys.loadType registers.
            type = loadClass(decode(prepare("")), false);
            BOccAndOverrideDlgScreenPane.classRef = type;
        }
        TYPE = Sys.loadType(type);
    }

    public Type getType()
    {
        return TYPE;
    }

    /**
     * Builds the layout named by STRINGS[26] with this class's lexicon, runs initPanes before the
     * parent assignment, and returns the first element of the array that doParentAssignment gives
     * back.
     */
    public BWidget init()
    {
        BLayoutUtilKF bLayoutUtil = new BLayoutUtilKF(false, STRINGS[26], BAXUtilKF.getLexicon(this.getClass()));
        bLayoutUtil.initPanes();
        return bLayoutUtil.doParentAssignment(this)[0];
    }

    /**
     * The given widget must contain every named child with the expected class. A wrong class
     * throws ClassCastException at the cast. A missing child that is used right away throws
     * NullPointerException.
     */
    public void makeStaticReferences(BWidget widget)
    {
        // Font size is 11.0, taken from the table's font name at index 10.
        labelFont = BFont.make(STRINGS[10], 11.0, 1);

        rbContinuousOverride = (BRadioButton)widget.get(STRINGS[18]);
        rbContinuousOverride.setCommand(new ToggleCommand(rbContinuousOverride, STRINGS[8]), false, false);

        rbTimedOverrideInHours = (BRadioButton)widget.get(STRINGS[24]);
        rbTimedOverrideInHours.setCommand(new ToggleCommand(rbTimedOverrideInHours, STRINGS[11]), false, false);

        rbTimedOverrideInDays = (BRadioButton)widget.get(STRINGS[19]);
        rbTimedOverrideInDays.setCommand(new ToggleCommand(rbTimedOverrideInDays, STRINGS[5]), false, false);

        // The group is filled from getCommand, so it must come after the three setCommand calls
        // above.
        tcgOverrideTypeGroup = new ToggleCommandGroup();
        tcgOverrideTypeGroup.add((ToggleCommand)rbContinuousOverride.getCommand());
        tcgOverrideTypeGroup.add((ToggleCommand)rbTimedOverrideInHours.getCommand());
        tcgOverrideTypeGroup.add((ToggleCommand)rbTimedOverrideInDays.getCommand());

        // The border pane's label is cast to BLabel before the font is set, so a label of another
        // class fails here.
        bpTimedOverrideDetails = (BBorderPane)widget.get(STRINGS[6]);
        ((BLabel)bpTimedOverrideDetails.getLabel()).setFont(labelFont);
        lblMinTime = (BLabel)widget.get(STRINGS[20]);
        lblMaxTime = (BLabel)widget.get(STRINGS[9]);
        cbNetworkBypassTime = (BCheckBox)widget.get(STRINGS[25]);

        spnMinTimeDays = (BHoneywellSpinner)widget.get(STRINGS[12]);
        // Day spinners accept 1 to 99. Hour spinners accept 0 to 24, so 24 itself is allowed, and
        // minute spinners accept 0 to 59.
        spnMinTimeDays.setMaximumValue(99);
        spnMinTimeDays.setMinimumValue(1);

        spnMinTimeHours = (BHoneywellSpinner)widget.get(STRINGS[14]);
        spnMinTimeHours.setMaximumValue(24);
        spnMinTimeHours.setMinimumValue(0);

        spnMinTimeMinutes = (BHoneywellSpinner)widget.get(STRINGS[1]);
        spnMinTimeMinutes.setMaximumValue(59);
        spnMinTimeMinutes.setMinimumValue(0);

        lblMinTimeDays = (BLabel)widget.get(STRINGS[17]);
        lblMinTimeHours = (BLabel)widget.get(STRINGS[4]);
        lblMinTimeMinutes = (BLabel)widget.get(STRINGS[0]);

        spnMaxTimeDays = (BHoneywellSpinner)widget.get(STRINGS[13]);
        spnMaxTimeDays.setMaximumValue(99);
        spnMaxTimeDays.setMinimumValue(1);

        spnMaxTimeHours = (BHoneywellSpinner)widget.get(STRINGS[15]);
        spnMaxTimeHours.setMaximumValue(24);
        spnMaxTimeHours.setMinimumValue(0);

        spnMaxTimeMinutes = (BHoneywellSpinner)widget.get(STRINGS[22]);
        spnMaxTimeMinutes.setMaximumValue(59);
        spnMaxTimeMinutes.setMinimumValue(0);

        // Pairs each maximum spinner with the text field of the minimum spinner for the same unit,
        // and each minimum with its maximum. This must follow all six spinner lookups, because
        // getTextField is called on both partners.
        spnMaxTimeDays.setMinTextField(spnMinTimeDays.getTextField());
        spnMinTimeDays.setMaxTextField(spnMaxTimeDays.getTextField());
        spnMaxTimeHours.setMinTextField(spnMinTimeHours.getTextField());
        spnMinTimeHours.setMaxTextField(spnMaxTimeHours.getTextField());
        spnMaxTimeMinutes.setMinTextField(spnMinTimeMinutes.getTextField());
        spnMinTimeMinutes.setMaxTextField(spnMaxTimeMinutes.getTextField());

        lblMaxTimeDays = (BLabel)widget.get(STRINGS[3]);
        lblMaxTimeHours = (BLabel)widget.get(STRINGS[16]);
        lblMaxTimeMinutes = (BLabel)widget.get(STRINGS[7]);

        btOk = (BButton)widget.get(STRINGS[21]);
        btCancel = (BButton)widget.get(STRINGS[23]);

        lblOverrideDlgNote = (BLabel)widget.get(STRINGS[2]);
    }
    
    /**
     * With direct true the named class itself is returned. With false its component type is
     * returned, which is null for a non-array class. ClassNotFoundException is rethrown as
     * NoClassDefFoundError with the same message.
     */
    static Class loadClass( String className, boolean direct )
    {            
        try { return direct ? Class.forName( className ) : Class.forName( className ).getComponentType(); }
        catch( ClassNotFoundException e ) { throw new NoClassDefFoundError(e.getMessage()); }
    }

    /* Single-character strings get their only character masked before decoding. */
    private static char[] prepare( String encoded )
    {
        // Arrays of two or more characters are returned unchanged. A single character is XORed
        // with 0x32, for example 'A' (0x41) becomes 0x73 ('s').
        char[] chars = encoded.toCharArray();
        int length;
        do
        {
            length = chars.length;
            if( length >= 2 ) return chars;
        }
        while( length == 0 );
        chars[0] ^= 0x32;
        return chars;
    }

    /* XORs each character with a repeating five-value key. */
    private static String decode( char[] chars )
    {
        // The array is changed in place, and the key comes from the index modulo 5. For example,
        // index 7 gives 7 % 5 = 2, so key 62.
        int i = 0;
        do
        {
            int key;
            switch( i % 5 )
            {
                case 0:  key = 6; break;
                case 1:  key = 23; break;
                case 2:  key = 62; break;
                case 3:  key = 30; break;
                default: key = 50; break;
            }
            chars[i] = ( char )( chars[i] ^ key );
            i++;
        }
        while( i < chars.length );
        // Interning makes equal decoded strings share one instance.
        return new String( chars ).intern();
    }
}

package com.honeywell.honeywellXL10NextGen.util;

import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.io.FileOutputStream;

import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BTextEditorPane;

public class BEULADialog extends BDialog {
    ISpyderDevice spyderDevice;

    /**
     * Radio button for disagree
     */
    private BRadioButton disagreeRadio;
    /**
     * Radio button for agree
     */
    private BRadioButton agreeRadio;
    /**
     * Button for accept
     */
    private BButton acceptButton;
    /**
     * Button for decline
     */
    private BButton declineButton;
    private boolean licenseAgreed;
    private FileOutputStream outputStream;

    private static final String[] encodedStrings = {unscramble(toScrambledChars("")), unscramble(toScrambledChars("")),
            unscramble(toScrambledChars("")), unscramble(toScrambledChars("")), unscramble(toScrambledChars("")),
            unscramble(toScrambledChars("")), unscramble(toScrambledChars("")),
            unscramble(toScrambledChars("")), unscramble(toScrambledChars("")), unscramble(toScrambledChars("")),
            unscramble(toScrambledChars("")), unscramble(toScrambledChars("")), unscramble(toScrambledChars("")),
            unscramble(toScrambledChars("")),
            unscramble(toScrambledChars("")),
            unscramble(toScrambledChars("")),
            unscramble(toScrambledChars("")), unscramble(toScrambledChars(""))};

    public BEULADialog() {
        reset();
    }

    static Class typeClass;
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(typeClass == null ? (typeClass = loadClass(unscramble(toScrambledChars("")), false)) : typeClass);
    public static boolean eulaCheckRequired = true;
    public static String TRUE_VALUE = unscramble(toScrambledChars(""));
    public static String FALSE_VALUE = unscramble(toScrambledChars(""));

    public static BEULADialog getInstance() {
        return new BEULADialog();
    }

    /**
     * Decides how the EULA has to be confirmed for the given component.
     *
     * @param component component whose root library item is checked, may be null
     */
    public void createView(BComponent component) {
        if (eulaCheckRequired) {
            boolean interlock = false;
            if (component != null) {
                BILibItem node = null;
                if (component instanceof BILibItem) {
                    node = (BILibItem) component;
                } else {
                    node = (BILibItem) component.getParent();
                }
                node = BUtilityClass.getRootLibItem(node);
                interlock = node.getLoaded();
                if (node instanceof ISpyderDevice) {
                    spyderDevice = (ISpyderDevice) node;
                }
            }
            //Without a component, for a loaded item or without a spyder device, check the workbench status
            if (component == null || interlock || spyderDevice == null) {
                invokeWbUI();
            } else {
                //For a spyder device, look for the eula status on the device and act accordingly.
                if (isBrowser()) {
                    invokeBrowserUI();
                } else {
                    invokeStationUI();
                }
            }
        } else {
            //skip the eula dialog and proceed with creation of objects.
            licenseAgreed = true;
        }
    }

    public void invokeWbUI() {
        if (!checkWbLicenseAgreed()) {
            //The UI display
            invokeUI();
        } else {
            licenseAgreed = true;
        }
    }

    public void invokeBrowserUI() {
        BString bCurrentUser = BString.make(BUtilityClass.getUserHome().getName());
        if (spyderDevice.getEULAStatus(bCurrentUser).getBoolean()) {
            licenseAgreed = true;
            saveEulaStatus(TRUE_VALUE);
        } else {
            invokeUI();
        }
    }

    public void invokeStationUI() {
        BString user = BString.make(BUtilityClass.getUserHome().getName());

        if (checkWbLicenseAgreed()) {
            spyderDevice.updateEULAStatus(user);
            licenseAgreed = true;
        } else if (spyderDevice.getEULAStatus(user).getBoolean()) {
            saveEulaStatus(TRUE_VALUE);
            licenseAgreed = true;
        } else {
            invokeUI();
        }
    }

    /**
     * Reads the eula status for the current Niagara home and user.
     *
     * @return whether the license was agreed
     */
    public boolean checkWbLicenseAgreed() {
        String[] paths = getHomeAndUserNames();
        String pathName = paths[0];
        String userName = paths[1];
        boolean licenseStatus = false;

        try {
            licenseStatus = EULAUtil.getEULAStatus(pathName, userName);
        }
        catch (LocalizableRuntimeException e) {
            BDialog.error(getOwner(), encodedStrings[14], new BLabel(e.getMessage()));
        }

        return licenseStatus;
    }

    public void invokeUI() {
        //Labels
        BLabel label = new BLabel(BUtilityClass.lx.getText(encodedStrings[2]));
        //The many-lined license text panel
        BTextEditorPane textEditor = new BTextEditorPane(encodedStrings[13], 20, 75, false);
        ToggleCommandGroup commandgroup = new ToggleCommandGroup();
        disagreeRadio = new BRadioButton(commandgroup, BUtilityClass.lx.getText(encodedStrings[5]));
        agreeRadio = new BRadioButton(commandgroup, BUtilityClass.lx.getText(encodedStrings[0]));
        agreeRadio.setSelected(true);
        BFlowPane groupButtonsPane = new BFlowPane();
        acceptButton = new BButton(encodedStrings[1]);
        declineButton = new BButton(encodedStrings[9]);
        acceptButton.setEnabled(false);
        groupButtonsPane.add(encodedStrings[3], acceptButton);
        groupButtonsPane.add(encodedStrings[4], declineButton);
        groupButtonsPane.setAlign(BHalign.center);
        BGridPane bCenter = new BGridPane(1);
        //The contents
        bCenter.add(encodedStrings[8], label);
        bCenter.add(encodedStrings[12], textEditor);
        bCenter.add(encodedStrings[10], disagreeRadio);
        bCenter.add(encodedStrings[6], agreeRadio);
        bCenter.add(encodedStrings[11], groupButtonsPane);
        setTitle(BUtilityClass.lx.getText(encodedStrings[7]));
        instantiateSubscribers();
        setScreenSizeToPreferredSize();
        setContent(bCenter);
        setModal(true);
        setResizable(false);
        setBoundsCenteredOnScreen();
        open();
    }

    private final void reset() {
        this.outputStream = null;
        this.spyderDevice = null;
    }

    private final String[] getHomeAndUserNames() {
        String[] pathAndUserName = new String[2];
        //NiagaraHome
        pathAndUserName[0] = Sys.getBajaHome().toString();
        pathAndUserName[1] = BUtilityClass.getUserHome().getName();

        return pathAndUserName;
    }

    /**
     * Save status of the eula for the current Niagara home and user
     *
     * @param statusValue - What to save as
     */
    private final void saveEulaStatus(String statusValue) {
        String[] pathAndUserName = getHomeAndUserNames();
        EULAUtil.setEULAStatus(pathAndUserName[0], pathAndUserName[1], statusValue);
    }

    /**
     * Check if user is accessing the app from browser
     *
     * @return Boolean Whether it is browser
     */
    public boolean isBrowser() {
        boolean isBrowser;
        if (BUtilityClass.getUserHome().toString().indexOf(encodedStrings[17]) > 0) {
            isBrowser = true;
        } else {
            isBrowser = false;
        }
        return isBrowser;
    }

    /**
     * Set listeners to button events
     */
    public void instantiateSubscribers() {
        new EulaAcceptListener(this).subscribe(acceptButton);
        new EulaDeclineListener(this).subscribe(declineButton);
        new EnableOnPressListener(this).subscribe(disagreeRadio);
        new DisableOnPressListener(this).subscribe(agreeRadio);
    }

    /**
     * Throws an exception if the license was not agreed
     */
    public void checkLicenseAgreed() {
        if (!licenseAgreed)
            throw new LocalizableRuntimeException(encodedStrings[16], BUtilityClass.lx.getText(encodedStrings[15]));
    }

    /**
     * This method verifies whether the user has agreed to the license
     * terms of the software
     *
     * @return Whether user accepted the license terms?
     */
    public boolean getLicenseAgreed()
    {
        return licenseAgreed;
    }


    static Class loadClass(String currentValue, boolean interfaceFlag) {
        try {
            Class c = Class.forName(currentValue);

            if (!interfaceFlag) {
                return c.getComponentType();
            } else {
                return c;
            }
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    /**
     * First stage of the string decoding: a single character is masked.
     */
    private static char[] toScrambledChars(String simple) {
        byte mask = 0xc;
        char[] chars = simple.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= mask;
        }
        return chars;
    }

    /**
     * Second stage of the string decoding: every character is masked with a five-character key.
     */
    private static String unscramble(char[] fractals) {

        char mask;
        for (int i = 0, x = fractals.length; i < x; i++)
        {
            switch (i % 5) {
                default:
                    mask = 12;
                    break;
                case 0:
                    mask = 'Y';
                    break;
                case 1:
                    mask = 'C';
                    break;
                case 2:
                    mask = 'm';
                    break;
                case 3:
                    mask = '!';
                    break;
            }
            fractals[i] = (char) (fractals[i] ^ mask);
        }
        return new String(fractals).intern();
    }

    /**
     * Get radio button for disagree
     *
     * @return Radio button for disagree
     */
    static BRadioButton getDisagreeRadio(BEULADialog dialog) {
        return dialog.disagreeRadio;
    }

    static final void saveEulaStatus(BEULADialog dialog, String status) {
        dialog.saveEulaStatus(status);
    }

    static void setLicenseAgreed(BEULADialog dialog, boolean agreed) {
        dialog.licenseAgreed = agreed;
    }

    /**
     * Get the reference of the accept button
     */
    static BButton getAcceptButton(BEULADialog dialog) {
        return dialog.acceptButton;
    }
}

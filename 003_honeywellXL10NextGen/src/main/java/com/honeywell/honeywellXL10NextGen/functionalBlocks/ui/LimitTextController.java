package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.text.TextController;
import javax.baja.ui.text.commands.Backspace;

/**
 * Text controller that limits what may be typed into its editor.
 */

public class LimitTextController extends TextController {

    //////////////////////////////////////////////////////////////////
    // Constructor
    //////////////////////////////////////////////////////////////////
    public LimitTextController(final int maxLength) {
        super();

        initialize();

        this.maxLength = maxLength;
    }

    //////////////////////////////////////////////////////////////////
    // Actions

    //////////////////////////////////////////////////////////////////

    public void setPasteEnabled(final boolean enable) {
        // set paste enabled as false in order to disable paste.
        getEditor().setPasteEnabled(false);
    }

    public void keyTyped(BKeyEvent event) {
        keyAccepted = true;
        super.keyTyped(event);
        char ktyped = event.getKeyChar();

        try {
            // if the max length of the text field >0, ie if it is set.
            // then check if the user is entering more letters than the
            // allowed
            // characters.
            if (maxLength != 0
                    && ((getEditor().getText().length() > maxLength))) {
                keyAccepted = false;
                new Backspace(getEditor()).invoke();
                return;
            }

            // do a check for characters that are not allowed.
            // if the character is found , then backspace that character.
            if (blockedChars != null) {
                for (int i = 0; i < blockedChars.length; i++) {
                    if (ktyped == blockedChars[i]) {
                        keyAccepted = false;
                        new Backspace(getEditor()).invoke();
                        return;
                    }
                }
            }

            // do the defaultcheck , if default check is enabled.
            if (defaultCheckEnabled) {
                for (int i = 0; i < defaultBlockedChars.length; i++) {
                    if (ktyped == defaultBlockedChars[i]) {
                        keyAccepted = false;
                        new Backspace(getEditor()).invoke();
                        return;
                    }
                }
            }

            // the text may not start with a digit or an underscore.
            if (!charCheckEnabled) {
                char[] check = getEditor().getText().toCharArray();
                if (check[0] == '1' || check[0] == '2' || check[0] == '3'
                        || check[0] == '4' || check[0] == '5' || check[0] == '6'
                        || check[0] == '7' || check[0] == '8' || check[0] == '9'
                        || check[0] == '0' || check[0] == '_') {
                    keyAccepted = false;
                    new Backspace(getEditor()).invoke();
                    return;
                }
            }

        } catch (Exception e) {
            keyAccepted = false;
            new Backspace(getEditor()).invoke();

        }
        keyAccepted = false;
    }

    public void disableDefaultCheck(final boolean choice) {
        defaultCheckEnabled = choice;
    }

    public void disableCharCheck(final boolean choice) {
        charCheckEnabled = choice;
    }

    public void setMaximumLength(final int max) {
        maxLength = max;
    }

    public void setUnAllowableCharacters(final char[] chars) {
        if (chars != null) {
            blockedChars = chars;
        }
    }

    private final void initialize() {
        defaultCheckEnabled = true;
        charCheckEnabled = false;
        keyAccepted = false;
        maxLength = 0;
        defaultText = null;
        blockedChars = null;
        defaultBlockedChars = new char[] {};
    }

    boolean defaultCheckEnabled;
    boolean charCheckEnabled;
    boolean keyAccepted;
    int maxLength;
    String defaultText;
    char[] blockedChars;
    char[] defaultBlockedChars;
}

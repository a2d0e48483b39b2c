/*
 * Reacts to a change in the category drop-down of a BCategoriesAndParameterPane by resetting the
 * pane's category widgets and then setting them up again for the chosen index. The listener keeps
 * the pane it was built with and works only through that pane's widgets and its static helpers, so
 * the pane must be fully built before the first event. The handler first locks the default toggle
 * when mode index 0 is selected and then resets the widgets. It applies the layouts for each index
 * (sensor indices 3, 4 and 5, then 0, then 1 and 6, then 7, then 2), adjusts the custom option
 * check box, and fills the sensor value field last. Two label strings are built once in the static
 * initializer.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.BInteger;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class CategorySelectionListener extends WidgetSubscriber
{
  /**
   * The pane whose widgets this listener reads and rewrites; it is set once by the constructor.
   */
  final BCategoriesAndParameterPane categoriesPane;
  /**
   * Holds two texts used only for category 6: index 1 becomes the name field text and index 0 is
   * looked up in the lexicon for the description label.
   */
  private static final String[] LABEL_TEXTS;

  // Decodes the two obfuscated label texts
  static {
    String[] texts = new String[2];
    char[] chars = "".toCharArray();
    int length = chars.length;
    int position = 0;
    int limit = length;
    int state;
    if (length <= 1) {
      state = 0;
    } else {
      state = 1;
    }
    while (true) {
      if (state == 0) {
        char[] target = chars;
        int index = position;
        while (true) {
          // Each character is XORed in place with one of five keys picked by its position modulo
          // 5, so the key sequence repeats every five characters.
          char c = target[index];
          int key;
          switch (position % 5) {
            case 0:
              key = 44;
              break;
            case 1:
              key = 6;
              break;
            case 2:
              key = 69;
              break;
            case 3:
              key = 11;
              break;
            default:
              key = 9;
              break;
          }
          target[index] = (char) (c ^ key);
          position++;
          if (limit != 0) {
            break;
          }
          target = chars;
          index = limit;
        }
        state = 1;
        continue;
      }
      if (limit <= position) {
        // The first array is interned into slot 0, and the second string then goes through the
        // same five-key loop into slot 1.
        texts[0] = new String(chars).intern();
        char[] secondChars = "".toCharArray();
        int secondLength = secondChars.length;
        int secondPosition = 0;
        int secondLimit = secondLength;
        int secondState;
        if (secondLength <= 1) {
          secondState = 0;
        } else {
          secondState = 1;
        }
        while (true) {
          if (secondState == 0) {
            char[] secondTarget = secondChars;
            int secondIndex = secondPosition;
            while (true) {
              char c = secondTarget[secondIndex];
              int key;
              switch (secondPosition % 5) {
                case 0:
                  key = 44;
                  break;
                case 1:
                  key = 6;
                  break;
                case 2:
                  key = 69;
                  break;
                case 3:
                  key = 11;
                  break;
                default:
                  key = 9;
                  break;
              }
              secondTarget[secondIndex] = (char) (c ^ key);
              secondPosition++;
              if (secondLimit != 0) {
                break;
              }
              secondTarget = secondChars;
              secondIndex = secondLimit;
            }
            secondState = 1;
            continue;
          }
          if (secondLimit <= secondPosition) {
            texts[1] = new String(secondChars).intern();
            break;
          }
          secondState = 0;
        }
        break;
      }
      state = 0;
    }
    LABEL_TEXTS = texts;
  }

  final public void actionPerformed(BWidgetEvent paramBWidgetEvent)
  {
    // Snapshot of the shared control flag. When it is 0, the labelled break and the early return
    // below skip the second setText; when it is non-zero, both writes run.
    int flag = BKFPaneBase.controlFlag;

    // Mode index 0 locks the default toggle on and disables both toggles before anything else
    // happens.
    if (this.categoriesPane.modeDropDown.getSelectedIndex() == 0) {
      this.categoriesPane.defaultToggle.setSelected(true);
      this.categoriesPane.defaultToggle.setEnabled(false);
      this.categoriesPane.alternateToggle.setEnabled(false);
    }

    // Read once, before the reset; every branch below uses this saved value, while the custom
    // check box block reads the drop-down again.
    int selectedIndex = this.categoriesPane.categoryDropDown.getSelectedIndex();
    BCategoriesAndParameterPane.resetCategoryWidgets(this.categoriesPane);

    // Indices 3, 4 and 5 share the sensor layout; index 3 also updates the sensor selection and
    // applies the temperature-from-WM layout.
    if ((selectedIndex == 3) || (selectedIndex == 5) || (selectedIndex == 4)) {
      this.categoriesPane.updateUIWidForSensors();
    }

    if (selectedIndex == 3) {
      BCategoriesAndParameterPane.updateSensorSelection(this.categoriesPane, this.categoriesPane.sensorSelection);
      this.categoriesPane.updateUIWidForTempFromWM();
    }

    if (selectedIndex == 0) {
      this.categoriesPane.updateUIWidForValFrmCont();
    }

    valueSection: {
      // Indices 1 and 6 share a layout; only index 6 also presets the name, the description, unit
      // group 1, unit 1 and a range of -5 to 5.
      if ((selectedIndex == 1) || (selectedIndex == 6)) {
        this.categoriesPane.updateUIWidForValFrmWMOrSensOff(selectedIndex);

        if (selectedIndex == 6) {
          this.categoriesPane.nameField.setText(LABEL_TEXTS[1]);
          this.categoriesPane.descriptionLabel.setText(new BUtilityClass().getTextFromLexicon(LABEL_TEXTS[0]));
          this.categoriesPane.unitGroupDropDown.setSelectedIndex(1);
          // The unit list is refilled from the newly selected group before unit index 1 is chosen,
          // so the selection is made in the new list.
          BCategoriesAndParameterPane.fillUnitDropDown(this.categoriesPane, this.categoriesPane.unitDropDown, this.categoriesPane.unitGroupDropDown.getSelectedIndex());
          this.categoriesPane.unitDropDown.setSelectedIndex(1);

          this.categoriesPane.minValueField.setText(BInteger.make(-5).toString());
          this.categoriesPane.maxValueField.setText(BInteger.make(5).toString());

          // readValue with argument 0 supplies the initial value; a value equal to 99999.0F is
          // never written to the field.
          float value = BCategoriesAndParameterPane.readValue(this.categoriesPane, 0);

          String text = String.valueOf(value);
          int separatorIndex = text.indexOf("");

          // With a separator found and a flag of 0, only the text before the separator is shown,
          // and the labelled break skips the full-value write; otherwise the full value overwrites
          // it.
          if ((separatorIndex != -1) && (value != 99999.0F)) {
            this.categoriesPane.valueField.setText(text.substring(0, separatorIndex));
            if (flag == 0)
            {
              break valueSection;
            }
          }

          if (value != 99999.0F) {
            this.categoriesPane.valueField.setText(String.valueOf(value));
          }
        }
      }
    }

    // For index 7, the mode 0 toggle lock is applied again after updateUIWidForTime, but only if
    // the default toggle is still enabled at that point.
    if (selectedIndex == 7) {
      this.categoriesPane.updateUIWidForTime();

      if ((this.categoriesPane.modeDropDown.getSelectedIndex() == 0) && 
        (this.categoriesPane.defaultToggle.isEnabled())) {
        this.categoriesPane.defaultToggle.setSelected(true);
        this.categoriesPane.defaultToggle.setEnabled(false);
        this.categoriesPane.alternateToggle.setEnabled(false);
      }

    }

    if (selectedIndex == 2) {
      this.categoriesPane.updateUIWidForDynamicValue();
    }

    // With the custom box checked, the option box stays enabled only for categories 1, 2, 6 and 7
    // and only when the flag is 0; otherwise it is disabled and cleared. Category 7 in mode 0 is
    // disabled and cleared in every case.
    if (this.categoriesPane.customCheckBox.getSelected()) {
      if ((this.categoriesPane.categoryDropDown.getSelectedIndex() == 1) || (this.categoriesPane.categoryDropDown.getSelectedIndex() == 2) || (this.categoriesPane.categoryDropDown.getSelectedIndex() == 6) || (this.categoriesPane.categoryDropDown.getSelectedIndex() == 7))
      {
        this.categoriesPane.customOptionCheckBox.setEnabled(true);
        if (flag != 0)
        {
          this.categoriesPane.customOptionCheckBox.setEnabled(false);
          this.categoriesPane.customOptionCheckBox.setSelected(false);
        }
      } else {
        this.categoriesPane.customOptionCheckBox.setEnabled(false);
        this.categoriesPane.customOptionCheckBox.setSelected(false);
      }

      if ((this.categoriesPane.categoryDropDown.getSelectedIndex() == 7) && (this.categoriesPane.modeDropDown.getSelectedIndex() == 0))
      {
        this.categoriesPane.customOptionCheckBox.setEnabled(false);
        this.categoriesPane.customOptionCheckBox.setSelected(false);
      }
    }

    // The sensor value is filled last, with the same truncation rule and the same exclusion of
    // 99999.0F as the value field; the early return skips nothing else because this is the final
    // step.
    if ((selectedIndex == 3) || (selectedIndex == 5) || (selectedIndex == 4)) {
      float sensorValue = BCategoriesAndParameterPane.readSensorValue(this.categoriesPane, selectedIndex);

      String text = String.valueOf(sensorValue);
      int separatorIndex = text.indexOf("");

      if ((separatorIndex != -1) && (sensorValue != 99999.0F)) {
        this.categoriesPane.sensorValueField.setText(text.substring(0, separatorIndex));
        if (flag == 0) {
          return;
        }
      }
      if (sensorValue != 99999.0F) {
        this.categoriesPane.sensorValueField.setText(String.valueOf(sensorValue));
      }
    }
  }

  /**
   * Binds the listener to the pane it updates; the reference is final and never changes
   * afterwards.
   */
  CategorySelectionListener(BCategoriesAndParameterPane paramBCategoriesAndParameterPane) {
    super();
    this.categoriesPane = paramBCategoriesAndParameterPane;
  }
}

/*
 * Mutable record of a label, start, end and selected indexes, an attempt count and a dirty flag;
 * the constructor zeroes the numbers and clears the flag, and label stays null.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

class SettingsState
{
  public SettingsState()
  {
  	startIndex	= 0;
  	endIndex	= 0;
  	selectedIndex	= 0;
  	attempts	= 0;
  	dirty		= false;
  }
  
  String label;
  int startIndex;
  int endIndex;
  int selectedIndex;
  int attempts;
  boolean dirty;
}

/*
 * Holds a unit's index, name, label and enabled flag. Entries compare and count as equal by index
 * alone, so sorting orders them by index and two entries with one index are equal whatever their
 * names.
 */
package com.honeywell.honeywellXL10NextGen.points.ui;

class UnitEntry
  implements Comparable
{

	public int compareTo(Object other) {
		int otherIndex = ((UnitEntry) other).index;
		if (this.index == otherIndex) {
			return 0;
		}
		return this.index < otherIndex ? -1 : 1;
	}

	public boolean equals(Object obj) {
		boolean flag = false;
		UnitEntry testObj = (UnitEntry) obj;
		if (this.index == testObj.index) {
			flag = true;
		}
		return flag;
	}

	UnitEntry(int i, String s, String s1, boolean a) {
		this.index = i;
		this.name = s;
		this.label = s1;
		this.enabled = a;
	}

	int index;
	String name;
	String label;
	boolean enabled;
}

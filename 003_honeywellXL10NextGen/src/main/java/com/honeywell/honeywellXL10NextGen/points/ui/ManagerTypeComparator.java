/*
 * Orders network managers lexically by their type names, so a sort with this comparator groups
 * managers of the same type together. Both arguments must be BINIManager, or the casts throw
 * ClassCastException; the constructor keeps a dialog reference.
 */
package com.honeywell.honeywellXL10NextGen.points.ui;

import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;

import java.util.Comparator;

class ManagerTypeComparator
  implements Comparator
{

	public int compare(Object obj1, Object obj2) {
		BINIManager mngrObj1 = (BINIManager) obj1;
		BINIManager mngrObj2 = (BINIManager) obj2;
		String mngrObj1TypeName = mngrObj1.getType().getTypeName();
		String mngrObj2TypeName = mngrObj2.getType().getTypeName();
		int val = mngrObj1TypeName.compareTo(mngrObj2TypeName);
		return val;
	}


	ManagerTypeComparator(BSpyderAdvancedDialog spyderadvanceddialog) {
		this.dialog = spyderadvanceddialog;
	}

	final BSpyderAdvancedDialog dialog;
}

/*
 * Handles a new choice in the second home screen drop down and keeps the three drop downs, their
 * lists and the label segments of the shared BHomeScreenPane consistent. A choice matching
 * strings[2] opens a tree dialog to pick the parameter instead; any other new choice is applied
 * directly. The pane's pendingName fields carry the accepted choices from one event to the next.
 * The selected item must be a paramMap key, or the null check at the end fails.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.pane.BTreePane;
import javax.baja.workbench.nav.tree.BNavTree;
import javax.baja.workbench.nav.tree.DefaultNavTreeModel;

final class HomeScreenSelectionSubscriber extends WidgetSubscriber {

	/**
	 * Processes a change of the selected home screen parameter and refreshes
	 * the dependent drop downs and labels
	 *
	 * @param paramBWidgetEvent
	 */
	@Override
	public final void actionPerformed(BWidgetEvent paramBWidgetEvent) {
		// skipFlag is read once, so every later branch sees the same value during this event.
		boolean bool = BKFPaneBase.skipFlag;
		String str1 = (String) this.pane.multiDropDown2.getList()
				.getSelectedItem();
		BParamDetailsConfig localBParamDetailsConfig1 = (BParamDetailsConfig) this.pane.paramMap
				.get(str1);
		// An unchanged choice skips all list and label work; only pendingName2 and the high-value
		// check run. pendingName2 must be non-null here.
		if (this.pane.pendingName2.equals(str1)){

		}else{

			// The dialog receives multiDropDown2 and pendingName2, so the chosen parameter arrives
			// through the drop down rather than a return value.
			if (strings[2].equalsIgnoreCase(str1)) {
				this.pane.treePane = new BTreeViewPane();
				this.pane.treePane.createTree(null, strings[0]);
				DefaultNavTreeModel localDefaultNavTreeModel = new DefaultNavTreeModel(
						this.pane.treePane.rootComponent);
				this.pane.navTree = new BNavTree(localDefaultNavTreeModel);
				localDefaultNavTreeModel.updateTree();
				localDefaultNavTreeModel.setRootVisible(false);
				this.pane.navTree.relayoutSync();
				this.pane.navTree.setReadonly(true);
				NavTreeController2 localTreeController = new NavTreeController2(
						this.pane.treePane);
				this.pane.navTree.setController(localTreeController);
				BTreePane localBTreePane = new BTreePane(this.pane.navTree);
				this.pane.dialogPane = new BHomeScreenDlgPane(
						this.pane.getShell(), this.pane, localBTreePane,
						this.pane.paramMap, this.pane.multiDropDown2,
						this.pane.multiList2, this.pane.okButton,
						this.pane.pendingName2, 2);
				this.pane.dialogPane.openDialog();
				// The selection is read again because the dialog may have replaced the choice that
				// opened it.
				str1 = this.pane.multiDropDown2.getList().getSelectedItem()
						.toString();
				// If the dialog leaves the old name selected, returning here leaves pendingName2
				// and the labels untouched.
				if (this.pane.pendingName2.compareTo(str1) == 0) {
					return;
				}
				localBParamDetailsConfig1 = (BParamDetailsConfig) this.pane.paramMap
						.get(str1);
				// The list is rebuilt before the drop down is reselected, so str1 is selected
				// again after setListToLDD.
				BHomeScreenPane.callRemoveIfParamExists(this.pane,
						this.pane.pendingName2, this.pane.multiList2);
				BHomeScreenPane.setListToLDD(this.pane.multiDropDown2,
						this.pane.multiList2);
				this.pane.multiDropDown2.getList().setSelectedItem(str1);
				this.pane.okButton.setEnabled(true);
				if (bool) {
					return;
				}

			}
			else
			{
			this.pane.okButton.setEnabled(true);
			BHomeScreenPane.callRemoveIfParamExists(this.pane, this.pane.pendingName2,
					this.pane.multiList2);
			BHomeScreenPane.setListToLDD(this.pane.multiDropDown2,
					this.pane.multiList2);
			this.pane.multiDropDown2.getList().setSelectedItem(str1);
			}
			
				// Drop downs 1 and 3 are reloaded and given back their pending names. strings[1]
				// is used when none is pending or skipFlag is set.
				BHomeScreenPane.setListToLDD(this.pane.multiDropDown1,
						this.pane.multiList1);
				if (this.pane.pendingName1 != null) {
					this.pane.multiDropDown1.getList().setSelectedItem(
							this.pane.pendingName1);
					if (bool) {
						this.pane.multiDropDown1.getList()
								.setSelectedItem(strings[1]);
					}
				} else {
					this.pane.multiDropDown1.getList().setSelectedItem(
							strings[1]);
				}
				BHomeScreenPane.setListToLDD(this.pane.multiDropDown3,
						this.pane.multiList3);
				if (this.pane.pendingName3 != null) {
					this.pane.multiDropDown3.getList().setSelectedItem(
							this.pane.pendingName3);
					if (bool) {
						this.pane.multiDropDown3.getList().setSelectedItem(
								strings[1]);
					}
				} else {
					this.pane.multiDropDown3.getList().setSelectedItem(
							strings[1]);
				}
				if (this.pane.pendingName2.compareTo(str1) != 0) {
					BParamDetailsConfig localBParamDetailsConfig2 = (BParamDetailsConfig) this.pane.paramMap
							.get(this.pane.pendingName2);
					BHomeScreenPane.callUpdateLabelBits(this.pane,
							localBParamDetailsConfig2, localBParamDetailsConfig1);
				}
	
			// A failure while drawing the labels is only traced, so pendingName2 is still updated
			// below.
			try {
				this.pane.labelSegments
						.showSelectedLabels(this.pane.labelBits);
			} catch (Exception localException) {
				BUtilityClass.LOG.trace(localException.getMessage(),
						localException);
			}
		}
		this.pane.pendingName2 = str1;
		// Only non-enumerator parameters are checked for a high value.
		if (!localBParamDetailsConfig1.getIsEnumerator()) {
			BHomeScreenPane.callWarnIfHighValue(this.pane, localBParamDetailsConfig1);
		}
	}

	HomeScreenSelectionSubscriber(BHomeScreenPane paramBHomeScreenPane) {
		this.pane = paramBHomeScreenPane;
	}

	final BHomeScreenPane pane;
	private static final String strings[];

	static {
		// These entries are built once at class load. Index 0 goes to createTree, index 1 is the
		// fallback selection and index 2 triggers the dialog.
		String as[] = new String[3];
		as[0] = decode("");
		as[1] = decode("");
		as[2] = decode("");
		strings = as;
	}

	/**
	 * XOR-decodes an embedded string with a repeating five-value key; the
	 * first character is decoded before the length is checked
	 */
	private static String decode(String encoded) {
		char ac[] = encoded.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
			case 0:
				key = 115;
				break;
			case 1:
				key = 60;
				break;
			case 2:
				key = 94;
				break;
			case 3:
				key = 45;
				break;
			default:
				key = 55;
				break;
			}
			ac[index] = (char) (ac[index] ^ key);
			index++;
		} while (index < ac.length);
		// Interning returns the pooled instance, so equal decoded strings share one object.
		return (new String(ac)).intern();
	}

}

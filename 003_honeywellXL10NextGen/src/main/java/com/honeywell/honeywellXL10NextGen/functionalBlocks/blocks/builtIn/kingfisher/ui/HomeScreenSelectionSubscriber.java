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
		boolean bool = BKFPaneBase.skipFlag;
		String str1 = (String) this.pane.categoryDropDown.getList()
				.getSelectedItem();
		BParamDetailsConfig localBParamDetailsConfig1 = (BParamDetailsConfig) this.pane.configMap
				.get(str1);
		if (this.pane.selectedKey.equals(str1)){

		}else{

			if (strings[2].equalsIgnoreCase(str1)) {
				this.pane.treeView = new BTreeViewPane();
				this.pane.treeView.createTree(null, strings[0]);
				DefaultNavTreeModel localDefaultNavTreeModel = new DefaultNavTreeModel(
						this.pane.treeView.rootComponent);
				this.pane.navTree = new BNavTree(localDefaultNavTreeModel);
				localDefaultNavTreeModel.updateTree();
				localDefaultNavTreeModel.setRootVisible(false);
				this.pane.navTree.relayoutSync();
				this.pane.navTree.setReadonly(true);
				HomeScreenTreeController localTreeController = new HomeScreenTreeController(
						this.pane);
				this.pane.navTree.setController(localTreeController);
				BTreePane localBTreePane = new BTreePane(this.pane.navTree);
				this.pane.homeScreenDlg = new BHomeScreenDlgPane(
						this.pane.getShell(), this.pane, localBTreePane,
						this.pane.configMap, this.pane.categoryDropDown,
						this.pane.listEntries, this.pane.okButton,
						this.pane.selectedKey, 2);
				this.pane.homeScreenDlg.openDialog();
				str1 = this.pane.categoryDropDown.getList().getSelectedItem()
						.toString();
				if (this.pane.selectedKey.compareTo(str1) == 0) {
					return;
				}
				localBParamDetailsConfig1 = (BParamDetailsConfig) this.pane.configMap
						.get(str1);
				BHomeScreenPane.applySelection(this.pane,
						this.pane.selectedKey, this.pane.listEntries);
				BHomeScreenPane.setListToLDD(this.pane.categoryDropDown,
						this.pane.listEntries);
				this.pane.categoryDropDown.getList().setSelectedItem(str1);
				this.pane.okButton.setEnabled(true);
				if (bool) {
					return;
				}

			}
			else
			{
			this.pane.okButton.setEnabled(true);
			BHomeScreenPane.applySelection(this.pane, this.pane.selectedKey,
					this.pane.listEntries);
			BHomeScreenPane.setListToLDD(this.pane.categoryDropDown,
					this.pane.listEntries);
			this.pane.categoryDropDown.getList().setSelectedItem(str1);
			}
			
				BHomeScreenPane.setListToLDD(this.pane.subCategoryDropDown,
						this.pane.subCategoryItems);
				if (this.pane.subCategoryKey != null) {
					this.pane.subCategoryDropDown.getList().setSelectedItem(
							this.pane.subCategoryKey);
					if (bool) {
						this.pane.subCategoryDropDown.getList()
								.setSelectedItem(strings[1]);
					}
				} else {
					this.pane.subCategoryDropDown.getList().setSelectedItem(
							strings[1]);
				}
				BHomeScreenPane.setListToLDD(this.pane.paramDropDown,
						this.pane.paramItems);
				if (this.pane.paramKey != null) {
					this.pane.paramDropDown.getList().setSelectedItem(
							this.pane.paramKey);
					if (bool) {
						this.pane.paramDropDown.getList().setSelectedItem(
								strings[1]);
					}
				} else {
					this.pane.paramDropDown.getList().setSelectedItem(
							strings[1]);
				}
				if (this.pane.selectedKey.compareTo(str1) != 0) {
					BParamDetailsConfig localBParamDetailsConfig2 = (BParamDetailsConfig) this.pane.configMap
							.get(this.pane.selectedKey);
					BHomeScreenPane.applyParamChange(this.pane,
							localBParamDetailsConfig2, localBParamDetailsConfig1);
				}
	
			try {
				this.pane.labelHelper
						.showSelectedLabels(this.pane.selectedLabels);
			} catch (Exception localException) {
				BUtilityClass.LOG.trace(localException.getMessage(),
						localException);
			}
		}
		this.pane.selectedKey = str1;
		if (!localBParamDetailsConfig1.getIsEnumerator()) {
			BHomeScreenPane.applyConfig(this.pane, localBParamDetailsConfig1);
		}
	}

	HomeScreenSelectionSubscriber(BHomeScreenPane paramBHomeScreenPane) {
		this.pane = paramBHomeScreenPane;
	}

	final BHomeScreenPane pane;
	private static final String strings[];

	static {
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
		return (new String(ac)).intern();
	}

}

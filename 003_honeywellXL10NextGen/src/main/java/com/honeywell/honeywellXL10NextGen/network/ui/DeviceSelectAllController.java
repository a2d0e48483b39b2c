/*
 * Handles mouse presses on a table so that a press outside every column switches the manager
 * view's select-all button label from one lexicon text to the other. Both lexicon keys are decoded
 * once when the class loads, and the constructor must set view before any press.
 */
package com.honeywell.honeywellXL10NextGen.network.ui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.TableController;

class DeviceSelectAllController extends TableController
{
	final BSpyderDeviceManagerView managerView;
	BSpyderDeviceManagerView view;
	/**
	 * Index 1 holds the key for the label that gets replaced and index 0 the key for its
	 * replacement.
	 */
	private static final String[] LEXICON_KEYS;

	// Lexicon keys are stored XOR-encoded with a five-value rotating key.
	static
	{
		String[] encoded = { "", "" };
		LEXICON_KEYS = new String[encoded.length];
		for(int n = 0; n < encoded.length; n++)
		{
			char[] chars = encoded[n].toCharArray();
			for(int i = 0; i < chars.length; i++)
			{
				int key;
				switch(i % 5)
				{
					case 0:
						key = 40;
						break;
					case 1:
						key = 2;
						break;
					case 2:
						key = 16;
						break;
					case 3:
						key = 62;
						break;
					default:
						key = 24;
						break;
				}
				chars[i] = (char)(chars[i] ^ key);
			}
			// Interning makes repeated decodings of equal text share one String instance.
			LEXICON_KEYS[n] = new String(chars).intern();
		}
	}

	private final void clearView()
    {
		view = null;
	}

    public void mousePressed(BMouseEvent event)
    {
    	super.mousePressed(event);
    	// A press over a column leaves the button alone, because getMouseOverColumn yields -1 only
    	// when the pointer is over no column.
    	if(getMouseOverColumn() == -1)
    	{
	    	// The label changes only when it matches the key 1 text ignoring case, and a null view
	    	// here throws NullPointerException.
	    	if(view.btnSelectAll.getText().equalsIgnoreCase(view.lx.get(LEXICON_KEYS[1])))
	    	{
		        view.btnSelectAll.setText(view.lx.get(LEXICON_KEYS[0]));
		    }
    	}
    }

	DeviceSelectAllController(BSpyderDeviceManagerView manaView, BSpyderDeviceManagerView manager)
    {
		managerView = manaView;
		clearView();
		view = manager;
	}
}

/*
 * A nav tree controller bound to a BTr4xContainer. Its makePopup returns null for every subject
 * and builds no menu items.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.ui.BMenu;
import javax.baja.workbench.nav.tree.NavTreeController;
import javax.baja.workbench.nav.tree.NavTreeSubject;

final class ContainerNavTreeController extends NavTreeController
{
    final BTr4xContainer container;

    /**
     * The navTreeSubject argument is ignored, so every node gets the same null result.
     */
    protected final BMenu makePopup(final NavTreeSubject navTreeSubject) {
        return null;
    }
    
    ContainerNavTreeController(final BTr4xContainer container) {
        this.container = container;
    }
}

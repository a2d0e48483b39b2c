/*
 * Runs a BApplicationDetails apply step as a progress-dialog job: doRun passes the stored details
 * to the static applyChangesFor, and doCancel does nothing, so a cancel never stops the work.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.util.BSpyderProgressDialog$Worker;

class ApplicationDetailsWorker extends BSpyderProgressDialog$Worker{

    ApplicationDetailsWorker(BApplicationDetails applicationDetails) {
        this.details = applicationDetails;
    }

    public void doRun()
        throws Exception
    {
        BApplicationDetails.applyChangesFor(details);
    }

    public void doCancel()
        throws Exception
    {
    }

    final BApplicationDetails details;
}

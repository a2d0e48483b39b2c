package com.honeywell.honeywellXL10NextGen.xl10Controller.ui.command;

import javax.baja.sys.Subscriber;

/**
 * Keeps the components a job or view works on (application logic, devices) subscribed while it
 * runs; its owner unsubscribes them all when done.
 */
public class ObjectSubscriber extends Subscriber
{
}

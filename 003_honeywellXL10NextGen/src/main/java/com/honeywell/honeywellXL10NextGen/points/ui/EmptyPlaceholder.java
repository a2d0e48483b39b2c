/*
 * Declares an empty package-private final class with no members and no behaviour.
 */
package com.honeywell.honeywellXL10NextGen.points.ui;

final class EmptyPlaceholder
{
}

/*
 * Declares an empty final package-private class with no members.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

final class UiPlaceholder
{
}

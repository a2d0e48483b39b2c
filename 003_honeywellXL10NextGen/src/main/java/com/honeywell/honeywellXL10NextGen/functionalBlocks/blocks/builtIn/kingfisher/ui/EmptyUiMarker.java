/*
 * Package-private class with no members.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

final class EmptyUiMarker {}

/*
 * An empty marker type used as an extra constructor argument; it cannot be named outside this
 * package, so constructors that take it are limited to this package.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter;

final class ConstructorAccessTag {
	
}

/** The screens are laid out and their texts measured with Android's own graphics, as on a device. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.prirefen.minibus.ui.activity;

import org.robolectric.annotation.GraphicsMode;

/*
 * Registers an empty Glide library module so Glide's annotation processor picks it up.
 */
package app.core;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.LibraryGlideModule;

@GlideModule
public class AppGlideModule2 extends LibraryGlideModule {
}

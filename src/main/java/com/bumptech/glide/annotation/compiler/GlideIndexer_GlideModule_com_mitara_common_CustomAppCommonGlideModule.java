/*
 * Empty class that exists only to carry an Index annotation naming one Glide module class.
 */
package com.bumptech.glide.annotation.compiler;

@Index(
    modules = "com.mitara.common.CustomAppCommonGlideModule"
)
public class GlideIndexer_GlideModule_com_mitara_common_CustomAppCommonGlideModule {
}

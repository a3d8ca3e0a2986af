/*
 * Tag linking the create-work dialog to its positive-button handler.
 */
@file:JvmName("AdditionalWorksFragmentKt")

package pl.bridavik.zamawiaj24.ui.main.additional_works

const val QD_CREATE_ADDITIONAL_WORK = "create-additional-work"

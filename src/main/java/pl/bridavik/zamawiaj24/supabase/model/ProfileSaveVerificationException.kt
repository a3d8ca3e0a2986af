/*
 * IllegalStateException subtype that carries only a message, so any catch of IllegalStateException
 * also catches it.
 */
package pl.bridavik.zamawiaj24.supabase.model

class ProfileSaveVerificationException(
    message: String,
) : IllegalStateException(message)

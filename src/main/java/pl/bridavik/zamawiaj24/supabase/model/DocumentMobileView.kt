package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Objects and arrays make jsonPrimitive throw; they yield null here.
 */
private fun JsonElement.contentOrNull(): String? = try {
    jsonPrimitive.content
} catch (_: Throwable) {
    null
}

/**
 * Accepts JSON numbers and numeric strings such as "42"; anything else gives null.
 */
private fun JsonElement.toIntOrNull(): Int? = (this as? JsonPrimitive)?.let { primitive ->
    primitive.intOrNull ?: primitive.contentOrNull()?.toIntOrNull()
}

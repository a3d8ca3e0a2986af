/*
 * Converts BigDecimal to and from kotlinx.serialization formats. On the way out the value is
 * encoded as a string. On the way in, JSON input is read as an element and parsed from its raw
 * content, falling back to its double value; other decoders read a string.
 */
package pl.bridavik.zamawiaj24.supabase.serializers

import java.math.BigDecimal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull

/**
 * Maps numeric fields to BigDecimal, written as a plain string.
 * When reading JSON, both string and number primitives are accepted.
 */
object BigDecimalSerializer : KSerializer<BigDecimal> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BigDecimal", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: BigDecimal) {
        // toPlainString avoids exponent notation, so a value of 1E+3 is written as "1000".
        encoder.encodeString(value.toPlainString())
    }

    override fun deserialize(decoder: Decoder): BigDecimal {
        if (decoder is JsonDecoder) {
            val primitive = decoder.decodeJsonElement() as? JsonPrimitive
            val text = primitive?.contentOrNull
            // Parsing the raw content keeps the exact digits and scale of both quoted and unquoted
            // numbers, e.g. 0.10 stays 0.10 instead of passing through a double; JSON null gives
            // null content and skips this branch.
            if (!text.isNullOrBlank()) {
                return BigDecimal(text)
            }
            if (primitive != null) {
                primitive.doubleOrNull?.let { return BigDecimal.valueOf(it) }
            }
        }
        // Non-JSON decoders supply the value as a string, matching the STRING descriptor.
        return BigDecimal(decoder.decodeString())
    }
}

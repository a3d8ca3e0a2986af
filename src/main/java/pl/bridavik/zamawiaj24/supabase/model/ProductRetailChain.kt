package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Relacja wiele-do-wielu między produktami a sieciami sklepów.
@Serializable
data class ProductRetailChain(
    @SerialName("product_id") val productId: Long,
    @SerialName("retail_chain_id") val retailChainId: Long,
)

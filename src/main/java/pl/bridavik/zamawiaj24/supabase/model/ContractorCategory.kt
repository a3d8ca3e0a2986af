/*
 * Holds one serialized category record, mapping snake_case keys such as parent_id and team_id onto
 * camelCase properties through kotlinx.serialization.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only teamId and id are non-null; name, parentId and guid accept null values when decoding.
 */
@Serializable
data class ContractorCategory(
  @SerialName("id")
  val id         : Long,
  @SerialName("name")
  val name       : String?,
  @SerialName("parent_id")
  val parentId   : Long?,
  @SerialName("guid")
  val guid       : String?,
  @SerialName("team_id")
  val teamId     : String
)

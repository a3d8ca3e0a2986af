/*
 * Builds the serializable contractor record sent for an upsert, with its nested address and person
 * lists, from a REST-side ContractorData object. The companion mapper copies fields one by one and
 * renames several along the way. It turns zero foreign-key ids into null, flips the inactive flag
 * into is_active and stamps every record with the caller's team id. Property names are snake_case
 * because kotlinx serialization uses them as the keys of the encoded object.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.Serializable
import pl.bridavik.zamawiaj24.services.rest.model.ContractorsData

/**
 * Contractor payload for upsert; built from ContractorData.
 */
@Serializable
data class ContractorUpsert(
    val guid: String? = null,
    val name: String?,
    val identifier: String? = null,
    val city: String? = null,
    val zip: String? = null,
    val street: String? = null,
    val local_number: String? = null,
    val home_number: String? = null,
    val voivodeship: String? = null,
    val is_distributor: Boolean? = null,
    val is_active: Boolean? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val geolocation_source: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val nip: String? = null,
    val category_id: Int? = null,
    val status_id: Int? = null,
    val team_id: String,
    val area_id: Int? = null,
    val retail_chain_id: Int? = null,
    val default_distributor_guid: String? = null,
    val external_id: String? = null,
    val payer_guid: String? = null,
    val addresses: List<AddressUpsert>? = null,
    val persons: List<PersonUpsert>? = null,
) {
    /**
     * Holds the only factory here. name and team_id are the only constructor parameters without
     * defaults, so the factory must always supply them, and team_id comes from the caller rather
     * than from the source data.
     */
    companion object {
        /**
         * Maps ContractorData to ContractorUpsert.
         * The first address is marked as the default one; zero ids become null.
         * @param teamId The team id to use for this contractor.
         */
        fun fromContractorData(
            contractorData: ContractorsData.ContractorData,
            teamId: String,
        ): ContractorUpsert {
            // Each Oid is a Long where 0 means no link: CategoryOid 0 gives category_id null,
            // while CategoryOid 12 gives 12. A null Addresses or Persons list stays null instead
            // of becoming empty. For three addresses, index 0 gets is_default true and the other
            // two get null rather than false. Province fills voivodeship, Tax fills nip, and a
            // person's Notes fills job_title.
            return ContractorUpsert(
                guid = contractorData.Guid,
                name = contractorData.Name,
                identifier = contractorData.Identifier,
                city = contractorData.City,
                zip = contractorData.Zip,
                street = contractorData.Street,
                local_number = contractorData.LocalNumber,
                home_number = contractorData.HomeNumber,
                voivodeship = contractorData.Province,
                is_distributor = contractorData.Distributor,
                is_active = !contractorData.Inactive,
                latitude = contractorData.Latitude,
                longitude = contractorData.Longitude,
                geolocation_source = contractorData.GeolocationSource,
                phone = contractorData.Phone,
                email = contractorData.Email,
                nip = contractorData.Tax,
                category_id = if (contractorData.CategoryOid != 0L) contractorData.CategoryOid.toInt() else null,
                status_id = if (contractorData.StatusOid != 0L) contractorData.StatusOid.toInt() else null,
                team_id = teamId,
                area_id = if (contractorData.AreaOid != 0L) contractorData.AreaOid.toInt() else null,
                retail_chain_id = if (contractorData.RetailChainOid != 0L) contractorData.RetailChainOid.toInt() else null,
                default_distributor_guid = contractorData.DefDistributorGuid,
                external_id = contractorData.ExternalID,
                payer_guid = contractorData.PayerGuid,
                addresses = contractorData.Addresses?.mapIndexed { index, a ->
                    AddressUpsert(
                        guid = a.Guid,
                        name = a.Name,
                        city = a.City,
                        zip = a.Zip,
                        street = a.Street,
                        home_number = a.HomeNumber,
                        local_number = a.LocalNumber,
                        is_default = if (index == 0) true else null,
                    )
                },
                persons = contractorData.Persons?.map { p ->
                    PersonUpsert(
                        guid = p.Guid,
                        first_name = p.FirstName,
                        last_name = p.LastName,
                        email = p.Email,
                        phone1 = p.Phone1,
                        phone2 = p.Phone2,
                        job_title = p.Notes,
                    )
                },
            )
        }
    }
}

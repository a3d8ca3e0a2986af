/*
 * Bundles the contractor-related lists exchanged with the REST service in one object, each public
 * list replaced whole by a plain setter. The nested data classes convert single records: initFrom
 * and copyTo move data between the wire shape and the local entities, while copyFrom on
 * ContractorData and RetailChainData and a second copyTo on ContractorData work with the
 * backendless model. On the local side an absent reference travels as -1 and is stored as null;
 * toward backendless it becomes 0, and oids are narrowed to int.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import com.backendless.persistence.Point;
import com.zenlenia.autils.ListUtils;

import java.util.List;

import pl.bridavik.zamawiaj24.backendless.BackendlessUtil;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorAddress;
import pl.bridavik.zamawiaj24.greendao.model.Person;
import pl.bridavik.zamawiaj24.greendao.model.ReportFormat;
import pl.bridavik.zamawiaj24.greendao.model.RetailChain;
import pl.bridavik.zamawiaj24.greendao.model.ShopArea;
import pl.bridavik.zamawiaj24.utils.Common;

public class ContractorsData {

    /**
     * Each setter below assigns the given list reference as it is, with no copy and no null check.
     */
    public List<ContractorData> Contractors;
    public List<RetailChainData> RetailChains;
    public List<ShopAreaData> ShopAreas;
    public List<ContractorCategoryData> ContractorCategories;
    public List<MessageData> Messages;
    public List<ReportFormatData> ReportFormats;
    public List<PaymentTypeData> PaymentTypes;
    public List<ContractorStatusData> ContractorStatuses;
    public List<ReadingInfoData> ReadingInfos;
    public List<DocumentData> Contracts;
    public List<DeviceData> Devices;

    public void setContractors(List<ContractorData> contractorData) {
        Contractors = contractorData;
    }

    public void setRetailChains(List<RetailChainData> retailChainData) {
        RetailChains = retailChainData;
    }

    public void setShopAreas(List<ShopAreaData> shopAreaData) {
        ShopAreas = shopAreaData;
    }

    public void setContractorCategories(List<ContractorCategoryData> categoryData) {
        ContractorCategories = categoryData;
    }

    public void setMessages(List<MessageData> messagesData) {
        Messages = messagesData;
    }

    public void setReportFormats(List<ReportFormatData> reportFormatsData) {
        ReportFormats = reportFormatsData;
    }

    public void setPaymentTypes(List<PaymentTypeData> paymentTypeData) {
        PaymentTypes = paymentTypeData;
    }

    public void setContractorStatuses(List<ContractorStatusData> contractorStatusData) {
        ContractorStatuses = contractorStatusData;
    }

    public void setDevices(List<DeviceData> devicesData) {Devices=devicesData;}

    public void setReadingInfos(List<ReadingInfoData> result) {
        ReadingInfos = result;
    }

    public void setContracts(List<DocumentData> docs) {
        Contracts = docs;
    }

    /**
     * One contractor in wire form; Units, Persons and Addresses hold child data that only some of
     * the conversions below read or write.
     */
    public static class ContractorData {
        public String Identifier;
        public String Name;
        public String Province;
        public String Street;
        public String HomeNumber;
        public String LocalNumber;
        public String City;
        public String Zip;
        public String Tax;
        public String TaxEu;
        public String ExternalID;
        /**
         * -1 means no category; AreaOid, RetailChainOid, ReportFormatOid, PriceList, StatusOid,
         * PaymentTypeOid and TraceLimit use the same marker, and the local copyTo turns it into
         * null.
         */
        public long CategoryOid = -1;
        public String Phone;
        public String Email;
        public String Website;
        public double Latitude;
        public double Longitude;
        /**
         * Boxed, so a payload may set it to null; the local copyTo then writes false.
         */
        public Boolean Distributor = false;
        public Boolean Recepient = false;
        public String OrdersEmail;
        public long AreaOid = -1;
        public long RetailChainOid = -1;
        /**
         * Filled by neither initFrom nor copyFrom; read only through getUnitOids.
         */
        public long[] Units;
        public List<PersonData> Persons;
        public List<AddressData> Addresses;
        public String Guid;
        public String DefDistributorGuid;
        public String PayerGuid;
        public long ReportFormatOid=-1;
        public boolean Inactive=false;
        public Long DefDocument;
        /**
         * initFrom sets neither PriceList nor HasLogo, so a record built from a local entity keeps
         * -1 and false here.
         */
        public long PriceList=-1;
        public boolean HasLogo=false;
        public double Limit;
        public double Balance;
        public double AmountOutstanding;
        public double DiscountPercent;
        public int ContractorType;
        public String Bank;
        public String AccountNumber;
        public int NextVisitDayLimit;
        public int PaymentTime;
        public long StatusOid = -1;
        public long PaymentTypeOid = -1;
        public int TraceLimit = -1;

        /**
         * Builds a wire record from a local contractor. Each nullable oid passes -1 as its
         * fallback to Common.valNotNull, and persons and addresses are mapped one element at a
         * time through ListUtils.map with the nested initFrom methods.
         */
        public static ContractorData initFrom(Contractor contractor) {
            ContractorData contractorData = new ContractorData();

            contractorData.Identifier = contractor.getIdentifier();
            contractorData.Name = contractor.getName();
            contractorData.Province = contractor.getProvince();
            contractorData.Street = contractor.getStreet();
            contractorData.City = contractor.getCity();
            contractorData.Zip = contractor.getZip();
            contractorData.Tax = contractor.getTax();
            contractorData.TaxEu = contractor.getTaxEu();
            contractorData.ExternalID = contractor.getExternalId();
            contractorData.CategoryOid = Common.valNotNull(contractor.getCategoryOid(), -1L);
            contractorData.Phone = contractor.getPhone();
            contractorData.Email = contractor.getEmail();
            contractorData.Website = contractor.getWebsite();
            contractorData.Latitude = contractor.getLatitude();
            contractorData.Longitude = contractor.getLongitude();
            contractorData.Distributor = contractor.getDistributor();
            contractorData.Recepient = contractor.getRecipient();
            contractorData.AreaOid = Common.valNotNull(contractor.getShopAreaOid(), -1L);
            contractorData.RetailChainOid = Common.valNotNull(contractor.getRetailChainOid(), -1L);
            contractorData.Persons = ListUtils.map(contractor.getPersons(), PersonData::initFrom);
            contractorData.Addresses = ListUtils.map(contractor.getAddresses(), AddressData::initFrom);
            contractorData.HomeNumber = contractor.getHomeNumber();
            contractorData.LocalNumber = contractor.getLocalNumber();
            contractorData.OrdersEmail = contractor.getOrderEmail();
            contractorData.Guid = contractor.getGuid();
            contractorData.DefDistributorGuid = contractor.getDefaultDistributorGuid();
            contractorData.Inactive = contractor.getInactive();
            contractorData.DefDocument = contractor.getDefaultSuppliersOrderDefinitionId();
            contractorData.PayerGuid = contractor.getPayerGuid();
            contractorData.ReportFormatOid = Common.valNotNull(contractor.getReportFormatOid(), -1L);
            contractorData.Limit = contractor.getLimit();
            contractorData.Balance = contractor.getBalance();
            contractorData.AmountOutstanding = contractor.getAmountOutstanding();
            contractorData.DiscountPercent = contractor.getDiscountPercent();
            // The type is fixed at 0 whatever the entity holds.
            contractorData.ContractorType = 0;
            contractorData.Bank = contractor.getBank();
            contractorData.AccountNumber = contractor.getAccountNumber();
            // The primitive field cannot hold null, so a missing limit leaves 0; PaymentTime below
            // follows the same rule.
            if (contractor.getNextVisitDayLimit() != null) {
                contractorData.NextVisitDayLimit = contractor.getNextVisitDayLimit();
            }
            if (contractor.getPaymentTime() != null) {
                contractorData.PaymentTime = contractor.getPaymentTime();
            }
            contractorData.StatusOid = Common.valNotNull(contractor.getStatusOid(), -1L);
            contractorData.PaymentTypeOid = Common.valNotNull(contractor.getPaymentTypeOid(), -1L);
            contractorData.TraceLimit = Common.valNotNull(contractor.getTraceLimit(), -1);
            return contractorData;
        }

        /**
         * Writes every scalar field onto a local contractor, guid included, turning each -1 marker
         * into null: CategoryOid -1 gives setCategoryOid(null), while CategoryOid 7 gives 7.
         * Units, Persons and Addresses are not written here.
         */
        public void copyTo(Contractor contractor) {
            contractor.setGuid(Guid);
            contractor.setIdentifier(Identifier);
            contractor.setName(Name);
            contractor.setProvince(Province);
            contractor.setStreet(Street);
            contractor.setCity(City);
            contractor.setZip(Zip);
            contractor.setTax(Tax);
            contractor.setTaxEu(TaxEu);
            contractor.setExternalId(ExternalID);
            contractor.setCategoryOid(CategoryOid == -1 ? null : CategoryOid);
            contractor.setPhone(Phone);
            contractor.setEmail(Email);
            contractor.setWebsite(Website);
            contractor.setLatitude(Latitude);
            contractor.setLongitude(Longitude);
            // A null from the payload is stored as false.
            contractor.setDistributor(Distributor == null ? false : Distributor);
            contractor.setRecipient(Recepient == null ? false : Recepient);
            contractor.setShopAreaOid(AreaOid == -1 ? null : AreaOid);
            contractor.setRetailChainOid(RetailChainOid == -1 ? null : RetailChainOid);
            contractor.setHomeNumber(HomeNumber);
            contractor.setLocalNumber(LocalNumber);
            contractor.setDefaultDistributorGuid(DefDistributorGuid);
            contractor.setOrderEmail(OrdersEmail);
            contractor.setDefaultSuppliersOrderDefinitionId(DefDocument);
            contractor.setPriceListOid(PriceList==-1?null:PriceList);
            contractor.setHasLogo(HasLogo);
            contractor.setInactive(Inactive);
            contractor.setPayerGuid(PayerGuid);
            contractor.setReportFormatOid(ReportFormatOid == -1 ? null : ReportFormatOid);
            contractor.setLimit(Limit);
            contractor.setBalance(Balance);
            contractor.setAmountOutstanding(AmountOutstanding);
            contractor.setDiscountPercent(DiscountPercent);
            contractor.setContractorType(ContractorType);
            contractor.setBank(Bank);
            contractor.setAccountNumber(AccountNumber);
            // Written with no marker mapping, so 0 is stored where initFrom found no value.
            contractor.setNextVisitDayLimit(NextVisitDayLimit);
            contractor.setPaymentTime(PaymentTime);
            contractor.setStatusOid(StatusOid == -1 ? null : StatusOid);
            contractor.setPaymentTypeOid(PaymentTypeOid == -1 ? null : PaymentTypeOid);
            contractor.setTraceLimit(TraceLimit == -1 ? null : TraceLimit);
        }
        /**
         * Refreshes a contractor already stored locally, writing only logo, activity, payer,
         * report format, financial, bank, visit, payment, trace, status, payment type and price
         * list fields; identity, address, contact, location, category and role fields stay as they
         * were.
         */
        public void copyToExisted(Contractor contractor) {
            contractor.setHasLogo(HasLogo);
            contractor.setInactive(Inactive);
            contractor.setPayerGuid(PayerGuid);
            contractor.setReportFormatOid(ReportFormatOid == -1 ? null : ReportFormatOid);
            contractor.setLimit(Limit);
            contractor.setBalance(Balance);
            contractor.setAmountOutstanding(AmountOutstanding);
            contractor.setDiscountPercent(DiscountPercent);
            contractor.setContractorType(ContractorType);
            contractor.setBank(Bank);
            contractor.setAccountNumber(AccountNumber);
            contractor.setNextVisitDayLimit(NextVisitDayLimit);
            contractor.setPaymentTime(PaymentTime);
            contractor.setTraceLimit(TraceLimit == -1 ? null : TraceLimit);
            contractor.setStatusOid(StatusOid == -1 ? null : StatusOid);
            contractor.setPaymentTypeOid(PaymentTypeOid == -1 ? null : PaymentTypeOid);
            contractor.setPriceListOid(PriceList!=-1?PriceList:null);
        }

        /**
         * Returns the array itself, so changes made by the caller show up in this record.
         */
        public long[] getUnitOids() {
            return Units;
        }

        /**
         * Fills this record from a backendless contractor and returns it for chaining; fields it
         * does not touch keep their previous values. Absent references become 0 here rather than
         * -1, e.g. a null category oid gives CategoryOid 0, and a missing location gives
         * coordinates 0, 0.
         */
        public ContractorData copyFrom(pl.bridavik.zamawiaj24.backendless.model.Contractor contractor) {
            Identifier = contractor.getIdentifier();
            Name = contractor.getName();
            Street = contractor.getStreet();
            City = contractor.getCity();
            Zip = contractor.getZip();
            Tax = contractor.getTaxId();
            CategoryOid = contractor.getCategoryOid()!=null? contractor.getCategoryOid().longValue(): 0;
            Phone = contractor.getPhone();
            Email = contractor.getEmail();
            Latitude = contractor.getLocation()!=null?contractor.getLocation().getLatitude():0;
            Longitude = contractor.getLocation()!=null?contractor.getLocation().getLongitude():0;
            Distributor = contractor.getDistributor();
            // Recepient is always the opposite of Distributor.
            Recepient = !contractor.getDistributor();
            RetailChainOid = contractor.getRetailChainOid()!=null?contractor.getRetailChainOid().longValue():0;
            HomeNumber = contractor.getHomeNumber();
            LocalNumber = contractor.getLocalNumber();
            // Both OrdersEmail and Email come from the single backendless email.
            OrdersEmail = contractor.getEmail();
            // The backendless objectId serves as the guid.
            Guid = contractor.getObjectId();
            // Inactive is the negation of the enabled flag.
            Inactive = !contractor.getEnabled();
            ContractorType = 0;
            StatusOid = contractor.getStatusOid()!=null?contractor.getStatusOid().longValue():0;

            return this;
        }

        /**
         * Writes this record onto a backendless contractor, stamping it with the main owner id.
         * Each oid is narrowed to int and any value not above 0 is sent as 0, so CategoryOid -1
         * becomes 0 and 12 stays 12.
         */
        public void copyTo(pl.bridavik.zamawiaj24.backendless.model.Contractor contractor) {
            contractor.ownerId = BackendlessUtil.getMainOwnerId();
            contractor.setIdentifier(Identifier);
            contractor.setName(Name);
            // The combined street-and-number field is cleared; street, home number and local
            // number are sent separately.
            contractor.setStreetAndNumber(null);
            contractor.setStreet(Street);
            contractor.setCity(City);
            contractor.setZip(Zip);
            contractor.setTaxId(Tax);
            contractor.setCategoryOid(CategoryOid>0? (int)CategoryOid:0);
            contractor.setPhone(Phone);
            contractor.setEmail(Email);
            // A location point is always attached, even when both coordinates are 0.
            Point location = new Point();
            location.setLatitude(Latitude);
            location.setLongitude(Longitude);
            contractor.setLocation(location);
            contractor.setDistributor(Distributor);
            contractor.setRetailChainOid(RetailChainOid>0? (int)RetailChainOid:0);
            contractor.setHomeNumber(HomeNumber);
            contractor.setLocalNumber(LocalNumber);
            // OrdersEmail goes through setEmail after Email, mirroring copyFrom, which reads both
            // from that one field.
            contractor.setEmail(OrdersEmail);
            contractor.setEnabled(!Inactive);
            contractor.setStatusOid(StatusOid>0?(int)StatusOid:0);
        }
    }

    /**
     * Retail chain in wire form; copyTo stores a null HasLogo as false and clears the logo path,
     * while copyFrom takes only the oid and name from backendless.
     */
    public static class RetailChainData {
        public long Oid;
        public String Name;
        public Boolean HasLogo;

        public void copyTo(RetailChain retailChain) {
            retailChain.setOid(Oid);
            retailChain.setName(Name);
            retailChain.setHasLogo(HasLogo==null?false:HasLogo);
            retailChain.setPathLogo("");
        }

        public RetailChainData copyFrom(pl.bridavik.zamawiaj24.backendless.model.RetailChain retailChain) {
            Oid=retailChain.getOid();
            Name = retailChain.getName();
            return this;
        }
    }

    /**
     * Shop area in wire form, copied field for field onto the local entity.
     */
    public static class ShopAreaData {
        public long Oid;
        public String Area;

        public void copyTo(ShopArea shopArea) {
            shopArea.setArea(Area);
            shopArea.setOid(Oid);
        }
    }

    /**
     * Report format in wire form; copyTo writes all six fields onto the local entity.
     */
    public static class ReportFormatData {
        public long Oid;
        public String Title;
        public String TxtData;
        public String Footer;
        public String Name;
        public boolean IsDefault;

        public void copyTo(ReportFormat reportFormat) {
            reportFormat.setOid(Oid);
            reportFormat.setTitle(Title);
            reportFormat.setName(Name);
            reportFormat.setTxtData(TxtData);
            reportFormat.setFooter(Footer);
            reportFormat.setIsDefault(IsDefault);
        }
    }

    /**
     * Contact person in wire form; initFrom and copyTo move the same seven fields, guid included,
     * in opposite directions, so a round trip keeps them.
     */
    public static class PersonData {
        public String Guid;
        public String FirstName;
        public String LastName;
        public String Email;
        public String Phone1;
        public String Phone2;
        public String Notes;

        public static PersonData initFrom(Person person) {
            PersonData result = new PersonData();

            result.FirstName = person.getFirstName();
            result.LastName = person.getLastName();
            result.Email = person.getEmail();
            result.Phone1 = person.getPhone1();
            result.Phone2 = person.getPhone2();
            result.Notes = person.getNotes();
            result.Guid = person.getGuid();

            return result;
        }

        public void copyTo(Person person) {
            person.setFirstName(FirstName);
            person.setLastName(LastName);
            person.setEmail(Email);
            person.setPhone1(Phone1);
            person.setPhone2(Phone2);
            person.setNotes(Notes);
            person.setGuid(Guid);
        }
    }

    /**
     * Contractor address in wire form, mapped to and from the local address entity over the same
     * seven fields, guid included.
     */
    public static class AddressData {

        public String Guid;
        public String Street;
        public String City;
        public String Zip;
        public String HomeNumber;
        public String LocalNumber;
        public String Name;

        public static AddressData initFrom(ContractorAddress address) {
            AddressData result = new AddressData();

            result.Name = address.getName();
            result.City = address.getCity();
            result.Street = address.getStreet();
            result.HomeNumber = address.getHomeNumber();
            result.LocalNumber = address.getLocalNumber();
            result.Zip = address.getZip();
            result.Guid = address.getGuid();

            return result;
        }

        public void copyTo(ContractorAddress address) {
            address.setName(Name);
            address.setCity(City);
            address.setStreet(Street);
            address.setHomeNumber(HomeNumber);
            address.setLocalNumber(LocalNumber);
            address.setZip(Zip);
            address.setGuid(Guid);
        }
    }


}

/*
 * Checks a paged contractor download page by page and, once every reported contractor has arrived,
 * marks local contractors absent from it as inactive. The first recordPage call fixes the expected
 * total. Later pages must report the same total, add only new non-blank guids and not overshoot
 * the total, and markMissingInactive throws until the download is complete.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.services.rest.model.ContractorsData;

final class SupabaseContractorDownloadState {
    private final Set<String> downloadedGuids = new HashSet<>();
    private Long expectedCount;
    private boolean complete;

    /**
     * Example: a total of 250 with page size 100 returns false, false, then true after a last page
     * of 50. A last page of 40 leaves 240 guids on a short page and throws. A total of 0 completes
     * on an empty first page.
     */
    boolean recordPage(List<ContractorsData.ContractorData> page, long reportedTotal, int pageSize) {
        if (expectedCount == null) {
            expectedCount = reportedTotal;
        }
        if (complete || reportedTotal < 0 || reportedTotal != expectedCount
                || page == null || page.size() > pageSize) {
            throw incompleteDownload();
        }
        for (ContractorsData.ContractorData row : page) {
            if (row.Guid == null || row.Guid.trim().isEmpty()
                    || !downloadedGuids.add(row.Guid)) {
                throw incompleteDownload();
            }
        }
        if (downloadedGuids.size() > expectedCount
                || (page.size() < pageSize && downloadedGuids.size() != expectedCount)) {
            throw incompleteDownload();
        }
        complete = downloadedGuids.size() == expectedCount;
        return complete;
    }

    void markMissingInactive(List<Contractor> localContractors) {
        if (!complete) {
            throw incompleteDownload();
        }
        for (Contractor contractor : localContractors) {
            if (!downloadedGuids.contains(contractor.getGuid())) {
                contractor.setInactive(true);
                contractor.setUpdated(false);
            }
        }
    }

    private IllegalStateException incompleteDownload() {
        return new IllegalStateException("Incomplete or inconsistent contractor download");
    }
}

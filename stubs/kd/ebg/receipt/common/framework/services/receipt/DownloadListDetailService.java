/* Stand-in for the host framework's DownloadListDetailService: the details kept in memory. */
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

/**
 * Ordered by id; save numbers id-less details from 1 and overwrites any with the same id.
 */
public class DownloadListDetailService {
    private final Map<Long, DownloadListDetail> details = new ConcurrentSkipListMap<>();
    private final AtomicLong ids = new AtomicLong();

    public List<DownloadListDetail> selectByRefId(Long refId) {
        return details.values().stream().filter(detail -> Objects.equals(detail.getRefId(), refId))
                .collect(Collectors.toList());
    }

    public void save(DownloadListDetail detail) {
        if (detail.getId() == null) {
            detail.setId(ids.incrementAndGet());
        }
        details.put(detail.getId(), detail);
    }

    public void deleteById(Long id) {
        details.remove(id);
    }

    public void deleteById(List<Long> ids) {
        ids.forEach(details::remove);
    }
}

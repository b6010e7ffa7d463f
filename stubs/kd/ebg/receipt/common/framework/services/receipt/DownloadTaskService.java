/* Stand-in for the host framework's DownloadTaskService: the tasks kept in memory. */
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kd.ebg.receipt.common.model.receipt.DownloadListTask;

/**
 * Save numbers id-less tasks from 1; unknown ids find null.
 */
public class DownloadTaskService {
    private final Map<Long, DownloadListTask> tasks = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    public DownloadListTask findById(Long id) {
        return tasks.get(id);
    }

    public void save(DownloadListTask task) {
        if (task.getId() == null) {
            task.setId(ids.incrementAndGet());
        }
        tasks.put(task.getId(), task);
    }
}

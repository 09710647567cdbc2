/*
 * Orders PurchaseTasks by status value, then by timestamp, with the same rule as
 * PurchaseTask.compareOrder.
 */
package app.fee;

import java.util.Comparator;

/**
 * 任务排序依据优先级和提交顺序
 */
public class OrderComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareOrders((PurchaseTask) o1, (PurchaseTask) o2);
    }

    public int compareOrders(PurchaseTask o1, PurchaseTask o2) {
        if (o1.status == o2.status) {
            // With equal status, download and cache tasks come oldest first and all others newest
            // first.
            return (int) ((o1.status == PurchaseTask.TYPE_DOWNLOAD || o1.status == PurchaseTask.TYPE_CACHE) ? o1.timestamp - o2.timestamp : o2.timestamp - o1.timestamp);
        } else {
            // Example: status 1 against 4 gives -3, so status 1 sorts first.
            return o1.status - o2.status;
        }
    }
}

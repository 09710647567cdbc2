/*
 * Lazy singleton that maps each notification type name to its INotificationService. The map is
 * filled once from NotificationServiceListCreator, and the manager looks up the Service class for
 * a type.
 */
package com.wellatro.news.push.notification;

import java.util.HashMap;
import java.util.List;

public class NotificationServiceManager {
    private static volatile NotificationServiceManager manager;
    private HashMap<String ,INotificationService> maps;

    private NotificationServiceManager(){
        initData();
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static NotificationServiceManager getInstance(){
        if (manager == null) {
            synchronized (NotificationServiceManager.class) {
                if (manager == null) {
                    manager = new NotificationServiceManager();
                }
            }
        }
        return manager;
    }

    private void initData(){
        if (maps == null){
            maps = new HashMap<>();
        }

        List<Object> list = NotificationServiceListCreator.createNotificationServiceList();
        if (list != null && !list.isEmpty()) {
            for (Object object : list) {
                if (object instanceof INotificationService) {
                    // Objects that are not INotificationService are skipped, and a duplicate name
                    // keeps the later entry.
                    maps.put(((INotificationService) object).name(), (INotificationService) object);
                }
            }
        }
    }

    public Class getNotificationService(String notificationType){
        if (maps == null){
            return null;
        }
        INotificationService notificationService = maps.get(notificationType);
        // An unregistered type gives null from the map, so callers must pass a name that was
        // registered.
        return notificationService.getServiceClass();
    }
}

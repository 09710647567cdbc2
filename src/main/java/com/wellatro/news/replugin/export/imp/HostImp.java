package com.wellatro.news.replugin.export.imp;

import android.os.Binder;

/**
 * The host's own binder ("IHost"): a plug-in that holds it can tell that the host process is
 * alive (pingBinder, linkToDeath).
 */
public class HostImp extends Binder {
}

package com.wellatro.news.plugexport;

// Hands a plugin the host binder of a module ("IHost", "ILogin", "IShare", ...).
interface IBinderFetcher {
    IBinder query(String module);
}

/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.wellatro.news.plugexport;
// The host's event and offline/online logs, for plugins.

public interface IReport extends android.os.IInterface
{
  /** Default implementation for IReport. */
  public static class Default implements com.wellatro.news.plugexport.IReport
  {
    @Override public void logEvent0(java.lang.String key) throws android.os.RemoteException
    {
    }
    @Override public void logEvent1(java.lang.String key, int duration) throws android.os.RemoteException
    {
    }
    @Override public void logEvent2(java.lang.String key, android.os.Bundle params) throws android.os.RemoteException
    {
    }
    @Override public void logEvent3(java.lang.String key, android.os.Bundle params, int duration) throws android.os.RemoteException
    {
    }
    @Override public void offlineLog(int actionMethod, android.os.Bundle action, android.os.Bundle entity, android.os.Bundle antispam, android.content.ContentValues extra) throws android.os.RemoteException
    {
    }
    @Override public void postOnlineReport(android.os.Bundle extraParams) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.wellatro.news.plugexport.IReport
  {
    private static final java.lang.String DESCRIPTOR = "com.wellatro.news.plugexport.IReport";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.wellatro.news.plugexport.IReport interface,
     * generating a proxy if needed.
     */
    public static com.wellatro.news.plugexport.IReport asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.wellatro.news.plugexport.IReport))) {
        return ((com.wellatro.news.plugexport.IReport)iin);
      }
      return new com.wellatro.news.plugexport.IReport.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_logEvent0:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.logEvent0(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_logEvent1:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          this.logEvent1(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_logEvent2:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          android.os.Bundle _arg1;
          if ((0!=data.readInt())) {
            _arg1 = android.os.Bundle.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          this.logEvent2(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_logEvent3:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          android.os.Bundle _arg1;
          if ((0!=data.readInt())) {
            _arg1 = android.os.Bundle.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          int _arg2;
          _arg2 = data.readInt();
          this.logEvent3(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_offlineLog:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          android.os.Bundle _arg1;
          if ((0!=data.readInt())) {
            _arg1 = android.os.Bundle.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          android.os.Bundle _arg2;
          if ((0!=data.readInt())) {
            _arg2 = android.os.Bundle.CREATOR.createFromParcel(data);
          }
          else {
            _arg2 = null;
          }
          android.os.Bundle _arg3;
          if ((0!=data.readInt())) {
            _arg3 = android.os.Bundle.CREATOR.createFromParcel(data);
          }
          else {
            _arg3 = null;
          }
          android.content.ContentValues _arg4;
          if ((0!=data.readInt())) {
            _arg4 = android.content.ContentValues.CREATOR.createFromParcel(data);
          }
          else {
            _arg4 = null;
          }
          this.offlineLog(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_postOnlineReport:
        {
          data.enforceInterface(descriptor);
          android.os.Bundle _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.postOnlineReport(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.wellatro.news.plugexport.IReport
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void logEvent0(java.lang.String key) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(key);
          boolean _status = mRemote.transact(Stub.TRANSACTION_logEvent0, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().logEvent0(key);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void logEvent1(java.lang.String key, int duration) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(key);
          _data.writeInt(duration);
          boolean _status = mRemote.transact(Stub.TRANSACTION_logEvent1, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().logEvent1(key, duration);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void logEvent2(java.lang.String key, android.os.Bundle params) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(key);
          if ((params!=null)) {
            _data.writeInt(1);
            params.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_logEvent2, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().logEvent2(key, params);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void logEvent3(java.lang.String key, android.os.Bundle params, int duration) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(key);
          if ((params!=null)) {
            _data.writeInt(1);
            params.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeInt(duration);
          boolean _status = mRemote.transact(Stub.TRANSACTION_logEvent3, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().logEvent3(key, params, duration);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void offlineLog(int actionMethod, android.os.Bundle action, android.os.Bundle entity, android.os.Bundle antispam, android.content.ContentValues extra) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(actionMethod);
          if ((action!=null)) {
            _data.writeInt(1);
            action.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          if ((entity!=null)) {
            _data.writeInt(1);
            entity.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          if ((antispam!=null)) {
            _data.writeInt(1);
            antispam.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          if ((extra!=null)) {
            _data.writeInt(1);
            extra.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_offlineLog, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().offlineLog(actionMethod, action, entity, antispam, extra);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void postOnlineReport(android.os.Bundle extraParams) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((extraParams!=null)) {
            _data.writeInt(1);
            extraParams.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_postOnlineReport, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().postOnlineReport(extraParams);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public static com.wellatro.news.plugexport.IReport sDefaultImpl;
    }
    static final int TRANSACTION_logEvent0 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_logEvent1 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_logEvent2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_logEvent3 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_offlineLog = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_postOnlineReport = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    public static boolean setDefaultImpl(com.wellatro.news.plugexport.IReport impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.wellatro.news.plugexport.IReport getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void logEvent0(java.lang.String key) throws android.os.RemoteException;
  public void logEvent1(java.lang.String key, int duration) throws android.os.RemoteException;
  public void logEvent2(java.lang.String key, android.os.Bundle params) throws android.os.RemoteException;
  public void logEvent3(java.lang.String key, android.os.Bundle params, int duration) throws android.os.RemoteException;
  public void offlineLog(int actionMethod, android.os.Bundle action, android.os.Bundle entity, android.os.Bundle antispam, android.content.ContentValues extra) throws android.os.RemoteException;
  public void postOnlineReport(android.os.Bundle extraParams) throws android.os.RemoteException;
}

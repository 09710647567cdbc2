/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.wellatro.news.plugexport;
// Hands a plugin the host binder of a module ("IHost", "ILogin", "IShare", ...).

public interface IBinderFetcher extends android.os.IInterface
{
  /** Default implementation for IBinderFetcher. */
  public static class Default implements com.wellatro.news.plugexport.IBinderFetcher
  {
    @Override public android.os.IBinder query(java.lang.String module) throws android.os.RemoteException
    {
      return null;
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.wellatro.news.plugexport.IBinderFetcher
  {
    private static final java.lang.String DESCRIPTOR = "com.wellatro.news.plugexport.IBinderFetcher";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.wellatro.news.plugexport.IBinderFetcher interface,
     * generating a proxy if needed.
     */
    public static com.wellatro.news.plugexport.IBinderFetcher asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.wellatro.news.plugexport.IBinderFetcher))) {
        return ((com.wellatro.news.plugexport.IBinderFetcher)iin);
      }
      return new com.wellatro.news.plugexport.IBinderFetcher.Stub.Proxy(obj);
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
        case TRANSACTION_query:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          android.os.IBinder _result = this.query(_arg0);
          reply.writeNoException();
          reply.writeStrongBinder(_result);
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.wellatro.news.plugexport.IBinderFetcher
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
      @Override public android.os.IBinder query(java.lang.String module) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.IBinder _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(module);
          boolean _status = mRemote.transact(Stub.TRANSACTION_query, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().query(module);
          }
          _reply.readException();
          _result = _reply.readStrongBinder();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      public static com.wellatro.news.plugexport.IBinderFetcher sDefaultImpl;
    }
    static final int TRANSACTION_query = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    public static boolean setDefaultImpl(com.wellatro.news.plugexport.IBinderFetcher impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.wellatro.news.plugexport.IBinderFetcher getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public android.os.IBinder query(java.lang.String module) throws android.os.RemoteException;
}

/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.wellatro.news.plugexport;
// A push channel: register, connect, topics, alias; action codes as in push.xiaomi.Constants;
// getToken answers the channel's registration id.

public interface IPush extends android.os.IInterface
{
  /** Default implementation for IPush. */
  public static class Default implements com.wellatro.news.plugexport.IPush
  {
    @Override public void delegate(int action, android.os.Bundle bundle) throws android.os.RemoteException
    {
    }
    @Override public java.lang.String getToken() throws android.os.RemoteException
    {
      return null;
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.wellatro.news.plugexport.IPush
  {
    private static final java.lang.String DESCRIPTOR = "com.wellatro.news.plugexport.IPush";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.wellatro.news.plugexport.IPush interface,
     * generating a proxy if needed.
     */
    public static com.wellatro.news.plugexport.IPush asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.wellatro.news.plugexport.IPush))) {
        return ((com.wellatro.news.plugexport.IPush)iin);
      }
      return new com.wellatro.news.plugexport.IPush.Stub.Proxy(obj);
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
        case TRANSACTION_delegate:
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
          this.delegate(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getToken:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getToken();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.wellatro.news.plugexport.IPush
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
      @Override public void delegate(int action, android.os.Bundle bundle) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(action);
          if ((bundle!=null)) {
            _data.writeInt(1);
            bundle.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_delegate, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().delegate(action, bundle);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public java.lang.String getToken() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getToken, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getToken();
          }
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      public static com.wellatro.news.plugexport.IPush sDefaultImpl;
    }
    static final int TRANSACTION_delegate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_getToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    public static boolean setDefaultImpl(com.wellatro.news.plugexport.IPush impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.wellatro.news.plugexport.IPush getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void delegate(int action, android.os.Bundle bundle) throws android.os.RemoteException;
  public java.lang.String getToken() throws android.os.RemoteException;
}

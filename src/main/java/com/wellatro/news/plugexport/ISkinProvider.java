/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.wellatro.news.plugexport;
// The skins of the skin plugin.

public interface ISkinProvider extends android.os.IInterface
{
  /** Default implementation for ISkinProvider. */
  public static class Default implements com.wellatro.news.plugexport.ISkinProvider
  {
    @Override public com.wellatro.news.data.PlugSkinHomeBottomTab getPlugHomeBottomTab(java.lang.String skinId) throws android.os.RemoteException
    {
      return null;
    }
    @Override public com.wellatro.news.data.PlugSkinTopInfoBar getPlugTopInfoBar(java.lang.String skinId) throws android.os.RemoteException
    {
      return null;
    }
    @Override public android.os.Bundle getPlugSkinInfo(java.lang.String skinId) throws android.os.RemoteException
    {
      return null;
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.wellatro.news.plugexport.ISkinProvider
  {
    private static final java.lang.String DESCRIPTOR = "com.wellatro.news.plugexport.ISkinProvider";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.wellatro.news.plugexport.ISkinProvider interface,
     * generating a proxy if needed.
     */
    public static com.wellatro.news.plugexport.ISkinProvider asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.wellatro.news.plugexport.ISkinProvider))) {
        return ((com.wellatro.news.plugexport.ISkinProvider)iin);
      }
      return new com.wellatro.news.plugexport.ISkinProvider.Stub.Proxy(obj);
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
        case TRANSACTION_getPlugHomeBottomTab:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          com.wellatro.news.data.PlugSkinHomeBottomTab _result = this.getPlugHomeBottomTab(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_getPlugTopInfoBar:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          com.wellatro.news.data.PlugSkinTopInfoBar _result = this.getPlugTopInfoBar(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_getPlugSkinInfo:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          android.os.Bundle _result = this.getPlugSkinInfo(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.wellatro.news.plugexport.ISkinProvider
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
      @Override public com.wellatro.news.data.PlugSkinHomeBottomTab getPlugHomeBottomTab(java.lang.String skinId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        com.wellatro.news.data.PlugSkinHomeBottomTab _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(skinId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getPlugHomeBottomTab, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getPlugHomeBottomTab(skinId);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = com.wellatro.news.data.PlugSkinHomeBottomTab.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public com.wellatro.news.data.PlugSkinTopInfoBar getPlugTopInfoBar(java.lang.String skinId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        com.wellatro.news.data.PlugSkinTopInfoBar _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(skinId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getPlugTopInfoBar, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getPlugTopInfoBar(skinId);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = com.wellatro.news.data.PlugSkinTopInfoBar.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public android.os.Bundle getPlugSkinInfo(java.lang.String skinId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.Bundle _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(skinId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getPlugSkinInfo, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getPlugSkinInfo(skinId);
          }
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = android.os.Bundle.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      public static com.wellatro.news.plugexport.ISkinProvider sDefaultImpl;
    }
    static final int TRANSACTION_getPlugHomeBottomTab = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_getPlugTopInfoBar = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_getPlugSkinInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    public static boolean setDefaultImpl(com.wellatro.news.plugexport.ISkinProvider impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.wellatro.news.plugexport.ISkinProvider getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public com.wellatro.news.data.PlugSkinHomeBottomTab getPlugHomeBottomTab(java.lang.String skinId) throws android.os.RemoteException;
  public com.wellatro.news.data.PlugSkinTopInfoBar getPlugTopInfoBar(java.lang.String skinId) throws android.os.RemoteException;
  public android.os.Bundle getPlugSkinInfo(java.lang.String skinId) throws android.os.RemoteException;
}

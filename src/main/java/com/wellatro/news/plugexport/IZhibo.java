/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.wellatro.news.plugexport;
// What the live plugin asks of and reports to the host.

public interface IZhibo extends android.os.IInterface
{
  /** Default implementation for IZhibo. */
  public static class Default implements com.wellatro.news.plugexport.IZhibo
  {
    @Override public boolean tryGetCoinForComment() throws android.os.RemoteException
    {
      return false;
    }
    @Override public void onFetchMiguUrlSuccess(java.lang.String videoId, java.lang.String playableUrl) throws android.os.RemoteException
    {
    }
    @Override public void onFetchMiguUrlFailed(java.lang.String videoId, java.lang.String errorMsg) throws android.os.RemoteException
    {
    }
    @Override public void onFavorite(int type, java.lang.String id, int favoriteStatus) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.wellatro.news.plugexport.IZhibo
  {
    private static final java.lang.String DESCRIPTOR = "com.wellatro.news.plugexport.IZhibo";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.wellatro.news.plugexport.IZhibo interface,
     * generating a proxy if needed.
     */
    public static com.wellatro.news.plugexport.IZhibo asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.wellatro.news.plugexport.IZhibo))) {
        return ((com.wellatro.news.plugexport.IZhibo)iin);
      }
      return new com.wellatro.news.plugexport.IZhibo.Stub.Proxy(obj);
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
        case TRANSACTION_tryGetCoinForComment:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.tryGetCoinForComment();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_onFetchMiguUrlSuccess:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.onFetchMiguUrlSuccess(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onFetchMiguUrlFailed:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.onFetchMiguUrlFailed(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onFavorite:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          java.lang.String _arg1;
          _arg1 = data.readString();
          int _arg2;
          _arg2 = data.readInt();
          this.onFavorite(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.wellatro.news.plugexport.IZhibo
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
      @Override public boolean tryGetCoinForComment() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_tryGetCoinForComment, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().tryGetCoinForComment();
          }
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void onFetchMiguUrlSuccess(java.lang.String videoId, java.lang.String playableUrl) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(videoId);
          _data.writeString(playableUrl);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onFetchMiguUrlSuccess, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onFetchMiguUrlSuccess(videoId, playableUrl);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onFetchMiguUrlFailed(java.lang.String videoId, java.lang.String errorMsg) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(videoId);
          _data.writeString(errorMsg);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onFetchMiguUrlFailed, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onFetchMiguUrlFailed(videoId, errorMsg);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onFavorite(int type, java.lang.String id, int favoriteStatus) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(type);
          _data.writeString(id);
          _data.writeInt(favoriteStatus);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onFavorite, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onFavorite(type, id, favoriteStatus);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public static com.wellatro.news.plugexport.IZhibo sDefaultImpl;
    }
    static final int TRANSACTION_tryGetCoinForComment = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onFetchMiguUrlSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onFetchMiguUrlFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onFavorite = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    public static boolean setDefaultImpl(com.wellatro.news.plugexport.IZhibo impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.wellatro.news.plugexport.IZhibo getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public boolean tryGetCoinForComment() throws android.os.RemoteException;
  public void onFetchMiguUrlSuccess(java.lang.String videoId, java.lang.String playableUrl) throws android.os.RemoteException;
  public void onFetchMiguUrlFailed(java.lang.String videoId, java.lang.String errorMsg) throws android.os.RemoteException;
  public void onFavorite(int type, java.lang.String id, int favoriteStatus) throws android.os.RemoteException;
}

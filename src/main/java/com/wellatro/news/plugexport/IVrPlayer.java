/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.wellatro.news.plugexport;
// The VR player of the vr plugin, driven by the host's player view.

public interface IVrPlayer extends android.os.IInterface
{
  /** Default implementation for IVrPlayer. */
  public static class Default implements com.wellatro.news.plugexport.IVrPlayer
  {
    @Override public long getPosition() throws android.os.RemoteException
    {
      return 0L;
    }
    @Override public long getDuration() throws android.os.RemoteException
    {
      return 0L;
    }
    @Override public void onActivityResume() throws android.os.RemoteException
    {
    }
    @Override public void onActivityPause() throws android.os.RemoteException
    {
    }
    @Override public void switchFullScreen() throws android.os.RemoteException
    {
    }
    @Override public void switchNormalScreen() throws android.os.RemoteException
    {
    }
    @Override public void onVideoRelease() throws android.os.RemoteException
    {
    }
    @Override public void onVideoPreparing(java.lang.String url) throws android.os.RemoteException
    {
    }
    @Override public void onVideoPrepared() throws android.os.RemoteException
    {
    }
    @Override public void onVideoResume() throws android.os.RemoteException
    {
    }
    @Override public void onVideoPause() throws android.os.RemoteException
    {
    }
    @Override public void onVideoDragEnd(int progress) throws android.os.RemoteException
    {
    }
    @Override public void onVideoSeek(long seekToTime) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.wellatro.news.plugexport.IVrPlayer
  {
    private static final java.lang.String DESCRIPTOR = "com.wellatro.news.plugexport.IVrPlayer";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.wellatro.news.plugexport.IVrPlayer interface,
     * generating a proxy if needed.
     */
    public static com.wellatro.news.plugexport.IVrPlayer asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.wellatro.news.plugexport.IVrPlayer))) {
        return ((com.wellatro.news.plugexport.IVrPlayer)iin);
      }
      return new com.wellatro.news.plugexport.IVrPlayer.Stub.Proxy(obj);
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
        case TRANSACTION_getPosition:
        {
          data.enforceInterface(descriptor);
          long _result = this.getPosition();
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case TRANSACTION_getDuration:
        {
          data.enforceInterface(descriptor);
          long _result = this.getDuration();
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case TRANSACTION_onActivityResume:
        {
          data.enforceInterface(descriptor);
          this.onActivityResume();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onActivityPause:
        {
          data.enforceInterface(descriptor);
          this.onActivityPause();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_switchFullScreen:
        {
          data.enforceInterface(descriptor);
          this.switchFullScreen();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_switchNormalScreen:
        {
          data.enforceInterface(descriptor);
          this.switchNormalScreen();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onVideoRelease:
        {
          data.enforceInterface(descriptor);
          this.onVideoRelease();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onVideoPreparing:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.onVideoPreparing(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onVideoPrepared:
        {
          data.enforceInterface(descriptor);
          this.onVideoPrepared();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onVideoResume:
        {
          data.enforceInterface(descriptor);
          this.onVideoResume();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onVideoPause:
        {
          data.enforceInterface(descriptor);
          this.onVideoPause();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onVideoDragEnd:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.onVideoDragEnd(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onVideoSeek:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.onVideoSeek(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.wellatro.news.plugexport.IVrPlayer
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
      @Override public long getPosition() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        long _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getPosition, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getPosition();
          }
          _reply.readException();
          _result = _reply.readLong();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public long getDuration() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        long _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getDuration, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getDuration();
          }
          _reply.readException();
          _result = _reply.readLong();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void onActivityResume() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onActivityResume, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onActivityResume();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onActivityPause() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onActivityPause, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onActivityPause();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void switchFullScreen() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_switchFullScreen, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().switchFullScreen();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void switchNormalScreen() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_switchNormalScreen, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().switchNormalScreen();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onVideoRelease() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onVideoRelease, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onVideoRelease();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onVideoPreparing(java.lang.String url) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(url);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onVideoPreparing, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onVideoPreparing(url);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onVideoPrepared() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onVideoPrepared, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onVideoPrepared();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onVideoResume() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onVideoResume, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onVideoResume();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onVideoPause() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onVideoPause, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onVideoPause();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onVideoDragEnd(int progress) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(progress);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onVideoDragEnd, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onVideoDragEnd(progress);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onVideoSeek(long seekToTime) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(seekToTime);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onVideoSeek, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onVideoSeek(seekToTime);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public static com.wellatro.news.plugexport.IVrPlayer sDefaultImpl;
    }
    static final int TRANSACTION_getPosition = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_getDuration = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onActivityResume = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onActivityPause = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_switchFullScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_switchNormalScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_onVideoRelease = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_onVideoPreparing = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_onVideoPrepared = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_onVideoResume = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_onVideoPause = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_onVideoDragEnd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_onVideoSeek = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    public static boolean setDefaultImpl(com.wellatro.news.plugexport.IVrPlayer impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.wellatro.news.plugexport.IVrPlayer getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public long getPosition() throws android.os.RemoteException;
  public long getDuration() throws android.os.RemoteException;
  public void onActivityResume() throws android.os.RemoteException;
  public void onActivityPause() throws android.os.RemoteException;
  public void switchFullScreen() throws android.os.RemoteException;
  public void switchNormalScreen() throws android.os.RemoteException;
  public void onVideoRelease() throws android.os.RemoteException;
  public void onVideoPreparing(java.lang.String url) throws android.os.RemoteException;
  public void onVideoPrepared() throws android.os.RemoteException;
  public void onVideoResume() throws android.os.RemoteException;
  public void onVideoPause() throws android.os.RemoteException;
  public void onVideoDragEnd(int progress) throws android.os.RemoteException;
  public void onVideoSeek(long seekToTime) throws android.os.RemoteException;
}

/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.wellatro.news.plugexport;
// Player events of the VR player, reported to the host.

public interface IVrPlayerCallback extends android.os.IInterface
{
  /** Default implementation for IVrPlayerCallback. */
  public static class Default implements com.wellatro.news.plugexport.IVrPlayerCallback
  {
    @Override public void onStatus(int status) throws android.os.RemoteException
    {
    }
    @Override public void onVideoPrepared() throws android.os.RemoteException
    {
    }
    @Override public void onVideoProgress(long pos, long duration) throws android.os.RemoteException
    {
    }
    @Override public void onVideoComplete() throws android.os.RemoteException
    {
    }
    @Override public void onFullScreenSwitched() throws android.os.RemoteException
    {
    }
    @Override public void onNormalScreenSwitched() throws android.os.RemoteException
    {
    }
    @Override public void onPlayPauseClick() throws android.os.RemoteException
    {
    }
    @Override public void toggleControllerView() throws android.os.RemoteException
    {
    }
    @Override public void onVideoError() throws android.os.RemoteException
    {
    }
    @Override public void onFullScreenState(boolean isFullScreen) throws android.os.RemoteException
    {
    }
    @Override public boolean isFullScreen() throws android.os.RemoteException
    {
      return false;
    }
    @Override public void addView() throws android.os.RemoteException
    {
    }
    @Override public void removeView() throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.wellatro.news.plugexport.IVrPlayerCallback
  {
    private static final java.lang.String DESCRIPTOR = "com.wellatro.news.plugexport.IVrPlayerCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.wellatro.news.plugexport.IVrPlayerCallback interface,
     * generating a proxy if needed.
     */
    public static com.wellatro.news.plugexport.IVrPlayerCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.wellatro.news.plugexport.IVrPlayerCallback))) {
        return ((com.wellatro.news.plugexport.IVrPlayerCallback)iin);
      }
      return new com.wellatro.news.plugexport.IVrPlayerCallback.Stub.Proxy(obj);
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
        case TRANSACTION_onStatus:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.onStatus(_arg0);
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
        case TRANSACTION_onVideoProgress:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          long _arg1;
          _arg1 = data.readLong();
          this.onVideoProgress(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onVideoComplete:
        {
          data.enforceInterface(descriptor);
          this.onVideoComplete();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onFullScreenSwitched:
        {
          data.enforceInterface(descriptor);
          this.onFullScreenSwitched();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onNormalScreenSwitched:
        {
          data.enforceInterface(descriptor);
          this.onNormalScreenSwitched();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onPlayPauseClick:
        {
          data.enforceInterface(descriptor);
          this.onPlayPauseClick();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_toggleControllerView:
        {
          data.enforceInterface(descriptor);
          this.toggleControllerView();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onVideoError:
        {
          data.enforceInterface(descriptor);
          this.onVideoError();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onFullScreenState:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.onFullScreenState(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isFullScreen:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isFullScreen();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_addView:
        {
          data.enforceInterface(descriptor);
          this.addView();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removeView:
        {
          data.enforceInterface(descriptor);
          this.removeView();
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.wellatro.news.plugexport.IVrPlayerCallback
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
      @Override public void onStatus(int status) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(status);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onStatus, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onStatus(status);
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
      @Override public void onVideoProgress(long pos, long duration) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(pos);
          _data.writeLong(duration);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onVideoProgress, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onVideoProgress(pos, duration);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onVideoComplete() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onVideoComplete, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onVideoComplete();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onFullScreenSwitched() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onFullScreenSwitched, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onFullScreenSwitched();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onNormalScreenSwitched() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onNormalScreenSwitched, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onNormalScreenSwitched();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onPlayPauseClick() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onPlayPauseClick, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onPlayPauseClick();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void toggleControllerView() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_toggleControllerView, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().toggleControllerView();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onVideoError() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onVideoError, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onVideoError();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onFullScreenState(boolean isFullScreen) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((isFullScreen)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_onFullScreenState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onFullScreenState(isFullScreen);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isFullScreen() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isFullScreen, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isFullScreen();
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
      @Override public void addView() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_addView, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().addView();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void removeView() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_removeView, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().removeView();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public static com.wellatro.news.plugexport.IVrPlayerCallback sDefaultImpl;
    }
    static final int TRANSACTION_onStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onVideoPrepared = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onVideoProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onVideoComplete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_onFullScreenSwitched = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_onNormalScreenSwitched = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_onPlayPauseClick = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_toggleControllerView = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_onVideoError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_onFullScreenState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_isFullScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_addView = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_removeView = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    public static boolean setDefaultImpl(com.wellatro.news.plugexport.IVrPlayerCallback impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.wellatro.news.plugexport.IVrPlayerCallback getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onStatus(int status) throws android.os.RemoteException;
  public void onVideoPrepared() throws android.os.RemoteException;
  public void onVideoProgress(long pos, long duration) throws android.os.RemoteException;
  public void onVideoComplete() throws android.os.RemoteException;
  public void onFullScreenSwitched() throws android.os.RemoteException;
  public void onNormalScreenSwitched() throws android.os.RemoteException;
  public void onPlayPauseClick() throws android.os.RemoteException;
  public void toggleControllerView() throws android.os.RemoteException;
  public void onVideoError() throws android.os.RemoteException;
  public void onFullScreenState(boolean isFullScreen) throws android.os.RemoteException;
  public boolean isFullScreen() throws android.os.RemoteException;
  public void addView() throws android.os.RemoteException;
  public void removeView() throws android.os.RemoteException;
}

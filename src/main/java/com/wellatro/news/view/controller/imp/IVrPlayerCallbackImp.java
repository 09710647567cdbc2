/*
 * Process-wide singleton that implements the IVrPlayerCallback binder stub and fans each incoming
 * call out to the callbacks added with registerReceiver. Every method holds the callbackList lock
 * for the whole dispatch, so register and unregister wait until a broadcast finishes. The void
 * methods call each registered callback in registration order, and addView and removeView skip
 * null entries. isFullScreen asks only the first non-null callback and returns false when there is
 * none. An exception thrown by one callback leaves the loop and stops delivery to the ones after
 * it.
 */
package com.wellatro.news.view.controller.imp;

import android.os.RemoteException;

import com.wellatro.news.plugexport.IVrPlayerCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards VR player callbacks to every registered callback.
 */
public final class IVrPlayerCallbackImp extends IVrPlayerCallback.Stub {
  /**
   * Created eagerly; the private constructor keeps this the only instance.
   */
  private static final IVrPlayerCallbackImp instance = new IVrPlayerCallbackImp();

  public static IVrPlayerCallbackImp getInstance() {
    return instance;
  }

  /**
   * Guarded by its own monitor in every method, because ArrayList is not thread-safe and binder
   * calls can arrive on different binder threads.
   */
  private final List<IVrPlayerCallback> callbackList = new ArrayList<>();

  private IVrPlayerCallbackImp() {
  }

  @Override
  public void onStatus(int status) throws RemoteException {
    // Holding the lock while iterating also stops registration on another thread from changing the
    // list mid-loop, which would throw ConcurrentModificationException.
    synchronized (callbackList) {
      for (IVrPlayerCallback callback : callbackList) {
        callback.onStatus(status);
      }
    }
  }

  @Override
  public void onVideoPrepared() throws RemoteException {
    synchronized (callbackList) {
      for (IVrPlayerCallback callback : callbackList) {
        callback.onVideoPrepared();
      }
    }
  }

  @Override
  public void onVideoProgress(long pos, long duration) throws RemoteException {
    synchronized (callbackList) {
      for (IVrPlayerCallback callback : callbackList) {
        callback.onVideoProgress(pos, duration);
      }
    }
  }

  @Override
  public void onVideoComplete() throws RemoteException {
    synchronized (callbackList) {
      for (IVrPlayerCallback callback : callbackList) {
        callback.onVideoComplete();
      }
    }
  }

  @Override
  public void onFullScreenSwitched() throws RemoteException {
    synchronized (callbackList) {
      for (IVrPlayerCallback callback : callbackList) {
        callback.onFullScreenSwitched();
      }
    }
  }

  @Override
  public void onNormalScreenSwitched() throws RemoteException {
    synchronized (callbackList) {
      for (IVrPlayerCallback callback : callbackList) {
        callback.onNormalScreenSwitched();
      }
    }
  }

  @Override
  public void onPlayPauseClick() throws RemoteException {
    synchronized (callbackList) {
      for (IVrPlayerCallback callback : callbackList) {
        callback.onPlayPauseClick();
      }
    }
  }

  @Override
  public void toggleControllerView() throws RemoteException {
    synchronized (callbackList) {
      for (IVrPlayerCallback callback : callbackList) {
        callback.toggleControllerView();
      }
    }
  }

  @Override
  public void onVideoError() throws RemoteException {
    synchronized (callbackList) {
      for (IVrPlayerCallback callback : callbackList) {
        callback.onVideoError();
      }
    }
  }

  @Override
  public void onFullScreenState(boolean isFullScreen) throws RemoteException {
    synchronized (callbackList) {
      for (IVrPlayerCallback callback : callbackList) {
        callback.onFullScreenState(isFullScreen);
      }
    }
  }

  @Override
  public boolean isFullScreen() throws RemoteException {
    // Answers from the first non-null callback alone: with [A, B] registered only A is asked, and
    // with an empty list the loop is skipped and false is returned.
    synchronized (callbackList) {
      for (IVrPlayerCallback callback : callbackList) {
        if (callback != null) {
          return callback.isFullScreen();
        }
      }
    }
    return false;
  }

  @Override
  public void addView() throws RemoteException {
    synchronized (callbackList) {
      for (IVrPlayerCallback callback : callbackList) {
        if (callback != null)
        callback.addView();
      }
    }
  }

  @Override
  public void removeView() throws RemoteException {
    synchronized (callbackList) {
      for (IVrPlayerCallback callback : callbackList) {
        if (callback != null)
          callback.removeView();
      }
    }
  }

  public void registerReceiver(IVrPlayerCallback callback) {
    synchronized (callbackList) {
      // Duplicates are rejected by equals, so each callback is notified at most once per event.
      if (!callbackList.contains(callback)) {
        callbackList.add(callback);
      }
    }
  }

  public void unregisterReceiver(IVrPlayerCallback callback) {
    synchronized (callbackList) {
      // Removes the first matching entry; unregistering a callback that was never added does
      // nothing.
      callbackList.remove(callback);
    }
  }
}
